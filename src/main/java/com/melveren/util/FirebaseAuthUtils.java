package com.melveren.util;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.melveren.socialapi.manager.FirebaseAuthManager;

/**
 * Firebase sign-in for the game user. The custom token is the game user's uid, so the Firebase uid
 * is the game uid, stable for the account.
 */
public class FirebaseAuthUtils {

    public static void signIn(String userUid) {
        FirebaseAuth.getInstance().signInWithCustomToken(userUid);
    }

    /**
     * @return the signed-in Firebase user's uid, or null when nobody is signed in
     */
    public static String uid() {
        FirebaseUser user = FirebaseAuthManager.getFirebaseUser();
        return user == null ? null : user.getUid();
    }
}
