/*
 * Packages a store purchase into a WrzPurchaseDTO and posts it through the PurchaseClient
 * singleton to /purchases, with accessToken as the Authorization header. Both methods build the
 * same body and differ only in the deferred type: a raw DeferredObject, or a Deferred typed to
 * resolve with WrzResponseDTO and reject with RetrofitError.
 */
package com.melveren.api.purchase;

import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.purchase.WrzPurchaseDTO;

import java.util.HashMap;

import org.jdeferred.Deferred;
import org.jdeferred.impl.DeferredObject;

import retrofit.RetrofitError;

public class PurchaseManager {

    private PurchaseClient purchaseClient;

    public PurchaseManager() {
        this.purchaseClient = PurchaseClient.getInstance();
    }

    public void postPurchaseObject(DeferredObject deferredObject, boolean foreground, String string, String detail, String transactionId, String tc, String accessToken) {
        HashMap<String, String> params = new HashMap<String, String>();
        WrzPurchaseDTO wrzPurchaseDTO = new WrzPurchaseDTO();
        // The os field is fixed to android; string becomes the JSON purchase, detail its signed
        // form, and tc the transactionId beside the Play Store one.
        wrzPurchaseDTO.setOs("android");
        wrzPurchaseDTO.setJsonPurchase(string);
        wrzPurchaseDTO.setSignedJsonPurchase(detail);
        wrzPurchaseDTO.setPlayStoreTransactionId(transactionId);
        wrzPurchaseDTO.setTransactionId(tc);

        this.purchaseClient.postPurchaseObject(foreground, accessToken, deferredObject, wrzPurchaseDTO, params);
    }

    /**
     * Typed variant, so callbacks get a WrzResponseDTO or RetrofitError without casts.
     */
    public void postPurchase(Deferred<WrzResponseDTO, RetrofitError, Object> deferredObject, boolean foreground, String string, String detail, String transactionId, String tc, String accessToken) {
        HashMap<String, String> params = new HashMap<String, String>();
        WrzPurchaseDTO wrzPurchaseDTO = new WrzPurchaseDTO();
        wrzPurchaseDTO.setOs("android");
        wrzPurchaseDTO.setJsonPurchase(string);
        wrzPurchaseDTO.setSignedJsonPurchase(detail);
        wrzPurchaseDTO.setPlayStoreTransactionId(transactionId);
        wrzPurchaseDTO.setTransactionId(tc);

        this.purchaseClient.postPurchase(foreground, accessToken, deferredObject, wrzPurchaseDTO, params);
    }
}
