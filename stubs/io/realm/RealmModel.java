// Stand-in for io.realm.RealmModel (Realm Java): marker interface of the objects a Realm stores.
package io.realm;

public interface RealmModel {
}
