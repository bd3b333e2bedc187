/*
 * Stores a connect-mappings XML string and a link to one backup operation cycle, and calls the
 * repository's autoCommit after each change. The repository must be set, through the constructor
 * or setRepository, before any setter or the cycle getter runs, since each of them calls
 * getRepository. When the repository allows balancing, changing the cycle also updates the cycle's
 * own reference to this container, so both sides of the link agree.
 */
package com.soltevo.dlm.repository.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;

public class ConnectMappingsContainer implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger( ConnectMappingsContainer.class );
    protected Repository repository;
    private BackupOperationCycle backupOperationCycle;
    private String connectMappingsXml;
    private String id;

    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return this.repository;
    }

    public void setRepository( Repository repository )
    {
        this.repository = repository;
    }

    public ConnectMappingsContainer()
    {
    }

    public ConnectMappingsContainer( Repository repository )
    {
        setRepository( repository );
    }

    /**
     * Before returning the cycle, passes it this container's repository if the cycle is itself a
     * repository object, so later calls on it reach the same repository.
     */
    public BackupOperationCycle getBackupOperationCycle()
    {
        if ( backupOperationCycle != null && backupOperationCycle instanceof RepositoryObject )
        {
            RepositoryObject o = (RepositoryObject) backupOperationCycle;
            o.setRepository( getRepository() );
        }
        return backupOperationCycle;
    }

    public void setBackupOperationCycle( BackupOperationCycle aBackupOperationCycle )
    {
        // Assigning the cycle that is already set does nothing, so neither balancing nor
        // autoCommit runs. Otherwise the old cycle is read through the getter first, so it holds
        // the repository before it is detached with setConnectMappingsUsed(null). The new cycle is
        // then pointed at this container.
        if ( backupOperationCycle != aBackupOperationCycle )
        {
            BackupOperationCycle tmpBackupOperationCycle = getBackupOperationCycle();
            backupOperationCycle = aBackupOperationCycle;
            if ( getRepository().isOkToBalance() )
            {
                if ( tmpBackupOperationCycle != null )
                    tmpBackupOperationCycle.setConnectMappingsUsed( null );
                if ( aBackupOperationCycle != null )
                    aBackupOperationCycle.setConnectMappingsUsed( this );
            }
            getRepository().autoCommit();
        }
    }

    public String getConnectMappingsXml()
    {
        return connectMappingsXml;
    }

    public void setConnectMappingsXml( String aConnectMappingsXml )
    {
        this.connectMappingsXml = aConnectMappingsXml;
        getRepository().autoCommit();
    }

    public String getId()
    {
        return this.id;
    }

    private void setId( String id )
    {
        this.id = id;
    }
}
