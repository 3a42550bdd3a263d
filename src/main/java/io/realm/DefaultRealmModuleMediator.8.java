/*
 * Writes a collection of model objects into a Realm with insert-or-update behaviour by handing
 * them to generated per-class proxy helpers. The runtime class of the first element is reduced to
 * its model class and matched against a fixed list of model classes; that element then goes to the
 * matching proxy's single-object method. The same iterator, now past the first element, goes to
 * the same proxy's iterator method for the rest. Both calls receive one HashMap from RealmModel to
 * Long, so anything the first call records in it is visible to the second. A first element whose
 * class is not in the list makes the method throw the exception built by
 * getMissingProxyClassException.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import java.util.Collection;
import java.util.Iterator;

/**
 * The class holds no fields, so every piece of state used by insertOrUpdate lives in that call's
 * locals and nothing here carries over from one call to the next. Its only member overrides the
 * collection form of insertOrUpdate declared by RealmProxyMediator and routes each collection to
 * exactly one proxy class.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Walks the collection once through a single iterator: one next() happens here and the
     * remaining steps happen inside the proxy's iterator method. Example: for a list [x1, x2, x3]
     * of one model class, x1 goes to the single-object overload, then the iterator, whose next
     * element is x2, goes to the iterator overload of the same proxy. The two dispatch chains
     * below must list the same classes with the same proxies, because the class chosen in the
     * first chain is looked up again in the second.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Created once and shared by both dispatch steps. A fresh iterator for the second step
        // would start again at the first element, so the proxy would receive that element twice,
        // once alone and once in the bulk call.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The one map instance passed to both proxy calls, so whatever the first call puts in it
        // is visible while the rest are written. The initial capacity is objects.size(); HashMap
        // rounds that up to a power of two and resizes past three quarters of it. For 100 objects
        // the table starts with 128 buckets and grows once the map holds more than 96 entries. The
        // map is allocated even when the collection is empty.
        java.util.HashMap<RealmModel,java.lang.Long> cache = new java.util.HashMap<RealmModel,java.lang.Long>(objects.size());
        // An empty collection skips both chains. Nothing is written and no exception is raised,
        // even though no class was ever checked.
        if (iterator.hasNext()) {
            // The first object decides which proxy class handles the whole collection.
            RealmModel object = iterator.next();
            // An object already managed by a Realm is an instance of a generated proxy subclass
            // that implements RealmObjectProxy, so its superclass is the model class the chains
            // compare against. An unmanaged object is compared by its own runtime class. Example:
            // for a managed object of model class com.melveren.model.b, getSuperclass() yields
            // com.melveren.model.b and the first branch matches. A subclass of a model class that
            // is not a proxy keeps its own class and matches no branch. A null first element fails
            // the instanceof test and then throws NullPointerException at getClass().
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // Each test uses Class.equals, an exact-class check rather than isAssignableFrom.
            // Branch order therefore never changes which proxy is picked; it only changes how many
            // comparisons run before the match. Every class tested in this chain must also be
            // tested in the second chain below.
            if (clazz.equals(com.melveren.model.b.class)) {
                // The cast succeeds because the element is either exactly this class or a proxy
                // whose superclass is this class. The same cache instance is passed here and to
                // the matching iterator call in the second chain.
                com_melveren_model_bRealmProxy.insertOrUpdate(realm, (com.melveren.model.b) object, cache);
            } else if (clazz.equals(com.melveren.model.w.class)) {
                // Every branch follows the same three-part shape: an exact class test, a cast to
                // that same class, and a call to that class's own proxy. A cast to a different
                // class than the one tested would throw ClassCastException at this point for every
                // such object.
                com_melveren_model_wRealmProxy.insertOrUpdate(realm, (com.melveren.model.w) object, cache);
            } else if (clazz.equals(com.melveren.model.n.class)) {
                com_melveren_model_nRealmProxy.insertOrUpdate(realm, (com.melveren.model.n) object, cache);
            } else if (clazz.equals(com.melveren.model.z.class)) {
                com_melveren_model_zRealmProxy.insertOrUpdate(realm, (com.melveren.model.z) object, cache);
            } else if (clazz.equals(com.melveren.model.o.class)) {
                com_melveren_model_oRealmProxy.insertOrUpdate(realm, (com.melveren.model.o) object, cache);
            } else if (clazz.equals(com.melveren.model.v.class)) {
                com_melveren_model_vRealmProxy.insertOrUpdate(realm, (com.melveren.model.v) object, cache);
            } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
                com_melveren_model_RealmNotificationRealmProxy.insertOrUpdate(realm, (com.melveren.model.RealmNotification) object, cache);
            } else if (clazz.equals(com.melveren.model.c.class)) {
                com_melveren_model_cRealmProxy.insertOrUpdate(realm, (com.melveren.model.c) object, cache);
            } else if (clazz.equals(com.melveren.model.h.class)) {
                com_melveren_model_hRealmProxy.insertOrUpdate(realm, (com.melveren.model.h) object, cache);
            } else if (clazz.equals(com.melveren.model.d.class)) {
                com_melveren_model_dRealmProxy.insertOrUpdate(realm, (com.melveren.model.d) object, cache);
            } else if (clazz.equals(com.melveren.model.q.class)) {
                com_melveren_model_qRealmProxy.insertOrUpdate(realm, (com.melveren.model.q) object, cache);
            } else if (clazz.equals(com.melveren.model.p.class)) {
                com_melveren_model_pRealmProxy.insertOrUpdate(realm, (com.melveren.model.p) object, cache);
            } else if (clazz.equals(com.melveren.model.word.class)) {
                com_melveren_model_wordRealmProxy.insertOrUpdate(realm, (com.melveren.model.word) object, cache);
            } else if (clazz.equals(com.melveren.model.e.class)) {
                com_melveren_model_eRealmProxy.insertOrUpdate(realm, (com.melveren.model.e) object, cache);
            } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
                com_melveren_model_WordParametersRealmProxy.insertOrUpdate(realm, (com.melveren.model.WordParameters) object, cache);
            } else if (clazz.equals(com.melveren.model.i.class)) {
                com_melveren_model_iRealmProxy.insertOrUpdate(realm, (com.melveren.model.i) object, cache);
            } else if (clazz.equals(com.melveren.model.j.class)) {
                com_melveren_model_jRealmProxy.insertOrUpdate(realm, (com.melveren.model.j) object, cache);
            } else if (clazz.equals(com.melveren.model.s.class)) {
                com_melveren_model_sRealmProxy.insertOrUpdate(realm, (com.melveren.model.s) object, cache);
            } else if (clazz.equals(com.melveren.model.f.class)) {
                com_melveren_model_fRealmProxy.insertOrUpdate(realm, (com.melveren.model.f) object, cache);
            } else if (clazz.equals(com.melveren.model.g.class)) {
                com_melveren_model_gRealmProxy.insertOrUpdate(realm, (com.melveren.model.g) object, cache);
            } else if (clazz.equals(com.melveren.model.r.class)) {
                com_melveren_model_rRealmProxy.insertOrUpdate(realm, (com.melveren.model.r) object, cache);
            } else if (clazz.equals(com.melveren.model.k.class)) {
                com_melveren_model_kRealmProxy.insertOrUpdate(realm, (com.melveren.model.k) object, cache);
            } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
                com_melveren_model_de_WordparametersdeRealmProxy.insertOrUpdate(realm, (com.melveren.model.de.Wordparametersde) object, cache);
            } else if (clazz.equals(com.melveren.model.u.class)) {
                com_melveren_model_uRealmProxy.insertOrUpdate(realm, (com.melveren.model.u) object, cache);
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
            } else if (clazz.equals(com.melveren.model.y.class)) {
                com_melveren_model_yRealmProxy.insertOrUpdate(realm, (com.melveren.model.y) object, cache);
            } else if (clazz.equals(com.melveren.model.l.class)) {
                com_melveren_model_lRealmProxy.insertOrUpdate(realm, (com.melveren.model.l) object, cache);
            } else if (clazz.equals(com.melveren.model.m.class)) {
                com_melveren_model_mRealmProxy.insertOrUpdate(realm, (com.melveren.model.m) object, cache);
            } else if (clazz.equals(com.melveren.model.x.class)) {
                com_melveren_model_xRealmProxy.insertOrUpdate(realm, (com.melveren.model.x) object, cache);
            } else if (clazz.equals(com.melveren.model.a.class)) {
                com_melveren_model_aRealmProxy.insertOrUpdate(realm, (com.melveren.model.a) object, cache);
            } else if (clazz.equals(com.melveren.model.t.class)) {
                // The last branch in this chain. Its class costs 84 equals calls here and 84 more
                // in the second chain, 168 in total, while the first-listed class costs 2.
                com_melveren_model_tRealmProxy.insertOrUpdate(realm, (com.melveren.model.t) object, cache);
            } else {
                // Reached when the first element's model class is none of the 84 listed. No proxy
                // call has run yet, so this method has written nothing before throwing.
                // getMissingProxyClassException only builds the exception; the throw here is what
                // ends the call.
                throw getMissingProxyClassException(clazz);
            }

            // A one-element collection stops here after its single write, so the iterator overload
            // is never handed an exhausted iterator. For [x1], exactly one proxy call runs.
            if (!iterator.hasNext()) {
                return;
            }

            // The remaining objects go to the proxy chosen for the first object's class.
            if (clazz.equals(com.melveren.model.b.class)) {
                // The iterator has already yielded the first element, so this overload starts from
                // the second one. The cache carries over unchanged from the single-object call
                // above. Later elements are not class-checked in this method; only the first
                // element chose the proxy.
                com_melveren_model_bRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.w.class)) {
                // This chain repeats the first one in the same order and with the same
                // class-to-proxy pairs. A class is re-tested here instead of reusing the earlier
                // match, so each class must appear in both chains.
                com_melveren_model_wRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.n.class)) {
                com_melveren_model_nRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.z.class)) {
                com_melveren_model_zRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.o.class)) {
                com_melveren_model_oRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.v.class)) {
                com_melveren_model_vRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.RealmNotification.class)) {
                com_melveren_model_RealmNotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.c.class)) {
                com_melveren_model_cRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.h.class)) {
                com_melveren_model_hRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.d.class)) {
                com_melveren_model_dRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.q.class)) {
                com_melveren_model_qRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.p.class)) {
                com_melveren_model_pRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.word.class)) {
                com_melveren_model_wordRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.e.class)) {
                com_melveren_model_eRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.WordParameters.class)) {
                com_melveren_model_WordParametersRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.i.class)) {
                com_melveren_model_iRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.j.class)) {
                com_melveren_model_jRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.s.class)) {
                com_melveren_model_sRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.f.class)) {
                com_melveren_model_fRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.g.class)) {
                com_melveren_model_gRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.r.class)) {
                com_melveren_model_rRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.k.class)) {
                com_melveren_model_kRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
                com_melveren_model_de_WordparametersdeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.u.class)) {
                com_melveren_model_uRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_i.class)) {
                com_melveren_model_es_es_iRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_e.class)) {
                com_melveren_model_es_es_eRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_p.class)) {
                com_melveren_model_es_es_pRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_q.class)) {
                com_melveren_model_es_es_qRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_d.class)) {
                com_melveren_model_es_es_dRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
                com_melveren_model_es_WordparametersesRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_h.class)) {
                com_melveren_model_es_es_hRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_c.class)) {
                com_melveren_model_es_es_cRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_v.class)) {
                com_melveren_model_es_es_vRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_o.class)) {
                com_melveren_model_es_es_oRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_z.class)) {
                com_melveren_model_es_es_zRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_n.class)) {
                com_melveren_model_es_es_nRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_w.class)) {
                com_melveren_model_es_es_wRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_b.class)) {
                com_melveren_model_es_es_bRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_t.class)) {
                com_melveren_model_es_es_tRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_a.class)) {
                com_melveren_model_es_es_aRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_x.class)) {
                com_melveren_model_es_es_xRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_m.class)) {
                com_melveren_model_es_es_mRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_l.class)) {
                com_melveren_model_es_es_lRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_y.class)) {
                com_melveren_model_es_es_yRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_u.class)) {
                com_melveren_model_es_es_uRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_k.class)) {
                com_melveren_model_es_es_kRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_r.class)) {
                com_melveren_model_es_es_rRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_g.class)) {
                com_melveren_model_es_es_gRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_f.class)) {
                com_melveren_model_es_es_fRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_s.class)) {
                com_melveren_model_es_es_sRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.es.es_j.class)) {
                com_melveren_model_es_es_jRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ii.class)) {
                com_melveren_model_en_IiRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Pp.class)) {
                com_melveren_model_en_PpRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ww.class)) {
                com_melveren_model_en_WwRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Nn.class)) {
                com_melveren_model_en_NnRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Yy.class)) {
                com_melveren_model_en_YyRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Gg.class)) {
                com_melveren_model_en_GgRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Aa.class)) {
                com_melveren_model_en_AaRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Xx.class)) {
                com_melveren_model_en_XxRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ff.class)) {
                com_melveren_model_en_FfRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Hh.class)) {
                com_melveren_model_en_HhRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Qq.class)) {
                com_melveren_model_en_QqRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Vv.class)) {
                com_melveren_model_en_VvRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Oo.class)) {
                com_melveren_model_en_OoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Dd.class)) {
                com_melveren_model_en_DdRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Zz.class)) {
                com_melveren_model_en_ZzRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Cc.class)) {
                com_melveren_model_en_CcRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Mm.class)) {
                com_melveren_model_en_MmRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Tt.class)) {
                com_melveren_model_en_TtRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
                com_melveren_model_en_WordparametersenRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ss.class)) {
                com_melveren_model_en_SsRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Jj.class)) {
                com_melveren_model_en_JjRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ll.class)) {
                com_melveren_model_en_LlRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Uu.class)) {
                com_melveren_model_en_UuRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Rr.class)) {
                com_melveren_model_en_RrRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Kk.class)) {
                com_melveren_model_en_KkRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Ee.class)) {
                com_melveren_model_en_EeRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.en.Bb.class)) {
                com_melveren_model_en_BbRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.y.class)) {
                com_melveren_model_yRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.l.class)) {
                com_melveren_model_lRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.m.class)) {
                com_melveren_model_mRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.x.class)) {
                com_melveren_model_xRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.a.class)) {
                com_melveren_model_aRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(com.melveren.model.t.class)) {
                // The last branch of the second chain. Its class has already been written once
                // through the single-object call of this same proxy.
                com_melveren_model_tRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                // Reached only if a class is present in the first chain but absent from this one,
                // because the first chain already throws for unknown classes. In that case the
                // first element has already been written when this exception is raised, and the
                // remaining elements are not.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

}
