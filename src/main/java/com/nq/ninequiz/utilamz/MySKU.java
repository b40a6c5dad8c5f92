package com.nq.ninequiz.utilamz;

import java.util.HashSet;
import java.util.Set;

/**
 * MySKU is an enumeration of the skus of the items the user can purchase,
 * and their quantities.
 */
public enum MySKU {
    // SKUs of the purchasable items
    SKU_AD_FREE("ad_free", 1),
    SKU_EXP_X2_PACK("powerup_exp_x2_5", 1),
    SKU_EXP_X3_PACK("powerup_exp_x3_5", 1), 
    SKU_EXP_X4_PACK("powerup_exp_x4_5", 1),
    ;

    /**
     * Filled only in the static block below. A new constant must be added there and in fromSku, or
     * getSkus and fromSku will not know it.
     */
    private static Set<String> SKUS = new HashSet<String>();
    static {
        SKUS.add(SKU_AD_FREE.getSkuId());
        SKUS.add(SKU_EXP_X2_PACK.getSkuId());
        SKUS.add(SKU_EXP_X3_PACK.getSkuId());
        SKUS.add(SKU_EXP_X4_PACK.getSkuId());
    }

    private String sku;
    private int quantity;

    /**
     * constructs a MySKU from the string that represents the SKU id
     * and the quantity of the item this represents
     */
    MySKU(String sku, int quantity) {
        this.sku = sku;
        this.quantity = quantity;
    }

    /**
     * @return the SKU id represented by this SKU
     */
    public String getSkuId() {
        return sku;
    }

    /**
     * @return the quantity of the item this represents
     */
    public int getQuantity() {
        return quantity;
    }

    public static MySKU fromSku(String sku) {
        // The constant's ID is the receiver, so a null sku returns null instead of throwing.
        if (SKU_AD_FREE.getSkuId().equals(sku)) {
            return SKU_AD_FREE;
        } else if (SKU_EXP_X2_PACK.getSkuId().equals(sku)) {
            return SKU_EXP_X2_PACK;
        } else if (SKU_EXP_X3_PACK.getSkuId().equals(sku)) {
            return SKU_EXP_X3_PACK;
        } else if (SKU_EXP_X4_PACK.getSkuId().equals(sku)) {
            return SKU_EXP_X4_PACK;
        }

        // Unknown or null IDs give null, which callers must check.
        return null;
    }
    
    public static Set<String> getSkus() {
        // Returns the shared set itself, so any change a caller makes is seen by every later
        // caller.
        return SKUS;
    }
}
