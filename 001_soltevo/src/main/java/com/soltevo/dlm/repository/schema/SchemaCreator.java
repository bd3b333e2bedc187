/*
 * Creates a fresh repository schema at a given version. Over a raw connection it first checks the
 * login user's default tablespace block size and looks for an existing repository version. Either
 * problem stops creation unless forced; when forced, each is logged as a warning and an existing
 * schema is dropped. It then exports the schema through Hibernate, writes the version, and adds
 * indexes on foreign keys, always closing the global repository at the end.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.hibernate.HibernateExceptionWrapper;
import com.soltevo.dlm.repository.hibernate.SchemaExportWrapper;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates the schema in the repository. If the schema already exist, return an
 * error.
 */
public class SchemaCreator {

    private static final NALogger logger = NALogger.getLogger(SchemaCreator.class);
    private RepositoryDescriptor repositoryDescriptor;

    /**
     * @param repositoryDescriptor The database definition for the repository.
     */
    public SchemaCreator(RepositoryDescriptor repositoryDescriptor) {
        this.repositoryDescriptor = repositoryDescriptor;
    }

    /**
     * Create the repository schema.
     * 
     * @param isForced If true, drop any pre-existing schema, otherwise fail if
     *            the schema already exists.
     */
    public void create(boolean isForced) {
        // The public entry always targets the current REPOSITORY_VERSION. The protected overload
        // lets a caller create another version.
        create(isForced, SmoVersionInfo.REPOSITORY_VERSION);
    }

    protected void create(boolean isForced, int repositoryVersion) {

        // Uses Oracle's user_users and user_tablespaces dictionary views. If no row comes back,
        // the block size check is skipped.
        String blocksizeSqlQueryString = "SELECT a.default_tablespace, b.block_size " + "FROM user_users a, "
                + "user_tablespaces b " + "WHERE a.default_tablespace = b.tablespace_name";

        RawRepository rawRepository = new RawRepository(repositoryDescriptor);
        Integer existingRepoVersion = null;
        try {
            Connection connection = rawRepository.getConnection();
            Statement statement = connection.createStatement();
            ResultSet result = statement.executeQuery(blocksizeSqlQueryString);
            if (result.next()) {
                String defaultTablespaceName = result.getString(1);
                int defaultTablespaceBlocksize = result.getInt(2);
                logger.internal("User '" + repositoryDescriptor.getUsername() + "' has a default tablespace of '"
                        + defaultTablespaceName + "' with size " + defaultTablespaceBlocksize + " bytes.");
                // Minimum supported tablespace block size
                if (defaultTablespaceBlocksize < 4096) {
                    // A block size below 4096, for example 2048, throws when not forced. When
                    // forced, it is only logged as a warning.
                    if (!isForced) {
                        throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_INVALID_BLOCKSIZE,
                                new Object[]{defaultTablespaceName, repositoryDescriptor.getUsername(),
                                Integer.valueOf(defaultTablespaceBlocksize)}));
                    }
                    logger.warn(MsgKey.REPOSITORY_SCHEMA_INVALID_BLOCKSIZE, new Object[]{defaultTablespaceName,
                            repositoryDescriptor.getUsername(), Integer.valueOf(defaultTablespaceBlocksize)});
                }
            }
            result.close();
            statement.close();
            // Read before the raw repository is closed in the finally block. A null result means
            // no schema exists yet.
            existingRepoVersion = rawRepository.loadExistingRepositoryVersion();
        } catch (SQLException e) {
            // Every SQLException in this block, including one from the version lookup, is reported
            // with the block size query text.
            throw new RepositoryException(
                    logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, new Object[]{blocksizeSqlQueryString}), e);
        } finally {
            rawRepository.close();
        }

        if (existingRepoVersion != null) {
            if (!isForced) {
                throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_EXISTS_SPECIFY_FORCE,
                        new Object[]{existingRepoVersion, repositoryDescriptor.getUsername(),
                        repositoryDescriptor.getURL()}));
            }
            logger.warn(MsgKey.REPOSITORY_SCHEMA_SCHEMA_EXISTS, new Object[]{existingRepoVersion,
                    repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()});
        }
        try {
            // The configuration is built before any drop. A Hibernate failure anywhere from here
            // on becomes a RepositoryException.
            SchemaExportWrapper schemaExportWrapper = new SchemaExportWrapper(
                    Repository.createConfiguration(repositoryDescriptor));

            // if user tries to create db over older version drop all of the data
            if (existingRepoVersion != null) {
                // This drop is reached only when forced, since the non-forced case has already
                // thrown, so isForced is true here.
                SchemaDropper dropper = new SchemaDropper(repositoryDescriptor);
                dropper.drop(isForced);
            }

            logger.info(MsgKey.REPOSITORY_SCHEMA_CREATING_SCHEMA, new Object[]{repositoryDescriptor.getUsername(),
                    repositoryDescriptor.getURL()});
            schemaExportWrapper.create(false, true);
            logger.info(MsgKey.REPOSITORY_SCHEMA_GENERATION_END);
            // Used only by the final log message.
            String version = Integer.toString(repositoryVersion);
            try {
                logger.info(MsgKey.REPOSITORY_SCHEMA_PERFORMING_VERSION_INSERT);
                Repository repository = GlobalContext.openRepository(repositoryDescriptor, false);
                // The version is written before the foreign key indexes are added.
                // existingRepoVersion is null for a fresh database and holds the replaced version
                // otherwise.
                repository.setVersion(repositoryVersion);
                // Hibernate doesn't set the index on foreign keys
                ForeignKeyIndexUpdater indexUpdater = new ForeignKeyIndexUpdater();
                indexUpdater.init(repository, null);
                indexUpdater.update(existingRepoVersion);

            } finally {
                GlobalContext.closeRepository();
            }

            logger.info(MsgKey.REPOSITORY_SCHEMA_CREATED_WITH_VERSION, new Object[]{version});
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        }
    }
}
