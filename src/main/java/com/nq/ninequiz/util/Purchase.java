/*
 * The fields are package-private, so only classes of this package set them; the getters only read.
 */
package com.nq.ninequiz.util;

/**
 * Represents an in-app billing purchase: the product bought and the token the store issued for it.
 */
public class Purchase {
  String sku;
  String token;

  public String getSku() {
    return sku;
  }

  public String getToken() {
    return token;
  }
}
