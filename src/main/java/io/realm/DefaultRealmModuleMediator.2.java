/*
 * Looks up per-class information for a fixed set of model classes in the base model package and
 * its de, es and en subpackages. For each class it gives either the column information built by
 * that class's generated proxy or the class's simple name as a string. Both methods first pass the
 * argument to checkClass, then compare it with Class.equals against the same classes in the same
 * order, and return on the first match. A class that matches nothing reaches
 * getMissingProxyClassException, whose result is thrown. The class declares no fields, so calls
 * share no state and can come in any order.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {




            /**
             * Returns column information for one model class by calling the static
             * createColumnInfo of that class's proxy with the same schemaInfo. This method never
             * reads schemaInfo itself: clazz alone picks the proxy. For example, a call with the
             * en class Kk runs past every base, de, es and earlier en test, matches Kk, and
             * returns what the proxy ending in en_KkRealmProxy builds from schemaInfo. To add a
             * model class, add a branch here and the matching literal in getSimpleClassNameImpl,
             * or one of the two methods will throw for it.
             */
            @Override
            public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
                // The base-class check runs before any comparison. If it throws, neither the
                // branches nor the final throw of this method is reached.
                checkClass(clazz);


                                if (clazz.equals(com.melveren.model.b.class)) {
                                    // The proxy name is the model's fully qualified name with dots
                                    // turned into underscores, plus "RealmProxy". For example,
                                    // com.melveren.model.b becomes com_melveren_model_bRealmProxy. The
                                    // same rule applies to every branch in this method.
                                    return com_melveren_model_bRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // For Class objects, equals is identity, so only w itself matches
                                // here. A subclass of w fails this test and every later one, and
                                // ends at the throw after the chain.
                                if (clazz.equals(com.melveren.model.w.class)) {
                                    return com_melveren_model_wRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // n appears here and as the doubled Nn in the en block. The two
                                // are separate classes with separate proxies, one ending in
                                // model_nRealmProxy and one in model_en_NnRealmProxy.
                                if (clazz.equals(com.melveren.model.n.class)) {
                                    return com_melveren_model_nRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.z.class)) {
                                    return com_melveren_model_zRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.o.class)) {
                                    return com_melveren_model_oRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.v.class)) {
                                    return com_melveren_model_vRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // A longer name follows the same rule as the single letters and
                                // keeps its capitals. The proxy ends in
                                // model_RealmNotificationRealmProxy, exactly the class name with
                                // RealmProxy appended after the package path.
                                if (clazz.equals(com.melveren.model.RealmNotification.class)) {
                                    return com_melveren_model_RealmNotificationRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.c.class)) {
                                    return com_melveren_model_cRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // h in the base package, es_h in es and Hh in en are three
                                // classes, each with its own proxy. A match here returns at once,
                                // so the later es_h and Hh tests are never run for h.
                                if (clazz.equals(com.melveren.model.h.class)) {
                                    return com_melveren_model_hRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.d.class)) {
                                    return com_melveren_model_dRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.q.class)) {
                                    return com_melveren_model_qRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.p.class)) {
                                    return com_melveren_model_pRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // word and WordParameters are both in the base package and differ
                                // in case and length. Their proxies, ending in
                                // model_wordRealmProxy and model_WordParametersRealmProxy, are
                                // different classes, so moving a return between these two branches
                                // would give one class the other's column information.
                                if (clazz.equals(com.melveren.model.word.class)) {
                                    return com_melveren_model_wordRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.e.class)) {
                                    return com_melveren_model_eRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // This WordParameters branch and the later Wordparametersde,
                                // Wordparameterses and Wordparametersen branches name four
                                // different classes. They differ in capital P, in trailing letters
                                // and in package, and none of their proxies is shared.
                                if (clazz.equals(com.melveren.model.WordParameters.class)) {
                                    return com_melveren_model_WordParametersRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // Both i and es_i exist. A call with es_i fails this test, because
                                // equals compares the class objects and not their names, and only
                                // matches later in the es block.
                                if (clazz.equals(com.melveren.model.i.class)) {
                                    return com_melveren_model_iRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.j.class)) {
                                    return com_melveren_model_jRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // s here and es_s in the es block are tested separately. A call
                                // with es_s passes this branch without matching.
                                if (clazz.equals(com.melveren.model.s.class)) {
                                    return com_melveren_model_sRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.f.class)) {
                                    return com_melveren_model_fRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.g.class)) {
                                    return com_melveren_model_gRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.r.class)) {
                                    return com_melveren_model_rRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.k.class)) {
                                    return com_melveren_model_kRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // The proxy name includes the subpackage.
                                // com.melveren.model.de.Wordparametersde becomes
                                // com_melveren_model_de_WordparametersdeRealmProxy, so proxies for
                                // classes in different subpackages never share a name.
                                if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
                                    return com_melveren_model_de_WordparametersdeRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // u comes after the de entry but is a class directly in the base
                                // package, so its proxy name has no subpackage segment: it ends in
                                // model_uRealmProxy.
                                if (clazz.equals(com.melveren.model.u.class)) {
                                    return com_melveren_model_uRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // The es classes run through es_j, and all of them keep the "es_"
                                // prefix in their proxy names as well. For example,
                                // com.melveren.model.es.es_i becomes com_melveren_model_es_es_iRealmProxy.
                                if (clazz.equals(com.melveren.model.es.es_i.class)) {
                                    return com_melveren_model_es_es_iRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_e.class)) {
                                    return com_melveren_model_es_es_eRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // es_p and the base-package p match different branches. A call
                                // with p has already returned at its own earlier branch, so it
                                // never reaches this one.
                                if (clazz.equals(com.melveren.model.es.es_p.class)) {
                                    return com_melveren_model_es_es_pRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_q.class)) {
                                    return com_melveren_model_es_es_qRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_d.class)) {
                                    return com_melveren_model_es_es_dRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // Wordparameterses is in the es package, but its own name has no
                                // es_ prefix. Its proxy ends in
                                // model_es_WordparametersesRealmProxy: es appears once, from the
                                // package, where an es_-prefixed class such as es_d gets
                                // model_es_es_dRealmProxy.
                                if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
                                    return com_melveren_model_es_WordparametersesRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_h.class)) {
                                    return com_melveren_model_es_es_hRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_c.class)) {
                                    return com_melveren_model_es_es_cRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_v.class)) {
                                    return com_melveren_model_es_es_vRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_o.class)) {
                                    return com_melveren_model_es_es_oRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_z.class)) {
                                    return com_melveren_model_es_es_zRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_n.class)) {
                                    return com_melveren_model_es_es_nRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_w.class)) {
                                    return com_melveren_model_es_es_wRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_b.class)) {
                                    return com_melveren_model_es_es_bRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_t.class)) {
                                    return com_melveren_model_es_es_tRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_a.class)) {
                                    return com_melveren_model_es_es_aRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_x.class)) {
                                    return com_melveren_model_es_es_xRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_m.class)) {
                                    return com_melveren_model_es_es_mRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_l.class)) {
                                    return com_melveren_model_es_es_lRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_y.class)) {
                                    return com_melveren_model_es_es_yRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_u.class)) {
                                    return com_melveren_model_es_es_uRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_k.class)) {
                                    return com_melveren_model_es_es_kRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_r.class)) {
                                    return com_melveren_model_es_es_rRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_g.class)) {
                                    return com_melveren_model_es_es_gRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_f.class)) {
                                    return com_melveren_model_es_es_fRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.es.es_s.class)) {
                                    return com_melveren_model_es_es_sRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // es_j is the last es entry. A call with any en class, or with one
                                // of the base classes after the en block, has failed every es test
                                // by this point.
                                if (clazz.equals(com.melveren.model.es.es_j.class)) {
                                    return com_melveren_model_es_es_jRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // The en classes run through Bb. Each proxy name keeps the en
                                // segment. For example, com.melveren.model.en.Ii becomes
                                // com_melveren_model_en_IiRealmProxy.
                                if (clazz.equals(com.melveren.model.en.Ii.class)) {
                                    return com_melveren_model_en_IiRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Pp.class)) {
                                    return com_melveren_model_en_PpRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // Ww in en and w in the base package are matched by separate
                                // branches. A call with Ww fails the w test near the top and only
                                // matches here.
                                if (clazz.equals(com.melveren.model.en.Ww.class)) {
                                    return com_melveren_model_en_WwRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Nn.class)) {
                                    return com_melveren_model_en_NnRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Yy.class)) {
                                    return com_melveren_model_en_YyRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Gg.class)) {
                                    return com_melveren_model_en_GgRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Aa.class)) {
                                    return com_melveren_model_en_AaRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Xx.class)) {
                                    return com_melveren_model_en_XxRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Ff.class)) {
                                    return com_melveren_model_en_FfRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Hh.class)) {
                                    return com_melveren_model_en_HhRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Qq.class)) {
                                    return com_melveren_model_en_QqRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Vv.class)) {
                                    return com_melveren_model_en_VvRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Oo.class)) {
                                    return com_melveren_model_en_OoRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Dd.class)) {
                                    return com_melveren_model_en_DdRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Zz.class)) {
                                    return com_melveren_model_en_ZzRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Cc.class)) {
                                    return com_melveren_model_en_CcRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Mm.class)) {
                                    return com_melveren_model_en_MmRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Tt.class)) {
                                    return com_melveren_model_en_TtRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // Wordparametersen is the en counterpart of Wordparametersde and
                                // Wordparameterses. Each sits in its own package and maps to its
                                // own proxy, here the one ending in
                                // model_en_WordparametersenRealmProxy.
                                if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
                                    return com_melveren_model_en_WordparametersenRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Ss.class)) {
                                    return com_melveren_model_en_SsRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Jj.class)) {
                                    return com_melveren_model_en_JjRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Ll.class)) {
                                    return com_melveren_model_en_LlRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Uu.class)) {
                                    return com_melveren_model_en_UuRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Rr.class)) {
                                    return com_melveren_model_en_RrRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Kk.class)) {
                                    return com_melveren_model_en_KkRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.en.Ee.class)) {
                                    return com_melveren_model_en_EeRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // Bb is the last en entry. After it come only the base-package
                                // classes y, l, m, x, a and t.
                                if (clazz.equals(com.melveren.model.en.Bb.class)) {
                                    return com_melveren_model_en_BbRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // From here to the end of the chain, the entries are classes
                                // directly in com.melveren.model again. The position of an entry
                                // affects only how soon it is reached, not which proxy it maps to.
                                if (clazz.equals(com.melveren.model.y.class)) {
                                    return com_melveren_model_yRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.l.class)) {
                                    return com_melveren_model_lRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.m.class)) {
                                    return com_melveren_model_mRealmProxy.createColumnInfo(schemaInfo);
                                }


                                if (clazz.equals(com.melveren.model.x.class)) {
                                    return com_melveren_model_xRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // a in the base package and Aa in en are separate classes. Aa has
                                // already been tested in the en block before this branch.
                                if (clazz.equals(com.melveren.model.a.class)) {
                                    return com_melveren_model_aRealmProxy.createColumnInfo(schemaInfo);
                                }


                                // t is the final entry. If clazz is not t either, control leaves
                                // the chain and reaches the throw below.
                                if (clazz.equals(com.melveren.model.t.class)) {
                                    return com_melveren_model_tRealmProxy.createColumnInfo(schemaInfo);
                                }

        // Reached only when no branch matched, including for any RealmModel class that has no
        // branch above. The exception comes from getMissingProxyClassException and is thrown here,
        // so this method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the simple class name as a fixed literal for each listed class, testing the classes
     * in the same order as createColumnInfo. The literal drops the package, so a class in a
     * subpackage returns only its last part: de.Wordparametersde gives "Wordparametersde", not
     * "de.Wordparametersde". No proxy is called here, so the lookup only compares classes and
     * returns constants. A class listed in createColumnInfo but left out here still throws at the
     * end of this method.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the base-class check runs first, so an argument it rejects never
        // reaches the string comparisons.
        checkClass(clazz);

                        // Each literal equals the class's simple name. For example,
                        // com.melveren.model.b gives "b" and com.melveren.model.es.es_i gives "es_i". The
                        // string is fixed in this file, so renaming a model class without editing
                        // its literal leaves the old name being returned.
                        if (clazz.equals(com.melveren.model.b.class)) {
                            return "b";
                        }

                        if (clazz.equals(com.melveren.model.w.class)) {
                            return "w";
                        }

                        // For the base package, this literal is the part of the proxy name between
                        // model_ and RealmProxy. For n, the proxy ends in model_nRealmProxy and
                        // the string is "n".
                        if (clazz.equals(com.melveren.model.n.class)) {
                            return "n";
                        }

                        if (clazz.equals(com.melveren.model.z.class)) {
                            return "z";
                        }

                        if (clazz.equals(com.melveren.model.o.class)) {
                            return "o";
                        }

                        if (clazz.equals(com.melveren.model.v.class)) {
                            return "v";
                        }

                        // The literal keeps the exact case of the class name. "RealmNotification"
                        // is also what sits between model_ and RealmProxy in the proxy name that
                        // createColumnInfo uses for this class.
                        if (clazz.equals(com.melveren.model.RealmNotification.class)) {
                            return "RealmNotification";
                        }

                        if (clazz.equals(com.melveren.model.c.class)) {
                            return "c";
                        }

                        if (clazz.equals(com.melveren.model.h.class)) {
                            return "h";
                        }

                        if (clazz.equals(com.melveren.model.d.class)) {
                            return "d";
                        }

                        if (clazz.equals(com.melveren.model.q.class)) {
                            return "q";
                        }

                        if (clazz.equals(com.melveren.model.p.class)) {
                            return "p";
                        }

                        // "word" and "WordParameters" differ in case as well as length. Since the
                        // strings are compared exactly, neither can stand in for the other.
                        if (clazz.equals(com.melveren.model.word.class)) {
                            return "word";
                        }

                        if (clazz.equals(com.melveren.model.e.class)) {
                            return "e";
                        }

                        // "WordParameters" has a capital P, unlike the three subpackage names
                        // "Wordparametersde", "Wordparameterses" and "Wordparametersen", so all
                        // four strings differ.
                        if (clazz.equals(com.melveren.model.WordParameters.class)) {
                            return "WordParameters";
                        }

                        if (clazz.equals(com.melveren.model.i.class)) {
                            return "i";
                        }

                        if (clazz.equals(com.melveren.model.j.class)) {
                            return "j";
                        }

                        if (clazz.equals(com.melveren.model.s.class)) {
                            return "s";
                        }

                        if (clazz.equals(com.melveren.model.f.class)) {
                            return "f";
                        }

                        if (clazz.equals(com.melveren.model.g.class)) {
                            return "g";
                        }

                        if (clazz.equals(com.melveren.model.r.class)) {
                            return "r";
                        }

                        if (clazz.equals(com.melveren.model.k.class)) {
                            return "k";
                        }

                        // The only de entry. Its returned string drops the package but keeps the
                        // class's own de ending, giving "Wordparametersde".
                        if (clazz.equals(com.melveren.model.de.Wordparametersde.class)) {
                            return "Wordparametersde";
                        }

                        // u belongs to the base package, so it returns the bare letter, like the
                        // entries before the de branch.
                        if (clazz.equals(com.melveren.model.u.class)) {
                            return "u";
                        }

                        // The es classes carry an "es_" prefix in their simple names. For example,
                        // com.melveren.model.es.es_i gives "es_i". With the prefix, none of them can
                        // collide with the single-letter names in com.melveren.model, such as "i".
                        if (clazz.equals(com.melveren.model.es.es_i.class)) {
                            return "es_i";
                        }

                        if (clazz.equals(com.melveren.model.es.es_e.class)) {
                            return "es_e";
                        }

                        if (clazz.equals(com.melveren.model.es.es_p.class)) {
                            return "es_p";
                        }

                        if (clazz.equals(com.melveren.model.es.es_q.class)) {
                            return "es_q";
                        }

                        if (clazz.equals(com.melveren.model.es.es_d.class)) {
                            return "es_d";
                        }

                        // This es class has no es_ prefix, so its string is "Wordparameterses" and
                        // not "es_Wordparameterses". It still differs from every other name
                        // returned here.
                        if (clazz.equals(com.melveren.model.es.Wordparameterses.class)) {
                            return "Wordparameterses";
                        }

                        if (clazz.equals(com.melveren.model.es.es_h.class)) {
                            return "es_h";
                        }

                        if (clazz.equals(com.melveren.model.es.es_c.class)) {
                            return "es_c";
                        }

                        if (clazz.equals(com.melveren.model.es.es_v.class)) {
                            return "es_v";
                        }

                        if (clazz.equals(com.melveren.model.es.es_o.class)) {
                            return "es_o";
                        }

                        if (clazz.equals(com.melveren.model.es.es_z.class)) {
                            return "es_z";
                        }

                        if (clazz.equals(com.melveren.model.es.es_n.class)) {
                            return "es_n";
                        }

                        if (clazz.equals(com.melveren.model.es.es_w.class)) {
                            return "es_w";
                        }

                        if (clazz.equals(com.melveren.model.es.es_b.class)) {
                            return "es_b";
                        }

                        if (clazz.equals(com.melveren.model.es.es_t.class)) {
                            return "es_t";
                        }

                        if (clazz.equals(com.melveren.model.es.es_a.class)) {
                            return "es_a";
                        }

                        if (clazz.equals(com.melveren.model.es.es_x.class)) {
                            return "es_x";
                        }

                        if (clazz.equals(com.melveren.model.es.es_m.class)) {
                            return "es_m";
                        }

                        if (clazz.equals(com.melveren.model.es.es_l.class)) {
                            return "es_l";
                        }

                        if (clazz.equals(com.melveren.model.es.es_y.class)) {
                            return "es_y";
                        }

                        if (clazz.equals(com.melveren.model.es.es_u.class)) {
                            return "es_u";
                        }

                        if (clazz.equals(com.melveren.model.es.es_k.class)) {
                            return "es_k";
                        }

                        if (clazz.equals(com.melveren.model.es.es_r.class)) {
                            return "es_r";
                        }

                        if (clazz.equals(com.melveren.model.es.es_g.class)) {
                            return "es_g";
                        }

                        if (clazz.equals(com.melveren.model.es.es_f.class)) {
                            return "es_f";
                        }

                        if (clazz.equals(com.melveren.model.es.es_s.class)) {
                            return "es_s";
                        }

                        // es_j closes the es block. Every es entry above returns a string with the
                        // es_ prefix except Wordparameterses.
                        if (clazz.equals(com.melveren.model.es.es_j.class)) {
                            return "es_j";
                        }

                        // The en classes use doubled letters, for example "Ii" for
                        // com.melveren.model.en.Ii. None of these equals a name from com.melveren.model or
                        // com.melveren.model.es. Comparison is exact and case-sensitive, so "Ii" and
                        // "i" count as distinct strings.
                        if (clazz.equals(com.melveren.model.en.Ii.class)) {
                            return "Ii";
                        }

                        if (clazz.equals(com.melveren.model.en.Pp.class)) {
                            return "Pp";
                        }

                        if (clazz.equals(com.melveren.model.en.Ww.class)) {
                            return "Ww";
                        }

                        if (clazz.equals(com.melveren.model.en.Nn.class)) {
                            return "Nn";
                        }

                        if (clazz.equals(com.melveren.model.en.Yy.class)) {
                            return "Yy";
                        }

                        if (clazz.equals(com.melveren.model.en.Gg.class)) {
                            return "Gg";
                        }

                        if (clazz.equals(com.melveren.model.en.Aa.class)) {
                            return "Aa";
                        }

                        if (clazz.equals(com.melveren.model.en.Xx.class)) {
                            return "Xx";
                        }

                        if (clazz.equals(com.melveren.model.en.Ff.class)) {
                            return "Ff";
                        }

                        if (clazz.equals(com.melveren.model.en.Hh.class)) {
                            return "Hh";
                        }

                        if (clazz.equals(com.melveren.model.en.Qq.class)) {
                            return "Qq";
                        }

                        if (clazz.equals(com.melveren.model.en.Vv.class)) {
                            return "Vv";
                        }

                        if (clazz.equals(com.melveren.model.en.Oo.class)) {
                            return "Oo";
                        }

                        if (clazz.equals(com.melveren.model.en.Dd.class)) {
                            return "Dd";
                        }

                        if (clazz.equals(com.melveren.model.en.Zz.class)) {
                            return "Zz";
                        }

                        if (clazz.equals(com.melveren.model.en.Cc.class)) {
                            return "Cc";
                        }

                        if (clazz.equals(com.melveren.model.en.Mm.class)) {
                            return "Mm";
                        }

                        if (clazz.equals(com.melveren.model.en.Tt.class)) {
                            return "Tt";
                        }

                        // The en member of the Wordparameters group returns "Wordparametersen".
                        // Its last two letters are the only difference from the de and es strings.
                        if (clazz.equals(com.melveren.model.en.Wordparametersen.class)) {
                            return "Wordparametersen";
                        }

                        if (clazz.equals(com.melveren.model.en.Ss.class)) {
                            return "Ss";
                        }

                        if (clazz.equals(com.melveren.model.en.Jj.class)) {
                            return "Jj";
                        }

                        if (clazz.equals(com.melveren.model.en.Ll.class)) {
                            return "Ll";
                        }

                        if (clazz.equals(com.melveren.model.en.Uu.class)) {
                            return "Uu";
                        }

                        if (clazz.equals(com.melveren.model.en.Rr.class)) {
                            return "Rr";
                        }

                        if (clazz.equals(com.melveren.model.en.Kk.class)) {
                            return "Kk";
                        }

                        if (clazz.equals(com.melveren.model.en.Ee.class)) {
                            return "Ee";
                        }

                        // Bb is the last en entry. Each en entry returns a doubled letter pair
                        // except Wordparametersen.
                        if (clazz.equals(com.melveren.model.en.Bb.class)) {
                            return "Bb";
                        }

                        // From here on, the entries are classes in the base package again, and
                        // each returns a single letter. y, l, m, x, a and t are all different from
                        // the earlier base letters b, w, n, z, o, v, c, h, d, q, p, e, i, j, s, f,
                        // g, r, k and u, so no two classes in this method return the same string.
                        if (clazz.equals(com.melveren.model.y.class)) {
                            return "y";
                        }

                        if (clazz.equals(com.melveren.model.l.class)) {
                            return "l";
                        }

                        if (clazz.equals(com.melveren.model.m.class)) {
                            return "m";
                        }

                        if (clazz.equals(com.melveren.model.x.class)) {
                            return "x";
                        }

                        // "a" and the en string "Aa" are different strings, and the classes behind
                        // them are matched by separate branches.
                        if (clazz.equals(com.melveren.model.a.class)) {
                            return "a";
                        }

                        // t is the final entry, matching the last branch of createColumnInfo, so
                        // the two chains end on the same class.
                        if (clazz.equals(com.melveren.model.t.class)) {
                            return "t";
                        }

        // Reached only when clazz matched no branch. As in createColumnInfo, the method ends in a
        // throw and never returns null or an empty string.
        throw getMissingProxyClassException(clazz);
    }





}
