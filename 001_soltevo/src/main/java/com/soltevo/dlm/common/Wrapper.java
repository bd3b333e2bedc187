package com.soltevo.dlm.common;

/**
 * Holds one value that can be replaced, e.g. to pass a result out of an anonymous class.
 * 
 * @param <T>
 *            the type of the value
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
}
