package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.net.InetAddress;

/**
 * Container to store SnapManagerResult along with the server address that returned result.
 * 
 */
public class RemoteResult<T extends SnapManagerResult> {

	private T snapManagerResult;
	private InetAddress serverAddress;

	/**
	 * run() asserts the result is non-null before building one of these, so getOperationId()
	 * always has a result to delegate to for instances from run().
	 */
	public RemoteResult(final T snapManagerResult, final InetAddress serverAddress) {
		this.snapManagerResult = snapManagerResult;
		this.serverAddress = serverAddress;
	}

	public OperationId getOperationId() {
		return snapManagerResult.getOperationId();
	}

	/*
	 * Obtain the server (that is, or was) responsible for handling this operation.
	 */
	public InetAddress getServerAddress() {
		return serverAddress;
	}

	public T getSnapManagerResult() {
		return snapManagerResult;
	}

}
