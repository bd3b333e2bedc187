package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * Gives the backups made before 3.0 a retention class: a backup that was retained forever becomes UNLIMITED, every
 * other one DAILY, the class that takes over the profile's old backup count (see UpgradeProfileRetentionPolicies).
 */
public class UpgradeBackupRetentionClasses extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + destPrefix + "OPERATIONCYCLE oc SET RETENTIONCLASS ="
                + " (SELECT CASE WHEN o.RETAINFOREVER = 1 THEN ? ELSE ? END"
                + " FROM " + originPrefix + "OPERATIONCYCLE o WHERE o.ID = oc.ID)"
                + " WHERE oc.CLASS = 'BackupOperationCycle' AND oc.RETENTIONCLASS IS NULL",
                RetentionClass.UNLIMITED.name(), RetentionClass.DAILY.name());
    }
}
