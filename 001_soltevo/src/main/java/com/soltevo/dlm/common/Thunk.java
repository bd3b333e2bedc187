package com.soltevo.dlm.common;

import java.util.concurrent.Callable;

/**
 * Abstract class to aid lazy initialization of thunks (i.e. suspended computations).
 * <p/>
 * A thunk implementation only needs to implement the protected doCall() method; call() invokes it
 * and caches a non-null result for later calls.
 */
public abstract class Thunk<T> implements Callable<T> {

    private T callResult;

    /**
     * Implements Callable's call() and prevents subclasses from overriding.
     */
    public final T call() {
        if ( callResult == null ) {
            callResult = doCall();
        }
        return callResult;
    }

    protected abstract T doCall();
}
