package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.HostFileContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.platform.rman.RMAN;
import com.soltevo.oracle.platform.rman.RMANCatalogable;
import com.soltevo.oracle.platform.rman.RMANCatalogableString;
import com.soltevo.oracle.platform.rman.RMANException;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.util.HashSet;
import java.util.Set;

import org.springframework.util.Assert;

public class UnregisterBackupWorkUnit extends DatabaseSessionWorkUnit
{
    /**
     * Logger
     */
    private static final NALogger logger = NALogger.getLogger( UnregisterBackupWorkUnit.class );

    /**
     * The RMAN interface
     */
    private RMAN rman;

    /**
     * The file set to unregister
     */
    private Set<FileContainer> fileSet;

    /**
     * Connectioninfo for the database
     */
    private ConnectionInfo connectionInfo;

    /**
     * Force the uncatalog
     */
    protected boolean isForced;

    /**
     * Constructor
     * @param rman The RMAN interface
     * @param fileSet File containers to unregister
     * @param connectionInfo Connectioninfo of the database
     * @param isForced If true, uncatalog failures are only logged
     */
    public UnregisterBackupWorkUnit( RMAN rman, Set<FileContainer> fileSet, ConnectionInfo connectionInfo, boolean isForced )
    {
        Assert.isTrue( !fileSet.isEmpty( ) );

        this.rman = rman;
        this.fileSet = fileSet;
        this.connectionInfo = connectionInfo;
        this.isForced = isForced;
    }

    @Override
    protected void processAbort( )
    {
    }

    @Override
    protected void processBegin( WorkUnit dependantOn )
    {
        Set<RMANCatalogable> rmanCatalogables = new HashSet<RMANCatalogable>( );
        for (FileContainer fileContainer : fileSet) {
            // FileContainers of the HostFileContainer type are not uncataloged here
            if (fileContainer instanceof HostFileContainer) {
              continue;
            }
            if (fileContainer.getType( ).isData( ) || fileContainer.getType( ).isBackupControl( )){
                String connectedPath = connectionInfo.getConnectedPath( fileContainer.getName( ) );
                RMANCatalogableString string = new RMANCatalogableString( connectedPath, fileContainer.getType( )
                    .toOracleFileType( ) );
                logger.internal( "Unregistering " + connectedPath + " with RMAN. Container type: "
                    + fileContainer.getType( ) );
                rmanCatalogables.add( string );
            }
        }

        try {
            rman.uncatalog( rmanCatalogables );
        } catch (RMANException rex) {
            // when forced, the exception is logged but ignored
            if (isForced) {
                logger.warn( MsgKey.SERVICES_VDI_PROBLEM_UNREGISTERING_FILES, rex, rex.getLocalizedMessage( ) );
            } else {
                throw rex;
            }
        }
    }

    @Override
    protected void processEnd( )
    {
    }
}
