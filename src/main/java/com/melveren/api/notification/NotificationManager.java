/*
 * Obtains an ArcadeClient through ArcadeClient.getInstance and keeps it; no other members.
 */
package com.melveren.api.notification;

import com.melveren.api.arcade.ArcadeClient;

public class NotificationManager {

    private ArcadeClient arcadeClient;

    public NotificationManager() {
        this.arcadeClient = ArcadeClient.getInstance();
    }


}
