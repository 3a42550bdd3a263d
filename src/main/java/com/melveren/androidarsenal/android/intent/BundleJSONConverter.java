/*
 * Converts intent extras to JSON objects and back, and classifies a component class by walking its
 * superclass chain so that a stored intent can be turned into a PendingIntent of the right kind.
 * convertToJSON and convertToBundle form a round trip: they share the "@type"/"@value" wrapper for
 * long and double values, and each recurses into nested bundles or objects.
 * getPendingIntentWrapper relies on getClassTypeFromClassName to choose between an activity,
 * service or broadcast PendingIntent, or a job marker.
 */
package com.melveren.androidarsenal.android.intent;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import timber.log.Timber;

/**
 * Stores an intent's extras as JSON and brings them back, and turns a stored intent into what
 * can fire it: a PendingIntent, or a job for a job service.
 */
public class BundleJSONConverter {

    /**
     * Compared by name rather than by class, so this code needs no compile-time dependency on the
     * job dispatcher library.
     */
    private static final String FIREBASE_JOB_SERVICE = "com.firebase.jobdispatcher.JobService";
    /**
     * Keys of the wrapper object that holds a long or double together with its type tag;
     * convertToBundle looks for the same two keys.
     */
    private static final String TYPE = "@type";
    private static final String VALUE = "@value";

    /**
     * Strings, booleans, numbers, string arrays and nested bundles are kept; other values (e.g.
     * Parcelables) cannot be written as JSON and are left out.
     */
    public static JSONObject convertToJSON(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                // A null extra is stored as JSON null, and convertToBundle turns it back into a
                // null String, whatever its original type was.
                json.put(key, JSONObject.NULL);
            } else if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
                json.put(key, value);
            } else if (value instanceof Long || value instanceof Double) {
                // A small or whole JSON number reads back as an int, so the type is kept beside it.
                json.put(key, new JSONObject().put(TYPE, value instanceof Long ? "long" : "double").put(VALUE, value));
            } else if (value instanceof String[]) {
                JSONArray array = new JSONArray();
                for (String s : (String[]) value) array.put(s);
                json.put(key, array);
            } else if (value instanceof Bundle) {
                json.put(key, convertToJSON((Bundle) value));
            } else {
                Timber.w("Extra %s of type %s not kept", key, value.getClass().getName());
            }
        }
        return json;
    }

    public static Bundle convertToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value == JSONObject.NULL) {
                bundle.putString(key, null);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                String[] strings = new String[array.length()];
                for (int i = 0; i < array.length(); i++) strings[i] = array.getString(i);
                bundle.putStringArray(key, strings);
            } else if (value instanceof JSONObject && "long".equals(((JSONObject) value).optString(TYPE))) {
                bundle.putLong(key, ((JSONObject) value).getLong(VALUE));
            } else if (value instanceof JSONObject && "double".equals(((JSONObject) value).optString(TYPE))) {
                bundle.putDouble(key, ((JSONObject) value).getDouble(VALUE));
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, convertToBundle((JSONObject) value));
            }
        }
        return bundle;
    }

    /**
     * "activity", "service", "receiver" or "firebase-jobservice" after the class's ancestry, or ""
     * for an unknown class or any other kind.
     */
    public static String getClassTypeFromClassName(String className) {
        Class<?> clz;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return "";
        }
        // Walks from the class up to Object, and the closest matching level wins. At each level
        // the job service name is tested before the three platform classes. A class that matches
        // none of them gives "".
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(FIREBASE_JOB_SERVICE)) return "firebase-jobservice";
            if (c == Activity.class) return "activity";
            if (c == Service.class) return "service";
            if (c == BroadcastReceiver.class) return "receiver";
        }
        return "";
    }

    /**
     * Null without an intent or target; for a job service no PendingIntent, only hasJob().
     */
    public static PendingIntentWrapper getPendingIntentWrapper(Context context, Intent intent, int requestCode) {
        if (intent == null || intent.getComponent() == null) return null;
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code and a
        // matching intent take this intent's extras. FLAG_IMMUTABLE stops whoever fires the
        // PendingIntent from filling in or changing the intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        switch (getClassTypeFromClassName(intent.getComponent().getClassName())) {
            case "activity":
                return new PendingIntentWrapper(PendingIntent.getActivity(context, requestCode, intent, flags), false);
            case "service":
                return new PendingIntentWrapper(PendingIntent.getService(context, requestCode, intent, flags), false);
            case "receiver":
                return new PendingIntentWrapper(PendingIntent.getBroadcast(context, requestCode, intent, flags), false);
            case "firebase-jobservice":
                // No PendingIntent is built for a job service; the wrapper only flags it. Callers
                // must check hasJob() before using getPendingIntent(), which is null here.
                return new PendingIntentWrapper(null, true);
            default:
                return null;
        }
    }

    /**
     * The result of getPendingIntentWrapper: either a PendingIntent with job false, or no
     * PendingIntent with job true.
     */
    public static class PendingIntentWrapper {

        private final PendingIntent pendingIntent;
        private final boolean job;

        PendingIntentWrapper(PendingIntent pendingIntent, boolean job) {
            this.pendingIntent = pendingIntent;
            this.job = job;
        }

        public PendingIntent getPendingIntent() {
            return pendingIntent;
        }

        public boolean hasJob() {
            return job;
        }
    }
}
