// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// writes queued for when this client's connection drops (FirebaseDatabase.goOffline()).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

public class OnDisconnect {
    private final MemoryTree tree;
    private final List<String> path;

    OnDisconnect(MemoryTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return tree.onDisconnectUpdate(path, update);
    }
}
