package com.nq.ninequiz.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items. The inventory contains
 * the purchases and SKU details that were added to it.
 */
public class Inventory {
  Map<String, SkuDetails> skuDetailsById = new HashMap<String, SkuDetails>();
  /**
   * Keyed by purchase token, so adding a purchase with a token already present replaces the
   * earlier entry.
   */
  Map<String, Purchase> purchasesByReceipt = new HashMap<String, Purchase>();

  Inventory() {}

  /** Returns the tokens of all purchases of the given SKU. */
  List<String> getPurchaseTokens(String sku) {
      // Empty when no purchase matches the SKU; may hold several tokens, since purchases are keyed
      // by token rather than by SKU.
      List<String> ownedSkus = new ArrayList<String>();
      for (Purchase p : purchasesByReceipt.values()) {
          if (p.getSku().equals(sku)) ownedSkus.add(p.getToken());
      }
      return ownedSkus;
  }

  /** Adds the listing details of an in-app product, keyed by its product ID. */
  void addSkuDetails(SkuDetails d) {
      // Details with a product ID already present replace the earlier entry.
      skuDetailsById.put(d.getProductId(), d);
  }

  /** Adds a purchase, keyed by its token. */
  void addPurchase(Purchase p) {
      purchasesByReceipt.put(p.getToken(), p);
  }
}
