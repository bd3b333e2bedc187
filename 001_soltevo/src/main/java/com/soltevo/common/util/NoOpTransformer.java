package com.soltevo.common.util;

/**
 * The transformer that gives back what it gets.
 */
public class NoOpTransformer<T> implements Transformer<T, T> {

    public T transform(T source) {
        return source;
    }
}
