package com.melveren.socialapi.manager;

import android.content.Context;

import com.melveren.socialapi.interfaces.ISocialListener;

import timber.log.Timber;

/**
 * Facebook sign-in. The login itself (Facebook's login dialog or app) is an outside service that
 * this build does not have; its plain stand-in finds no Facebook account on the device, so login
 * always ends in onFail and no SocialConnection is stored.
 */
public class FacebookManager {
    public static final String ERROR_NO_ACCOUNT = "facebook_no_account";

    private static FacebookManager instance;

    public static FacebookManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookManager();
        }
        return instance;
    }

    public void login(Context context, ISocialListener listener) {
        Timber.w("Facebook login not available: no Facebook account");
        listener.onFail(ERROR_NO_ACCOUNT, "Facebook login is not available: no Facebook account on this device");
    }
}
