package com.melveren.api;

/**
 * Posted on the default EventBus by the API layer: toolbar progress (UI), network and server
 * failures (NETWORK) and a forced sign-out (FLOW/DISCONNECT). msg is the text to show, or null.
 */
public class ApiEvent {

    public enum ACTION {
        UI, NETWORK, FLOW
    }

    public enum CATEGORY {
        SHOW_TOOLBAR_PROGRESS, HIDE_TOOLBAR_PROGRESS,
        BAD_REQUEST, SERVER_ERROR, GENERIC_ERROR, NETWORK_ERROR,
        DISCONNECT
    }

    private ACTION action;
    private CATEGORY category;
    private String msg;

    public ApiEvent(ACTION action, CATEGORY category) {
        this.action = action;
        this.category = category;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
