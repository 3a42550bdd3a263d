/*
 * Fetches the user's badges from the server and mirrors them into the local ActiveAndroid badge
 * table, one row per badge field. syncBadges builds a bearer header from the token and starts the
 * request. When the promise resolves, saveBadges flattens the returned DTO into a map through
 * Gson. It then upserts one WrzBadge per map key on a background thread inside a single
 * transaction.
 */
package com.melveren.datasource;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.badge.BadgeManager;
import com.melveren.commons.v1.resources.WrzBadgeDTO;
import com.melveren.model.WrzBadge;

import java.util.HashMap;
import java.util.Map;

import needle.Needle;

import org.jdeferred.impl.DeferredObject;

/**
 * Local cache database operations handler.
 */
public class WrzBadgeManager {

    public WrzBadgeManager() {}

    public void syncBadges(String accessToken) {
        BadgeManager badgeManager = new BadgeManager();

        final DeferredObject<WrzBadgeDTO,Object,Object> deferred = new DeferredObject<>();

        badgeManager.getUserBadges(deferred, BaseRestAdapter.FOREGROUND, String.format("Bearer %s", accessToken));

        // Only the done path is handled, so a failed request leaves the stored badges as they
        // were.
        deferred.promise().then(res -> { saveBadges(res); });
    }

    private void saveBadges(WrzBadgeDTO badgeDTO) {

        // A null DTO writes nothing and starts no background work.
        if (badgeDTO == null) {
            return;
        }

        Needle.onBackgroundThread()
                .execute(() -> {
                    ActiveAndroid.beginTransaction();
                    try {

                        Gson gson = new Gson();
                        String json = gson.toJson(badgeDTO);

                        // Serialising and parsing back turns each DTO field into a map entry keyed
                        // by its field name. Gson leaves out null fields by default, so those
                        // badges are not touched in this run.
                        Map myMap = gson.fromJson(json, new HashMap().getClass());

                        for (Object keyO : myMap.keySet()) {

                            String key = (String) keyO;

                            //key
                            WrzBadge wrzBadge = new Select().from(WrzBadge.class).where("key = ?", key).executeSingle();

                            if (wrzBadge == null) {
                                wrzBadge = new WrzBadge();
                                wrzBadge.key = key;
                            }

                            // This is reset before the value is read. A Boolean sets it, and a
                            // String fills value with reached left false. Any other type, such as
                            // a number that Gson parsed as Double, only saves the reset flag.
                            wrzBadge.reached = false;

                            //value
                            Object value = myMap.get(key);

                            if (value instanceof Boolean) {

                                wrzBadge.reached = ((Boolean) value).booleanValue();

                            } else if (value instanceof String) {

                                wrzBadge.value = (String) value;
                            }

                            wrzBadge.save();
                        }

                        // Any exception skips this line, so endTransaction rolls back every badge
                        // written in this run, not just the failing one.
                        ActiveAndroid.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                });
    }
}
