// Part of the io.realm stand-in (Realm Java has no such class): the contents of one Realm file,
// shared by every Realm opened on it.
//
// File format (UTF-8, one JSON object per line):
//   {"@schemaVersion":1}                      optional first line, 0 when missing
//   {"@table":"a","id":"1","content":"abaco"} one line per row
// "@table" is the simple name of the model class that extends RealmObject (a subclass of a model
// shares its parent's table). The other keys are the model's field names: strings, numbers,
// booleans or null; Date as epoch milliseconds, byte[] as Base64, a linked model as a nested
// object of its fields (a linked model with a primary key is the row of its own table with that
// key). Rows of a table are read when a query first asks for its class.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one in-memory copy of each Realm file, keyed by absolute path in STORES for the life of
 * the process. open reads the file's lines into unread JSON per table, and table() turns a table's
 * lines into model instances only when its class is first asked for. Every add, remove, commit and
 * rollback raises version, so RealmResults know to run their query again. commit rewrites the
 * whole file, including still-unread rows, through a .tmp file and a rename, then tells each
 * RealmResults that is still reachable through the weak watched list.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion;
    private final Map<String, List<JSONObject>> unread = new LinkedHashMap<>();
    private final Map<String, List<RealmModel>> tables = new LinkedHashMap<>();
    /** By identity: results are lists, whose equals/hashCode follow their (changing) rows. */
    private final List<java.lang.ref.WeakReference<RealmResults<?>>> watched = new ArrayList<>();
    /** Raised on every change, so live results know to run their query again. */
    int version;

    private RealmStore(File file) {
        this.file = file;
    }

    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.file.getAbsolutePath());
            if (store == null) {
                store = new RealmStore(config.file);
                boolean existed = config.file.exists();
                store.schemaVersion = existed ? store.read() : config.schemaVersion;
                // Only an older stored version leads to a migration; a stored version newer than
                // the configuration's is accepted silently, whereas Realm Java rejects a
                // configured schema version lower than the file's with an
                // IllegalArgumentException.
                if (store.schemaVersion < config.schemaVersion) {
                    if (config.migration == null) {
                        throw new RealmMigrationNeededException(config.file.getPath(),
                                "Schema version " + store.schemaVersion + " needs migration to " + config.schemaVersion);
                    }
                    config.migration.migrate(new DynamicRealm(store), store.schemaVersion, config.schemaVersion);
                    store.schemaVersion = config.schemaVersion;
                    store.write();
                }
                STORES.put(config.file.getAbsolutePath(), store);
            }
            return store;
        }
    }

    // ---- reflection over the models ----

    static Class<?> tableClass(Class<?> clazz) {
        while (clazz.getSuperclass() != RealmObject.class && clazz.getSuperclass() != Object.class) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }

    static List<Field> fields(Class<?> clazz) {
        Class<?> table = tableClass(clazz);
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(table);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Field f : table.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
                FIELDS.put(table, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            if (value != null || !f.getType().isPrimitive()) f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    // ---- tables ----

    synchronized List<RealmModel> table(Class<?> clazz) {
        Class<?> tableClass = tableClass(clazz);
        String name = tableClass.getSimpleName();
        List<RealmModel> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
            List<JSONObject> json = unread.remove(name);
            if (json != null) {
                for (JSONObject row : json) {
                    add((RealmModel) decodeObject(row, tableClass));
                }
            }
        }
        return rows;
    }

    synchronized RealmModel find(Class<?> clazz, Object primaryKey) {
        Field pk = primaryKey(clazz);
        if (pk == null) return null;
        for (RealmModel row : table(clazz)) {
            if (RealmQuery.same(get(row, pk), primaryKey)) return row;
        }
        return null;
    }

    synchronized void add(RealmModel obj) {
        table(obj.getClass()).add(obj);
        ((RealmObject) obj).realmStore = this;
        version++;
    }

    synchronized void remove(RealmModel obj) {
        table(obj.getClass()).remove(obj);
        ((RealmObject) obj).realmStore = null;
        version++;
    }

    synchronized void clear(Class<?> clazz) {
        for (RealmModel row : new ArrayList<>(table(clazz))) remove(row);
    }

    synchronized List<RealmModel> snapshot(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    // ---- transactions and change listeners ----

    void commit() {
        synchronized (this) {
            version++;
            write();
        }
        List<RealmResults<?>> results;
        synchronized (watched) {
            results = new ArrayList<>();
            for (java.lang.ref.WeakReference<RealmResults<?>> w : watched) if (w.get() != null) results.add(w.get());
        }
        for (RealmResults<?> r : results) r.notifyListeners();
    }

    /** Throws away what the transaction changed by reading the file again. */
    synchronized void rollback() {
        for (List<RealmModel> rows : tables.values()) {
            for (RealmModel row : rows) ((RealmObject) row).realmStore = null;
        }
        tables.clear();
        unread.clear();
        if (file.exists()) read();
        version++;
    }

    void watch(RealmResults<?> results) {
        synchronized (watched) {
            for (java.lang.ref.WeakReference<RealmResults<?>> w : watched) if (w.get() == results) return;
            watched.add(new java.lang.ref.WeakReference<>(results));
        }
    }

    static void post(Runnable runnable) {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(runnable);
        } else {
            runnable.run();
        }
    }

    // ---- the file ----

    private long read() {
        long version = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JSONObject row = new JSONObject(line);
                if (row.has("@schemaVersion")) {
                    version = row.getLong("@schemaVersion");
                    continue;
                }
                String table = row.getString("@table");
                List<JSONObject> rows = unread.get(table);
                if (rows == null) unread.put(table, rows = new ArrayList<>());
                rows.add(row);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return version;
    }

    private void write() {
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            out.write(new JSONObject().put("@schemaVersion", schemaVersion) + "\n");
            for (Map.Entry<String, List<RealmModel>> table : tables.entrySet()) {
                for (RealmModel row : table.getValue()) {
                    out.write(encodeObject(row).put("@table", table.getKey()) + "\n");
                }
            }
            for (List<JSONObject> rows : unread.values()) {
                for (JSONObject row : rows) out.write(row + "\n");
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("Cannot write " + file);
    }

    private static JSONObject encodeObject(Object obj) throws JSONException {
        JSONObject json = new JSONObject();
        for (Field f : fields(obj.getClass())) {
            Object value = get(obj, f);
            if (value == null) {
                json.put(f.getName(), JSONObject.NULL);
            } else if (value instanceof byte[]) {
                json.put(f.getName(), Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
            } else if (value instanceof Date) {
                json.put(f.getName(), ((Date) value).getTime());
            } else if (value instanceof RealmModel) {
                json.put(f.getName(), encodeObject(value));
            } else {
                json.put(f.getName(), value);
            }
        }
        return json;
    }

    private Object decodeObject(JSONObject json, Class<?> clazz) {
        Object obj = newInstance(clazz);
        for (Field f : fields(clazz)) {
            if (json.has(f.getName())) set(obj, f, decode(json.opt(f.getName()), f.getType()));
        }
        return obj;
    }

    private Object decode(Object value, Class<?> type) {
        if (value == null || value == JSONObject.NULL) return null;
        if (type == String.class) return value.toString();
        if (RealmModel.class.isAssignableFrom(type)) {
            RealmModel linked = (RealmModel) decodeObject((JSONObject) value, type);
            Field pk = primaryKey(type);
            RealmModel row = pk == null ? null : find(type, get(linked, pk));
            if (row != null) return row;
            add(linked);
            return linked;
        }
        if (type == byte[].class) return Base64.decode(value.toString(), Base64.NO_WRAP);
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        long l = value instanceof Number ? ((Number) value).longValue() : (long) d;
        if (type == Date.class) return new Date(l);
        if (type == int.class || type == Integer.class) return (int) l;
        if (type == long.class || type == Long.class) return l;
        if (type == short.class || type == Short.class) return (short) l;
        if (type == byte.class || type == Byte.class) return (byte) l;
        if (type == float.class || type == Float.class) return (float) d;
        if (type == double.class || type == Double.class) return d;
        throw new IllegalArgumentException("Unsupported field type " + type);
    }
}
