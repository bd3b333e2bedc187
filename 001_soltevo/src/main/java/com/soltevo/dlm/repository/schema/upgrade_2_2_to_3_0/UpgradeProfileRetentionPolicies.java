/*
 * Fills the destination RETENTIONPOLICY table from the origin PROFILEVERSION table.
 * findProfileVersions reads each profile version's id and stored backupsToRetain. update then
 * inserts one row per profile version and per retention class from valuesNotUnlimited, taking
 * duration and count from the RetentionPolicyUtils defaults. All rows go through one
 * PreparedStatement, which is closed in finally. Any SQLException becomes a RepositoryException.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.process.operation.RetentionPolicyUtils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.profile.RetentionPolicy;
import com.soltevo.dlm.repository.schema.CustomUpdater;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the default retention policies for every profile version. For the
 * daily retention class, the profile's previously configured backup count is
 * used when it is larger than the default.
 */
public class UpgradeProfileRetentionPolicies extends CustomUpdater {

    @Override
    protected void update(final Integer originalVersion) {
        try {
            Map<String, Integer> profileVersions = findProfileVersions();
            RetentionPolicyUtils retentionPolicyDefaults = RetentionPolicyUtils.getInstance();

            String sql = "INSERT INTO " + destPrefix + "RETENTIONPOLICY" +
                " (id, class, profileVersion, retentionClass, backupsToRetain, duration) VALUES (?, ?, ?, ?, ?, ?)";
            PreparedStatement insert = connection.prepareStatement(sql);
            try {
            for (Map.Entry<String, Integer> profileVersion : profileVersions.entrySet()) {
                for (RetentionClass retentionClass : RetentionClass.valuesNotUnlimited()) {
                    int duration = retentionPolicyDefaults.getDefaultDuration(retentionClass);
                    int count;
                    // A null stored count keeps the default. For example, with a daily default of
                    // 7, a stored 10 gives 10 and a stored 3 gives 7.
                    if (RetentionClass.DAILY.equals(retentionClass) && profileVersion.getValue() != null) {
                        count = Math.max(retentionPolicyDefaults.getDefaultCount(retentionClass), profileVersion.getValue());
                    } else {
                        count = retentionPolicyDefaults.getDefaultCount(retentionClass);
                    }
                    // The id is the profile version id plus the class ordinal, for example "P1_0",
                    // so each pair gets its own id. Reordering the enum constants would change the
                    // ids produced.
                    insert.setString(1, profileVersion.getKey() + "_" + retentionClass.ordinal());
                    insert.setString(2, RetentionPolicy.class.getName());
                    insert.setString(3, profileVersion.getKey());
                    insert.setString(4, retentionClass.name());
                    insert.setInt(5, count);
                    insert.setInt(6, duration);
                    insert.executeUpdate();
                }
            }
            } finally {
                insert.close();
            }

        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Maps each profile version id to its backupsToRetain, keeping null for a SQL NULL. getObject
     * with a Number cast accepts whatever numeric type the driver returns, such as BigDecimal,
     * where getInt would turn NULL into 0.
     */
    private Map<String, Integer> findProfileVersions() throws SQLException {
        Statement select = connection.createStatement();
        try {
        Map<String, Integer> profileVersions = new HashMap<String, Integer>();
        ResultSet result = select.executeQuery("SELECT id, backupsToRetain FROM " + originPrefix + "PROFILEVERSION");

        while (result.next()) {
            String id = result.getString("id");
            Object backupsToRetain = result.getObject("backupsToRetain");
            if (backupsToRetain == null) {
                profileVersions.put(id, null);
            } else {
                profileVersions.put(id, ((Number) backupsToRetain).intValue());
            }
        }
        result.close();
        return profileVersions;
        } finally {
            // Closing the statement also closes any result set it produced.
            select.close();
        }
    }
}
