/*
 * Removes every table of the repository schema, choosing the list of tables by the version number
 * stored in the repository. drop reads that version through RawRepository and fails when there is
 * no schema or when no dropper is registered for the version. Otherwise it opens a raw JDBC
 * connection and hands it to the matching SchemaDropperImpl. Each implementation stores the
 * connection in its inherited field and drops its tables one by one, skipping tables that are
 * already gone. The implementations live in a static map and are shared by every SchemaDropper,
 * and each lookup sets this dropper's dialect on the shared instance.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tool class to drop all tables from the SMOKEHOUSE repository
 * <p>To drop the schema use <code>drop()</code>
 * @see #drop()
 */
public class SchemaDropper {
    
    private static final SMOLogger logger = GlobalContext.getLogger(SchemaDropper.class);
    
    private RepositoryDescriptor repositoryDescriptor;
    private SqlDialect sqlDialect;
    
    /**
     * Keyed by repository version number. It holds exactly two shared instances, one for V1_1_1
     * and one for V2_0, so a stored version matching neither key cannot be dropped.
     */
    protected static final Map<Integer, SchemaDropperImpl> DROPPER_MAP = new HashMap<Integer, SchemaDropperImpl>();
    static 
    {
        // Keys come from SmoVersion.toRepositoryVersion, the same numbering that
        // loadExistingRepositoryVersion returns.
        DROPPER_MAP.put(SmoVersion.V1_1_1.toRepositoryVersion(), new SchemaDropperImpl1_1());
        DROPPER_MAP.put(SmoVersion.V2_0.toRepositoryVersion(), new SchemaDropperImpl2_0());
    }
    
    public SchemaDropper(RepositoryDescriptor repositoryDescriptor) {
        // Defaults to the Oracle dialect, which builds the DROP statements.
        this(repositoryDescriptor, new OracleSqlDialect());
    }
    
    protected SchemaDropper(RepositoryDescriptor repositoryDescriptor, SqlDialect sqlDialect) {
        this.repositoryDescriptor = repositoryDescriptor;
        this.sqlDialect = sqlDialect;
    }
        
