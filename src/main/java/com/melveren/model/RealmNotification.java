/*
 * Stores each shown notification's hash and content as a Realm object. The public getters and
 * setters go through the realmGet$/realmSet$ accessors, which Realm's managed proxy overrides: a
 * managed object then reads and writes the database, while an unmanaged one uses the fields.
 */
package com.melveren.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_melveren_model_RealmNotificationRealmProxyInterface;

/**
 * A push notification already shown, keyed by its hash so that it is shown only once.
 */
public class RealmNotification extends RealmObject implements com_melveren_model_RealmNotificationRealmProxyInterface {
    /**
     * The primary key makes hash unique: copyToRealm of a duplicate hash throws, while
     * copyToRealmOrUpdate overwrites the existing row.
     */
    @PrimaryKey
    private String hash;
    @Required
    private String content;

    public RealmNotification() {
        super();
    }

    public String getHash() {
        return realmGet$hash();
    }

    public void setHash(String hash) {
        realmSet$hash(hash);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    @Override
    public String realmGet$hash() {
        return hash;
    }

    @Override
    public void realmSet$hash(String value) {
        hash = value;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String value) {
        content = value;
    }
}
