// Stand-in for io.realm.RealmResults (Realm Java): the live answer of a RealmQuery. It runs its
// query again whenever its file changed, and tells its change listeners after each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore store;
    private final RealmQuery<E> query;
    private List<E> rows;
    private int rowsVersion;
    private final Map<RealmChangeListener<RealmResults<E>>, Handler> listeners = new LinkedHashMap<>();

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    private synchronized List<E> rows() {
        if (rows == null || rowsVersion != store.version) {
            rowsVersion = store.version;
            rows = query.evaluate();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they are now, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E row : all) store.remove(row);
        return !all.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Looper looper = Looper.myLooper();
        synchronized (listeners) {
            listeners.put(listener, looper != null ? new Handler(looper) : null);
        }
        store.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    void notifyListeners() {
        List<Map.Entry<RealmChangeListener<RealmResults<E>>, Handler>> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.entrySet());
        }
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Handler> target : targets) {
            Runnable call = () -> {
                synchronized (listeners) {
                    if (!listeners.containsKey(target.getKey())) return;
                }
                target.getKey().onChange(this);
            };
            if (target.getValue() != null) target.getValue().post(call);
            else call.run();
        }
    }
}
