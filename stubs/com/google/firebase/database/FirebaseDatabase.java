/* Stand-in for Firebase Realtime Database, which no registry here serves: a small working database
 * in memory, one tree shared by the process, with no server. Only the members project code calls. */
package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Calls the listener at once on the caller's thread. The real Firebase client delivers its
     * first onDataChange later, posted to the main thread.
     */
    void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        listener.onDataChange(snapshot(path));
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    /** Stores value (a Map for a subtree, null to remove) and tells the listeners whose node changed. */
    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        List<String> names = names(path);
        Map<String, Object> node = root;
        for (String name : names.subList(0, names.size() - 1)) {
            if (!(node.get(name) instanceof Map)) {
                node.put(name, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(name);
        }
        String last = names.get(names.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, copy(value));
        }
        // Listeners are told synchronously before set returns, unlike the real client, which
        // raises change events asynchronously.
        for (Map.Entry<String, ValueEventListener> listener : new ArrayList<>(listeners)) {
            String at = listener.getKey();
            if (at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                listener.getValue().onDataChange(snapshot(at));
            }
        }
    }

    private DataSnapshot snapshot(String path) {
        List<String> names = names(path);
        Object node = root;
        for (String name : names) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return new DataSnapshot(names.get(names.size() - 1), copy(node));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(entry.getKey().toString(), copy(entry.getValue()));
        }
        return copy;
    }

    private static List<String> names(String path) {
        List<String> names = new ArrayList<>(Arrays.asList(path.split("/")));
        names.removeIf(String::isEmpty);
        return names;
    }
}
