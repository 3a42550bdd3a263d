/*
 * Supplies an empty query map and forwards the token, background flag and deferred to the shared
 * BadgeClient, which performs the badge request.
 */
package com.melveren.api.badge;

import java.util.HashMap;

import org.jdeferred.impl.DeferredObject;

public class BadgeManager {

    private BadgeClient badgeClient;

    public BadgeManager() {
        badgeClient = BadgeClient.getInstance();
    }

    public void getUserBadges(DeferredObject deferred, final boolean inBackground, String tokenId){
        HashMap<String,String> params = new HashMap<>();
        badgeClient.getBadges(inBackground, tokenId, deferred, params);
    }
}
