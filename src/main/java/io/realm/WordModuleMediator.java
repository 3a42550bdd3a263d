/*
 * Turns a model class or a model object into a call on the matching per-class proxy, and hands the
 * proxy's result back to the Realm runtime typed as the caller asked. Methods given a Class run
 * checkClass and compare that class directly. Methods given an object first work out its model
 * class, taking the superclass when the object is a RealmObjectProxy; createDetachedCopy always
 * takes the superclass. A match forwards the caller's arguments to a static method of that proxy,
 * except newInstance, which constructs the proxy while BaseRealm.objectContext holds the row. The
 * only field is the fixed MODEL_CLASSES set, and each batch insert shares one cache and one
 * iterator between its first element and the rest.
 */
package io.realm;

/**
 * Routes every per-class Realm operation to the generated proxy for one of the 26 classes in
 * com.melveren.model. Each method compares the class with equals along a fixed chain, so a lookup
 * costs up to 26 comparisons. MODEL_CLASSES, the schema map and every chain must all name the same
 * classes.
 */
@io.realm.annotations.RealmModule
class WordModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Holds the set that getModelClasses hands out. It is assigned exactly once, in the static
     * initializer below, and it wraps a HashSet that no other code can reach. Its contents
     * therefore stay at the entries added there for the life of the class. Calls to add, remove or
     * clear on it throw UnsupportedOperationException.
     */
    private static final java.util.Set<java.lang.Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // HashSet passes the 26 to its backing HashMap, which rounds it up to a 32-slot table with
        // a resize threshold of 32 × 0.75 = 24. Adding the 25th class therefore doubles the table
        // to 64 slots. The number is only a sizing hint and does not limit how many classes the
        // set can hold.
        java.util.Set<java.lang.Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<>(26);
        // The a-to-z order of these adds does not fix an iteration order. HashSet orders entries
        // by hash, and Class uses identity hashes, so the order seen through getModelClasses can
        // differ between runs. Adding the same class twice would leave the set one short, because
        // HashSet drops duplicates without any error.
        modelClasses.add(com.melveren.model.a.class);
        modelClasses.add(com.melveren.model.b.class);
        modelClasses.add(com.melveren.model.c.class);
        modelClasses.add(com.melveren.model.d.class);
        modelClasses.add(com.melveren.model.e.class);
        modelClasses.add(com.melveren.model.f.class);
        modelClasses.add(com.melveren.model.g.class);
        modelClasses.add(com.melveren.model.h.class);
        modelClasses.add(com.melveren.model.i.class);
        modelClasses.add(com.melveren.model.j.class);
        modelClasses.add(com.melveren.model.k.class);
        modelClasses.add(com.melveren.model.l.class);
        modelClasses.add(com.melveren.model.m.class);
        modelClasses.add(com.melveren.model.n.class);
        modelClasses.add(com.melveren.model.o.class);
        modelClasses.add(com.melveren.model.p.class);
        modelClasses.add(com.melveren.model.q.class);
        modelClasses.add(com.melveren.model.r.class);
        modelClasses.add(com.melveren.model.s.class);
        modelClasses.add(com.melveren.model.t.class);
        modelClasses.add(com.melveren.model.u.class);
        modelClasses.add(com.melveren.model.v.class);
        modelClasses.add(com.melveren.model.w.class);
        modelClasses.add(com.melveren.model.x.class);
        modelClasses.add(com.melveren.model.y.class);
        modelClasses.add(com.melveren.model.z.class);
        // unmodifiableSet returns a read-only view, not a copy. It stays fixed only because the
        // modelClasses local is the sole other reference to the backing set, and that reference
        // goes out of scope when this block ends.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call instead of caching one. A caller that changes the
     * returned map therefore cannot affect the next call. This differs from getModelClasses, which
     * returns the same unmodifiable instance each time.
     */
    @Override
    public java.util.Map<java.lang.Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The map uses the same sizing as MODEL_CLASSES: 26 is rounded up to 32 slots with a
        // threshold of 24, so the last two puts cause one resize to 64.
        java.util.Map<java.lang.Class<? extends io.realm.RealmModel>, io.realm.internal.OsObjectSchemaInfo> infoMap = new java.util.HashMap<>(26);
        // Each put pairs a model class with the schema description from the proxy of the same
        // letter. Keys and values are not tied by type, so pairing a class with another letter's
        // proxy would still compile. The letters in the key and in the proxy name must be kept
        // matched by hand.
        infoMap.put(com.melveren.model.a.class, com_melveren_model_aRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.b.class, com_melveren_model_bRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.c.class, com_melveren_model_cRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.d.class, com_melveren_model_dRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.e.class, com_melveren_model_eRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.f.class, com_melveren_model_fRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.g.class, com_melveren_model_gRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.h.class, com_melveren_model_hRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.i.class, com_melveren_model_iRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.j.class, com_melveren_model_jRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.k.class, com_melveren_model_kRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.l.class, com_melveren_model_lRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.m.class, com_melveren_model_mRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.n.class, com_melveren_model_nRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.o.class, com_melveren_model_oRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.p.class, com_melveren_model_pRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.q.class, com_melveren_model_qRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.r.class, com_melveren_model_rRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.s.class, com_melveren_model_sRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.t.class, com_melveren_model_tRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.u.class, com_melveren_model_uRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.v.class, com_melveren_model_vRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.w.class, com_melveren_model_wRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.x.class, com_melveren_model_xRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.melveren.model.y.class, com_melveren_model_yRealmProxy.getExpectedObjectSchemaInfo());
        // The keys are 26 distinct Class objects, so every put adds a new entry and the returned
        // map holds 26. A repeated key would silently replace the earlier value instead of
        // failing.
        infoMap.put(com.melveren.model.z.class, com_melveren_model_zRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info built by the proxy for the requested class, passing schemaInfo on
     * unchanged. The result is typed as the base ColumnInfo. copyOrUpdate below casts the column
     * info it gets from realm.getSchema() to each letter's nested ColumnInfo type, and that cast
     * holds only when the stored object really is of that nested type.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(java.lang.Class<? extends io.realm.RealmModel> clazz, io.realm.internal.OsSchemaInfo schemaInfo) {
        // checkClass, inherited from the base class, runs before any comparison. After it, the
        // chain calls clazz.equals on the argument itself, so a null clazz at that point would
        // throw NullPointerException on the first test.
        checkClass(clazz);

        // Class does not override equals, so each test is an identity comparison. For
        // com.melveren.model.d, the tests for a, b and c fail and the fourth test matches. For z,
        // all 26 tests run. The 26 classes are distinct, so the order of the branches changes only
        // the cost, never which proxy is chosen.
        if (clazz.equals(com.melveren.model.a.class)) {
            return com_melveren_model_aRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return com_melveren_model_bRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return com_melveren_model_cRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return com_melveren_model_dRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return com_melveren_model_eRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return com_melveren_model_fRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return com_melveren_model_gRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return com_melveren_model_hRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return com_melveren_model_iRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return com_melveren_model_jRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return com_melveren_model_kRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return com_melveren_model_lRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return com_melveren_model_mRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return com_melveren_model_nRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return com_melveren_model_oRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return com_melveren_model_pRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return com_melveren_model_qRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return com_melveren_model_rRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return com_melveren_model_sRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return com_melveren_model_tRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return com_melveren_model_uRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return com_melveren_model_vRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return com_melveren_model_wRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return com_melveren_model_xRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return com_melveren_model_yRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return com_melveren_model_zRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception, and this throw ends the
            // call. Any class outside the 26 reaches here, including a proxy class passed as
            // clazz, because a proxy's Class object is not equal to its model superclass.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string for each class instead of reading the name by reflection. Each
     * literal is the last segment of its class's name: com.melveren.model.q gives "q". If a model
     * class is renamed, its literal here must change with it, or the returned name will no longer
     * match the class.
     */
    @Override
    public java.lang.String getSimpleClassNameImpl(java.lang.Class<? extends io.realm.RealmModel> clazz) {
        checkClass(clazz);

        // For clazz = com.melveren.model.a, the first test matches and the constant "a" is
        // returned with no further tests. For a class outside the chain, all 26 tests fail before
        // the throw at the end.
        if (clazz.equals(com.melveren.model.a.class)) {
            return "a";
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return "b";
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return "c";
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return "d";
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return "e";
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return "f";
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return "g";
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return "h";
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return "i";
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return "j";
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return "k";
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return "l";
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return "m";
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return "n";
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return "o";
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return "p";
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return "q";
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return "r";
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return "s";
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return "t";
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return "u";
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return "v";
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return "w";
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return "x";
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return "y";
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return "z";
        } else {
            // An unknown class gets the same exception here as in createColumnInfo, so no name is
            // ever returned for a class outside the list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * baseRealm is typed as Object and is cast to BaseRealm inside the try block. A wrong argument
     * type throws ClassCastException there, and the finally block still clears the context
     * afterwards.
     */
    @Override
    public <E extends io.realm.RealmModel> E newInstance(java.lang.Class<E> clazz, java.lang.Object baseRealm, io.realm.internal.Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, java.util.List<java.lang.String> excludeFields) {
        // The context is fetched once, before the try block, so the finally block clears the same
        // instance that was filled.
        final io.realm.BaseRealm.RealmObjectContext objectContext = io.realm.BaseRealm.objectContext.get();
        try {
            // All five values go into the context before any proxy is constructed. The
            // construction in the matching branch therefore runs while the context holds this
            // realm, row, columnInfo, acceptDefaultValue flag and excludeFields list. If this call
            // were moved after the constructor, the construction would run against whatever the
            // context held before.
            objectContext.set((io.realm.BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context has been filled, but inside the try block. If
            // checkClass throws, the finally block still removes the values just set.
            checkClass(clazz);

            // For clazz = com.melveren.model.g, the seventh test matches and a g proxy is
            // constructed. The proxy is built with its no-argument constructor, so everything it
            // needs about the row must come through the context set above.
            if (clazz.equals(com.melveren.model.a.class)) {
                // clazz.cast checks the new proxy against E at run time. It returns the proxy
                // typed as the caller's model class, and it throws ClassCastException if the proxy
                // is not a subtype of that class.
                return clazz.cast(new com_melveren_model_aRealmProxy());
            } else if (clazz.equals(com.melveren.model.b.class)) {
                return clazz.cast(new com_melveren_model_bRealmProxy());
            } else if (clazz.equals(com.melveren.model.c.class)) {
                return clazz.cast(new com_melveren_model_cRealmProxy());
            } else if (clazz.equals(com.melveren.model.d.class)) {
                return clazz.cast(new com_melveren_model_dRealmProxy());
            } else if (clazz.equals(com.melveren.model.e.class)) {
                return clazz.cast(new com_melveren_model_eRealmProxy());
            } else if (clazz.equals(com.melveren.model.f.class)) {
                return clazz.cast(new com_melveren_model_fRealmProxy());
            } else if (clazz.equals(com.melveren.model.g.class)) {
                return clazz.cast(new com_melveren_model_gRealmProxy());
            } else if (clazz.equals(com.melveren.model.h.class)) {
                return clazz.cast(new com_melveren_model_hRealmProxy());
            } else if (clazz.equals(com.melveren.model.i.class)) {
                return clazz.cast(new com_melveren_model_iRealmProxy());
            } else if (clazz.equals(com.melveren.model.j.class)) {
                return clazz.cast(new com_melveren_model_jRealmProxy());
            } else if (clazz.equals(com.melveren.model.k.class)) {
                return clazz.cast(new com_melveren_model_kRealmProxy());
            } else if (clazz.equals(com.melveren.model.l.class)) {
                return clazz.cast(new com_melveren_model_lRealmProxy());
            } else if (clazz.equals(com.melveren.model.m.class)) {
                return clazz.cast(new com_melveren_model_mRealmProxy());
            } else if (clazz.equals(com.melveren.model.n.class)) {
                return clazz.cast(new com_melveren_model_nRealmProxy());
            } else if (clazz.equals(com.melveren.model.o.class)) {
                return clazz.cast(new com_melveren_model_oRealmProxy());
            } else if (clazz.equals(com.melveren.model.p.class)) {
                return clazz.cast(new com_melveren_model_pRealmProxy());
            } else if (clazz.equals(com.melveren.model.q.class)) {
                return clazz.cast(new com_melveren_model_qRealmProxy());
            } else if (clazz.equals(com.melveren.model.r.class)) {
                return clazz.cast(new com_melveren_model_rRealmProxy());
            } else if (clazz.equals(com.melveren.model.s.class)) {
                return clazz.cast(new com_melveren_model_sRealmProxy());
            } else if (clazz.equals(com.melveren.model.t.class)) {
                return clazz.cast(new com_melveren_model_tRealmProxy());
            } else if (clazz.equals(com.melveren.model.u.class)) {
                return clazz.cast(new com_melveren_model_uRealmProxy());
            } else if (clazz.equals(com.melveren.model.v.class)) {
                return clazz.cast(new com_melveren_model_vRealmProxy());
            } else if (clazz.equals(com.melveren.model.w.class)) {
                return clazz.cast(new com_melveren_model_wRealmProxy());
            } else if (clazz.equals(com.melveren.model.x.class)) {
                return clazz.cast(new com_melveren_model_xRealmProxy());
            } else if (clazz.equals(com.melveren.model.y.class)) {
                return clazz.cast(new com_melveren_model_yRealmProxy());
            } else if (clazz.equals(com.melveren.model.z.class)) {
                return clazz.cast(new com_melveren_model_zRealmProxy());
            } else {
                // This throw also happens inside the try block, so an unknown class still leaves
                // the context cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear runs on the normal return, on the throw for an unknown class and on any
            // exception from the cast or the constructor. Because of this, the realm, row and
            // column info never outlive the call in the context, and each later newInstance starts
            // from values it sets itself.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance on every call, with no copy. Callers can hold on to
     * it and compare it by identity, but they cannot change it.
     */
    @Override
    public java.util.Set<java.lang.Class<? extends io.realm.RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * This method does not call checkClass, because the class comes from obj. obj must be
     * non-null, since obj.getClass() is called on it. For a proxy of f, getClass returns the proxy
     * class, and its superclass f selects the f branch. For a plain f instance, getClass returns f
     * directly.
     */
    @Override
    public <E extends io.realm.RealmModel> E copyOrUpdate(io.realm.Realm realm, E obj, boolean update, java.util.Map<io.realm.RealmModel,io.realm.internal.RealmObjectProxy> cache, java.util.Set<io.realm.ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Matching uses equals, not instanceof. An object whose own class extends a model class
        // without being a RealmObjectProxy therefore resolves to its own class, matches no branch
        // and reaches the exception.
        if (clazz.equals(com.melveren.model.a.class)) {
            // The column info comes from the realm's schema for the model class and is cast to the
            // nested type of the same letter. The cast of obj to a always holds here, because obj
            // is either an a or a proxy whose superclass is a. update, cache and flags are passed
            // on unchanged, so one cache map serves the whole call inside the proxy. The returned
            // object is cast back to E.
            return clazz.cast(com_melveren_model_aRealmProxy.copyOrUpdate(realm, (com_melveren_model_aRealmProxy.aColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.a.class), (com.melveren.model.a) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return clazz.cast(com_melveren_model_bRealmProxy.copyOrUpdate(realm, (com_melveren_model_bRealmProxy.bColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.b.class), (com.melveren.model.b) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.copyOrUpdate(realm, (com_melveren_model_cRealmProxy.cColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.c.class), (com.melveren.model.c) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.copyOrUpdate(realm, (com_melveren_model_dRealmProxy.dColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.d.class), (com.melveren.model.d) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.copyOrUpdate(realm, (com_melveren_model_eRealmProxy.eColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.e.class), (com.melveren.model.e) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.copyOrUpdate(realm, (com_melveren_model_fRealmProxy.fColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.f.class), (com.melveren.model.f) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.copyOrUpdate(realm, (com_melveren_model_gRealmProxy.gColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.g.class), (com.melveren.model.g) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.copyOrUpdate(realm, (com_melveren_model_hRealmProxy.hColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.h.class), (com.melveren.model.h) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.copyOrUpdate(realm, (com_melveren_model_iRealmProxy.iColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.i.class), (com.melveren.model.i) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.copyOrUpdate(realm, (com_melveren_model_jRealmProxy.jColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.j.class), (com.melveren.model.j) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.copyOrUpdate(realm, (com_melveren_model_kRealmProxy.kColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.k.class), (com.melveren.model.k) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.copyOrUpdate(realm, (com_melveren_model_lRealmProxy.lColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.l.class), (com.melveren.model.l) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.copyOrUpdate(realm, (com_melveren_model_mRealmProxy.mColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.m.class), (com.melveren.model.m) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            // For an n object, thirteen failed tests come before this branch. The realm's schema
            // is asked for n's column info only after the match, so objects of other classes never
            // touch n's column info.
            return clazz.cast(com_melveren_model_nRealmProxy.copyOrUpdate(realm, (com_melveren_model_nRealmProxy.nColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.n.class), (com.melveren.model.n) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.copyOrUpdate(realm, (com_melveren_model_oRealmProxy.oColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.o.class), (com.melveren.model.o) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return clazz.cast(com_melveren_model_pRealmProxy.copyOrUpdate(realm, (com_melveren_model_pRealmProxy.pColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.p.class), (com.melveren.model.p) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.copyOrUpdate(realm, (com_melveren_model_qRealmProxy.qColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.q.class), (com.melveren.model.q) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.copyOrUpdate(realm, (com_melveren_model_rRealmProxy.rColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.r.class), (com.melveren.model.r) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.copyOrUpdate(realm, (com_melveren_model_sRealmProxy.sColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.s.class), (com.melveren.model.s) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.copyOrUpdate(realm, (com_melveren_model_tRealmProxy.tColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.t.class), (com.melveren.model.t) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.copyOrUpdate(realm, (com_melveren_model_uRealmProxy.uColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.u.class), (com.melveren.model.u) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.copyOrUpdate(realm, (com_melveren_model_vRealmProxy.vColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.v.class), (com.melveren.model.v) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return clazz.cast(com_melveren_model_wRealmProxy.copyOrUpdate(realm, (com_melveren_model_wRealmProxy.wColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.w.class), (com.melveren.model.w) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.copyOrUpdate(realm, (com_melveren_model_xRealmProxy.xColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.x.class), (com.melveren.model.x) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.copyOrUpdate(realm, (com_melveren_model_yRealmProxy.yColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.y.class), (com.melveren.model.y) obj, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return clazz.cast(com_melveren_model_zRealmProxy.copyOrUpdate(realm, (com_melveren_model_zRealmProxy.zColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.z.class), (com.melveren.model.z) obj, update, cache, flags));
        } else {
            // This throw is reached when the resolved class is none of the 26. For example, a
            // proxy whose superclass belongs to another package ends up here, and nothing is
            // copied before the throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves the class the same way as copyOrUpdate and passes the caller's cache map on
     * unchanged, so entries the proxy adds stay visible to the caller after the call returns.
     * Nothing is returned; all of the writing happens inside the proxy's insert.
     */
    @Override
    public void insert(io.realm.Realm realm, io.realm.RealmModel object, java.util.Map<io.realm.RealmModel,java.lang.Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // For an r object, the eighteenth test matches. The cast to r in that branch holds for the
        // same reason as in copyOrUpdate: the object is an r, or it is a proxy that extends r.
        if (clazz.equals(com.melveren.model.a.class)) {
            com_melveren_model_aRealmProxy.insert(realm, (com.melveren.model.a) object, cache);
        } else if (clazz.equals(com.melveren.model.b.class)) {
            com_melveren_model_bRealmProxy.insert(realm, (com.melveren.model.b) object, cache);
        } else if (clazz.equals(com.melveren.model.c.class)) {
            com_melveren_model_cRealmProxy.insert(realm, (com.melveren.model.c) object, cache);
        } else if (clazz.equals(com.melveren.model.d.class)) {
            com_melveren_model_dRealmProxy.insert(realm, (com.melveren.model.d) object, cache);
        } else if (clazz.equals(com.melveren.model.e.class)) {
            com_melveren_model_eRealmProxy.insert(realm, (com.melveren.model.e) object, cache);
        } else if (clazz.equals(com.melveren.model.f.class)) {
            com_melveren_model_fRealmProxy.insert(realm, (com.melveren.model.f) object, cache);
        } else if (clazz.equals(com.melveren.model.g.class)) {
            com_melveren_model_gRealmProxy.insert(realm, (com.melveren.model.g) object, cache);
        } else if (clazz.equals(com.melveren.model.h.class)) {
            com_melveren_model_hRealmProxy.insert(realm, (com.melveren.model.h) object, cache);
        } else if (clazz.equals(com.melveren.model.i.class)) {
            com_melveren_model_iRealmProxy.insert(realm, (com.melveren.model.i) object, cache);
        } else if (clazz.equals(com.melveren.model.j.class)) {
            com_melveren_model_jRealmProxy.insert(realm, (com.melveren.model.j) object, cache);
        } else if (clazz.equals(com.melveren.model.k.class)) {
            com_melveren_model_kRealmProxy.insert(realm, (com.melveren.model.k) object, cache);
        } else if (clazz.equals(com.melveren.model.l.class)) {
            com_melveren_model_lRealmProxy.insert(realm, (com.melveren.model.l) object, cache);
        } else if (clazz.equals(com.melveren.model.m.class)) {
            com_melveren_model_mRealmProxy.insert(realm, (com.melveren.model.m) object, cache);
        } else if (clazz.equals(com.melveren.model.n.class)) {
            com_melveren_model_nRealmProxy.insert(realm, (com.melveren.model.n) object, cache);
        } else if (clazz.equals(com.melveren.model.o.class)) {
            com_melveren_model_oRealmProxy.insert(realm, (com.melveren.model.o) object, cache);
        } else if (clazz.equals(com.melveren.model.p.class)) {
            com_melveren_model_pRealmProxy.insert(realm, (com.melveren.model.p) object, cache);
        } else if (clazz.equals(com.melveren.model.q.class)) {
            com_melveren_model_qRealmProxy.insert(realm, (com.melveren.model.q) object, cache);
        } else if (clazz.equals(com.melveren.model.r.class)) {
            com_melveren_model_rRealmProxy.insert(realm, (com.melveren.model.r) object, cache);
        } else if (clazz.equals(com.melveren.model.s.class)) {
            com_melveren_model_sRealmProxy.insert(realm, (com.melveren.model.s) object, cache);
        } else if (clazz.equals(com.melveren.model.t.class)) {
            com_melveren_model_tRealmProxy.insert(realm, (com.melveren.model.t) object, cache);
        } else if (clazz.equals(com.melveren.model.u.class)) {
            com_melveren_model_uRealmProxy.insert(realm, (com.melveren.model.u) object, cache);
        } else if (clazz.equals(com.melveren.model.v.class)) {
            com_melveren_model_vRealmProxy.insert(realm, (com.melveren.model.v) object, cache);
        } else if (clazz.equals(com.melveren.model.w.class)) {
            com_melveren_model_wRealmProxy.insert(realm, (com.melveren.model.w) object, cache);
        } else if (clazz.equals(com.melveren.model.x.class)) {
            com_melveren_model_xRealmProxy.insert(realm, (com.melveren.model.x) object, cache);
        } else if (clazz.equals(com.melveren.model.y.class)) {
            com_melveren_model_yRealmProxy.insert(realm, (com.melveren.model.y) object, cache);
        } else if (clazz.equals(com.melveren.model.z.class)) {
            com_melveren_model_zRealmProxy.insert(realm, (com.melveren.model.z) object, cache);
        } else {
            // An object of an unknown class throws before any proxy is called, so no insert is
            // attempted.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection but chooses the proxy from the first element only. That element
     * goes through the single-object insert, and every later element goes to the same proxy's
     * iterator overload without being checked here. The collection is therefore expected to hold
     * one model class. objects must be non-null, because iterator() and size() are called on it.
     */
    @Override
    public void insert(io.realm.Realm realm, java.util.Collection<? extends io.realm.RealmModel> objects) {
        // A single iterator is created and shared by both steps. The first step advances it past
        // element one, and the proxy continues from that position.
        java.util.Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        // Each call gets a new cache, shared by the first insert and the rest of the batch, and
        // dropped when the method returns. The size is only a capacity hint: for 10 objects,
        // HashMap rounds it up to 16 slots with a threshold of 12.
        java.util.Map<io.realm.RealmModel, java.lang.Long> cache = new java.util.HashMap<>(objects.size());
        // An empty collection fails this test, so the method returns without calling any proxy and
        // without throwing. Its only work is creating the empty cache.
        if (iterator.hasNext()) {
            // The first element is taken out of the iterator here. Its class alone decides which
            // proxy receives every element of the collection.
            final io.realm.RealmModel object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object insert, and that call uses the
            // batch cache created above, not one supplied by a caller.
            if (clazz.equals(com.melveren.model.a.class)) {
                com_melveren_model_aRealmProxy.insert(realm, (com.melveren.model.a) object, cache);
            } else if (clazz.equals(com.melveren.model.b.class)) {
                com_melveren_model_bRealmProxy.insert(realm, (com.melveren.model.b) object, cache);
            } else if (clazz.equals(com.melveren.model.c.class)) {
                com_melveren_model_cRealmProxy.insert(realm, (com.melveren.model.c) object, cache);
            } else if (clazz.equals(com.melveren.model.d.class)) {
                com_melveren_model_dRealmProxy.insert(realm, (com.melveren.model.d) object, cache);
            } else if (clazz.equals(com.melveren.model.e.class)) {
                com_melveren_model_eRealmProxy.insert(realm, (com.melveren.model.e) object, cache);
            } else if (clazz.equals(com.melveren.model.f.class)) {
                com_melveren_model_fRealmProxy.insert(realm, (com.melveren.model.f) object, cache);
            } else if (clazz.equals(com.melveren.model.g.class)) {
                com_melveren_model_gRealmProxy.insert(realm, (com.melveren.model.g) object, cache);
            } else if (clazz.equals(com.melveren.model.h.class)) {
                com_melveren_model_hRealmProxy.insert(realm, (com.melveren.model.h) object, cache);
            } else if (clazz.equals(com.melveren.model.i.class)) {
                com_melveren_model_iRealmProxy.insert(realm, (com.melveren.model.i) object, cache);
            } else if (clazz.equals(com.melveren.model.j.class)) {
                com_melveren_model_jRealmProxy.insert(realm, (com.melveren.model.j) object, cache);
            } else if (clazz.equals(com.melveren.model.k.class)) {
                com_melveren_model_kRealmProxy.insert(realm, (com.melveren.model.k) object, cache);
            } else if (clazz.equals(com.melveren.model.l.class)) {
                com_melveren_model_lRealmProxy.insert(realm, (com.melveren.model.l) object, cache);
            } else if (clazz.equals(com.melveren.model.m.class)) {
                com_melveren_model_mRealmProxy.insert(realm, (com.melveren.model.m) object, cache);
            } else if (clazz.equals(com.melveren.model.n.class)) {
                com_melveren_model_nRealmProxy.insert(realm, (com.melveren.model.n) object, cache);
            } else if (clazz.equals(com.melveren.model.o.class)) {
                com_melveren_model_oRealmProxy.insert(realm, (com.melveren.model.o) object, cache);
            } else if (clazz.equals(com.melveren.model.p.class)) {
                com_melveren_model_pRealmProxy.insert(realm, (com.melveren.model.p) object, cache);
            } else if (clazz.equals(com.melveren.model.q.class)) {
                com_melveren_model_qRealmProxy.insert(realm, (com.melveren.model.q) object, cache);
            } else if (clazz.equals(com.melveren.model.r.class)) {
                com_melveren_model_rRealmProxy.insert(realm, (com.melveren.model.r) object, cache);
            } else if (clazz.equals(com.melveren.model.s.class)) {
                com_melveren_model_sRealmProxy.insert(realm, (com.melveren.model.s) object, cache);
            } else if (clazz.equals(com.melveren.model.t.class)) {
                com_melveren_model_tRealmProxy.insert(realm, (com.melveren.model.t) object, cache);
            } else if (clazz.equals(com.melveren.model.u.class)) {
                com_melveren_model_uRealmProxy.insert(realm, (com.melveren.model.u) object, cache);
            } else if (clazz.equals(com.melveren.model.v.class)) {
                com_melveren_model_vRealmProxy.insert(realm, (com.melveren.model.v) object, cache);
            } else if (clazz.equals(com.melveren.model.w.class)) {
                com_melveren_model_wRealmProxy.insert(realm, (com.melveren.model.w) object, cache);
            } else if (clazz.equals(com.melveren.model.x.class)) {
                com_melveren_model_xRealmProxy.insert(realm, (com.melveren.model.x) object, cache);
            } else if (clazz.equals(com.melveren.model.y.class)) {
                com_melveren_model_yRealmProxy.insert(realm, (com.melveren.model.y) object, cache);
            } else if (clazz.equals(com.melveren.model.z.class)) {
                com_melveren_model_zRealmProxy.insert(realm, (com.melveren.model.z) object, cache);
            } else {
                // This throw happens before any element of the collection has been passed to a
                // proxy, so an unknown first class leaves nothing inserted.
                throw getMissingProxyClassException(clazz);
            }
            // For three h objects, the first is inserted in the h branch above, and the iterator
            // then has two left. This test is true, so the h proxy's iterator overload receives
            // those two. With a single element, the test is false and the method ends after one
            // insert.
            if (iterator.hasNext()) {
                // The second chain compares clazz again from a. For a batch of z objects, that
                // adds up to 52 comparisons across the two chains, independent of how many
                // elements the batch holds.
                if (clazz.equals(com.melveren.model.a.class)) {
                    // The iterator is passed instead of the collection, so the proxy resumes after
                    // the element already inserted and does not write it twice. It also gets the
                    // same cache the first insert filled.
                    com_melveren_model_aRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.b.class)) {
                    com_melveren_model_bRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.c.class)) {
                    com_melveren_model_cRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.d.class)) {
                    com_melveren_model_dRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.e.class)) {
                    com_melveren_model_eRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.f.class)) {
                    com_melveren_model_fRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.g.class)) {
                    com_melveren_model_gRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.h.class)) {
                    com_melveren_model_hRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.i.class)) {
                    com_melveren_model_iRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.j.class)) {
                    com_melveren_model_jRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.k.class)) {
                    com_melveren_model_kRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.l.class)) {
                    com_melveren_model_lRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.m.class)) {
                    com_melveren_model_mRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.n.class)) {
                    com_melveren_model_nRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.o.class)) {
                    com_melveren_model_oRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.p.class)) {
                    com_melveren_model_pRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.q.class)) {
                    com_melveren_model_qRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.r.class)) {
                    com_melveren_model_rRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.s.class)) {
                    com_melveren_model_sRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.t.class)) {
                    com_melveren_model_tRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.u.class)) {
                    com_melveren_model_uRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.v.class)) {
                    com_melveren_model_vRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.w.class)) {
                    com_melveren_model_wRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.x.class)) {
                    com_melveren_model_xRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.y.class)) {
                    com_melveren_model_yRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.z.class)) {
                    com_melveren_model_zRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Resolves the class and passes the cache exactly as the single insert does, but calls each
     * proxy's insertOrUpdate. Whatever makes an update differ from an insert happens inside the
     * proxy; this method only picks which proxy to call.
     */
    @Override
    public void insertOrUpdate(io.realm.Realm realm, io.realm.RealmModel obj, java.util.Map<io.realm.RealmModel,java.lang.Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a u object, twenty tests fail before the u branch matches. The object is cast to u
        // and handed over together with the caller's cache.
        if (clazz.equals(com.melveren.model.a.class)) {
            com_melveren_model_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.a) obj, cache);
        } else if (clazz.equals(com.melveren.model.b.class)) {
            com_melveren_model_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.b) obj, cache);
        } else if (clazz.equals(com.melveren.model.c.class)) {
            com_melveren_model_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.c) obj, cache);
        } else if (clazz.equals(com.melveren.model.d.class)) {
            com_melveren_model_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.d) obj, cache);
        } else if (clazz.equals(com.melveren.model.e.class)) {
            com_melveren_model_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.e) obj, cache);
        } else if (clazz.equals(com.melveren.model.f.class)) {
            com_melveren_model_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.f) obj, cache);
        } else if (clazz.equals(com.melveren.model.g.class)) {
            com_melveren_model_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.g) obj, cache);
        } else if (clazz.equals(com.melveren.model.h.class)) {
            com_melveren_model_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.h) obj, cache);
        } else if (clazz.equals(com.melveren.model.i.class)) {
            com_melveren_model_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.i) obj, cache);
        } else if (clazz.equals(com.melveren.model.j.class)) {
            com_melveren_model_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.j) obj, cache);
        } else if (clazz.equals(com.melveren.model.k.class)) {
            com_melveren_model_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.k) obj, cache);
        } else if (clazz.equals(com.melveren.model.l.class)) {
            com_melveren_model_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.l) obj, cache);
        } else if (clazz.equals(com.melveren.model.m.class)) {
            com_melveren_model_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.m) obj, cache);
        } else if (clazz.equals(com.melveren.model.n.class)) {
            com_melveren_model_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.n) obj, cache);
        } else if (clazz.equals(com.melveren.model.o.class)) {
            com_melveren_model_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.o) obj, cache);
        } else if (clazz.equals(com.melveren.model.p.class)) {
            com_melveren_model_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.p) obj, cache);
        } else if (clazz.equals(com.melveren.model.q.class)) {
            com_melveren_model_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.q) obj, cache);
        } else if (clazz.equals(com.melveren.model.r.class)) {
            com_melveren_model_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.r) obj, cache);
        } else if (clazz.equals(com.melveren.model.s.class)) {
            com_melveren_model_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.s) obj, cache);
        } else if (clazz.equals(com.melveren.model.t.class)) {
            com_melveren_model_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.t) obj, cache);
        } else if (clazz.equals(com.melveren.model.u.class)) {
            com_melveren_model_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.u) obj, cache);
        } else if (clazz.equals(com.melveren.model.v.class)) {
            com_melveren_model_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.v) obj, cache);
        } else if (clazz.equals(com.melveren.model.w.class)) {
            com_melveren_model_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.w) obj, cache);
        } else if (clazz.equals(com.melveren.model.x.class)) {
            com_melveren_model_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.x) obj, cache);
        } else if (clazz.equals(com.melveren.model.y.class)) {
            com_melveren_model_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.y) obj, cache);
        } else if (clazz.equals(com.melveren.model.z.class)) {
            com_melveren_model_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.z) obj, cache);
        } else {
            // An object of an unknown class throws here before any proxy is called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same two-step plan as the batch insert: the first element's class picks the
     * proxy, that element goes through the single-object insertOrUpdate, and the rest go through
     * the iterator overload. An empty collection does nothing, and objects must be non-null.
     */
    @Override
    public void insertOrUpdate(io.realm.Realm realm, java.util.Collection<? extends io.realm.RealmModel> objects) {
        java.util.Iterator<? extends io.realm.RealmModel> iterator = objects.iterator();
        // This cache is local to the call and is shared only by the two steps below. Its capacity
        // is a sizing hint taken from the collection's size.
        java.util.Map<io.realm.RealmModel, java.lang.Long> cache = new java.util.HashMap<>(objects.size());
        if (iterator.hasNext()) {
            // Taking the first element here advances the shared iterator. The iterator overload
            // below therefore starts at the second element.
            final io.realm.RealmModel object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof io.realm.internal.RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is dispatched through the single-object insertOrUpdate, and that
            // call uses the batch cache created above.
            if (clazz.equals(com.melveren.model.a.class)) {
                com_melveren_model_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.a) object, cache);
            } else if (clazz.equals(com.melveren.model.b.class)) {
                com_melveren_model_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.b) object, cache);
            } else if (clazz.equals(com.melveren.model.c.class)) {
                com_melveren_model_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.c) object, cache);
            } else if (clazz.equals(com.melveren.model.d.class)) {
                com_melveren_model_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.d) object, cache);
            } else if (clazz.equals(com.melveren.model.e.class)) {
                com_melveren_model_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.e) object, cache);
            } else if (clazz.equals(com.melveren.model.f.class)) {
                com_melveren_model_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.f) object, cache);
            } else if (clazz.equals(com.melveren.model.g.class)) {
                com_melveren_model_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.g) object, cache);
            } else if (clazz.equals(com.melveren.model.h.class)) {
                com_melveren_model_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.h) object, cache);
            } else if (clazz.equals(com.melveren.model.i.class)) {
                com_melveren_model_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.i) object, cache);
            } else if (clazz.equals(com.melveren.model.j.class)) {
                com_melveren_model_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.j) object, cache);
            } else if (clazz.equals(com.melveren.model.k.class)) {
                com_melveren_model_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.k) object, cache);
            } else if (clazz.equals(com.melveren.model.l.class)) {
                com_melveren_model_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.l) object, cache);
            } else if (clazz.equals(com.melveren.model.m.class)) {
                com_melveren_model_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.m) object, cache);
            } else if (clazz.equals(com.melveren.model.n.class)) {
                com_melveren_model_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.n) object, cache);
            } else if (clazz.equals(com.melveren.model.o.class)) {
                com_melveren_model_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.o) object, cache);
            } else if (clazz.equals(com.melveren.model.p.class)) {
                com_melveren_model_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.p) object, cache);
            } else if (clazz.equals(com.melveren.model.q.class)) {
                com_melveren_model_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.q) object, cache);
            } else if (clazz.equals(com.melveren.model.r.class)) {
                com_melveren_model_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.r) object, cache);
            } else if (clazz.equals(com.melveren.model.s.class)) {
                com_melveren_model_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.s) object, cache);
            } else if (clazz.equals(com.melveren.model.t.class)) {
                com_melveren_model_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.t) object, cache);
            } else if (clazz.equals(com.melveren.model.u.class)) {
                com_melveren_model_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.u) object, cache);
            } else if (clazz.equals(com.melveren.model.v.class)) {
                com_melveren_model_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.v) object, cache);
            } else if (clazz.equals(com.melveren.model.w.class)) {
                com_melveren_model_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.w) object, cache);
            } else if (clazz.equals(com.melveren.model.x.class)) {
                com_melveren_model_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.x) object, cache);
            } else if (clazz.equals(com.melveren.model.y.class)) {
                com_melveren_model_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.y) object, cache);
            } else if (clazz.equals(com.melveren.model.z.class)) {
                com_melveren_model_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.z) object, cache);
            } else {
                // An unknown first class throws before any proxy is called, so no element of the
                // collection is inserted or updated.
                throw getMissingProxyClassException(clazz);
            }
            // When only one element exists, this test is false and the method ends. Otherwise, the
            // remaining elements go through the second chain without a class check of their own.
            if (iterator.hasNext()) {
                if (clazz.equals(com.melveren.model.a.class)) {
                    // The partly used iterator and the same cache go to the proxy, so the first
                    // element is not processed again.
                    com_melveren_model_aRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.b.class)) {
                    com_melveren_model_bRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.c.class)) {
                    com_melveren_model_cRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.d.class)) {
                    com_melveren_model_dRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.e.class)) {
                    com_melveren_model_eRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.f.class)) {
                    com_melveren_model_fRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.g.class)) {
                    com_melveren_model_gRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.h.class)) {
                    com_melveren_model_hRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.i.class)) {
                    com_melveren_model_iRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.j.class)) {
                    com_melveren_model_jRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.k.class)) {
                    com_melveren_model_kRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.l.class)) {
                    com_melveren_model_lRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.m.class)) {
                    com_melveren_model_mRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.n.class)) {
                    com_melveren_model_nRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.o.class)) {
                    com_melveren_model_oRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.p.class)) {
                    com_melveren_model_pRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.q.class)) {
                    com_melveren_model_qRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.r.class)) {
                    com_melveren_model_rRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.s.class)) {
                    com_melveren_model_sRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.t.class)) {
                    com_melveren_model_tRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.u.class)) {
                    com_melveren_model_uRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.v.class)) {
                    com_melveren_model_vRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.w.class)) {
                    com_melveren_model_wRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.x.class)) {
                    com_melveren_model_xRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.y.class)) {
                    com_melveren_model_yRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.melveren.model.z.class)) {
                    com_melveren_model_zRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object from a JSONObject for the requested class. checkClass runs
     * first because the class comes straight from the caller. json and update are passed on
     * unchanged. A JSONException thrown by the proxy is not caught here and reaches the caller as
     * it is.
     */
    @Override
    public <E extends io.realm.RealmModel> E createOrUpdateUsingJsonObject(java.lang.Class<E> clazz, io.realm.Realm realm, org.json.JSONObject json, boolean update) throws org.json.JSONException {
        checkClass(clazz);

        // For clazz = com.melveren.model.e, the fifth test matches. Only e's proxy reads json; a
        // class outside the list throws before json is read at all.
        if (clazz.equals(com.melveren.model.a.class)) {
            // clazz.cast turns the proxy's result back into E, so the caller gets its own model
            // type without an unchecked cast of its own.
            return clazz.cast(com_melveren_model_aRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return clazz.cast(com_melveren_model_bRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return clazz.cast(com_melveren_model_nRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return clazz.cast(com_melveren_model_pRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return clazz.cast(com_melveren_model_wRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return clazz.cast(com_melveren_model_zRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws before any JSON is read or any object is created.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object of the requested class from a streaming JsonReader. Unlike the JSONObject
     * variant, it takes no update flag. The reader is stateful, so the proxy consumes input from
     * the reader's current position. An IOException thrown by the proxy reaches the caller
     * unchanged.
     */
    @Override
    public <E extends io.realm.RealmModel> E createUsingJsonStream(java.lang.Class<E> clazz, io.realm.Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // checkClass runs before the reader is touched, so a rejected class leaves the stream
        // position where it was.
        checkClass(clazz);

        if (clazz.equals(com.melveren.model.a.class)) {
            // The reader is passed as it is, and the proxy's result is cast back to the requested
            // type E.
            return clazz.cast(com_melveren_model_aRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return clazz.cast(com_melveren_model_bRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return clazz.cast(com_melveren_model_nRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return clazz.cast(com_melveren_model_pRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return clazz.cast(com_melveren_model_wRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return clazz.cast(com_melveren_model_zRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // This throw happens before the reader is touched, so the caller's stream is not
            // advanced.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Unlike copyOrUpdate, this method never checks for RealmObjectProxy and always takes the
     * superclass. For a proxy of m, that is m. A plain instance resolves to its class's parent
     * instead of its own class, so in practice only proxies reach the intended branch. realmObject
     * must be non-null.
     */
    @Override
    public <E extends io.realm.RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<io.realm.RealmModel, io.realm.internal.RealmObjectProxy.CacheData<io.realm.RealmModel>> cache) {
        // realmObject is expected to be a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Each branch starts the copy at depth 0 and passes the caller's maxDepth and cache map on
        // unchanged. The cache is shared by the whole copy made by that proxy.
        if (clazz.equals(com.melveren.model.a.class)) {
            // The cast to a holds because realmObject's superclass was just found to be a.
            // clazz.cast then returns the proxy's copy typed as the caller's E.
            return clazz.cast(com_melveren_model_aRealmProxy.createDetachedCopy((com.melveren.model.a) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.b.class)) {
            return clazz.cast(com_melveren_model_bRealmProxy.createDetachedCopy((com.melveren.model.b) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.createDetachedCopy((com.melveren.model.c) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.createDetachedCopy((com.melveren.model.d) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.createDetachedCopy((com.melveren.model.e) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.createDetachedCopy((com.melveren.model.f) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.createDetachedCopy((com.melveren.model.g) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.createDetachedCopy((com.melveren.model.h) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.createDetachedCopy((com.melveren.model.i) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.createDetachedCopy((com.melveren.model.j) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.createDetachedCopy((com.melveren.model.k) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.createDetachedCopy((com.melveren.model.l) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.createDetachedCopy((com.melveren.model.m) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return clazz.cast(com_melveren_model_nRealmProxy.createDetachedCopy((com.melveren.model.n) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.createDetachedCopy((com.melveren.model.o) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return clazz.cast(com_melveren_model_pRealmProxy.createDetachedCopy((com.melveren.model.p) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.createDetachedCopy((com.melveren.model.q) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.createDetachedCopy((com.melveren.model.r) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.createDetachedCopy((com.melveren.model.s) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.createDetachedCopy((com.melveren.model.t) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.createDetachedCopy((com.melveren.model.u) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.createDetachedCopy((com.melveren.model.v) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return clazz.cast(com_melveren_model_wRealmProxy.createDetachedCopy((com.melveren.model.w) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.createDetachedCopy((com.melveren.model.x) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.createDetachedCopy((com.melveren.model.y) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            // z is the last test, so a z proxy is matched only after 25 failed comparisons. Any
            // other superclass goes on to the throw below.
            return clazz.cast(com_melveren_model_zRealmProxy.createDetachedCopy((com.melveren.model.z) realmObject, 0, maxDepth, cache));
        } else {
            // A non-proxy object whose parent is not one of the 26 lands here, and no copy is
            // made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true on every call and reads no fields, so its answer never depends on
     * any state held by the mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
