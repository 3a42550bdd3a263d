/*
 * Declares one asynchronous Retrofit GET for transactions. The record is chosen only by query
 * options, such as the sku that TransactionManager adds, and arrives at the callback as a
 * WrzTransactionDTO.
 */
package com.melveren.api.transaction;

import com.melveren.commons.v1.purchase.WrzTransactionDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.QueryMap;

public interface IRestTransaction {

    @GET("/transactions")
    void getTransaction(@Header("Authorization") String token,
                    @QueryMap Map<String, String> options,
                    Callback<WrzTransactionDTO> response);

}
