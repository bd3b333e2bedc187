/*
 * Supplies the Oracle 9i variant of the version-specific factory: it reports ORACLE_9I and creates
 * hot backup units that check online data files, then begin and end backup through one child unit
 * per tablespace.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.OracleVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

class Oracle9iDatabaseObjectFactory extends OracleDatabaseObjectFactory
{
    final private static SMOLogger logger = GlobalContext.getLogger( Oracle9iDatabaseObjectFactory.class );

    protected Oracle9iDatabaseObjectFactory()
    {
    }

    protected HotDatabaseBackupWorkUnit createHotDatabaseBackupWorkUnit( DatabaseInstanceContainer databaseInstanceContainer )
    {
        return new Oracle9iHotDatabaseBackupWorkUnit( databaseInstanceContainer );
    }

    protected OracleVersion getOracleVersion()
    {
        return OracleVersion.ORACLE_9I;
    }
}
