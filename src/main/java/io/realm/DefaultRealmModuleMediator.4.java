/*
 * Routes a copy-or-update request for a model object to the static copyOrUpdate of the proxy class
 * that matches the object's model class. copyOrUpdate first reduces the object to its model class.
 * It then tests that class for equality against each supported model class in turn. The first
 * match looks up that class's column info in the realm's schema and passes it to the proxy,
 * together with the object cast to the model type and the caller's update flag, cache map and
 * import flags. The proxy's result is cast back to the requested type E, and a class with no
 * branch ends in the exception built by getMissingProxyClassException.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;
import java.util.Set;

/**
 * The class is package-private, so only code inside io.realm can name or construct it. It has no
 * fields, so calls share no state here beyond the cache map and flag set they pass in. The map is
 * handed on by reference, so whatever the proxy puts in it is visible to the caller afterwards.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Precondition: realmObject must not be null, since a null value fails the instanceof test and
     * then throws NullPointerException at getClass(). The returned object comes from the matching
     * proxy's copyOrUpdate; this method adds no copying of its own, only type dispatch, a schema
     * lookup and two casts. Matching uses Class.equals rather than isAssignableFrom. A plain
     * subclass of a model class that is not a RealmObjectProxy therefore finds no branch, unless
     * that subclass is itself listed, and reaches the final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because realmObject is either a generated proxy, whose superclass
        // is the model class, or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((realmObject instanceof RealmObjectProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass());

        // Each test is exact Class equality, so at most one branch can match and the order of
        // branches never changes the result, only how many comparisons run. An object of
        // com.melveren.model.b stops at this first test, while one of com.melveren.model.t fails
        // 83 tests before matching the 84th and last branch.
        if (clazz.equals(com.melveren.model.b.class)) {
            // Three steps run in this order for every matched class. getColumnInfo fetches the
            // column info from the realm's schema, the cast narrows it to the proxy's own
            // column-info type, and only then does the proxy run. If the schema handed back info
            // of another type, the cast would throw ClassCastException before any copy starts.
            return clazz.cast(com_melveren_model_bRealmProxy.copyOrUpdate(realm, (com_melveren_model_bRealmProxy.bColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.b.class), (com.melveren.model.b) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            // The proxy class name is the model's fully qualified name with dots turned into
            // underscores plus "RealmProxy". For example, com.melveren.model.w becomes
            // com_melveren_model_wRealmProxy, with nested type wColumnInfo. Renaming or moving a model
            // class changes both names, so all three references in its branch have to change
            // together.
            return clazz.cast(com_melveren_model_wRealmProxy.copyOrUpdate(realm, (com_melveren_model_wRealmProxy.wColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.w.class), (com.melveren.model.w) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            // clazz.cast checks the proxy's result against the model class at run time and returns
            // it typed as E. A proxy instance passes because its class extends n, so the return
            // needs no unchecked cast of its own.
            return clazz.cast(com_melveren_model_nRealmProxy.copyOrUpdate(realm, (com_melveren_model_nRealmProxy.nColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.n.class), (com.melveren.model.n) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            // The update flag is forwarded unchanged to the proxy; nothing in this method reads
            // it, so what it changes is decided inside the proxy's copyOrUpdate alone.
            return clazz.cast(com_melveren_model_zRealmProxy.copyOrUpdate(realm, (com_melveren_model_zRealmProxy.zColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.z.class), (com.melveren.model.z) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            // The cache map is the caller's own instance and goes to whichever branch matches, so
            // the proxy receives exactly the entries the caller already placed in it, with nothing
            // added or removed here.
            return clazz.cast(com_melveren_model_oRealmProxy.copyOrUpdate(realm, (com_melveren_model_oRealmProxy.oColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.o.class), (com.melveren.model.o) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            // The import flags set is likewise forwarded without inspection. An empty set reaches
            // the proxy as empty, and this method does not replace a null set with a default.
            return clazz.cast(com_melveren_model_vRealmProxy.copyOrUpdate(realm, (com_melveren_model_vRealmProxy.vColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.v.class), (com.melveren.model.v) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
            // Worked name example for a longer class name: com.melveren.model.RealmNotification
            // maps to com_melveren_model_RealmNotificationRealmProxy with column info
            // RealmNotificationColumnInfo. The word Realm therefore appears twice in the proxy
            // name, and the suffix is simply appended.
            return clazz.cast(com_melveren_model_RealmNotificationRealmProxy.copyOrUpdate(realm, (com_melveren_model_RealmNotificationRealmProxy.RealmNotificationColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.RealmNotification.class), (com.melveren.model.RealmNotification) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            // c is the eighth test, so a c instance is first compared against b, w, n, z, o, v and
            // RealmNotification. Moving this branch would change only that count, not the result.
            return clazz.cast(com_melveren_model_cRealmProxy.copyOrUpdate(realm, (com_melveren_model_cRealmProxy.cColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.c.class), (com.melveren.model.c) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.copyOrUpdate(realm, (com_melveren_model_hRealmProxy.hColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.h.class), (com.melveren.model.h) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.copyOrUpdate(realm, (com_melveren_model_dRealmProxy.dColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.d.class), (com.melveren.model.d) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            // Branches for single-letter root models are not in alphabetical order: q follows d,
            // and p follows q. Since matching is exact, a new model can be inserted anywhere in
            // the chain, but it must be added somewhere or its objects reach the final throw.
            return clazz.cast(com_melveren_model_qRealmProxy.copyOrUpdate(realm, (com_melveren_model_qRealmProxy.qColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.q.class), (com.melveren.model.q) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            // Every branch calls getSchema() afresh; the mediator keeps no copy of the column info
            // between calls. Each call therefore uses whatever the given realm's schema returns at
            // that moment.
            return clazz.cast(com_melveren_model_pRealmProxy.copyOrUpdate(realm, (com_melveren_model_pRealmProxy.pColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.p.class), (com.melveren.model.p) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.word.class)) {
            // com.melveren.model.word is a different class from com.melveren.model.w even though
            // one name starts with the other. equals compares Class objects, not name prefixes, so
            // a word instance never matches the w branch at position two and reaches this
            // thirteenth test.
            return clazz.cast(com_melveren_model_wordRealmProxy.copyOrUpdate(realm, (com_melveren_model_wordRealmProxy.wordColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.word.class), (com.melveren.model.word) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.copyOrUpdate(realm, (com_melveren_model_eRealmProxy.eColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.e.class), (com.melveren.model.e) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
            // WordParameters, with a capital P, is distinct from Wordparametersde,
            // Wordparameterses and Wordparametersen further down. Class names are case-sensitive,
            // so each needs its own branch and proxy, here
            // com_melveren_model_WordParametersRealmProxy with WordParametersColumnInfo.
            return clazz.cast(com_melveren_model_WordParametersRealmProxy.copyOrUpdate(realm, (com_melveren_model_WordParametersRealmProxy.WordParametersColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.WordParameters.class), (com.melveren.model.WordParameters) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.copyOrUpdate(realm, (com_melveren_model_iRealmProxy.iColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.i.class), (com.melveren.model.i) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.copyOrUpdate(realm, (com_melveren_model_jRealmProxy.jColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.j.class), (com.melveren.model.j) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.copyOrUpdate(realm, (com_melveren_model_sRealmProxy.sColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.s.class), (com.melveren.model.s) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            // Each branch returns directly, so once a match is found no later test runs, and a
            // listed class never reaches the throw at the end of the method.
            return clazz.cast(com_melveren_model_fRealmProxy.copyOrUpdate(realm, (com_melveren_model_fRealmProxy.fColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.f.class), (com.melveren.model.f) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.copyOrUpdate(realm, (com_melveren_model_gRealmProxy.gColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.g.class), (com.melveren.model.g) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.copyOrUpdate(realm, (com_melveren_model_rRealmProxy.rColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.r.class), (com.melveren.model.r) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            // k is the 22nd test. Root-package branches continue with u after the de model, so
            // root models are not grouped in one block, and a search for a class has to cover the
            // whole chain.
            return clazz.cast(com_melveren_model_kRealmProxy.copyOrUpdate(realm, (com_melveren_model_kRealmProxy.kColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.k.class), (com.melveren.model.k) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
            // A model in a subpackage keeps its package segment in the proxy name.
            // com.melveren.model.de.Wordparametersde maps to
            // com_melveren_model_de_WordparametersdeRealmProxy, whose column info type is
            // WordparametersdeColumnInfo with no package prefix.
            return clazz.cast(com_melveren_model_de_WordparametersdeRealmProxy.copyOrUpdate(realm, (com_melveren_model_de_WordparametersdeRealmProxy.WordparametersdeColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.de.Wordparametersde.class), (com.melveren.model.de.Wordparametersde) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            // u, at position 24, is the last root-package model before the es block begins.
            return clazz.cast(com_melveren_model_uRealmProxy.copyOrUpdate(realm, (com_melveren_model_uRealmProxy.uColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.u.class), (com.melveren.model.u) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            // From here to es_j the branches cover the 27 models of com.melveren.model.es, at
            // positions 25 to 51. Their class names already begin with es_, so the package segment
            // shows up twice in the proxy name: es.es_i becomes
            // com_melveren_model_es_es_iRealmProxy. The column info type keeps only the simple
            // name, es_iColumnInfo.
            return clazz.cast(com_melveren_model_es_es_iRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_iRealmProxy.es_iColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_i.class), (com.melveren.model.es.es_i) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            // es.es_e and the root com.melveren.model.e are separate classes, and each is looked
            // up in the schema by its own Class object. An es_e instance therefore never reaches
            // the e branch at position 14, and an e instance never reaches this one.
            return clazz.cast(com_melveren_model_es_es_eRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_eRealmProxy.es_eColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_e.class), (com.melveren.model.es.es_e) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return clazz.cast(com_melveren_model_es_es_pRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_pRealmProxy.es_pColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_p.class), (com.melveren.model.es.es_p) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return clazz.cast(com_melveren_model_es_es_qRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_qRealmProxy.es_qColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_q.class), (com.melveren.model.es.es_q) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return clazz.cast(com_melveren_model_es_es_dRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_dRealmProxy.es_dColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_d.class), (com.melveren.model.es.es_d) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
            // Wordparameterses sits inside the es block at position 30, between es_d and es_h. Its
            // proxy name, com_melveren_model_es_WordparametersesRealmProxy, has no doubled es
            // because the simple name has no es_ prefix.
            return clazz.cast(com_melveren_model_es_WordparametersesRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_WordparametersesRealmProxy.WordparametersesColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.Wordparameterses.class), (com.melveren.model.es.Wordparameterses) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return clazz.cast(com_melveren_model_es_es_hRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_hRealmProxy.es_hColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_h.class), (com.melveren.model.es.es_h) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return clazz.cast(com_melveren_model_es_es_cRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_cRealmProxy.es_cColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_c.class), (com.melveren.model.es.es_c) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return clazz.cast(com_melveren_model_es_es_vRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_vRealmProxy.es_vColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_v.class), (com.melveren.model.es.es_v) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return clazz.cast(com_melveren_model_es_es_oRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_oRealmProxy.es_oColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_o.class), (com.melveren.model.es.es_o) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return clazz.cast(com_melveren_model_es_es_zRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_zRealmProxy.es_zColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_z.class), (com.melveren.model.es.es_z) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return clazz.cast(com_melveren_model_es_es_nRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_nRealmProxy.es_nColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_n.class), (com.melveren.model.es.es_n) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return clazz.cast(com_melveren_model_es_es_wRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_wRealmProxy.es_wColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_w.class), (com.melveren.model.es.es_w) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return clazz.cast(com_melveren_model_es_es_bRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_bRealmProxy.es_bColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_b.class), (com.melveren.model.es.es_b) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            // A proxy object of es_t reaches here because the getSuperclass step at the top turned
            // its proxy class into es_t. Without that step the proxy class itself would match no
            // branch, and the call would end in the throw.
            return clazz.cast(com_melveren_model_es_es_tRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_tRealmProxy.es_tColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_t.class), (com.melveren.model.es.es_t) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return clazz.cast(com_melveren_model_es_es_aRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_aRealmProxy.es_aColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_a.class), (com.melveren.model.es.es_a) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return clazz.cast(com_melveren_model_es_es_xRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_xRealmProxy.es_xColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_x.class), (com.melveren.model.es.es_x) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return clazz.cast(com_melveren_model_es_es_mRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_mRealmProxy.es_mColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_m.class), (com.melveren.model.es.es_m) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return clazz.cast(com_melveren_model_es_es_lRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_lRealmProxy.es_lColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_l.class), (com.melveren.model.es.es_l) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            // A new branch copied from this one must change the model class in all three of its
            // uses and the proxy name in both of its uses. If one stale name still refers to an
            // existing class, the code still compiles, but the object cast then fails at run time
            // with ClassCastException.
            return clazz.cast(com_melveren_model_es_es_yRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_yRealmProxy.es_yColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_y.class), (com.melveren.model.es.es_y) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return clazz.cast(com_melveren_model_es_es_uRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_uRealmProxy.es_uColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_u.class), (com.melveren.model.es.es_u) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return clazz.cast(com_melveren_model_es_es_kRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_kRealmProxy.es_kColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_k.class), (com.melveren.model.es.es_k) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return clazz.cast(com_melveren_model_es_es_rRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_rRealmProxy.es_rColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_r.class), (com.melveren.model.es.es_r) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
            return clazz.cast(com_melveren_model_es_es_gRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_gRealmProxy.es_gColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_g.class), (com.melveren.model.es.es_g) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return clazz.cast(com_melveren_model_es_es_fRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_fRealmProxy.es_fColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_f.class), (com.melveren.model.es.es_f) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return clazz.cast(com_melveren_model_es_es_sRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_sRealmProxy.es_sColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_s.class), (com.melveren.model.es.es_s) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            // es_j, at position 51, closes the es block. An es model added later needs its own
            // branch here or elsewhere in the chain.
            return clazz.cast(com_melveren_model_es_es_jRealmProxy.copyOrUpdate(realm, (com_melveren_model_es_es_jRealmProxy.es_jColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.es.es_j.class), (com.melveren.model.es.es_j) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            // The en block covers 27 models of com.melveren.model.en, at positions 52 to 78, most
            // of them named with doubled letters. For example, en.Ii maps to
            // com_melveren_model_en_IiRealmProxy and IiColumnInfo, with the package segment
            // appearing once because these simple names carry no en_ prefix.
            return clazz.cast(com_melveren_model_en_IiRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_IiRealmProxy.IiColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ii.class), (com.melveren.model.en.Ii) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(com_melveren_model_en_PpRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_PpRealmProxy.PpColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Pp.class), (com.melveren.model.en.Pp) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(com_melveren_model_en_WwRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_WwRealmProxy.WwColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ww.class), (com.melveren.model.en.Ww) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(com_melveren_model_en_NnRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_NnRealmProxy.NnColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Nn.class), (com.melveren.model.en.Nn) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(com_melveren_model_en_YyRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_YyRealmProxy.YyColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Yy.class), (com.melveren.model.en.Yy) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(com_melveren_model_en_GgRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_GgRealmProxy.GgColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Gg.class), (com.melveren.model.en.Gg) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(com_melveren_model_en_AaRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_AaRealmProxy.AaColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Aa.class), (com.melveren.model.en.Aa) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(com_melveren_model_en_XxRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_XxRealmProxy.XxColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Xx.class), (com.melveren.model.en.Xx) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(com_melveren_model_en_FfRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_FfRealmProxy.FfColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ff.class), (com.melveren.model.en.Ff) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(com_melveren_model_en_HhRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_HhRealmProxy.HhColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Hh.class), (com.melveren.model.en.Hh) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(com_melveren_model_en_QqRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_QqRealmProxy.QqColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Qq.class), (com.melveren.model.en.Qq) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(com_melveren_model_en_VvRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_VvRealmProxy.VvColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Vv.class), (com.melveren.model.en.Vv) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(com_melveren_model_en_OoRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_OoRealmProxy.OoColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Oo.class), (com.melveren.model.en.Oo) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
            // en.Dd, es.es_d and com.melveren.model.d are three unrelated classes as far as this
            // chain is concerned; each one reaches only its own branch.
            return clazz.cast(com_melveren_model_en_DdRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_DdRealmProxy.DdColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Dd.class), (com.melveren.model.en.Dd) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(com_melveren_model_en_ZzRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_ZzRealmProxy.ZzColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Zz.class), (com.melveren.model.en.Zz) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(com_melveren_model_en_CcRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_CcRealmProxy.CcColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Cc.class), (com.melveren.model.en.Cc) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(com_melveren_model_en_MmRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_MmRealmProxy.MmColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Mm.class), (com.melveren.model.en.Mm) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(com_melveren_model_en_TtRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_TtRealmProxy.TtColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Tt.class), (com.melveren.model.en.Tt) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
            // Wordparametersen, at position 70, breaks the doubled-letter pattern inside the en
            // block. It is matched like any other class, by exact equality on
            // com.melveren.model.en.Wordparametersen.
            return clazz.cast(com_melveren_model_en_WordparametersenRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_WordparametersenRealmProxy.WordparametersenColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Wordparametersen.class), (com.melveren.model.en.Wordparametersen) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(com_melveren_model_en_SsRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_SsRealmProxy.SsColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ss.class), (com.melveren.model.en.Ss) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(com_melveren_model_en_JjRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_JjRealmProxy.JjColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Jj.class), (com.melveren.model.en.Jj) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(com_melveren_model_en_LlRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_LlRealmProxy.LlColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ll.class), (com.melveren.model.en.Ll) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(com_melveren_model_en_UuRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_UuRealmProxy.UuColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Uu.class), (com.melveren.model.en.Uu) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(com_melveren_model_en_RrRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_RrRealmProxy.RrColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Rr.class), (com.melveren.model.en.Rr) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(com_melveren_model_en_KkRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_KkRealmProxy.KkColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Kk.class), (com.melveren.model.en.Kk) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(com_melveren_model_en_EeRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_EeRealmProxy.EeColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Ee.class), (com.melveren.model.en.Ee) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            // Bb, at position 78, ends the en block; the remaining six branches return to
            // root-package models.
            return clazz.cast(com_melveren_model_en_BbRealmProxy.copyOrUpdate(realm, (com_melveren_model_en_BbRealmProxy.BbColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.en.Bb.class), (com.melveren.model.en.Bb) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            // Root models y, l, m, x, a and t come after both package blocks, at positions 79 to
            // 84, so they are the most expensive to reach. An instance of y fails 78 tests before
            // matching here.
            return clazz.cast(com_melveren_model_yRealmProxy.copyOrUpdate(realm, (com_melveren_model_yRealmProxy.yColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.y.class), (com.melveren.model.y) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.copyOrUpdate(realm, (com_melveren_model_lRealmProxy.lColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.l.class), (com.melveren.model.l) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.copyOrUpdate(realm, (com_melveren_model_mRealmProxy.mColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.m.class), (com.melveren.model.m) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.copyOrUpdate(realm, (com_melveren_model_xRealmProxy.xColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.x.class), (com.melveren.model.x) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.a.class)) {
            return clazz.cast(com_melveren_model_aRealmProxy.copyOrUpdate(realm, (com_melveren_model_aRealmProxy.aColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.a.class), (com.melveren.model.a) realmObject, update, cache, flags));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            // This is the last branch: a t instance is tested against all 83 earlier classes
            // before it matches. Any class not matched here falls to the else below.
            return clazz.cast(com_melveren_model_tRealmProxy.copyOrUpdate(realm, (com_melveren_model_tRealmProxy.tColumnInfo) realm.getSchema().getColumnInfo(com.melveren.model.t.class), (com.melveren.model.t) realmObject, update, cache, flags));
        } else {
            // Reached only when clazz equals none of the 84 listed classes, for example a
            // non-proxy subclass of a model class or a model type added without a branch. The
            // inherited getMissingProxyClassException builds the exception from clazz, and this
            // line throws it. No proxy runs, and nothing is written to the cache map.
            throw getMissingProxyClassException(clazz);
        }
    }
}
