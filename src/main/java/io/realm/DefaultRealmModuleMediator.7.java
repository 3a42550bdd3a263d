/*
 * Saves one model object by handing it to the static insertOrUpdate of the proxy class that
 * matches its model class. The method first works out the model class, then tests it against each
 * supported class in turn, casts the object to the first class that matches and passes it on with
 * the same realm and cache map. Nothing is written here: the proxy does all the storing, and this
 * class only picks which proxy is called. The cache map is not read or changed here; it is handed
 * to the proxy as the same map instance, so anything the proxy puts in it stays visible to the
 * caller. A class with no branch of its own ends in the exception built by
 * getMissingProxyClassException, so an unsupported object is never partly handled.
 */
package io.realm;

import com.melveren.model.RealmNotification;
import com.melveren.model.WordParameters;
import com.melveren.model.a;
import com.melveren.model.b;
import com.melveren.model.c;
import com.melveren.model.d;
import com.melveren.model.e;
import com.melveren.model.f;
import com.melveren.model.g;
import com.melveren.model.h;
import com.melveren.model.i;
import com.melveren.model.j;
import com.melveren.model.k;
import com.melveren.model.l;
import com.melveren.model.m;
import com.melveren.model.n;
import com.melveren.model.o;
import com.melveren.model.p;
import com.melveren.model.q;
import com.melveren.model.r;
import com.melveren.model.s;
import com.melveren.model.t;
import com.melveren.model.u;
import com.melveren.model.v;
import com.melveren.model.w;
import com.melveren.model.x;
import com.melveren.model.y;
import com.melveren.model.z;
import com.melveren.model.word;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Routes Realm operations on model objects to the proxy class generated for each model class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    @Override
    public  void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Managed objects are proxy subclasses, so the model class is their superclass.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Each test uses Class.equals, so only an exact class matches; a superclass or interface
        // never does. Because of this, an unmanaged object whose class extends a listed class,
        // without being a proxy, matches no branch and reaches the exception at the end. The order
        // of the tests does not change which proxy is chosen, because no class can equal two
        // different listed classes. It only changes how many comparisons run before the match.
        // Each cast after a match succeeds because the object is an instance of the exact class
        // just compared, or of a subclass of it.
        if (clazz.equals(b.class)) {
            com_melveren_model_bRealmProxy.insertOrUpdate(realm, (b) object, cache);
        } else if (clazz.equals(w.class)) {
            com_melveren_model_wRealmProxy.insertOrUpdate(realm, (w) object, cache);
        } else if (clazz.equals(n.class)) {
            com_melveren_model_nRealmProxy.insertOrUpdate(realm, (n) object, cache);
        } else if (clazz.equals(z.class)) {
            com_melveren_model_zRealmProxy.insertOrUpdate(realm, (z) object, cache);
        } else if (clazz.equals(o.class)) {
            com_melveren_model_oRealmProxy.insertOrUpdate(realm, (o) object, cache);
        } else if (clazz.equals(v.class)) {
            com_melveren_model_vRealmProxy.insertOrUpdate(realm, (v) object, cache);
        } else if (clazz.equals(RealmNotification.class)) {
            com_melveren_model_RealmNotificationRealmProxy.insertOrUpdate(realm, (RealmNotification) object, cache);
        } else if (clazz.equals(c.class)) {
            com_melveren_model_cRealmProxy.insertOrUpdate(realm, (c) object, cache);
        } else if (clazz.equals(h.class)) {
            com_melveren_model_hRealmProxy.insertOrUpdate(realm, (h) object, cache);
        } else if (clazz.equals(d.class)) {
            com_melveren_model_dRealmProxy.insertOrUpdate(realm, (d) object, cache);
        } else if (clazz.equals(q.class)) {
            com_melveren_model_qRealmProxy.insertOrUpdate(realm, (q) object, cache);
        } else if (clazz.equals(p.class)) {
            com_melveren_model_pRealmProxy.insertOrUpdate(realm, (p) object, cache);
        } else if (clazz.equals(word.class)) {
            com_melveren_model_wordRealmProxy.insertOrUpdate(realm, (word) object, cache);
        } else if (clazz.equals(e.class)) {
            com_melveren_model_eRealmProxy.insertOrUpdate(realm, (e) object, cache);
        } else if (clazz.equals(WordParameters.class)) {
            com_melveren_model_WordParametersRealmProxy.insertOrUpdate(realm, (WordParameters) object, cache);
        } else if (clazz.equals(i.class)) {
            com_melveren_model_iRealmProxy.insertOrUpdate(realm, (i) object, cache);
        } else if (clazz.equals(j.class)) {
            com_melveren_model_jRealmProxy.insertOrUpdate(realm, (j) object, cache);
        } else if (clazz.equals(s.class)) {
            com_melveren_model_sRealmProxy.insertOrUpdate(realm, (s) object, cache);
        } else if (clazz.equals(f.class)) {
            com_melveren_model_fRealmProxy.insertOrUpdate(realm, (f) object, cache);
        } else if (clazz.equals(g.class)) {
            com_melveren_model_gRealmProxy.insertOrUpdate(realm, (g) object, cache);
        } else if (clazz.equals(r.class)) {
            com_melveren_model_rRealmProxy.insertOrUpdate(realm, (r) object, cache);
        } else if (clazz.equals(k.class)) {
            com_melveren_model_kRealmProxy.insertOrUpdate(realm, (k) object, cache);
        } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
            com_melveren_model_de_WordparametersdeRealmProxy.insertOrUpdate(realm, (com.melveren.model.de.Wordparametersde) object, cache);
        } else if (clazz.equals(u.class)) {
            com_melveren_model_uRealmProxy.insertOrUpdate(realm, (u) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
            com_melveren_model_es_es_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_i) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
            com_melveren_model_es_es_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_e) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
            com_melveren_model_es_es_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_p) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
            com_melveren_model_es_es_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_q) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
            com_melveren_model_es_es_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_d) object, cache);
        } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
            com_melveren_model_es_WordparametersesRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.Wordparameterses) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
            com_melveren_model_es_es_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_h) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
            com_melveren_model_es_es_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_c) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
            com_melveren_model_es_es_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_v) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
            com_melveren_model_es_es_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_o) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
            com_melveren_model_es_es_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_z) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
            com_melveren_model_es_es_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_n) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
            com_melveren_model_es_es_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_w) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
            com_melveren_model_es_es_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_b) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
            com_melveren_model_es_es_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_t) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
            com_melveren_model_es_es_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_a) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
            com_melveren_model_es_es_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_x) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
            com_melveren_model_es_es_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_m) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
            com_melveren_model_es_es_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_l) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
            com_melveren_model_es_es_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_y) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
            com_melveren_model_es_es_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_u) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
            com_melveren_model_es_es_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_k) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
            com_melveren_model_es_es_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_r) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
            com_melveren_model_es_es_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_g) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
            com_melveren_model_es_es_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_f) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
            com_melveren_model_es_es_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_s) object, cache);
        } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
            com_melveren_model_es_es_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.es.es_j) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
            com_melveren_model_en_IiRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ii) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
            com_melveren_model_en_PpRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Pp) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
            com_melveren_model_en_WwRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ww) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
            com_melveren_model_en_NnRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Nn) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
            com_melveren_model_en_YyRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Yy) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
            com_melveren_model_en_GgRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Gg) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
            com_melveren_model_en_AaRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Aa) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
            com_melveren_model_en_XxRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Xx) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
            com_melveren_model_en_FfRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ff) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
            com_melveren_model_en_HhRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Hh) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
            com_melveren_model_en_QqRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Qq) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
            com_melveren_model_en_VvRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Vv) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
            com_melveren_model_en_OoRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Oo) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
            com_melveren_model_en_DdRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Dd) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
            com_melveren_model_en_ZzRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Zz) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
            com_melveren_model_en_CcRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Cc) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
            com_melveren_model_en_MmRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Mm) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
            com_melveren_model_en_TtRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Tt) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
            com_melveren_model_en_WordparametersenRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Wordparametersen) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
            com_melveren_model_en_SsRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ss) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
            com_melveren_model_en_JjRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Jj) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
            com_melveren_model_en_LlRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ll) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
            com_melveren_model_en_UuRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Uu) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
            com_melveren_model_en_RrRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Rr) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
            com_melveren_model_en_KkRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Kk) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
            com_melveren_model_en_EeRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Ee) object, cache);
        } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
            com_melveren_model_en_BbRealmProxy.insertOrUpdate(realm, (com.melveren.model.en.Bb) object, cache);
        } else if (clazz.equals(y.class)) {
            com_melveren_model_yRealmProxy.insertOrUpdate(realm, (y) object, cache);
        } else if (clazz.equals(l.class)) {
            com_melveren_model_lRealmProxy.insertOrUpdate(realm, (l) object, cache);
        } else if (clazz.equals(m.class)) {
            com_melveren_model_mRealmProxy.insertOrUpdate(realm, (m) object, cache);
        } else if (clazz.equals(x.class)) {
            com_melveren_model_xRealmProxy.insertOrUpdate(realm, (x) object, cache);
        } else if (clazz.equals(a.class)) {
            com_melveren_model_aRealmProxy.insertOrUpdate(realm, (a) object, cache);
        } else if (clazz.equals(t.class)) {
            com_melveren_model_tRealmProxy.insertOrUpdate(realm, (t) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

}
