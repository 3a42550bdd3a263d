/*
 * Backs the Wordparameterses model with one row of a Realm table: every read and write of its
 * eight fields goes through a ProxyState, which holds the Realm and row, and a
 * WordparametersesColumnInfo, which holds the column indices. Static helpers describe the expected
 * schema, build objects from a JSONObject or a JsonReader stream, copy unmanaged objects into a
 * Realm with OsObjectBuilder, bulk-insert rows through native table setters and make detached
 * unmanaged copies. A proxy is only usable once realm$injectObjectContext has filled proxyState
 * from the thread-local object context, which newProxyInstance sets just before constructing and
 * clears right after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.melveren.model.es.Wordparameterses;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of Wordparameterses. The inherited fields are not used for storage: each
 * realmGet$/realmSet$ pair reads or writes the bound row directly, so values are always those
 * currently in the Realm table.
 */
public class com_melveren_model_es_WordparametersesRealmProxy extends Wordparameterses
    implements RealmObjectProxy, com_melveren_model_es_WordparametersesRealmProxyInterface {

    /**
     * Caches the column index of each of the eight persisted properties, looked up by name in the
     * "Wordparameserses"-class object schema, so accessors can address cells by number without a
     * name lookup on every call.
     */
    static final class WordparametersesColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the table's object schema. copy passes it to OsObjectBuilder so
         * the builder can size its per-column storage.
         */
        long maxColumnIndexValue;
        /**
         * Column index of the nullable integer "id" column, used by the id accessors, copy, insert
         * and insertOrUpdate.
         */
        long idIndex;
        long id_itaIndex;
        long value_itaIndex;
        /**
         * Column indices from here on follow the same rule: each one is set once by the schema
         * constructor and then only ever copied between ColumnInfo instances.
         */
        long id_engIndex;
        long value_engIndex;
        long letterIndex;
        long howmanyIndex;
        long contentIndex;

        /**
         * Resolves each property's column index from the live schema. The base is created with
         * capacity 8, matching the eight addColumnDetails calls below; adding a property needs
         * both the count and a new call changed.
         */
        WordparametersesColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Wordparameterses");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.id_itaIndex = addColumnDetails("id_ita", "id_ita", objectSchemaInfo);
            this.value_itaIndex = addColumnDetails("value_ita", "value_ita", objectSchemaInfo);
            this.id_engIndex = addColumnDetails("id_eng", "id_eng", objectSchemaInfo);
            this.value_engIndex = addColumnDetails("value_eng", "value_eng", objectSchemaInfo);
            this.letterIndex = addColumnDetails("letter", "letter", objectSchemaInfo);
            this.howmanyIndex = addColumnDetails("howmany", "howmany", objectSchemaInfo);
            this.contentIndex = addColumnDetails("content", "content", objectSchemaInfo);
            // Read after all columns are registered so it reflects the full object schema, not
            // just the columns added here.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean): the base copies its own state and copy(src,
         * this) then transfers every index field, so a new field must also be added there or
         * copies would keep it at zero.
         */
        WordparametersesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new WordparametersesColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final WordparametersesColumnInfo src = (WordparametersesColumnInfo) rawSrc;
            final WordparametersesColumnInfo dst = (WordparametersesColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.id_itaIndex = src.id_itaIndex;
            dst.value_itaIndex = src.value_itaIndex;
            dst.id_engIndex = src.id_engIndex;
            dst.value_engIndex = src.value_engIndex;
            dst.letterIndex = src.letterIndex;
            dst.howmanyIndex = src.howmanyIndex;
            dst.contentIndex = src.contentIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private WordparametersesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Every accessor, hashCode and equals dereference
     * it, so none of them may be called before injection.
     */
    private ProxyState<Wordparameterses> proxyState;

    /**
     * Marks construction finished so later setter calls take the normal validated path instead of
     * the under-construction branch. This needs proxyState already set by
     * realm$injectObjectContext, otherwise it throws NullPointerException.
     */
    com_melveren_model_es_WordparametersesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context holds a generic ColumnInfo; it must be a WordparametersesColumnInfo for this
        // class, otherwise this cast throws.
        columnInfo = (WordparametersesColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<Wordparameterses>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Whether setters called during construction may write to the row; newProxyInstance sets
        // this to false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Two paths. During construction the write happens only when default values are accepted,
     * going through the Table with the final argument true. After construction the Realm is
     * validated and the row is written directly. A null argument always stores null, which the
     * schema allows because the column is not required.
     */
    public void realmSet$id(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Under construction, e.g. a field initializer in Wordparameterses assigning id: with
            // acceptDefaultValue false (as newProxyInstance sets it) the early return above leaves
            // the row's existing value untouched.
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.idIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$id_ita() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.id_itaIndex);
    }

    /**
     * Same two-path logic as realmSet$id, storing a string or a null cell in the id_ita column.
     */
    public void realmSet$id_ita(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.id_itaIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.id_itaIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.id_itaIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.id_itaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$value_ita() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.value_itaIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.value_itaIndex);
    }

    /**
     * Same logic as realmSet$id, writing the value_ita integer column.
     */
    public void realmSet$value_ita(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.value_itaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.value_itaIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.value_itaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.value_itaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$id_eng() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.id_engIndex);
    }

    /**
     * Same two-path logic as the other string setters, targeting id_eng.
     */
    public void realmSet$id_eng(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.id_engIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.id_engIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.id_engIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.id_engIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$value_eng() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.value_engIndex);
    }

    /**
     * Same two-path logic, targeting value_eng.
     */
    public void realmSet$value_eng(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.value_engIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.value_engIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.value_engIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.value_engIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$letter() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.letterIndex);
    }

    /**
     * Same two-path logic, targeting letter.
     */
    public void realmSet$letter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.letterIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.letterIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.letterIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.letterIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$howmany() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.howmanyIndex);
    }

    /**
     * Same two-path logic, targeting howmany as a string column.
     */
    public void realmSet$howmany(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.howmanyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.howmanyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.howmanyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.howmanyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    /**
     * Same two-path logic, targeting content.
     */
    public void realmSet$content(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
        }
    }

    /**
     * Describes the schema this proxy expects: class "Wordparameterses" with 8 persisted
     * properties and 0 computed ones. The three false flags mark each property as not a primary
     * key, not indexed and not required, which is why every setter here accepts null. The types
     * must agree with the accessors: id and value_ita are INTEGER, the rest STRING.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Wordparameterses", 8, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("id_ita", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("value_ita", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("id_eng", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("value_eng", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("letter", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("howmany", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("content", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared schema built at class load rather than building a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info resolved against a live schema. The schema must contain the
     * "Wordparameterses" class, because the constructor looks it up by that name.
     */
    public static WordparametersesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WordparametersesColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name as the schema builder and ClassNameHelper use; all three must stay
     * identical.
     */
    public static String getSimpleClassName() {
        return "Wordparameterses";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Wordparameterses";
    }

    /**
     * Creates a new managed object and then copies over only the keys present in the JSON. An
     * absent key leaves that field as the new row holds it, while an explicit JSON null stores
     * null. Each setter runs on a managed proxy, so this has to be called inside a write
     * transaction.
     */
    public static Wordparameterses createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created with an empty exclude list, so no field is skipped when the row is
        // set up.
        Wordparameterses obj = realm.createObjectInternal(Wordparameterses.class, true, excludeFields);
        final com_melveren_model_es_WordparametersesRealmProxyInterface objProxy = (com_melveren_model_es_WordparametersesRealmProxyInterface) obj;
        // has() is checked before isNull() so a missing key is told apart from a key whose value
        // is JSON null; only the second case overwrites the field with null.
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                // Integer columns are read with getLong; a value that cannot be turned into a long
                // makes getLong throw JSONException, and the fields set before it keep their
                // values.
                objProxy.realmSet$id((long) json.getLong("id"));
            }
        }
        if (json.has("id_ita")) {
            if (json.isNull("id_ita")) {
                objProxy.realmSet$id_ita(null);
            } else {
                // String columns are read with getString, which converts the JSON value to its
                // string form.
                objProxy.realmSet$id_ita((String) json.getString("id_ita"));
            }
        }
        if (json.has("value_ita")) {
            if (json.isNull("value_ita")) {
                objProxy.realmSet$value_ita(null);
            } else {
                objProxy.realmSet$value_ita((long) json.getLong("value_ita"));
            }
        }
        if (json.has("id_eng")) {
            if (json.isNull("id_eng")) {
                objProxy.realmSet$id_eng(null);
            } else {
                objProxy.realmSet$id_eng((String) json.getString("id_eng"));
            }
        }
        if (json.has("value_eng")) {
            if (json.isNull("value_eng")) {
                objProxy.realmSet$value_eng(null);
            } else {
                objProxy.realmSet$value_eng((String) json.getString("value_eng"));
            }
        }
        if (json.has("letter")) {
            if (json.isNull("letter")) {
                objProxy.realmSet$letter(null);
            } else {
                objProxy.realmSet$letter((String) json.getString("letter"));
            }
        }
        if (json.has("howmany")) {
            if (json.isNull("howmany")) {
                objProxy.realmSet$howmany(null);
            } else {
                objProxy.realmSet$howmany((String) json.getString("howmany"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                objProxy.realmSet$content(null);
            } else {
                objProxy.realmSet$content((String) json.getString("content"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Wordparameterses createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Built as a plain unmanaged instance, so setters here only fill the object in memory;
        // nothing touches the Realm until copyToRealm.
        Wordparameterses obj = new Wordparameterses();
        final com_melveren_model_es_WordparametersesRealmProxyInterface objProxy = (com_melveren_model_es_WordparametersesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must still be consumed with skipValue, or the reader would stay on
                // it and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    // nextLong throws if the token cannot be read as a long, which abandons the
                    // object before anything is copied into the Realm.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("id_ita")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id_ita(null);
                } else {
                    objProxy.realmSet$id_ita((String) reader.nextString());
                }
            } else if (name.equals("value_ita")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$value_ita(null);
                } else {
                    objProxy.realmSet$value_ita((long) reader.nextLong());
                }
            } else if (name.equals("id_eng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id_eng(null);
                } else {
                    objProxy.realmSet$id_eng((String) reader.nextString());
                }
            } else if (name.equals("value_eng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$value_eng(null);
                } else {
                    objProxy.realmSet$value_eng((String) reader.nextString());
                }
            } else if (name.equals("letter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$letter(null);
                } else {
                    objProxy.realmSet$letter((String) reader.nextString());
                }
            } else if (name.equals("howmany")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$howmany(null);
                } else {
                    objProxy.realmSet$howmany((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$content(null);
                } else {
                    objProxy.realmSet$content((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, including nested objects or arrays, so extra JSON
                // fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the reader must be at the end of this object or endObject
        // throws.
        reader.endObject();
        // Only here does the parsed object enter the Realm, so a parse failure above leaves no row
        // behind.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy bound to an existing row. The thread-local context is filled first so the
     * constructor's injection step can read it, and it is cleared straight after so a later
     * construction on this thread cannot pick up this row.
     */
    private static com_melveren_model_es_WordparametersesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted while the proxy is constructed
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false argument turns off default values, so setters run by Wordparameterses field
        // initializers during construction return early instead of overwriting the row's stored
        // data.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Wordparameterses.class), false, Collections.<String>emptyList());
        com_melveren_model_es_WordparametersesRealmProxy obj = new com_melveren_model_es_WordparametersesRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object already managed by a Realm at this path unchanged, throws if it belongs to
     * a Realm on another thread, and otherwise copies it in. The thread check comes before the
     * path check, so an object from another thread is rejected even when both Realms share a path.
     */
    public static Wordparameterses copyOrUpdate(Realm realm, WordparametersesColumnInfo columnInfo, Wordparameterses object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            // A proxy with no Realm is treated like an unmanaged object and falls through to be
            // copied.
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Looking the object up in the cache first means an object met twice in one operation maps
        // to the single managed copy made the first time.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Wordparameterses) cachedProxy;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from the source object's eight values in one step. The source may be
     * unmanaged or managed by another Realm; either way, reads go through its realmGet$ methods.
     */
    public static Wordparameterses copy(Realm realm, WordparametersesColumnInfo columnInfo, Wordparameterses newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy can also be reached without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Wordparameterses) cachedRealmObject;
        }

        com_melveren_model_es_WordparametersesRealmProxyInterface realmObjectSource = (com_melveren_model_es_WordparametersesRealmProxyInterface) newObject;
        Table table = realm.getTable(Wordparameterses.class);
        // The builder stores values by column index, so the indices in columnInfo must belong to
        // this Realm's table, not the source object's Realm.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.id_itaIndex, realmObjectSource.realmGet$id_ita());
        builder.addInteger(columnInfo.value_itaIndex, realmObjectSource.realmGet$value_ita());
        builder.addString(columnInfo.id_engIndex, realmObjectSource.realmGet$id_eng());
        builder.addString(columnInfo.value_engIndex, realmObjectSource.realmGet$value_eng());
        builder.addString(columnInfo.letterIndex, realmObjectSource.realmGet$letter());
        builder.addString(columnInfo.howmanyIndex, realmObjectSource.realmGet$howmany());
        builder.addString(columnInfo.contentIndex, realmObjectSource.realmGet$content());

        // Create the underlying object and cache its proxy
        Row row = builder.createNewObject();
        com_melveren_model_es_WordparametersesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recorded under the source object so later lookups in this same operation return this
        // copy instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds the object as a new row and returns its row index, without creating a proxy. An object
     * already managed by a Realm at the same path is not copied; its existing row index is
     * returned instead.
     */
    public static long insert(Realm realm, Wordparameterses object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                String path = objectProxy.realmGet$proxyState().getRealm$realm().getPath();
                if (path.equals(realm.getPath())) {
                    // Returns early without adding to the cache, unlike the bulk insert which
                    // caches this case.
                    return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.getTable(Wordparameterses.class);
        long tableNativePtr = table.getNativePtr();
        WordparametersesColumnInfo columnInfo = (WordparametersesColumnInfo) realm.getSchema().getColumnInfo(Wordparameterses.class);
        // A fresh row is always created: no column is a primary key, so there is no existing row
        // to look up.
        long rowIndex = OsObject.createRow(table);
        // Cached before the fields are written so the object is mapped to its row index even if a
        // later setter fails.
        cache.put(object, rowIndex);
        Number realmGetterresult$id = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id();
        // Only non-null values are written; a null field leaves the new row's cell as it was
        // created.
        if (realmGetterresult$id != null) {
            // Written with the final flag false, the same value every native setter in these
            // insert methods uses.
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterresult$id.longValue(), false);
        }
        String realmGetterresult$id_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_ita();
        if (realmGetterresult$id_ita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.id_itaIndex, rowIndex, realmGetterresult$id_ita, false);
        }
        Number realmGetterresult$value_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_ita();
        if (realmGetterresult$value_ita != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.value_itaIndex, rowIndex, realmGetterresult$value_ita.longValue(), false);
        }
        String realmGetterresult$id_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_eng();
        if (realmGetterresult$id_eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.id_engIndex, rowIndex, realmGetterresult$id_eng, false);
        }
        String realmGetterresult$value_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_eng();
        if (realmGetterresult$value_eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.value_engIndex, rowIndex, realmGetterresult$value_eng, false);
        }
        String realmGetterresult$letter = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$letter();
        if (realmGetterresult$letter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.letterIndex, rowIndex, realmGetterresult$letter, false);
        }
        String realmGetterresult$howmany = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$howmany();
        if (realmGetterresult$howmany != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.howmanyIndex, rowIndex, realmGetterresult$howmany, false);
        }
        String realmGetterresult$content = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$content();
        if (realmGetterresult$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGetterresult$content, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert with the same per-object rules, sharing one table pointer and one column
     * info lookup for the whole iterator. Objects already in the cache are skipped, so a duplicate
     * in the iterator does not create a second row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Wordparameterses.class);
        long tableNativePtr = table.getNativePtr();
        WordparametersesColumnInfo columnInfo = (WordparametersesColumnInfo) realm.getSchema().getColumnInfo(Wordparameterses.class);
        Wordparameterses object = null;
        while (objects.hasNext()) {
            // Each element is cast to Wordparameterses; an element of another model type throws
            // ClassCastException partway through, leaving earlier rows inserted.
            object = (Wordparameterses) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                    String path = objectProxy.realmGet$proxyState().getRealm$realm().getPath();
                    if (path.equals(realm.getPath())) {
                        // Managed objects from a Realm at the same path are cached under their
                        // existing row index, so later duplicates are skipped too.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
            }
            // Every other object gets a brand new row, whatever values it holds.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Number realmGetterresult$id = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id();
            // As in the single insert, nulls are left unwritten and the new row keeps the cells it
            // was created with.
            if (realmGetterresult$id != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterresult$id.longValue(), false);
            }
            String realmGetterresult$id_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_ita();
            if (realmGetterresult$id_ita != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.id_itaIndex, rowIndex, realmGetterresult$id_ita, false);
            }
            Number realmGetterresult$value_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_ita();
            if (realmGetterresult$value_ita != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.value_itaIndex, rowIndex, realmGetterresult$value_ita.longValue(), false);
            }
            String realmGetterresult$id_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_eng();
            if (realmGetterresult$id_eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.id_engIndex, rowIndex, realmGetterresult$id_eng, false);
            }
            String realmGetterresult$value_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_eng();
            if (realmGetterresult$value_eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.value_engIndex, rowIndex, realmGetterresult$value_eng, false);
            }
            String realmGetterresult$letter = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$letter();
            if (realmGetterresult$letter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.letterIndex, rowIndex, realmGetterresult$letter, false);
            }
            String realmGetterresult$howmany = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$howmany();
            if (realmGetterresult$howmany != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.howmanyIndex, rowIndex, realmGetterresult$howmany, false);
            }
            String realmGetterresult$content = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$content();
            if (realmGetterresult$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGetterresult$content, false);
            }
        }
    }

    /**
     * Same flow as the single insert, except a null field is written explicitly as a null cell.
     * Since no column is a primary key, this also always creates a new row and never updates an
     * existing one.
     */
    public static long insertOrUpdate(Realm realm, Wordparameterses object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                String path = objectProxy.realmGet$proxyState().getRealm$realm().getPath();
                if (path.equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
                }
            }
        }
        Table table = realm.getTable(Wordparameterses.class);
        long tableNativePtr = table.getNativePtr();
        WordparametersesColumnInfo columnInfo = (WordparametersesColumnInfo) realm.getSchema().getColumnInfo(Wordparameterses.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Number realmGetterresult$id = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id();
        if (realmGetterresult$id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterresult$id.longValue(), false);
        } else {
            // The explicit null write is what sets this method apart from insert for the same
            // input.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGetterresult$id_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_ita();
        if (realmGetterresult$id_ita != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.id_itaIndex, rowIndex, realmGetterresult$id_ita, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.id_itaIndex, rowIndex, false);
        }
        Number realmGetterresult$value_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_ita();
        if (realmGetterresult$value_ita != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.value_itaIndex, rowIndex, realmGetterresult$value_ita.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.value_itaIndex, rowIndex, false);
        }
        String realmGetterresult$id_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_eng();
        if (realmGetterresult$id_eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.id_engIndex, rowIndex, realmGetterresult$id_eng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.id_engIndex, rowIndex, false);
        }
        String realmGetterresult$value_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_eng();
        if (realmGetterresult$value_eng != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.value_engIndex, rowIndex, realmGetterresult$value_eng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.value_engIndex, rowIndex, false);
        }
        String realmGetterresult$letter = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$letter();
        if (realmGetterresult$letter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.letterIndex, rowIndex, realmGetterresult$letter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.letterIndex, rowIndex, false);
        }
        String realmGetterresult$howmany = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$howmany();
        if (realmGetterresult$howmany != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.howmanyIndex, rowIndex, realmGetterresult$howmany, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.howmanyIndex, rowIndex, false);
        }
        String realmGetterresult$content = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$content();
        if (realmGetterresult$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGetterresult$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: duplicates and same-path managed objects are handled as in the
     * bulk insert, and each null field is written as a null cell.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Wordparameterses.class);
        long tableNativePtr = table.getNativePtr();
        WordparametersesColumnInfo columnInfo = (WordparametersesColumnInfo) realm.getSchema().getColumnInfo(Wordparameterses.class);
        Wordparameterses object = null;
        while (objects.hasNext()) {
            object = (Wordparameterses) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                    String path = objectProxy.realmGet$proxyState().getRealm$realm().getPath();
                    if (path.equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
            }
            // A new row is created for each object not yet cached; there is no key to match rows
            // against.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Number realmGetterresult$id = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id();
            if (realmGetterresult$id != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterresult$id.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
            }
            String realmGetterresult$id_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_ita();
            if (realmGetterresult$id_ita != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.id_itaIndex, rowIndex, realmGetterresult$id_ita, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.id_itaIndex, rowIndex, false);
            }
            Number realmGetterresult$value_ita = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_ita();
            if (realmGetterresult$value_ita != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.value_itaIndex, rowIndex, realmGetterresult$value_ita.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.value_itaIndex, rowIndex, false);
            }
            String realmGetterresult$id_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$id_eng();
            if (realmGetterresult$id_eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.id_engIndex, rowIndex, realmGetterresult$id_eng, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.id_engIndex, rowIndex, false);
            }
            String realmGetterresult$value_eng = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$value_eng();
            if (realmGetterresult$value_eng != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.value_engIndex, rowIndex, realmGetterresult$value_eng, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.value_engIndex, rowIndex, false);
            }
            String realmGetterresult$letter = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$letter();
            if (realmGetterresult$letter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.letterIndex, rowIndex, realmGetterresult$letter, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.letterIndex, rowIndex, false);
            }
            String realmGetterresult$howmany = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$howmany();
            if (realmGetterresult$howmany != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.howmanyIndex, rowIndex, realmGetterresult$howmany, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.howmanyIndex, rowIndex, false);
            }
            String realmGetterresult$content = ((com_melveren_model_es_WordparametersesRealmProxyInterface) object).realmGet$content();
            if (realmGetterresult$content != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGetterresult$content, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged Wordparameterses, bounded by depth. For
     * example, with maxDepth 0 a call at currentDepth 1 returns null, while currentDepth 0 returns
     * a filled copy. The cache maps each source to its copy and the smallest depth at which it was
     * reached.
     */
    public static Wordparameterses createDetachedCopy(Wordparameterses realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source or a depth past the limit yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Wordparameterses unmanagedObject;
        // First encounter: the new copy is cached before its fields are filled, so any other
        // reference to the same source during this operation gets the same instance.
        if (cachedObject == null) {
            unmanagedObject = new Wordparameterses();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a shallower depth, e.g. cached minDepth 1 and
                // currentDepth 2, so the cached copy is returned as it is.
                return (Wordparameterses)cachedObject.object;
            }
            // Seen before but deeper, e.g. cached minDepth 3 and currentDepth 1: the same instance
            // is kept, its depth is lowered and its fields are filled again below.
            unmanagedObject = (Wordparameterses)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_melveren_model_es_WordparametersesRealmProxyInterface unmanagedCopy = (com_melveren_model_es_WordparametersesRealmProxyInterface) unmanagedObject;
        com_melveren_model_es_WordparametersesRealmProxyInterface realmSource = (com_melveren_model_es_WordparametersesRealmProxyInterface) realmObject;
        // Each value is read through the source accessor, so the source's Realm must still be
        // valid or checkIfValid throws.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$id_ita(realmSource.realmGet$id_ita());
        unmanagedCopy.realmSet$value_ita(realmSource.realmGet$value_ita());
        unmanagedCopy.realmSet$id_eng(realmSource.realmGet$id_eng());
        unmanagedCopy.realmSet$value_eng(realmSource.realmGet$value_eng());
        unmanagedCopy.realmSet$letter(realmSource.realmGet$letter());
        unmanagedCopy.realmSet$howmany(realmSource.realmGet$howmany());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Wordparameterses = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice, once for the null test and once for the value, so each
        // column is read twice.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id_ita:");
        stringBuilder.append(realmGet$id_ita() != null ? realmGet$id_ita() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value_ita:");
        stringBuilder.append(realmGet$value_ita() != null ? realmGet$value_ita() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id_eng:");
        stringBuilder.append(realmGet$id_eng() != null ? realmGet$id_eng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value_eng:");
        stringBuilder.append(realmGet$value_eng() != null ? realmGet$value_eng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{letter:");
        stringBuilder.append(realmGet$letter() != null ? realmGet$letter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{howmany:");
        stringBuilder.append(realmGet$howmany() != null ? realmGet$howmany() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folding the upper 32 bits in means indices that differ only above bit 31 can still hash
        // differently.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so a subclass instance is never equal to
        // this proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_melveren_model_es_WordparametersesRealmProxy aWordparameterses = (com_melveren_model_es_WordparametersesRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aWordparameterses.proxyState.getRealm$realm().getPath();
        // The Realm path comes first: the same table and row index in two different Realm files
        // are different objects.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWordparameterses.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is checked last, once path and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aWordparameterses.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
