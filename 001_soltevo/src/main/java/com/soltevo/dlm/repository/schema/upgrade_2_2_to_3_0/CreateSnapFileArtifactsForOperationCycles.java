package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.schema.CustomUpdater;

import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedSingleColumnRowMapper;

/**
 * Builds the storage artifacts (snap points, connections) that 3.0 keeps for each successful backup, clone and mount
 * from the host and storage records of SnapManager 2.2. Backups go first, since clones and mounts refer to what they
 * were made from. Only operations whose host was recorded are upgraded.
 */
public class CreateSnapFileArtifactsForOperationCycles extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        for (String id : findOperationCycles("BackupOperationCycle", null)) {
            new BackupOperationCycleSnapFileUpgrader(jdbcTemplate, id, connectMappingsSerializer, originPrefix, destPrefix)
                    .execute();
        }
        for (String id : findOperationCycles("CloneOperationCycle", null)) {
            new CloneOperationCycleSnapFileUpgrader(jdbcTemplate, id, originPrefix, destPrefix).execute();
        }
        for (String id : findOperationCycles("ManageOperationCycle", ManageOperationType.MOUNT.getEnumCode())) {
            new ManageMountOperationCycleSnapFileUpgrader(jdbcTemplate, id, originPrefix, destPrefix).execute();
        }
    }

    /**
     * @return the ids of the successful operation cycles of the class (and manage operation type, if not null)
     *         that were copied into the new tables and have a host with a recorded platform
     */
    private List<String> findOperationCycles(String cycleClass, String manageOperationType) {
        String sql = "SELECT oc.ID FROM " + destPrefix + "OPERATIONCYCLE oc WHERE oc.CLASS = ? AND oc.STATUS = ?"
                + " AND EXISTS (SELECT h.ID FROM " + originPrefix + "HOST h WHERE h.FORCYCLE = oc.ID AND h.PLATFORM IS NOT NULL)";
        ParameterizedSingleColumnRowMapper<String> idMapper = ParameterizedSingleColumnRowMapper.newInstance(String.class);
        if (manageOperationType == null) {
            return jdbcTemplate.query(sql, idMapper, cycleClass, OperationCycleStatus.SUCCESS.getEnumCode());
        }
        return jdbcTemplate.query(sql + " AND oc.MANAGEOPERATIONTYPE = ?", idMapper, cycleClass,
                OperationCycleStatus.SUCCESS.getEnumCode(), manageOperationType);
    }
}
