package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This concrete class is part of the database-specific branch of the factory hierarchy for generating database-specific
 * work units and stores. It is used when working on Oracle 10g and 11g databases.
 */
@Component
@Scope("prototype")
public class Oracle10g11gDatabaseObjectFactory extends OracleDatabaseObjectFactory
{
    private static final NALogger logger = NALogger.getLogger(Oracle10g11gDatabaseObjectFactory.class);

    /**
     * For 10g and 11g the whole database is placed in backup mode with a single command.
     */
    @Override
    protected HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        return new Oracle10g11gHotDatabaseBackupWorkUnit(database);
    }

    @Override
    protected void refreshLastOpenIncarnationNumber(DatabaseInstanceContainer database)
    {
        // Reads LAST_OPEN_INCARNATION# from V$DATABASE through an instance that is at least
        // mounted.
        database.setLastOpenIncarnationNumber(getMountedOrAboveInstance().getJDBCTemplate().queryForLong(
                "SELECT LAST_OPEN_INCARNATION# FROM V$DATABASE", new Object[0]));
    }

}
