/*
 * Writes a value under strings/it/app_name in the Firebase Realtime Database, then checks what
 * S.string returns as S is started and stopped. Without a signed-in user, start reads nothing and
 * the resource is used. After sign-in the remote value wins for "it" and also for the default
 * language, "en" falls back to the resource, and an unknown key comes back as the key itself.
 * While started, later writes show up after the main looper idles. After end, the last value read
 * is kept.
 */
package com.melveren.androidarsenal.localization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melveren.R;
import com.melveren.testing.BackEnd;
import com.melveren.util.FirebaseAuthUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Strings kept in the chat database override the app's resources, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RemoteStringsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void remoteStringsReplaceTheResourcesWhileStartedForASignedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseReference strings = FirebaseDatabase.getInstance().getReference().child("strings");
        strings.child("it").child("app_name").setValue("Remoto");

        S.start(context); // nobody signed in: nothing is read
        // Lets the main looper run the database callbacks so S sees what was written.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.app_name), S.string(context, "app_name", "it"));

        FirebaseAuthUtils.signIn("u1");
        S.start(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remoto", S.string(context, "app_name", "it"));
        assertEquals("Remoto", S.string(context, "app_name"));
        assertEquals(context.getString(R.string.app_name), S.string(context, "app_name", "en"));
        // With no remote value and no resource, the lookup returns the key itself.
        assertEquals("no_such_key", S.string(context, "no_such_key"));

        strings.child("it").child("app_name").setValue("Nuovo");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nuovo", S.string(context, "app_name", "it"));

        S.end();
        strings.child("it").child("app_name").setValue("Altro");
        shadowOf(Looper.getMainLooper()).idle();
        // After end, listening has stopped and the value cached before it is still returned.
        assertEquals("Nuovo", S.string(context, "app_name", "it"));
    }
}
