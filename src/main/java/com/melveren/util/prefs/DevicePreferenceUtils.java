/*
 * Keeps device-level values in the private shared-preferences file device_prefs through one lazily
 * created instance. getInstance builds it from the first Context it receives and returns that same
 * object afterwards, ignoring any later Context. Every setter writes through a single shared
 * editor and commits synchronously. Getters read straight from the preferences, with a fixed
 * default for absent keys.
 */
package com.melveren.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePreferenceUtils {
    public static final String KEY_PREFS_OS_RID     =   "os_rid";
    public static final String KEY_PREFS_OS_UID     =   "os_uid";
    public static final String KEY_PREFS_GCM_ID     =   "gcm_id";
    public static final String KEY_PREFS_ADV_ID     =   "adv_id";
    public static final String KEY_PREFS_LAST_INDEX =   "last_index";
    public static final String KEY_PREFS_GCM_TOKEN_SENT =   "gcmtoken_has_sent";
    public static final String KEY_PREFS_PP         =   "pp";

    public static final String MAIN_SHARED_PREFS    =   "device_prefs";

    private static DevicePreferenceUtils instance   =   null;
    private SharedPreferences _sharedPrefs;
    /**
     * One editor is reused by every setter and by clear, so each commit writes whatever that
     * editor holds at that moment.
     */
    private SharedPreferences.Editor _prefsEditor;

    public static DevicePreferenceUtils getInstance(Context c) {
        if (instance == null) {
            instance = new DevicePreferenceUtils(c);
        }
        return instance;
    }

    private DevicePreferenceUtils(Context c) {
        _sharedPrefs    =   c.getSharedPreferences(MAIN_SHARED_PREFS, Context.MODE_PRIVATE);
        _prefsEditor    =   _sharedPrefs.edit();
        _prefsEditor.apply();

    }

    /**
     * Removes every key in device_prefs, including keys other code wrote into that file, and
     * commits the empty state.
     */
    public void clear() {
        _prefsEditor.clear();
        _prefsEditor.commit();
    }

    public void setGcmId(String token) {
        _prefsEditor.putString(KEY_PREFS_GCM_ID, token);
        _prefsEditor.commit();
    }
    public void setGcmTokenSent(Boolean token) {
        _prefsEditor.putBoolean(KEY_PREFS_GCM_TOKEN_SENT, token);
        _prefsEditor.commit();
    }

    public void setAdvId(String token) {
        _prefsEditor.putString(KEY_PREFS_ADV_ID, token);
        _prefsEditor.commit();
    }

    /**
     * putInt unboxes the Integer, so passing null throws NullPointerException; setGcmTokenSent and
     * setPP unbox their Boolean the same way.
     */
    public void setLastIndex(Integer lastIndex) {
        _prefsEditor.putInt(KEY_PREFS_LAST_INDEX, lastIndex);
        _prefsEditor.commit();
    }

    public void setOsRid(String token){
        _prefsEditor.putString(KEY_PREFS_OS_RID, token);
        _prefsEditor.commit();
    }

    public void setOsUid(String token){
        _prefsEditor.putString(KEY_PREFS_OS_UID, token);
        _prefsEditor.commit();
    }

    public void setPP(Boolean pp){
        _prefsEditor.putBoolean(KEY_PREFS_PP, pp);
        _prefsEditor.commit();
    }

    public boolean getPP(){
        return _sharedPrefs.getBoolean(KEY_PREFS_PP, false);
    }

    /**
     * The four string getters return null when their key has never been written or after clear.
     */
    public String getOsRid() { return _sharedPrefs.getString(KEY_PREFS_OS_RID,   null); }

    public String getOsUid() { return _sharedPrefs.getString(KEY_PREFS_OS_UID,   null); }

    public String getGcmId() { return _sharedPrefs.getString(KEY_PREFS_GCM_ID,   null); }

    public String getAdvId() { return _sharedPrefs.getString(KEY_PREFS_ADV_ID,   null); }

    /**
     * Returns 0 before any setLastIndex call; the boolean getters likewise default to false.
     */
    public Integer getLastIndex() { return _sharedPrefs.getInt(KEY_PREFS_LAST_INDEX, 0); }

    public Boolean isGcmTokenSent() { return _sharedPrefs.getBoolean(KEY_PREFS_GCM_TOKEN_SENT, false); }

}
