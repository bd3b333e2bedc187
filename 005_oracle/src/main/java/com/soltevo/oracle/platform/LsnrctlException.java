package com.soltevo.oracle.platform;

import com.soltevo.oracle.common.OracleException;

import java.util.List;

/**
 * Raised when lsnrctl reports an error (TNS-nnnnn).
 */
public class LsnrctlException extends OracleException {

	private static final long serialVersionUID = 1L;

	public LsnrctlException(String message, List<OracleErrorCode> errorCodes) {
		super(message, errorCodes);
	}

	/**
	 * TNS-01101: no listener of that name is configured.
	 */
	public boolean isListenerNotFound() {
		return getErrorCodes().contains(OracleErrorCode.SERVICE_NOT_FOUND);
	}

	/**
	 * TNS-12541: the listener is not running.
	 */
	public boolean isListenerNotStarted() {
		return getErrorCodes().contains(OracleErrorCode.LISTENER_NOT_STARTED);
	}
}
