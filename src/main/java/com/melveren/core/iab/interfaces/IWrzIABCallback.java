package com.melveren.core.iab.interfaces;

/**
 * Receives a selected product's SKU, or a request to recover purchases.
 */
public interface IWrzIABCallback {

    /**
     * User made a product selection
     * @param sku SKU of the product selected
     */
    void onProductSelected(String sku);

    /**
     * Launch purchase recovery
     */
    void onPurchaseRecoverRequested();
}
