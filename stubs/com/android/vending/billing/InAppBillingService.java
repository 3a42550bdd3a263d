/*
 * Stand-in for Google Play's in-app billing service (the Play Store's service that answers the
 * intent com.android.vending.billing.InAppBillingService.BIND), which is not here. It serves the
 * AIDL interface IInAppBillingService that the served com.anjlab BillingProcessor binds to.
 * The player's account owns nothing and cannot pay: a buy request is answered BILLING_UNAVAILABLE,
 * no purchase is listed. Only test code may call setPaid(true): the account then owns the product
 * it asks for, as a purchase signed with this stand-in's own key (made at start-up; it is not the
 * app's license key, so the app's signature check still refuses it); verify() lets the back-end
 * stand-in check such a purchase as a game server checks purchases against Play.
 * Under Robolectric the library's bind reaches it once a test registers onBind's binder for the
 * bind intent; without that the library binds to nothing and reports no purchase.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final KeyPair KEYS = newKeyPair();

    private static boolean paid;

    /** Owned purchases by product id: purchase JSON and its signature. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** Test code only: whether the player's account has paid for what it asks. */
    public static synchronized void setPaid(boolean value) {
        paid = value;
        if (!paid) {
            owned.clear();
        }
    }

    /** Whether the purchase JSON was signed by this service. */
    public static boolean verify(String purchaseJson, String signature) {
        try {
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(KEYS.getPublic());
            check.update(purchaseJson.getBytes(StandardCharsets.UTF_8));
            return check.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String data) throws GeneralSecurityException {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(KEYS.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    private static synchronized String[] pay(String packageName, String sku, String developerPayload)
            throws JSONException, GeneralSecurityException {
        long now = System.currentTimeMillis();
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA." + now)
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", now)
                .put("purchaseState", 0)
                .put("developerPayload", developerPayload)
                .put("purchaseToken", UUID.randomUUID().toString());
        String json = purchase.toString();
        String[] entry = {json, sign(json)};
        owned.put(sku, entry);
        return entry;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return result(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            synchronized (InAppBillingService.class) {
                if (owned.containsKey(sku)) {
                    return result(RESULT_ITEM_ALREADY_OWNED);
                }
                if (!paid) {
                    return result(RESULT_BILLING_UNAVAILABLE);
                }
                try {
                    // Paid: the purchase goes through at once and is then owned, so the library
                    // reads it back with getPurchases.
                    pay(packageName, sku, developerPayload);
                    return result(RESULT_ITEM_ALREADY_OWNED);
                } catch (JSONException | GeneralSecurityException e) {
                    return result(6);
                }
            }
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
            return result(RESULT_BILLING_UNAVAILABLE);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = result(RESULT_OK);
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (InAppBillingService.class) {
                if ("inapp".equals(type)) {
                    for (Map.Entry<String, String[]> e : owned.entrySet()) {
                        skus.add(e.getKey());
                        data.add(e.getValue()[0]);
                        signatures.add(e.getValue()[1]);
                    }
                }
            }
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
            return getPurchases(apiVersion, packageName, type, continuationToken);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (InAppBillingService.class) {
                for (Map.Entry<String, String[]> e : owned.entrySet()) {
                    try {
                        if (new JSONObject(e.getValue()[0]).getString("purchaseToken").equals(purchaseToken)) {
                            owned.remove(e.getKey());
                            return RESULT_OK;
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
            return RESULT_ITEM_NOT_OWNED;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }
    };

    private static Bundle result(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
