/*
 * Handles a push payload delivered as a scheduled job: onStartJob runs doJob on an AsyncTask,
 * doJob parses a JSON list of name/value pairs from the job extras, and sendNotification
 * dispatches on the first pair's "type" value to one handler per event kind. Game and round
 * handlers check the locally stored state, fetch fresh data through the REST managers with the
 * saved bearer token, save the result, post a MessageBus event and show a notification. doJob must
 * run first, because it sets the shared prefs and msg fields that every handler and notification
 * builder reads. Notifications go through prepareNotification, an optional picture download, and
 * fireNotification; badge notifications use sendBadgeNotification.
 */
package com.melveren.core.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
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
 * The Firebase JobDispatcher calls onStartJob and, when it returns true, keeps the job open until
 * jobFinished is reported.
 */
public class GCMUserJobService extends JobService {
    private static final String TAG = "GCMUserService";

    /**
     * Each channel id and name pair is registered through createNotificationChannel just before a
     * notification is posted, so the first post on a device creates the channel. Game events use
     * the game pair and badges use their own pair.
     */
    private static final String NOTIFICATION_GAME_CHANNEL_ID = "wirz_game_channel_id";
    private static final String NOTIFICATION_ADV_CHANNEL_ID = "wirz_adv_channel_id";
    private static final String NOTIFICATION_BADGE_CHANNEL_ID = "wirz_badge_channel_id";
    private static final String NOTIFICATION_GAME_CHANNEL_NAME = "Game channel";
    private static final String NOTIFICATION_ADV_CHANNEL_NAME = "ADV channel";
    private static final String NOTIFICATION_BADGE_CHANNEL_NAME = "Badge channel";

    /**
     * Created anew in each doJob call, after the account checks pass. The handlers use them to
     * fetch users, games and rounds by uid.
     */
    private UserManager userManager;
    private GameManager gameManager;
    private RoundManager roundManager;

    /**
     * Raw JSON of the current payload. Notification intents carry it back to WirzActivity as the
     * "payload" extra. Each job that has additional data overwrites it.
     */
    private String msg;

    /**
     * Kept so that onStopJob can cancel the work that onStartJob started.
     */
    private AsyncTask mBackgroundTask;
    /**
     * Default shared preferences, loaded at the start of doJob. Every handler and notification
     * method reads the access token and the "notifications" and "foreground" flags from this
     * field, so none of them may run before doJob has set it.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // doJob reads storage and parses JSON, so it runs off the main thread. onPostExecute then
        // reports completion with needsReschedule set to false, so the dispatcher does not retry
        // the job.
        mBackgroundTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The job extras are passed straight through; doJob finds the push payload inside
                // them.
                doJob(jobParameters.getExtras());
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                jobFinished(jobParameters, false);
                Log.i("Schedule", "onPostExecuteJob");
            }
        };
        mBackgroundTask.execute();
        // Returning true tells the dispatcher that work is still running, so it holds the job open
        // until the jobFinished call in onPostExecute.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // cancel(true) interrupts the worker thread. A cancelled AsyncTask does not call
        // onPostExecute, so jobFinished is not reported for this run.
        if (mBackgroundTask != null) {
            mBackgroundTask.cancel(true);
        }
        Log.i("TAG", "onStopJob");

        // Returning false tells the dispatcher not to retry the job after it was stopped.
        return false;
    }

    protected void doJob(Bundle notificationData) {
        // Read at the start of each job rather than in onCreate, so every run sees the current
        // login and settings.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Log.i(TAG, "Received new private message");
        // Do not send guest user's notification
        String accessToken = prefs.getString("wirzAccessToken", null);
        if (accessToken == null || accessToken.isEmpty()) {
            return;
        }
        // When the "notifications" preference is true, the whole payload is dropped and no state
        // is saved. Each notification builder checks the same flag again.
        if (prefs.getBoolean("notifications", false)) {
            return;
        }

        userManager = new UserManager();
        gameManager = new GameManager();
        roundManager = new RoundManager();

        // Expected shape: the extras hold a Bundle "EXTRA_BUNDLE" whose "additionalDatas" string
        // is a JSON array such as
        // [{"name":"type","value":"badge"},{"name":"new_badge","value":"7"}]. Without that bundle
        // nothing happens.
        Bundle bundle = notificationData.getBundle("EXTRA_BUNDLE");
        if (bundle != null) {
            String jsonDatas = bundle.getString("additionalDatas");
            if (jsonDatas != null) {
                msg = jsonDatas;
                // The TypeToken keeps the generic element type, so Gson builds
                // WrzPayloadAdditionalData objects instead of maps. Malformed JSON makes Gson
                // throw a JsonSyntaxException out of doJob.
                Type type = new TypeToken<List<WrzPayloadAdditionalData>>() {
                }.getType();
                ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData = new Gson().fromJson(jsonDatas, type);
                sendNotification(wrzPayloadAdditionalData);
            } else {
                notificationData.getString("EXTRA_TITLE");
                String content = notificationData.getString("EXTRA_BODY");
                notificationData.getBundle("EXTRA_BUNDLE");
                TextUtils.isEmpty(content);
            }
        }
    }

    /**
     * The type pair must be the first element; its position matters here, while each handler
     * searches the whole list for its own keys. A null or empty list is ignored, and a type value
     * that matches no case falls through the switch with no effect.
     */
    private void sendNotification(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        if (wrzPayloadAdditionalData == null || wrzPayloadAdditionalData.size() <= 0 ||
                !wrzPayloadAdditionalData.get(0).getName().equals("type")) {
            return;
        }
        String type = wrzPayloadAdditionalData.get(0).getValue();
        switch (type) {
            case "random": {
                Log.e(TAG, "random");
                handleRandom(wrzPayloadAdditionalData);
                break;
            }
            case "invite": {
                Log.e(TAG, "invite");
                handleInvite(wrzPayloadAdditionalData);
                break;
            }
            case "accepted": {
                Log.e(TAG, "accepted");
                handleAccepted(wrzPayloadAdditionalData);
                break;
            }
            case "refused": {
                Log.e(TAG, "refused");
                handleRefused(wrzPayloadAdditionalData);
                break;
            }
            case "rejected": {
                Log.e(TAG, "rejected");
                handleReject(wrzPayloadAdditionalData);
                break;
            }
            case "complete_g1": {
                Log.e(TAG, "complete_g1");
                handleCompleteRound_G1(wrzPayloadAdditionalData);
                break;
            }
            case "complete_g2": {
                Log.e(TAG, "complete_g2");
                handleCompleteRound_G2(wrzPayloadAdditionalData);
                break;
            }
            case "gaming_g1": {
                Log.e(TAG, "gaming_g1");
                handleGamingRound_G1(wrzPayloadAdditionalData);
                break;
            }
            case "gaming_g2": {
                Log.e(TAG, "gaming_g2");
                handleGamingRound_G2(wrzPayloadAdditionalData);
                break;
            }
            case "complete": {
                Log.e(TAG, "complete");
                handleCompleted(wrzPayloadAdditionalData);
                break;
            }
            case "level": {
                Log.e(TAG, "level");
                handleLevel(wrzPayloadAdditionalData);
                break;
            }
            case "badge": {
                Log.e(TAG, "badge");
                handleBadge(wrzPayloadAdditionalData);
                break;
            }
        }
    }

