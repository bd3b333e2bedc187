package com.soltevo.dlm.api.soap.templates;

public class BackupListResult extends ListResult {

    private BackupInfo[] backups;

    public BackupListResult() {
    }

    /**
     * Argument order differs from the parent: errorString comes before id here, while super takes
     * id first.
     */
    public BackupListResult(int errorCode, String errorString, OperationId id, BackupInfo[] backups, boolean isMore, LogMessage[] logArray) {
        super(errorCode, id, errorString, isMore, logArray);
        this.backups = backups;
    }

    public BackupInfo[] getBackups() {
        return backups;
    }

    public void setBackups(BackupInfo[] backups) {
        this.backups = backups;
    }

}
