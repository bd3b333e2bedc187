package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Expose basic information on the verify operation processed by SnapManager on
 * the dataset.
 * <ul>
 * <li>code: the exit code of the verify operation</li>
 * <li>operationId: the operation id</li>
 * <li>errorString: the error message of the verify operation if it is in
 * error</li>
 * </ul>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VerifyResult extends SnapManagerResult {

	/**
	 * Create a Default constructor
	 */
	public VerifyResult() {
	}

	/**
	 * Create a non-Default constructor
	 * 
	 * @param code
	 * @param logs
	 * @param operationId
	 * @param errorString
	 */
	public VerifyResult(int code, OperationId operationId,
			String errorString, List<LogMessage> logs) {
		// This constructor takes operationId second, ahead of errorString and logs, and passes
		// them on in the order the superclass expects.
		super(code, errorString, logs, operationId);
	}
}
