/*
 * Archivelog settings attached to a ProfileVersion: whether archive logs go with an online backup,
 * and how long they are kept, as a count plus a unit. Scalar setters store the value and
 * auto-commit unconditionally. The profile version setter also keeps the version's back link in
 * step when the repository allows balancing. Every setter and the object getters call
 * getRepository(), so a repository has to be set first, by the constructor or setRepository.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class ArchivelogSettings implements RepositoryObject  
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(ArchivelogSettings.class);
    
    //------------------------------------------------------------------------
    // Repository
    //------------------------------------------------------------------------
    protected Repository repository;
    
    public Repository getRepository()
    {
        // With assertions off, a missing repository is returned as null rather than reported.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    public ArchivelogSettings()
    {
    }
    
    public ArchivelogSettings(Repository repository)
    {
        setRepository(repository);
    }
    
    //------------------------------------------------------------------------
    // isIncludedWithOnlineBackup.
    //------------------------------------------------------------------------
    private boolean isIncludedWithOnlineBackup;
    
    /**
     * isIncludedWithOnlineBackup getter.
     *
     * @return isIncludedWithOnlineBackup
     */
    public boolean getIsIncludedWithOnlineBackup()
    {
        // Defaults to false until set.
        return isIncludedWithOnlineBackup;
    }
    
    /**
     * isIncludedWithOnlineBackup setter.
     *
     * @param aIsIncludedWithOnlineBackup
     */
    public void setIsIncludedWithOnlineBackup(boolean aIsIncludedWithOnlineBackup)
    {
        // Auto-commit runs even if the flag already had this value.
        isIncludedWithOnlineBackup = aIsIncludedWithOnlineBackup;
        getRepository().autoCommit();
    }
    
    //------------------------------------------------------------------------
    // retentionDurationClass.
    //------------------------------------------------------------------------
    private ArchivelogRetentionDurationClass retentionDurationClass;
    
    /**
     * retentionDurationClass getter.
     *
     * @return retentionDurationClass
     */
    public ArchivelogRetentionDurationClass getRetentionDurationClass()
    {
        if(retentionDurationClass != null)
        {
            // The unit is handed this repository on each read only when it implements
            // RepositoryObject; otherwise it is returned as is.
            if(retentionDurationClass instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)retentionDurationClass;
                o.setRepository(this.getRepository());
            }
        }
        return retentionDurationClass;
    }
    
    /**
     * retentionDurationClass setter.
     *
     * @param aRetentionDurationClass
     */
    public void setRetentionDurationClass(ArchivelogRetentionDurationClass aRetentionDurationClass)
    {
        // Null is accepted and stored, leaving the retention count without a unit.
        retentionDurationClass = aRetentionDurationClass;
        getRepository().autoCommit();
    }
    
    //------------------------------------------------------------------------
    // retentionDuration.
    //------------------------------------------------------------------------
    private int retentionDuration;
    
    /**
     * retentionDuration getter.
     *
     * @return retentionDuration
     */
    public int getRetentionDuration()
    {
        // Defaults to 0 until set; ArchivelogRetentionDurationClass.calculateExpirationDate treats
        // 0 as the current time.
        return retentionDuration;
    }
    
    /**
     * retentionDuration setter.
     *
     * @param aRetentionDuration
     */
    public void setRetentionDuration(int aRetentionDuration)
    {
        // Any int is stored as given, including zero and negative values; no range is checked
        // here.
        retentionDuration = aRetentionDuration;
        getRepository().autoCommit();
    }
    
    //------------------------------------------------------------------------
    // ProfileVersion.
    //------------------------------------------------------------------------
    private ProfileVersion profileVersion;
    
    /**
     * profileVersion getter.
     * <p>
     * Forces the ProfileVersion to have the correct repository reference.
     *
     * @return ProfileVersion
     */
    public ProfileVersion getProfileVersion()
    {
        if(profileVersion != null)
        {
            if(profileVersion instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)profileVersion;
                o.setRepository(this.getRepository());
            }
        }
        return profileVersion;
    }
    
    /**
     * profileVersion setter.
     * <p>
     * Balances as necessary.
     *
     * @param aProfileVersion
     */
    public void setProfileVersion(ProfileVersion aProfileVersion)
    {
        // Setting the same version again does nothing; since the field is assigned before the
        // other side is told, a call back from that side with this object stops here too.
        if(profileVersion != aProfileVersion)
        {
            // Read through the getter so the old version carries this repository when it is
            // unlinked.
            ProfileVersion tmpProfileVersion = this.getProfileVersion();
            profileVersion = aProfileVersion;
            
            // Without balancing only this side changes, and the versions keep whatever archivelog
            // settings they had.
            if(getRepository().isOkToBalance())
            {
                if(tmpProfileVersion != null)
                {
                    tmpProfileVersion.setArchivelogSettings(null);
                }
                
                if(aProfileVersion != null)
                {
                    aProfileVersion.setArchivelogSettings(this);
                }
            }
            // Runs once per real change, after any balancing.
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
    
    /**
     * Private, so outside code can read the id but not set it.
     */
    private void setId(String id)
    {
        this.id = id;
    }
}
