package com.soltevo.common.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Creates remote objects in the JVM it lives in and hands out their stubs.
 */
public interface RemoteObjectFactory extends Remote
{
    /**
     * Creates an object of the class with the constructor taking the arguments; the arguments go
     * over the wire, so they must be serializable.
     *
     * @return the stub of the created object
     */
    Remote newRemoteObject(Class<? extends Remote> remoteObjectClass, Object... constructorArgs) throws RemoteException;
}
