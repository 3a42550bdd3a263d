/*
 * Stand-in for Google sign-in (its login service is not here): signs in with the device's Google
 * account from Android's AccountManager (type "com.google"). The connection id is derived from the
 * account name, each login gets a fresh access token, the e-mail is the account name and the names
 * are the account's "firstName" and "lastName" user data. No such account: onFail.
 */
package com.melveren.socialapi.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.activeandroid.query.Select;
import com.melveren.socialapi.interfaces.ISocialListener;
import com.melveren.socialapi.persistence.SocialConnection;
import com.melveren.util.TokenUtils;

import java.util.UUID;

import timber.log.Timber;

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
        login(context, listener, "com.google", "google", ERROR_NO_ACCOUNT,
                "Google login is not available: no Google account on this device");
    }

    /**
     * Signs in with the device's first account of the given type (FacebookManager's login too):
     * stores its SocialConnection, then onSuccess with the connection id; no account: onFail.
     */
    static void login(Context context, ISocialListener listener, String accountType, String provider, String error, String message) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);
        if (accounts.length == 0) {
            Timber.w(message);
            listener.onFail(error, message);
            return;
        }
        Account account = accounts[0];
        String id = UUID.nameUUIDFromBytes(account.name.getBytes()).toString();
        SocialConnection connection = new Select().from(SocialConnection.class).where("connectionId == ?", id).executeSingle();
        if (connection == null)
            connection = new SocialConnection();
        connection.connectionid = id;
        connection.provider = provider;
        connection.accesstoken = TokenUtils.generateUid();
        connection.email = account.name;
        connection.firstName = accountManager.getUserData(account, "firstName");
        connection.lastName = accountManager.getUserData(account, "lastName");
        connection.save();
        listener.onSuccess(id);
    }
}
