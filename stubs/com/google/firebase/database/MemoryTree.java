// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// the one in-memory tree of an app, its ".info" branch and its listeners. Writes apply at once;
// listeners hear about them on the main Looper, child events before value events, then the
// write's Task completes. A message written at messages/<conversation>/<message> gets the chat back
// end's step: it becomes the conversation's latest and counts as unread for the other members.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds the whole database as nested sorted maps plus a separate ".info" branch, copying maps
 * along each write path instead of changing stored ones. After each write it compares every
 * listener's previous snapshot with a fresh view and posts the differences to the main Looper.
 * Unlike Firebase, which keeps a local cache synced with a server, every read and write here stays
 * inside this object.
 */
final class MemoryTree {
    private static final String INFO = ".info";

    private Object data;
    private Object info;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> disconnectUpdates = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        DataSnapshot last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    MemoryTree() {
        // Starts with .info/connected already true, whereas a Firebase client usually reports
        // false first and true only after it reaches the server.
        info = put(null, path("connected"), 0, true);
    }

    static List<String> path(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) segments.add(s);
        }
        return segments;
    }

    // ---- the tree ----

    private Object get(List<String> path) {
        boolean isInfo = !path.isEmpty() && path.get(0).equals(INFO);
        Object node = isInfo ? info : data;
        for (int i = isInfo ? 1 : 0; i < path.size() && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path.get(i)) : null;
        }
        return node;
    }

    /** Stored maps are never changed: a write copies the maps along its path. */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> copy = Values.newNode();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), e.getValue());
        }
        Object child = put(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) copy.remove(path.get(index));
        else copy.put(path.get(index), child);
        return copy.isEmpty() ? null : copy;
    }

    private void store(List<String> path, Object treeValue) {
        if (!path.isEmpty() && path.get(0).equals(INFO)) info = put(info, path, 1, treeValue);
        else data = put(data, path, 0, treeValue);
    }

    synchronized Task<Void> set(List<String> path, Object value) {
        Object tree = Values.toTree(value);
        store(path, tree);
        if (path.size() == 3 && path.get(0).equals("messages") && tree instanceof Map) onMessage(path.get(1), (Map<?, ?>) tree);
        notifyListeners();
        return completed();
    }

    /**
     * The back end's step for a written message: conversations/<id> gets it as latest ("sender:
     * body"), and every other member's participants/<member>/conversations/<id> one more unread.
     */
    private void onMessage(String conversationId, Map<?, ?> message) {
        // Firebase itself never changes other paths when a message is written; these conversation
        // and unread-count updates imitate the app's own back end.
        String conversation = "conversations/" + conversationId + "/";
        store(path(conversation + "latestMessageId"), message.get("id"));
        store(path(conversation + "latestmessage"), message.get("participant") + ": " + message.get("body"));
        store(path(conversation + "latestParticipantId"), message.get("participantId"));
        store(path(conversation + "latesttimestamp"), message.get("timestamp"));
        Object members = get(path(conversation + "members"));
        if (!(members instanceof Map)) return;
        for (Object member : ((Map<?, ?>) members).keySet()) {
            if (member.equals(message.get("participantId"))) continue;
            String entry = "participants/" + member + "/conversations/" + conversationId + "/";
            Object unread = get(path(entry + "unreadCount"));
            // Firebase has no such server-side step in the client, so nothing here is checked
            // against security rules: no write is rejected or cancelled.
            store(path(entry + "unreadCount"), (unread instanceof Long ? (Long) unread : 0) + 1);
            store(path(entry + "lastUpdated"), System.currentTimeMillis());
        }
    }

    synchronized Task<Void> update(List<String> path, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> target = new ArrayList<>(path);
            target.addAll(path(e.getKey()));
            store(target, Values.toTree(e.getValue()));
        }
        notifyListeners();
        return completed();
    }

    synchronized Task<Void> onDisconnectUpdate(List<String> path, Map<String, Object> values) {
        disconnectUpdates.add(new Object[]{path, new HashMap<>(values)});
        return completed();
    }

    /** Going offline runs the queued onDisconnect writes, as the server does when a client drops. */
    @SuppressWarnings("unchecked")
    synchronized void setConnected(boolean connected) {
        if (!connected) {
            for (Object[] u : disconnectUpdates) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) u[1]).entrySet()) {
                    List<String> target = new ArrayList<>((List<String>) u[0]);
                    target.addAll(path(e.getKey()));
                    store(target, Values.toTree(e.getValue()));
                }
            }
            disconnectUpdates.clear();
        }
        info = put(info, path("connected"), 0, connected);
        notifyListeners();
    }

    // ---- queries ----

    private DataSnapshot view(Query q) {
        Object node = get(q.path);
        String key = q.path.isEmpty() ? null : q.path.get(q.path.size() - 1);
        if (q.orderByChild == null && q.startAt == null && q.limitToLast == null) return new DataSnapshot(key, node, null);

        List<String> keys = new ArrayList<>();
        if (node instanceof Map) {
            for (Object k : ((Map<?, ?>) node).keySet()) keys.add((String) k);
        }
        Map<?, ?> children = node instanceof Map ? (Map<?, ?>) node : new HashMap<>();
        if (q.orderByChild != null) {
            List<String> childPath = path(q.orderByChild);
            keys.sort((a, b) -> {
                int c = Values.VALUE_ORDER.compare(at(children.get(a), childPath), at(children.get(b), childPath));
                return c != 0 ? c : Values.KEY_ORDER.compare(a, b);
            });
            if (q.startAt != null) keys.removeIf(k -> Values.VALUE_ORDER.compare(at(children.get(k), childPath), q.startAt) < 0);
        }
        if (q.limitToLast != null && keys.size() > q.limitToLast) keys = new ArrayList<>(keys.subList(keys.size() - q.limitToLast, keys.size()));

        TreeMap<String, Object> subset = Values.newNode();
        for (String k : keys) subset.put(k, children.get(k));
        return new DataSnapshot(key, subset.isEmpty() ? null : subset, keys);
    }

    private static Object at(Object node, List<String> path) {
        for (String s : path) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    // ---- listeners ----

    synchronized void addValueListener(Query q, ValueEventListener listener) {
        Registration r = new Registration(q, listener, null);
        r.last = view(q);
        registrations.add(r);
        DataSnapshot first = r.last;
        post(r, () -> listener.onDataChange(first));
    }

    synchronized void addChildListener(Query q, ChildEventListener listener) {
        Registration r = new Registration(q, null, listener);
        r.last = view(q);
        registrations.add(r);
        childEvents(r, new DataSnapshot(r.last.getKey(), null, null), r.last);
    }

    void addSingleValueListener(Query q, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            synchronized (this) {
                snapshot = view(q);
            }
            listener.onDataChange(snapshot);
        });
    }

    synchronized void removeListener(List<String> path, Object listener) {
        registrations.removeIf(r -> r.query.path.equals(path) && (r.valueListener == listener || r.childListener == listener));
    }

    private void notifyListeners() {
        for (Registration r : registrations) {
            if (r.childListener == null) continue;
            DataSnapshot now = view(r.query);
            childEvents(r, r.last, now);
            r.last = now;
        }
        for (Registration r : registrations) {
            if (r.valueListener == null) continue;
            DataSnapshot now = view(r.query);
            if (!now.sameAs(r.last)) post(r, () -> r.valueListener.onDataChange(now));
            r.last = now;
        }
    }

    private void childEvents(Registration r, DataSnapshot before, DataSnapshot after) {
        ChildEventListener l = r.childListener;
        List<String> oldKeys = before.childKeys();
        List<String> newKeys = after.childKeys();
        for (String k : oldKeys) {
            if (!newKeys.contains(k)) {
                DataSnapshot gone = child(before, k);
                post(r, () -> l.onChildRemoved(gone));
            }
        }
        for (int i = 0; i < newKeys.size(); i++) {
            String k = newKeys.get(i);
            if (oldKeys.contains(k)) continue;
            DataSnapshot added = child(after, k);
            String prev = i == 0 ? null : newKeys.get(i - 1);
            post(r, () -> l.onChildAdded(added, prev));
        }
        List<String> commonOld = new ArrayList<>(oldKeys);
        commonOld.retainAll(newKeys);
        List<String> commonNew = new ArrayList<>(newKeys);
        commonNew.retainAll(oldKeys);
        for (int i = 0; i < commonNew.size(); i++) {
            String k = commonNew.get(i);
            int j = commonOld.indexOf(k);
            String prevNew = i == 0 ? null : commonNew.get(i - 1);
            String prevOld = j == 0 ? null : commonOld.get(j - 1);
            if (!Objects.equals(prevNew, prevOld)) {
                DataSnapshot moved = child(after, k);
                String prev = previous(newKeys, k);
                post(r, () -> l.onChildMoved(moved, prev));
            }
        }
        for (String k : commonNew) {
            DataSnapshot changed = child(after, k);
            if (!Objects.equals(child(before, k).node(), changed.node())) {
                String prev = previous(newKeys, k);
                post(r, () -> l.onChildChanged(changed, prev));
            }
        }
    }

    private static String previous(List<String> keys, String key) {
        int i = keys.indexOf(key);
        return i <= 0 ? null : keys.get(i - 1);
    }

    private static DataSnapshot child(DataSnapshot parent, String key) {
        Object node = parent.node() instanceof Map ? ((Map<?, ?>) parent.node()).get(key) : null;
        return new DataSnapshot(key, node, null);
    }

    /** Runs an event on the main Looper, unless its listener was removed in the meantime. */
    private void post(Registration r, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(r)) return;
            }
            event.run();
        });
    }

    private static Task<Void> completed() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Completes on the next main-Looper turn, after the listener events already posted; a
        // Firebase write Task completes only when the server acknowledges it.
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
