/*
 * Dataset for archive logs that links one-to-one to a ProfileVersion and answers the base class's
 * generic profile-version calls by delegating to that link. It keeps its own repository field, and
 * because getRepository and setRepository are overridden, the inherited setters use the repository
 * stored here. Reading the link passes this repository on to the linked version. When the
 * repository allows balancing, changing the link clears the old version's archivelog dataset and
 * points the new one here, then auto-commits.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class ArchivelogDataset extends AbstractDataset implements RepositoryObject  
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(ArchivelogDataset.class);
    
    //------------------------------------------------------------------------
    // Repository
    //------------------------------------------------------------------------
    protected Repository repository;
    
    public Repository getRepository()
    {
        // Construction without arguments leaves this null, and only the assert reports it, when
        // assertions are on.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    public ArchivelogDataset()
    {
    }
    
    public ArchivelogDataset(Repository repository)
    {
        setRepository(repository);
    }
    
    //------------------------------------------------------------------------
    // ArchivelogProfileVersion.
    //------------------------------------------------------------------------
    private ProfileVersion archivelogProfileVersion;
    
    /**
     * archivelogProfileVersion getter.
     * <p>
     * Forces the ArchivelogProfileVersion to have the correct repository reference.
     *
     * @return ArchivelogProfileVersion
     */
    public ProfileVersion getArchivelogProfileVersion()
    {
        if(archivelogProfileVersion != null)
        {
            if(archivelogProfileVersion instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)archivelogProfileVersion;
                o.setRepository(this.getRepository());
            }
        }
        return archivelogProfileVersion;
    }
    
    /**
     * archivelogProfileVersion setter.
     * <p>
     * Balances as necessary.
     *
     * @param aArchivelogProfileVersion
     */
    public void setArchivelogProfileVersion(ProfileVersion aArchivelogProfileVersion)
    {
        // Re-setting the same object returns at once without auto-commit; since the field is
        // assigned before the other side is told, a call back from that side with this same object
        // also stops here.
        if(archivelogProfileVersion != aArchivelogProfileVersion)
        {
            // Read through the getter so the old version carries the repository before being
            // unlinked.
            ProfileVersion tmpArchivelogProfileVersion = this.getArchivelogProfileVersion();
            archivelogProfileVersion = aArchivelogProfileVersion;
            
            // When balancing is not allowed only this side of the link changes.
            if(getRepository().isOkToBalance())
            {
                if(tmpArchivelogProfileVersion != null)
                {
                    tmpArchivelogProfileVersion.setArchivelogDataset(null);
                }
                
                if(aArchivelogProfileVersion != null)
                {
                    aArchivelogProfileVersion.setArchivelogDataset(this);
                }
            }
            getRepository().autoCommit();
        }
    }
    
    //------------------------------------------------------------------------
    // Identifier
    //------------------------------------------------------------------------
    private String id;
    
    /**
     * ID getter.
     *
     * @return id
     */
    public String getId()
    {
        return id;
    }
    
    private void setId(String id)
    {
        this.id = id;
    }

    @Override
    public ProfileVersion getProfileVersion()
    {
        // Generic access from the base class maps to the archivelog link, so both names read and
        // write the same field.
        return this.getArchivelogProfileVersion();
    }

    @Override
    public void setProfileVersion(ProfileVersion aProfileVersion)
    {
        this.setArchivelogProfileVersion(aProfileVersion);
    }
}
