/*
 * Sends one model object to the static insert method of the proxy class that matches its exact
 * model class. The object's class is first resolved: for a proxy instance its superclass is used,
 * otherwise its own class. That class is compared by equals, in a fixed chain, against each
 * supported model class in the root model package and its de, es and en subpackages. The first
 * match casts the object and forwards realm, object and cache unchanged. A class that matches
 * nothing ends in the exception built by getMissingProxyClassException. The cache map is never
 * read or changed here; the caller's own map instance reaches whichever proxy runs.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * The class extends RealmProxyMediator and carries the RealmModule annotation; the insert override
 * below is the only member declared in its body.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns nothing; the effect is whatever the chosen proxy's insert writes. object must be
     * non-null: a null object fails the instanceof test, and then object.getClass() throws
     * NullPointerException before any branch runs. realm and cache are not checked here and are
     * passed on exactly as given, the same map instance on every path.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are generated proxy subclasses; dispatch on the model class itself.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Class.equals is an identity comparison, so each test needs an exact match. A model
        // subclass that is not a proxy, or a class two levels below a model, resolves to a class
        // listed nowhere and ends at the throw. Example: an unmanaged b gives clazz b, and a
        // managed b is a proxy subclass whose getSuperclass() is b; both match on this first
        // comparison.
        if (clazz.equals(com.melveren.model.b.class)) {
            // The cast cannot fail, because this line runs only when the resolved class equals b.
            // Every later branch repeats the same pairing of one model class, one cast and one
            // proxy's static insert.
            com_melveren_model_bRealmProxy.insert(realm, (com.melveren.model.b) object, cache);
        } else if (clazz.equals(com.melveren.model.w.class)) {
            com_melveren_model_wRealmProxy.insert(realm, (com.melveren.model.w) object, cache);
        } else if (clazz.equals(com.melveren.model.n.class)) {
            com_melveren_model_nRealmProxy.insert(realm, (com.melveren.model.n) object, cache);
        } else if (clazz.equals(com.melveren.model.z.class)) {
            com_melveren_model_zRealmProxy.insert(realm, (com.melveren.model.z) object, cache);
        } else if (clazz.equals(com.melveren.model.o.class)) {
            com_melveren_model_oRealmProxy.insert(realm, (com.melveren.model.o) object, cache);
        } else if (clazz.equals(com.melveren.model.v.class)) {
            com_melveren_model_vRealmProxy.insert(realm, (com.melveren.model.v) object, cache);
        } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
            // Multi-letter model classes share the chain with the one-letter ones. No two tested
            // classes are equal, so a class's position changes only how many comparisons run
            // before it matches, not which proxy is chosen.
            com_melveren_model_RealmNotificationRealmProxy.insert(realm, (com.melveren.model.RealmNotification) object, cache);
        } else if (clazz.equals(com.melveren.model.c.class)) {
            com_melveren_model_cRealmProxy.insert(realm, (com.melveren.model.c) object, cache);
        } else if (clazz.equals(com.melveren.model.h.class)) {
            com_melveren_model_hRealmProxy.insert(realm, (com.melveren.model.h) object, cache);
        } else if (clazz.equals(com.melveren.model.d.class)) {
            com_melveren_model_dRealmProxy.insert(realm, (com.melveren.model.d) object, cache);
        } else if (clazz.equals(com.melveren.model.q.class)) {
            com_melveren_model_qRealmProxy.insert(realm, (com.melveren.model.q) object, cache);
        } else if (clazz.equals(com.melveren.model.p.class)) {
            com_melveren_model_pRealmProxy.insert(realm, (com.melveren.model.p) object, cache);
        } else if (clazz.equals(com.melveren.model.word.class)) {
            // word, WordParameters and the Wordparameters classes in the subpackages are separate
            // Class objects, each with its own branch. Similar names therefore never route an
            // object to another class's proxy.
            com_melveren_model_wordRealmProxy.insert(realm, (com.melveren.model.word) object, cache);
        } else if (clazz.equals(com.melveren.model.e.class)) {
            com_melveren_model_eRealmProxy.insert(realm, (com.melveren.model.e) object, cache);
        } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
            com_melveren_model_WordParametersRealmProxy.insert(realm, (com.melveren.model.WordParameters) object, cache);
        } else if (clazz.equals(com.melveren.model.i.class)) {
            com_melveren_model_iRealmProxy.insert(realm, (com.melveren.model.i) object, cache);
        } else if (clazz.equals(com.melveren.model.j.class)) {
            com_melveren_model_jRealmProxy.insert(realm, (com.melveren.model.j) object, cache);
        } else if (clazz.equals(com.melveren.model.s.class)) {
            com_melveren_model_sRealmProxy.insert(realm, (com.melveren.model.s) object, cache);
        } else if (clazz.equals(com.melveren.model.f.class)) {
            com_melveren_model_fRealmProxy.insert(realm, (com.melveren.model.f) object, cache);
        } else if (clazz.equals(com.melveren.model.g.class)) {
            com_melveren_model_gRealmProxy.insert(realm, (com.melveren.model.g) object, cache);
        } else if (clazz.equals(com.melveren.model.r.class)) {
            com_melveren_model_rRealmProxy.insert(realm, (com.melveren.model.r) object, cache);
        } else if (clazz.equals(com.melveren.model.k.class)) {
            com_melveren_model_kRealmProxy.insert(realm, (com.melveren.model.k) object, cache);
        } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
            // Classes from subpackage de are compared as Class objects, which are tied to their
            // fully qualified names. A class with the same simple name in another package would
            // not match this branch.
            com_melveren_model_de_WordparametersdeRealmProxy.insert(realm, (com.melveren.model.de.Wordparametersde) object, cache);
        } else if (clazz.equals(com.melveren.model.u.class)) {
            com_melveren_model_uRealmProxy.insert(realm, (com.melveren.model.u) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            // Branches for subpackage es run from here to the es_j test. As elsewhere, each es
            // model class has exactly one branch, and each branch calls exactly one proxy.
            com_melveren_model_es_es_iRealmProxy.insert(realm, (com.melveren.model.es.es_i) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            com_melveren_model_es_es_eRealmProxy.insert(realm, (com.melveren.model.es.es_e) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            com_melveren_model_es_es_pRealmProxy.insert(realm, (com.melveren.model.es.es_p) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            com_melveren_model_es_es_qRealmProxy.insert(realm, (com.melveren.model.es.es_q) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            com_melveren_model_es_es_dRealmProxy.insert(realm, (com.melveren.model.es.es_d) object, cache);
        } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
            com_melveren_model_es_WordparametersesRealmProxy.insert(realm, (com.melveren.model.es.Wordparameterses) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            com_melveren_model_es_es_hRealmProxy.insert(realm, (com.melveren.model.es.es_h) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            com_melveren_model_es_es_cRealmProxy.insert(realm, (com.melveren.model.es.es_c) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            com_melveren_model_es_es_vRealmProxy.insert(realm, (com.melveren.model.es.es_v) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            com_melveren_model_es_es_oRealmProxy.insert(realm, (com.melveren.model.es.es_o) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            com_melveren_model_es_es_zRealmProxy.insert(realm, (com.melveren.model.es.es_z) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            com_melveren_model_es_es_nRealmProxy.insert(realm, (com.melveren.model.es.es_n) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            com_melveren_model_es_es_wRealmProxy.insert(realm, (com.melveren.model.es.es_w) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            com_melveren_model_es_es_bRealmProxy.insert(realm, (com.melveren.model.es.es_b) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            com_melveren_model_es_es_tRealmProxy.insert(realm, (com.melveren.model.es.es_t) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            com_melveren_model_es_es_aRealmProxy.insert(realm, (com.melveren.model.es.es_a) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            com_melveren_model_es_es_xRealmProxy.insert(realm, (com.melveren.model.es.es_x) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            com_melveren_model_es_es_mRealmProxy.insert(realm, (com.melveren.model.es.es_m) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            com_melveren_model_es_es_lRealmProxy.insert(realm, (com.melveren.model.es.es_l) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            com_melveren_model_es_es_yRealmProxy.insert(realm, (com.melveren.model.es.es_y) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            com_melveren_model_es_es_uRealmProxy.insert(realm, (com.melveren.model.es.es_u) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            com_melveren_model_es_es_kRealmProxy.insert(realm, (com.melveren.model.es.es_k) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            com_melveren_model_es_es_rRealmProxy.insert(realm, (com.melveren.model.es.es_r) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
            com_melveren_model_es_es_gRealmProxy.insert(realm, (com.melveren.model.es.es_g) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            com_melveren_model_es_es_fRealmProxy.insert(realm, (com.melveren.model.es.es_f) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            com_melveren_model_es_es_sRealmProxy.insert(realm, (com.melveren.model.es.es_s) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            com_melveren_model_es_es_jRealmProxy.insert(realm, (com.melveren.model.es.es_j) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            // Branches for subpackage en start here and run through Bb. After them the chain
            // returns to classes in the root model package.
            com_melveren_model_en_IiRealmProxy.insert(realm, (com.melveren.model.en.Ii) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            com_melveren_model_en_PpRealmProxy.insert(realm, (com.melveren.model.en.Pp) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            com_melveren_model_en_WwRealmProxy.insert(realm, (com.melveren.model.en.Ww) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            com_melveren_model_en_NnRealmProxy.insert(realm, (com.melveren.model.en.Nn) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            com_melveren_model_en_YyRealmProxy.insert(realm, (com.melveren.model.en.Yy) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            com_melveren_model_en_GgRealmProxy.insert(realm, (com.melveren.model.en.Gg) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            com_melveren_model_en_AaRealmProxy.insert(realm, (com.melveren.model.en.Aa) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            com_melveren_model_en_XxRealmProxy.insert(realm, (com.melveren.model.en.Xx) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            com_melveren_model_en_FfRealmProxy.insert(realm, (com.melveren.model.en.Ff) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            com_melveren_model_en_HhRealmProxy.insert(realm, (com.melveren.model.en.Hh) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            com_melveren_model_en_QqRealmProxy.insert(realm, (com.melveren.model.en.Qq) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            com_melveren_model_en_VvRealmProxy.insert(realm, (com.melveren.model.en.Vv) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            com_melveren_model_en_OoRealmProxy.insert(realm, (com.melveren.model.en.Oo) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
            com_melveren_model_en_DdRealmProxy.insert(realm, (com.melveren.model.en.Dd) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            com_melveren_model_en_ZzRealmProxy.insert(realm, (com.melveren.model.en.Zz) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            com_melveren_model_en_CcRealmProxy.insert(realm, (com.melveren.model.en.Cc) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            com_melveren_model_en_MmRealmProxy.insert(realm, (com.melveren.model.en.Mm) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            com_melveren_model_en_TtRealmProxy.insert(realm, (com.melveren.model.en.Tt) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
            // Wordparametersen, Wordparameterses and Wordparametersde are three distinct classes
            // in three packages, and each dispatches to its own proxy class. Editing one of these
            // branches leaves the other two unaffected.
            com_melveren_model_en_WordparametersenRealmProxy.insert(realm, (com.melveren.model.en.Wordparametersen) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            com_melveren_model_en_SsRealmProxy.insert(realm, (com.melveren.model.en.Ss) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            com_melveren_model_en_JjRealmProxy.insert(realm, (com.melveren.model.en.Jj) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            com_melveren_model_en_LlRealmProxy.insert(realm, (com.melveren.model.en.Ll) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            com_melveren_model_en_UuRealmProxy.insert(realm, (com.melveren.model.en.Uu) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            com_melveren_model_en_RrRealmProxy.insert(realm, (com.melveren.model.en.Rr) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            com_melveren_model_en_KkRealmProxy.insert(realm, (com.melveren.model.en.Kk) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            com_melveren_model_en_EeRealmProxy.insert(realm, (com.melveren.model.en.Ee) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            com_melveren_model_en_BbRealmProxy.insert(realm, (com.melveren.model.en.Bb) object, cache);
        } else if (clazz.equals(com.melveren.model.y.class)) {
            // The last six branches test more root-package models. They come after all the
            // subpackage branches, so these classes pay for more failed comparisons before a
            // match, but the proxy chosen stays the same.
            com_melveren_model_yRealmProxy.insert(realm, (com.melveren.model.y) object, cache);
        } else if (clazz.equals(com.melveren.model.l.class)) {
            com_melveren_model_lRealmProxy.insert(realm, (com.melveren.model.l) object, cache);
        } else if (clazz.equals(com.melveren.model.m.class)) {
            com_melveren_model_mRealmProxy.insert(realm, (com.melveren.model.m) object, cache);
        } else if (clazz.equals(com.melveren.model.x.class)) {
            com_melveren_model_xRealmProxy.insert(realm, (com.melveren.model.x) object, cache);
        } else if (clazz.equals(com.melveren.model.a.class)) {
            com_melveren_model_aRealmProxy.insert(realm, (com.melveren.model.a) object, cache);
        } else if (clazz.equals(com.melveren.model.t.class)) {
            // t is the 84th and final comparison, so inserting a t first runs 83 failed equals
            // calls. A model class added to the schema needs its own branch before the else, or
            // inserts of it end in the exception below.
            com_melveren_model_tRealmProxy.insert(realm, (com.melveren.model.t) object, cache);
        } else {
            // Reached only when the resolved class equals none of the 84 listed classes. No proxy
            // has been called at this point, so this call has written nothing to the realm. The
            // inherited getMissingProxyClassException builds the exception from the unmatched
            // class, and it is thrown here rather than returned.
            throw getMissingProxyClassException(clazz);
        }
    }

}
