/*
 * Holds the description of one backup as plain mutable state: the profile and operation that
 * produced it, its label, comment, start and end dates, RMAN tag and verification status, plus
 * nested database, host, filer, clone and verify details. Nothing is computed here. Each getter
 * returns exactly the reference or value its setter last stored, and a fresh instance has null
 * references and isMounted false until the setters run.
 */
package com.soltevo.dlm.api.soap.templates;

import java.util.Date;

public class BackupInfo {

    private String profileName;

    private OperationId operationId;

    private OperationStatus operationStatus;

    private String label;

    private String comment;

    private Date startDate;

    private Date endDate;

    private String rmanTag;

    private String verifyStatus;

    private DatabaseInfo databaseInfo;

    private HostInfo hostInfo;

    /**
     * Arrays are stored and returned as the same reference with no copy here, so changing an
     * element through a getter's result changes this object's state; a null array stays null.
     */
    private FilerInfo[] filerInfos;

    private CloneInfo[] cloneInfos;

    /**
     * Verify history for the backup, where each VerifyInfo carries its own operation id, status,
     * dates and output, separate from the single verifyStatus string above.
     */
    private VerifyInfo[] verifyInfos;

    /**
     * Primitive, so it reads false rather than null when never set; the setter is named
     * setMounted, dropping the field's is prefix.
     */
    private boolean isMounted;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public DatabaseInfo getDatabaseInfo() {
        return databaseInfo;
    }

    public void setDatabaseInfo(DatabaseInfo databaseInfo) {
        this.databaseInfo = databaseInfo;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public FilerInfo[] getFilerInfos() {
        return filerInfos;
    }

    public void setFilerInfos(FilerInfo[] filerInfo) {
        this.filerInfos = filerInfo;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getRmanTag() {
        return rmanTag;
    }

    public void setRmanTag(String rmanTag) {
        this.rmanTag = rmanTag;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public CloneInfo[] getCloneInfos() {
        return cloneInfos;
    }

    public void setCloneInfos(CloneInfo[] cloneInfos) {
        this.cloneInfos = cloneInfos;
    }

    public VerifyInfo[] getVerifyInfos() {
        return verifyInfos;
    }

    public void setVerifyInfos(VerifyInfo[] verifyInfos) {
        this.verifyInfos = verifyInfos;
    }

    public boolean isMounted() {
        return isMounted;
    }

    public void setMounted(boolean isMounted) {
        this.isMounted = isMounted;
    }
}
