package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This concrete class is part of the database-specific branch of the factory hierarchy for generating database-specific
 * work units and stores. It is used when working on Oracle 9i databases.
 */
@Component
@Scope("prototype")
public class Oracle9iDatabaseObjectFactory extends OracleDatabaseObjectFactory
{

    private static final NALogger logger = NALogger.getLogger(Oracle9iDatabaseObjectFactory.class);

    /**
     * For 9i, each tablespace is placed in backup mode by its own child work unit.
     */
    @Override
    protected HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        return new Oracle9iHotDatabaseBackupWorkUnit(database);
    }

    /**
     * The container's last open incarnation number is left unchanged.
     */
    @Override
    protected void refreshLastOpenIncarnationNumber(DatabaseInstanceContainer databaseInstanceContainer)
    {
        // Nothing to do for 9i databases
    }

}
