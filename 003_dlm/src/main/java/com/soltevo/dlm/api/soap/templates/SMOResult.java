/*
 * Base result for the operations: an int error code, an error string, an OperationId and an array
 * of log messages, all settable and serializable. Subclasses such as CheckResult, VerifyResult,
 * CloneTemplateResult and ProfileInfo add either nothing or a few fields on top.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.io.Serializable;

public class SMOResult implements Serializable {

    private int errorCode;

    private String errorString;

    private OperationId operationId;

    private LogMessage[] logMessages;

    public SMOResult() {
    }

    /**
     * Takes code, id, errorString, then logMessages. This order differs from ListResult, which
     * takes errorString before a list of log messages and the operation id last.
     */
    public SMOResult(int code, OperationId id, String errorString, LogMessage[] logMessages) {
        this.errorCode = code;
        this.operationId = id;
        this.errorString = errorString;
        this.logMessages = logMessages;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public OperationId getOperationId() {
        return operationId;
    }

    public void setOperationId(OperationId operationId) {
        this.operationId = operationId;
    }

    public LogMessage[] getLogMessages() {
        return logMessages;
    }

    public void setLogMessages(LogMessage[] logMessages) {
        this.logMessages = logMessages;
    }

}
