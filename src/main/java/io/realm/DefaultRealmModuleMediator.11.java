/*
 * Dispatches each request for a detached copy of a model object to the generated proxy class that
 * handles that object's model type. The one dispatch method reads the superclass of the object's
 * runtime class and compares it against each model class in turn. On a match it passes the object,
 * a starting depth of zero, the caller's depth limit and the caller's cache map to that proxy's
 * static copy method. Model classes come from a top-level package and from de, es and en
 * subpackages, and each class has exactly one branch. An object whose superclass matches none of
 * them ends in an exception built by the inherited mediator helper.
 */
package io.realm;

import com.melveren.model.RealmNotification;
import com.melveren.model.WordParameters;
import com.melveren.model.a;
import com.melveren.model.b;
import com.melveren.model.c;
import com.melveren.model.d;
import com.melveren.model.de.Wordparametersde;
import com.melveren.model.e;
import com.melveren.model.en.Aa;
import com.melveren.model.en.Bb;
import com.melveren.model.en.Cc;
import com.melveren.model.en.Dd;
import com.melveren.model.en.Ee;
import com.melveren.model.en.Ff;
import com.melveren.model.en.Gg;
import com.melveren.model.en.Hh;
import com.melveren.model.en.Ii;
import com.melveren.model.en.Jj;
import com.melveren.model.en.Kk;
import com.melveren.model.en.Ll;
import com.melveren.model.en.Mm;
import com.melveren.model.en.Nn;
import com.melveren.model.en.Oo;
import com.melveren.model.en.Pp;
import com.melveren.model.en.Qq;
import com.melveren.model.en.Rr;
import com.melveren.model.en.Ss;
import com.melveren.model.en.Tt;
import com.melveren.model.en.Uu;
import com.melveren.model.en.Vv;
import com.melveren.model.en.Wordparametersen;
import com.melveren.model.en.Ww;
import com.melveren.model.en.Xx;
import com.melveren.model.en.Yy;
import com.melveren.model.en.Zz;
import com.melveren.model.es.Wordparameterses;
import com.melveren.model.es.es_a;
import com.melveren.model.es.es_b;
import com.melveren.model.es.es_c;
import com.melveren.model.es.es_d;
import com.melveren.model.es.es_e;
import com.melveren.model.es.es_f;
import com.melveren.model.es.es_g;
import com.melveren.model.es.es_h;
import com.melveren.model.es.es_i;
import com.melveren.model.es.es_j;
import com.melveren.model.es.es_k;
import com.melveren.model.es.es_l;
import com.melveren.model.es.es_m;
import com.melveren.model.es.es_n;
import com.melveren.model.es.es_o;
import com.melveren.model.es.es_p;
import com.melveren.model.es.es_q;
import com.melveren.model.es.es_r;
import com.melveren.model.es.es_s;
import com.melveren.model.es.es_t;
import com.melveren.model.es.es_u;
import com.melveren.model.es.es_v;
import com.melveren.model.es.es_w;
import com.melveren.model.es.es_x;
import com.melveren.model.es.es_y;
import com.melveren.model.es.es_z;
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
import com.melveren.model.word;
import com.melveren.model.x;
import com.melveren.model.y;
import com.melveren.model.z;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Holds no fields, so each call is independent of earlier calls, and the only state involved is
 * the cache map the caller passes in. The bare RealmModule annotation lists no classes; the set of
 * model types this mediator can copy is fixed by the branches in createDetachedCopy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * realmObject must be non-null, since getClass is called on it first and a null fails with a
     * NullPointerException before any branch runs. maxDepth and cache are never read or changed
     * here; they go unchanged to the chosen proxy method, so one cache map serves the whole copy
     * and stays with the caller afterwards. Example: an object whose class directly extends Aa
     * gives baseClass Aa.class, so only the Aa branch fires, and it receives the object cast to
     * Aa.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // getSuperclass cannot return null here, because the runtime class of an object
        // implementing RealmModel is never Object, an interface or a primitive. The lookup climbs
        // one level only, so it succeeds only when the object's runtime class directly extends a
        // listed model class. An object whose own class is a listed model yields that class's
        // superclass instead, which matches only if that superclass is listed too.
        Class<?> baseClass = realmObject.getClass().getSuperclass();
        // Class.equals compares class identity, so each test is an exact type match, and a further
        // subclass of b is not caught here. Branch order decides only how many comparisons run
        // before the match, not which proxy is chosen, since each class appears in exactly one
        // test.
        if (baseClass.equals(b.class)) {
            // Top-level proxy names are com_melveren_model_ plus the simple class name plus
            // RealmProxy. The argument cast to b cannot fail after the equality check, because the
            // object's class extends b. baseClass.cast checks the returned copy at runtime and
            // throws ClassCastException if it is not a b, while the outer (E) cast is unchecked
            // and only satisfies the compiler. The literal 0 goes in as the current depth, next to
            // the caller's maxDepth limit.
            return (E) baseClass.cast(com_melveren_model_bRealmProxy.createDetachedCopy((b) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(w.class)) {
            return (E) baseClass.cast(com_melveren_model_wRealmProxy.createDetachedCopy((w) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(n.class)) {
            return (E) baseClass.cast(com_melveren_model_nRealmProxy.createDetachedCopy((n) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(z.class)) {
            return (E) baseClass.cast(com_melveren_model_zRealmProxy.createDetachedCopy((z) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(o.class)) {
            return (E) baseClass.cast(com_melveren_model_oRealmProxy.createDetachedCopy((o) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(v.class)) {
            return (E) baseClass.cast(com_melveren_model_vRealmProxy.createDetachedCopy((v) realmObject, 0, maxDepth, cache));
        }
        // RealmNotification uses the same top-level naming as the lettered classes, so its proxy
        // is com_melveren_model_RealmNotificationRealmProxy. A new top-level model needs a branch
        // of this same shape, or its objects fall through to the throw at the end.
        if (baseClass.equals(RealmNotification.class)) {
            return (E) baseClass.cast(com_melveren_model_RealmNotificationRealmProxy.createDetachedCopy((RealmNotification) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(c.class)) {
            return (E) baseClass.cast(com_melveren_model_cRealmProxy.createDetachedCopy((c) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(h.class)) {
            return (E) baseClass.cast(com_melveren_model_hRealmProxy.createDetachedCopy((h) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(d.class)) {
            return (E) baseClass.cast(com_melveren_model_dRealmProxy.createDetachedCopy((d) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(q.class)) {
            return (E) baseClass.cast(com_melveren_model_qRealmProxy.createDetachedCopy((q) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(p.class)) {
            return (E) baseClass.cast(com_melveren_model_pRealmProxy.createDetachedCopy((p) realmObject, 0, maxDepth, cache));
        }
        // word and WordParameters are separate classes with separate branches; the match is on the
        // class object, so names that look alike never select each other's proxy.
        if (baseClass.equals(word.class)) {
            return (E) baseClass.cast(com_melveren_model_wordRealmProxy.createDetachedCopy((word) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(e.class)) {
            return (E) baseClass.cast(com_melveren_model_eRealmProxy.createDetachedCopy((e) realmObject, 0, maxDepth, cache));
        }
        // WordParameters here and Wordparametersde, Wordparameterses and Wordparametersen below
        // are four distinct classes in four packages, each sent to its own proxy; editing one of
        // these branches leaves the other three untouched.
        if (baseClass.equals(WordParameters.class)) {
            return (E) baseClass.cast(com_melveren_model_WordParametersRealmProxy.createDetachedCopy((WordParameters) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(i.class)) {
            return (E) baseClass.cast(com_melveren_model_iRealmProxy.createDetachedCopy((i) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(j.class)) {
            return (E) baseClass.cast(com_melveren_model_jRealmProxy.createDetachedCopy((j) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(s.class)) {
            return (E) baseClass.cast(com_melveren_model_sRealmProxy.createDetachedCopy((s) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(f.class)) {
            return (E) baseClass.cast(com_melveren_model_fRealmProxy.createDetachedCopy((f) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(g.class)) {
            return (E) baseClass.cast(com_melveren_model_gRealmProxy.createDetachedCopy((g) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(r.class)) {
            return (E) baseClass.cast(com_melveren_model_rRealmProxy.createDetachedCopy((r) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(k.class)) {
            return (E) baseClass.cast(com_melveren_model_kRealmProxy.createDetachedCopy((k) realmObject, 0, maxDepth, cache));
        }
        // Classes from the de, es and en packages use the same pattern as the top-level ones. Each
        // proxy name follows the package path of its model, as in
        // com_melveren_model_de_WordparametersdeRealmProxy for Wordparametersde.
        if (baseClass.equals(Wordparametersde.class)) {
            // Wordparametersde is the only model class imported from the de package, so that
            // package contributes this single test.
            return (E) baseClass.cast(com_melveren_model_de_WordparametersdeRealmProxy.createDetachedCopy((Wordparametersde) realmObject, 0, maxDepth, cache));
        }
        // u is a top-level class placed between the de and es groups, so the branches are not
        // grouped strictly by package.
        if (baseClass.equals(u.class)) {
            return (E) baseClass.cast(com_melveren_model_uRealmProxy.createDetachedCopy((u) realmObject, 0, maxDepth, cache));
        }
        // First of the es branches. es simple names carry an es_ prefix, so the proxy name repeats
        // it after the package segment, giving com_melveren_model_es_es_iRealmProxy for es_i.
        if (baseClass.equals(es_i.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_iRealmProxy.createDetachedCopy((es_i) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_e.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_eRealmProxy.createDetachedCopy((es_e) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_p.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_pRealmProxy.createDetachedCopy((es_p) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_q.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_qRealmProxy.createDetachedCopy((es_q) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_d.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_dRealmProxy.createDetachedCopy((es_d) realmObject, 0, maxDepth, cache));
        }
        // Wordparameterses sits among the lettered es classes; its simple name has no es_ prefix,
        // so its proxy name has only the package segment,
        // com_melveren_model_es_WordparametersesRealmProxy.
        if (baseClass.equals(Wordparameterses.class)) {
            return (E) baseClass.cast(com_melveren_model_es_WordparametersesRealmProxy.createDetachedCopy((Wordparameterses) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_h.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_hRealmProxy.createDetachedCopy((es_h) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_c.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_cRealmProxy.createDetachedCopy((es_c) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_v.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_vRealmProxy.createDetachedCopy((es_v) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_o.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_oRealmProxy.createDetachedCopy((es_o) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_z.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_zRealmProxy.createDetachedCopy((es_z) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_n.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_nRealmProxy.createDetachedCopy((es_n) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_w.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_wRealmProxy.createDetachedCopy((es_w) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_b.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_bRealmProxy.createDetachedCopy((es_b) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_t.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_tRealmProxy.createDetachedCopy((es_t) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_a.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_aRealmProxy.createDetachedCopy((es_a) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_x.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_xRealmProxy.createDetachedCopy((es_x) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_m.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_mRealmProxy.createDetachedCopy((es_m) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_l.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_lRealmProxy.createDetachedCopy((es_l) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_y.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_yRealmProxy.createDetachedCopy((es_y) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_u.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_uRealmProxy.createDetachedCopy((es_u) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_k.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_kRealmProxy.createDetachedCopy((es_k) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_r.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_rRealmProxy.createDetachedCopy((es_r) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_g.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_gRealmProxy.createDetachedCopy((es_g) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_f.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_fRealmProxy.createDetachedCopy((es_f) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_s.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_sRealmProxy.createDetachedCopy((es_s) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(es_j.class)) {
            return (E) baseClass.cast(com_melveren_model_es_es_jRealmProxy.createDetachedCopy((es_j) realmObject, 0, maxDepth, cache));
        }
        // First of the en branches. en simple names are doubled letters with no prefix, so the
        // proxy name is the package segment followed by the name, as
        // com_melveren_model_en_IiRealmProxy for Ii.
        if (baseClass.equals(Ii.class)) {
            return (E) baseClass.cast(com_melveren_model_en_IiRealmProxy.createDetachedCopy((Ii) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Pp.class)) {
            return (E) baseClass.cast(com_melveren_model_en_PpRealmProxy.createDetachedCopy((Pp) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Ww.class)) {
            return (E) baseClass.cast(com_melveren_model_en_WwRealmProxy.createDetachedCopy((Ww) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Nn.class)) {
            return (E) baseClass.cast(com_melveren_model_en_NnRealmProxy.createDetachedCopy((Nn) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Yy.class)) {
            return (E) baseClass.cast(com_melveren_model_en_YyRealmProxy.createDetachedCopy((Yy) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Gg.class)) {
            return (E) baseClass.cast(com_melveren_model_en_GgRealmProxy.createDetachedCopy((Gg) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Aa.class)) {
            return (E) baseClass.cast(com_melveren_model_en_AaRealmProxy.createDetachedCopy((Aa) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Xx.class)) {
            return (E) baseClass.cast(com_melveren_model_en_XxRealmProxy.createDetachedCopy((Xx) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Ff.class)) {
            return (E) baseClass.cast(com_melveren_model_en_FfRealmProxy.createDetachedCopy((Ff) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Hh.class)) {
            return (E) baseClass.cast(com_melveren_model_en_HhRealmProxy.createDetachedCopy((Hh) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Qq.class)) {
            return (E) baseClass.cast(com_melveren_model_en_QqRealmProxy.createDetachedCopy((Qq) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Vv.class)) {
            return (E) baseClass.cast(com_melveren_model_en_VvRealmProxy.createDetachedCopy((Vv) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Oo.class)) {
            return (E) baseClass.cast(com_melveren_model_en_OoRealmProxy.createDetachedCopy((Oo) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Dd.class)) {
            return (E) baseClass.cast(com_melveren_model_en_DdRealmProxy.createDetachedCopy((Dd) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Zz.class)) {
            return (E) baseClass.cast(com_melveren_model_en_ZzRealmProxy.createDetachedCopy((Zz) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Cc.class)) {
            return (E) baseClass.cast(com_melveren_model_en_CcRealmProxy.createDetachedCopy((Cc) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Mm.class)) {
            return (E) baseClass.cast(com_melveren_model_en_MmRealmProxy.createDetachedCopy((Mm) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Tt.class)) {
            return (E) baseClass.cast(com_melveren_model_en_TtRealmProxy.createDetachedCopy((Tt) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Wordparametersen.class)) {
            return (E) baseClass.cast(com_melveren_model_en_WordparametersenRealmProxy.createDetachedCopy((Wordparametersen) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Ss.class)) {
            return (E) baseClass.cast(com_melveren_model_en_SsRealmProxy.createDetachedCopy((Ss) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Jj.class)) {
            return (E) baseClass.cast(com_melveren_model_en_JjRealmProxy.createDetachedCopy((Jj) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Ll.class)) {
            return (E) baseClass.cast(com_melveren_model_en_LlRealmProxy.createDetachedCopy((Ll) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Uu.class)) {
            return (E) baseClass.cast(com_melveren_model_en_UuRealmProxy.createDetachedCopy((Uu) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Rr.class)) {
            return (E) baseClass.cast(com_melveren_model_en_RrRealmProxy.createDetachedCopy((Rr) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Kk.class)) {
            return (E) baseClass.cast(com_melveren_model_en_KkRealmProxy.createDetachedCopy((Kk) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Ee.class)) {
            return (E) baseClass.cast(com_melveren_model_en_EeRealmProxy.createDetachedCopy((Ee) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(Bb.class)) {
            return (E) baseClass.cast(com_melveren_model_en_BbRealmProxy.createDetachedCopy((Bb) realmObject, 0, maxDepth, cache));
        }
        // Top-level lettered classes resume here after the package groups. The mixed order has no
        // effect on results because the tests are mutually exclusive, though an object of a later
        // class such as t goes through every earlier comparison first.
        if (baseClass.equals(y.class)) {
            return (E) baseClass.cast(com_melveren_model_yRealmProxy.createDetachedCopy((y) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(l.class)) {
            return (E) baseClass.cast(com_melveren_model_lRealmProxy.createDetachedCopy((l) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(m.class)) {
            return (E) baseClass.cast(com_melveren_model_mRealmProxy.createDetachedCopy((m) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(x.class)) {
            return (E) baseClass.cast(com_melveren_model_xRealmProxy.createDetachedCopy((x) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(a.class)) {
            return (E) baseClass.cast(com_melveren_model_aRealmProxy.createDetachedCopy((a) realmObject, 0, maxDepth, cache));
        }
        if (baseClass.equals(t.class)) {
            // The last test. Once it fails, baseClass has been compared against every model class
            // this mediator knows.
            return (E) baseClass.cast(com_melveren_model_tRealmProxy.createDetachedCopy((t) realmObject, 0, maxDepth, cache));
        }
        // Reached only when no branch matched. The inherited helper builds the exception from
        // baseClass and this line throws it, so the method never returns null.
        throw getMissingProxyClassException(baseClass);
    }

    /**
     * Returns a constant, so any caller that checks this flag on this mediator always gets true,
     * whatever model classes are involved.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
