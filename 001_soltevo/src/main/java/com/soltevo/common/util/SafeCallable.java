package com.soltevo.common.util;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} whose call() throws no checked exception.
 */
public interface SafeCallable<T> extends Callable<T> {

    T call();
}
