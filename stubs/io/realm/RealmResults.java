// Stand-in for io.realm.RealmResults (Realm Java): the live answer of a RealmQuery. It runs its
// query again whenever its file changed, and tells its change listeners after each commit. As in
// Realm, on the Looper thread of its listeners another thread's writes become visible only in the
// turn in which the listeners are told of their commit; that thread's own writes show at once.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmStore store;
    private final RealmQuery<E> query;
    private List<E> rows;
    private int rowsVersion;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    /** The Looper thread its change listeners were added on, or null. */
    private Handler handler;
    /** Another thread's commit, held back from the listeners' thread until they are told. */
    private boolean pending;

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    private synchronized List<E> rows() {
        boolean held = handler != null && handler.getLooper() == Looper.myLooper()
                && (pending || store.writeLock.isLocked() && !store.writeLock.isHeldByCurrentThread());
        if (rows == null || rowsVersion != store.version && !held) {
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
        synchronized (this) {
            listeners.add(listener);
            if (Looper.myLooper() != null) handler = new Handler(Looper.myLooper());
        }
        store.watch(this);
    }

    public synchronized void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    void notifyListeners() {
        Handler target;
        synchronized (this) {
            target = handler;
            pending = target != null && target.getLooper() != Looper.myLooper();
        }
        if (target != null) target.post(this::tell);
        else tell();
    }

    /** Calls every listener in one go, with the latest commit visible to them. */
    private void tell() {
        List<RealmChangeListener<RealmResults<E>>> targets;
        synchronized (this) {
            pending = false;
            targets = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : targets) {
            synchronized (this) {
                if (!listeners.contains(listener)) continue;
            }
            listener.onChange(this);
        }
    }
}
