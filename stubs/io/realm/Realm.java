// Stand-in for io.realm.Realm (Realm Java, whose core is Android-only native code): a handle on one
// Realm file kept by RealmStore. Models are stored as the instances themselves (read and written
// through their fields by reflection); a commit writes the file back in the plain format that
// RealmStore describes. Write transactions of one file run one at a time; executeTransactionAsync
// runs its transaction on a background thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {
    static Context applicationContext;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    final RealmStore store;
    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Each call builds a new handle here, while Realm Java keeps one reference-counted instance
     * per thread and configuration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        // GameActivity and RoundOutcomeActivity pass null for a code outside a-z and test for a
        // null query.
        return clazz == null ? null : new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Unlike Realm Java, a second beginTransaction on the same thread does not throw here, and
     * nothing rejects a closed instance.
     */
    public void beginTransaction() {
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        try {
            store.commit();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        try {
            store.rollback();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) cancelTransaction();
            throw e;
        }
    }

    /**
     * The transaction runs on a Realm of its own on a background thread, one at a time in the
     * order asked; its callbacks are posted to the calling thread's Looper (run on the background
     * thread when the caller has none), as Realm delivers them.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // With no Looper the callbacks run on the background thread here, while Realm Java throws
        // IllegalStateException when callbacks are given on such a thread.
        Handler caller = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
        ASYNC.execute(() -> {
            Throwable failure = null;
            try (Realm background = new Realm(configuration)) {
                background.executeTransaction(transaction);
            } catch (RuntimeException | Error e) {
                failure = e;
            }
            final Throwable error = failure;
            Runnable callback = error == null ? (onSuccess != null ? onSuccess::onSuccess : null)
                    : onError != null ? () -> onError.onError(error) : () -> { throw new IllegalStateException(error); };
            if (callback != null && caller != null) caller.post(callback);
            else if (callback != null) callback.run();
        });
    }

    // ---- objects ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // Nothing here or in the other writing methods checks for a running write transaction, nor
        // that the class has no primary key; Realm Java throws in both cases.
        E obj = RealmStore.newInstance(clazz);
        store.add(obj);
        return obj;
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        if (store.find(clazz, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E obj = RealmStore.newInstance(clazz);
        RealmStore.set(obj, RealmStore.primaryKey(clazz), primaryKeyValue);
        store.add(obj);
        return obj;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update) {
        if (((RealmObject) object).realmStore == store) return object;
        Field pk = RealmStore.primaryKey(object.getClass());
        // Without a primary key a new row is always added, even by copyToRealmOrUpdate, which
        // Realm Java rejects with IllegalArgumentException.
        E target = pk == null ? null : (E) store.find(object.getClass(), RealmStore.get(object, pk));
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + RealmStore.get(object, pk));
        }
        boolean added = target == null;
        if (added) target = (E) RealmStore.newInstance(object.getClass());
        for (Field f : RealmStore.fields(object.getClass())) {
            Object value = RealmStore.get(object, f);
            if (value instanceof RealmModel) value = copy((RealmModel) value, update);
            RealmStore.set(target, f, value);
        }
        if (added) store.add(target);
        return target;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        // Unmanaged objects are copied too, while Realm Java throws IllegalArgumentException for
        // them.
        E copy = RealmStore.newInstance((Class<E>) realmObject.getClass());
        for (Field f : RealmStore.fields(realmObject.getClass())) {
            Object value = RealmStore.get(realmObject, f);
            if (value instanceof RealmModel) value = maxDepth > 0 ? copyFromRealm((RealmModel) value, maxDepth - 1) : null;
            RealmStore.set(copy, f, value);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        List<E> copies = new ArrayList<>();
        for (E obj : realmObjects) copies.add(copyFromRealm(obj, maxDepth));
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.clear(clazz);
    }

    // ---- lifecycle ----

    @Override
    public void close() {
        if (inTransaction) cancelTransaction();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
