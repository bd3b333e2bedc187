package com.soltevo.oracle.platform.rman;

import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.util.List;

/**
 * Raised when RMAN reports errors. The message holds the RMAN error lines, e.g.
 * "RMAN-06015: error while looking up datafile copy name: /u01/x.dbf".
 */
public class RMANException extends OracleException {

	private static final long serialVersionUID = 1L;

	public RMANException(String message) {
		super(message);
	}

	public RMANException(String message, List<OracleErrorCode> errorCodes) {
		super(message, errorCodes);
	}
}
