package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.oracle.jdbc.ThinJDBCDescriptor;

import java.util.HashSet;
import java.util.Set;

/**
 * TargetDatabaseCredential Object
 */
public class TargetDatabaseCredential extends DatabaseCredential implements RepositoryObject {
    //
    // Logger
    //
    private final static NALogger logger = NALogger.getLogger(TargetDatabaseCredential.class);

    //
    // RepositoryObject fields
    //
    protected Repository repository;

    // Column Fields
    private String id;

    // Getter/Setter for repository
    public Repository getRepository() {
        assert this.repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    // Relationships
    private ProfileVersion targetDBProfileVersion = null;
    /**
     * Starts empty; setDatabase may replace it with any set, including null, which getDatabase
     * tolerates but addDatabase and removeDatabase do not.
     */
    private Set<DatabaseInstanceContainer> database = new HashSet<DatabaseInstanceContainer>();

    //
    // Public Constructors
    //
    public TargetDatabaseCredential() {
    }

    public TargetDatabaseCredential(Repository repository) {
        this.setRepository(repository);
    }

    // Getters
    
    /**
     * Gets the ProfileVersion the target database credential is part of.
     */
    public ProfileVersion getTargetDBProfileVersion() {
        // Reattach to the current repository
        if( null != targetDBProfileVersion && targetDBProfileVersion instanceof RepositoryObject) {
            ((RepositoryObject) targetDBProfileVersion).setRepository(this.getRepository());
        }
        return targetDBProfileVersion;
    }

    /**
     * Gets the database.
     */
    public Set<DatabaseInstanceContainer> getDatabase() {
        if (database != null) {
            // Every read reattaches each instance to this credential's repository.
            for( DatabaseInstanceContainer listElement : database ) {
                listElement.setRepository( this.getRepository() );
            }
        }
        return database;
    }
    /**
     * Gets the id.
     * @return the id
     */
    public String getId() {
        return id;
    }

    // Setters

    public void setTargetDBProfileVersion(ProfileVersion aTargetDBProfileVersion) {
        // Bidirectional relationship
        if (targetDBProfileVersion != aTargetDBProfileVersion) {
            // Read through the getter so the previous profile version is reattached before its
            // credential is cleared.
            ProfileVersion tmpTargetDBProfileVersion = this.getTargetDBProfileVersion();
            this.targetDBProfileVersion = aTargetDBProfileVersion;
            // The link is one to one: the old profile version loses its credential and the new one
            // points here. With balancing off only this side changes.
            if (getRepository().isOkToBalance()) {
                if (tmpTargetDBProfileVersion != null) {
                    tmpTargetDBProfileVersion.setTargetDatabaseCredential(null);
                }
                if (aTargetDBProfileVersion != null) {
                    aTargetDBProfileVersion.setTargetDatabaseCredential(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Adds a database instance to the set currently assigned to this user credential.
     */
    public void addDatabase(DatabaseInstanceContainer aDatabase) {
        // Adding an instance already present does nothing and does not commit.
        if( ! database.contains(aDatabase) ) {
            database.add(aDatabase);
            // Bidirectional relationship
            if (getRepository().isOkToBalance()) {
                aDatabase.setTargetDatabaseCredential(this);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Removes a database instance from the set currently assigned to this user credential.
     */
    public void removeDatabase(DatabaseInstanceContainer aDatabase) {
        if( database.contains(aDatabase) ) {
            database.remove(aDatabase);
            // Bidirectional relationship
            if (getRepository().isOkToBalance()) {
                aDatabase.setTargetDatabaseCredential(null);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Sets the database instances assigned to this user credential.
     */
    public void setDatabase(Set<DatabaseInstanceContainer> aDatabase) {
        // Replaces the set directly, without updating the instances' back references and without
        // committing.
        database = aDatabase;
    }
    /**
     * Sets the id to the new String.
     * @param id the id to set
     */
    @SuppressWarnings("unused")
    private void setId(String id) {
        this.id = id;
    }
    
    /**
     * Duplicates the TargetDatabaseCredential.
     */
    public TargetDatabaseCredential duplicate(ProfileVersion profileVersion) {
        // The copy takes the credential fields and belongs to the given profile version; the
        // database set and the id are not carried over.
        TargetDatabaseCredential targetDatabaseCredential =
                GlobalContext.getRepositoryFactory().profileFactory.newTargetDatabaseCredentialInstance(
                        profileVersion,
                        this.getDatabaseName(),
                        this.getSid(),
                        this.getUsername());
        targetDatabaseCredential.setPlaintextPassword(this.getPlaintextPassword());
        targetDatabaseCredential.setHostName(this.getHostName());
        targetDatabaseCredential.setPortNumber(this.getPortNumber());
        targetDatabaseCredential.setIsSysDBA(this.getIsSysDBA());
        return targetDatabaseCredential;
    }
        
    /**
     * Convenience method to convert these creds to a ThinJDBCDescriptor object.
     *
     */
    public ThinJDBCDescriptor toThinJDBCDescriptor() {
        // The port is stored as a string; a null or non-numeric value makes parseInt throw
        // NumberFormatException.
        return new ThinJDBCDescriptor(
                this.getUsername(),
                this.getPlaintextPassword(),
                this.getHostName(),
                this.getSid(),
                Integer.parseInt(this.getPortNumber()),
                this.getIsSysDBA());
    }
    
    /**
     * Returns the HostCredential used for OS authentication.
     * 
     * @return <code>HostCredential</code> used for OS authentication.
     */
    public HostCredential getOsAuthenticationUser() {
        // Throws NullPointerException when no profile version is attached.
        return this.getTargetDBProfileVersion().getOracleHostCredential();
    }
}
