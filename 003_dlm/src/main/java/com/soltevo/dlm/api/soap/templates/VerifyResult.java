/*
 * Result type with no fields of its own; the constructor forwards code, id, errorString and
 * logMessages unchanged to SMOResult.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

public class VerifyResult extends SMOResult {

    public VerifyResult() {
    }

    public VerifyResult(int code, OperationId id, String errorString, LogMessage[] logMessages) {
        super(code, id, errorString, logMessages);
    }

}
