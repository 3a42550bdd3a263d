/*
 * Summary text for a notification group, written by Gson as an object whose only key is "en".
 */
package com.melveren.chat.util.os.bean;

import com.google.gson.annotations.SerializedName;

/**
 * OneSignal localized text: {"en": text}.
 */
public class GroupMessage {

    @SerializedName("en")
    private String en;

    public GroupMessage(String en) {
        this.en = en;
    }

    public String getEn() {
        return en;
    }
}
