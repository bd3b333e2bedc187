/*
 * Holds the recovery choices passed to restore: flags for all logs, no logs and using a backup
 * control file, plus an until string, each set through a setter tagged with its CliParameter
 * option. No setter has validators, and the class keeps no rule tying the values together, so
 * allLogs, noLogs and until can all be set at once.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.common.cli.CliParameter;

public class RecoveryType {

    private boolean isAllLogs;

    /**
     * Kept as a raw string, with no parsing or format check here.
     */
    private String until;

    private boolean isNoLogs;

    private boolean isUsingBackupControlfile;

    public boolean isAllLogs() {
        return isAllLogs;
    }

    @CliParameter(option = "alllogs")
    public void setAllLogs(boolean isAllLogs) {
        this.isAllLogs = isAllLogs;
    }

    public boolean isNoLogs() {
        return isNoLogs;
    }

    @CliParameter(option = "nologs")
    public void setNoLogs(boolean isNoLogs) {
        this.isNoLogs = isNoLogs;
    }

    public boolean isUsingBackupControlfile() {
        return isUsingBackupControlfile;
    }

    @CliParameter(option = "using_backup_controlfile")
    public void setUsingBackupControlfile(boolean isUsingBackupControlfile) {
        this.isUsingBackupControlfile = isUsingBackupControlfile;
    }

    public String getUntil() {
        return until;
    }

    @CliParameter(option = "until")
    public void setUntil(String until) {
        this.until = until;
    }

}
