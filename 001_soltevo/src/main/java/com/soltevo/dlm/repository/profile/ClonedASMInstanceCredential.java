/*
 * Variant of the ASM instance credential that is also linked one-to-one with a
 * DatabaseInstanceContainer. It overrides getRepository and setRepository over its own field, so
 * the inherited profile-version methods use the repository stored here. Reading the container link
 * passes that repository on. When the repository allows balancing, changing the link clears the
 * old container's cloned credential and points the new one at this object, then auto-commits.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

public class ClonedASMInstanceCredential extends ASMInstanceCredential implements RepositoryObject  
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(ClonedASMInstanceCredential.class);
    
    //------------------------------------------------------------------------
    // Repository
    //------------------------------------------------------------------------
    protected Repository repository;
    
    public Repository getRepository()
    {
        // Only checked with assertions enabled; otherwise null is returned and the setters fail on
        // their next call.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    public ClonedASMInstanceCredential()
    {
    }
    
    public ClonedASMInstanceCredential(Repository repository)
    {
        setRepository(repository);
    }
    
    //------------------------------------------------------------------------
    // DatabaseClonedASMDatabase.
    //------------------------------------------------------------------------
    private DatabaseInstanceContainer databaseClonedASMDatabase;
    
    /**
     * databaseClonedASMDatabase getter.
     * <p>
     * Forces the DatabaseInstanceContainer to have the correct repository reference.
     *
     * @return DatabaseInstanceContainer
     */
    public DatabaseInstanceContainer getDatabaseClonedASMDatabase()
    {
        if(databaseClonedASMDatabase != null)
        {
            // A container that implements RepositoryObject is given this credential's repository
            // on every read.
            if(databaseClonedASMDatabase instanceof RepositoryObject)
            {
                RepositoryObject o = (RepositoryObject)databaseClonedASMDatabase;
                o.setRepository(this.getRepository());
            }
        }
        return databaseClonedASMDatabase;
    }
    
    /**
     * databaseClonedASMDatabase setter.
     * <p>
     * Balances as necessary.
     *
     * @param aDatabaseClonedASMDatabase
     */
    public void setDatabaseClonedASMDatabase(DatabaseInstanceContainer aDatabaseClonedASMDatabase)
    {
        // Setting the same object again does nothing, not even an auto-commit. The field is set
        // before the container is told, so a call back with this object ends at this check.
        if(databaseClonedASMDatabase != aDatabaseClonedASMDatabase)
        {
            // Read through the getter so the old container carries the repository before being
            // unlinked.
            DatabaseInstanceContainer tmpDatabaseClonedASMDatabase = this.getDatabaseClonedASMDatabase();
            databaseClonedASMDatabase = aDatabaseClonedASMDatabase;
            
            // Without balancing only this side changes.
            if(getRepository().isOkToBalance())
            {
                if(tmpDatabaseClonedASMDatabase != null)
                {
                    tmpDatabaseClonedASMDatabase.setClonedASMInstanceCredential(null);
                }
                
                if(aDatabaseClonedASMDatabase != null)
                {
                    aDatabaseClonedASMDatabase.setClonedASMInstanceCredential(this);
                }
            }
            // Runs after every real change, balanced or not.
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
}
