/*
 * Keeps chat state in the private "chat_prefs" SharedPreferences file behind one lazily created
 * instance per process. Callers get the instance from getInstance and then use a setter and getter
 * per key: the visible conversation id, a time offset and delta, track name, cover, album and
 * artist, and two flags. Every setter writes through one shared editor and commits synchronously.
 * Getters read straight from the preferences and default to null, 0 or false.
 */
package com.melveren.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPreferenceUtils {

    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this instance.
     */
    private static ChatPreferenceUtils instance;
    private SharedPreferences _sharedPrefs;
    /**
     * Obtained once in the constructor and reused by every setter and by clear.
     */
    private SharedPreferences.Editor _prefsEditor;


    public static ChatPreferenceUtils getInstance(Context context) {
        // Only the preferences handle taken from the first caller's context is kept, not the
        // context itself.
        if (instance == null)
            instance = new ChatPreferenceUtils(context);

        return instance;
    }

    public  static final String CHAT_SHARED_PREFS = "chat_prefs";
    public static final String KEY_PREFS_TRACK_NAME = "track_name";
    public static final String KEY_PREFS_TRACK_COVER = "track_cover";
    public static final String KEY_PREFS_TRACK_ALBUM = "track_album";
    public static final String KEY_PREFS_TIME_OFFSET = "time_offset";
    public static final String KEY_PREFS_TIME_DELTA = "time_delta";
    public static final String KEY_PREFS_NOTIFICATION_SERVICE_REQUESTED = "notification_service_requested";
    public static final String KEY_PREFS_TRACK_ARTIST = "track_artist";
    public static final String KEY_PREFS_CONVERSATION_ID = "visible_conversation_id";
    public static final String KEY_PREFS_TRACK_DOWNLOADING = "track_downloading";


    private ChatPreferenceUtils(Context context){
        _sharedPrefs  = context.getSharedPreferences(CHAT_SHARED_PREFS, Context.MODE_PRIVATE);
        _prefsEditor = _sharedPrefs.edit();
        // Applies an empty edit, so nothing is written here.
        _prefsEditor.apply();
    }

    public void clear() {
        // Removes every key in the "chat_prefs" file, including any written outside this class.
        // The commit that follows blocks until the file is written.
        _prefsEditor.clear();
        _prefsEditor.commit();
    }

    public void setVisibleConversation(String conversationId) {
        _prefsEditor.putString(KEY_PREFS_CONVERSATION_ID, conversationId);
        // commit writes to disk on the calling thread. Its boolean result is dropped here, as in
        // every setter.
        _prefsEditor.commit();
    }

    public void setTimeOffset(float timeOffset) {
        _prefsEditor.putFloat(KEY_PREFS_TIME_OFFSET, timeOffset);
        _prefsEditor.commit();
    }

    public void setTimeDelta(int timeDelta) {
        _prefsEditor.putInt(KEY_PREFS_TIME_DELTA, timeDelta);
        _prefsEditor.commit();
    }

    public void setTrackName(String trackName) {
        _prefsEditor.putString(KEY_PREFS_TRACK_NAME, trackName);
        _prefsEditor.commit();
    }

    public void setTrackCover(String trackCover) {
        _prefsEditor.putString(KEY_PREFS_TRACK_COVER, trackCover);
        _prefsEditor.commit();
    }

    public void setTrackAlbum(String trackAlbum) {
        _prefsEditor.putString(KEY_PREFS_TRACK_ALBUM, trackAlbum);
        _prefsEditor.commit();
    }

    public void setNotificationServiceRequested(boolean requested) {
        _prefsEditor.putBoolean(KEY_PREFS_NOTIFICATION_SERVICE_REQUESTED, requested);
        _prefsEditor.commit();
    }

    public void setDownloadingCover(boolean isDownloading) {
        _prefsEditor.putBoolean(KEY_PREFS_TRACK_DOWNLOADING, isDownloading);
        _prefsEditor.commit();
    }

    public String getTrackName() {
        return _sharedPrefs.getString(KEY_PREFS_TRACK_NAME, null);
    }

    public void setTrackArtist(String trackArtist) {
        _prefsEditor.putString(KEY_PREFS_TRACK_ARTIST, trackArtist);
        _prefsEditor.commit();
    }

    public String getTrackArtist() {
        return _sharedPrefs.getString(KEY_PREFS_TRACK_ARTIST, null);
    }

    public String getTrackCover() {
        return _sharedPrefs.getString(KEY_PREFS_TRACK_COVER, null);
    }

    public String getTrackAlbum() {
        return _sharedPrefs.getString(KEY_PREFS_TRACK_ALBUM, null);
    }

    public float getTimeOffset() {
        return _sharedPrefs.getFloat(KEY_PREFS_TIME_OFFSET, 0);
    }

    public float getTimeDelta() {
        // setTimeDelta stores an int, which is widened to float on return; a stored 1500 comes
        // back as 1500.0.
        return _sharedPrefs.getInt(KEY_PREFS_TIME_DELTA, 0);
    }

    public boolean isNotificationServiceRequested() {
        return _sharedPrefs.getBoolean(KEY_PREFS_NOTIFICATION_SERVICE_REQUESTED, false);
    }

    public boolean isDownloadingCover() {
        return _sharedPrefs.getBoolean(KEY_PREFS_TRACK_DOWNLOADING, false);
    }

    public String getVisibleConversation() {
        // Null until a conversation has been marked visible, and again after clear.
        return _sharedPrefs.getString(KEY_PREFS_CONVERSATION_ID, null);
    }

}
