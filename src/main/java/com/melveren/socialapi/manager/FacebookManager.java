/*
 * Stand-in for Facebook sign-in (its login service is not here): signs in with the device's
 * Facebook account from Android's AccountManager (type "com.facebook.auth.login"). The connection
 * id is derived from the account name, each login gets a fresh access token, the e-mail is the
 * account name and the names are the account's "firstName" and "lastName" user data. No such
 * account: onFail.
 */
package com.melveren.socialapi.manager;

import android.content.Context;

import com.melveren.socialapi.interfaces.ISocialListener;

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
        GoogleManager.login(context, listener, "com.facebook.auth.login", "facebook", ERROR_NO_ACCOUNT,
                "Facebook login is not available: no Facebook account on this device");
    }
}
