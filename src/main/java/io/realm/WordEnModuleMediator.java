/*
 * Routes the Realm runtime's schema, object-creation, copy, insert and JSON operations for a fixed
 * set of 26 model classes to static methods on each class's matching proxy type. Each dispatching
 * method first settles on one model class, either the Class argument or, for object arguments, the
 * object's class or a proxy's superclass. It then walks an equals() chain in one fixed order and
 * calls the single proxy method for the matched class. A class outside the set falls through to
 * the exception from getMissingProxyClassException. The shared state is the immutable
 * MODEL_CLASSES set and the object context that newInstance fills and clears around each proxy
 * construction.
 */
package io.realm;

import android.util.JsonReader;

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
 * Marks this mediator as a Realm module. The classes it serves are the 26 in MODEL_CLASSES, and
 * each dispatch chain below lists exactly those same classes. A class added to the set but left
 * out of one chain would pass the set yet reach getMissingProxyClassException in that chain at run
 * time, so every chain, the set and the schema-info map must be edited together.
 */
@io.realm.annotations.RealmModule
class WordEnModuleMediator extends RealmProxyMediator {

    /**
     * Built once during class initialisation from the static block below. It is never reassigned
     * afterwards, so every caller of getModelClasses receives this same instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 26 passed to HashSet is only an initial-capacity hint, not a limit, so adding a
        // class here grows the set normally. The order of the adds has no effect on lookups
        // because the set is hashed. In the if-chains further down, by contrast, order decides how
        // many equals() tests a class costs before it matches.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(26);
        // Every entry here needs a matching branch in each dispatch chain of this class and a
        // matching put in getExpectedObjectSchemaInfoMap. All of them list the same 26 classes in
        // the same order, starting with Dd and ending with Ww. A new class can go anywhere in that
        // order as long as it is added in every place.
        modelClasses.add(com.melveren.model.en.Dd.class);
        modelClasses.add(com.melveren.model.en.Bb.class);
        modelClasses.add(com.melveren.model.en.Ff.class);
        modelClasses.add(com.melveren.model.en.Hh.class);
        modelClasses.add(com.melveren.model.en.Ll.class);
        modelClasses.add(com.melveren.model.en.Jj.class);
        modelClasses.add(com.melveren.model.en.Nn.class);
        modelClasses.add(com.melveren.model.en.Pp.class);
        modelClasses.add(com.melveren.model.en.Rr.class);
        modelClasses.add(com.melveren.model.en.Zz.class);
        modelClasses.add(com.melveren.model.en.Tt.class);
        modelClasses.add(com.melveren.model.en.Vv.class);
        modelClasses.add(com.melveren.model.en.Xx.class);
        // Cc and Aa follow Xx here, so the sequence is not alphabetical. Nothing in the code
        // depends on alphabetical order. What matters is only that the set and the chains name the
        // same classes.
        modelClasses.add(com.melveren.model.en.Cc.class);
        modelClasses.add(com.melveren.model.en.Aa.class);
        modelClasses.add(com.melveren.model.en.Ee.class);
        modelClasses.add(com.melveren.model.en.Gg.class);
        modelClasses.add(com.melveren.model.en.Ii.class);
        modelClasses.add(com.melveren.model.en.Kk.class);
        modelClasses.add(com.melveren.model.en.Mm.class);
        modelClasses.add(com.melveren.model.en.Oo.class);
        modelClasses.add(com.melveren.model.en.Qq.class);
        modelClasses.add(com.melveren.model.en.Yy.class);
        modelClasses.add(com.melveren.model.en.Ss.class);
        modelClasses.add(com.melveren.model.en.Uu.class);
        modelClasses.add(com.melveren.model.en.Ww.class);
        // Only the unmodifiable wrapper is published. The local HashSet is not reachable from
        // outside the static block, so the set's contents cannot change after class
        // initialisation, and a caller's add or remove on the wrapper throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Describes the schema the runtime should expect for each model class. It builds a map from
     * each of the 26 model classes to the OsObjectSchemaInfo that the class's proxy reports
     * through its static getExpectedObjectSchemaInfo. There is no checkClass call because the keys
     * are fixed in the method itself rather than supplied by a caller.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The map is created fresh on every call, with 26 as a capacity hint matching the number
        // of puts below. Keys are Class objects and each put uses a distinct class, so the
        // finished map holds exactly 26 entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // The proxy name is the model's fully qualified name with dots turned into underscores and
        // RealmProxy appended. For example, com.melveren.model.en.Dd pairs with
        // io.realm.com_melveren_model_en_DdRealmProxy. Keeping key and proxy in step this way
        // ensures each class is described by its own proxy's schema info.
        infoMap.put(com.melveren.model.en.Dd.class, io.realm.com_melveren_model_en_DdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Bb.class, io.realm.com_melveren_model_en_BbRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Ff.class, io.realm.com_melveren_model_en_FfRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Hh.class, io.realm.com_melveren_model_en_HhRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Ll.class, io.realm.com_melveren_model_en_LlRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Jj.class, io.realm.com_melveren_model_en_JjRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Nn.class, io.realm.com_melveren_model_en_NnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Pp.class, io.realm.com_melveren_model_en_PpRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Rr.class, io.realm.com_melveren_model_en_RrRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Zz.class, io.realm.com_melveren_model_en_ZzRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Tt.class, io.realm.com_melveren_model_en_TtRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Vv.class, io.realm.com_melveren_model_en_VvRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Xx.class, io.realm.com_melveren_model_en_XxRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Cc.class, io.realm.com_melveren_model_en_CcRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Aa.class, io.realm.com_melveren_model_en_AaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Ee.class, io.realm.com_melveren_model_en_EeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Gg.class, io.realm.com_melveren_model_en_GgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Ii.class, io.realm.com_melveren_model_en_IiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Kk.class, io.realm.com_melveren_model_en_KkRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Mm.class, io.realm.com_melveren_model_en_MmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Oo.class, io.realm.com_melveren_model_en_OoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Qq.class, io.realm.com_melveren_model_en_QqRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Yy.class, io.realm.com_melveren_model_en_YyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Ss.class, io.realm.com_melveren_model_en_SsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.en.Uu.class, io.realm.com_melveren_model_en_UuRealmProxy.getExpectedObjectSchemaInfo());
        // Ww is the last of the 26 puts. Because the puts cover exactly the classes in
        // MODEL_CLASSES, every class that getModelClasses reports has an entry here, and no other
        // class does.
        infoMap.put(com.melveren.model.en.Ww.class, io.realm.com_melveren_model_en_WwRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned is the freshly built local HashMap, not a shared instance. A caller
        // that changes it affects only its own copy, and the next call builds a new map.
        return infoMap;
    }

    /**
     * Returns the column-index information for one model class by passing schemaInfo to that
     * class's proxy. The method adds no logic of its own beyond choosing the proxy. Whatever
     * ColumnInfo subtype the proxy builds is returned under the general ColumnInfo type, and
     * copyOrUpdate later casts it back to the specific subtype.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any proxy is touched, so anything it rejects fails here rather
        // than inside a proxy. A class it accepts but that the chain does not list still ends at
        // the throw at the bottom of the chain.
        checkClass(clazz);

        // Class.equals is inherited from Object and compares identity. A proxy class passed as
        // clazz therefore does not match its model class here. Callers must pass the model class
        // itself, not the class of a proxy object.
        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return io.realm.com_melveren_model_en_DdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return io.realm.com_melveren_model_en_BbRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return io.realm.com_melveren_model_en_FfRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return io.realm.com_melveren_model_en_HhRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return io.realm.com_melveren_model_en_LlRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return io.realm.com_melveren_model_en_JjRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return io.realm.com_melveren_model_en_NnRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return io.realm.com_melveren_model_en_PpRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return io.realm.com_melveren_model_en_RrRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return io.realm.com_melveren_model_en_ZzRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return io.realm.com_melveren_model_en_TtRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return io.realm.com_melveren_model_en_VvRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return io.realm.com_melveren_model_en_XxRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return io.realm.com_melveren_model_en_CcRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return io.realm.com_melveren_model_en_AaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return io.realm.com_melveren_model_en_EeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return io.realm.com_melveren_model_en_GgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return io.realm.com_melveren_model_en_IiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return io.realm.com_melveren_model_en_KkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return io.realm.com_melveren_model_en_MmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return io.realm.com_melveren_model_en_OoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return io.realm.com_melveren_model_en_QqRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return io.realm.com_melveren_model_en_YyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return io.realm.com_melveren_model_en_SsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return io.realm.com_melveren_model_en_UuRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            // Ww's branch is the final real case. The tests run top to bottom and stop at the
            // first match, so Ww is found only after 26 equals() calls while Dd needs one. Every
            // chain in this class has the same order and therefore the same cost per class.
            return io.realm.com_melveren_model_en_WwRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This line is reached only when clazz equals none of the 26 listed classes.
            // getMissingProxyClassException builds the exception and this method throws it, so no
            // ColumnInfo is ever returned for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to its simple name as a fixed string. Each literal equals the last
     * dotted segment of the fully qualified class name; for example, com.melveren.model.en.Ww
     * yields "Ww". Renaming a model class without updating its literal here would make the
     * returned name differ from the class's own simple name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return "Dd";
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return "Bb";
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return "Ff";
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return "Hh";
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return "Ll";
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return "Jj";
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return "Nn";
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return "Pp";
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return "Rr";
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return "Zz";
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return "Tt";
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return "Vv";
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return "Xx";
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return "Cc";
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return "Aa";
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return "Ee";
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return "Gg";
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return "Ii";
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return "Kk";
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return "Mm";
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return "Oo";
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return "Qq";
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return "Yy";
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return "Ss";
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return "Uu";
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return "Ww";
        } else {
            // An unknown class throws instead of falling back to some computed name. Every other
            // branch returns a non-null literal, so this method never returns null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy object for the requested model class, tied to the given row. First
     * the realm, row, column info, default-value flag and excluded fields are stored in the base
     * realm's object context. Then the proxy's no-argument constructor runs, and the context is
     * cleared at the end. No arguments reach the constructor directly, so these values travel only
     * by way of the context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and held in a local variable. Both set and clear
        // therefore act on the same object, even if the lookup would return a different one later.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is typed Object and cast to BaseRealm in the argument list. If it is some
            // other type, the ClassCastException is thrown before set is invoked, and the finally
            // block still calls clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check comes after set, so even a rejected class has already filled the
            // context when checkClass throws. The finally block is what stops that state from
            // lasting past this call.
            checkClass(clazz);

            if (clazz.equals(com.melveren.model.en.Dd.class)) {
                // clazz.cast returns the new proxy typed as E. It would throw ClassCastException
                // if the proxy were not an instance of the requested model class, so the cast also
                // checks at run time that each branch builds the right proxy.
                return clazz.cast(new io.realm.com_melveren_model_en_DdRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_BbRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_FfRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_HhRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_LlRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_JjRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_NnRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_PpRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_RrRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_ZzRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_TtRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_VvRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_XxRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_CcRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_AaRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_EeRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_GgRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_IiRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_KkRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_MmRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_OoRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_QqRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_YyRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_SsRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                return clazz.cast(new io.realm.com_melveren_model_en_UuRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                // Each call constructs a new proxy object. Nothing here reuses or caches
                // instances, so two calls with the same row yield two distinct objects.
                return clazz.cast(new io.realm.com_melveren_model_en_WwRealmProxy());
            } else {
                // The throw sits inside the try block, so clear runs before the missing-proxy
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit from the try block: a normal return, the missing-proxy exception,
            // or an exception from checkClass or a proxy constructor. As a result, clear is called
            // whichever path the method leaves by.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared static set, not a copy. It is unmodifiable, so callers can read and
     * iterate it but cannot change the classes this mediator reports.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates the stored object when update is true, by resolving
     * its model class and handing it to that class's proxy. The proxy also receives the column
     * info that the realm's schema holds for the class. The cache map and the import flags are
     * passed through unchanged. There is no checkClass call here, so an object of an unlisted
     * class reaches the throw at the end.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy's superclass is the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: a plain Bb instance is not a RealmObjectProxy, so clazz is Bb.class
        // itself. A Bb proxy instance gives Bb.class through getSuperclass(). Either way the
        // second test matches. A null obj fails earlier with NullPointerException at getClass(),
        // because instanceof is false for null and the plain branch is taken.
        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            // getColumnInfo returns the general ColumnInfo type, which is cast to DdColumnInfo.
            // The cast throws ClassCastException if the schema holds some other ColumnInfo subtype
            // for Dd.class. The result from the proxy is then cast to E, which matches because
            // clazz is Dd.class in this branch.
            return clazz.cast(io.realm.com_melveren_model_en_DdRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_DdRealmProxy.DdColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Dd.class), (com.melveren.model.en.Dd) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_BbRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_BbRealmProxy.BbColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Bb.class), (com.melveren.model.en.Bb) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_FfRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_FfRealmProxy.FfColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ff.class), (com.melveren.model.en.Ff) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_HhRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_HhRealmProxy.HhColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Hh.class), (com.melveren.model.en.Hh) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_LlRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_LlRealmProxy.LlColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ll.class), (com.melveren.model.en.Ll) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_JjRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_JjRealmProxy.JjColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Jj.class), (com.melveren.model.en.Jj) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_NnRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_NnRealmProxy.NnColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Nn.class), (com.melveren.model.en.Nn) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_PpRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_PpRealmProxy.PpColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Pp.class), (com.melveren.model.en.Pp) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_RrRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_RrRealmProxy.RrColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Rr.class), (com.melveren.model.en.Rr) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_ZzRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_ZzRealmProxy.ZzColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Zz.class), (com.melveren.model.en.Zz) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_TtRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_TtRealmProxy.TtColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Tt.class), (com.melveren.model.en.Tt) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_VvRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_VvRealmProxy.VvColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Vv.class), (com.melveren.model.en.Vv) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_XxRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_XxRealmProxy.XxColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Xx.class), (com.melveren.model.en.Xx) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_CcRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_CcRealmProxy.CcColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Cc.class), (com.melveren.model.en.Cc) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_AaRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_AaRealmProxy.AaColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Aa.class), (com.melveren.model.en.Aa) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_EeRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_EeRealmProxy.EeColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ee.class), (com.melveren.model.en.Ee) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_GgRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_GgRealmProxy.GgColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Gg.class), (com.melveren.model.en.Gg) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_IiRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_IiRealmProxy.IiColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ii.class), (com.melveren.model.en.Ii) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_KkRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_KkRealmProxy.KkColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Kk.class), (com.melveren.model.en.Kk) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_MmRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_MmRealmProxy.MmColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Mm.class), (com.melveren.model.en.Mm) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_OoRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_OoRealmProxy.OoColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Oo.class), (com.melveren.model.en.Oo) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_QqRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_QqRealmProxy.QqColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Qq.class), (com.melveren.model.en.Qq) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_YyRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_YyRealmProxy.YyColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Yy.class), (com.melveren.model.en.Yy) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_SsRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_SsRealmProxy.SsColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ss.class), (com.melveren.model.en.Ss) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_UuRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_UuRealmProxy.UuColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Uu.class), (com.melveren.model.en.Uu) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_WwRealmProxy.copyOrUpdate(realm, (io.realm.com_melveren_model_en_WwRealmProxy.WwColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ww.class), (com.melveren.model.en.Ww) obj, update, cache, flags));
        } else {
            // Reached when the resolved class matches none of the 26. For example, if obj belongs
            // to a subclass of Dd that is not a proxy, clazz is that subclass, which is not
            // Dd.class, so the call throws here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's insert and returns nothing. The class
     * is resolved the same way as in copyOrUpdate. The cache map comes from the caller and is
     * passed straight on, so several insert calls can share one map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A proxy's superclass is the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Unlike copyOrUpdate, no ColumnInfo is looked up here. Each proxy's insert receives only
        // the realm, the object cast to its model type and the cache.
        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            io.realm.com_melveren_model_en_DdRealmProxy.insert(realm, (com.melveren.model.en.Dd) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            io.realm.com_melveren_model_en_BbRealmProxy.insert(realm, (com.melveren.model.en.Bb) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            io.realm.com_melveren_model_en_FfRealmProxy.insert(realm, (com.melveren.model.en.Ff) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            io.realm.com_melveren_model_en_HhRealmProxy.insert(realm, (com.melveren.model.en.Hh) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            io.realm.com_melveren_model_en_LlRealmProxy.insert(realm, (com.melveren.model.en.Ll) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            io.realm.com_melveren_model_en_JjRealmProxy.insert(realm, (com.melveren.model.en.Jj) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            io.realm.com_melveren_model_en_NnRealmProxy.insert(realm, (com.melveren.model.en.Nn) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            io.realm.com_melveren_model_en_PpRealmProxy.insert(realm, (com.melveren.model.en.Pp) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            io.realm.com_melveren_model_en_RrRealmProxy.insert(realm, (com.melveren.model.en.Rr) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            io.realm.com_melveren_model_en_ZzRealmProxy.insert(realm, (com.melveren.model.en.Zz) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            io.realm.com_melveren_model_en_TtRealmProxy.insert(realm, (com.melveren.model.en.Tt) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            io.realm.com_melveren_model_en_VvRealmProxy.insert(realm, (com.melveren.model.en.Vv) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            io.realm.com_melveren_model_en_XxRealmProxy.insert(realm, (com.melveren.model.en.Xx) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            io.realm.com_melveren_model_en_CcRealmProxy.insert(realm, (com.melveren.model.en.Cc) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            io.realm.com_melveren_model_en_AaRealmProxy.insert(realm, (com.melveren.model.en.Aa) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            io.realm.com_melveren_model_en_EeRealmProxy.insert(realm, (com.melveren.model.en.Ee) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            io.realm.com_melveren_model_en_GgRealmProxy.insert(realm, (com.melveren.model.en.Gg) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            io.realm.com_melveren_model_en_IiRealmProxy.insert(realm, (com.melveren.model.en.Ii) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            io.realm.com_melveren_model_en_KkRealmProxy.insert(realm, (com.melveren.model.en.Kk) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            io.realm.com_melveren_model_en_MmRealmProxy.insert(realm, (com.melveren.model.en.Mm) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            io.realm.com_melveren_model_en_OoRealmProxy.insert(realm, (com.melveren.model.en.Oo) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            io.realm.com_melveren_model_en_QqRealmProxy.insert(realm, (com.melveren.model.en.Qq) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            io.realm.com_melveren_model_en_YyRealmProxy.insert(realm, (com.melveren.model.en.Yy) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            io.realm.com_melveren_model_en_SsRealmProxy.insert(realm, (com.melveren.model.en.Ss) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            io.realm.com_melveren_model_en_UuRealmProxy.insert(realm, (com.melveren.model.en.Uu) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            io.realm.com_melveren_model_en_WwRealmProxy.insert(realm, (com.melveren.model.en.Ww) object, cache);
        } else {
            // The class test happens before any proxy call, so when an unlisted class throws here,
            // this method has not inserted anything.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a collection whose elements are taken to share one model class. The first element
     * picks the proxy and is inserted on its own. The iterator, now positioned after that element,
     * is then handed to the same proxy's insert overload that takes an iterator, for the rest.
     * Both calls share one cache map that lives only for this call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // A null collection fails right here with NullPointerException from objects.iterator(),
        // before any class is resolved or any proxy is called.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The map is sized from objects.size() as a capacity hint. For an empty collection that
        // hint is 0, which HashMap accepts; the map is then simply never used.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection makes this false, so no proxy is called and no exception is thrown,
        // even though no class could be resolved.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object proxy insert, the same proxy method
            // that insert(realm, object, cache) above calls. So the first element is written just
            // as if it had been inserted alone with this call's cache.
            if (clazz.equals(com.melveren.model.en.Dd.class)) {
                io.realm.com_melveren_model_en_DdRealmProxy.insert(realm, (com.melveren.model.en.Dd) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                io.realm.com_melveren_model_en_BbRealmProxy.insert(realm, (com.melveren.model.en.Bb) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                // Worked example with three Ff objects: the first goes through
                // FfRealmProxy.insert(realm, object, cache) in this chain. hasNext() is then true,
                // and the second chain passes the iterator holding the other two to
                // FfRealmProxy.insert(realm, iterator, cache), with the same cache.
                io.realm.com_melveren_model_en_FfRealmProxy.insert(realm, (com.melveren.model.en.Ff) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                io.realm.com_melveren_model_en_HhRealmProxy.insert(realm, (com.melveren.model.en.Hh) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                io.realm.com_melveren_model_en_LlRealmProxy.insert(realm, (com.melveren.model.en.Ll) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                io.realm.com_melveren_model_en_JjRealmProxy.insert(realm, (com.melveren.model.en.Jj) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                io.realm.com_melveren_model_en_NnRealmProxy.insert(realm, (com.melveren.model.en.Nn) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                io.realm.com_melveren_model_en_PpRealmProxy.insert(realm, (com.melveren.model.en.Pp) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                io.realm.com_melveren_model_en_RrRealmProxy.insert(realm, (com.melveren.model.en.Rr) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                io.realm.com_melveren_model_en_ZzRealmProxy.insert(realm, (com.melveren.model.en.Zz) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                io.realm.com_melveren_model_en_TtRealmProxy.insert(realm, (com.melveren.model.en.Tt) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                io.realm.com_melveren_model_en_VvRealmProxy.insert(realm, (com.melveren.model.en.Vv) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                io.realm.com_melveren_model_en_XxRealmProxy.insert(realm, (com.melveren.model.en.Xx) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                io.realm.com_melveren_model_en_CcRealmProxy.insert(realm, (com.melveren.model.en.Cc) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                io.realm.com_melveren_model_en_AaRealmProxy.insert(realm, (com.melveren.model.en.Aa) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                io.realm.com_melveren_model_en_EeRealmProxy.insert(realm, (com.melveren.model.en.Ee) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                io.realm.com_melveren_model_en_GgRealmProxy.insert(realm, (com.melveren.model.en.Gg) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                io.realm.com_melveren_model_en_IiRealmProxy.insert(realm, (com.melveren.model.en.Ii) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                io.realm.com_melveren_model_en_KkRealmProxy.insert(realm, (com.melveren.model.en.Kk) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                io.realm.com_melveren_model_en_MmRealmProxy.insert(realm, (com.melveren.model.en.Mm) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                io.realm.com_melveren_model_en_OoRealmProxy.insert(realm, (com.melveren.model.en.Oo) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                io.realm.com_melveren_model_en_QqRealmProxy.insert(realm, (com.melveren.model.en.Qq) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                io.realm.com_melveren_model_en_YyRealmProxy.insert(realm, (com.melveren.model.en.Yy) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                io.realm.com_melveren_model_en_SsRealmProxy.insert(realm, (com.melveren.model.en.Ss) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                io.realm.com_melveren_model_en_UuRealmProxy.insert(realm, (com.melveren.model.en.Uu) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                io.realm.com_melveren_model_en_WwRealmProxy.insert(realm, (com.melveren.model.en.Ww) object, cache);
            } else {
                // If the first element's class is not listed, the method throws before the
                // iterator moves any further, so this method inserts no element of the collection.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this is false and the second chain is skipped. The
            // iterator is passed on only when at least one element remains. The first element was
            // already consumed by next(), so it is not handed to the proxy a second time.
            if (iterator.hasNext()) {
                // This chain reuses the clazz already resolved from the first element. Later
                // elements are not inspected here, so in a collection that mixes model classes,
                // every element after the first is sent to the first element's proxy.
                if (clazz.equals(com.melveren.model.en.Dd.class)) {
                    io.realm.com_melveren_model_en_DdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                    io.realm.com_melveren_model_en_BbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                    io.realm.com_melveren_model_en_FfRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                    io.realm.com_melveren_model_en_HhRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                    io.realm.com_melveren_model_en_LlRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                    io.realm.com_melveren_model_en_JjRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                    io.realm.com_melveren_model_en_NnRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                    io.realm.com_melveren_model_en_PpRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                    io.realm.com_melveren_model_en_RrRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                    io.realm.com_melveren_model_en_ZzRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                    io.realm.com_melveren_model_en_TtRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                    io.realm.com_melveren_model_en_VvRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                    io.realm.com_melveren_model_en_XxRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                    io.realm.com_melveren_model_en_CcRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                    io.realm.com_melveren_model_en_AaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                    io.realm.com_melveren_model_en_EeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                    io.realm.com_melveren_model_en_GgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                    io.realm.com_melveren_model_en_IiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                    io.realm.com_melveren_model_en_KkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                    io.realm.com_melveren_model_en_MmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                    io.realm.com_melveren_model_en_OoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                    io.realm.com_melveren_model_en_QqRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                    io.realm.com_melveren_model_en_YyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                    io.realm.com_melveren_model_en_SsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                    io.realm.com_melveren_model_en_UuRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                    io.realm.com_melveren_model_en_WwRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reached only for a class that also failed the first chain, and that case has
                    // already thrown above, because both chains list the same 26 classes. The
                    // branch still has to be kept in step if a class is ever added to only one of
                    // the chains.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but it calls each proxy's insertOrUpdate instead.
     * The cache is again owned by the caller and passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A proxy's superclass is the model class itself
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // obj is cast to the matched model type only inside its own branch. Passing the equals()
        // test means obj's class, or its superclass for a proxy, is that model class, so the cast
        // cannot fail there.
        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            io.realm.com_melveren_model_en_DdRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Dd) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            io.realm.com_melveren_model_en_BbRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Bb) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            io.realm.com_melveren_model_en_FfRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ff) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            io.realm.com_melveren_model_en_HhRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Hh) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            io.realm.com_melveren_model_en_LlRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ll) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            io.realm.com_melveren_model_en_JjRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Jj) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            io.realm.com_melveren_model_en_NnRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Nn) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            io.realm.com_melveren_model_en_PpRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Pp) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            io.realm.com_melveren_model_en_RrRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Rr) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            io.realm.com_melveren_model_en_ZzRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Zz) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            io.realm.com_melveren_model_en_TtRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Tt) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            io.realm.com_melveren_model_en_VvRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Vv) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            io.realm.com_melveren_model_en_XxRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Xx) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            io.realm.com_melveren_model_en_CcRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Cc) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            io.realm.com_melveren_model_en_AaRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Aa) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            io.realm.com_melveren_model_en_EeRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ee) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            io.realm.com_melveren_model_en_GgRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Gg) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            io.realm.com_melveren_model_en_IiRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ii) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            io.realm.com_melveren_model_en_KkRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Kk) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            io.realm.com_melveren_model_en_MmRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Mm) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            io.realm.com_melveren_model_en_OoRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Oo) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            io.realm.com_melveren_model_en_QqRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Qq) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            io.realm.com_melveren_model_en_YyRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Yy) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            io.realm.com_melveren_model_en_SsRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ss) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            io.realm.com_melveren_model_en_UuRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Uu) obj, cache);
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            io.realm.com_melveren_model_en_WwRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ww) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert above step for step, with insertOrUpdate in place of insert.
     * The first element decides the proxy and is handled alone. The rest go through the proxy's
     * iterator overload, and both calls share one newly created cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Unlike the single-object overload, callers cannot supply or reuse this map. Whatever the
        // proxies record in it is discarded when the method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Empty input skips the whole block and returns without any proxy call, so an empty
        // collection is a silent no-op rather than an error.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // For one-element input this method therefore behaves like insertOrUpdate(realm, obj,
            // cache) with a fresh, private map.
            if (clazz.equals(com.melveren.model.en.Dd.class)) {
                io.realm.com_melveren_model_en_DdRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Dd) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                io.realm.com_melveren_model_en_BbRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Bb) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                io.realm.com_melveren_model_en_FfRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ff) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                io.realm.com_melveren_model_en_HhRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Hh) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                io.realm.com_melveren_model_en_LlRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ll) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                io.realm.com_melveren_model_en_JjRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Jj) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                io.realm.com_melveren_model_en_NnRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Nn) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                io.realm.com_melveren_model_en_PpRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Pp) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                io.realm.com_melveren_model_en_RrRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Rr) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                io.realm.com_melveren_model_en_ZzRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Zz) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                io.realm.com_melveren_model_en_TtRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Tt) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                io.realm.com_melveren_model_en_VvRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Vv) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                io.realm.com_melveren_model_en_XxRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Xx) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                io.realm.com_melveren_model_en_CcRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Cc) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                io.realm.com_melveren_model_en_AaRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Aa) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                io.realm.com_melveren_model_en_EeRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ee) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                io.realm.com_melveren_model_en_GgRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Gg) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                io.realm.com_melveren_model_en_IiRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ii) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                io.realm.com_melveren_model_en_KkRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Kk) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                io.realm.com_melveren_model_en_MmRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Mm) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                io.realm.com_melveren_model_en_OoRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Oo) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                io.realm.com_melveren_model_en_QqRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Qq) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                io.realm.com_melveren_model_en_YyRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Yy) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                io.realm.com_melveren_model_en_SsRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ss) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                io.realm.com_melveren_model_en_UuRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Uu) object, cache);
            } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                io.realm.com_melveren_model_en_WwRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ww) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // hasNext() is checked on the same iterator that already yielded the first element.
            // For a list of five, four remain, and all four are handed to the proxy in a single
            // call.
            if (iterator.hasNext()) {
                // The iterator overload receives Iterator<? extends RealmModel> with no cast. Any
                // per-element type handling for the remaining objects is left to the proxy; this
                // method checks only the first element's class.
                if (clazz.equals(com.melveren.model.en.Dd.class)) {
                    io.realm.com_melveren_model_en_DdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                    io.realm.com_melveren_model_en_BbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                    io.realm.com_melveren_model_en_FfRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                    io.realm.com_melveren_model_en_HhRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                    io.realm.com_melveren_model_en_LlRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                    io.realm.com_melveren_model_en_JjRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                    io.realm.com_melveren_model_en_NnRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                    io.realm.com_melveren_model_en_PpRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                    io.realm.com_melveren_model_en_RrRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                    io.realm.com_melveren_model_en_ZzRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                    io.realm.com_melveren_model_en_TtRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                    io.realm.com_melveren_model_en_VvRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                    io.realm.com_melveren_model_en_XxRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                    io.realm.com_melveren_model_en_CcRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                    io.realm.com_melveren_model_en_AaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                    io.realm.com_melveren_model_en_EeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                    io.realm.com_melveren_model_en_GgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                    io.realm.com_melveren_model_en_IiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                    io.realm.com_melveren_model_en_KkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                    io.realm.com_melveren_model_en_MmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                    io.realm.com_melveren_model_en_OoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                    io.realm.com_melveren_model_en_QqRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                    io.realm.com_melveren_model_en_YyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                    io.realm.com_melveren_model_en_SsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                    io.realm.com_melveren_model_en_UuRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                    io.realm.com_melveren_model_en_WwRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of the requested class from a JSONObject, passing the realm,
     * json and update flag to that class's proxy and casting the result to E. Any JSONException
     * from the proxy propagates unchanged, since this method declares it and catches nothing.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // The class here comes from the caller rather than from an object, which is why checkClass
        // guards it. The object-based paths above resolve the class from the object and do not
        // call checkClass.
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_DdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_BbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_FfRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_HhRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_LlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_JjRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_NnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_PpRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_RrRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_ZzRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_TtRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_VvRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_XxRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_CcRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_AaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_EeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_GgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_IiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_KkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_MmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_OoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_QqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_YyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_SsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_UuRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_WwRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // json is not read before dispatch. When the class is unknown, the call fails here
            // without any proxy having started to parse the object.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from a JsonReader through that class's proxy and
     * returns it cast to E. Unlike the JSONObject variant there is no update flag, and any
     * IOException from reading passes straight through. Where the reader stands after the call is
     * left to the proxy, which matters when a caller reads several objects from one stream.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_DdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_BbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_FfRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_HhRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_LlRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_JjRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_NnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_PpRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_RrRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_ZzRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_TtRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_VvRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_XxRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_CcRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_AaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_EeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_GgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_IiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_KkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_MmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_OoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_QqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_YyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_SsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_UuRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_WwRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // The reader is not touched before dispatch, so an unknown class leaves the stream
            // position as this method found it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a detached copy of realmObject built by the matching proxy. The copy's depth is
     * limited by maxDepth, and the cache of CacheData entries is passed through unchanged. The
     * result from the proxy is cast to E, and E is inferred from the caller's argument.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Unlike the other object paths, getSuperclass() is taken without an instanceof test, so
        // realmObject is expected to be a proxy instance; for a Dd proxy the superclass is
        // Dd.class and this first test matches. A plain model instance is routed by its own parent
        // class instead, and reaches the throw unless that parent is listed. A null argument
        // throws NullPointerException at getClass().
        if (clazz.equals(com.melveren.model.en.Dd.class)) {
            // 0 is passed as the current depth, so the depth count starts at the top object on
            // each call from here. maxDepth is forwarded as given, including zero or negative
            // values, because this method does not check it.
            return clazz.cast(io.realm.com_melveren_model_en_DdRealmProxy.createDetachedCopy((com.melveren.model.en.Dd) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_BbRealmProxy.createDetachedCopy((com.melveren.model.en.Bb) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_FfRealmProxy.createDetachedCopy((com.melveren.model.en.Ff) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_HhRealmProxy.createDetachedCopy((com.melveren.model.en.Hh) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_LlRealmProxy.createDetachedCopy((com.melveren.model.en.Ll) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_JjRealmProxy.createDetachedCopy((com.melveren.model.en.Jj) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_NnRealmProxy.createDetachedCopy((com.melveren.model.en.Nn) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_PpRealmProxy.createDetachedCopy((com.melveren.model.en.Pp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_RrRealmProxy.createDetachedCopy((com.melveren.model.en.Rr) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_ZzRealmProxy.createDetachedCopy((com.melveren.model.en.Zz) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_TtRealmProxy.createDetachedCopy((com.melveren.model.en.Tt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_VvRealmProxy.createDetachedCopy((com.melveren.model.en.Vv) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_XxRealmProxy.createDetachedCopy((com.melveren.model.en.Xx) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_CcRealmProxy.createDetachedCopy((com.melveren.model.en.Cc) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_AaRealmProxy.createDetachedCopy((com.melveren.model.en.Aa) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_EeRealmProxy.createDetachedCopy((com.melveren.model.en.Ee) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_GgRealmProxy.createDetachedCopy((com.melveren.model.en.Gg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_IiRealmProxy.createDetachedCopy((com.melveren.model.en.Ii) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_KkRealmProxy.createDetachedCopy((com.melveren.model.en.Kk) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_MmRealmProxy.createDetachedCopy((com.melveren.model.en.Mm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_OoRealmProxy.createDetachedCopy((com.melveren.model.en.Oo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_QqRealmProxy.createDetachedCopy((com.melveren.model.en.Qq) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_YyRealmProxy.createDetachedCopy((com.melveren.model.en.Yy) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_SsRealmProxy.createDetachedCopy((com.melveren.model.en.Ss) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_UuRealmProxy.createDetachedCopy((com.melveren.model.en.Uu) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(io.realm.com_melveren_model_en_WwRealmProxy.createDetachedCopy((com.melveren.model.en.Ww) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for a plain model instance whose parent class is not among the 26, or for a
            // proxy whose model class is not listed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true unconditionally. No state lies behind the answer, so every call on every
     * instance gives the base mediator the same result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
