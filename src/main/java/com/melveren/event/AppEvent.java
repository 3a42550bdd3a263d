package com.melveren.event;

/**
 * The app's name for androidarsenal's AppEvent: same actions, categories and text, so a
 * subscriber to either class receives both.
 */
public class AppEvent extends com.melveren.androidarsenal.utils.AppEvent {

    public AppEvent(ACTION action, CATEGORY category, String msg) {
        super(action, category, msg);
    }

    public AppEvent(ACTION action, CATEGORY category) {
        super(action, category, null);
    }
}
