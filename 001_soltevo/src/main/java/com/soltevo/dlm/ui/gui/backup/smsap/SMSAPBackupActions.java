/*
 * Keeps one shared instance of this BackupActions subclass, created when the class loads; the
 * private constructor stops other code from making further instances.
 */
package com.soltevo.dlm.ui.gui.backup.smsap;

import com.soltevo.dlm.ui.gui.backup.BackupActions;

public class SMSAPBackupActions extends BackupActions {
    private static SMSAPBackupActions instance = new SMSAPBackupActions();

    private SMSAPBackupActions() {
    }

    /**
     * @return The instance.
     */
    public static synchronized SMSAPBackupActions getInstance() {
        if (instance == null) {
            instance = new SMSAPBackupActions();
        }
        return instance;
    }
}
