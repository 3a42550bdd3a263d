// Stand-in for com.github.tntkhang.realmencryptionhelper.RealmEncryptionHelper (JitPack only): makes
// a random 64-byte Realm key once and keeps it in the app's private preferences under the given
// name. The io.realm stand-in keeps its files plain, so the key is carried but not applied.
package com.github.tntkhang.realmencryptionhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class RealmEncryptionHelper {
    private static final String KEY = "realm_encryption_key";
    private final SharedPreferences preferences;

    private RealmEncryptionHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static RealmEncryptionHelper initHelper(Context context, String name) {
        return new RealmEncryptionHelper(context, name);
    }

    public byte[] getEncryptKey() {
        String stored = preferences.getString(KEY, null);
        if (stored == null) {
            byte[] key = new byte[64];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            preferences.edit().putString(KEY, stored).apply();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
