/*
 * Unchecked exception for failed commands. Depending on the constructor, it carries the
 * SnapManagerResult or OperationStatusResult whose error string becomes its message. A flag for
 * connection failures is either passed in explicitly or derived from a wrapped cause.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.net.ConnectException;

import org.apache.commons.lang.exception.ExceptionUtils;

public class SmoException extends RuntimeException
{
	private SnapManagerResult smoResult;

	private OperationStatusResult operationStatus;
	
	private boolean causedByConnectException;

	
	public SmoException(SnapManagerResult smoResult)
	{
		super(smoResult.getErrorString());
		this.smoResult = smoResult;
	}
	
	
	public SmoException(OperationStatusResult operationStatus)
	{
		// The message is read from the target operation's result, so that result must be non-null.
		super(operationStatus.getTargetOperationResult().getErrorString());
		this.operationStatus = operationStatus;
	}
	
	
	public SmoException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	
	public SmoException(String message)
	{
		super(message);
	}
	
	
	public SmoException(String message, boolean causedByConnectException)
	{
		this(message);
		this.causedByConnectException = causedByConnectException;
	}
	
	
	public SmoException(Throwable cause)
	{
		super(cause);
		
		Throwable rootCause = ExceptionUtils.getRootCause(cause);
		// When getRootCause finds no deeper cause, the cause itself is tested, so a
		// ConnectException wrapped directly still sets the flag.
		if ((rootCause != null ? rootCause : cause) instanceof ConnectException)
		{
			this.causedByConnectException = true;
		}
	}
	
	
	public SnapManagerResult getSmoResult()
	{
		return smoResult;
	}
	
	
	public OperationStatusResult getOperationStatus()
	{
		return operationStatus;
	}


	public boolean isCausedByConnectException()
	{
		return causedByConnectException;
	}
}
