package com.soltevo.dlm.repository.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.ConnectionInfo;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

public class Connection implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger( Connection.class );
    protected Repository repository;
    private OperationCycle operationCycle;
    private String artifact;
    private String id;
        private ConnectionInfo connectionInfo;

    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return this.repository;
    }

    public void setRepository( Repository repository )
    {
        this.repository = repository;
    }

    public Connection()
    {
    }

    public Connection( Repository repository )
    {
        setRepository( repository );
    }

    public String getArtifact()
    {
        return artifact;
    }

    public void setArtifact( String aArtifact )
    {
        this.artifact = aArtifact;
        this.connectionInfo = null;
        getRepository().autoCommit();
    }

    public OperationCycle getOperationCycle()
    {
        // Objects loaded from storage may lack a repository reference, so it is set on every read.
        if ( operationCycle != null && operationCycle instanceof RepositoryObject )
        {
            RepositoryObject o = (RepositoryObject) operationCycle;
            o.setRepository( getRepository() );
        }
        return operationCycle;
    }

    public void setOperationCycle( OperationCycle aOperationCycle )
    {
        // Equal references make this a no-op and stop the back-and-forth when the cycle's
        // setConnection calls back here.
        if ( operationCycle != aOperationCycle )
        {
            // Taken through the getter, so the old cycle holds a repository reference before it is
            // unlinked.
            OperationCycle tmpOperationCycle = getOperationCycle();
            operationCycle = aOperationCycle;
            // Both ends of the link are kept in step only when the repository allows it; otherwise
            // only this side changes.
            if ( getRepository().isOkToBalance() )
            {
                if ( tmpOperationCycle != null )
                    tmpOperationCycle.setConnection( null );
                if ( aOperationCycle != null )
                    aOperationCycle.setConnection( this );
            }
            getRepository().autoCommit();
        }
    }

    /**
     * @return a persistent id that can be used to reference an entity, even when the artifact may change.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Private, so callers cannot change the persistent id that outlives artifact changes.
     */
    private void setId( String id )
    {
        this.id = id;
    }

        /**
         * @return typed artifact of the connection.
         */
        public ConnectionArtifact getTypedArtifact()
        {
                // A new typed artifact is built on every call from the current string.
                return new ConnectionArtifact( getArtifact() );
        }

        /**
         * @param snapFileArtifactInspector Inspector that can be used for retrieving a connection info.
         * @return Information about the connection
         */
        public ConnectionInfo getConnectionInfo( SnapFileArtifactInspector snapFileArtifactInspector )
        {
                // Inspected once and cached until the artifact changes. Later calls ignore their
                // inspector argument. A null result is not cached, so the next call
                // inspects again.
                if ( connectionInfo == null )
                        connectionInfo = snapFileArtifactInspector.inspectConnection( getTypedArtifact() );
                return connectionInfo;
        }
}
