/*
 * Opens Realm databases by file name, each one limited to the model classes of a single
 * RealmModule. Each getter builds a fresh RealmConfiguration and returns Realm.getInstance for it,
 * so callers receive an open Realm that they must close, since Realm instances are reference
 * counted per thread. The module passed here fixes a file's schema, so changing a module's class
 * list changes the schema of every file opened with it.
 */
package com.melveren.database;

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
import com.melveren.model.x;
import com.melveren.model.y;
import com.melveren.model.z;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.annotations.RealmModule;

public class RealmFactory {
    /**
     * Uses the file glucosio.realm with the WordModule classes; the named overload uses the same
     * module, so every file it opens shares this schema.
     */
    public Realm getWordRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("glucosio.realm")
                .modules(new WordModule())
                .build();
        return Realm.getInstance(config);
    }


    /**
     * Lets callers keep several word databases that share one schema in separate files; distinct
     * names give independent data.
     */
    public Realm getWordRealm(String realmName) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(realmName)
                .modules(new WordModule())
                .build();
        return Realm.getInstance(config);
    }

    /**
     * Opens zucchero.realm with only WordParameters in its schema, so no word classes can be
     * reached through this Realm.
     */
    public Realm getWordParametersRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("zucchero.realm")
                .modules(new WordParametersModule())
                .build();
        return Realm.getInstance(config);
    }

    /**
     * Notification records live in their own file, with a schema that holds only
     * RealmNotification, apart from the word data.
     */
    public Realm getNotificationRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("notification.realm")
                .modules(new NotificationModule())
                .build();
        return Realm.getInstance(config);
    }

    /**
     * Each nested class only carries the annotation; its classes list is the whole schema of any
     * Realm opened with it.
     */
    @RealmModule(classes = {RealmNotification.class})
    class NotificationModule {
    }

    /**
     * This module and the next two each list a single parameters class, from the model.es,
     * model.en and model.de packages respectively.
     */
    @RealmModule(classes = {Wordparameterses.class})
    class WordParametersEsModule {
    }

    @RealmModule(classes = {Wordparametersen.class})
    class WordParametersEnModule {
    }

    @RealmModule(classes = {Wordparametersde.class})
    class WordParametersDeModule {
    }

    @RealmModule(classes = {WordParameters.class})
    class WordParametersModule {
    }

    /**
     * Lists all 26 es_ classes, es_a through es_z.
     */
    @RealmModule(classes = {
            es_a.class, es_b.class, es_c.class, es_d.class,
            es_e.class, es_f.class, es_g.class, es_h.class, es_i.class,
            es_l.class, es_m.class, es_n.class, es_o.class, es_p.class,
            es_q.class, es_r.class, es_s.class,
            es_t.class, es_u.class, es_v.class,
            es_z.class, es_j.class, es_k.class, es_y.class,
            es_w.class, es_x.class
    })
    class WordEsModule {
    }

    /**
     * Lists all 26 model.en letter classes, Aa through Zz.
     */
    @RealmModule(classes = {
            Aa.class, Bb.class, Cc.class,
            Dd.class, Ee.class, Ff.class,
            Gg.class, Hh.class, Ii.class,
            Ll.class, Mm.class, Nn.class, Oo.class, Pp.class, Qq.class
            , Rr.class, Ss.class, Tt.class, Uu.class, Vv.class, Zz.class, Jj.class, Kk.class, Yy.class,
            Ww.class, Xx.class
    })
    class WordEnModule {
    }

    /**
     * Lists 26 single-letter classes from com.melveren.model, which form the schema for both
     * getWordRealm overloads; adding or removing one here changes that schema for every file they
     * open.
     */
    @RealmModule(classes = {
            a.class, b.class, c.class,
            d.class, e.class, f.class,
            g.class, h.class, i.class, l.class, m.class
            , n.class, o.class, p.class, q.class, r.class
            , s.class, t.class, u.class, v.class, z.class,
            j.class, k.class, y.class, w.class, x.class

    })
    class WordModule {
    }
}
