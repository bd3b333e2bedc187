package com.soltevo.oracle.platform.asmlib;

import com.soltevo.oracle.common.OracleException;

/**
 * Raised when an oracleasm command fails or reports something unexpected.
 */
public class ASMLibException extends OracleException {

	private static final long serialVersionUID = 1L;

	public ASMLibException(String message) {
		super(message);
	}
}
