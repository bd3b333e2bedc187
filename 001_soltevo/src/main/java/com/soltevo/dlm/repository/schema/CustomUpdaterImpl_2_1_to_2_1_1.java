/*
 * Upgrades from 2.1 to 2.1.1 by adding an isFree column to OPERATIONCYCLE if it is absent, then
 * setting it to 0 on BackupOperationCycle rows that have no value. Rows of other classes stay
 * NULL, and any SQLException becomes a RepositoryException.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;

import java.sql.SQLException;

class CustomUpdaterImpl_2_1_to_2_1_1 extends CustomUpdater {
    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void update(Integer originalVersion) {
        try {
            logger.internal("executing custom upgrade code from 2.1 to 2.1.1");

            // The column must exist before the following UPDATE refers to it.
            addColumnToTableIfMissing("isFree", "number(1,0)", originPrefix + "OPERATIONCYCLE");

            // --- OPERATIONCYCLE
            executeUpdateAndClose("UPDATE " + originPrefix + "OPERATIONCYCLE"
                    + " SET isfree = 0 WHERE class = 'BackupOperationCycle' AND isfree IS NULL");
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }
}
