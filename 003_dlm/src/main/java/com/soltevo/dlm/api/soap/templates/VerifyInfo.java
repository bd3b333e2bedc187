/*
 * Records one verification run: its operation id and status, start and end dates, a status string
 * and the verification output text. Every getter returns what its setter stored, and fields stay
 * null until set. The Date values are held by reference, so changing a returned Date changes this
 * record.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;

import java.util.Date;

public class VerifyInfo {

    private OperationId operationId;

    private OperationStatus operationStatus;

    private Date startDate;

    private Date endDate;

    private String verifyStatus;

    /**
     * No code here derives verifyStatus from verifyOutput or keeps the two in step; a caller sets
     * each one separately.
     */
    private String verifyOutput;

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public OperationId getOperationId() {
        return operationId;
    }

    public void setOperationId(OperationId operationId) {
        this.operationId = operationId;
    }

    public OperationStatus getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(OperationStatus operationStatus) {
        this.operationStatus = operationStatus;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getVerifyOutput() {
        return verifyOutput;
    }

    public void setVerifyOutput(String verifyOutput) {
        this.verifyOutput = verifyOutput;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
