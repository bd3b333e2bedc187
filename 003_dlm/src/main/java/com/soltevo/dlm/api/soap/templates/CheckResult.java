/*
 * Result of the check call that adds no fields; its constructor hands all four arguments unchanged
 * to SMOResult.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

public class CheckResult extends SMOResult {

    public CheckResult() {

    }

    public CheckResult(int code, OperationId id, String errorString, LogMessage[] logMessages) {
        super(code, id, errorString, logMessages);
    }

}
