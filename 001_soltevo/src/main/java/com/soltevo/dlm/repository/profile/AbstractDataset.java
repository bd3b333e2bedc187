/*
 * Base for dataset records kept in a Repository. It holds a name, a protection policy name, a
 * conformance status and an id, and leaves the link to a ProfileVersion for each subclass to
 * define. Each setter stores the new value and then asks the repository to auto-commit, so a
 * repository must be set through the constructor or setRepository before any setter is called.
 * Subclasses may override getRepository, and the setters here call it, so they reach whatever
 * repository the subclass returns.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public abstract class AbstractDataset implements RepositoryObject
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(AbstractDataset.class);
    
    //------------------------------------------------------------------------
    // Repository
    //------------------------------------------------------------------------
    
    /**
     * Repository
     */
    protected Repository repository;
    
    /**
     * Repository getter
     */
    public Repository getRepository()
    {
        // Only checked when assertions are enabled; without them a null repository is returned and
        // the setters fail on their next call.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    /**
     * Repository setter
     */
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    /**
     * blank constructor
     */
    public AbstractDataset()
    {

    }
    
    public AbstractDataset(Repository repository)
    {
        setRepository(repository);
    }
    
    /**
     * conformanceStatus
     */
    private ConformanceStatus conformanceStatus;
    
    /**
     * conformanceStatus getter
     * @return conformanceStatus
     */
    public ConformanceStatus getConformanceStatus()
    {
        if(conformanceStatus != null)
        {
            // When the status object implements RepositoryObject it is given this dataset's
            // repository on each read, so it shares the same repository.
            if(conformanceStatus instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)conformanceStatus;
                o.setRepository(this.getRepository());
            }
        }
        return conformanceStatus;
    }

    /**
     * conformanceStatus setter
     * @param aConformanceStatus
     */
    public void setConformanceStatus(ConformanceStatus aConformanceStatus)
    {
        // There is no check against the current value and no back link: the field is replaced, and
        // auto-commit runs even when the same status is set again.
        conformanceStatus = aConformanceStatus;
        getRepository().autoCommit();
    }
    
   /*
    * protectionPolicyName
    */
   private String protectionPolicyName;
   
   /**
    * protectionPolicyName getter
    * @return protectionPolicyName
    */
   public String getProtectionPolicyName()
   {
       return protectionPolicyName;
   }

   /**
    * protectionPolicyName setter
    * @param aProtectionPolicyName
    */
   public void setProtectionPolicyName(String aProtectionPolicyName)
   {
       // Null and empty names are stored as given; auto-commit follows every call.
       protectionPolicyName = aProtectionPolicyName;
       getRepository().autoCommit();
   }
   
   //------------------------------------------------------------------------
   // name attribute.
   //------------------------------------------------------------------------
   private String name;
   
   public String getName()
   {
       return name;
   }
   
   public void setName(String aName)
   {
       name = aName;
       // Like the other setters here, this commits through getRepository(), so a subclass override
       // of that getter decides which repository receives the change.
       getRepository().autoCommit();
   }
   
    //------------------------------------------------------------------------
    // profileVersion
    //------------------------------------------------------------------------
    public abstract ProfileVersion getProfileVersion();
    
    /**
     * profileVersion setter
     * @param aProfileVersion
     */
    public abstract void setProfileVersion(ProfileVersion aProfileVersion);
    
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
     * Private, so only this class can assign the id.
     */
    private void setId(String id)
    {
        this.id = id;
    }
}
