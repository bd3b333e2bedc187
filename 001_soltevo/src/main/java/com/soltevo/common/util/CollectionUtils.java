package com.soltevo.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers for collections and maps. New collections returned are modifiable and independent
 * of the arguments.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * @return true for null or an empty collection
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * @return true for null or an empty map
     */
    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * The toString() of the elements, separated by ", ".
     */
    public static String collectionToString(Collection<?> c) {
        return collectionToString(c, ", ");
    }

    /**
     * The toString() of the elements (null as "null"), separated by the delimiter.
     */
    public static String collectionToString(Collection<?> c, String delimiter) {
        return collectionToString(c, delimiter, "", "");
    }

    /**
     * The toString() of the elements (null as "null"), each between the prefix and the suffix,
     * separated by the delimiter: ("a", "b"), ",", "'", "'" gives 'a','b'.
     */
    public static String collectionToString(Collection<?> c, String delimiter, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<?> i = c.iterator(); i.hasNext();) {
            sb.append(prefix).append(i.next()).append(suffix);
            if (i.hasNext()) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * Adds the transform of each element of the source to the target.
     * @return the target
     */
    public static <R, S, T extends Collection<S>> T transform(Collection<? extends R> source, T target,
            Transformer<R, ? extends S> transformer) {
        for (R r : source) {
            target.add(transformer.transform(r));
        }
        return target;
    }

    /**
     * @return a map of the transformed keys to the transformed values of the map
     */
    public static <K1, V1, K2, V2> Map<K2, V2> transform(Map<? extends K1, ? extends V1> map,
            Transformer<K1, ? extends K2> keyTransformer, Transformer<V1, ? extends V2> valueTransformer) {
        Map<K2, V2> result = new HashMap<K2, V2>();
        for (Map.Entry<? extends K1, ? extends V1> entry : map.entrySet()) {
            result.put(keyTransformer.transform(entry.getKey()), valueTransformer.transform(entry.getValue()));
        }
        return result;
    }

    /**
     * @return a map of each element of the keys to its transform
     */
    public static <K, V> Map<K, V> map(Collection<? extends K> keys, Transformer<K, ? extends V> transformer) {
        Map<K, V> result = new HashMap<K, V>();
        for (K k : keys) {
            result.put(k, transformer.transform(k));
        }
        return result;
    }

    /**
     * @return a map of the transform of each element to the element; of elements with the same
     *         transform, the last one is kept
     */
    public static <K, V> Map<K, V> index(Collection<? extends V> values, Transformer<V, ? extends K> transformer) {
        Map<K, V> result = new HashMap<K, V>();
        for (V v : values) {
            result.put(transformer.transform(v), v);
        }
        return result;
    }

    /**
     * @return a map of each value of the map to the set of keys mapped to it
     */
    public static <K, V> Map<V, Set<K>> reverse(Map<K, V> map) {
        Map<V, Set<K>> result = new HashMap<V, Set<K>>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            Set<K> keys = result.get(entry.getValue());
            if (keys == null) {
                keys = new HashSet<K>();
                result.put(entry.getValue(), keys);
            }
            keys.add(entry.getKey());
        }
        return result;
    }

    /**
     * @return the distinct elements, in the order first met
     */
    public static <E> Set<E> dedupe(Collection<? extends E> c) {
        return new LinkedHashSet<E>(c);
    }

    /**
     * @return the distinct elements of all the collections
     */
    public static <E> Set<E> flatten(Collection<? extends Collection<? extends E>> collections) {
        Set<E> result = new LinkedHashSet<E>();
        for (Collection<? extends E> c : collections) {
            result.addAll(c);
        }
        return result;
    }

    /**
     * @return the elements of the first set that the second set contains
     */
    public static <E> Set<E> intersect(Set<? extends E> s1, Set<? extends E> s2) {
        Set<E> result = new LinkedHashSet<E>();
        for (E e : s1) {
            if (s2.contains(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * @return all the elements of the collections, in order, duplicates included
     */
    public static <E> List<E> union(Collection<? extends E> c1, Collection<? extends E> c2) {
        List<E> result = new ArrayList<E>(c1);
        result.addAll(c2);
        return result;
    }

    /**
     * @return the only element of the collection
     * @throws IllegalArgumentException if the collection does not have exactly one element
     */
    public static <E> E getSingleMember(Collection<E> c) {
        if (c == null || c.size() != 1) {
            throw new IllegalArgumentException("Expected exactly one element, got " + (c == null ? "null" : c.toString()));
        }
        return c.iterator().next();
    }
}
