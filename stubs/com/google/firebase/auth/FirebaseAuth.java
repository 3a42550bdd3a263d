// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served):
// a plain sign-in for the running app. A custom token minted by the game's back end carries the
// user's uid; here the token is that uid itself, so the same account always gets the same uid.
// Like Firebase, it keeps the signed-in user across restarts (the uid in the app's preferences).
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
        String uid = app == null ? null : prefs().getString("uid", null);
        if (uid != null) currentUser = new FirebaseUser(uid);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.trim().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Empty custom token"));
        }
        currentUser = new FirebaseUser(token.trim());
        if (app != null) prefs().edit().putString("uid", currentUser.getUid()).apply();
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
        if (app != null) prefs().edit().remove("uid").apply();
    }
}
