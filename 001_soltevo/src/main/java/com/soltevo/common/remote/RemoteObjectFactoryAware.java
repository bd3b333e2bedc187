package com.soltevo.common.remote;

/**
 * A remote object created by a {@link RemoteObjectFactory} that ends the JVM it lives in when it
 * is done: the factory gives it the runnable to run then.
 */
public interface RemoteObjectFactoryAware
{
    void setDestroyRunnable(Runnable runnable);
}