    /** 
     * Drops schema of the repository
     * <p> throws exception on failure 
     * */
    public void drop () {
        
        RawRepository rawRepository = new RawRepository(repositoryDescriptor);
        
        Integer existingRepoVersion = rawRepository.loadExistingRepositoryVersion();
        // With no stored version there is nothing to identify the table set, so drop fails before
        // opening a connection.
        if (existingRepoVersion == null) {
        	throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA_TO_DROP));
        }
        
        // The Integer is unboxed to int here. It is already known to be non-null.
        SchemaDropperImpl schemaDropperImpl = getSchemaDropperImpl(existingRepoVersion);
        if (schemaDropperImpl == null) {
        	throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_NOT_UNDERSTOOD, new Object[]{existingRepoVersion}));
        }
        
        try {
        	logger.info(MsgKey.REPOSITORY_SCHEMA_DROPPING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});
            // A fresh raw connection is passed for each drop and is closed once the drop ends.
            Connection connection = repositoryDescriptor.getRawJdbcConnection();
            try {
                schemaDropperImpl.drop(connection);
            } finally {
                connection.close();
            }
        } catch (SQLException e) {
            // Only SQL failures from opening or closing the connection reach this handler.
            // Failures while dropping are already wrapped inside the implementations.
            throw new RepositoryException(e);
        }
    }
    
    protected SchemaDropperImpl getSchemaDropperImpl(int repoVersion) {
        // The instance returned is the shared one from the static map, not a copy.
        SchemaDropperImpl objectDropper = DROPPER_MAP.get(repoVersion);
        if (objectDropper == null) {
            return null;
        }
        // The dialect is set on that shared instance on every lookup, so it holds whichever
        // dialect the latest lookup passed in.
        objectDropper.setSqlDialect(sqlDialect);
        return objectDropper;
    }
    
    /**
     * Abstract class which defines interface for all of the schema droppers 
     */
    protected abstract static class SchemaDropperImpl extends SchemaManipulator {
        
        /**
         * Drops database which uses the given SMOKEHOUSE version.
         * @param connection the handle to the database
         */
        abstract void drop(Connection connection);
    }
    
    /**
     * Drops the tables of the 2.0 schema. The two Oracle instance and database state tables are
     * not in this list because the 1.1.1 to 2.0 update removes them.
     */
    protected static class SchemaDropperImpl2_0 extends SchemaDropperImpl {

        @Override
        public void drop(Connection connection) {
            
            try {
                // dropTableIfExists runs on the inherited connection field, so the field must be
                // set before the first drop.
                this.connection = connection;
                // A table that does not exist is skipped. Any other SQL error stops the remaining
                // drops and becomes a RepositoryException.
                dropTableIfExists("SMO_ProfileVersion");
                dropTableIfExists("SMO_Volume");
                dropTableIfExists("SMO_PhysicalStorageEntity");
                dropTableIfExists("SMO_Operand");
                dropTableIfExists("SMO_LogicalStorageEntity");
                dropTableIfExists("SMO_Host");
                dropTableIfExists("SMO_PersistentFileLayout");
                dropTableIfExists("SMO_Container");
                dropTableIfExists("SMO_Profile");
                dropTableIfExists("SMO_LogicalSnapshot");
                dropTableIfExists("SMO_OperationCycle");
                dropTableIfExists("SMO_WAFLFile");
                dropTableIfExists("SMO_Export");
                dropTableIfExists("SMO_Credential");
                dropTableIfExists("SMO_Filer");
                dropTableIfExists("SMO_ExternalTable");
                dropTableIfExists("SMO_Snapshot");
                dropTableIfExists("SMO_Parameter");
                dropTableIfExists("SMO_SnapConnectName");
                dropTableIfExists("SMO_RepositoryProperty");
                dropTableIfExists("SMO_LogMessage");
                dropTableIfExists("SMO_SnapshotLseUsage");
                
            } catch (SQLException e) {
                throw new RepositoryException(e);
            }
        }
        
    }

    /**
     * Drops the 1.1.1 table set, named in upper case. It includes SMO_ORACLEDATABASESTATE and
     * SMO_ORACLEINSTANCE, which the 2.0 list omits.
     */
    protected static class SchemaDropperImpl1_1 extends SchemaDropperImpl {

        @Override
        public void drop(Connection connection) {
            // Set before the try so that every dropTableIfExists call below uses this connection.
            this.connection = connection;
            try {
                dropTableIfExists("SMO_CONTAINER");
                dropTableIfExists("SMO_CREDENTIAL");
                dropTableIfExists("SMO_EXPORT");
                dropTableIfExists("SMO_EXTERNALTABLE");
                dropTableIfExists("SMO_FILER");
                dropTableIfExists("SMO_HOST");
                dropTableIfExists("SMO_LOGICALSNAPSHOT");
                dropTableIfExists("SMO_LOGICALSTORAGEENTITY");
                dropTableIfExists("SMO_LOGMESSAGE");
                dropTableIfExists("SMO_OPERAND");
                dropTableIfExists("SMO_OPERATIONCYCLE");
                dropTableIfExists("SMO_ORACLEDATABASESTATE");
                dropTableIfExists("SMO_ORACLEINSTANCE");
                dropTableIfExists("SMO_PARAMETER");
                dropTableIfExists("SMO_PERSISTENTFILELAYOUT");
                dropTableIfExists("SMO_PHYSICALSTORAGEENTITY");
                dropTableIfExists("SMO_PROFILE");
                dropTableIfExists("SMO_PROFILEVERSION");
                dropTableIfExists("SMO_REPOSITORYPROPERTY");
                dropTableIfExists("SMO_SNAPCONNECTNAME");
                dropTableIfExists("SMO_SNAPSHOT");
                dropTableIfExists("SMO_SNAPSHOTLSEUSAGE");
                dropTableIfExists("SMO_VOLUME");
                dropTableIfExists("SMO_WAFLFILE");
            } catch (SQLException e) {
                throw new RepositoryException(e);
            }        
        }
        
    }
}
