// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served):
// the signed-in user: a stable uid and an ID token (uid and issue time) that is kept until a
// forced refresh issues a new one.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) {
            String claims = "{\"uid\":\"" + uid + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
            idToken = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
