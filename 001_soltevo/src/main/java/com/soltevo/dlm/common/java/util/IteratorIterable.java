package com.soltevo.dlm.common.java.util;

import java.util.Iterator;

/**
 * Lets an iterator be used in a for-each loop. The iterator is handed out once, so the loop can run
 * only once.
 */
public class IteratorIterable<T> implements Iterable<T> {

    private Iterator<? extends T> iterator;

    public IteratorIterable(Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }

    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
        if (iterator == null) {
            throw new IllegalStateException("The iterator has already been used");
        }
        // Elements are only read through the iterator, so a subtype's iterator serves as is.
        Iterator<T> result = (Iterator<T>) iterator;
        iterator = null;
        return result;
    }
}
