/*
 * Read access to a persisted value through read().
 */
package com.soltevo.dlm.common.persistence;

public interface PersistentStore<T> {

    public T read();
}
