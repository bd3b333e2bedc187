/*
 * Persistent string enumeration of how an operation cycle ended, with three constants plus an
 * integer code mapping used on the SOAP side; toSoapStatus and fromSoapStatus convert between the
 * two.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * @historyDataType
 */
public class OperationCycleStatus
		extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(OperationCycleStatus.class);

	// @formatter:off
	public static final OperationCycleStatus SUCCESS = new OperationCycleStatus( "SUCCESS", "SUCCESS");
	public static final OperationCycleStatus FAILED = new OperationCycleStatus( "FAILED", "FAILED");
	public static final OperationCycleStatus INCOMPLETE = new OperationCycleStatus( "INCOMPLETE", "INCOMPLETE");
	// @formatter:on

	public static final int SOAP_STATUS_SUCCESS = 0;
	public static final int SOAP_STATUS_FAILED = 1;
	/**
	 * No constant maps to this code in toSoapStatus; fromSoapStatus folds it into INCOMPLETE.
	 */
	public static final int SOAP_STATUS_RUNNING = 2;
	public static final int SOAP_STATUS_INCOMPLETE = 3;

	// @formatter:off
	public boolean isSuccess() { return equals(SUCCESS); }
	public boolean isFailed() { return equals(FAILED); }
	public boolean isIncomplete() { return equals(INCOMPLETE); }
	// @formatter:on

	/**
	 * Default constructor.
	 */
	public OperationCycleStatus() {
		;
	}

	/**
	 * Reflective constructor.
	 */
	public OperationCycleStatus(String name, String enumCode) {
		super(name, enumCode);
	}

	public static OperationCycleStatus fromString(String s) {
		return (OperationCycleStatus)PersistentStringEnum.fromString(s, OperationCycleStatus.class);
	}

	public int toSoapStatus() {
		int status;
		if (this.isSuccess()) {
			status = SOAP_STATUS_SUCCESS;
		} else if (this.isFailed()) {
			status = SOAP_STATUS_FAILED;
		} else if (this.isIncomplete()) {
			status = SOAP_STATUS_INCOMPLETE;
		} else {
			// Only reached for a status equal to none of the three constants; with assertions
			// disabled the result is -1.
			assert false;
			status = -1;
		}
		return status;
	}

	public static OperationCycleStatus fromSoapStatus(int soapStatus) {
		switch (soapStatus) {
		case SOAP_STATUS_SUCCESS:
			return SUCCESS;
		case SOAP_STATUS_FAILED:
			return FAILED;
		// RUNNING and INCOMPLETE share a branch, so fromSoapStatus(2).toSoapStatus() gives 3, not
		// 2.
		case SOAP_STATUS_RUNNING:
		case SOAP_STATUS_INCOMPLETE:
			return INCOMPLETE;
		default:
			// Any other code returns null when assertions are off.
			assert false : "Bad soap status int value";
			return null;
		}
	}
}
