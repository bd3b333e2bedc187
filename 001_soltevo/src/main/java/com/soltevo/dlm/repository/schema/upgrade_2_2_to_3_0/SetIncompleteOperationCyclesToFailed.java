package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * SnapManager 2.2 marked operations that never finished as INCOMPLETE. 3.0 has no such status: they become FAILED.
 */
public class SetIncompleteOperationCyclesToFailed extends CustomUpdater {

    private static final String INCOMPLETE = "INCOMPLETE";

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + destPrefix + "OPERATIONCYCLE SET STATUS = ? WHERE STATUS = ?",
                OperationCycleStatus.FAILED.getEnumCode(), INCOMPLETE);
    }
}
