package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * Backups made before 3.0 were never protected to secondary storage: they get the protection state NOT_REQUESTED.
 */
public class SetBackupProtectionStates extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + destPrefix + "OPERATIONCYCLE SET PROTECTIONSTATE = ?"
                + " WHERE CLASS = 'BackupOperationCycle' AND PROTECTIONSTATE IS NULL",
                ProtectionState.NOT_REQUESTED.getEnumCode());
    }
}
