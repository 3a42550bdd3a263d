// Stand-in for ConnectionBuddy's ConnectivityChangeListener (JCenter only); told when the network comes or goes.
package com.zplesac.connectionbuddy.interfaces;

import com.zplesac.connectionbuddy.models.ConnectivityEvent;

public interface ConnectivityChangeListener {
    void onConnectionChange(ConnectivityEvent event);
}
