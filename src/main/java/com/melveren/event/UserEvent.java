package com.melveren.event;

/**
 * Posted on the default EventBus when the local user's data changed (e.g. after a round sync).
 */
public class UserEvent {

    public enum ACTION {
        UI
    }

    public enum CATEGORY {
        OK
    }

    private ACTION action;
    private CATEGORY category;

    public UserEvent(ACTION action, CATEGORY category) {
        this.action = action;
        this.category = category;
    }

    public ACTION getAction() {
        return action;
    }

    public CATEGORY getCategory() {
        return category;
    }
}
