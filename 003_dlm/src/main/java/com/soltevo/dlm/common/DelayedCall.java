package com.soltevo.dlm.common;

/**
 * Delays execution of an expected "next" call until needed. Note that call()
 * will cause a call into doCall() only the *first* time it yields a non-null
 * result, as it caches the results. Subsequent calls will simply return the
 * cached result returned from doCall().
 * <p/>
 * The class is abstract as a subclass will have to provide an implementation
 * for doCall() to return some meaningful response of its own choice.
 *
 */
public abstract class DelayedCall {
    private Object callResult;

    protected abstract Object doCall();

    public final Object call() {
        // A null result is not cached, so doCall() runs again on each call until it returns
        // non-null.
        if (callResult == null)
            callResult = doCall();
        return callResult;
    }
}
