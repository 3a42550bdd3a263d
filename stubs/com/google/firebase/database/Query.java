// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// a location plus ordering/filtering (orderByChild, startAt on the ordered child, limitToLast),
// read through listeners. Each call returns a new Query; the one it was called on is unchanged.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final MemoryTree tree;
    final List<String> path;
    final String orderByChild;
    final Double startAt;
    final Integer limitToLast;

    Query(MemoryTree tree, List<String> path, String orderByChild, Double startAt, Integer limitToLast) {
        this.tree = tree;
        this.path = path;
        this.orderByChild = orderByChild;
        this.startAt = startAt;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String path) {
        return new Query(tree, this.path, path, startAt, limitToLast);
    }

    /** Keeps the children whose ordering child is at or after value (numbers, then strings, objects). */
    public Query startAt(double value) {
        return new Query(tree, path, orderByChild, value, limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(tree, path, orderByChild, startAt, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addValueListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.addSingleValueListener(this, listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(this, listener);
        return listener;
    }

    /** Removes the listener from every query at this location. */
    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.removeListener(path, listener);
    }
}
