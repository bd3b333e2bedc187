package com.soltevo.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A named, thread-safe store of objects by key. The name (e.g.
 * "com.soltevo.common.util:type=Cache,name=...") identifies the cache in log output.
 */
public class Cache<K, V> {

    private final String name;
    private final Map<K, V> entries = new HashMap<K, V>();

    public Cache(String name) {
        this.name = name;
    }

    /**
     * @return the object stored under the key, or null
     */
    public synchronized V get(K key) {
        return entries.get(key);
    }

    /**
     * Stores the object under the key, replacing any object stored under it.
     */
    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }

    /**
     * @return the object that was stored under the key, or null
     */
    public synchronized V remove(K key) {
        return entries.remove(key);
    }

    @Override
    public String toString() {
        return name;
    }
}
