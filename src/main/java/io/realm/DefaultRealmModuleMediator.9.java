/*
 * Turns a JSON object into a Realm model object by picking the generated proxy whose static
 * createOrUpdateUsingJsonObject does the real work. The choice depends only on the requested model
 * class. The single method first runs the inherited checkClass on that class. It then tests the
 * class against one class literal after another and hands realm, json and update unchanged to the
 * first matching proxy. The proxy's result is cast back to the requested type, and a class with no
 * branch ends in the exception built by the inherited getMissingProxyClassException. The mediator
 * keeps no fields of its own, so each call depends only on its arguments and the proxies.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy classes called below are named without an import or package prefix, so they resolve in
 * io.realm beside this class; moving the mediator to another package would stop them resolving.
 * The class is package-private, so only code in io.realm can name it directly.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Each branch returns through Class.cast, which checks the instance against clazz at run time:
     * a proxy result of another type throws ClassCastException there, while a null result passes
     * through as null. A JSONException thrown by a proxy is not caught and reaches the caller as
     * declared.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs before any comparison, so if checkClass throws for this class, no proxy is called
        // and the missing-proxy exception below is never built.
        checkClass(clazz);

        // Dispatch uses Class.equals, which is identity for Class objects, so only the exact class
        // literal matches and a subclass of a listed model class matches none of these tests.
        // Tests run top to bottom and the first match returns. The literals in this chain are all
        // distinct, so their order changes only how many comparisons run, not which proxy is
        // chosen.
        if (clazz.equals(com.melveren.model.b.class)) {
            // The update flag is passed to the proxy untouched; what it means for an object that
            // already exists is decided inside the proxy, not here. For example, clazz equal to
            // com.melveren.model.b.class matches on the first comparison, and the proxy's result
            // comes back typed as E.
            return clazz.cast(com_melveren_model_bRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.w.class)) {
            return clazz.cast(com_melveren_model_wRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.n.class)) {
            return clazz.cast(com_melveren_model_nRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.z.class)) {
            return clazz.cast(com_melveren_model_zRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.o.class)) {
            return clazz.cast(com_melveren_model_oRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.v.class)) {
            return clazz.cast(com_melveren_model_vRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
            return clazz.cast(com_melveren_model_RealmNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.c.class)) {
            return clazz.cast(com_melveren_model_cRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.h.class)) {
            return clazz.cast(com_melveren_model_hRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.d.class)) {
            return clazz.cast(com_melveren_model_dRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.q.class)) {
            return clazz.cast(com_melveren_model_qRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.p.class)) {
            return clazz.cast(com_melveren_model_pRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.word.class)) {
            // The lowercase class name word plays no part in dispatch, because the test compares
            // Class objects, not their names.
            return clazz.cast(com_melveren_model_wordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.e.class)) {
            return clazz.cast(com_melveren_model_eRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
            return clazz.cast(com_melveren_model_WordParametersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.i.class)) {
            return clazz.cast(com_melveren_model_iRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.j.class)) {
            return clazz.cast(com_melveren_model_jRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.s.class)) {
            return clazz.cast(com_melveren_model_sRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.f.class)) {
            return clazz.cast(com_melveren_model_fRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.g.class)) {
            return clazz.cast(com_melveren_model_gRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.r.class)) {
            return clazz.cast(com_melveren_model_rRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.k.class)) {
            return clazz.cast(com_melveren_model_kRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
            return clazz.cast(com_melveren_model_de_WordparametersdeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.u.class)) {
            return clazz.cast(com_melveren_model_uRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            return clazz.cast(com_melveren_model_es_es_iRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            return clazz.cast(com_melveren_model_es_es_eRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            return clazz.cast(com_melveren_model_es_es_pRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            return clazz.cast(com_melveren_model_es_es_qRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            return clazz.cast(com_melveren_model_es_es_dRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
            return clazz.cast(com_melveren_model_es_WordparametersesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            return clazz.cast(com_melveren_model_es_es_hRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            return clazz.cast(com_melveren_model_es_es_cRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            return clazz.cast(com_melveren_model_es_es_vRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            return clazz.cast(com_melveren_model_es_es_oRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            return clazz.cast(com_melveren_model_es_es_zRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            return clazz.cast(com_melveren_model_es_es_nRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            return clazz.cast(com_melveren_model_es_es_wRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            return clazz.cast(com_melveren_model_es_es_bRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            return clazz.cast(com_melveren_model_es_es_tRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            // Worked trace: for clazz equal to com.melveren.model.es.es_a.class, the tests above
            // all fail, this one succeeds, and com_melveren_model_es_es_aRealmProxy receives the
            // same realm, json and update the caller passed in.
            return clazz.cast(com_melveren_model_es_es_aRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            return clazz.cast(com_melveren_model_es_es_xRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            return clazz.cast(com_melveren_model_es_es_mRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            return clazz.cast(com_melveren_model_es_es_lRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            return clazz.cast(com_melveren_model_es_es_yRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            return clazz.cast(com_melveren_model_es_es_uRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            return clazz.cast(com_melveren_model_es_es_kRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            return clazz.cast(com_melveren_model_es_es_rRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
            return clazz.cast(com_melveren_model_es_es_gRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            return clazz.cast(com_melveren_model_es_es_fRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            return clazz.cast(com_melveren_model_es_es_sRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            return clazz.cast(com_melveren_model_es_es_jRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            return clazz.cast(com_melveren_model_en_IiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            return clazz.cast(com_melveren_model_en_PpRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            return clazz.cast(com_melveren_model_en_WwRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            return clazz.cast(com_melveren_model_en_NnRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            return clazz.cast(com_melveren_model_en_YyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            return clazz.cast(com_melveren_model_en_GgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            return clazz.cast(com_melveren_model_en_AaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            return clazz.cast(com_melveren_model_en_XxRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            return clazz.cast(com_melveren_model_en_FfRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            return clazz.cast(com_melveren_model_en_HhRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            return clazz.cast(com_melveren_model_en_QqRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            return clazz.cast(com_melveren_model_en_VvRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            return clazz.cast(com_melveren_model_en_OoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
            return clazz.cast(com_melveren_model_en_DdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            return clazz.cast(com_melveren_model_en_ZzRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            return clazz.cast(com_melveren_model_en_CcRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            return clazz.cast(com_melveren_model_en_MmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            return clazz.cast(com_melveren_model_en_TtRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
            return clazz.cast(com_melveren_model_en_WordparametersenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            return clazz.cast(com_melveren_model_en_SsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            return clazz.cast(com_melveren_model_en_JjRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            return clazz.cast(com_melveren_model_en_LlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            return clazz.cast(com_melveren_model_en_UuRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            return clazz.cast(com_melveren_model_en_RrRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            return clazz.cast(com_melveren_model_en_KkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            return clazz.cast(com_melveren_model_en_EeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            return clazz.cast(com_melveren_model_en_BbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.y.class)) {
            return clazz.cast(com_melveren_model_yRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.l.class)) {
            return clazz.cast(com_melveren_model_lRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.m.class)) {
            return clazz.cast(com_melveren_model_mRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.x.class)) {
            return clazz.cast(com_melveren_model_xRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.a.class)) {
            return clazz.cast(com_melveren_model_aRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.melveren.model.t.class)) {
            return clazz.cast(com_melveren_model_tRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // getMissingProxyClassException only builds the exception, and the throw here is what
            // ends the method. With it, every path through the chain either returns or throws, so
            // the method needs no trailing return.
            throw getMissingProxyClassException(clazz);
        }
    }

}
