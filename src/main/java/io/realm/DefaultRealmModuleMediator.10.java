/*
 * Sends a request to build a Realm model object from a JSON stream to the proxy class for the
 * requested model class. createUsingJsonStream first passes the class to checkClass. It then
 * compares the class with each model class in turn using Class.equals. On a match it calls that
 * proxy's createUsingJsonStream with the same Realm and JsonReader and casts the result back to
 * the requested type. A class that matches no branch ends in the exception built by
 * getMissingProxyClassException. The class declares no fields, so each call depends only on its
 * arguments.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * RealmProxyMediator that maps the model classes of the default Realm module to their
 * generated proxy classes.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Turns the next JSON value in reader into an object of clazz by delegating to the matching
     * proxy. The type parameter E links the argument to the return type, so callers get a typed
     * object without a cast of their own. Any IOException from reading the stream reaches the
     * caller unchanged, because nothing here catches it. The method never returns null for an
     * unknown class; that case throws instead.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The base mediator checks the argument before any comparison runs. This order matters
        // because every branch below calls clazz.equals, which needs a non-null clazz. If
        // checkClass were removed, a null argument would instead fail with a bare
        // NullPointerException on the first comparison.
        checkClass(clazz);

        // Class.equals is an exact identity match, not an isAssignableFrom test. A subclass of any
        // listed model class matches no branch and falls through to the final exception, even if
        // its parent is listed. Only the exact class literals named here resolve.
        if (clazz.equals(com.melveren.model.b.class)) {
            // clazz.cast checks at run time that the proxy's result is an instance of clazz,
            // throwing ClassCastException if not. It also gives the result the static type E
            // without an unchecked cast. Each branch uses the same cast step.
            return clazz.cast(com_melveren_model_bRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            // Each branch names a different fully qualified class, so at most one condition can be
            // true for a given clazz. Reordering the branches changes only how many comparisons
            // run before the match, not which proxy is chosen.
            return clazz.cast(com_melveren_model_wRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return clazz.cast(com_melveren_model_nRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return clazz.cast(com_melveren_model_zRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
            // Proxy names follow the fully qualified model name with dots turned into underscores
            // and RealmProxy appended. For example, com.melveren.model.RealmNotification maps to
            // com_melveren_model_RealmNotificationRealmProxy, and a new branch must follow the same
            // pattern to resolve.
            return clazz.cast(com_melveren_model_RealmNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            // The chain is tested from the top on every call, so a class listed further down costs
            // more comparisons. For example, p is reached only after every condition above it has
            // returned false.
            return clazz.cast(com_melveren_model_pRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.word.class)) {
            return clazz.cast(com_melveren_model_wordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
            return clazz.cast(com_melveren_model_WordParametersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
            return clazz.cast(com_melveren_model_de_WordparametersdeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return clazz.cast(com_melveren_model_es_es_iRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return clazz.cast(com_melveren_model_es_es_eRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return clazz.cast(com_melveren_model_es_es_pRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return clazz.cast(com_melveren_model_es_es_qRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return clazz.cast(com_melveren_model_es_es_dRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
            return clazz.cast(com_melveren_model_es_WordparametersesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return clazz.cast(com_melveren_model_es_es_hRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return clazz.cast(com_melveren_model_es_es_cRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return clazz.cast(com_melveren_model_es_es_vRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return clazz.cast(com_melveren_model_es_es_oRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return clazz.cast(com_melveren_model_es_es_zRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return clazz.cast(com_melveren_model_es_es_nRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return clazz.cast(com_melveren_model_es_es_wRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return clazz.cast(com_melveren_model_es_es_bRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return clazz.cast(com_melveren_model_es_es_tRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            return clazz.cast(com_melveren_model_es_es_aRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return clazz.cast(com_melveren_model_es_es_xRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return clazz.cast(com_melveren_model_es_es_mRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return clazz.cast(com_melveren_model_es_es_lRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return clazz.cast(com_melveren_model_es_es_yRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return clazz.cast(com_melveren_model_es_es_uRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return clazz.cast(com_melveren_model_es_es_kRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return clazz.cast(com_melveren_model_es_es_rRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
            return clazz.cast(com_melveren_model_es_es_gRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return clazz.cast(com_melveren_model_es_es_fRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return clazz.cast(com_melveren_model_es_es_sRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return clazz.cast(com_melveren_model_es_es_jRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(com_melveren_model_en_IiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(com_melveren_model_en_PpRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(com_melveren_model_en_WwRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(com_melveren_model_en_NnRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(com_melveren_model_en_YyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(com_melveren_model_en_GgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(com_melveren_model_en_AaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(com_melveren_model_en_XxRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(com_melveren_model_en_FfRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(com_melveren_model_en_HhRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(com_melveren_model_en_QqRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(com_melveren_model_en_VvRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(com_melveren_model_en_OoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return clazz.cast(com_melveren_model_en_DdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(com_melveren_model_en_ZzRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(com_melveren_model_en_CcRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(com_melveren_model_en_MmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(com_melveren_model_en_TtRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
            return clazz.cast(com_melveren_model_en_WordparametersenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(com_melveren_model_en_SsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(com_melveren_model_en_JjRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(com_melveren_model_en_LlRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(com_melveren_model_en_UuRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(com_melveren_model_en_RrRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(com_melveren_model_en_KkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(com_melveren_model_en_EeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(com_melveren_model_en_BbRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.a.class)) {
            return clazz.cast(com_melveren_model_aRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // This is reached for any non-null class that matched none of the listed model
            // classes. The exception comes from the base mediator and is thrown here rather than
            // returned, so callers never receive a null or partly built object. The reader is left
            // where it was, because no proxy was called.
            throw getMissingProxyClassException(clazz);
        }
    }
}
