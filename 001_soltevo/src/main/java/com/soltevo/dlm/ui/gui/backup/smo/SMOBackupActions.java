/*
 * Keeps one shared instance of this BackupActions subclass, created when the class loads; the
 * private constructor stops other code from making more.
 */
package com.soltevo.dlm.ui.gui.backup.smo;

import com.soltevo.dlm.ui.gui.backup.BackupActions;

public class SMOBackupActions extends BackupActions  {
    private static SMOBackupActions instance = new SMOBackupActions();

    private SMOBackupActions() {
    }

    /**
     * @return The instance.
     */
    public static synchronized SMOBackupActions getInstance() {
        if (instance == null) {
            instance = new SMOBackupActions();
        }
        return instance;
    }
}
