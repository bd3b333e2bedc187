package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.rmi.RemoteException;

public class SynchOperationDispatcher<T extends SnapManagerResult> implements OperationDispatcher<T>{
	private OperationManager operationManager;
	/**
	 * Run by end() once the dispatched operable has completed; null if there is none.
	 */
	private ServerOperationRunner<?, ?> followerOperationRunner;
	public SynchOperationDispatcher(OperationManager operationManager){
		this.operationManager=operationManager;
	}
	public T dispatch(Operable<T> operable) throws RemoteException{
		T result=operable.execute();
		// Only single-shot results are submitted. Iterators and operation cycles are not.
		if (!operable.isIterator() && !operable.isOpCycle()){
			operationManager.submitResult(operable.getOperationId(),result);
		}
		return result;
	}
	public T dispatch(Operable<T> operable, ServerOperationRunner<?, ?> followerOperationRunner) throws RemoteException{
		// Set only when the operable completed, so a failed operable has no follower run.
		T result=dispatch(operable);
		this.followerOperationRunner=followerOperationRunner;
		return result;
	}
	public void end(Operable<T> operable) throws RemoteException{
		if (operable.getOperationId()!=null){
			// If unregister throws, operable.end() is never reached.
			operationManager.unregister(operable.getOperationId());
		}
		operable.end();
		if (followerOperationRunner!=null){
			ServerOperationRunner<?, ?> follower=followerOperationRunner;
			followerOperationRunner=null;
			follower.runOperation();
		}
	}
}
