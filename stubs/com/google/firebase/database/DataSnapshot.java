// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// an unchanging copy of the data at a location (or of a query's children, in the query's order).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataSnapshot {
    private final String key;
    private final Object node;
    /** Child keys in the order a query gives them; null means key order. */
    private final List<String> order;

    DataSnapshot(String key, Object node, List<String> order) {
        this.key = key;
        this.node = node;
        this.order = order;
    }

    Object node() {
        return node;
    }

    List<String> childKeys() {
        if (order != null) return order;
        List<String> keys = new ArrayList<>();
        if (node instanceof Map) {
            for (Object k : ((Map<?, ?>) node).keySet()) keys.add((String) k);
        }
        return keys;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return Values.toPlain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.convert(node, valueType);
    }

    public long getChildrenCount() {
        return childKeys().size();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : childKeys()) children.add(new DataSnapshot(k, ((Map<?, ?>) node).get(k), null));
        return children;
    }

    boolean sameAs(DataSnapshot other) {
        return other != null && Objects.equals(node, other.node) && childKeys().equals(other.childKeys());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + node + " }";
    }
}
