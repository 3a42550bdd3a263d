/*
 * Stores translated strings as Realm rows and offers static helpers to read and write them. Reads
 * open a Realm from RealmStringManager, filter by key and optionally by locale, and return a
 * detached copy. Writes create or update a row inside a transaction, keyed by an id built from the
 * locale and key. getString and addOrUpdate build that id the same way, so an existing row is
 * found and updated rather than created a second time under the same primary key.
 */
package com.melveren.androidarsenal.localization;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Class containing a translation
 */
@RealmClass
public class RealmString extends RealmObject {

    /**
     * Composite primary key "[" + locale + "][" + key + "]": locale "es" and key "hello" give
     * "[es][hello]", and a null locale gives "[null][hello]" through string concatenation.
     */
    @PrimaryKey
    private String id;
    private String key;
    private String value;
    private String locale;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public static boolean existsStrings(Realm realm) {
        return realm.where(RealmString.class).count() > 0;
    }

    /**
     * With a null locale the locale filter is skipped, so the first row with that key in any
     * locale is returned. The row is copied because the Realm closes when the try block ends;
     * returns null when nothing matches.
     */
    public static RealmString getStringByKeyByLocale(Context context, String key, String locale) {
        RealmString result = null;
        try (Realm realm = RealmStringManager.getInstance(context).getRealm()) {
            RealmQuery<RealmString> query = realm.where(RealmString.class)
                    .equalTo("key", key);
            if (locale != null) {
                query.equalTo("locale", locale);
            }
            RealmString found = query.findFirst();
            if (found != null) {
                result = realm.copyFromRealm(found);
            }
        }
        return result;
    }

    public static RealmString getString(Realm realm, String key, String locale) {
        String id = "[" + locale + "][" + key + "]";
        return realm.where(RealmString.class).equalTo("id", id).findFirst();
    }

    /**
     * The task is completed with true only after the transaction returns, so it is already done
     * when handed back. If the transaction throws, the exception propagates and no task is
     * returned.
     */
    public static Task<Boolean> addOrUpdate(Context context, String key, String value, String locale) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try (Realm realm = RealmStringManager.getInstance(context).getRealm()) {
            realm.executeTransaction(r -> {
                RealmString realmString = getString(r, key, locale);
                if (realmString == null) {
                    realmString = r.createObject(RealmString.class, "[" + locale + "][" + key + "]");
                }
                realmString.setKey(key);
                realmString.setValue(value);
                realmString.setLocale(locale);
            });
        }
        source.setResult(true);
        return source.getTask();
    }


}
