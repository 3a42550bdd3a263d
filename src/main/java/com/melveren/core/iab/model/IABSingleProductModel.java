package com.melveren.core.iab.model;

/**
 * One in-app product as listed in assets/iab/iab.json: its Play Store sku, the value it grants
 * and whether it is consumed after purchase.
 */
public class IABSingleProductModel {

    private String sku;
    private int value;
    private boolean consumable;

    public String getSku() {
        return sku;
    }

    public int getValue() {
        return value;
    }

    public boolean isConsumable() {
        return consumable;
    }
}
