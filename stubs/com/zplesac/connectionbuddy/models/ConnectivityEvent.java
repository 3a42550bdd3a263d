// Stand-in for ConnectionBuddy's ConnectivityEvent (JCenter only); whether the device has a network now.
package com.zplesac.connectionbuddy.models;

public class ConnectivityEvent {
    private final boolean connected;

    public ConnectivityEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
