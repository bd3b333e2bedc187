/*
 * Builds a new repository schema from a SQL script found on the classpath, then writes a version
 * number into it. create looks up any existing version through RawRepository and refuses to go on
 * unless forced. It then splits the dialect's script into statements, drops any existing schema
 * with SchemaDropper, and runs each statement over a raw JDBC connection held in a field. Last, it
 * stores the version through a repository opened from GlobalContext. createSchema and executeSql
 * use that field, so they depend on create having opened the connection first.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Tool class to create schema of the SMOKEHOUSE repository
 * 
 */
public class SchemaCreator {

    private static final SMOLogger logger = GlobalContext.getLogger(SchemaCreator.class);
    
    private RepositoryDescriptor repositoryDescriptor;
    /**
     * Used by executeSql. It is null until create opens it just before createSchema, and it is
     * closed right after createSchema returns or fails.
     */
    private Connection      connection;
    private SqlDialect sqlDialect;

    public SchemaCreator(RepositoryDescriptor repositoryDescriptor) {
        // Defaults to the Oracle dialect, which also supplies the name of the creation script.
        this(repositoryDescriptor, new OracleSqlDialect());
    }
    
    public SchemaCreator(RepositoryDescriptor repositoryDescriptor, SqlDialect sqlDialect) {
        this.repositoryDescriptor = repositoryDescriptor;
        this.sqlDialect = sqlDialect;
    }

    public void create(boolean isForced) {
        // Writes SMOVersion.REPOSITORY_VERSION into the new schema.
        create(isForced, SMOVersion.REPOSITORY_VERSION);
    }
    
    protected ArrayList<String> getSqlCommandsForCreate() throws IOException {
        
        ArrayList<String> sqlCommands = new ArrayList<String>();
        
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // The script is resolved through the thread's context class loader. A missing resource
        // yields null, which becomes a RepositoryException naming the file.
        InputStream inputStream = classLoader.getResourceAsStream(sqlDialect.getSqlSchemaCreateScriptFileName());
        if (inputStream == null) {
        	String msg = logger.localizeMessage(MsgKey.REPOSITORY_SCHEMA_CANNOT_FIND_SCHEMA_FILE, sqlDialect.getSqlSchemaCreateScriptFileName());
            throw new RepositoryException(msg);
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
        while ((line = reader.readLine()) != null) {
            // Every line is trimmed and upper-cased, quoted literals included, so all commands
            // reach the database in upper case.
            line = line.trim();
            line = line.toUpperCase();

            if (line.startsWith("/*") || line.startsWith("*")) {
                continue;
            }
            // A CREATE TABLE or ALTER TABLE line ends the command collected so far and starts a
            // new one, and any other line is appended to the current command. For example, 'create
            // table a (', 'id number', ')' become the one command 'CREATE TABLE A ( ID NUMBER )'.
            // Text before the first such line becomes a command of its own.
            if (line.startsWith("CREATE TABLE") || line.startsWith("ALTER TABLE")) {
                if (sb.length() > 0) {
                    sqlCommands.add(sb.toString().trim());
                }

                sb = new StringBuilder();
            }
            // Blank lines add nothing. Each kept line is followed by one space, and the trim when
            // a command is added removes the trailing space.
            if (line.length() > 0) {
                sb.append(line);
                sb.append(" ");
            }
        }
        } finally {
            reader.close();
        }
        // The last command has no later CREATE or ALTER line to flush it, so it is added here.
        if (sb.length() > 0) {
            sqlCommands.add(sb.toString().trim());
        }
        
        for (String string : sqlCommands) {
            logger.internal("Added command '" + string + "");
        }
        
        return sqlCommands;
    }    
    
    /** Creates schema of the repository
     * <p>throws <code>RepositoryException</code> on failure 
     * @param isForced specifies whether to create the schema even if one already exists
     */
    protected void create(boolean isForced, int repositoryVersion) {
        RawRepository rawRepository = new RawRepository(repositoryDescriptor);
        
        Integer existingRepoVersion = rawRepository.loadExistingRepositoryVersion();
        // When a schema exists, a run without force stops here and nothing is changed.
        if (existingRepoVersion != null) {
            if (!isForced) {
            	throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_EXISTS_SPECIFY_FORCE, new Object[]{existingRepoVersion, repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()}));
            }
            
            logger.warning(MsgKey.REPOSITORY_SCHEMA_SCHEMA_EXISTS, new Object[]{existingRepoVersion, repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});
        }

        try {

            // The script is read before anything is dropped, so a missing or unreadable script
            // fails while the old schema is still intact.
            ArrayList<String> sqlCommands = getSqlCommandsForCreate();
            
            if (existingRepoVersion != null) {
                // The dropper reuses this creator's dialect and loads the existing version again
                // by itself.
                SchemaDropper dropper = new SchemaDropper(repositoryDescriptor, sqlDialect);
                dropper.drop();
            }
            
            logger.info(MsgKey.REPOSITORY_SCHEMA_CREATING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});

            connection = repositoryDescriptor.getRawJdbcConnection();
            
            try {
                // close in finally releases the connection even when a statement fails partway
                // through the script.
                createSchema(sqlCommands);
            } finally {
                connection.close();
            }

            logger.info(MsgKey.REPOSITORY_SCHEMA_GENERATION_END);
            
            String version = Integer.toString(repositoryVersion);
            
            try {
            	logger.info(MsgKey.REPOSITORY_SCHEMA_PERFORMING_VERSION_INSERT);
            	// The version is written through a normally opened repository now that the tables
            	// exist. closeRepository runs even if setVersion throws.
            	Repository repository = GlobalContext.openRepository(repositoryDescriptor, false);
            	repository.setVersion(repositoryVersion);
            } finally {
            	GlobalContext.closeRepository();
            }

            logger.info(MsgKey.REPOSITORY_SCHEMA_CREATED_WITH_VERSION, version);

        } catch (IOException e) {
            throw new RepositoryException(e);
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }

    protected void createSchema(ArrayList<String> sqlCommands) throws SQLException, IOException {
        
        for (String sqlCommand : sqlCommands) {
            // Statements run in script order, and the first one that throws stops the rest.
            executeSql(sqlCommand);
        }
    }

    /** executes specified sql statement, any exceptions cause operation to fail
     * <p> sql command is not followed by ";" or "/" 
     * @param sql
     * @throws SQLException
     */
    private void executeSql(String sql) throws SQLException {
        logger.internal("Executing SQL command '" + sql + "");
        
        // Each command gets its own statement, which is closed in finally even when executeUpdate
        // throws.
        PreparedStatement preparedStatement = connection.prepareStatement(sql);
        try {
            preparedStatement.executeUpdate();
        } finally {
            preparedStatement.close();
        }

        logger.internal("Done.");
    }
}
