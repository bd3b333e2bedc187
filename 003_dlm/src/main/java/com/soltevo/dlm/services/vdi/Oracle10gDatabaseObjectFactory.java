/*
 * Supplies the Oracle 10g variant of the version-specific factory: it reports ORACLE_10G as its
 * version and creates hot backup units that put the whole database into backup mode with one ALTER
 * DATABASE BEGIN BACKUP statement instead of one child unit per tablespace.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Oracle10gDatabaseObjectFactory is a factory to create work units for an Oracle10g database environment.
 */
class Oracle10gDatabaseObjectFactory extends OracleDatabaseObjectFactory
{
    final private static SMOLogger logger = GlobalContext.getLogger( Oracle10gDatabaseObjectFactory.class );

    protected Oracle10gDatabaseObjectFactory()
    {
    }

    protected HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit( DatabaseInstanceContainer databaseInstanceContainer )
    {
        return new Oracle10gHotDatabaseBackupWorkUnit( databaseInstanceContainer );
    }

    protected OracleVersion getOracleVersion()
    {
        return OracleVersion.ORACLE_10G;
    }
}
