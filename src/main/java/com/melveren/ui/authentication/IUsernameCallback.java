/*
 * Callback reporting the sign-in provider and chosen username.
 */
package com.melveren.ui.authentication;

public interface IUsernameCallback {
    void onUsernameSet(String provider, String username);
}
