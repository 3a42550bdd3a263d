/*
 * Holds one shared configuration for the "strings.realm" file, limited to the RealmString class
 * through a library module, and hands out Realm instances for it. getInstance creates the manager
 * on first use, and init opens the file once to check the schema. getRealm opens a new instance on
 * each call, which the caller must close, as RealmString does with try-with-resources.
 */
package com.melveren.androidarsenal.localization;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmMigrationNeededException;

import timber.log.Timber;

/**
 * Manager handler for realm "strings.realm" file
 */
public class RealmStringManager {

    private static RealmStringManager instance;
    private RealmConfiguration realmConfig;

    public static RealmStringManager getInstance(Context context) {
        if (instance == null) {
            instance = new RealmStringManager(context);
        }
        return instance;
    }

    private RealmStringManager(Context context) {
        init(context);
    }

    public Realm getRealm() {
        return Realm.getInstance(realmConfig);
    }

    public void init(Context context) {
        realmConfig = new RealmConfiguration.Builder()
                .name("strings.realm")
                .migration(new Migration())
                .schemaVersion(0)
                .modules(new RealmStringModule())
                .build();
        try {
            // Opening and closing once at startup makes Realm check the stored schema now; a
            // migration-needed error is only logged, not rethrown.
            Realm.getInstance(realmConfig).close();
        } catch (RealmMigrationNeededException e){
            Timber.e("NEED MIGRATIONS");
        }
    }


    private class Migration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        }

        /**
         * Any two Migration objects count as equal, with a fixed hash to match, so configurations
         * built with separate instances compare as equal.
         */
        @Override
        public boolean equals(Object obj) {
            return (obj instanceof Migration);
        }

        @Override
        public int hashCode() {
            return 37;
        }
    }


    /**
     * As a library module, the file's schema holds only RealmString rather than every class in the
     * default module.
     */
    @RealmModule(classes = RealmString.class, library = true)
    private class RealmStringModule {
    }

}
