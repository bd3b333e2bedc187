package com.soltevo.common.util;

/**
 * Interface used to perform transformations on objects.
 */
public interface Transformer<S, T> {

    /**
     * Performs a transformation of the source type to the target type.
     *
     * @param source Object to transform
     * @return Transformed object
     */
    T transform(S source);
}
