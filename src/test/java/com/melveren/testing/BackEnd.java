package com.melveren.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melveren.api.BaseConfiguration;
import com.melveren.backend.StandInServer;

import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

/**
 * Starts the back-end stand-in once per test JVM on a free loopback port and points the app's
 * endpoint setting at it. Call start() in @BeforeClass, before Robolectric creates App.
 */
public final class BackEnd {

    private static StandInServer server;

    private BackEnd() {
    }

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty(BaseConfiguration.ENDPOINT_PROPERTY, server.endpoint());
        return server;
    }

    /**
     * Runs the main looper (where Retrofit and the stand-ins deliver their callbacks) until the
     * condition holds, for at most thirty seconds; with paused frames, it moves the clock a frame
     * each round.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
