package com.melveren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

import java.lang.ref.WeakReference;

import io.github.inflationx.viewpump.ViewPump;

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
    public static final long MILLISECONDS_TO_STOP = 24 * 60 * 60 * 1000L;
    public static final long MILLISECONDS_TO_STOP_AFTER_UNLOCK = 12 * 60 * 60 * 1000L;

    /**
     * Seconds of a round.
     */
    public static int timer = 90;
    /**
     * Total of the last word combination picked by WordParametersDao.
     */
    public static int TOTAL = 0;

    public static WeakReference<Activity> currentActivity;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        ViewPump.init(ViewPump.builder().build());
        ActiveAndroid.initialize(this);
    }
}
