package com.melveren.commons.v1.purchase;

/**
 * A purchase the back end has recorded for the user, looked up by product sku.
 */
public class WrzTransactionDTO extends WrzPurchaseBaseDTO {

    private String sku;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

}
