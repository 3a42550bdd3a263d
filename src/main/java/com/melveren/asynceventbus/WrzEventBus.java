package com.melveren.asynceventbus;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * The bus that carries MessageBus from the push services to the game screens. Its own instance,
 * apart from the default bus; posts are delivered on the main thread, since the handlers show
 * dialogs and touch views, whichever thread the push arrived on.
 */
public class WrzEventBus extends EventBus {

    private static WrzEventBus eventBus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized WrzEventBus getEventBus() {
        if (eventBus == null)
            eventBus = new WrzEventBus();
        return eventBus;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> WrzEventBus.super.post(event));
        }
    }
}
