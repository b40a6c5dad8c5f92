/*
 * Keeps one StoreItem per type and handles purchases. purchaseItem hands an item's product id to
 * actionResolver. purchaseProduct applies a product id by sending the matching powerup or
 * inventory change to the server and showing an alert. initialize must run before getItem.
 */
package com.nq.ninequiz.game;

import com.nq.ninequiz.orm.StoreItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreManager {

    /**
     * Lazily filled by getItem; items holds the same objects in the order they were first
     * requested.
     */
    HashMap<StoreItem.StoreItemType, StoreItem> itemsByType;

    List<StoreItem> items;
    GameController controller;
    public StoreManager(GameController controller) {
        this.controller = controller;
    }

    public void initialize() {
        itemsByType = new HashMap<StoreItem.StoreItemType, StoreItem>();
        items = new ArrayList<StoreItem>();
    }

    /**
     * Each powerup product adds 5 of its type, sent with the PowerupType ordinal. ad_free records
     * one AD_FREE item and sets the local ad-free flag at once.
     */
    public void purchaseProduct(String product) {
        StoreItem item = null;
        if(product.equals("powerup_exp_x2_5")) {
            item = getItem(StoreItem.StoreItemType.EXP_X2);
            controller.netIntentManager.updatePowerups(PowerupType.EXP_X2.ordinal(), 5, false);
        } else if(product.equals("powerup_exp_x3_5")) {
            item = getItem(StoreItem.StoreItemType.EXP_X3);
            controller.netIntentManager.updatePowerups(PowerupType.EXP_X3.ordinal(), 5, false);
        } else if(product.equals("powerup_exp_x4_5")) {
            item = getItem(StoreItem.StoreItemType.EXP_X4);
            controller.netIntentManager.updatePowerups(PowerupType.EXP_X4.ordinal(), 5, false);
        } else if(product.equals("ad_free")) {
            item = getItem(StoreItem.StoreItemType.AD_FREE);
            controller.netIntentManager.updateInventory(StoreItem.StoreItemType.AD_FREE.ordinal(), 1, false);
            controller.userPrefs.setAdFree(true);
        }
        controller.alertManager.show("You purchased " + item.title + "!");
    }

    public void purchaseItem(StoreItem item) {
        // An AD_FREE purchase is stopped locally when the user is already ad free; every other
        // item goes to actionResolver.
        if(item.type == StoreItem.StoreItemType.AD_FREE && controller.userPrefs.isAdFree()) {
            controller.alertManager.show("You're already ad free!");
        } else {
            controller.actionResolver.purchaseProduct(item.productId);
        }

    }

    /**
     * Creates and caches the item on first request, also appending it to items; later calls return
     * the same instance.
     */
    public StoreItem getItem(StoreItem.StoreItemType type) {
        StoreItem item;
        if(itemsByType.containsKey(type)) {
            item = itemsByType.get(type);
        } else {
            item = new StoreItem(controller);
            item.setType(type);
            itemsByType.put(type, item);
            items.add(item);
            item = itemsByType.get(type);
        }

        return item;
    }

    public List<StoreItem> getItems() {
        return items;
    }
}
