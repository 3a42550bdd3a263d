/*
 * Handles push-message deliveries for the game. Each start command checks the stored access token
 * and the "notifications" preference, then parses the intent's JSON payload into a list of
 * name/value pairs and dispatches on the value of the leading "type" pair. Each handler scans the
 * whole list for its own keys and checks the local database and allowed state transitions. It then
 * fetches fresh round, game or user data through the REST managers as jdeferred promises, and
 * inside the done callbacks updates local records, posts a system notification and an event on the
 * app's event bus. `prefs` and `msg` are set in `onStartCommand` and read later by those
 * callbacks, so every handler depends on a prior start command. Notifications go through
 * `prepareNotification`, optionally through `DownloadImagesTask` for a round avatar, and end in
 * `fireNotification`.
 */
package com.melveren.core.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melveren.App;
import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.game.GameManager;
import com.melveren.api.round.RoundManager;
import com.melveren.api.user.UserManager;
import com.melveren.asynceventbus.MessageBus;
import com.melveren.asynceventbus.WrzEventBus;
import com.melveren.background.WrzPayloadAdditionalData;
import com.melveren.chat.manager.FirebaseChatManager;
import com.melveren.commons.v1.resources.WrzGameDTO;
import com.melveren.commons.v1.resources.WrzRoundDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.RealmFactory;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.RoundDao;
import com.melveren.database.daos.StatisticDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzGameManager;
import com.melveren.datasource.WrzRoundManager;
import com.melveren.datasource.WrzUserManager;
import com.melveren.model.RealmNotification;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzRound;
import com.melveren.model.WrzStatistic;
import com.melveren.model.WrzUser;
import com.melveren.ui.badge.BadgeDetailsActivity;
import com.melveren.ui.badge.BadgeHelper;
import com.melveren.ui.badge.model.BadgeModel;
import com.melveren.util.DtoEntityAdapter;

import io.realm.Realm;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;

/**
 * Not bindable, so all work enters through onStartCommand. The network callbacks registered by the
 * handlers may run after that method has already returned and the service has dropped its
 * foreground notification.
 */
public class GCMUserService extends Service {
    private static final String TAG = "GCMUserService";

    /**
     * Channel used for every game-event notification, for the level notification and for every
     * notification posted after an avatar download, whatever channel the caller asked for.
     */
    private static final String NOTIFICATION_GAME_CHANNEL_ID = "wirz_game_channel_id";
    private static final String NOTIFICATION_GAME_CHANNEL_NAME = "Game channel";

    /**
     * Channel of the blank placeholder notification passed to startForeground on API 26 and above;
     * it is public so code outside this class can refer to the same channel.
     */
    public static final String FOREGROUND_CHANNEL = "com.melveren.FOREGROUND_CHANNEL";

    /**
     * Channel used only by sendBadgeNotification.
     */
    private static final String NOTIFICATION_BADGE_CHANNEL_ID = "wirz_badge_channel_id";
    private static final String NOTIFICATION_BADGE_CHANNEL_NAME = "Badge channel";

    private static final String NOTIFICATION_ADV_CHANNEL_ID = "wirz_adv_channel_id";
    private static final String NOTIFICATION_ADV_CHANNEL_NAME = "ADV channel";

    /**
     * Raw JSON payload of the most recent start command. Reentry intents built later put it in the
     * "payload" extra and read the field when they run, so a callback that finishes after a newer
     * start command carries the newer payload.
     */
    private String msg;
    /**
     * Assigned at the top of onStartCommand and read by every handler and notification method, so
     * none of them can run before the first start command.
     */
    private SharedPreferences prefs;

    /**
     * ID of the blank foreground notification; stopForeground(true) removes it again right after
     * it is posted.
     */
    public static final int FOREGROUND_NOTIFICATION_ID = 39512;
    public static final int NOTIFICATION_ID = 16268;

