package com.melveren.commons.v1.purchase;

import com.melveren.commons.v1.base.WrzBaseDTO;

/**
 * Fields shared by a purchase sent to the back end and a transaction read back from it.
 */
public class WrzPurchaseBaseDTO extends WrzBaseDTO {

    private String os;
    private String transactionId;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
