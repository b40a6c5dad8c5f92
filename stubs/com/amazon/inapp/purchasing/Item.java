// Stand-in for Amazon in-app purchasing's product type (no registry serves it): only named as a type.
package com.amazon.inapp.purchasing;

/**
 * Empty in this stub, unlike the SDK's Item, which carries a sku, price and title.
 */
public class Item {
}
