/*
 * Upgrades an existing repository schema in place from its stored version to a newer one, then
 * records the new version. update reads the stored version through RawRepository and rejects a
 * missing or already current schema. It then looks up an updater keyed by the exact pair of stored
 * and target versions, so there is no chaining through intermediate versions. The updater runs
 * against a repository opened from GlobalContext, and a second open and close writes the version
 * afterwards. Updaters are shared static instances that take this updater's dialect on each lookup
 * and run their SQL through the helpers of SchemaManipulator.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p> Tool class to update schema of the SMOKEHOUSE repository
 */
public class SchemaUpdater {

    private static final SMOLogger logger = GlobalContext.getLogger(SchemaUpdater.class);
    
    /**
     * Holds a single entry, 1.1.1 to 2.0, so every other pair of versions has no defined update.
     */
    private static final Map<UpdatePair, SchemaUpdaterImpl> UPDATER_MAP = new HashMap<UpdatePair, SchemaUpdaterImpl>();
    static 
    {
        UPDATER_MAP.put(new UpdatePair(SmoVersion.V1_1_1.toRepositoryVersion(), SmoVersion.V2_0.toRepositoryVersion()), 
                new SchemaUpdaterImpl_1_1_1_to_2_0());
    }
    
    private RepositoryDescriptor   repositoryDescriptor;
    private SqlDialect sqlDialect;

    public SchemaUpdater(RepositoryDescriptor repositoryDescriptor) {
        // Defaults to the Oracle dialect, which builds the unique constraint and drop table
        // statements.
        this(repositoryDescriptor, new OracleSqlDialect());
    }    

    protected SchemaUpdater(RepositoryDescriptor repositoryDescriptor, SqlDialect sqlDialect) {
        this.repositoryDescriptor = repositoryDescriptor;
        this.sqlDialect = sqlDialect;
    }    
    
    public void update() {
        update(SMOVersion.REPOSITORY_VERSION);
    }
    
