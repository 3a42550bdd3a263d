package com.melveren.chat.bean.audio.lastfm;

import com.google.gson.annotations.SerializedName;

/**
 * A Last.fm image: {"#text": url, "size": "small" | "medium" | "large" | ...}.
 */
public class Image {

    @SerializedName("#text")
    private String text;
    private String size;

    public String getText() {
        return text;
    }

    public String getSize() {
        return size;
    }
}
