package com.soltevo.common.util;

/**
 * Holds one object, so that it can be handed around (e.g. as a bean of a scope) and replaced.
 */
public class Wrapper<T> {

    private T wrapped;

    public Wrapper() {
    }

    public Wrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public T getWrapped() {
        return wrapped;
    }

    public void setWrapped(T wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public String toString() {
        return "Wrapper(" + wrapped + ")";
    }
}
