package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * The file containers SnapManager 2.2 recorded for clones may lack a canonical path. The upgrade to 3.0 builds the
 * files of each clone from its canonical path, so a missing one is set to the container's name, as the 2.0 upgrade
 * did for all containers. Runs on the tables being upgraded from.
 */
public class FixCanonicalPathForClonedFileContainers extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
        jdbcTemplate.update("UPDATE " + originPrefix + "CONTAINER SET CANONICALPATH = NAME"
                + " WHERE CANONICALPATH IS NULL AND ID IN (SELECT c.ID FROM " + originPrefix + "CONTAINER c"
                + " START WITH EXISTS (SELECT o.ID FROM " + originPrefix + "OPERATIONCYCLE o"
                + " WHERE o.ID = c.FORCYCLE AND o.CLASS = 'CloneOperationCycle')"
                + " CONNECT BY PRIOR c.ID = c.PARENT)");
    }
}
