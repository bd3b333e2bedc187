/*
 * Stores a snap point group artifact string, a protected flag and a link to one backup operation
 * cycle, and calls the repository's autoCommit after each change. It builds a typed artifact from
 * the string and the flag, and caches the info that an inspector returns for that artifact.
 * Changing the artifact or the flag through its setter clears the cache. The repository must be
 * set before any setter or the cycle getter runs.
 */
package com.soltevo.dlm.repository.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapPointGroupInfo;

public class SnapPointGroup implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger( SnapPointGroup.class );
    protected Repository repository;
    private BackupOperationCycle backupOperationCycle;
    private String artifact;
    private boolean isProtected;
    private String id;
        /**
         * Cached inspector result. Null means it has not been inspected yet, the inspector
         * returned null, or setArtifact or setIsProtected has cleared it.
         */
        private SnapPointGroupInfo snapPointGroupInfo;

    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return this.repository;
    }

    public void setRepository( Repository repository )
    {
        this.repository = repository;
    }

    public SnapPointGroup()
    {
    }

    public SnapPointGroup( Repository repository )
    {
        setRepository( repository );
    }

    public String getArtifact()
    {
        return artifact;
    }

    public void setArtifact( String aArtifact )
    {
        // The cached info was inspected from the old string, so it is dropped here and rebuilt on
        // the next info request.
        this.artifact = aArtifact;
        this.snapPointGroupInfo = null;
        getRepository().autoCommit();
    }

    /**
     * Passes this group's repository to the cycle when the cycle is itself a repository object, so
     * calls on it use the same repository.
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
        // Assigning the same cycle returns at once. Otherwise the old cycle is fetched through the
        // getter, so it holds the repository. While the repository allows balancing, the old cycle
        // removes this group and the new cycle adds it. autoCommit runs whether or not balancing
        // happened.
        if ( backupOperationCycle != aBackupOperationCycle )
        {
            BackupOperationCycle tmpBackupOperationCycle = getBackupOperationCycle();
            backupOperationCycle = aBackupOperationCycle;
            if ( getRepository().isOkToBalance() )
            {
                if ( tmpBackupOperationCycle != null )
                    tmpBackupOperationCycle.removeSnapPointGroup( this );
                if ( aBackupOperationCycle != null )
                    aBackupOperationCycle.addSnapPointGroup( this );
            }
            getRepository().autoCommit();
        }
    }

    public boolean getIsProtected()
    {
        return isProtected;
    }

    public void setIsProtected( boolean aIsProtected )
    {
        this.isProtected = aIsProtected;
        // The flag decides which artifact type getTypedArtifact builds, so info cached for the
        // other type must not be reused.
        this.snapPointGroupInfo = null;
        getRepository().autoCommit();
    }

    /**
     * @return a persistent id that can be used to reference an entity, even when the artifact may change.
     */
    public String getId()
    {
        return this.id;
    }

    private void setId( String id )
    {
        this.id = id;
    }

    /**
     * @return the typed artifact for this snap point group.
     */
    public SnapPointGroupArtifact getTypedArtifact()
    {
        // Example: with isProtected true and artifact "x", a ProtectedSnapPointGroupArtifact
        // wrapping "x" is returned. With false, a plain SnapPointGroupArtifact wrapping "x" is
        // returned.
        if( isProtected )
        {
            return new ProtectedSnapPointGroupArtifact( getArtifact() );
        }
        return new SnapPointGroupArtifact( getArtifact() );
    }

        /**
         * @param snapFileArtifactInspector Inspector that can be used for retrieving a snap point group info.
         * @return Information about the snap point group
         */
        public SnapPointGroupInfo getSnapPointGroupInfo( SnapFileArtifactInspector snapFileArtifactInspector )
        {
                // Cached after the first non-null inspection. Later calls ignore their inspector
                // argument until the artifact or isProtected is changed through its setter.
                if ( snapPointGroupInfo == null )
                        snapPointGroupInfo = snapFileArtifactInspector.inspectSnapPointGroup( getTypedArtifact() );
                // Each call returns the same cached object until a setter clears it, so callers
                // share one info instance.
                return snapPointGroupInfo;
        }
}
