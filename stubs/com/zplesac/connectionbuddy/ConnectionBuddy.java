// Stand-in for ConnectionBuddy's ConnectionBuddy (JCenter only); asks ConnectivityManager and tells each registered
// listener, on the main thread, when the device's connectivity changes.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ConnectivityManager network callback per owner Context. On each onAvailable or onLost,
 * it posts to the main thread, reads the active network there, and calls the listener only when
 * the connected state differs from the last one reported to it; the first report always goes
 * through.
 */
public class ConnectionBuddy {
    private static final ConnectionBuddy INSTANCE = new ConnectionBuddy();

    private final Map<Context, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ConnectionBuddy getInstance() {
        return INSTANCE;
    }

    /** Registers the listener under owner (its key for unregistering); a second registration replaces the first. */
    public void registerForConnectivityEvents(Context owner, ConnectivityChangeListener listener) {
        unregisterFromConnectivityEvents(owner);
        ConnectivityManager cm = (ConnectivityManager) owner.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            private Boolean last;

            @Override
            public void onAvailable(Network network) {
                report();
            }

            @Override
            public void onLost(Network network) {
                report();
            }

            private void report() {
                main.post(() -> {
                    NetworkInfo active = cm.getActiveNetworkInfo();
                    boolean connected = active != null && active.isConnected();
                    if (last != null && last == connected) return;
                    last = connected;
                    listener.onConnectionChange(new ConnectivityEvent(connected));
                });
            }
        };
        callbacks.put(owner, callback);
        cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    public void unregisterFromConnectivityEvents(Context owner) {
        ConnectivityManager.NetworkCallback callback = callbacks.remove(owner);
        if (callback == null) return;
        ((ConnectivityManager) owner.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(callback);
    }
}
