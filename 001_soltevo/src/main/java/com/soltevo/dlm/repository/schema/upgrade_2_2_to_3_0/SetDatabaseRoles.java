package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.oracle.database.DatabaseRole;

/**
 * Databases recorded before database roles were kept were primary databases: they get the role PRIMARY.
 */
public class SetDatabaseRoles extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + destPrefix + "CONTAINER SET ROLE = ?"
                + " WHERE CLASS = 'DatabaseInstanceContainer' AND ROLE IS NULL", DatabaseRole.PRIMARY.toString());
    }
}
