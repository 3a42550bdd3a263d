/*
 * Keeps the fixed list of model classes for this Realm module, and reports the object schema that
 * each class's matching proxy class expects. A static block gathers 84 model classes from
 * com.melveren.model and its de, es and en subpackages into one unmodifiable set. It runs when the
 * class is first initialized, so the set exists before any method can run.
 * getExpectedObjectSchemaInfoMap builds a new map on every call by asking each class's proxy for
 * its expected schema, keyed by the model class. The set and the map name the same classes in the
 * same order, but neither reads the other, so adding or removing a model means editing both lists
 * by hand.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The RealmModule annotation marks the class for Realm's module handling. The class has no access
 * modifier, so only code in the io.realm package can name it directly.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this module covers. It is assigned once in the static block and
     * wrapped so that any later add or remove call on it throws UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 84 equals the number of add calls that follow, one per line down
        // to the t class, so the backing table is sized for the full list up front. The number
        // only affects sizing, so a wrong count would not change which classes end up in the set.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(84);
        // Order here has no effect on lookups, since HashSet does not keep insertion order; it
        // mirrors the order of the map below, which lets the two lists be compared line by line.
        // Adding the same class twice would be ignored silently, leaving the set one short of 84.
        modelClasses.add(b.class);
        modelClasses.add(w.class);
        modelClasses.add(n.class);
        modelClasses.add(z.class);
        modelClasses.add(o.class);
        modelClasses.add(v.class);
        modelClasses.add(RealmNotification.class);
        modelClasses.add(c.class);
        modelClasses.add(h.class);
        modelClasses.add(d.class);
        modelClasses.add(q.class);
        modelClasses.add(p.class);
        modelClasses.add(word.class);
        modelClasses.add(e.class);
        // WordParameters is the parent-package class. Its subpackage counterparts, spelled with a
        // lowercase p, appear further down as separate entries and are distinct classes.
        modelClasses.add(WordParameters.class);
        modelClasses.add(i.class);
        modelClasses.add(j.class);
        modelClasses.add(s.class);
        modelClasses.add(f.class);
        modelClasses.add(g.class);
        modelClasses.add(r.class);
        modelClasses.add(k.class);
        // Wordparametersde is the only class taken from the de subpackage; its simple name is
        // unique among the imports, so the class literal needs no package qualifier.
        modelClasses.add(Wordparametersde.class);
        modelClasses.add(u.class);
        // From here to es_j come 27 classes from com.melveren.model.es, counting Wordparameterses.
        // The es_ prefix keeps these names apart from the one-letter classes of the parent
        // package, such as es_a next to a.
        modelClasses.add(es_i.class);
        modelClasses.add(es_e.class);
        modelClasses.add(es_p.class);
        modelClasses.add(es_q.class);
        modelClasses.add(es_d.class);
        modelClasses.add(Wordparameterses.class);
        modelClasses.add(es_h.class);
        modelClasses.add(es_c.class);
        modelClasses.add(es_v.class);
        modelClasses.add(es_o.class);
        modelClasses.add(es_z.class);
        modelClasses.add(es_n.class);
        modelClasses.add(es_w.class);
        modelClasses.add(es_b.class);
        modelClasses.add(es_t.class);
        modelClasses.add(es_a.class);
        modelClasses.add(es_x.class);
        modelClasses.add(es_m.class);
        modelClasses.add(es_l.class);
        modelClasses.add(es_y.class);
        modelClasses.add(es_u.class);
        modelClasses.add(es_k.class);
        modelClasses.add(es_r.class);
        modelClasses.add(es_g.class);
        modelClasses.add(es_f.class);
        modelClasses.add(es_s.class);
        modelClasses.add(es_j.class);
        // From here to Bb come 27 classes from com.melveren.model.en, counting Wordparametersen.
        // The doubled-letter names keep them apart from the single-letter classes of the parent
        // package, such as Aa next to a.
        modelClasses.add(Ii.class);
        modelClasses.add(Pp.class);
        modelClasses.add(Ww.class);
        modelClasses.add(Nn.class);
        modelClasses.add(Yy.class);
        modelClasses.add(Gg.class);
        modelClasses.add(Aa.class);
        modelClasses.add(Xx.class);
        modelClasses.add(Ff.class);
        modelClasses.add(Hh.class);
        modelClasses.add(Qq.class);
        modelClasses.add(Vv.class);
        modelClasses.add(Oo.class);
        modelClasses.add(Dd.class);
        modelClasses.add(Zz.class);
        modelClasses.add(Cc.class);
        modelClasses.add(Mm.class);
        modelClasses.add(Tt.class);
        modelClasses.add(Wordparametersen.class);
        modelClasses.add(Ss.class);
        modelClasses.add(Jj.class);
        modelClasses.add(Ll.class);
        modelClasses.add(Uu.class);
        modelClasses.add(Rr.class);
        modelClasses.add(Kk.class);
        modelClasses.add(Ee.class);
        modelClasses.add(Bb.class);
        // The last six entries return to the parent package. In total the 84 classes split into 29
        // from com.melveren.model, 1 from de, 27 from es and 27 from en.
        modelClasses.add(y.class);
        modelClasses.add(l.class);
        modelClasses.add(m.class);
        modelClasses.add(x.class);
        modelClasses.add(a.class);
        modelClasses.add(t.class);
        // The local variable goes out of scope when the block ends, so after this line no code
        // holds a writable reference to the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Overrides the RealmProxyMediator lookup that reports the schema each model class is expected
     * to have.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for 84 entries, like the set above. Each put replaces any earlier value for the
        // same key, so if a class were listed twice while the put count stayed at 84, the later
        // schema would win and the map would end with 83 keys.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(84);
        // Each proxy name is the model's full package path with dots turned into underscores,
        // followed by RealmRealmProxy's suffix. For example, com.melveren.model.b pairs with
        // com_melveren_model_bRealmProxy. Pairing a class with another class's proxy would record the
        // wrong schema under that key. No error would be raised here.
        infoMap.put(b.class, com_melveren_model_bRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(w.class, com_melveren_model_wRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(n.class, com_melveren_model_nRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(z.class, com_melveren_model_zRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(o.class, com_melveren_model_oRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(v.class, com_melveren_model_vRealmProxy.getExpectedObjectSchemaInfo());
        // RealmNotification keeps its mixed case in the proxy name, giving
        // com_melveren_model_RealmNotificationRealmProxy. The class name is copied as is, not
        // lower-cased.
        infoMap.put(RealmNotification.class, com_melveren_model_RealmNotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(c.class, com_melveren_model_cRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(h.class, com_melveren_model_hRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(d.class, com_melveren_model_dRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(q.class, com_melveren_model_qRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(p.class, com_melveren_model_pRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(word.class, com_melveren_model_wordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(e.class, com_melveren_model_eRealmProxy.getExpectedObjectSchemaInfo());
        // WordParameters, with a capital P, is a different class from Wordparametersde,
        // Wordparameterses and Wordparametersen, and each of the four has its own proxy.
        infoMap.put(WordParameters.class, com_melveren_model_WordParametersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(i.class, com_melveren_model_iRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(j.class, com_melveren_model_jRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(s.class, com_melveren_model_sRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(f.class, com_melveren_model_fRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(g.class, com_melveren_model_gRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(r.class, com_melveren_model_rRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(k.class, com_melveren_model_kRealmProxy.getExpectedObjectSchemaInfo());
        // Classes in subpackages carry the subpackage in the proxy name. Wordparametersde in
        // com.melveren.model.de pairs with com_melveren_model_de_WordparametersdeRealmProxy.
        infoMap.put(Wordparametersde.class, com_melveren_model_de_WordparametersdeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(u.class, com_melveren_model_uRealmProxy.getExpectedObjectSchemaInfo());
        // The es classes add the package segment before their own es_ prefix. So es_i maps to
        // com_melveren_model_es_es_iRealmProxy, with es appearing twice.
        infoMap.put(es_i.class, com_melveren_model_es_es_iRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_e.class, com_melveren_model_es_es_eRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_p.class, com_melveren_model_es_es_pRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_q.class, com_melveren_model_es_es_qRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_d.class, com_melveren_model_es_es_dRealmProxy.getExpectedObjectSchemaInfo());
        // Wordparameterses sits in the es package but has no es_ prefix of its own. Its proxy name
        // therefore carries es only once: com_melveren_model_es_WordparametersesRealmProxy.
        infoMap.put(Wordparameterses.class, com_melveren_model_es_WordparametersesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_h.class, com_melveren_model_es_es_hRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_c.class, com_melveren_model_es_es_cRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_v.class, com_melveren_model_es_es_vRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_o.class, com_melveren_model_es_es_oRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_z.class, com_melveren_model_es_es_zRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_n.class, com_melveren_model_es_es_nRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_w.class, com_melveren_model_es_es_wRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_b.class, com_melveren_model_es_es_bRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_t.class, com_melveren_model_es_es_tRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_a.class, com_melveren_model_es_es_aRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_x.class, com_melveren_model_es_es_xRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_m.class, com_melveren_model_es_es_mRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_l.class, com_melveren_model_es_es_lRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_y.class, com_melveren_model_es_es_yRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_u.class, com_melveren_model_es_es_uRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_k.class, com_melveren_model_es_es_kRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_r.class, com_melveren_model_es_es_rRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_g.class, com_melveren_model_es_es_gRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_f.class, com_melveren_model_es_es_fRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_s.class, com_melveren_model_es_es_sRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(es_j.class, com_melveren_model_es_es_jRealmProxy.getExpectedObjectSchemaInfo());
        // The en classes follow the same rule. Ii in com.melveren.model.en pairs with
        // com_melveren_model_en_IiRealmProxy.
        infoMap.put(Ii.class, com_melveren_model_en_IiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Pp.class, com_melveren_model_en_PpRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ww.class, com_melveren_model_en_WwRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Nn.class, com_melveren_model_en_NnRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Yy.class, com_melveren_model_en_YyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Gg.class, com_melveren_model_en_GgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Aa.class, com_melveren_model_en_AaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Xx.class, com_melveren_model_en_XxRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ff.class, com_melveren_model_en_FfRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Hh.class, com_melveren_model_en_HhRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Qq.class, com_melveren_model_en_QqRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Vv.class, com_melveren_model_en_VvRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Oo.class, com_melveren_model_en_OoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Dd.class, com_melveren_model_en_DdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Zz.class, com_melveren_model_en_ZzRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Cc.class, com_melveren_model_en_CcRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Mm.class, com_melveren_model_en_MmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Tt.class, com_melveren_model_en_TtRealmProxy.getExpectedObjectSchemaInfo());
        // Wordparametersen follows the en rule with no extra prefix, giving
        // com_melveren_model_en_WordparametersenRealmProxy.
        infoMap.put(Wordparametersen.class, com_melveren_model_en_WordparametersenRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ss.class, com_melveren_model_en_SsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Jj.class, com_melveren_model_en_JjRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ll.class, com_melveren_model_en_LlRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Uu.class, com_melveren_model_en_UuRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Rr.class, com_melveren_model_en_RrRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Kk.class, com_melveren_model_en_KkRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ee.class, com_melveren_model_en_EeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Bb.class, com_melveren_model_en_BbRealmProxy.getExpectedObjectSchemaInfo());
        // From here the entries return to the parent package, so the proxy names drop the
        // subpackage segment again. For example, y pairs with com_melveren_model_yRealmProxy.
        infoMap.put(y.class, com_melveren_model_yRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(l.class, com_melveren_model_lRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(m.class, com_melveren_model_mRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(x.class, com_melveren_model_xRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(a.class, com_melveren_model_aRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(t.class, com_melveren_model_tRealmProxy.getExpectedObjectSchemaInfo());
        // The returned keys match the classes in MODEL_CLASSES one for one, but nothing in this
        // class compares the two lists. A class added to only one of them would not be caught
        // here.
        return infoMap;
    }

}
