/*
 * Mutable wrapper around a list of WrzPayloadAdditionalData. The list stays null until
 * setAdditionalDatas is called.
 */
package com.melveren.background;

import java.util.ArrayList;

public class WrzData {

    private ArrayList<WrzPayloadAdditionalData> additionalDatas;

    public ArrayList<WrzPayloadAdditionalData> getAdditionalDatas() {
        return additionalDatas;
    }

    public void setAdditionalDatas(ArrayList<WrzPayloadAdditionalData> additionalDatas) {
        this.additionalDatas = additionalDatas;
    }
}
