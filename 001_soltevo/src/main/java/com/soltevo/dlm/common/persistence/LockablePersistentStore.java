/*
 * A persistent store that callers lock, read while locked, write, clear and close.
 */
package com.soltevo.dlm.common.persistence;

public interface LockablePersistentStore<T> extends PersistentStore<T> {

    public void lock();

    public void unlock();

    public void write(T t);

    public T lockAndRead();

    public void clear();

    public boolean isLocked();

    public void close();
}
