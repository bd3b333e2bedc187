/*
 * Holds a credential record that is linked one-to-one with a ProfileVersion and lives in a
 * Repository. Reading the link hands the linked version this object's repository. Changing the
 * link also updates the other side when the repository allows balancing, then asks the repository
 * to auto-commit. A repository must be set, through the constructor or setRepository, before any
 * setter or the link getter runs, since each of them calls getRepository().
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class ASMInstanceCredential extends DatabaseCredential implements RepositoryObject  
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(ASMInstanceCredential.class);
    
    //------------------------------------------------------------------------
    // Repository
    //------------------------------------------------------------------------
    protected Repository repository;
    
    /**
     * The assert only fires when assertions are enabled; otherwise a missing repository comes back
     * as null and the caller's next call on it fails.
     */
    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    public ASMInstanceCredential()
    {
    }
    
    public ASMInstanceCredential(Repository repository)
    {
        setRepository(repository);
    }
    
    //------------------------------------------------------------------------
    // AsmProfileVersion.
    //------------------------------------------------------------------------
    private ProfileVersion asmProfileVersion;
    
    /**
     * asmProfileVersion getter.
     * <p>
     * Forces the AsmProfileVersion to have the correct repository reference.
     *
     * @return AsmProfileVersion
     */
    public ProfileVersion getAsmProfileVersion()
    {
        if(asmProfileVersion != null)
        {
            // The version is handed this repository on every read, so one loaded or built
            // elsewhere works against the same repository as this credential.
            if(asmProfileVersion instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)asmProfileVersion;
                o.setRepository(this.getRepository());
            }
        }
        return asmProfileVersion;
    }
    
    /**
     * asmProfileVersion setter.
     * <p>
     * Balances as necessary.
     *
     * @param aAsmProfileVersion
     */
    public void setAsmProfileVersion(ProfileVersion aAsmProfileVersion)
    {
        // Setting the same object again is a no-op, with no auto-commit.
        if(asmProfileVersion != aAsmProfileVersion)
        {
            // Read through the getter so the old version carries the repository before it is
            // unlinked.
            ProfileVersion tmpAsmProfileVersion = this.getAsmProfileVersion();
            // Assigned before the other side is told, so if that side calls back into this setter
            // with the same object, the check above stops it.
            asmProfileVersion = aAsmProfileVersion;
            
            // The old and new versions are updated only when the repository allows balancing;
            // otherwise just this side changes.
            if(getRepository().isOkToBalance())
            {
                if(tmpAsmProfileVersion != null)
                {
                    tmpAsmProfileVersion.setAsmInstanceCredential(null);
                }
                
                if(aAsmProfileVersion != null)
                {
                    aAsmProfileVersion.setAsmInstanceCredential(this);
                }
            }
            // Runs after every real change, whether or not balancing took place.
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
     * Private, so outside code can read the id but not change it.
     */
    private void setId(String id)
    {
        this.id = id;
    }
}
