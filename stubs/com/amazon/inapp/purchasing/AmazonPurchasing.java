// Stand-in for Amazon in-app purchasing (no registry serves it): no store here, so a purchase comes back unpaid unless a test paid for it.
package com.amazon.inapp.purchasing;

import java.util.HashMap;
import java.util.Map;

public class AmazonPurchasing {

    private final Map<String, String> paid = new HashMap<String, String>();

    /** A test's own call: the next purchase of sku is paid, with this receipt id. */
    public void pay(String sku, String receiptId) {
        paid.put(sku, receiptId);
    }

    /** The receipt id of the purchase of sku, or null when it comes back unpaid. */
    public String purchase(String sku) {
        return paid.remove(sku);
    }
}
