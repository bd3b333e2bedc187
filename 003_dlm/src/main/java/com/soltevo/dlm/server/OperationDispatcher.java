/*
 * Runs an Operable and returns its result; end releases it when the dispatcher owns cleanup.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.SMOResult;

import java.rmi.RemoteException;

public interface OperationDispatcher<T extends SMOResult>
{
    public T dispatch( Operable<T> operable ) throws RemoteException;
    public void end( Operable<T> operable ) throws RemoteException;
}
