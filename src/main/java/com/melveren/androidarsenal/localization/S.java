/*
 * Resolves display text by key, preferring a translation stored in Realm, then an Android string
 * resource, then the key itself. start attaches one Firebase Realtime Database listener on the
 * "strings" node, which copies every locale's key/value pairs into Realm through
 * RealmString.addOrUpdate. end detaches it. The listener is kept in a static field, so repeated
 * start calls attach it once, and both methods return early when no Firebase user is signed in.
 */
package com.melveren.androidarsenal.localization;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Helper class for Strings management
 */
public class S {

    private static final String STRING_CHILD = "strings";
    private static ValueEventListener fbListener;

    public static String string(Context context, String key) {
        return string(context, key, null);
    }

    /**
     * For key "welcome" with no Realm row, the text of a string resource named welcome is returned
     * if one exists; with neither, "welcome" itself is returned. getIdentifier gives 0 when no
     * resource matches.
     */
    public static String string(Context context, String key, String locale) {
        // Try first in our Realm bundle
        RealmString realmString = RealmString.getStringByKeyByLocale(context, key, locale);
        if (realmString != null) {
            return realmString.getValue();
        }
        // If not found, get from resources
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return resId != 0 ? context.getResources().getText(resId).toString() : key;
    }

    public static void start(Context context) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;  // Only for logged in users
        if (fbListener == null) {
            // Create reference
            fbListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The snapshot is read as a map of locale to a map of key to value;
                    // strings/es/hello = "Hola" becomes the row "[es][hello]". A value listener
                    // fires with the whole node at first and on each change, so every entry is
                    // rewritten each time.
                    HashMap<String, Object> strings = (HashMap<String, Object>) dataSnapshot.getValue();
                    for (String locale : strings.keySet()) {
                        HashMap<String, Object> localeStrings = (HashMap<String, Object>) strings.get(locale);
                        for (String key : localeStrings.keySet()) {
                            String value = (String) localeStrings.get(key);
                            RealmString.addOrUpdate(context, key, value, locale);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Timber.e("DatabaseError: " + databaseError.getMessage());
                }
            };
            FirebaseDatabase.getInstance().getReference().child(STRING_CHILD)
                    .addValueEventListener(fbListener);
        }
    }

    /**
     * Call this before the user signs out: with no current user it returns early, leaving the
     * listener attached and the field set.
     */
    public static void end() {
        // Only for logged in users: detach the listener from the strings' reference
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        if (fbListener != null) {
            FirebaseDatabase.getInstance().getReference().child(STRING_CHILD)
                    .removeEventListener(fbListener);
            // Clearing the field lets a later start attach a fresh listener.
            fbListener = null;
        }
    }
}
