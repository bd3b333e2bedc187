package com.soltevo.oracle.common;

import com.soltevo.oracle.platform.OracleErrorCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Raised when Oracle, or one of the Oracle home tools, reports an error. Carries the Oracle error
 * codes found (ORA-, RMAN-, PRK-...), so callers can react to particular codes.
 */
public class OracleException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();

	public OracleException(String message) {
		super(message);
	}

	/**
	 * Keeps the codes of the cause when it is an OracleException or an SQLException.
	 */
	public OracleException(String message, Throwable cause) {
		super(message, cause);
		if (cause instanceof OracleException) {
			errorCodes.addAll(((OracleException) cause).getErrorCodes());
		} else if (cause instanceof SQLException) {
			errorCodes.addAll(OracleErrorCode.getOracleErrorCodes((SQLException) cause));
		}
	}

	public OracleException(String message, List<OracleErrorCode> errorCodes) {
		super(message);
		if (errorCodes != null) {
			this.errorCodes.addAll(errorCodes);
		}
	}

	public OracleException(String message, List<OracleErrorCode> errorCodes, Throwable cause) {
		super(message, cause);
		if (errorCodes != null) {
			this.errorCodes.addAll(errorCodes);
		}
	}

	public OracleException(String message, OracleErrorCode errorCode) {
		super(message);
		errorCodes.add(errorCode);
	}

	/**
	 * The codes found; empty, never null.
	 */
	public List<OracleErrorCode> getErrorCodes() {
		return Collections.unmodifiableList(errorCodes);
	}
}
