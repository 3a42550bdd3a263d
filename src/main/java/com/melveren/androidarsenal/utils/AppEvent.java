package com.melveren.androidarsenal.utils;

/**
 * An application message posted on the default EventBus: what happened (ACTION), how to show it
 * (CATEGORY) and the text. com.melveren.event.AppEvent is the app's own name for the same event.
 */
public class AppEvent {

    public enum ACTION {
        FLOW, ERROR
    }

    public enum CATEGORY {
        ERROR, TOAST, DIALOG, LOGOUT
    }

    private ACTION action;
    private CATEGORY category;
    private String msg;

    public AppEvent(ACTION action, CATEGORY category, String msg) {
        this.action = action;
        this.category = category;
        this.msg = msg;
    }

    public ACTION getAction() {
        return action;
    }

    public CATEGORY getCategory() {
        return category;
    }

    public String getMsg() {
        return msg;
    }
}
