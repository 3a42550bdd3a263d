/*
 * Runs background entry points that have no screen against the test back end and checks what they
 * store, post or show. Users, games and rounds are created over HTTP with call, and signIn puts a
 * user's access token in the default preferences, so the app's own requests run as that user. Work
 * that an entry point hands to JobScheduler runs only when a test calls runJobs. The test
 * subscribes to both event buses and collects event identifiers and storage events in events,
 * which the tests poll with BackEnd.await.
 */
package com.melveren.core.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.activeandroid.query.Select;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melveren.androidstorage.bean.StorageObjectBuilder;
import com.melveren.androidstorage.event.StorageEvent;
import com.melveren.androidstorage.manager.FirebaseStorageManager;
import com.melveren.androidstorage.manager.StorageManager;
import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.asynceventbus.MessageBus;
import com.melveren.asynceventbus.WrzEventBus;
import com.melveren.chat.ChatExtrasTest;
import com.melveren.core.gcm.GCMListenerService;
import com.melveren.core.index.IndexService;
import com.melveren.database.daos.GameDao;
import com.melveren.model.WordIndex;
import com.melveren.model.WrzGame;
import com.melveren.testing.BackEnd;
import com.melveren.ui.badge.BadgeHelper;
import com.melveren.util.prefs.DevicePreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Jobs without a screen: game pushes and new tokens through the push entry, an upload through
 * StorageManager, the word index import.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Base URL of the back end, set once by backEnd before any test; call prefixes every path with
     * it.
     */
    private static String endpoint;
    private Application app;
    /**
     * A CopyOnWriteArrayList lets the tests stream over it while subscribers add to it from other
     * threads, without a ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void backEnd() throws Exception {
        endpoint = BackEnd.start().endpoint();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The instance registers on the app's WrzEventBus and on greenrobot's default bus, and
        // tearDown unregisters from both, so an earlier test's instance stops collecting events.
        WrzEventBus.getEventBus().register(this);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        WrzEventBus.getEventBus().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageBus bus) {
        // Only the identifier is kept, so tests look for it with contains and a string such as
        // "INVITED".
        events.add(bus.getIdentifier());
    }

    @Subscribe
    public void onEvent(StorageEvent event) {
        events.add(event);
    }

    @Test
    public void invitePushStoresTheGameFromTheBackEnd() throws Exception {
        JsonObject inviter = signUp(), me = signUp();
        // The inviter creates a game on the back end with g2 set to me's id, and only then does me
        // sign in, so the push is handled as the invited player.
        String gameId = call("POST", "games", token(inviter), "{\"g2\":\"" + id(me) + "\"}").get("id").getAsString();
        signIn(me);

        // push sends a type of invite with game_uid and game_G1_uid, and runs its jobs. The
        // handler must fetch the game from the back end and store it locally as pending.
        push("invite", "game_uid", gameId, "game_G1_uid", id(inviter));

        BackEnd.await(() -> events.contains("INVITED"));
        WrzGame game = GameDao.getGameByUid(gameId);
        assertNotNull(game);
        assertEquals("pending", game.state);
    }

    @Test
    public void acceptedPushMovesTheStoredGameOn() throws Exception {
        JsonObject me = signUp(), opponent = signUp();
        String gameId = call("POST", "games", token(me), "{\"g2\":\"" + id(opponent) + "\"}").get("id").getAsString();
        signIn(me);
        // The game is saved locally as pending first, so the accepted push updates an existing
        // row, and challengerName must come from the opponent's userName.
        WrzGame game = new WrzGame();
        game.uid = gameId;
        game.state = "pending";
        game.save();

        push("accepted", "game_uid", gameId, "game_G2_uid", id(opponent));

        BackEnd.await(() -> events.contains("ACCEPTED"));
        game = GameDao.getGameByUid(gameId);
        assertEquals("accepted", game.state);
        assertEquals(opponent.get("userName").getAsString(), game.challengerName);
    }

    @Test
    public void roundCompletePushForAGameNotStoredHereIsStillDelivered() throws Exception {
        JsonObject me = signUp(), opponent = signUp();
        // Here the opponent creates both the game and the round, and nothing is stored locally, so
        // the ROUND_COMPLETE_G1 event shows the push is delivered without a stored game.
        String gameId = call("POST", "games", token(opponent), "{\"g2\":\"" + id(me) + "\"}").get("id").getAsString();
        String roundId = call("POST", "rounds", token(opponent), "{\"number\":\"1\",\"wrzGame\":{\"id\":\"" + gameId + "\"}}").get("id").getAsString();
        signIn(me);

        push("complete_g1", "round_uid", roundId, "round_action_user_uid", id(opponent));

        BackEnd.await(() -> events.contains("ROUND_COMPLETE_G1"));
    }

    @Test
    public void newTokenIsRegisteredOnTheBackEndOnce() throws Exception {
        JsonObject me = signUp();
        signIn(me);
        // A new-token intent carrying the token reg-1; startCommand delivers it to
        // GCMListenerService as the messaging system would.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "reg-1");
        Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, 1);

        // Exactly one job must be scheduled for the token. After it runs, the device preferences
        // mark the token as sent and hold it, and the back end's users/me shows it as regId.
        assertEquals(1, runJobs());
        DevicePreferenceUtils device = DevicePreferenceUtils.getInstance(app);
        BackEnd.await(device::isGcmTokenSent);
        assertEquals("reg-1", device.getGcmId());
        assertEquals("reg-1", call("GET", "users/me", token(me), null).get("regId").getAsString());
    }

    @Test
    public void uploadEndsInSuccessWithTheLink() throws Exception {
        // Only the link of the success event is checked, so the file holds three arbitrary bytes.
        File file = new File(app.getFilesDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // pickIntent builds an async upload intent for the Firebase provider class with the file's
        // path and object key; sendIntent dispatches it, and runJobs runs whatever jobs were
        // scheduled.
        StorageManager.sendIntent(app, StorageManager.pickIntent(app, StorageManager.UploadMode.ASYNC,
                StorageObjectBuilder.aStorageObject()
                        .withProviderClass(FirebaseStorageManager.class.getName())
                        .withPath(file.getPath())
                        .withObjectKey("avatars/picture.png")
                        .build()));

        runJobs();
        // Waits for an UPLOAD_SUCCESS storage event, then takes the first one; its link must end
        // with the object key.
        BackEnd.await(() -> events.stream().anyMatch(e -> e instanceof StorageEvent
                && ((StorageEvent) e).getCategory() == StorageEvent.CATEGORY.UPLOAD_SUCCESS));
        StorageEvent success = (StorageEvent) events.stream().filter(e -> e instanceof StorageEvent
                && ((StorageEvent) e).getCategory() == StorageEvent.CATEGORY.UPLOAD_SUCCESS).findFirst().get();
        assertTrue(success.getLink(), success.getLink().endsWith("avatars/picture.png"));
    }

    @Test
    public void homeStartsTheWordIndexImportOnce() throws Exception {
        signIn(signUp());
        startIndexFromHome();
        // Both conditions are checked in one poll, so the wait ends only once the preference and
        // the row count hold at the same time.
        BackEnd.await(() -> DevicePreferenceUtils.getInstance(app).getLastIndex() == 0
                && new Select().from(WordIndex.class).count() == 5);
        WordIndex index = new Select().from(WordIndex.class).where("code = ?", "ao").executeSingle();
        assertEquals(Integer.valueOf(85), index.count);

        // A second start from the home must stop itself without importing again, so the row count
        // stays at five.
        IndexService again = startIndexFromHome();
        BackEnd.await(() -> shadowOf(again).isStoppedBySelf());
        assertEquals(5, new Select().from(WordIndex.class).count());
    }

    @Test
    public void wordIndexImportWithoutItsFileStopsTheService() throws Exception {
        // With lastIndex at 7 the service finds no file to import, as the trailing note says, and
        // must stop itself with no rows inserted.
        DevicePreferenceUtils.getInstance(app).setLastIndex(7); // no indexes/index_7 nor index_8
        IndexService service = Robolectric.buildService(IndexService.class, new Intent(app, IndexService.class))
                .create().startCommand(0, 1).get();
        BackEnd.await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(0, new Select().from(WordIndex.class).count());
    }

    @Test
    public void badgePushInANewProcessShowsItsNotification() throws Exception {
        // Clears BadgeHelper's singleton and its badgeCaches so nothing is loaded, as in a new
        // process; the badge push with new_badge 2 must still post one notification whose text
        // ends with the badge_b2 string.
        Field instance = BadgeHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BadgeHelper.badgeCaches.clear();
        signIn(signUp());

        push("badge", "new_badge", "2");

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        BackEnd.await(() -> notifications.size() == 1);
        assertTrue(notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith(app.getString(R.string.badge_b2)));
    }

    /** Opens the home and runs the service that it starts, as the system would. */
    private IndexService startIndexFromHome() throws Exception {
        return ChatExtrasTest.runService(Robolectric.buildActivity(WirzActivity.class).setup().get(), IndexService.class);
    }

    /** A game push as the back end sends it: a "type" entry first, then name/value entries. */
    private void push(String type, String... nameValues) {
        // Values are appended without escaping, and nameValues must come in pairs: an odd count
        // throws ArrayIndexOutOfBoundsException at nameValues[i + 1]. For example, push("badge",
        // "new_badge", "2") gives
        // [{"name":"type","value":"badge"},{"name":"new_badge","value":"2"}].
        StringBuilder json = new StringBuilder("[{\"name\":\"type\",\"value\":\"" + type + "\"}");
        for (int i = 0; i < nameValues.length; i += 2) {
            json.append(",{\"name\":\"").append(nameValues[i]).append("\",\"value\":\"").append(nameValues[i + 1]).append("\"}");
        }
        // The array goes in the additionalDatas extra of a messaging event, and the jobs the
        // service scheduled run before push returns.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("additionalDatas", json + "]");
        Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, 1);
        runJobs();
    }

    /** Runs the jobs scheduled on JobScheduler as the dispatcher stand-in hands them over. */
    private int runJobs() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        for (JobInfo info : jobs) {
            // Each job is cancelled before it runs, so a later runJobs call does not run it again.
            scheduler.cancel(info.getId());
            JobService service;
            try {
                // The service class is loaded by the name in the JobInfo and must extend the
                // dispatcher's JobService; any other class makes asSubclass throw.
                service = (JobService) Robolectric.buildService(Class.forName(info.getService().getClassName())
                        .asSubclass(JobService.class)).create().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // The parameters take the tag from the jobdispatcher_tag extra and the extras from the
            // job's transient extras.
            service.onStartJob(new JobParameters() {
                @Override
                public String getTag() {
                    return info.getExtras().getString("jobdispatcher_tag");
                }

                @Override
                public Bundle getExtras() {
                    return info.getTransientExtras();
                }
            });
        }
        // Returns how many jobs were pending; the token test expects exactly 1.
        return jobs.size();
    }

    private void signIn(JsonObject user) {
        // commit writes synchronously, so code run right after reads the token.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wirzAccessToken", token(user)).commit();
    }

    private static JsonObject signUp() throws Exception {
        // A random eight-character suffix keeps user names and emails distinct across tests
        // sharing one back end. signUp returns the auth response, from which id and token read id
        // and accessToken.
        String name = "p" + UUID.randomUUID().toString().substring(0, 8);
        String body = "{\"userName\":\"" + name + "\",\"email\":\"" + name + "@example.com\",\"password\":\"secret\"}";
        call("POST", "users", null, body);
        return call("POST", "auth", null, "{\"email\":\"" + name + "@example.com\",\"password\":\"secret\"}");
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String token(JsonObject user) {
        return user.get("accessToken").getAsString();
    }

    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Status codes of 400 and above are read from the error stream, so a failed call still
        // returns its JSON body instead of throwing. The body must be a JSON object, or
        // getAsJsonObject throws.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
