// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of generated
// proxies. The stand-in makes no proxies, so no model object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
