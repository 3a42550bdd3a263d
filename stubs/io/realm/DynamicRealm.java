// Stand-in for io.realm.DynamicRealm (Realm Java): the file handed to a RealmMigration. The
// stand-in's rows are plain field maps, so a migration has nothing to rewrite for added or
// removed fields.
package io.realm;

public class DynamicRealm {
    final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }
}
