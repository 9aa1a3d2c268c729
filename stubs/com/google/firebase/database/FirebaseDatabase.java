/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), a server no registry
 * here serves: a small working replacement that keeps the tree in memory. Whole numbers are
 * stored as Long, strings as they are, other objects as a Map of their non-null fields; children
 * sort by key, and push() keys sort in push order. A value listener gets the current value on the main thread once
 * added and again on every change at or below its node until it is removed; a single-value listener gets it once.
 * reset() drops the tree and the listeners (call it between tests).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    String pushKey() {
        return String.format("-%019d", ++pushCount);
    }

    void addListener(String path, ValueEventListener listener, boolean keep) {
        if (keep) listeners.add(new SimpleEntry<>(path, listener));
        post(listener, get(root, path));
    }

    void removeListener(String path, ValueEventListener listener) {
        listeners.remove(new SimpleEntry<>(path, listener));
    }

    void set(String path, Object value) {
        Object old = root;
        root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, toTree(value));
        for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
            Object now = get(root, entry.getKey());
            if (!Objects.equals(get(old, entry.getKey()), now)) post(entry.getValue(), now);
        }
    }

    private static void post(ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }

    private static Object get(Object node, String path) {
        if (!path.isEmpty()) {
            for (String key : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Copies the maps along the path, so values handed out earlier never change. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    private static Object toTree(Object value) {
        if (value instanceof Integer) return ((Integer) value).longValue();
        if (value == null || value instanceof Long || value instanceof String) return value;
        Map<String, Object> map = new TreeMap<>();
        try {
            for (Field field : value.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object child = toTree(field.get(value));
                if (child != null) map.put(field.getName(), child);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return map.isEmpty() ? null : map;
    }
}
