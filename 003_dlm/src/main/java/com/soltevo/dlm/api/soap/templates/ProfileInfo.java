/*
 * Returns a profile's settings together with the error code, error string, operation id and log
 * messages it inherits from SMOResult, so one object carries both the outcome and the data of
 * profileShow. It groups three DatabaseConnectionInfo values for the repository, target and ASM
 * databases, one RMANConnectionInfo, the OS account name and the retention count. All of these are
 * plain getters and setters with no validation.
 */
package com.soltevo.dlm.api.soap.templates;

public class ProfileInfo extends SMOResult {

    private String profileName;

    /**
     * Integer, so it can be null when no count was set, whereas SMO's profileCreate and
     * profileUpdate take backupsToRetain as a primitive int.
     */
    private Integer backupsToRetain;

    private DatabaseConnectionInfo repositoryInfo;

    private DatabaseConnectionInfo targetDbInfo;

    private DatabaseConnectionInfo asmDbInfo;

    private RMANConnectionInfo rmanInfo;

    private String oracleOsAccount;

    public DatabaseConnectionInfo getAsmDbInfo() {
        return asmDbInfo;
    }

    public void setAsmDbInfo(DatabaseConnectionInfo asmDbInfo) {
        this.asmDbInfo = asmDbInfo;
    }

    public String getOracleOsAccount() {
        return oracleOsAccount;
    }

    public void setOracleOsAccount(String oracleOsAccount) {
        this.oracleOsAccount = oracleOsAccount;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public DatabaseConnectionInfo getRepositoryInfo() {
        return repositoryInfo;
    }

    public void setRepositoryInfo(DatabaseConnectionInfo repositoryInfo) {
        this.repositoryInfo = repositoryInfo;
    }

    public RMANConnectionInfo getRmanInfo() {
        return rmanInfo;
    }

    public void setRmanInfo(RMANConnectionInfo rmanInfo) {
        this.rmanInfo = rmanInfo;
    }

    public DatabaseConnectionInfo getTargetDbInfo() {
        return targetDbInfo;
    }

    public void setTargetDbInfo(DatabaseConnectionInfo targetDbInfo) {
        this.targetDbInfo = targetDbInfo;
    }

    public Integer getBackupsToRetain() {
        return backupsToRetain;
    }

    public void setBackupsToRetain(Integer backupsToRetain) {
        this.backupsToRetain = backupsToRetain;
    }
}
