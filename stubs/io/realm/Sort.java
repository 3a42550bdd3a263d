// Stand-in for io.realm.Sort (Realm Java): the sort orders of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
