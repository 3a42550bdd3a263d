// Stand-in for io.realm.RealmObject (Realm Java): base class of the models. A managed object is
// the very instance kept in its file's RealmStore; its fields are the stored values.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;

    public boolean isManaged() {
        return realmStore != null;
    }

    public void deleteFromRealm() {
        realmStore.remove(this);
    }
}
