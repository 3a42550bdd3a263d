// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// one in-memory tree per running app (a new Application, e.g. the next Robolectric test, gets a
// fresh one), always connected until goOffline().
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Application app;
    private final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Drops the connection: queued onDisconnect writes run and .info/connected turns false. */
    public void goOffline() {
        tree.setConnected(false);
    }

    public void goOnline() {
        tree.setConnected(true);
    }
}
