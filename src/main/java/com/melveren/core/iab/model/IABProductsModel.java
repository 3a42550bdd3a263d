/*
 * Holds the product list that Gson fills from the JSON asset; the no-argument constructor starts
 * with an empty list.
 */
package com.melveren.core.iab.model;

import java.util.ArrayList;
import java.util.List;

public class IABProductsModel {

    private List<IABSingleProductModel> products;

    public IABProductsModel() {
        products = new ArrayList<>();
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getProducts.
     */
    public IABProductsModel(List<IABSingleProductModel> products) {
        this.products = products;
    }

    public List<IABSingleProductModel> getProducts() {
        return products;
    }

    public void setProducts(List<IABSingleProductModel> products) {
        this.products = products;
    }
}