    /**
     * Shows a notification for a newly reached badge, once per badge.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleBadge(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // -1 means no badge id was found. If several new_badge pairs appear, the last one wins.
        // Integer.valueOf throws NumberFormatException on a non-numeric value, and this service
        // does not catch it.
        int badgeId = -1;
        for (WrzPayloadAdditionalData data : wrzPayloadAdditionalData) {
            switch (data.getName()) {
                case "new_badge":
                    badgeId = Integer.valueOf(data.getValue());
                    break;
            }
        }
        if (badgeId == -1) {
            return;
        }


        // Dedup key: badge 7 gives "Badge_7". A stored RealmNotification with that hash means the
        // badge was already handled, so a repeated push for it is dropped. The record is written
        // before the badge model is looked up, so a badge missing from the cache is still marked
        // as seen.
        String hash = "Badge_" + badgeId;
        RealmFactory realmFactory = new RealmFactory();
        // This realm is closed on both paths; the early return closes it before leaving.
        Realm notificationRealm = realmFactory.getNotificationRealm();
        RealmNotification realmNotification =
                notificationRealm.where(RealmNotification.class)
                        .equalTo("hash", hash).findFirst();
        if (realmNotification != null) {
            notificationRealm.close();
            return;
        }
        notificationRealm.beginTransaction();
        RealmNotification notification = new RealmNotification();
        notification.setHash(hash);
        notification.setContent(hash);
        // The write has to sit between beginTransaction and commitTransaction, and it is committed
        // before the realm is closed.
        notificationRealm.copyToRealmOrUpdate(notification);
        notificationRealm.commitTransaction();
        notificationRealm.close();

        // In a new process the cache is filled here, before the badges tab ever built it.
        BadgeHelper.getInstance(this);
        // badgeCaches maps a badge id to its model. An id with no model ends the method without a
        // notification.
        BadgeModel badge = BadgeHelper.badgeCaches.get(badgeId);
        if (badge == null) {
            return;
        }

        final String title;
        // A title that begins with "@" names a string resource, so "@badge_gold" is looked up as
        // the string badge_gold. getIdentifier returns 0 when no such resource exists, and then
        // the raw title, "@" included, is shown.
        if (badge.title.startsWith("@")) {
            int id = App.getContext().getResources().getIdentifier(
                    badge.title.substring(1),
                    "string",
                    getPackageName());
            if (id != 0) {
                title = getString(id);
            } else {
                title = badge.title;
            }
        } else {
            title = badge.title;
        }
        final String content;
        // Only a subtitle that resolves to a string resource is appended, which gives "Title -
        // Subtitle". A plain-text subtitle or an unresolved one leaves the content as the title
        // alone.
        if (!TextUtils.isEmpty(badge.subtitle) && badge.subtitle.startsWith("@")) {
            int id = App.getContext().getResources().getIdentifier(
                    badge.subtitle.substring(1),
                    "string",
                    getPackageName());
            if (id != 0) {
                content = title + " - " + getString(id);
            } else {
                content = title;
            }
        } else {
            content = title;
        }

        // badge.icon is a drawable resource name. If it does not resolve, icon stays null and the
        // notification shows no large icon.
        int resId = App.getContext().getResources().getIdentifier(badge.icon,
                "drawable", App.getContext().getPackageName());
        Bitmap icon = null;
        if (resId != 0) {
            icon = BitmapFactory.decodeResource(getResources(), resId);
        }

        // The text is the reached_badge string, ": " and the content; for content "Gold" it ends
        // in ": Gold". The notification is grouped under "badges", and a tap opens
        // BadgeDetailsActivity for this badge id.
        sendBadgeNotification(getString(R.string.congratulations),
                getString(R.string.reached_badge) + ": " + content,
                icon,
                "badges",
                "Badge",
                badgeId);

    }

    private void handleLevel(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // level stays -1 and label stays empty unless the payload carries new_level and
        // new_level_label. Both are required before anything is stored or shown.
        int level = -1;
        String label = "";
        for (WrzPayloadAdditionalData data : wrzPayloadAdditionalData) {
            switch (data.getName()) {
                case "new_level":
                    level = Integer.valueOf(data.getValue());
                    break;
                case "new_level_label":
                    label = data.getValue();
                    break;
            }
        }
        if (level == -1 || label == null || label.isEmpty()) {
            return;
        }

        // The stored statistic is updated and saved before the notification flag is checked, so
        // the local level changes even when notifications are off.
        final WrzStatistic wrzStatistic = StatisticDao.getStatistic();

        if (wrzStatistic != null) {
            wrzStatistic.level = level;
            wrzStatistic.save();
        }

        WrzUser user = UserDao.getMe();
        if (user != null) {
            user.skill = label;
        }

        String title = getString(R.string.app_name);
        String ticker = getString(R.string.app_name);
        // Spaces are removed and the letters are upper-cased, so the label "Gold Master" yields
        // the prefix followed by "GOLDMASTER".
        String m = getString(R.string.level_reached_prefix) + " " + label.replace(" ", "").toUpperCase();
        // When this flag is true, the method returns before the LEVEL event is posted and before
        // the user is refreshed, so both of those steps also depend on the flag.
        boolean fcmDeactivated = prefs.getBoolean("notifications", false);
        if (fcmDeactivated) {
            return;
        }
        // The intent reopens WirzActivity with the action REENTRY. FLAG_ACTIVITY_CLEAR_TOP brings
        // a running instance to the top instead of stacking a new one, and the raw payload goes
        // along as "payload".
        Intent intent = new IntentBuilder()
                .context(this)
                .activity(WirzActivity.class)
                .action("REENTRY")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .extra("payload", msg)
                .build();

        String[] split = label.split(" ");
        String skillStr = null;
        if (split.length == 2) {
            skillStr = split[0];
        }
        if (skillStr == null) {
            skillStr = "" + label.charAt(0);
        }
        if (!TextUtils.isEmpty(skillStr)) {
            WrzUserManager.Skill levelSkill = WrzUserManager.getLevel(skillStr.toLowerCase());
            if (levelSkill != null && levelSkill.pictureRes != -1) {
                int skillPictureRes = levelSkill.pictureRes;
            }
        }
        // This is a time-based request code. Taking it modulo Integer.MAX_VALUE keeps the long
        // within int range before the cast; for example, 2,147,483,650 ms gives 3. Distinct
        // request codes keep FLAG_UPDATE_CURRENT from overwriting the extras of an earlier pending
        // intent for the same activity.
        int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The notification id and group key are fixed values, so a new level notification replaces
        // one that is still showing instead of adding another. There is no picture, so the text
        // goes straight to fireNotification.
        fireNotification(m, "982778", title, ticker,
                4452, contentIntent, null, NOTIFICATION_GAME_CHANNEL_ID,
                NOTIFICATION_GAME_CHANNEL_NAME);

        // Posted after the notification, with the label as data. The user record is then fetched
        // again from the server with the stored token.
        MessageBus m2 = new MessageBus("LEVEL", label, null);
        WrzEventBus.getEventBus().post(m2);
        new WrzUserManager().fetchOnlyUser(prefs.getString("wirzAccessToken", null));

    }

    /**
     * Unlike prepareNotification, this method does not check the "foreground" preference, so badge
     * notifications appear even while that flag is set.
     */
    private void sendBadgeNotification(String title, String message, Bitmap icon,
                                       String group, String ticker, int badgeId) {
        boolean fcmDeactivated = prefs.getBoolean("notifications", false);
        if (fcmDeactivated) {
            return;
        }

        // The badge id extra tells BadgeDetailsActivity which badge to show.
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a service context.
        Intent intent = new IntentBuilder()
                .context(this)
                .activity(BadgeDetailsActivity.class)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .extra("badgeId", badgeId)
                .build();

        // Each badge notification gets its own time-based value, used both as the pending intent
        // request code and as the notify id, so several badges stay visible side by side.
        int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder;
        NotificationManager mNotifyMgr =
                (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel id that is already
        // registered keeps the existing channel, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(NOTIFICATION_BADGE_CHANNEL_ID, NOTIFICATION_BADGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager.
            mChannel.setDescription(NOTIFICATION_BADGE_CHANNEL_NAME);
            mNotifyMgr.createNotificationChannel(mChannel);
            // Create notification builder with a channel
            notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_BADGE_CHANNEL_ID);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        // BigTextStyle lets a long message expand beyond one line. setAutoCancel removes the
        // notification when it is tapped, and DEFAULT_ALL applies the device's default sound,
        // vibration and lights.
        notificationBuilder
                .setSmallIcon(R.drawable.ic_badge_notification_icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setGroup(group)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().setSummaryText(getString(R.string.application_name)).bigText(message))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(message);

        if (icon != null) {
            notificationBuilder.setLargeIcon(icon);
        }

        mNotifyMgr.notify(notifId, notificationBuilder.build());
    }

