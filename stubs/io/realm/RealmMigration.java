// Stand-in for io.realm.RealmMigration (Realm Java): run when a file's stored schema version is
// older than its configuration's.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