    /** 
     * <p> updates schema of the repository to specified <code>newVersion</code>
     *     throws  <code>RepositoryException</code> on failure 
     * @param newVersion - version to which will the repository be updated
     */
    protected void update(int newVersion) {
        // No schema version means there is nothing to upgrade, so update fails before touching the
        // database.
        RawRepository rawRepository = new RawRepository(repositoryDescriptor);

        Integer existingRepoVersion = rawRepository.loadExistingRepositoryVersion();
        if (existingRepoVersion == null) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA_TO_UPDATE, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()}));
        }
        
        // Compared with SMOVersion.REPOSITORY_VERSION, not with newVersion, so any repository at
        // or above the build's version is refused whatever target is passed.
        if (existingRepoVersion >= SMOVersion.REPOSITORY_VERSION) {
        	throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_ALREADY_UP_TO_DATE, new Object[]{existingRepoVersion, repositoryDescriptor.getUsername(), repositoryDescriptor.getURL(), SMOVersion.REPOSITORY_VERSION}));
        }
        
        // Looked up by exact pair. For example, a stored version of V1_1_1 with a target of V2_0
        // finds the only registered updater, and any other combination gives UPDATE_NOT_DEFINED.
        SchemaUpdaterImpl schemaUpdaterImpl = getSchemaUpdaterImpl(new UpdatePair(existingRepoVersion, newVersion));
        if (schemaUpdaterImpl == null) {
        	throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_UPDATE_NOT_DEFINED, new Object[]{existingRepoVersion, newVersion}));
        }
        
        // The stored version is set to newVersion only after the structural update completes;
        // if that update fails, the repository keeps reporting the old version.
        try {
        	Repository repository = GlobalContext.openRepository(repositoryDescriptor, false);
        	// closeRepository in finally runs even when the updater throws a RepositoryException.
        	schemaUpdaterImpl.update(repository);
        } finally {
        	GlobalContext.closeRepository();
        }
        
        updateSchemaVersion(newVersion);

    }

    protected void updateSchemaVersion(int newVersion) {
        try {
            // The repository is opened separately from the one used for the structural update, and
            // closed in finally even if setVersion fails.
            Repository repository = GlobalContext.openRepository(repositoryDescriptor, false);
            repository.setVersion(newVersion);
        } finally {
            GlobalContext.closeRepository();
        }        
    }
    
    protected SchemaUpdaterImpl getSchemaUpdaterImpl(UpdatePair updatePair) {
        // The instance comes from the shared static map and is not copied.
        SchemaUpdaterImpl schemaUpdaterImpl = UPDATER_MAP.get(updatePair);
        if (schemaUpdaterImpl == null) {
            return null;
        }
        // The dialect is set on that shared instance, so it holds the dialect of the latest
        // lookup.
        schemaUpdaterImpl.setSqlDialect(sqlDialect);
        return schemaUpdaterImpl;
    }

    
    /**
     * Abstract class which defines interface for all of the schema updaters 
     */
    protected abstract static class SchemaUpdaterImpl extends SchemaManipulator {
        
        /**
         * Updates database which uses the given SMOKEHOUSE version.
         * @param repository the repository whose schema should be updated  
         */
        abstract void update(Repository repository);
    }    
    
    /**
     * Map key for a from and to version pair. Two keys are equal only when both numbers match.
     */
    private static class UpdatePair {
        private int fromVersion;
        private int toVersion;
        
        protected UpdatePair(int fromVersion, int toVersion) {
            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
        }
        
        @Override
        public boolean equals(Object object) {
            if( !(object instanceof UpdatePair)) {
                return false;
            }
            
            UpdatePair other = (UpdatePair)object;
            return fromVersion == other.fromVersion &&
                   toVersion   == other.toVersion;
        }
        
        @Override
        public int hashCode() {
            // The sum keeps equal pairs at equal hash codes. Swapped pairs such as (1,2) and (2,1)
            // share the hash 3, but equals still tells them apart.
            return fromVersion + toVersion;
        }
    }
    
    /**
     * Converts a 1.1.1 schema to 2.0. It changes column types, adds and removes columns, adds
     * foreign keys, fills the new columns for existing rows, narrows two unique constraints and
     * drops two tables. Statements run in this order, and the first SQL failure stops the rest and
     * becomes a RepositoryException.
     */
    private static class SchemaUpdaterImpl_1_1_1_to_2_0 extends SchemaUpdaterImpl {

        @Override
        public void update(Repository repository) {
            try {
                // The inherited connection field is taken from the repository opened by update, so
                // every helper below runs on that connection.
                connection = repository.getRawJdbcConnection();
                
                // table SMO_Container:
                modifyColumnInTable("totalSize", "NUMBER(19)", "SMO_Container");
                modifyColumnInTable("destID", "NUMBER(19)", "SMO_Container");
                modifyColumnInTable("redoThread", "NUMBER(19)", "SMO_Container");
                modifyColumnInTable("redoGroup", "NUMBER(19)", "SMO_Container");
                // The columns added here start empty. The UPDATE statements further down fill
                // canonicalPath, messageCode, isRollback, smoVersion and repoVersion for existing
                // rows.
                addColumnToTable("canonicalPath", "VARCHAR2(255)", "SMO_Container");
                addColumnToTable("nextChangeNumber", "NUMBER(19)", "SMO_Container");
                addColumnToTable("firstChangeNumber", "NUMBER(19)", "SMO_Container");
                addColumnToTable("archivedRedoThread", "NUMBER(19)", "SMO_Container");
                addColumnToTable("archivedRedoSequence", "NUMBER(19)", "SMO_Container");
                
                // table SMO_Host:
                dropColumnFromTable("osType", "SMO_Host");
                addColumnToTable("platform", "VARCHAR2(255)", "SMO_Host");

                // table SMO_LogicalSnapshot:
                addColumnToTable("isRollback", "NUMBER(1)", "SMO_LogicalSnapshot");
                
                // table SMO_LogMessage:
                addColumnToTable("rootErrorFor", "VARCHAR2(255)", "SMO_LogMessage");
                addColumnToTable("messageCode", "NUMBER(10)", "SMO_LogMessage");
                
                // table SMO_OperationCycle:
                dropColumnFromTable("dirtyToggle", "SMO_OperationCycle");
                dropColumnFromTable("percentComplete", "SMO_OperationCycle");
                addColumnToTable("smoVersion", "VARCHAR2(255)", "SMO_OperationCycle");
                addColumnToTable("rootErrorMessage", "VARCHAR2(255)", "SMO_OperationCycle");
                addColumnToTable("repoVersion", "NUMBER(10)", "SMO_OperationCycle");
                
                // Update constraints: 
                executeUpdateAndClose("ALTER TABLE SMO_LogMessage ADD CONSTRAINT FKD0380D8D6E3088A3 FOREIGN KEY (rootErrorFor) REFERENCES SMO_OperationCycle");
                // These foreign keys refer to rootErrorFor and rootErrorMessage, so they must come
                // after the ADD statements that create those columns.
                executeUpdateAndClose("ALTER TABLE SMO_OperationCycle ADD CONSTRAINT FK6028E429BD247EE1 FOREIGN KEY (rootErrorMessage) REFERENCES SMO_LogMessage");                

                // No WHERE clause, so every existing operation cycle is stamped with V1_1_1's enum
                // code and repository version.
                PreparedStatement preparedStatement = connection.prepareStatement("UPDATE SMO_OperationCycle SET smoVersion = ?, repoVersion = ?");
                preparedStatement.setString(1, (String) SmoVersion.V1_1_1.getEnumCode());
                preparedStatement.setInt(2, SmoVersion.V1_1_1.toRepositoryVersion());
                executeUpdateAndClose(preparedStatement);
                
                // Existing containers get a canonical path equal to their name.
                executeUpdateAndClose("UPDATE SMO_Container SET canonicalPath = name");
                executeUpdateAndClose("UPDATE SMO_LogMessage SET messageCode = 0");
                executeUpdateAndClose("UPDATE SMO_LogicalSnapshot SET isRollback = 0");
                
                // Credentials:
                executeUpdateAndClose(sqlDialect.dropUnique("SMO_Credential", 
                      Arrays.asList("class", 
                                    "asmInstanceProfileVersion",
                                    "targetDBProfileVersion", 
                                    "clonedDatabase", 
                                    "rmanDBProfileVersion", 
                                    "caffeineProfileVersion", 
                                    "hostProfileVersion")));
                
                // The old unique constraint on SMO_Credential includes this column, so it is
                // dropped first, and the new constraint added below lists the same columns minus
                // this one.
                dropColumnFromTable("caffeineProfileVersion", "SMO_Credential");

                // Rows of class CaffeineCredential are deleted before the narrower unique
                // constraint is added.
                preparedStatement = connection.prepareStatement("DELETE FROM SMO_Credential WHERE class = ?");
                preparedStatement.setString(1, "CaffeineCredential");
                executeUpdateAndClose(preparedStatement);
                
                executeUpdateAndClose(sqlDialect.addUnique("SMO_Credential", 
                        Arrays.asList("class", 
                                      "asmInstanceProfileVersion",
                                      "targetDBProfileVersion",
                                      "clonedDatabase", 
                                      "rmanDBProfileVersion",
                                      "hostProfileVersion")));

                // Operation Cycle:
                executeUpdateAndClose(sqlDialect.dropUnique("SMO_OperationCycle", 
                        Arrays.asList("class", 
                                      "inputProfileVersion",
                                      "clientID")));
                
                // The unique constraint on class, inputProfileVersion and clientID is dropped just
                // before this, and none is added back for SMO_OperationCycle.
                dropColumnFromTable("clientID", "SMO_OperationCycle");
                
                // Drop the Oracle instance and database state tables:
                dropTableIfExists("SMO_OracleInstance");
                // Both tables are dropped with the tolerant helper, so a schema that already lacks
                // them still updates.
                dropTableIfExists("SMO_OracleDatabaseState");
            } catch (SQLException e) {
                throw new RepositoryException(e);
            }
        }
        
    }

}
