package com.melveren.background;

/**
 * One name/value item of a push payload, e.g. name "game_uid" with the game's uid as value.
 */
public class WrzPayloadAdditionalData {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