    /**
     * REST clients recreated by every start command that passes the token and preference checks.
     * Callbacks read these fields when they run, not when they were registered.
     */
    private UserManager userManager;
    private GameManager gameManager;
    private RoundManager roundManager;

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On API 26+ a service started in foreground mode must call startForeground soon after it
     * starts, so the early-exit paths call this before stopping. It creates the channel first
     * because a notification on a missing channel is not shown.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void startPlaceholderForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The null check only guards channel creation; startForeground is still called even when
        // no NotificationManager was returned.
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(FOREGROUND_CHANNEL, "Foregound Wirz", NotificationManager.IMPORTANCE_DEFAULT));
        }
        startForeground(FOREGROUND_NOTIFICATION_ID, new NotificationCompat.Builder(this, FOREGROUND_CHANNEL)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle("")
                .setContentText("")
                .build());
    }

    /**
     * The order of steps is: load prefs, bail out without a token, bail out when the
     * "notifications" preference is true, create managers, parse and dispatch the payload, then
     * post and immediately remove the placeholder foreground notification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Log.i(TAG, "Received new private message");

        // Every REST call below sends this value as "Bearer <token>", so without it nothing can be
        // fetched and the service stops at once.
        String accessTokenString = prefs.getString("wirzAccessToken", null);
        if (accessTokenString == null || accessTokenString.isEmpty()) {
            // On API 26+ the placeholder is posted and removed before stopSelf so the foreground
            // requirement is met even on this empty path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startPlaceholderForeground();
                stopForeground(true);
                stopSelf();
            } else {
                stopSelf();
            }

            // START_NOT_STICKY tells the system not to recreate the service for this intent if it
            // is killed.
            return START_NOT_STICKY;
        }

        // When the "notifications" preference is true, the payload is not parsed at all; the same
        // stop sequence runs and no local data is updated.
        if (prefs.getBoolean("notifications", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startPlaceholderForeground();
                stopForeground(true);
                stopSelf();
            } else {
                stopSelf();
            }

            return START_NOT_STICKY;
        }

        // Fresh managers for this delivery; handlers and their callbacks use them through the
        // fields.
        userManager = new UserManager();
        gameManager = new GameManager();
        roundManager = new RoundManager();

        // The payload is read from the "EXTRA_BUNDLE" sub-bundle, where the "additionalDatas" key
        // holds a JSON array string.
        Bundle extras = intent.getExtras();
        Bundle bundle = extras.getBundle("EXTRA_BUNDLE");
        // Without the sub-bundle, parsing is skipped and control falls through to the placeholder
        // and stop sequence below.
        if (bundle != null) {
            String wrzPayloadString = bundle.getString("additionalDatas");
            // A bundle without "additionalDatas" posts nothing and returns. On API 26+ this path
            // calls only stopForeground, without starting the foreground or calling stopSelf.
            if (wrzPayloadString == null) {
                String title = intent.getExtras().getString("EXTRA_TITLE");
                String message = intent.getExtras().getString("EXTRA_BODY");
                Bundle data = intent.getExtras().getBundle("EXTRA_BUNDLE");

                TextUtils.isEmpty(message);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                } else {
                    stopSelf();
                }

                return START_NOT_STICKY;
            }

            // Kept so the reentry intents built for notifications can hand the same payload to
            // WirzActivity.
            msg = wrzPayloadString;
            // The TypeToken carries the generic element type so Gson builds
            // WrzPayloadAdditionalData objects instead of maps. Gson's default List implementation
            // is ArrayList, which the assignment below relies on.
            Type listType = new TypeToken<List<WrzPayloadAdditionalData>>() {}.getType();
            ArrayList<WrzPayloadAdditionalData> wrz = new Gson().fromJson(wrzPayloadString, listType);

            // Dispatch runs synchronously here, but most handlers only start requests; their
            // effects land later in promise callbacks.
            sendNotification(wrz);
        }

        // Creating a channel that already exists does not reset it, so repeating this on each
        // delivery is harmless.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(FOREGROUND_CHANNEL, "Foregound Wirz", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        }

        // On API 26+ only the notification is removed and the service stays started. Before API
        // 26, stopSelf ends it, even while handler requests are still pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
        // START_REDELIVER_INTENT makes the system restart the service with this same intent if it
        // is killed before stopping, which runs the handlers again. The handlers' duplicate and
        // transition checks decide whether work repeats.
        return Service.START_REDELIVER_INTENT;

    }

    /**
     * Accepts a payload only when its first pair is named "type"; that pair's value picks the
     * handler, and each handler gets the whole list, type pair included.
     */
    private void sendNotification(final ArrayList<WrzPayloadAdditionalData> items) {
        if (items == null) {
            return;
        }

        if (items.size() <= 0) {
            return;
        }

        // Order matters: a list whose "type" pair is not first is dropped entirely.
        if (!items.get(0).getName().equals("type")) {
            return;
        }

        String value = items.get(0).getValue();

        // There is no default branch, so an unknown type value does nothing.
        switch (value) {
            case "invite":
                Log.e(TAG, "invite");
                handleInvite(items);
                break;
            case "random":
                Log.e(TAG, "random");
                handleRandom(items);
                break;
            case "accepted":
                Log.e(TAG, "accepted");
                handleAccepted(items);
                break;
            case "rejected":
                Log.e(TAG, "rejected");
                handleReject(items);
                break;
            case "refused":
                Log.e(TAG, "refused");
                handleRefused(items);
                break;
            case "complete_g1":
                Log.e(TAG, "complete_g1");
                handleCompleteRound_G1(items);
                break;
            case "complete_g2":
                Log.e(TAG, "complete_g2");
                handleCompleteRound_G2(items);
                break;
            case "gaming_g1":
                Log.e(TAG, "gaming_g1");
                handleGamingRound_G1(items);
                break;
            case "gaming_g2":
                Log.e(TAG, "gaming_g2");
                handleGamingRound_G2(items);
                break;
            case "complete":
                Log.e(TAG, "complete");
                handleCompleted(items);
                break;
            case "level":
                Log.e(TAG, "level");
                handleLevel(items);
                break;
            case "badge":
                Log.e(TAG, "badge");
                handleBadge(items);
                break;
        }

    }

    /**
     * Reads the badge id from "new_badge" and records it in the notification Realm so each badge
     * is announced once. It then resolves the cached badge model's title, subtitle and icon
     * resources and posts a badge notification.
     */
    private void handleBadge(ArrayList<WrzPayloadAdditionalData> items) {
        // -1 marks "not found". A payload whose badge id really is -1 is treated the same, and the
        // boxed Integer is unboxed for the == comparison below.
        Integer newBadgeId = -1;

        // If "new_badge" appears twice, the later value wins. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException out of the handler.
        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "new_badge":
                    newBadgeId = Integer.valueOf(item.getValue());
                    break;
            }
        }
        if (newBadgeId == -1) return;

        // For badge id 12 the key is "Badge_12"; the same string is stored as both hash and
        // content.
        String allKey = "Badge_"+ newBadgeId;
        Realm wrzRealm = new RealmFactory().getNotificationRealm();
        // An existing record means this badge was already handled, which also keeps a redelivered
        // intent from notifying twice. The Realm must be closed on this early return too.
        RealmNotification wrzRealmNotification = wrzRealm.where(RealmNotification.class).equalTo("hash", allKey).findFirst();
        if (wrzRealmNotification != null){
            wrzRealm.close();
            return;
        }

        // The record is committed before the model lookup, so a badge with no cached model is
        // still marked as seen and will not be announced on a later delivery.
        wrzRealm.beginTransaction();
        wrzRealmNotification = new RealmNotification();
        wrzRealmNotification.setHash(allKey);
        wrzRealmNotification.setContent(allKey);
        wrzRealm.copyToRealmOrUpdate(wrzRealmNotification);
        wrzRealm.commitTransaction();
        wrzRealm.close();

        // Without a cached model for this id there is nothing to display, so the method ends
        // quietly.
        BadgeModel model = BadgeHelper.badgeCaches.get(newBadgeId);
        if (model == null)
        {
            return;
        }
        String title = model.title;
        // A title starting with "@" names a string resource: "@badge_gold" looks up "badge_gold".
        // getIdentifier returns 0 when it is missing, and then the raw "@badge_gold" text is kept.
        if (title.startsWith("@"))
        {
            int resId = App.getContext().getResources().getIdentifier(title.substring(1), "string", getPackageName());
            if (resId != 0)
            {
                title = getString(resId);
            }
        }
        // The subtitle is appended only when it is a resource reference that resolves. A title
        // "Gold" with a subtitle resolving to "Level 3" becomes "Gold - Level 3", and plain-text
        // subtitles are ignored.
        if (!TextUtils.isEmpty(model.subtitle) && model.subtitle.startsWith("@"))
        {
            int resId = App.getContext().getResources().getIdentifier(model.subtitle.substring(1), "string", getPackageName());
            if (resId != 0)
            {
                title += " - " + getString(resId);
            }
        }
        // model.icon is a drawable name; an unresolved name leaves bitmap null and the
        // notification then has no large icon.
        int badgeIconId = App.getContext().getResources().getIdentifier(model.icon, "drawable", App.getContext().getPackageName());
        Bitmap bitmap = null;
        if (badgeIconId != 0)
        {
            bitmap = BitmapFactory.decodeResource(this.getResources(), badgeIconId);
        }
        // The body reads "<reached_badge>: <title>", and notifications are grouped under "badges".
        this.sendBadgeNotification(getString(R.string.congratulations), getString(R.string.reached_badge)+": "+title, bitmap, "badges", "Badge", newBadgeId);
    }

    /**
     * Posts a badge notification whose tap opens BadgeDetailsActivity for the given badge; nothing
     * is posted when the "notifications" preference is true.
     */
    private void sendBadgeNotification(String title, String msg, Bitmap bitmap, String group, String ticker, int newBadgeId) {
        if (prefs.getBoolean("notifications", false)) {
            return;
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // not from an activity.
        Intent intent = new IntentBuilder()
                .context(GCMUserService.this)
                .activity(BadgeDetailsActivity.class)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .extra("badgeId", newBadgeId)
                .build();

        // System time modulo Integer.MAX_VALUE always fits a non-negative int. For
        // 1,700,000,000,000 ms it gives 1,340,435,223. Two calls in the same millisecond get the
        // same value, and the later notification replaces the earlier.
        int requestId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

        // A distinct request code keeps this PendingIntent separate from earlier ones, so
        // FLAG_UPDATE_CURRENT does not rewrite the badgeId extra of an older notification.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), requestId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // API 26+ requires a channel for the builder; older versions use the channel-less builder
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_BADGE_CHANNEL_ID, NOTIFICATION_BADGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_BADGE_CHANNEL_NAME);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, NOTIFICATION_BADGE_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // BigTextStyle lets long badge text expand, auto-cancel removes the notification on tap,
        // and DEFAULT_ALL asks for default sound, vibration and lights.
        builder.setSmallIcon(R.drawable.ic_badge_notification_icon)
        .setContentTitle(title)
        .setTicker(ticker)
        .setGroup(group)
        .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        .setContentIntent(contentIntent)
        .setStyle(new NotificationCompat.BigTextStyle()
                .setSummaryText(getString(R.string.application_name))
                .bigText(msg))
        .setAutoCancel(true)
        .setDefaults(Notification.DEFAULT_ALL)
        .setContentText(msg);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // The time-based requestId doubles as the notification ID, so badge notifications stack
        // instead of replacing each other.
        manager.notify(requestId, builder.build());
    }

    /**
     * Applies a level-up: stores the new level in the statistic and the label on the current user,
     * posts a level notification, posts a "LEVEL" event and refreshes the user from the server.
     */
    private void handleLevel(ArrayList<WrzPayloadAdditionalData> items) {
        // Both sentinels must be replaced for the update to proceed; a missing "new_level" or an
        // empty "new_level_label" ends the method.
        Integer newLevel = -1;
        String newLevelLabel = "";

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "new_level":
                    // A non-numeric "new_level" value throws NumberFormatException out of the
                    // handler.
                    newLevel = Integer.valueOf(item.getValue());
                    break;
                case "new_level_label":
                    newLevelLabel = item.getValue();
                    break;
            }
        }

        if (newLevel == -1 || newLevelLabel == null || newLevelLabel.isEmpty()) {
            return;
        }

        // The statistic is saved only when one exists locally.
        WrzStatistic statistic = StatisticDao.getStatistic();
        if (statistic != null) {
            statistic.level = newLevel;
            statistic.save();
        }

        WrzUser user = UserDao.getMe();
        if (user != null) {
            user.skill = newLevelLabel;
        }

        // The app name serves as both the notification title and the ticker.
        String appName1 = getString(R.string.app_name);
        String appName  = getString(R.string.app_name);
        // For label "Gold Master" the text is the level_reached_prefix string followed by "
        // GOLDMASTER": spaces are stripped and letters upper-cased.
        String text = getString(R.string.level_reached_prefix) + " " + newLevelLabel.replace(" ", "").toUpperCase();

        // This check comes after the local updates, so suppressed notifications still store the
        // level. The "LEVEL" event and the user refresh are skipped as well.
        if (prefs.getBoolean("notifications", false)) {
            return;
        }

        // CLEAR_TOP brings an existing WirzActivity to the top with the REENTRY action and the raw
        // payload.
        Intent intent = new IntentBuilder()
                .context(GCMUserService.this)
                .activity(WirzActivity.class)
                .action("REENTRY")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .extra("payload", msg)
                .build();

        String levelStartToContinue = null;
        String[] tokens = newLevelLabel.split(" ");
        // A two-word label is keyed by its first word, any other label by its first letter
        if (tokens.length == 2)
        {
            levelStartToContinue = tokens[0];
        }
        if (levelStartToContinue == null)
        {
            // The label is non-empty after the guard above, so charAt(0) exists. "Gold Master"
            // gives "gold", while "Expert" or "A B C" give "e" or "a" after lower-casing.
            char c = newLevelLabel.charAt(0);
            levelStartToContinue = "" + c;
        }
        int pictureId = -1;
        if (!TextUtils.isEmpty(levelStartToContinue))
        {
            WrzUserManager.Skill skill = WrzUserManager.getLevel(levelStartToContinue.toLowerCase());
            if (skill != null && skill.pictureRes != -1)
            {
                pictureId = skill.pictureRes;
            }
        }
        // Time-based request code so this PendingIntent does not share extras with earlier ones.
        int requestId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), requestId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The group key and notification ID are fixed values, so each new level notification
        // replaces the previous one instead of stacking; no large icon is attached.
        fireNotification(text, "982778", appName1, appName, 4452, contentIntent, null, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

        // Lets open screens react to the new label without re-reading the database.
        MessageBus bus = new MessageBus("LEVEL", newLevelLabel, null);
        WrzEventBus.getEventBus().post(bus);

        // Pulls the updated user profile with the stored token.
        new WrzUserManager().fetchOnlyUser(prefs.getString("wirzAccessToken", null));
    }

    /**
     * Finishes a game. It needs a local copy of the game with a round numbered 3, marks the game
     * complete with the winner and loser, refreshes that round, loads the opponent and posts a
     * notification plus a "COMPLETED" event.
     */
    private void handleCompleted(ArrayList<WrzPayloadAdditionalData> items) {
        String gameUid = null;
        String winnerUid = null;
        String looserUid = null;
        String score = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "game_uid":
                    gameUid = item.getValue();
                    break;
                case "winner_uid":
                    winnerUid = item.getValue();
                    break;
                case "looser_uid":
                    looserUid = item.getValue();
                    break;
                case "score":
                    score = item.getValue();
                    break;
            }
        }

        // Without a local copy of the game nothing is done.
        final WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }

        // Only a game whose local rounds include one numbered 3 is processed; that round's uid
        // drives the fetch below.
        WrzRound rnd = null;
        List<WrzRound> rnds = RoundDao.getRoundsOfGame(game.uid);
        for (WrzRound round : rnds) {
            if (round.number == 3) {
                rnd = round;
                break;
            }
        }

        if (rnd == null) {
            return;
        }

        // Saved before any request, so even if the round fetch never succeeds the game stays
        // marked complete with the given uids, which may be null.
        game.state = "complete";
        game.winnerUid = winnerUid;
        game.looserUid = looserUid;
        game.save();

        // Only a done callback is attached, so a failed fetch ends this flow without any
        // notification.
        DeferredObject<WrzRoundDTO, String,Void> roundDeferred = new DeferredObject<>();
        roundManager.getRound(roundDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), rnd.uid);

        // Final copies let the anonymous callbacks capture these values.
        final WrzRound cachedRound = rnd;
        final String cachedWUid = winnerUid;
        final String cachedLUid = looserUid;
        final String cachedScore = score;
        roundDeferred.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {
                // Stores the server's version of the round, linked to the game id carried in the
                // DTO.
                WrzRound round = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(round, result.getWrzGame().getId());

                // Draw wording is the default. When either uid is missing, the opponent is the
                // game side that is not the current user; when the current user is the winner, the
                // loser; otherwise the winner. With me "u1", winner "u1" and loser "u2", the
                // outcome is win and "u2" is fetched.
                String outCome = getString(R.string.game_outcome_deal_synt);
                String userUid;
                WrzUser user = UserDao.getMe();

                if (cachedWUid == null || cachedLUid == null) {
                    // With both uids missing: if emitter "u1" equals me, the challenger is
                    // fetched; otherwise the emitter.
                    userUid = game.emitterUid;
                    if (game.emitterUid != null && game.emitterUid.equals(user.uid)) {
                        userUid = game.challengerUid;
                    }

                } else if (cachedWUid.equals(user.uid)) {
                    outCome = getString(R.string.game_outcome_win_synt);
                    userUid = cachedLUid;

                } else {
                    outCome = getString(R.string.game_outcome_lose_synt);
                    userUid = cachedWUid;
                }

                // The opponent fetch supplies the name and picture for the notification.
                DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
                userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), userUid);

                final String cachedOutcome = outCome;

                userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {
                        // The round is re-read by uid so the state change applies to the stored
                        // copy that was just refreshed.
                        WrzRound round = RoundDao.getRoundByUid(cachedRound.uid);
                        round.state = "complete_g2";
                        round.save();

                        String appName  = getString(R.string.app_name);
                        String text = getString(R.string.round_complete);

                        // Builds "<you_have> <outcome> <with> <opponent name>" from resources.
                        String msg = getString(R.string.you_have);
                        msg += " " + cachedOutcome + " " + getString(R.string.with) + " " + result.getUserName();

                        WrzGame g = GameDao.getGameByUid(cachedRound.gameUid);

                        // Each game gets one persisted notification ID the first time it needs
                        // one. Later notifications for the same game reuse it and replace each
                        // other in the tray.
                        if (g.notificationGroup == null){
                            g.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
                            g.save();
                        }

                        prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, g.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                        // The score travels as additional data so listeners can show it.
                        MessageBus bus = new MessageBus("COMPLETED", g.uid, null);
                        bus.setAdditionaData(cachedScore);
                        WrzEventBus.getEventBus().post(bus);
                    }
                });

                // Refresh the player profile
                WrzUserManager wrzUserManager = new WrzUserManager();
                // Started right after the opponent request is registered, not after it completes,
                // so the two requests run independently.
                wrzUserManager.fetchOnlyUser(prefs.getString("wirzAccessToken", null));
            }
        });


    }

    /**
     * Moves a round into its G2 gaming phase. It needs "round_uid" and "round_action_user_uid",
     * though the user uid is only checked. It then refreshes the round, marks its game "gaming"
     * and posts "ROUND_GAMING_G2", without a system notification.
     */
    private void handleGamingRound_G2(ArrayList<WrzPayloadAdditionalData> items) {
        String roundActionUserUid = null;
        String roundUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "round_action_user_uid":
                    roundActionUserUid = item.getValue();
                    break;
                case "round_uid":
                    roundUid = item.getValue();
                    break;
            }
        }

        if (roundUid == null || roundActionUserUid == null) {
            return;
        }

        // A round not yet stored locally is always accepted. A stored one must allow the
        // transition from its current state to "gaming_g2".
        WrzRound round = RoundDao.getRoundByUid(roundUid);
        if (round != null && !WrzRoundManager.inspectRoundTransition(round.state, "gaming_g2")) {
            return;
        }

        DeferredObject<WrzRoundDTO, String,Void> roundDeferred = new DeferredObject<>();
        roundManager.getRound(roundDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), roundUid);

        roundDeferred.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {

                WrzRound r = DtoEntityAdapter.createRoundFromDTO(result);
                // Stores the fetched round before its game is looked up by the round's gameUid.
                RoundDao.createOrUpdate(r, result.getWrzGame().getId());

                WrzGame g = GameDao.getGameByUid(r.gameUid);
                if (g != null) {
                    g.state = "gaming";
                    g.save();
                }

                MessageBus bus = new MessageBus("ROUND_GAMING_G2", r.uid, null);
                WrzEventBus.getEventBus().post(bus);
            }
        });
    }

    /**
     * Same flow as the G2 variant, but it checks the transition to "gaming_g1" and posts
     * "ROUND_GAMING_G1".
     */
    private void handleGamingRound_G1(ArrayList<WrzPayloadAdditionalData> items) {
        String roundActionUserUid = null;
        String roundUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "round_action_user_uid":
                    roundActionUserUid = item.getValue();
                    break;
                case "round_uid":
                    roundUid = item.getValue();
                    break;
            }
        }

        if (roundUid == null || roundActionUserUid == null) {
            return;
        }

        // An unknown round passes; a known round must allow the move to "gaming_g1".
        WrzRound round = RoundDao.getRoundByUid(roundUid);
        if (round != null && !WrzRoundManager.inspectRoundTransition(round.state, "gaming_g1")) {
            return;
        }

        DeferredObject<WrzRoundDTO, String,Void> roundDeferred = new DeferredObject<>();
        roundManager.getRound(roundDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), roundUid);

        roundDeferred.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {
                WrzRound r = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(r, result.getWrzGame().getId());

                WrzGame g = GameDao.getGameByUid(r.gameUid);
                if (g != null) {
                    g.state = "gaming";
                    g.save();
                }

                MessageBus bus = new MessageBus("ROUND_GAMING_G1", r.uid, null);
                WrzEventBus.getEventBus().post(bus);
            }
        });
    }

    /**
     * Records that the acting user finished a round in phase G2. It refreshes the round, loads
     * that user, sets the round to "complete_g2", notifies and posts "ROUND_COMPLETE_G2" with the
     * user DTO and round uid.
     */
    private void handleCompleteRound_G2(ArrayList<WrzPayloadAdditionalData> items) {
        String roundActionUserUid = null;
        String roundUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "round_action_user_uid":
                    roundActionUserUid = item.getValue();
                    break;
                case "round_uid":
                    roundUid = item.getValue();
                    break;
            }
        }

        if (roundUid == null || roundActionUserUid == null) {
            return;
        }

        WrzRound round = RoundDao.getRoundByUid(roundUid);
        // A stored round whose state cannot move to "complete_g2" makes the handler stop before
        // any request.
        if (round != null && !WrzRoundManager.inspectRoundTransition(round.state, "complete_g2")) {
            return;
        }

        DeferredObject<WrzRoundDTO, String,Void> roundDeferred = new DeferredObject<>();
        roundManager.getRound(roundDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), roundUid);

        // Captured for the nested callbacks: the acting user to fetch and the round to update
        // afterwards.
        final String userUid = roundActionUserUid;
        final String cachedRoundUid = roundUid;

        roundDeferred.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {
                WrzRound r = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(r, result.getWrzGame().getId());

                DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
                userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), userUid);

                userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        // Re-read after the refresh stored by the outer callback, then moved to
                        // "complete_g2" locally.
                        WrzRound round = RoundDao.getRoundByUid(cachedRoundUid);
                        round.state = "complete_g2";
                        round.save();

                        String appName  = getString(R.string.app_name);
                        String text = getString(R.string.round_complete);

                        // For user "Ann" and round 2 the text is "Ann <round_complete_middle> 2".
                        String msg = result.getUserName() + " " + getString(R.string.round_complete_middle) + " " +
                                Integer.toString(round.number);

                        WrzGame g = GameDao.getGameByUid(round.gameUid);

                        // A missing local game gets no persisted ID; the call below then uses a
                        // one-off time-based ID.
                        if (g != null && g.notificationGroup == null){
                            g.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);;
                            g.save();
                        }

                        // With a stored game, round notifications share the game's ID and replace
                        // each other; without one, each notification stands alone.
                        prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, g != null ? g.notificationGroup : (int)(System.currentTimeMillis() % Integer.MAX_VALUE), NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                        MessageBus bus = new MessageBus("ROUND_COMPLETE_G2", result, cachedRoundUid);
                        WrzEventBus.getEventBus().post(bus);
                    }
                });
            }
        });

    }

    /**
     * Same flow as the G2 variant, but it checks and sets "complete_g1" and posts
     * "ROUND_COMPLETE_G1".
     */
    private void handleCompleteRound_G1(ArrayList<WrzPayloadAdditionalData> items) {
        String roundActionUserUid = null;
        String roundUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "round_action_user_uid":
                    roundActionUserUid = item.getValue();
                    break;
                case "round_uid":
                    roundUid = item.getValue();
                    break;
            }
        }

        if (roundUid == null || roundActionUserUid == null) {
            return;
        }

        WrzRound roundB = RoundDao.getRoundByUid(roundUid);
        // An unknown round passes; a known round must allow the move to "complete_g1".
        if (roundB != null && !WrzRoundManager.inspectRoundTransition(roundB.state, "complete_g1")) {
            return;
        }

        DeferredObject<WrzRoundDTO, String,Void> roundDeferred = new DeferredObject<>();
        roundManager.getRound(roundDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), roundUid);

        final String userUid = roundActionUserUid;
        final String cachedRoundUid = roundUid;

        roundDeferred.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {

                WrzRound r = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(r, result.getWrzGame().getId());

                DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
                userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), userUid);

                userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        WrzRound round = RoundDao.getRoundByUid(cachedRoundUid);
                        round.state = "complete_g1";
                        round.save();

                        String appName  = getString(R.string.app_name);
                        String text = getString(R.string.round_complete);

                        String msg = result.getUserName() + " " + getString(R.string.round_complete_middle) + " " +
                                Integer.toString(round.number);

                        WrzGame g = GameDao.getGameByUid(round.gameUid);

                        if (g != null && g.notificationGroup == null){
                            g.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
                            g.save();
                        }

                        prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, g != null ? g.notificationGroup : (int)(System.currentTimeMillis() % Integer.MAX_VALUE), NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                        MessageBus bus = new MessageBus("ROUND_COMPLETE_G1", result, cachedRoundUid);
                        WrzEventBus.getEventBus().post(bus);
                    }
                });
            }
        });
    }

    /**
     * Handles a refused invitation. The game must be stored locally and allowed to move to
     * "refused". The refuser is loaded, then the game is marked refused, a notification is posted
     * and a "REFUSED" event is sent.
     */
    private void handleRefused(ArrayList<WrzPayloadAdditionalData> items) {
        String refuserUid = null;
        String gameUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "refuser_uid":
                    refuserUid = item.getValue();
                    break;
                case "game_uid":
                    gameUid = item.getValue();
                    break;
            }
        }

        if (gameUid == null || refuserUid == null) {
            return;
        }

        WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }

        // The transition is checked before the request so an already-ended game makes no network
        // call.
        if (!WrzGameManager.inspectGameTransition(game.state, "refused")) {
            return;
        }

        DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
        userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), refuserUid);

        final String cachedUid = gameUid;

        userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                // Re-read by uid inside the callback so the latest stored copy is updated; if the
                // game is gone by then, nothing happens.
                WrzGame game = GameDao.getGameByUid(cachedUid);

                if (game != null) {
                    game.state = "refused";
                    // "none" is non-empty, so the isEmpty checks that trigger fetchChallengerUid
                    // elsewhere will not fire for this game.
                    game.challengerFirebaseUid = "none";
                    game.save();

                    // The group ID is assigned once and saved, so a second save follows the state
                    // save.
                    if (game.notificationGroup == null){
                        game.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
                        game.save();
                    }

                    String appName  = getString(R.string.app_name);
                    String text = getString(R.string.game_refused);
                    String msg = result.getUserName() + " " + getString(R.string.game_refused_suffix);

                    prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                    MessageBus bus = new MessageBus("REFUSED", result, cachedUid);
                    WrzEventBus.getEventBus().post(bus);
                }
            }
        });
    }

    /**
     * Handles a random-match game. Nothing local is checked: the game is fetched, saved, its
     * challenger's Firebase id is resolved if missing, and the challenger is loaded for a
     * notification. No bus event is posted.
     */
    private void handleRandom(ArrayList<WrzPayloadAdditionalData> items) {
        String game_uid = null;
        String game_G2_uid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "game_G2_uid":
                    game_G2_uid = item.getValue();
                    break;
                case "game_uid":
                    game_uid = item.getValue();
                    break;
            }
        }

        // "game_G2_uid" must be present, though only "game_uid" is used afterwards.
        if (game_uid == null || game_G2_uid == null) {
            return;
        }

        final DeferredObject<WrzGameDTO, String,Void> gameDeferred = new DeferredObject<>();
        gameManager.getGame(gameDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), game_uid);

        gameDeferred.promise().then(new DoneCallback<WrzGameDTO>() {
            @Override
            public void onDone(WrzGameDTO result) {
                // The fetched game overwrites or creates the local record before the challenger
                // lookup.
                WrzGame game = DtoEntityAdapter.createGameFromDTO(result);
                game.save();

                if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                    // Runs asynchronously; the Firebase id is saved later by the listener in
                    // fetchChallengerUid.
                    fetchChallengerUid(game);
                }

                final DeferredObject<WrzUserDTO, String,Void> userDeferred = new DeferredObject<>();
                userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null), game.challengerUid);

                userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        String appName  = getString(R.string.app_name);
                        String text     = getString(R.string.game_new_challenge);

                        // A fresh time-based ID is not stored on the game, so later notifications
                        // for this game do not replace this one.
                        prepareNotification(result.getUserName(), result.getId(), result.getPictureLink(), text, appName, (int)(System.currentTimeMillis() % Integer.MAX_VALUE), NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                    }
                });

            }
        });
    }

    /**
     * Handles a rejected game. The game must be stored locally and allowed to move to "rejected";
     * the rejector is then loaded, the game is updated, a notification is posted and a "REJECTED"
     * event is sent.
     */
    private void handleReject(ArrayList<WrzPayloadAdditionalData> items) {
        String rejectorUid = null;
        String gameUid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "rejector_uid":
                    rejectorUid = item.getValue();
                    break;
                case "game_uid":
                    gameUid = item.getValue();
                    break;
            }
        }

        if (gameUid == null || rejectorUid == null) {
            return;
        }

        WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }

        // Transition checked before the network call, as in handleRefused.
        if (!WrzGameManager.inspectGameTransition(game.state, "rejected")) {
            return;
        }

        DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
        userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), rejectorUid);

        final String cachedUid = gameUid;

        userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                // Unlike handleRefused, this updates the instance loaded before the request rather
                // than re-reading it by uid.
                game.state = "rejected";
                // The non-empty "none" marker stops later isEmpty checks from resolving a Firebase
                // id for this game.
                game.challengerFirebaseUid = "none";
                game.save();

                if (game.notificationGroup == null){
                    game.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
                    game.save();
                }

                String appName  = getString(R.string.app_name);
                String text = getString(R.string.game_rejected);
                String msg = getString(R.string.game_rejected_prefix) + " " + result.getUserName();

                prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                MessageBus bus = new MessageBus("REJECTED", result, cachedUid);
                WrzEventBus.getEventBus().post(bus);
            }
        });
    }

    /**
     * Handles an accepted invitation. The local game must allow "accepted"; the accepting user
     * named by "game_G2_uid" is loaded and copied into the game's challenger fields. The
     * challenger's Firebase id is resolved if missing, then a notification and an "ACCEPTED" event
     * follow.
     */
    private void handleAccepted(ArrayList<WrzPayloadAdditionalData> items) {
        String game_uid = null;
        String game_G2_uid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "game_G2_uid":
                    game_G2_uid = item.getValue();
                    break;
                case "game_uid":
                    game_uid = item.getValue();
                    break;
            }
        }

        if (game_uid == null || game_G2_uid == null) {
            return;
        }

        WrzGame game = GameDao.getGameByUid(game_uid);
        if (game == null) {
            return;
        }

        if (!WrzGameManager.inspectGameTransition(game.state, "accepted")) {
            return;
        }

        DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
        userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), game_G2_uid);

        final String cachedUid = game_uid;

        userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {

                // The challenger fields are filled from the fetched user and saved before
                // fetchChallengerUid, which returns early when challengerUid is empty.
                game.challengerUid = result.getUid();
                game.challengerName = result.getUserName();
                game.challengerPictureLink = result.getPictureLink();
                game.state = "accepted";
                game.save();

                // Runs after challengerUid is set above, so the lookup has an id to resolve.
                if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                    fetchChallengerUid(game);
                }

                // A game gets one persisted notification ID, so its later notifications replace
                // this one.
                if (game.notificationGroup == null){
                    game.notificationGroup = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);;
                    game.save();
                }

                String appName  = getString(R.string.app_name);
                String text = getString(R.string.game_accepted);
                String msg = result.getUserName() + " " + getString(R.string.game_accepted_suffix);

                prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                MessageBus bus = new MessageBus("ACCEPTED", result, cachedUid);
                WrzEventBus.getEventBus().post(bus);
            }
        });
    }

    /**
     * Handles an invitation to a game not yet stored. The inviter from "game_G1_uid" is loaded
     * first, then the game, which is saved; a notification and an "INVITED" event follow.
     */
    private void handleInvite(ArrayList<WrzPayloadAdditionalData> items) {
        String game_uid = null;
        String game_G1_uid = null;

        for (WrzPayloadAdditionalData item : items) {
            String name = item.getName();

            switch (name) {
                case "game_G1_uid":
                    game_G1_uid = item.getValue();
                    break;
                case "game_uid":
                    game_uid = item.getValue();
                    break;
            }
        }

        if (game_uid == null || game_G1_uid == null) {
            return;
        }

        // Skip games that are already stored locally
        final WrzGame existingGame = GameDao.getGameByUid(game_uid);
        // A redelivered invite for an already-stored game stops here, so it is not notified twice.
        if (existingGame != null)
        {
            return;
        }

        // The game request starts only after the inviter has loaded, so a failed user fetch means
        // the game is never stored.
        final DeferredObject<WrzUserDTO, String, Void> userDeferred = new DeferredObject<>();
        userManager.getUser(userDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), game_G1_uid);

        final String cachedUid = game_uid;

        userDeferred.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(final WrzUserDTO result) {
                String appName  = getString(R.string.app_name);
                String text     = getString(R.string.game_new);
                // The inviter's name is the whole notification body.
                final String msg      = result.getUserName();

                final DeferredObject<WrzGameDTO, String, Void> gameDeferred = new DeferredObject<WrzGameDTO, String, Void>();
                gameManager.getGame(gameDeferred, BaseRestAdapter.FOREGROUND,"Bearer " + prefs.getString("wirzAccessToken", null), cachedUid);

                gameDeferred.promise().then(new DoneCallback<WrzGameDTO>() {
                    @Override
                    public void onDone(final WrzGameDTO gameResult) {

                        // Saved before the Firebase lookup so the listener there updates a stored
                        // record.
                        WrzGame game = DtoEntityAdapter.createGameFromDTO(gameResult);
                        game.save();

                        if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                            fetchChallengerUid(game);
                        }

                        // The same ID is used for the notification and sent as a string in the
                        // "INVITED" event, tying the two together.
                        int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                        prepareNotification(msg, result.getId(), result.getPictureLink(), text, appName, requestCode,
                                NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);

                        MessageBus bus = new MessageBus("INVITED", result, cachedUid, Integer.toString(requestCode));
                        WrzEventBus.getEventBus().post(bus);
                    }
                });
            }
        });
    }

    /**
     * Skips posting when "notifications" or "foreground" is true. Otherwise it builds a reentry
     * intent carrying the raw payload and current time, and posts directly when there is no image
     * URL or after an avatar download when there is one.
     */
    private void prepareNotification(String msg, String player_uid, String imageUrl, String title, String ticker, Integer requestCode,
                                     String notificationChannelId, String notificationChannelName) {
        if (prefs.getBoolean("notifications", false)) {
            return;
        }

        // When the "foreground" preference is set, no system notification is posted. The caller
        // still posts its bus event afterwards, because this method simply returns.
        if (prefs.getBoolean("foreground", false)) {
            Log.i("GcmUserService", "IsInForeground");
            return;
        }

        // Reads the field msg, the raw payload, not the msg parameter that holds the notification
        // text.
        Intent intent = new IntentBuilder()
                .context(GCMUserService.this)
                .activity(WirzActivity.class)
                .action("REENTRY")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .extra("payload", this.msg)
                .extra("time", DateTimeUtils.getStringFromDateTime(DateTime.now()))
                .build();

        // This ID keys only the PendingIntent; requestCode is used as the notification ID.
        int requestId = (int )(System.currentTimeMillis() % Integer.MAX_VALUE);

        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), requestId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Any non-null URL goes to the download path, which always posts on the game channel. An
        // empty or unreachable URL yields a null bitmap and a notification without a large icon.
        if (imageUrl != null) {
            DownloadImagesTask task = new DownloadImagesTask(title, requestCode, msg, ticker, contentIntent, player_uid);
            task.execute(imageUrl);
        } else {
            fireNotification(msg, player_uid, title, ticker, requestCode, contentIntent, null, notificationChannelId, notificationChannelName);
        }
    }

    /**
     * Builds and posts one notification. The player uid is the group key so notifications from one
     * player bundle together, and requestCode is the notification ID, so an equal ID replaces the
     * earlier notification.
     */
    private void fireNotification(String notification, String userUid, String title, String ticker, Integer requestCode, PendingIntent contentIntent, Bitmap bitmap, String notificationChannelId, String notificationChannelName) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // API 26+ needs the channel to exist before the builder uses it; re-creating an existing
        // channel keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(notificationChannelName);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, notificationChannelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setTicker(ticker)
                 .setGroup(userUid) /* Group notifications ! */
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setSummaryText(getString(R.string.application_name))
                        .bigText(notification))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(notification);


        // The large icon is optional; without it only the small icon is shown.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // requestCode is unboxed to an int here.
        manager.notify(requestCode, builder.build());
    }

    /**
     * Downloads an avatar on a background thread and posts the notification on the main thread in
     * onPostExecute. The class is non-static so it can call fireNotification on this service.
     */
    private class DownloadImagesTask extends AsyncTask<String, Void, Bitmap>
    {
        private String notification;
        private String title;
        /**
         * Stored as int, so the Integer requestCode is unboxed when the task is created.
         */
        private int notificationId;
        private PendingIntent contentIntent;
        private String ticker;
        private String userUid;

        DownloadImagesTask(String title, int notificationId, String notification, String ticker, PendingIntent contentIntent, String userUid) {
            this.title = title;
            this.notificationId = notificationId;
            this.notification = notification;
            this.ticker = ticker;
            this.contentIntent = contentIntent;
            this.userUid = userUid;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used, matching the single argument passed to execute.
            return download(urls[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A null bitmap from a failed download still posts the notification, only without a
            // large icon.
            fireNotification(notification, userUid, title, ticker, notificationId, contentIntent, bitmap, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
        }

        /**
         * The nested finally blocks close the stream before disconnecting, even when decoding
         * throws. Any exception is printed and turned into a null result.
         */
        private Bitmap download(String url) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                Bitmap myBitmap;
                try {
                    InputStream inputStream = connection.getInputStream();
                    try {
                        myBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }

                // decodeStream returns null for data it cannot decode, and then no cropping is
                // attempted.
                if (myBitmap != null) {
                    return getCircleBitmap(myBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Crops to an oval by drawing an opaque shape and then the bitmap with SRC_IN, so only
         * pixels inside the shape survive. Red serves only as a mask colour and never shows. A
         * 100x60 source gives a 100x60 ellipse, not a circle.
         */
        private Bitmap getCircleBitmap(Bitmap bitmap) {
            // ARGB_8888 gives the output an alpha channel, so the area outside the oval can stay
            // transparent.
            final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(output);

            final int color = Color.RED;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The decoded source is referenced only here, so its memory is released once it has
            // been copied.
            bitmap.recycle();

            return output;
        }
    }

    /**
     * Looks up the Firebase id for the game's challenger and saves it on the given game when the
     * task succeeds. A failed task is ignored, and a game without challengerUid is skipped.
     */
    private void fetchChallengerUid(final WrzGame game) {
        if (TextUtils.isEmpty(game.challengerUid)) {
            return;
        }

        FirebaseChatManager manager = new FirebaseChatManager();
        Task<String> task = manager.getIdFromIds(game.challengerUid);
        // The listener runs later and mutates the same game instance the caller passed in, then
        // saves it.
        task.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    game.challengerFirebaseUid = task.getResult();
                    game.save();
                }
            }
        });
    }
}
