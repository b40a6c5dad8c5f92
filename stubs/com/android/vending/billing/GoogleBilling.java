// Stand-in for Google Play in-app billing (no registry serves it): no store here, so a purchase comes back unpaid unless a test paid for it.
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public class GoogleBilling {

    private final Map<String, String> paid = new HashMap<String, String>();

    /** A test's own call: the next purchase of sku is paid, with this token. */
    public void pay(String sku, String token) {
        paid.put(sku, token);
    }

    /** The purchase token of sku, or null when the purchase comes back unpaid. */
    public String purchase(String sku) {
        return paid.remove(sku);
    }
}
