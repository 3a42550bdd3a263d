/*
 * A Timber tree that can send log entries to Crashlytics and can print them through Timber's debug
 * output, each switched on through the Builder. For each entry sent to Crashlytics, it sets the
 * priority, tag and message as custom keys, then logs a non-fatal exception: the given throwable,
 * or a new Exception carrying the message.
 */
package com.melveren.androidarsenal.logs;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Special tree to allow different categories of logs
 */
public class LogTree extends Timber.DebugTree {

    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";
    private static final int MAX_LOG_LENGTH = 4000;

    private boolean debug = false;
    private boolean crashlytics = false;
    /**
     * The Builder always overwrites this, and its own default is 0. A tree built without
     * withCrashlyticsMinLevel therefore sends every Android priority (2 to 7) to Crashlytics when
     * Crashlytics is on.
     */
    private int crashlyticsMinLevel = Log.WARN;

    private LogTree(Builder builder) {
        debug = builder.debug;
        crashlytics = builder.crashlytics;
        crashlyticsMinLevel = builder.crashlyticsMinLevel;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // The comparison is strict: with Log.WARN (5) as the minimum, only ERROR (6) and ASSERT
        // (7) are sent, and warnings are not.
        if (crashlytics && priority > crashlyticsMinLevel) {
            Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority);
            Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag);
            Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message);
            // Without a throwable, the message is wrapped in an Exception so Crashlytics still
            // gets an error to record; its stack trace then points here.
            if (t == null) {
                Crashlytics.logException(new Exception(message));
            } else {
                Crashlytics.logException(t);
            }
        }
        // With debug off, nothing is printed, even for entries that were sent to Crashlytics.
        if (debug) {
            super.log(priority, tag, message, t);
        }
    }

    public final static class Builder {

        private boolean debug;
        private boolean crashlytics;
        private int crashlyticsMinLevel;

        public Builder() {
        }

        public Builder withCrashlytics(boolean crashlytics) {
            this.crashlytics = crashlytics;
            return this;
        }

        public Builder withDebug(boolean log) {
            this.debug = log;
            return this;
        }

        public Builder withCrashlyticsMinLevel(int level) {
            this.crashlyticsMinLevel = level;
            return this;
        }

        public LogTree build() {
            return new LogTree(this);
        }
    }
}
