package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.rmi.RemoteException;

/**
 * dispatch returns the caller's result; end finishes an operable the dispatcher has not ended.
 */
public interface OperationDispatcher<T extends SnapManagerResult> {
    public T dispatch(Operable<T> operable) throws RemoteException;

    /**
     * Dispatches the operable like {@link #dispatch(Operable)}; once it has completed without failure and has been
     * ended, the follower runner is run.
     */
    public T dispatch(Operable<T> operable, ServerOperationRunner<?, ?> followerOperationRunner) throws RemoteException;

    public void end(Operable<T> operable) throws RemoteException;
}
