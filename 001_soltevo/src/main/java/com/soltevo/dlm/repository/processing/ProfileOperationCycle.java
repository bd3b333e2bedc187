/*
 * Records a profile operation as an operation cycle stored in a Repository, holding the kind of
 * operation and the profile version it produced. Every setter writes its field and then calls
 * autoCommit on the repository, so a repository must be attached, through the constructor or
 * setRepository, before any setter runs. Getters for referenced objects pass this cycle's
 * repository on to the object when it is a RepositoryObject, so callers get it ready to use. The
 * output-version link is kept on both sides: when balancing is allowed, the version's
 * instantiatedBy is pointed at this cycle.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.ProfileVersion;

public class ProfileOperationCycle extends OperationCycle implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(ProfileOperationCycle.class);

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------
    protected Repository repository;
    
    private ProfileVersion outputProfileVersion;
    private ProfileOperationType profileOperationType;
    // ------------------------------------------------------------------
    // Member access methods
    // ------------------------------------------------------------------
    @Override
    public Repository getRepository()
    {
        // The assert fires only when assertions are enabled. Otherwise a missing repository comes
        // back as null, and the caller's next call on it throws NullPointerException.
        assert this.repository != null : "Repository reference was null.";
        return this.repository;
    }
    
    @Override
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public ProfileOperationCycle()
    {
        super();
    }
    
    /**
     * Chains to the no-arg constructor first, so the superclass is set up before the repository is
     * attached.
     */
    public ProfileOperationCycle(Repository repository)
    {
        this();
        this.setRepository(repository);
	}
    
    // ------------------------------------------------------------------
    // Property access methods
    // ------------------------------------------------------------------

    public ProfileOperationType getProfileOperationType()
        
    {
        // If the profileOperationType is a RepositoryObject then set repository
        if (profileOperationType != null && profileOperationType instanceof RepositoryObject) {
            // Pushes the repository on at each read, so a type loaded without one gets it before
            // the caller uses it. This calls getRepository, so a repository is needed whenever the
            // type is a RepositoryObject.
            RepositoryObject repositoryObject = (RepositoryObject) profileOperationType; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return profileOperationType;
    }

    public void setProfileOperationType(ProfileOperationType aProfileOperationType)
        
    {
        this.profileOperationType = aProfileOperationType;
        // Commit changes to the repository
        this.getRepository().autoCommit(); 
    }

    public ProfileVersion getOutputProfileVersion()
        
    {
        // If the outputProfileVersion is a RepositoryObject then set repository
        if (outputProfileVersion != null && outputProfileVersion instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject) outputProfileVersion; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return outputProfileVersion;    
    }

    public void setOutputProfileVersion(ProfileVersion aOutputProfileVersion)
        
    {
        // Reference comparison: passing the object already held does nothing, not even a commit.
        // If a call from the other side comes back here with the value already stored, it also
        // ends at once.
        if (this.outputProfileVersion != aOutputProfileVersion)
        {
            // Save the old value
            ProfileVersion tmpOutputProfileVersion = this.getOutputProfileVersion();
            
            // Set the new value
            this.outputProfileVersion = aOutputProfileVersion;
            
            // The old value was read through the getter, so it already carries this repository
            // before setInstantiatedBy is called on it. For example, moving from version A to B
            // with balancing allowed clears A's instantiatedBy and sets B's to this cycle. When
            // isOkToBalance is false only this field changes.
            if (this.getRepository().isOkToBalance()) {
                // Remove the ProfileOperationCycle from tmpOutputProfileVersion (if set)
                if (tmpOutputProfileVersion != null)
                    tmpOutputProfileVersion.setInstantiatedBy(null);
                
                // Add the ProfileOperationCycle to the new aOutputProfileVersion (if any)
                if (aOutputProfileVersion != null) {
                    aOutputProfileVersion.setInstantiatedBy(this);
                }
            }
        
            // Commit changes to the repository
            this.getRepository().autoCommit();
        }
    }

    /**
     * Stays null until set by setId, which is private, so nothing outside this class can assign
     * it.
     */
    private String id;
    
    @Override
    public String getId()
    {
        return this.id;
    }

    /**
     * A profile cycle is not tied to a backup, so this always returns null.
     */
    @Override
    public BackupOperationCycle getAssociatedBackup() {
        return null;
    }

    private void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * Falls back to the superclass name when no operation type is set. Otherwise it uses the
     * type's localized name, for example the localized text for CREATE.
     */
    @Override
    public String getDisplayName()
    {
        if (this.getProfileOperationType() == null) {
            return super.getDisplayName();
        }
        else {
            return this.getProfileOperationType().getDisplayName();
        }
    }
}
