/*
 * Declares the callbacks an implementer receives for purchasing-service responses: per-SKU
 * availability, loaded product data, restored entitlements, purchase outcomes and state changes,
 * and request or seller errors.
 */
package com.nq.ninequiz.utilamz;

import com.amazon.inapp.purchasing.Item;

import java.util.Map;
import java.util.Set;

/**
 * AppPurchasingObserverListener defines the callbacks for responses from the
 * purchasing service.
 */
public interface AppPurchasingObserverListener {
    public void onSkuStatusChanged(final String sku, final boolean available);

    /**
     * Products arrive together in one map of the library's Item objects keyed by String.
     */
    public void onProductDataLoaded(Map<String, Item> products);

    public void onEntitlementsRestored(final Set<String> skus);

    public void onPurchaseSucceeded(final String sku, final String itemType);

    /**
     * Only this error callback carries an error code along with its message.
     */
    public void onPurchaseFailed(final String errorCode, final String errorString);

    public void onPurchaseRefunded(final String productId, final String originalUserId);

    public void onPurchaseStateChanged(final String productId, final String purchaseReceiptId, final String status);

    public void onRequestFailed(String errorString);

    public void onSellerUnavailable(String errorString);
}
