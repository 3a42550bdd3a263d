/*
 * Counts activities that are started but not yet stopped, and reports the edges of that count. The
 * first start fires onBecameForeground on each listener, and the stop that brings the count back
 * to zero fires onBecameBackground. get() creates the single instance and registers it only on its
 * first call.
 */
package com.melveren.androidarsenal.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether the app has a started activity, from the activity lifecycle callbacks, and
 * tells listeners when it goes to the foreground or the background. One per process, registered
 * on the Application the first time it is asked for.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground instance;

    /**
     * Started-but-not-stopped activities; isForeground and isBackground read it directly.
     */
    private int started;
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback; the loop walks
     * the list as it stood when the loop began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized Foreground get(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isBackground() {
        return started == 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the 0→1 step fires: starting A gives 0→1 and the event, then starting B gives 1→2
        // and nothing.
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero on a stop with no recorded start; only
        // the 1→0 step fires background.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
