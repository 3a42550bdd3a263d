// Stand-in for io.realm.RealmChangeListener (Realm Java): told after each commit that touches the
// file the watched results come from.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
