package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

/**
 * This abstract class represents work units that prepare an entire database for an online backup. It is abstract because
 * there are different steps required for different versions of the Oracle database, which different database factories
 * will take care of instantiating.
 */
public abstract class HotDatabaseBackupWorkUnit extends HotBackupWorkUnit
{

    /**
     * The version-specific factories create the concrete subclasses through
     * createHotDatabaseBackupWorkUnit.
     */
    HotDatabaseBackupWorkUnit(DatabaseInstanceContainer database)
    {
        super(database);
    }

}
