package com.melveren.api.purchase;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.purchase.WrzPurchaseDTO;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * The IRestPurchase interface is the interface description for the retrofit framework. With the help of that interface
 * the restadapter can create us the service to call the rest backend. The restadapter generates an implementation of our
 * interface and we can call the methods on that interface to get data from the rest backend.
 */
public interface IRestPurchase {

    /**
     * Async POST. The token goes verbatim into Authorization, the purchase DTO becomes the body
     * and params become the query string.
     */
    @POST("/purchases")
    public void postPurchase(@Header("Authorization") String authorization, @Body WrzPurchaseDTO wrzPurchaseDTO, @QueryMap Map<String, String> params, Callback<WrzResponseDTO> wrzResponseDTOCallback);
}
