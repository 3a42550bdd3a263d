package com.melveren.socialapi.manager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The Firebase user the chat runs as. Null until FirebaseAuthUtils.signIn has run for the game
 * user.
 */
public class FirebaseAuthManager {

    public static FirebaseUser getFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }
}
