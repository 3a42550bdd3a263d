package com.melveren.chat.persistence;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration of "chat.realm" between schema versions of ChatConfiguration. No version so far
 * changes the schema, so there is nothing to migrate.
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }

    /**
     * All Migration instances compare equal, so configurations built with separate instances
     * count as the same.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Migration);
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
