package com.nq.ninequiz.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Represents an in-app product's listing details.
 */
public class SkuDetails {
  /**
   * Supplied by the caller and kept apart from productId, which is read from the JSON; the two are
   * not checked against each other.
   */
  String sku;
  String productId;
  String type;
  String price;
  String title;
  String description;
  String json;

  /**
   * Instantiates the product details from a JSON string.
   *
   * @param jsonSkuDetails JSON string which represents the in-app product.
   */
  public SkuDetails(String sku, String jsonSkuDetails) throws JSONException {
    this.sku = sku;
    this.json = jsonSkuDetails;
    // Malformed JSON throws here, so no half-filled object is ever returned.
    JSONObject o = new JSONObject(this.json);
    // optString yields an empty string for a missing key instead of throwing.
    productId = o.optString("productId");
    type = o.optString("type");
    price = o.optString("price");
    title = o.optString("title");
    description = o.optString("description");
  }

  /**
   * @return the product ID of this product item.
   */
  public String getProductId() {
    return productId;
  }

  @Override
  public String toString() {
    return "SkuDetails:" + json;
  }
}
