/*
 * Loads badge descriptions once from a JSON asset and serves them by key, as a list, or through a
 * shared map keyed by display order. The first getInstance call parses badge/badge.json with Gson
 * into a BadgesModel and then fills badgeCaches. Later calls return the same instance and ignore
 * their Context. Read failures are posted on the default EventBus as an error event.
 */
package com.melveren.ui.badge;

import android.content.Context;

import com.google.gson.Gson;
import com.melveren.event.AppEvent;
import com.melveren.ui.badge.model.BadgeModel;
import com.melveren.ui.badge.model.BadgesModel;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class BadgeHelper {

    /**
     * Static map from a badge's order number to its model; if two badges share an order, only the
     * later one is kept.
     */
    public static final HashMap<Integer, BadgeModel> badgeCaches = new HashMap<>();

    private static BadgeHelper instance;

    private BadgesModel badgesModel;

    private static final String BADGE_DESC_FILENAME = "badge.json";
    private static final String BADGE_DIRECTORY = "badge";

    public static BadgeHelper getInstance(Context ctx) {
        if (instance == null) instance = new BadgeHelper(ctx);
        return instance;
    }

    private BadgeHelper(Context ctx) {
        if (badgesModel == null) {
            badgesModel = fetchBadges(ctx);
            createCache();
        }

    }

    private BadgesModel fetchBadges(Context ctx) {
        Gson gson = new Gson();
        BadgesModel badgesModel = new BadgesModel();
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            // The path resolves to badge/badge.json inside the app's assets.
            inputStream = ctx.getAssets().open(BADGE_DIRECTORY + "/" + BADGE_DESC_FILENAME);
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            badgesModel = gson.fromJson(br, BadgesModel.class);
        } catch (IOException e) {
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.FLOW, AppEvent.CATEGORY.ERROR, "Could not retrieve BADGES info"));
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return badgesModel;
    }

    /**
     * Linear scan comparing each key with equals; returns the first match, or null when no badge
     * has that code.
     */
    public BadgeModel getBadge(String badgeCode) {
        for (BadgeModel badgeModel : badgesModel.badges) {
            if (badgeModel.key.equals(badgeCode)) {
                return badgeModel;
            }
        }
        return null;
    }

    public List<BadgeModel> getBadges() {
        return badgesModel.badges;
    }

    private void createCache() {
        for (BadgeModel badgeModel : badgesModel.badges) {
            badgeCaches.put(badgeModel.order, badgeModel);
        }
    }
}
