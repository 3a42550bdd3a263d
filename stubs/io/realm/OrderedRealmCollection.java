// Stand-in for io.realm.OrderedRealmCollection (Realm Java): the ordered collections (RealmResults)
// that RealmRecyclerViewAdapter shows.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