    /**
     * Another player invited us to a new game.
     *
     * @param wrzPayloadAdditionalData additional data
     */
    private void handleInvite(final ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // The inviter's id comes from the "game_G1_uid" pair. Both it and game_uid must be
        // present.
        String gameUid = null;
        String challengerUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("game_G1_uid")) {
                challengerUid = additionalData.getValue();
            } else if (additionalData.getName().equals("game_uid")) {
                gameUid = additionalData.getValue();
            }
        }
        if (gameUid == null || challengerUid == null) {
            return;
        }

        // A game already stored under this uid means the invite was handled before, so a duplicate
        // push shows nothing.
        WrzGame game = GameDao.getGameByUid(gameUid);
        if (game != null) {
            return;
        }

        // Two chained requests run here: the inviter's profile first, then the game. A
        // DoneCallback runs only when its promise resolves, so a failed request ends the chain
        // without saving or notifying.
        DeferredObject deferredObject = new DeferredObject();
        userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                challengerUid);
        final String gameUidFinal = gameUid;
        // The outer callback captures the inviter's profile, so the inner game callback can use
        // its name, id and picture link.
        deferredObject.promise().then((DoneCallback<WrzUserDTO>) dto -> {
            String ticker = getString(R.string.app_name);
            String title = getString(R.string.game_new);
            String m = dto.getUserName();

            DeferredObject deferredObject1 = new DeferredObject();
            gameManager.getGame(deferredObject1, BaseRestAdapter.FOREGROUND,
                    "Bearer " + prefs.getString("wirzAccessToken", null),
                    gameUidFinal);

            deferredObject1.promise().then((DoneCallback<WrzGameDTO>) gameDTO -> {
                // The game is saved before the Firebase lookup, and that lookup saves the same
                // object again when its task succeeds.
                WrzGame game1 = DtoEntityAdapter.createGameFromDTO(gameDTO);
                game1.save();
                if (TextUtils.isEmpty(game1.challengerFirebaseUid)) {
                    fetchChallengerUid(game1);
                }

                // Each invite gets a fresh id, so several invites show separately. The same id is
                // sent as a string in the INVITED event.
                int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

                prepareNotification(m, dto.getId(), dto.getPictureLink(), title, ticker, notifId,
                        NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                MessageBus m1 = new MessageBus("INVITED", dto, gameUidFinal, Integer.toString(notifId));
                WrzEventBus.getEventBus().post(m1);
            });
        });
    }

    /**
     * The invited player accepted our invitation.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleAccepted(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // For an accepted invite, the opponent's id is read from the "game_G2_uid" pair.
        String gameUid = null;
        String challengerUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("game_G2_uid")) {
                challengerUid = additionalData.getValue();
            } else if (additionalData.getName().equals("game_uid")) {
                gameUid = additionalData.getValue();
            }
        }
        if (gameUid == null || challengerUid == null) {
            return;
        }

        // Only games stored locally are updated. WrzGameManager.inspectGameTransition decides from
        // the stored state whether the move to "accepted" is allowed, and a refused move drops the
        // push before any network call.
        final WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }
        // Transition Guard
        if (!WrzGameManager.inspectGameTransition(game.state, "accepted")) {
            return;
        }

        DeferredObject deferredObject = new DeferredObject();
        userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                challengerUid);
        final String gameUidFinal = gameUid;
        deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                // The opponent fields come from the fetched profile, and the state change is saved
                // before the notification is prepared.
                game.challengerUid = result.getUid();
                game.challengerName = result.getUserName();
                game.challengerPictureLink = result.getPictureLink();
                game.state = "accepted";
                game.save();

                if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                    fetchChallengerUid(game);
                }
                // notificationGroup is assigned once per game and then reused as the notify id, so
                // a later notification for the same game replaces the earlier one. The first
                // assignment costs a second save.
                if (game.notificationGroup == null) {
                    game.notificationGroup = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                    game.save();
                }

                String ticker = getString(R.string.app_name);
                String title = getString(R.string.game_accepted);
                String m = result.getUserName() + " " + getString(R.string.game_accepted_suffix);

                // The opponent's id is passed as the group key and the picture link as the image
                // to download.
                prepareNotification(m, result.getId(), result.getPictureLink(), title, ticker,
                        game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                MessageBus m1 = new MessageBus("ACCEPTED", result, gameUidFinal);
                WrzEventBus.getEventBus().post(m1);
            }
        });
    }

    /**
     * Looks up the opponent's chat id from their app uid and saves it on the game when the task
     * succeeds. Nothing happens without a challengerUid, and a failed task leaves the field
     * unchanged. The save runs later, in the task's completion listener.
     */
    private void fetchChallengerUid(WrzGame game) {
        if (TextUtils.isEmpty(game.challengerUid)) {
            return;
        }

        FirebaseChatManager firebaseChatManager = new FirebaseChatManager();
        Task<String> task = firebaseChatManager.getIdFromIds(game.challengerUid);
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

    /**
     * A random opponent launched a challenge for us.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleRandom(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // emitterUid only has to be present. The profile shown comes from the challengerUid of the
        // fetched game.
        String gameUid = null;
        String emitterUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("game_G2_uid")) {
                emitterUid = additionalData.getValue();
            } else if (additionalData.getName().equals("game_uid")) {
                gameUid = additionalData.getValue();
            }
        }
        if (gameUid == null || emitterUid == null) {
            return;
        }

        // There is no local lookup or transition check here. The fetched game is saved whether or
        // not it was stored before, and only a notification follows, with no event posted.
        DeferredObject deferredObject = new DeferredObject();
        gameManager.getGame(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                gameUid);
        deferredObject.promise().then((DoneCallback<WrzGameDTO>) result -> {
            WrzGame game = DtoEntityAdapter.createGameFromDTO(result);
            game.save();
            if (TextUtils.isEmpty(game.challengerFirebaseUid)) {
                fetchChallengerUid(game);
            }

            DeferredObject deferredObject1 = new DeferredObject();
            userManager.getUser(deferredObject1, BaseRestAdapter.FOREGROUND,
                    "Bearer " + prefs.getString("wirzAccessToken", null),
                    game.challengerUid);
            // The profile request needs the saved game's challengerUid, so it is made only after
            // the game has been stored.
            deferredObject1.promise().then((DoneCallback<WrzUserDTO>) result1 -> {

                String ticker = getString(R.string.app_name);
                String title = getString(R.string.game_new_challenge);
                String m = result1.getUserName();

                int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                prepareNotification(m, result1.getId(), result1.getPictureLink(), title, ticker, notifId,
                        NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
            });
        });
    }

    /**
     * The invited player rejected our invitation.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleReject(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // The id of the player who rejected comes from the "rejector_uid" pair.
        String gameUid = null;
        String rejectorUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("rejector_uid")) {
                rejectorUid = additionalData.getValue();
            } else if (additionalData.getName().equals("game_uid")) {
                gameUid = additionalData.getValue();
            }
        }
        if (gameUid == null || rejectorUid == null) {
            return;
        }

        final WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }
        // Transition Guard
        if (!WrzGameManager.inspectGameTransition(game.state, "rejected")) {
            return;
        }

        DeferredObject deferredObject = new DeferredObject();
        userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                rejectorUid);
        final String gameUidFinal = gameUid;
        deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {
                // challengerFirebaseUid is set to the non-empty value "none", so the isEmpty
                // checks in the other handlers do not start fetchChallengerUid for this game.
                game.state = "rejected";
                game.challengerFirebaseUid = "none";
                game.save();

                if (game.notificationGroup == null) {
                    game.notificationGroup = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                    game.save();
                }

                String ticker = getString(R.string.app_name);
                String title = getString(R.string.game_rejected);
                String m = getString(R.string.game_rejected_prefix) + " " + result.getUserName();

                prepareNotification(m, result.getId(), result.getPictureLink(), title, ticker,
                        game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                MessageBus m1 = new MessageBus("REJECTED", result, gameUidFinal);
                WrzEventBus.getEventBus().post(m1);
            }
        });
    }

    /**
     * A player has refused our challenge.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleRefused(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // The id of the player who refused comes from the "refuser_uid" pair.
        String gameUid = null;
        String refuserUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("refuser_uid")) {
                refuserUid = additionalData.getValue();
            } else if (additionalData.getName().equals("game_uid")) {
                gameUid = additionalData.getValue();
            }
        }
        if (gameUid == null || refuserUid == null) {
            return;
        }

        final WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }
        // Transition Guard
        if (!WrzGameManager.inspectGameTransition(game.state, "refused")) {
            return;
        }

        DeferredObject deferredObject = new DeferredObject();
        userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                refuserUid);
        final String gameUidFinal = gameUid;
        deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
            @Override
            public void onDone(WrzUserDTO result) {

                // The game is read again inside the callback, so the save works on the current
                // stored record. If the game was removed in the meantime, nothing is saved or
                // shown.
                final WrzGame game = GameDao.getGameByUid(gameUidFinal);
                if (game != null) {
                    game.state = "refused";
                    game.challengerFirebaseUid = "none";
                    game.save();

                    if (game.notificationGroup == null) {
                        game.notificationGroup = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                        game.save();
                    }

                    String ticker = getString(R.string.app_name);
                    String title = getString(R.string.game_refused);
                    String m = result.getUserName() + " " + getString(R.string.game_refused_suffix);

                    prepareNotification(m, result.getId(), result.getPictureLink(), title, ticker,
                            game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                    MessageBus m1 = new MessageBus("REFUSED", result, gameUidFinal);
                    WrzEventBus.getEventBus().post(m1);
                }

            }
        });
    }

    /**
     * The first player completed a round.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleCompleteRound_G1(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // round_action_user_uid names the player who acted and round_uid names the round. Both are
        // required.
        String roundUid = null;
        String userUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("round_action_user_uid")) {
                userUid = additionalData.getValue();
            } else if (additionalData.getName().equals("round_uid")) {
                roundUid = additionalData.getValue();
            }
        }
        if (roundUid == null || userUid == null) {
            return;
        }

        {
            // The guard applies only when the round is already stored. An unknown round skips the
            // guard and is created from the server copy below.
            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
            if (wrzRound != null) {
                // Transition Guard
                if (!WrzRoundManager.inspectRoundTransition(wrzRound.state, "complete_g1")) {
                    return;
                }
            }
        }

        DeferredObject deferredObject = new DeferredObject();
        roundManager.getRound(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                roundUid);
        final String userUidFinal = userUid;
        final String roundUidFinal = roundUid;
        deferredObject.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO roundResult) {

                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO(roundResult);
                // createOrUpdate links the round to its game through the id of the game inside the
                // DTO.
                RoundDao.createOrUpdate(wrzRound, roundResult.getWrzGame().getId());

                DeferredObject deferredObject = new DeferredObject();
                userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                        "Bearer " + prefs.getString("wirzAccessToken", null),
                        userUidFinal);
                deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        // The round is read again by uid after createOrUpdate, so the state write
                        // reaches the stored record. It is set to complete_g1 only after the
                        // acting user's profile arrives; if that request fails, the state stays as
                        // it came from the server.
                        final WrzRound wrzRound = RoundDao.getRoundByUid(roundUidFinal);
                        wrzRound.state = "complete_g1";
                        wrzRound.save();

                        String ticker = getString(R.string.app_name);
                        String title = getString(R.string.round_complete);
                        // The message joins the acting user's name, the round_complete_middle text
                        // and the round number; name "Sam" and round 2 give "Sam", the middle
                        // text, then "2".
                        String m = result.getUserName() + " " +
                                getString(R.string.round_complete_middle) +
                                " " + Integer.toString(wrzRound.number);

                        // When the round's game exists locally, its notificationGroup becomes
                        // the notification id.
                        WrzGame game = GameDao.getGameByUid(wrzRound.gameUid);
                        // Without a stored game, the time-based id is kept and the notification
                        // stands on its own.
                        int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                        if (game != null) {
                            if (game.notificationGroup == null) {
                                game.notificationGroup = notifId;
                                game.save();
                            }
                            notifId = game.notificationGroup;
                        }
                        prepareNotification(m, result.getId(), result.getPictureLink(), title,
                                ticker, notifId, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                        MessageBus m1 = new MessageBus("ROUND_COMPLETE_G1", result, roundUidFinal);
                        WrzEventBus.getEventBus().post(m1);

                    }
                });

            }
        });
    }

    /**
     * The second player completed a round.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleCompleteRound_G2(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // Same flow as handleCompleteRound_G1, with the guard, the stored state and the event name
        // set for complete_g2.
        String roundUid = null;
        String userUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("round_action_user_uid")) {
                userUid = additionalData.getValue();
            } else if (additionalData.getName().equals("round_uid")) {
                roundUid = additionalData.getValue();
            }
        }
        if (roundUid == null || userUid == null) {
            return;
        }

        {
            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
            if (wrzRound != null) {
                // Transition Guard
                if (!WrzRoundManager.inspectRoundTransition(wrzRound.state, "complete_g2")) {
                    return;
                }
            }
        }

        DeferredObject deferredObject = new DeferredObject();
        roundManager.getRound(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                roundUid);
        final String userUidFinal = userUid;
        final String roundUidFinal = roundUid;
        deferredObject.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO roundResult) {

                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO(roundResult);
                RoundDao.createOrUpdate(wrzRound, roundResult.getWrzGame().getId());

                DeferredObject deferredObject = new DeferredObject();
                userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                        "Bearer " + prefs.getString("wirzAccessToken", null),
                        userUidFinal);

                deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        // The round is read again after createOrUpdate and marked complete_g2
                        // before the notification is built.
                        final WrzRound wrzRound = RoundDao.getRoundByUid(roundUidFinal);
                        wrzRound.state = "complete_g2";
                        wrzRound.save();

                        String ticker = getString(R.string.app_name);
                        String title = getString(R.string.round_complete);
                        String m = result.getUserName() + " " +
                                getString(R.string.round_complete_middle) +
                                " " + Integer.toString(wrzRound.number);

                        // The id is chosen the same way as for the first player: the stored game's
                        // notificationGroup when the game exists, otherwise the time-based id.
                        WrzGame game = GameDao.getGameByUid(wrzRound.gameUid);
                        int notifId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                        if (game != null) {
                            if (game.notificationGroup == null) {
                                game.notificationGroup = notifId;
                                game.save();
                            }
                            notifId = game.notificationGroup;
                        }
                        prepareNotification(m, result.getId(), result.getPictureLink(), title,
                                ticker, notifId, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
                        MessageBus m1 = new MessageBus("ROUND_COMPLETE_G2", result, roundUidFinal);
                        WrzEventBus.getEventBus().post(m1);

                    }
                });

            }
        });
    }

    /**
     * The first player started playing a round.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleGamingRound_G1(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // userUid must be present but is not used after this check. No profile is fetched and no
        // notification is shown for this event.
        String roundUid = null;
        String userUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("round_action_user_uid")) {
                userUid = additionalData.getValue();
            } else if (additionalData.getName().equals("round_uid")) {
                roundUid = additionalData.getValue();
            }
        }
        if (roundUid == null || userUid == null) {
            return;
        }

        {
            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
            if (wrzRound != null) {
                // Transition Guard
                if (!WrzRoundManager.inspectRoundTransition(wrzRound.state, "gaming_g1")) {
                    return;
                }
            }
        }

        DeferredObject deferredObject = new DeferredObject();
        roundManager.getRound(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                roundUid);

        deferredObject.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {
                // After the round is saved, its game is moved to "gaming" without a transition
                // check on the game. ROUND_GAMING_G1 then carries the round uid.
                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(wrzRound, result.getWrzGame().getId());

                WrzGame game = GameDao.getGameByUid(wrzRound.gameUid);
                if (game != null) {
                    game.state = "gaming";
                    game.save();
                }

                MessageBus messageBus = new MessageBus("ROUND_GAMING_G1", wrzRound.uid, null);
                WrzEventBus.getEventBus().post(messageBus);
            }
        });
    }

    /**
     * The second player started playing a round.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleGamingRound_G2(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        // Same flow as the first player's gaming handler, guarded on gaming_g2 and posting
        // ROUND_GAMING_G2.
        String roundUid = null;
        String userUid = null;
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            if (additionalData.getName().equals("round_action_user_uid")) {
                userUid = additionalData.getValue();
            } else if (additionalData.getName().equals("round_uid")) {
                roundUid = additionalData.getValue();
            }
        }
        if (roundUid == null || userUid == null) {
            return;
        }

        {
            WrzRound wrzRound = RoundDao.getRoundByUid(roundUid);
            if (wrzRound != null) {
                // Transition Guard
                if (!WrzRoundManager.inspectRoundTransition(wrzRound.state, "gaming_g2")) {
                    return;
                }
            }
        }

        DeferredObject deferredObject = new DeferredObject();
        roundManager.getRound(deferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                roundUid);

        deferredObject.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {
                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(wrzRound, result.getWrzGame().getId());

                WrzGame game = GameDao.getGameByUid(wrzRound.gameUid);
                if (game != null) {
                    game.state = "gaming";
                    game.save();
                }

                MessageBus messageBus = new MessageBus("ROUND_GAMING_G2", wrzRound.uid, null);
                WrzEventBus.getEventBus().post(messageBus);
            }
        });
    }

    /**
     * The game is over: stores the outcome and notifies it.
     *
     * @param wrzPayloadAdditionalData payload
     */
    private void handleCompleted(ArrayList<WrzPayloadAdditionalData> wrzPayloadAdditionalData) {
        String gameUid = null;
        String winnerUid = null;
        String looserUid = null;
        String score = null;
        // Any of these pairs may be absent. A missing winner or loser is treated as a draw in the
        // callback, and a missing score is passed on as null.
        for (WrzPayloadAdditionalData additionalData : wrzPayloadAdditionalData) {
            switch (additionalData.getName()) {
                case "winner_uid":
                    winnerUid = additionalData.getValue();
                    break;
                case "looser_uid":
                    looserUid = additionalData.getValue();
                    break;
                case "game_uid":
                    gameUid = additionalData.getValue();
                    break;
                case "score":
                    score = additionalData.getValue();
                    break;
            }
        }

        // Nothing is done for a game that is not stored locally.
        final WrzGame game = GameDao.getGameByUid(gameUid);
        if (game == null) {
            return;
        }

        // The outcome is recorded only when the round numbered 3 is stored for this game.
        // Otherwise the push is dropped and the game state is left as it was.
        List<WrzRound> rounds = RoundDao.getRoundsOfGame(game.uid);
        WrzRound wrzRound = null;
        for (WrzRound round : rounds) {
            if (round.number == 3) {
                wrzRound = round;
                break;
            }
        }
        if (wrzRound == null) {
            return;
        }

        // The game state and result are saved before any network call, so they persist even if the
        // requests that follow fail.
        game.state = "complete";
        game.winnerUid = winnerUid;
        game.looserUid = looserUid;
        game.save();

        // Round 3 is fetched again from the server and saved before the outcome text is worked
        // out.
        DeferredObject roundDeferredObject = new DeferredObject();
        roundManager.getRound(roundDeferredObject, BaseRestAdapter.FOREGROUND,
                "Bearer " + prefs.getString("wirzAccessToken", null),
                wrzRound.uid);

        String winnerUidFinal = winnerUid;
        String looserUidFinal = looserUid;
        WrzRound round = wrzRound;
        String scoreFinal = score;
        roundDeferredObject.promise().then(new DoneCallback<WrzRoundDTO>() {
            @Override
            public void onDone(WrzRoundDTO result) {

                WrzRound wrzRound = DtoEntityAdapter.createRoundFromDTO(result);
                RoundDao.createOrUpdate(wrzRound, result.getWrzGame().getId());

                // Pick the opponent whose name is shown in the notification
                String outcome = getString(R.string.game_outcome_deal_synt);
                WrzUser me = UserDao.getMe();
                String against;
                // Without both a winner and a loser, the draw text is used and the opponent is the
                // emitter, or the challenger when the emitter is this user. Otherwise the opponent
                // defaults to the winner with the lose text, and if this user won, the win text is
                // used against the loser. Example: winner A, loser B, this user B gives the lose
                // text and a profile fetch for A.
                if (winnerUidFinal == null || looserUidFinal == null) {
                    against = game.emitterUid;
                    if (game.emitterUid != null && game.emitterUid.equals(me.uid)) {
                        against = game.challengerUid;
                    }
                } else {
                    against = winnerUidFinal;
                    outcome = getString(R.string.game_outcome_lose_synt);

                    if (winnerUidFinal.equals(me.uid)) {
                        outcome = getString(R.string.game_outcome_win_synt);
                        against = looserUidFinal;
                    }
                }

                final String outcomeFinal = outcome;
                DeferredObject deferredObject = new DeferredObject();
                userManager.getUser(deferredObject, BaseRestAdapter.FOREGROUND,
                        "Bearer " + prefs.getString("wirzAccessToken", null),
                        against);

                deferredObject.promise().then(new DoneCallback<WrzUserDTO>() {
                    @Override
                    public void onDone(WrzUserDTO result) {

                        // The stored round 3 is read again and set to complete_g2 once the
                        // opponent's profile arrives.
                        final WrzRound wrzRound = RoundDao.getRoundByUid(round.uid);
                        wrzRound.state = "complete_g2";
                        wrzRound.save();

                        String ticker = getString(R.string.app_name);
                        String title = getString(R.string.round_complete);
                        // The message joins you_have, the chosen outcome, with and the opponent's
                        // name, separated by spaces.
                        String m = getString(R.string.you_have) +
                                " " + outcomeFinal +
                                " " + getString(R.string.with) +
                                " " + result.getUserName();

                        // The game is read again by the round's gameUid. Its notificationGroup
                        // becomes the notify id and is assigned on first use.
                        WrzGame game = GameDao.getGameByUid(round.gameUid);
                        if (game.notificationGroup == null) {
                            game.notificationGroup = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                            game.save();
                        }
                        prepareNotification(m, result.getId(), result.getPictureLink(), title,
                                ticker, game.notificationGroup, NOTIFICATION_GAME_CHANNEL_ID,
                                NOTIFICATION_GAME_CHANNEL_NAME);
                        // COMPLETED carries the game uid, with the raw score string attached as
                        // additional data.
                        MessageBus m1 = new MessageBus("COMPLETED", game.uid, null);
                        m1.setAdditionaData(scoreFinal);
                        WrzEventBus.getEventBus().post(m1);
                    }
                });
                // The user refresh is started right after the opponent request, without waiting
                // for its result.
                new WrzUserManager().fetchOnlyUser(prefs.getString("wirzAccessToken", null));

            }
        });
    }

    /**
     * Builds the tap intent, then either posts at once or posts after downloading the picture at
     * url. notifId is the id passed to notify; channelId and channelName apply only on the direct
     * path.
     */
    private void prepareNotification(String message, String userUid, String url, String title, String ticker,
                                     Integer notifId, String channelId, String channelName) {
        boolean fcmDeactivated = prefs.getBoolean("notifications", false);

        if (fcmDeactivated)
            return;

        // When the "foreground" preference is true nothing is shown, although the callers still
        // save state and post their events.
        boolean isInForeground = prefs.getBoolean("foreground", false);
        if (isInForeground) {
            Log.i("GcmUserService","IsInForeground");
            return;
        }

        // The "time" extra records when the notification was built, and FLAG_ACTIVITY_CLEAR_TOP
        // reuses a running WirzActivity.
        Intent intent = new IntentBuilder()
                .context(this)
                .activity(WirzActivity.class)
                .action("REENTRY")
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .extra("payload", msg)
                .extra("time", DateTimeUtils.getStringFromDateTime(DateTime.now()))
                .build();

        // This value is separate from notifId and serves only as the pending intent request code.
        // Notifications that share a game's id therefore still get pending intents with their own
        // payload.
        int notif = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(),
                        notif, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (url != null) {
            // The picture path always posts on the game channel, because DownloadImagesTask uses
            // the game channel constants rather than channelId.
            new DownloadImagesTask(title, notifId, message, ticker, contentIntent, userUid).execute(url);
        } else {
            fireNotification(message, userUid, title, ticker, notifId, contentIntent, null, channelId, channelName);
        }
    }

    /**
     * userUid becomes the group key, so notifications about the same player are grouped together.
     * notifId decides replacement: posting with an id that is already showing updates that
     * notification.
     */
    private void fireNotification(String message, String userUid, String title, String ticker,
                                  Integer notifId,
                                  PendingIntent contentIntent, Bitmap image,
                                  String channelId, String channelName) {
        NotificationCompat.Builder notificationBuilder;
        NotificationManager mNotifyMgr =
                (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager.
            mChannel.setDescription(channelName);
            mNotifyMgr.createNotificationChannel(mChannel);
            // Create notification builder with a channel
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setGroup(userUid)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().setSummaryText(getString(R.string.application_name)).bigText(message))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(message);

        if (image != null) {
            notificationBuilder.setLargeIcon(image);
        }

        mNotifyMgr.notify(notifId, notificationBuilder.build());
    }

    /**
     * Built the same way as fireNotification, but with no content intent, group or large icon, so
     * tapping it only dismisses it.
     */
    private void fireTestNotification(String message, String title,
                                      String ticker,
                                      Integer notifId,
                                      String channelId,
                                      String channelName) {
        NotificationCompat.Builder notificationBuilder;
        NotificationManager mNotifyMgr =
                (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            NotificationChannel mChannel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // Set the Notification Channel for the Notification Manager.
            mChannel.setDescription(channelName);
            mNotifyMgr.createNotificationChannel(mChannel);
            // Create notification builder with a channel
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setSummaryText(getString(R.string.application_name)).bigText(message))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentText(message);

        mNotifyMgr.notify(notifId, notificationBuilder.build());
    }

    /**
     * Async task to download a profile picture and show it in the notification
     */
    private class DownloadImagesTask extends AsyncTask<String, Void, Bitmap> {
        private String title;
        private String ticker;
        private PendingIntent contentIntent;
        private String notification;
        private String userUid;
        private int notificationId;

        DownloadImagesTask(String title, int notificationId, String notification, String ticker,
                           PendingIntent contentIntent, String userUid) {
            this.title = title;
            this.notificationId = notificationId;
            this.notification = notification;
            this.ticker = ticker;
            this.contentIntent = contentIntent;
            this.userUid = userUid;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            return download(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread after the download and uses the values captured at
            // construction, including the pending intent built by prepareNotification.
            fireNotification(notification, userUid, title, ticker, notificationId, contentIntent,
                    result, NOTIFICATION_GAME_CHANNEL_ID, NOTIFICATION_GAME_CHANNEL_NAME);
        }

        private Bitmap download(String link) {
            try {
                // Any failure, such as a bad URL, a network error or an image that cannot be
                // decoded, is caught and yields null. The connection is disconnected in finally
                // whether or not decoding worked.
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap photo = BitmapFactory.decodeStream(in);

                    if (photo != null)
                        return getCircleBitmap(photo);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * @param bitmap The source photo Bitmap object
         * @return this will transform our rectangular photo to circle one
         */
        private Bitmap getCircleBitmap(Bitmap bitmap) {
            // The output has the same size as the source. The oval is inscribed in that rectangle,
            // so a square photo becomes a circle and a non-square one becomes an ellipse.
            final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // Clears to transparent, then draws an opaque oval as a mask. SRC_IN keeps photo
            // pixels only where the mask is opaque, so the mask's own colour never shows.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.RED);
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            // The source bitmap is recycled, so it must not be used after this call; only the
            // returned copy stays valid.
            bitmap.recycle();

            return output;
        }
    }

}
