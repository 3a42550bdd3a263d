package com.melveren.socialapi.event;

import android.app.Activity;

/**
 * Posted on the default EventBus when a screen starts (TRACK) or stops (UNTRACK), so the
 * analytics trackers can follow it. trackers is the app's set of trackers (App.trackers).
 */
public class TrackingEvent {

    public enum ACTION {
        TRACK, UNTRACK
    }

    private ACTION action;
    private Activity activity;
    private Object trackers;

    public TrackingEvent(ACTION action, Activity activity, Object trackers) {
        this.action = action;
        this.activity = activity;
        this.trackers = trackers;
    }

    public ACTION getAction() {
        return action;
    }

    public Activity getActivity() {
        return activity;
    }

    public Object getTrackers() {
        return trackers;
    }
}
