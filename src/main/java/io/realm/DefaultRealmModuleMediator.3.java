/*
 * Creates the proxy object that stands for a stored model class, and reports the set of model
 * classes this mediator serves. A caller passes newInstance a model class together with a realm, a
 * row, column info, a default-value flag and a list of excluded field names. These are parked in a
 * shared object context, the class is checked, and then a chain of exact class comparisons picks
 * the matching proxy constructor. The context is cleared on every exit, so its values last only
 * for one call. getModelClasses returns one static set without doing any work per call.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Marked as a Realm module and built on RealmProxyMediator, so the two overrides below are the
 * parts this class supplies.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * A single static set shared by every caller of getModelClasses. The method returns this same
     * object each time rather than a copy, so any change made to it would be seen by all callers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Returns a fresh proxy whose type is exactly clazz, while the per-call values sit in the
     * object context. The proxy must be created inside the try so that the context is set before
     * construction and cleared after it, whichever way the method exits.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try so that the finally block clears the very object that was filled
        // here, even if filling it fails partway.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as a plain Object and is cast here. A value that is not a
            // BaseRealm throws ClassCastException at this point, which is still inside the try, so
            // the clear in finally still runs. Filling the context before any proxy is built means
            // its values are in place while the proxy below is created.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs before any constructor is reached, so a class it rejects never gets a proxy.
            // Because it sits inside the try, an exception from it still leads to the context
            // being cleared.
            checkClass(clazz);

            // The tests use equals on Class objects, so only the exact model class matches, never
            // a subclass or a superclass. The tests are tried top to bottom and the first match
            // returns. For example, WordParameters.class fails the first fourteen tests and
            // matches the fifteenth. clazz.cast then checks that the new proxy really is an
            // instance of E before it is returned as E.
            if (clazz.equals(com.melveren.model.b.class)) {
                return clazz.cast(new com_melveren_model_bRealmProxy());
            } else if (clazz.equals(com.melveren.model.w.class)) {
                return clazz.cast(new com_melveren_model_wRealmProxy());
            } else if (clazz.equals(com.melveren.model.n.class)) {
                return clazz.cast(new com_melveren_model_nRealmProxy());
            } else if (clazz.equals(com.melveren.model.z.class)) {
                return clazz.cast(new com_melveren_model_zRealmProxy());
            } else if (clazz.equals(com.melveren.model.o.class)) {
                return clazz.cast(new com_melveren_model_oRealmProxy());
            } else if (clazz.equals(com.melveren.model.v.class)) {
                return clazz.cast(new com_melveren_model_vRealmProxy());
            } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
                return clazz.cast(new com_melveren_model_RealmNotificationRealmProxy());
            } else if (clazz.equals(com.melveren.model.c.class)) {
                return clazz.cast(new com_melveren_model_cRealmProxy());
            } else if (clazz.equals(com.melveren.model.h.class)) {
                return clazz.cast(new com_melveren_model_hRealmProxy());
            } else if (clazz.equals(com.melveren.model.d.class)) {
                return clazz.cast(new com_melveren_model_dRealmProxy());
            } else if (clazz.equals(com.melveren.model.q.class)) {
                return clazz.cast(new com_melveren_model_qRealmProxy());
            } else if (clazz.equals(com.melveren.model.p.class)) {
                return clazz.cast(new com_melveren_model_pRealmProxy());
            } else if (clazz.equals(com.melveren.model.word.class)) {
                return clazz.cast(new com_melveren_model_wordRealmProxy());
            } else if (clazz.equals(com.melveren.model.e.class)) {
                return clazz.cast(new com_melveren_model_eRealmProxy());
            } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
                return clazz.cast(new com_melveren_model_WordParametersRealmProxy());
            } else if (clazz.equals(com.melveren.model.i.class)) {
                return clazz.cast(new com_melveren_model_iRealmProxy());
            } else if (clazz.equals(com.melveren.model.j.class)) {
                return clazz.cast(new com_melveren_model_jRealmProxy());
            } else if (clazz.equals(com.melveren.model.s.class)) {
                return clazz.cast(new com_melveren_model_sRealmProxy());
            } else if (clazz.equals(com.melveren.model.f.class)) {
                return clazz.cast(new com_melveren_model_fRealmProxy());
            } else if (clazz.equals(com.melveren.model.g.class)) {
                return clazz.cast(new com_melveren_model_gRealmProxy());
            } else if (clazz.equals(com.melveren.model.r.class)) {
                return clazz.cast(new com_melveren_model_rRealmProxy());
            } else if (clazz.equals(com.melveren.model.k.class)) {
                return clazz.cast(new com_melveren_model_kRealmProxy());
            } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
                return clazz.cast(new com_melveren_model_de_WordparametersdeRealmProxy());
            } else if (clazz.equals(com.melveren.model.u.class)) {
                return clazz.cast(new com_melveren_model_uRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                return clazz.cast(new com_melveren_model_es_es_iRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                return clazz.cast(new com_melveren_model_es_es_eRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                return clazz.cast(new com_melveren_model_es_es_pRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                return clazz.cast(new com_melveren_model_es_es_qRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                return clazz.cast(new com_melveren_model_es_es_dRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
                return clazz.cast(new com_melveren_model_es_WordparametersesRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                return clazz.cast(new com_melveren_model_es_es_hRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                return clazz.cast(new com_melveren_model_es_es_cRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                return clazz.cast(new com_melveren_model_es_es_vRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                return clazz.cast(new com_melveren_model_es_es_oRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                return clazz.cast(new com_melveren_model_es_es_zRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                return clazz.cast(new com_melveren_model_es_es_nRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                return clazz.cast(new com_melveren_model_es_es_wRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                return clazz.cast(new com_melveren_model_es_es_bRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                return clazz.cast(new com_melveren_model_es_es_tRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                return clazz.cast(new com_melveren_model_es_es_aRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                return clazz.cast(new com_melveren_model_es_es_xRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                return clazz.cast(new com_melveren_model_es_es_mRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                return clazz.cast(new com_melveren_model_es_es_lRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                return clazz.cast(new com_melveren_model_es_es_yRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                return clazz.cast(new com_melveren_model_es_es_uRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                return clazz.cast(new com_melveren_model_es_es_kRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                return clazz.cast(new com_melveren_model_es_es_rRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
                return clazz.cast(new com_melveren_model_es_es_gRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                return clazz.cast(new com_melveren_model_es_es_fRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                return clazz.cast(new com_melveren_model_es_es_sRealmProxy());
            } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                return clazz.cast(new com_melveren_model_es_es_jRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                return clazz.cast(new com_melveren_model_en_IiRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                return clazz.cast(new com_melveren_model_en_PpRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                return clazz.cast(new com_melveren_model_en_WwRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                return clazz.cast(new com_melveren_model_en_NnRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                return clazz.cast(new com_melveren_model_en_YyRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                return clazz.cast(new com_melveren_model_en_GgRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                return clazz.cast(new com_melveren_model_en_AaRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                return clazz.cast(new com_melveren_model_en_XxRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                return clazz.cast(new com_melveren_model_en_FfRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                return clazz.cast(new com_melveren_model_en_HhRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                return clazz.cast(new com_melveren_model_en_QqRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                return clazz.cast(new com_melveren_model_en_VvRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                return clazz.cast(new com_melveren_model_en_OoRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
                return clazz.cast(new com_melveren_model_en_DdRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                return clazz.cast(new com_melveren_model_en_ZzRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                return clazz.cast(new com_melveren_model_en_CcRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                return clazz.cast(new com_melveren_model_en_MmRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                return clazz.cast(new com_melveren_model_en_TtRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
                return clazz.cast(new com_melveren_model_en_WordparametersenRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                return clazz.cast(new com_melveren_model_en_SsRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                return clazz.cast(new com_melveren_model_en_JjRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                return clazz.cast(new com_melveren_model_en_LlRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                return clazz.cast(new com_melveren_model_en_UuRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                return clazz.cast(new com_melveren_model_en_RrRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                return clazz.cast(new com_melveren_model_en_KkRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                return clazz.cast(new com_melveren_model_en_EeRealmProxy());
            } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                return clazz.cast(new com_melveren_model_en_BbRealmProxy());
            } else if (clazz.equals(com.melveren.model.y.class)) {
                return clazz.cast(new com_melveren_model_yRealmProxy());
            } else if (clazz.equals(com.melveren.model.l.class)) {
                return clazz.cast(new com_melveren_model_lRealmProxy());
            } else if (clazz.equals(com.melveren.model.m.class)) {
                return clazz.cast(new com_melveren_model_mRealmProxy());
            } else if (clazz.equals(com.melveren.model.x.class)) {
                return clazz.cast(new com_melveren_model_xRealmProxy());
            } else if (clazz.equals(com.melveren.model.a.class)) {
                return clazz.cast(new com_melveren_model_aRealmProxy());
            } else if (clazz.equals(com.melveren.model.t.class)) {
                return clazz.cast(new com_melveren_model_tRealmProxy());
            } else {
                // Reached only when none of the 84 classes matched. The exception is built by the
                // inherited helper and thrown from inside the try, so the finally block still
                // clears the context before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: a normal return, the missing-proxy throw, a failed cast or a
            // failure in checkClass. On a return, the proxy has already been constructed when this
            // line runs, so creation finishes while the context still holds the call's values.
            // Clearing here keeps the realm, row and excluded fields from one call from leaking
            // into a later use of the same context.
            objectContext.clear();
        }
    }

    /**
     * Does no computation. It hands out the static MODEL_CLASSES field directly, so repeated calls
     * return the identical set object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

}
