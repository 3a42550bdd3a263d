package com.melveren.socialapi.manager;

import android.content.Context;

import com.melveren.socialapi.interfaces.ISocialListener;

import timber.log.Timber;

/**
 * Google sign-in. The account picker and Google's sign-in service are outside services that this
 * build does not have; their plain stand-in finds no Google account on the device, so login always
 * ends in onFail and no SocialConnection is stored.
 */
public class GoogleManager {
    public static final String ERROR_NO_ACCOUNT = "google_no_account";

    private static GoogleManager instance;

    public static GoogleManager getInstance() {
        if (instance == null) {
            instance = new GoogleManager();
        }
        return instance;
    }

    public void login(Context context, ISocialListener listener) {
        Timber.w("Google login not available: no Google account");
        listener.onFail(ERROR_NO_ACCOUNT, "Google login is not available: no Google account on this device");
    }
}
