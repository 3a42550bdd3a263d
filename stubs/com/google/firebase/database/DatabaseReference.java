// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// a location in the app's in-memory tree, for reading (as a Query) and writing.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(MemoryTree tree, List<String> path) {
        super(tree, path, null, null, null);
    }

    /** pathString may hold several segments separated by "/". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(MemoryTree.path(pathString));
        return new DatabaseReference(tree, childPath);
    }

    /** Replaces the value here; beans are written by their properties, null removes. */
    public Task<Void> setValue(Object value) {
        return tree.set(path, value);
    }

    /** Writes each entry (its key may be a relative path) and leaves other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        return tree.update(path, update);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(tree, path);
    }
}
