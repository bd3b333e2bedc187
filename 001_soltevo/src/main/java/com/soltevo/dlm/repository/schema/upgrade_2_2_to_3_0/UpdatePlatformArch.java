package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * From 3.0 on, databases record their platform and architecture in lower case, as the operating system reports them
 * (e.g. "linux", "amd64"); the values recorded before are brought to that form.
 */
public class UpdatePlatformArch extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + destPrefix + "CONTAINER SET PLATFORM = LOWER(PLATFORM), PLATFORMARCH = LOWER(PLATFORMARCH)"
                + " WHERE CLASS = 'DatabaseInstanceContainer'");
    }
}
