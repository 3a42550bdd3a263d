package com.melveren.api.transaction;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class TransactionManager {

    private TransactionClient transactionClient;

    public TransactionManager() {
        transactionClient = TransactionClient.getInstance();
    }

    /**
     * Internal method that prepares the input for {@link TransactionClient#getRanking(boolean, String, org.jdeferred.impl.DeferredObject, java.util.HashMap)}
     * @param deferred the promise that will be resolved
     * @param foreground true if it's a foreground call
     * @param token the user token
     * @param sku the product sku to look up
     */
    public void getTransactionFromSku(final DeferredObject deferred, boolean foreground, String token, String sku) {
        HashMap<String, String> options = new HashMap<>();
        // The sku travels as a query parameter, so sku "abc" yields GET /transactions?sku=abc. The
        // result is a single WrzTransactionDTO.
        options.put("sku", sku);
        transactionClient.getRanking(foreground, token, deferred, options);
    }
}
