/*
 * Connects 26 model classes to their proxy classes and forwards schema, column info,
 * instantiation, copying, inserting, JSON creation and detached copies to each proxy's static
 * methods. Every method first settles which model class it is serving. Methods that receive a
 * Class parameter run checkClass and then compare that class directly. Methods that receive an
 * object derive the class from its runtime type, stepping up to the superclass when the object is
 * a RealmObjectProxy, because proxies subclass their model class. The only long-lived state is
 * MODEL_CLASSES, built once at class initialisation. Schema maps and collection-insert caches are
 * created fresh per call, and newInstance stages its arguments in BaseRealm.objectContext and
 * clears them afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class routes each operation for the 26 model classes in com.melveren.model.es to the static
 * methods of the matching proxy class. Every method repeats the same class list. Adding or
 * removing a model class means editing MODEL_CLASSES, the schema map and every branch chain
 * together. Otherwise, in whichever method was not updated, the class falls through to
 * getMissingProxyClassException. Branches compare with equals, so they are mutually exclusive and
 * their order changes only lookup cost, not results.
 */
@RealmModule
class WordEsModuleMediator extends RealmProxyMediator {
    
    /**
     * Built once in the static block below and never reassigned. getModelClasses hands out this
     * same instance on every call, so the unmodifiable wrapper is the only thing stopping callers
     * from changing it. Its 26 members must be exactly the classes the branch chains recognise. A
     * class listed here but missing from a chain still appears as a model class to callers of
     * getModelClasses, yet that chain throws for it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity of 26 matches the 26 adds below but is only a sizing hint, not a cap, so a
        // 27th add would still succeed. Because this is a Set, a repeated add changes nothing. A
        // slip that repeats one class and omits another would leave 25 entries without any error,
        // so the count of lines alone does not prove coverage.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(26);
        // The order of these adds has no effect on the result. HashSet keeps no insertion order,
        // so iterating getModelClasses follows hashing, not the order of these lines.
        modelClasses.add(com.melveren.model.es.es_g.class);
        modelClasses.add(com.melveren.model.es.es_h.class);
        modelClasses.add(com.melveren.model.es.es_e.class);
        modelClasses.add(com.melveren.model.es.es_f.class);
        modelClasses.add(com.melveren.model.es.es_k.class);
        modelClasses.add(com.melveren.model.es.es_l.class);
        modelClasses.add(com.melveren.model.es.es_i.class);
        modelClasses.add(com.melveren.model.es.es_j.class);
        modelClasses.add(com.melveren.model.es.es_c.class);
        modelClasses.add(com.melveren.model.es.es_d.class);
        modelClasses.add(com.melveren.model.es.es_a.class);
        modelClasses.add(com.melveren.model.es.es_b.class);
        modelClasses.add(com.melveren.model.es.es_w.class);
        modelClasses.add(com.melveren.model.es.es_x.class);
        modelClasses.add(com.melveren.model.es.es_u.class);
        modelClasses.add(com.melveren.model.es.es_v.class);
        modelClasses.add(com.melveren.model.es.es_y.class);
        modelClasses.add(com.melveren.model.es.es_z.class);
        modelClasses.add(com.melveren.model.es.es_o.class);
        modelClasses.add(com.melveren.model.es.es_p.class);
        modelClasses.add(com.melveren.model.es.es_m.class);
        modelClasses.add(com.melveren.model.es.es_n.class);
        modelClasses.add(com.melveren.model.es.es_s.class);
        modelClasses.add(com.melveren.model.es.es_t.class);
        modelClasses.add(com.melveren.model.es.es_q.class);
        modelClasses.add(com.melveren.model.es.es_r.class);
        // Only the wrapper is published, and no reference to the mutable HashSet leaves this
        // block, so the set's contents are fixed after class initialisation. Add or remove calls
        // through MODEL_CLASSES throw UnsupportedOperationException. The JVM runs this block once
        // under its class-initialisation lock, so every thread that later reads the field sees all
        // 26 entries.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call and asks each proxy for its expected schema at that
     * moment. A caller may therefore alter the returned map without affecting later calls or
     * MODEL_CLASSES. The keys must be the same 26 classes as MODEL_CLASSES. A class registered
     * there but omitted here would be absent from the map, and get would return null for it.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the 26 puts that follow. As with the set above, the number is a hint and the
        // map grows if more entries are put.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // Each key is the model class, never the proxy class, and each value comes from the proxy
        // whose name embeds the same package path and simple name. For example, es_g pairs with
        // com_melveren_model_es_es_gRealmProxy. Pairing a key with the wrong proxy would silently
        // give that class another class's expected schema.
        infoMap.put(com.melveren.model.es.es_g.class, io.realm.com_melveren_model_es_es_gRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_h.class, io.realm.com_melveren_model_es_es_hRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_e.class, io.realm.com_melveren_model_es_es_eRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_f.class, io.realm.com_melveren_model_es_es_fRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_k.class, io.realm.com_melveren_model_es_es_kRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_l.class, io.realm.com_melveren_model_es_es_lRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_i.class, io.realm.com_melveren_model_es_es_iRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_j.class, io.realm.com_melveren_model_es_es_jRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_c.class, io.realm.com_melveren_model_es_es_cRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_d.class, io.realm.com_melveren_model_es_es_dRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_a.class, io.realm.com_melveren_model_es_es_aRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_b.class, io.realm.com_melveren_model_es_es_bRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_w.class, io.realm.com_melveren_model_es_es_wRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_x.class, io.realm.com_melveren_model_es_es_xRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_u.class, io.realm.com_melveren_model_es_es_uRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_v.class, io.realm.com_melveren_model_es_es_vRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_y.class, io.realm.com_melveren_model_es_es_yRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_z.class, io.realm.com_melveren_model_es_es_zRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_o.class, io.realm.com_melveren_model_es_es_oRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_p.class, io.realm.com_melveren_model_es_es_pRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_m.class, io.realm.com_melveren_model_es_es_mRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_n.class, io.realm.com_melveren_model_es_es_nRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_s.class, io.realm.com_melveren_model_es_es_sRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_t.class, io.realm.com_melveren_model_es_es_tRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_q.class, io.realm.com_melveren_model_es_es_qRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.es.es_r.class, io.realm.com_melveren_model_es_es_rRealmProxy.getExpectedObjectSchemaInfo());
        // With 26 distinct keys the returned map holds exactly 26 entries, one per put above. A
        // duplicated key would overwrite the earlier value and leave 25.
        return infoMap;
    }

    /**
     * Produces the column metadata for one model class by handing schemaInfo to the matching
     * proxy's static createColumnInfo. The concrete ColumnInfo subtype comes from that proxy.
     * Nothing here inspects or adjusts the schema.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Each method in this class that takes a Class parameter calls checkClass before any
        // comparison, so its checks on clazz take effect ahead of the branch chain. The
        // object-based methods further down do not call it; they derive the class from the object
        // instead.
        checkClass(clazz);

        // Class does not override equals, so this is an identity test. Only the exact es_g class
        // matches. A subclass of es_g, including the es_g proxy class, fails this branch and every
        // other one.
        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // schemaInfo is passed through untouched. Everything in the returned ColumnInfo
            // therefore comes from the es_g proxy, and this method adds nothing of its own.
            return io.realm.com_melveren_model_es_es_gRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return io.realm.com_melveren_model_es_es_hRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return io.realm.com_melveren_model_es_es_eRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return io.realm.com_melveren_model_es_es_fRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return io.realm.com_melveren_model_es_es_kRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return io.realm.com_melveren_model_es_es_lRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return io.realm.com_melveren_model_es_es_iRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return io.realm.com_melveren_model_es_es_jRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return io.realm.com_melveren_model_es_es_cRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return io.realm.com_melveren_model_es_es_dRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return io.realm.com_melveren_model_es_es_aRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return io.realm.com_melveren_model_es_es_bRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return io.realm.com_melveren_model_es_es_wRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return io.realm.com_melveren_model_es_es_xRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return io.realm.com_melveren_model_es_es_uRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return io.realm.com_melveren_model_es_es_vRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return io.realm.com_melveren_model_es_es_yRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return io.realm.com_melveren_model_es_es_zRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return io.realm.com_melveren_model_es_es_oRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return io.realm.com_melveren_model_es_es_pRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return io.realm.com_melveren_model_es_es_mRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return io.realm.com_melveren_model_es_es_nRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return io.realm.com_melveren_model_es_es_sRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return io.realm.com_melveren_model_es_es_tRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return io.realm.com_melveren_model_es_es_qRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return io.realm.com_melveren_model_es_es_rRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only supplies the exception object. The throw here is
            // what aborts the call, so no ColumnInfo is produced for a class outside the 26.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed literal per class instead of asking clazz for its name. For example,
     * es_g.class yields "es_g". Each literal must stay equal to its class's simple name. Renaming
     * a model class without updating the literal here would make this name and the Java class
     * disagree.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Unlike the other chains, no branch here touches a proxy. The mapping from class to name
        // lives entirely in these string literals.
        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // The literal carries no package prefix, so it reads es_g, not
            // com.melveren.model.es.es_g. Two model classes with the same simple name in different
            // packages would get the same string from a method built this way.
            return "es_g";
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return "es_h";
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return "es_e";
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return "es_f";
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return "es_k";
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return "es_l";
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return "es_i";
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return "es_j";
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return "es_c";
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return "es_d";
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return "es_a";
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return "es_b";
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return "es_w";
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return "es_x";
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return "es_u";
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return "es_v";
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return "es_y";
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return "es_z";
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return "es_o";
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return "es_p";
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return "es_m";
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return "es_n";
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return "es_s";
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return "es_t";
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return "es_q";
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            // es_r is the last of 26 branches, so resolving it costs 26 equals calls, while es_g
            // costs one. A class outside the list also makes 26 failed comparisons before reaching
            // the exception branch. The same cost pattern holds for every chain in this class.
            return "es_r";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for clazz and binds it to an existing row. The proxies are
     * constructed with no arguments, so baseRealm, row, columnInfo, acceptDefaultValue and
     * excludeFields reach them only through the objectContext staged just before construction. The
     * try/finally makes clear() run in every case. That covers a returned proxy, a rejection by
     * checkClass, a failed baseRealm cast and the unmatched-class exception alike.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try. If fetching fails, nothing has been staged yet, so the finally
        // block is correctly skipped.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm inside the try. A non-BaseRealm
            // argument throws ClassCastException from this line, and the context is still cleared.
            // set runs before checkClass, so even a class that is then rejected briefly stages its
            // row before the finally block removes it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.melveren.model.es.es_g.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of clazz. It
                // succeeds only because the proxy subclasses es_g. The object returned as E has
                // the proxy's runtime class, and the object-based methods below rely on this when
                // they step up through getSuperclass().
                return clazz.cast(new io.realm.com_melveren_model_es_es_gRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                // Each call constructs a new proxy, so two calls for the same row return two
                // distinct objects that share only what the context supplied.
                return clazz.cast(new io.realm.com_melveren_model_es_es_hRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_eRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_fRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_kRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_lRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_iRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_jRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_cRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_dRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_aRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_bRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_wRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_xRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_uRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_vRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_yRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_zRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_oRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_pRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_mRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_nRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_sRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_tRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_qRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                return clazz.cast(new io.realm.com_melveren_model_es_es_rRealmProxy());
            } else {
                // Thrown inside the try, so the finally block clears the staged context before
                // this exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // One finally serves all 26 return paths and every throw. Without it, this call's row
            // and column info would stay in the context for whatever reads it next.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance each time, with no copy. Repeated calls are cheap and
     * return identical references, and a caller that needs a changeable set must copy it first.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the proxy matching its model class together with that class's ColumnInfo from
     * realm's schema. update, cache and flags are passed to the proxy unchanged. This method only
     * resolves the class and the typed column info; the proxy performs the copy or update and
     * returns the result.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache,
                                                 Set<ImportFlag> flags) {
        // For a RealmObjectProxy the runtime class is a proxy, for example
        // com_melveren_model_es_es_gRealmProxy, and its superclass es_g is the model class the
        // branches test. A plain es_g is used as is. A subclass of es_g that is not a proxy keeps
        // its own class, matches no branch and ends at the exception. A null obj fails the
        // instanceof test and then throws NullPointerException at getClass.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // getColumnInfo returns the general ColumnInfo type, and the cast to es_gColumnInfo
            // narrows it for the proxy's parameter. It throws ClassCastException if the schema
            // holds another kind for es_g. Because clazz is Class<?>, clazz.cast yields a
            // wildcard-typed value, so the outer (E) cast is unchecked and rests on the proxy
            // returning an es_g.
            return (E) clazz.cast(com_melveren_model_es_es_gRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_gRealmProxy.es_gColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_g.class), (com.melveren.model.es.es_g) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_hRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_hRealmProxy.es_hColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_h.class), (com.melveren.model.es.es_h) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_eRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_eRealmProxy.es_eColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_e.class), (com.melveren.model.es.es_e) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_fRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_fRealmProxy.es_fColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_f.class), (com.melveren.model.es.es_f) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_kRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_kRealmProxy.es_kColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_k.class), (com.melveren.model.es.es_k) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_lRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_lRealmProxy.es_lColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_l.class), (com.melveren.model.es.es_l) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_iRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_iRealmProxy.es_iColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_i.class), (com.melveren.model.es.es_i) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_jRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_jRealmProxy.es_jColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_j.class), (com.melveren.model.es.es_j) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_cRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_cRealmProxy.es_cColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_c.class), (com.melveren.model.es.es_c) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_dRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_dRealmProxy.es_dColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_d.class), (com.melveren.model.es.es_d) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_aRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_aRealmProxy.es_aColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_a.class), (com.melveren.model.es.es_a) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_bRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_bRealmProxy.es_bColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_b.class), (com.melveren.model.es.es_b) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_wRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_wRealmProxy.es_wColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_w.class), (com.melveren.model.es.es_w) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_xRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_xRealmProxy.es_xColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_x.class), (com.melveren.model.es.es_x) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_uRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_uRealmProxy.es_uColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_u.class), (com.melveren.model.es.es_u) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_vRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_vRealmProxy.es_vColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_v.class), (com.melveren.model.es.es_v) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_yRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_yRealmProxy.es_yColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_y.class), (com.melveren.model.es.es_y) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_zRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_zRealmProxy.es_zColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_z.class), (com.melveren.model.es.es_z) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_oRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_oRealmProxy.es_oColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_o.class), (com.melveren.model.es.es_o) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_pRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_pRealmProxy.es_pColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_p.class), (com.melveren.model.es.es_p) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_mRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_mRealmProxy.es_mColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_m.class), (com.melveren.model.es.es_m) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_nRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_nRealmProxy.es_nColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_n.class), (com.melveren.model.es.es_n) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_sRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_sRealmProxy.es_sColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_s.class), (com.melveren.model.es.es_s) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_tRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_tRealmProxy.es_tColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_t.class), (com.melveren.model.es.es_t) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_qRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_qRealmProxy.es_qColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_q.class), (com.melveren.model.es.es_q) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return (E) clazz.cast(com_melveren_model_es_es_rRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_rRealmProxy.es_rColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_r.class), (com.melveren.model.es.es_r) obj, update, cache, flags));
        } else {
            // Nothing is copied when this is thrown. For a proxy of an unknown type, the exception
            // receives the derived superclass rather than the proxy class itself.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert and passes along the caller's cache,
     * which maps RealmModel instances to Long values. The caller owns that map, so repeated calls
     * with the same map share whatever the proxies record in it. Unlike copyOrUpdate, nothing is
     * returned and no ColumnInfo is looked up here.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Derived exactly as in copyOrUpdate. A proxy instance routes by its model superclass, and
        // a null object throws NullPointerException here before any branch runs.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // The downcast to es_g cannot fail. clazz equal to es_g means the object is either a
            // plain es_g or a proxy whose superclass is es_g.
            com_melveren_model_es_es_gRealmProxy.insert(realm, (com.melveren.model.es.es_g) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            com_melveren_model_es_es_hRealmProxy.insert(realm, (com.melveren.model.es.es_h) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            com_melveren_model_es_es_eRealmProxy.insert(realm, (com.melveren.model.es.es_e) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            com_melveren_model_es_es_fRealmProxy.insert(realm, (com.melveren.model.es.es_f) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            com_melveren_model_es_es_kRealmProxy.insert(realm, (com.melveren.model.es.es_k) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            com_melveren_model_es_es_lRealmProxy.insert(realm, (com.melveren.model.es.es_l) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            com_melveren_model_es_es_iRealmProxy.insert(realm, (com.melveren.model.es.es_i) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            com_melveren_model_es_es_jRealmProxy.insert(realm, (com.melveren.model.es.es_j) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            com_melveren_model_es_es_cRealmProxy.insert(realm, (com.melveren.model.es.es_c) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            com_melveren_model_es_es_dRealmProxy.insert(realm, (com.melveren.model.es.es_d) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            com_melveren_model_es_es_aRealmProxy.insert(realm, (com.melveren.model.es.es_a) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            com_melveren_model_es_es_bRealmProxy.insert(realm, (com.melveren.model.es.es_b) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            com_melveren_model_es_es_wRealmProxy.insert(realm, (com.melveren.model.es.es_w) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            com_melveren_model_es_es_xRealmProxy.insert(realm, (com.melveren.model.es.es_x) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            com_melveren_model_es_es_uRealmProxy.insert(realm, (com.melveren.model.es.es_u) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            com_melveren_model_es_es_vRealmProxy.insert(realm, (com.melveren.model.es.es_v) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            com_melveren_model_es_es_yRealmProxy.insert(realm, (com.melveren.model.es.es_y) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            com_melveren_model_es_es_zRealmProxy.insert(realm, (com.melveren.model.es.es_z) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            com_melveren_model_es_es_oRealmProxy.insert(realm, (com.melveren.model.es.es_o) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            com_melveren_model_es_es_pRealmProxy.insert(realm, (com.melveren.model.es.es_p) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            com_melveren_model_es_es_mRealmProxy.insert(realm, (com.melveren.model.es.es_m) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            com_melveren_model_es_es_nRealmProxy.insert(realm, (com.melveren.model.es.es_n) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            com_melveren_model_es_es_sRealmProxy.insert(realm, (com.melveren.model.es.es_s) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            com_melveren_model_es_es_tRealmProxy.insert(realm, (com.melveren.model.es.es_t) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            com_melveren_model_es_es_qRealmProxy.insert(realm, (com.melveren.model.es.es_q) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            com_melveren_model_es_es_rRealmProxy.insert(realm, (com.melveren.model.es.es_r) object, cache);
        } else {
            // Reached before any proxy is called, so an object of an unlisted class is rejected
            // without anything being inserted for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by classifying only the first element. That element goes through
     * the single-object insert, and the remaining elements are handed to the same proxy's iterator
     * overload. Later elements are never classified here and all go to the proxy chosen for the
     * first. One cache, created for this call, is shared by both steps.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The same iterator serves both steps. next() below consumes the first element, so the
        // iterator handed on starts at the second and no element is inserted twice. For [a1, a2,
        // a3] of class es_a, a1 goes through the single-object insert, then a2 and a3 through the
        // iterator overload.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created here rather than supplied by the caller, so its entries never
        // outlive this call. Its capacity hint is the element count, for example 3 for three
        // objects.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements, nothing else happens. There is no class check and no insert, so an
        // empty collection returns quietly and never throws here.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the route of traversal
            object = iterator.next();
            // A null first element throws NullPointerException here. For a proxy first element the
            // superclass is used, exactly as in the single-object insert.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.melveren.model.es.es_g.class)) {
                com_melveren_model_es_es_gRealmProxy.insert(realm, (com.melveren.model.es.es_g) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                com_melveren_model_es_es_hRealmProxy.insert(realm, (com.melveren.model.es.es_h) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                com_melveren_model_es_es_eRealmProxy.insert(realm, (com.melveren.model.es.es_e) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                com_melveren_model_es_es_fRealmProxy.insert(realm, (com.melveren.model.es.es_f) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                com_melveren_model_es_es_kRealmProxy.insert(realm, (com.melveren.model.es.es_k) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                com_melveren_model_es_es_lRealmProxy.insert(realm, (com.melveren.model.es.es_l) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                com_melveren_model_es_es_iRealmProxy.insert(realm, (com.melveren.model.es.es_i) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                com_melveren_model_es_es_jRealmProxy.insert(realm, (com.melveren.model.es.es_j) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                com_melveren_model_es_es_cRealmProxy.insert(realm, (com.melveren.model.es.es_c) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                com_melveren_model_es_es_dRealmProxy.insert(realm, (com.melveren.model.es.es_d) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                com_melveren_model_es_es_aRealmProxy.insert(realm, (com.melveren.model.es.es_a) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                com_melveren_model_es_es_bRealmProxy.insert(realm, (com.melveren.model.es.es_b) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                com_melveren_model_es_es_wRealmProxy.insert(realm, (com.melveren.model.es.es_w) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                com_melveren_model_es_es_xRealmProxy.insert(realm, (com.melveren.model.es.es_x) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                com_melveren_model_es_es_uRealmProxy.insert(realm, (com.melveren.model.es.es_u) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                com_melveren_model_es_es_vRealmProxy.insert(realm, (com.melveren.model.es.es_v) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                com_melveren_model_es_es_yRealmProxy.insert(realm, (com.melveren.model.es.es_y) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                com_melveren_model_es_es_zRealmProxy.insert(realm, (com.melveren.model.es.es_z) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                com_melveren_model_es_es_oRealmProxy.insert(realm, (com.melveren.model.es.es_o) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                com_melveren_model_es_es_pRealmProxy.insert(realm, (com.melveren.model.es.es_p) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                com_melveren_model_es_es_mRealmProxy.insert(realm, (com.melveren.model.es.es_m) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                com_melveren_model_es_es_nRealmProxy.insert(realm, (com.melveren.model.es.es_n) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                com_melveren_model_es_es_sRealmProxy.insert(realm, (com.melveren.model.es.es_s) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                com_melveren_model_es_es_tRealmProxy.insert(realm, (com.melveren.model.es.es_t) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                com_melveren_model_es_es_qRealmProxy.insert(realm, (com.melveren.model.es.es_q) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                com_melveren_model_es_es_rRealmProxy.insert(realm, (com.melveren.model.es.es_r) object, cache);
            } else {
                // Thrown after the first element fails to match and before any element is
                // inserted. An unknown first class therefore leaves the realm untouched by this
                // call.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection, so the iterator overload runs only when at
            // least one element remains. clazz is still the first element's class, so this chain
            // always picks the same proxy as the chain above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melveren.model.es.es_g.class)) {
                    // The iterator is passed at its current position along with the shared cache.
                    // The proxy overload therefore sees only the remaining elements, together with
                    // whatever the first insert recorded in the cache.
                    com_melveren_model_es_es_gRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                    com_melveren_model_es_es_hRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                    com_melveren_model_es_es_eRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                    com_melveren_model_es_es_fRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                    com_melveren_model_es_es_kRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                    com_melveren_model_es_es_lRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                    com_melveren_model_es_es_iRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                    com_melveren_model_es_es_jRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                    com_melveren_model_es_es_cRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                    com_melveren_model_es_es_dRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                    com_melveren_model_es_es_aRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                    com_melveren_model_es_es_bRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                    com_melveren_model_es_es_wRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                    com_melveren_model_es_es_xRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                    com_melveren_model_es_es_uRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                    com_melveren_model_es_es_vRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                    com_melveren_model_es_es_yRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                    com_melveren_model_es_es_zRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                    com_melveren_model_es_es_oRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                    com_melveren_model_es_es_pRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                    com_melveren_model_es_es_mRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                    com_melveren_model_es_es_nRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                    com_melveren_model_es_es_sRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                    com_melveren_model_es_es_tRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                    com_melveren_model_es_es_qRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                    com_melveren_model_es_es_rRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Routes one object exactly like the single-object insert but forwards to each proxy's
     * insertOrUpdate. The class derivation, the downcasts and the caller-owned cache are the same.
     * A null obj throws NullPointerException at getClass, and an unlisted class reaches the
     * exception before any proxy call.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // As with insert, matching es_g means the object is an es_g or a proxy subclassing it,
            // so this downcast cannot fail.
            com_melveren_model_es_es_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_g) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            com_melveren_model_es_es_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_h) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            com_melveren_model_es_es_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_e) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            com_melveren_model_es_es_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_f) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            com_melveren_model_es_es_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_k) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            com_melveren_model_es_es_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_l) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            com_melveren_model_es_es_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_i) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            com_melveren_model_es_es_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_j) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            com_melveren_model_es_es_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_c) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            com_melveren_model_es_es_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_d) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            com_melveren_model_es_es_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_a) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            com_melveren_model_es_es_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_b) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            com_melveren_model_es_es_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_w) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            com_melveren_model_es_es_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_x) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            com_melveren_model_es_es_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_u) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            com_melveren_model_es_es_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_v) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            com_melveren_model_es_es_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_y) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            com_melveren_model_es_es_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_z) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            com_melveren_model_es_es_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_o) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            com_melveren_model_es_es_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_p) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            com_melveren_model_es_es_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_m) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            com_melveren_model_es_es_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_n) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            com_melveren_model_es_es_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_s) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            com_melveren_model_es_es_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_t) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            com_melveren_model_es_es_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_q) obj, cache);
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            com_melveren_model_es_es_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_r) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert step for step, with insertOrUpdate in place of insert. The
     * first element chooses the proxy, the rest go through the iterator overload, and a per-call
     * cache is shared by both calls. The two collection methods must list the same classes.
     * Otherwise a class could be inserted in bulk yet fail to update in bulk, or the reverse.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Fresh for each call and sized to the collection, so no entries carry over from an
        // earlier bulk update.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns without writing or throwing, as in the collection insert.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the route of traversal
            object = iterator.next();
            // The routing class is taken from the first element only. A null first element throws
            // NullPointerException here, before the realm is touched.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.melveren.model.es.es_g.class)) {
                com_melveren_model_es_es_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_g) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                com_melveren_model_es_es_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_h) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                com_melveren_model_es_es_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_e) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                com_melveren_model_es_es_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_f) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                com_melveren_model_es_es_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_k) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                com_melveren_model_es_es_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_l) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                com_melveren_model_es_es_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_i) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                com_melveren_model_es_es_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_j) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                com_melveren_model_es_es_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_c) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                com_melveren_model_es_es_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_d) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                com_melveren_model_es_es_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_a) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                com_melveren_model_es_es_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_b) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                com_melveren_model_es_es_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_w) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                com_melveren_model_es_es_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_x) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                com_melveren_model_es_es_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_u) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                com_melveren_model_es_es_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_v) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                com_melveren_model_es_es_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_y) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                com_melveren_model_es_es_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_z) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                com_melveren_model_es_es_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_o) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                com_melveren_model_es_es_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_p) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                com_melveren_model_es_es_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_m) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                com_melveren_model_es_es_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_n) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                com_melveren_model_es_es_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_s) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                com_melveren_model_es_es_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_t) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                com_melveren_model_es_es_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_q) object, cache);
            } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                com_melveren_model_es_es_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_r) object, cache);
            } else {
                // Thrown before any element is updated, because the first element's single-object
                // call has not happened yet.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection only the first-element call runs. Otherwise the
            // iterator, already past the first element, carries the rest to the same proxy.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melveren.model.es.es_g.class)) {
                    // Receives the remaining elements and the cache that the first insertOrUpdate
                    // already used, so both steps work from one shared map.
                    com_melveren_model_es_es_gRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                    com_melveren_model_es_es_hRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                    com_melveren_model_es_es_eRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                    com_melveren_model_es_es_fRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                    com_melveren_model_es_es_kRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                    com_melveren_model_es_es_lRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                    com_melveren_model_es_es_iRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                    com_melveren_model_es_es_jRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                    com_melveren_model_es_es_cRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                    com_melveren_model_es_es_dRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                    com_melveren_model_es_es_aRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                    com_melveren_model_es_es_bRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                    com_melveren_model_es_es_wRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                    com_melveren_model_es_es_xRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                    com_melveren_model_es_es_uRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                    com_melveren_model_es_es_vRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                    com_melveren_model_es_es_yRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                    com_melveren_model_es_es_zRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                    com_melveren_model_es_es_oRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                    com_melveren_model_es_es_pRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                    com_melveren_model_es_es_mRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                    com_melveren_model_es_es_nRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                    com_melveren_model_es_es_sRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                    com_melveren_model_es_es_tRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                    com_melveren_model_es_es_qRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                    com_melveren_model_es_es_rRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of clazz from an org.json JSONObject by delegating to the
     * proxy's static method with realm, json and update unchanged. Nothing here catches
     * JSONException, so any parsing failure reaches the caller. The proxy's result is checked
     * against clazz by clazz.cast before being returned.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm,
                                                                  JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // Here clazz is Class<E>, so clazz.cast already returns E and no unchecked cast is
            // needed. copyOrUpdate differs because its clazz is Class<?>.
            return clazz.cast(io.realm.com_melveren_model_es_es_gRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_hRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_eRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_fRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_kRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_lRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_iRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_jRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_cRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_dRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_aRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_bRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_wRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_xRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_uRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_vRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_yRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_zRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_oRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_pRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_mRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_nRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_sRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_tRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_qRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_rRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // checkClass has already run, so this branch is reached for any class it let through
            // that is not one of the 26. No JSON is read in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an android.util.JsonReader through the matching
     * proxy. The reader's position after the call is whatever the proxy leaves it at. An
     * IOException from reading propagates, since nothing here catches it. This path has no update
     * flag, unlike the JSONObject variant.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before the reader is handed to any proxy. A class rejected here leaves the reader
        // exactly where the caller left it.
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // The reader is passed on without being advanced here, so the proxy starts at whatever
            // token the caller positioned it on.
            return clazz.cast(io.realm.com_melveren_model_es_es_gRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_hRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_eRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_fRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_kRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_lRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_iRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_jRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_cRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_dRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_aRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_bRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_wRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_xRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_uRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_vRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_yRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_zRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_oRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_pRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_mRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_nRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_sRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_tRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_qRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return clazz.cast(io.realm.com_melveren_model_es_es_rRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown without touching the reader, since no proxy was called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies realmObject through its proxy's static createDetachedCopy. The copy starts at current
     * depth 0, is bounded by maxDepth, and receives the caller's cache unchanged. This is the only
     * object-based method that takes getSuperclass() unconditionally instead of first testing for
     * RealmObjectProxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject must therefore be a proxy instance. For a
        // com_melveren_model_es_es_gRealmProxy this yields es_g, but for a plain es_g it yields
        // es_g's own parent, which does not reach the es_g branch. A null realmObject throws
        // NullPointerException here.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(com.melveren.model.es.es_g.class)) {
            // The 0 is the starting depth given to the proxy alongside maxDepth. With maxDepth 2,
            // for example, counting starts at 0 on this object. The downcast to es_g holds because
            // a class whose superclass is es_g is a subclass of it. The outer (E) cast is
            // unchecked for the same reason as in copyOrUpdate.
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_gRealmProxy.createDetachedCopy((com.melveren.model.es.es_g) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_hRealmProxy.createDetachedCopy((com.melveren.model.es.es_h) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_eRealmProxy.createDetachedCopy((com.melveren.model.es.es_e) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_fRealmProxy.createDetachedCopy((com.melveren.model.es.es_f) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_kRealmProxy.createDetachedCopy((com.melveren.model.es.es_k) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_lRealmProxy.createDetachedCopy((com.melveren.model.es.es_l) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_iRealmProxy.createDetachedCopy((com.melveren.model.es.es_i) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_jRealmProxy.createDetachedCopy((com.melveren.model.es.es_j) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_cRealmProxy.createDetachedCopy((com.melveren.model.es.es_c) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_dRealmProxy.createDetachedCopy((com.melveren.model.es.es_d) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_aRealmProxy.createDetachedCopy((com.melveren.model.es.es_a) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_bRealmProxy.createDetachedCopy((com.melveren.model.es.es_b) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_wRealmProxy.createDetachedCopy((com.melveren.model.es.es_w) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_xRealmProxy.createDetachedCopy((com.melveren.model.es.es_x) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_uRealmProxy.createDetachedCopy((com.melveren.model.es.es_u) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_vRealmProxy.createDetachedCopy((com.melveren.model.es.es_v) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_yRealmProxy.createDetachedCopy((com.melveren.model.es.es_y) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_zRealmProxy.createDetachedCopy((com.melveren.model.es.es_z) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_oRealmProxy.createDetachedCopy((com.melveren.model.es.es_o) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_pRealmProxy.createDetachedCopy((com.melveren.model.es.es_p) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_mRealmProxy.createDetachedCopy((com.melveren.model.es.es_m) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_nRealmProxy.createDetachedCopy((com.melveren.model.es.es_n) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_sRealmProxy.createDetachedCopy((com.melveren.model.es.es_s) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_tRealmProxy.createDetachedCopy((com.melveren.model.es.es_t) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_qRealmProxy.createDetachedCopy((com.melveren.model.es.es_q) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return (E) clazz.cast(io.realm.com_melveren_model_es_es_rRealmProxy.createDetachedCopy((com.melveren.model.es.es_r) realmObject, 0, maxDepth, cache));
        } else {
            // For an input that is not a proxy, the class passed to the exception is the object's
            // parent class rather than its own. The resulting message can name a type other than
            // the one the caller passed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true on every call. Nothing here computes it, so it does not depend on
     * which model classes are registered or on any argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
