/*
 * Carries a purchase's raw JSON, its signed JSON form and a Play Store transaction id, on top of
 * whatever WrzPurchaseBaseDTO holds.
 */
package com.melveren.commons.v1.purchase;

public class WrzPurchaseDTO extends WrzPurchaseBaseDTO {

    /**
     * Kept as a raw string; nothing here parses the JSON.
     */
    private String jsonPurchase;
    private String signedJsonPurchase;
    private String playStoreTransactionId;

    /**
     * Leaves all three fields null; they are filled in through the setters afterwards.
     */
    public WrzPurchaseDTO() {
    }

    public WrzPurchaseDTO(String jsonPurchase, String signedJsonPurchase, String signature, String playStoreTransactionId) {
        this.jsonPurchase = jsonPurchase;
        this.signedJsonPurchase = signedJsonPurchase;
        this.playStoreTransactionId = playStoreTransactionId;
    }

    public String getJsonPurchase() {
        return jsonPurchase;
    }

    public void setJsonPurchase(String jsonPurchase) {
        this.jsonPurchase = jsonPurchase;
    }

    public String getSignedJsonPurchase() {
        return signedJsonPurchase;
    }

    public void setSignedJsonPurchase(String signature) {
        this.signedJsonPurchase = signature;
    }

    public String getPlayStoreTransactionId() {
        return playStoreTransactionId;
    }

    public void setPlayStoreTransactionId(String playStoreTransactionId) {
        this.playStoreTransactionId = playStoreTransactionId;
    }

}
