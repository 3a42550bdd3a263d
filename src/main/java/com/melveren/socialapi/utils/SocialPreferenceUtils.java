/*
 * Wraps the private shared-preferences file named by MAIN_SHARED_PREFS, which holds a token-sent
 * flag, a server expiration time, the app version and a YouTube account name. The constructor
 * opens the file and creates one editor. Every setter writes through that same editor and persists
 * at once. The getters read the preferences directly and fall back to fixed defaults.
 */
package com.melveren.socialapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class storing the social and registration settings in shared preferences.
 */
public class SocialPreferenceUtils {
    public static final String KEY_PREFS_SENT_TOKEN_TO_SERVER = "send_token_to_server";
    public static final String KEY_PREFS_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";
    public static final String KEY_PREFS_APP_VERSION = "app_version";

	public static final String MAIN_SHARED_PREFS = "gcm_prefs";

    public static final String KEY_PREFS_YOUTUBE_ACCOUNTNAME = "youtube_account_name";

    private SharedPreferences _sharedPrefs;
	/**
	 * All setters share this editor. setYoutubeUsername persists with apply, which is
	 * asynchronous, while the others use commit, which writes before returning.
	 */
	private SharedPreferences.Editor _prefsEditor;

	public SocialPreferenceUtils(Context context) {
        this._sharedPrefs = context.getSharedPreferences(
				MAIN_SHARED_PREFS, Context.MODE_PRIVATE);

		this._prefsEditor = this._sharedPrefs.edit();
		this._prefsEditor.apply();
	}


	public void clear() {
		this._prefsEditor.clear();
		this._prefsEditor.commit();
	}

	public void setAppVersion(int vers){
		this._prefsEditor.putInt(KEY_PREFS_APP_VERSION, vers);
		this._prefsEditor.commit();
	}

	public void setExpirationTime(long expiration){
		this._prefsEditor.putLong(KEY_PREFS_ON_SERVER_EXPIRATION_TIME, expiration );
		this._prefsEditor.commit();
	}

	public int getAppVersion() {
		// Returns -1 when no version has been stored.
		return this._sharedPrefs.getInt(KEY_PREFS_APP_VERSION, -1);
	}

	/**
	 * @return true if the token has expired
	 */
	public boolean isRegistrationExpired() {
		// An unset time reads as -1, so with no stored expiration any current clock value is
		// greater and the registration counts as expired.
		long expirationTime = this._sharedPrefs.getLong(
				KEY_PREFS_ON_SERVER_EXPIRATION_TIME, -1);

		return System.currentTimeMillis() > expirationTime;
	}

    public void setSentTokenToServer(boolean tokenStatus) {
		this._prefsEditor.putBoolean(KEY_PREFS_SENT_TOKEN_TO_SERVER,
				tokenStatus);
		this._prefsEditor.commit();
	}

	public boolean isSentTokenToServer() {
		return this._sharedPrefs.getBoolean(
				KEY_PREFS_SENT_TOKEN_TO_SERVER, false);
	}

	public void setYoutubeUsername(String userName) {
		this._prefsEditor.putString(KEY_PREFS_YOUTUBE_ACCOUNTNAME, userName);
		this._prefsEditor.apply();
	}

	public String getYoutubeUsername() {
		return _sharedPrefs.getString(KEY_PREFS_YOUTUBE_ACCOUNTNAME, null);
	}
}
