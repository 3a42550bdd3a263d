package com.melveren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

import com.activeandroid.ActiveAndroid;
import com.melveren.androidarsenal.logs.LogTree;
import com.melveren.androidarsenal.utils.Foreground;
import com.melveren.androidstorage.configurations.FirebaseBaseConfiguration;
import com.melveren.androidstorage.configurations.StorageBaseConfiguration;
import com.melveren.androidstorage.manager.FirebaseStorageManager;
import com.melveren.api.APIErrorHandler;
import com.melveren.api.BaseConfiguration;
import com.melveren.api.arcade.ArcadeClient;
import com.melveren.api.auth.AuthClient;
import com.melveren.api.badge.BadgeClient;
import com.melveren.api.connection.ConnectionClient;
import com.melveren.api.forgot.ForgotClient;
import com.melveren.api.game.GameClient;
import com.melveren.api.purchase.PurchaseClient;
import com.melveren.api.ranking.RankingClient;
import com.melveren.api.round.RoundClient;
import com.melveren.api.statistics.StatisticClient;
import com.melveren.api.status.StatusClient;
import com.melveren.api.transaction.TransactionClient;
import com.melveren.api.user.UserClient;
import com.melveren.chat.configurations.ChatConfiguration;
import com.melveren.chat.util.views.blabel.ChatActionsBar;
import com.melveren.chat.util.views.blabel.ChatMessageView;
import com.melveren.chat.util.views.blabel.ChatOverScrollView;
import com.melveren.commons.utils.FileUtils;
import com.melveren.core.onesignal.OSNotificationOpenHandler;
import com.melveren.core.onesignal.OSNotificationReceiveHandler;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import timber.log.Timber;

/**
 * The application: keeps the app context, the shared typefaces and game values, and starts the
 * libraries and API clients that the screens and services use.
 */
public class App extends Application {

    /**
     * Trial limit: games a non-premium user may play before the lock window starts.
     */
    public static final int GAME_REMAINING_START_VALUE = 3;
    /**
     * Games added once the user has unlocked the extra games.
     */
    public static final int EXTRA_GAMES = 3;
    /**
     * Length of the lock window once the available games are played, and with extra games unlocked.
     */
    public static final long MILLISECONDS_TO_STOP = 60 * 60 * 1000L;
    public static final long MILLISECONDS_TO_STOP_AFTER_UNLOCK = 30 * 60 * 1000L;

    /**
     * Seconds of a round.
     */
    public static int timer = 90;
    /**
     * Total of the last word combination picked by WordParametersDao.
     */
    public static int TOTAL = 0;

    public static WeakReference<Activity> currentActivity;
    /**
     * The analytics trackers the screens report to; none is configured.
     */
    public static final List<Object> trackers = new ArrayList<>();

    public static Typeface rexbold, m100, m300, m500, m700, m900, m1000;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        Timber.plant(new LogTree.Builder().withDebug(true).build());
        Foreground.get(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OSNotificationOpenHandler(this))
                .setNotificationReceivedHandler(new OSNotificationReceiveHandler())
                .init();
        // Uploads (profile pictures) go to the Firebase storage bucket, in the foreground while the app is hidden.
        StorageBaseConfiguration storage = StorageBaseConfiguration.getInstance();
        storage.setForeground(Foreground.get(this));
        storage.setApplicationId(getPackageName());
        FirebaseBaseConfiguration.getInstance().setBucket("gs://" + getPackageName());
        storage.setFirebaseBaseConfiguration(FirebaseBaseConfiguration.getInstance());
        FirebaseStorageManager.getInstance(this).setBaseConfiguration(storage);
        ViewPump.init(ViewPump.builder().build());
        ActiveAndroid.initialize(this);
        Realm.init(this);
        // The dictionary and the word combinations ship as Realm files in the assets.
        copyAssetOnce("glucosio.realm");
        copyAssetOnce("zucchero.realm");

        rexbold = font("rexbold");
        m100 = font("m100");
        m300 = font("m300");
        m500 = font("m500");
        m700 = font("m700");
        m900 = font("m900");
        m1000 = font("m1000");

        BaseConfiguration configuration = BaseConfiguration.fromSettings(this);
        APIErrorHandler errorHandler = APIErrorHandler.getInstance(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        ArcadeClient.getInstance().init(configuration, errorHandler, cm);
        AuthClient.getInstance().init(configuration, errorHandler, cm);
        BadgeClient.getInstance().init(configuration, errorHandler, cm);
        ConnectionClient.getInstance().init(configuration, errorHandler, cm);
        ForgotClient.getInstance().init(configuration, errorHandler, cm);
        GameClient.getInstance().init(configuration, errorHandler, cm);
        PurchaseClient.getInstance().init(configuration, errorHandler, cm);
        RankingClient.getInstance().init(configuration, errorHandler, cm);
        RoundClient.getInstance().init(configuration, errorHandler, cm);
        StatisticClient.getInstance().init(configuration, errorHandler, cm);
        StatusClient.getInstance().init(configuration, errorHandler, cm);
        TransactionClient.getInstance().init(configuration, errorHandler, cm);
        UserClient.getInstance().init(configuration, errorHandler, cm);

        ChatConfiguration chat = ChatConfiguration.getInstance();
        chat.setApplicationName(getString(R.string.app_name));
        chat.setFileProviderAuthority(getPackageName() + ".fileprovider");
        chat.setChatActionBarClass(ChatActionsBar.class);
        chat.setChatMessageViewClass(ChatMessageView.class);
        chat.setChatOverScrollView(ChatOverScrollView.class);
        chat.setIconStyle(ChatConfiguration.ChatStyle.LIGHT);
        chat.setColorPrimary(getResources().getColor(R.color.colorPrimary));
        chat.setColorAccent(getResources().getColor(R.color.colorAccent));
        chat.setChatPoke(getString(R.string.chat_poke));
        chat.setPokeSound(R.raw.poke);
        chat.setSuperpokeSound(R.raw.superpoke);
    }

    private Typeface font(String name) {
        return Typeface.createFromAsset(getAssets(), "fonts/" + name + ".ttf");
    }

    private void copyAssetOnce(String name) {
        File file = new File(getFilesDir(), name);
        if (file.exists()) {
            return;
        }
        try (InputStream in = getAssets().open(name)) {
            FileUtils.writeToFile(in, file.getPath());
        } catch (IOException e) {
            Timber.e(e, "Cannot copy %s", name);
        }
    }
}
