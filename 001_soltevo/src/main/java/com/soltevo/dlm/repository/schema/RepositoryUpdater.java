/*
 * Upgrades an existing repository schema to SmoVersionInfo.REPOSITORY_VERSION. The constructor and
 * init() build three raw connections: one to the current schema, one that reads older versions
 * from plain property tables, and one that reads them from "COPY_" tables. init() rejects a
 * missing or already current schema and must run before update(), because only init() sets
 * oldRepoVersion and the connection field. update() runs the Hibernate schema update, then the
 * init updaters and the version-selected updaters from the subclass map, records the version
 * through the subclass hook, and commits. On failure it rolls back both the connection and the
 * repository, and in every case it then runs the final updaters and cleanup.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.hibernate.HibernateExceptionWrapper;
import com.soltevo.dlm.repository.hibernate.SchemaUpdateWrapper;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.EnableForeignKeyConstraints;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DropTempTables;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.tool.hbm2ddl.DatabaseMetadata;

public abstract class RepositoryUpdater {
    protected static final NALogger logger = NALogger.getLogger(RepositoryUpdater.class);

    private ConnectMappingsSerializer connectMappingsSerializer;

    protected RepositoryDescriptor repositoryDescriptor;
    protected RawRepository rawRepository;
    /**
     * Reads the old version from unprefixed property tables; the copy repository below reads the
     * same versions from "COPY_" tables.
     */
    protected RawLowerRepository oldRawRepository;
    protected RawLowerRepository copyRawRepository;
    protected Connection connection;
    /**
     * Set only by init(). It is null until init() runs.
     */
    private Integer oldRepoVersion;
    /**
     * Refreshed in update() after the Hibernate schema update, so later steps see the new version.
     */
    private Integer currentRepoVersion;

    //@formatter:off
    private static final List<CustomUpdater> FINALUPDATERS = new ArrayList<CustomUpdater>() {
        {
            // The final updaters run in this list order from doFinally, after every update,
            // whether it succeeded or failed.
            add(new DropTempTables());
            add(new EnableForeignKeyConstraints());
        }
    };

    /**
     * This list is empty, so the init loop in update() runs nothing. Entries added here run before
     * the version-selected updaters.
     */
    private static final List<CustomUpdater> INITUPDATERS = new ArrayList<CustomUpdater>() {
        //Add updaters to init here
    };
    //@formatter:on

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
    public RepositoryUpdater(RepositoryDescriptor repositoryDescriptor,
            ConnectMappingsSerializer connectMappingsSerializer) {
        this.repositoryDescriptor = repositoryDescriptor;
        this.connectMappingsSerializer = connectMappingsSerializer;
        // This is a static assignment, so the username becomes the override for every user of
        // DatabaseMetadata in the process, not only this instance.
        DatabaseMetadata.SCHEMA_NAME_OVERRIDE = repositoryDescriptor.getUsername();
        rawRepository = new RawRepository(this.repositoryDescriptor);
        // The RawLowerRepository constructors look up the old version straight away: here from the
        // plain tables, and on the next line from the COPY_ tables.
        oldRawRepository = new RawLowerRepository(this.repositoryDescriptor, false);
        copyRawRepository = new RawLowerRepository(this.repositoryDescriptor, true);
    }

    protected void init() {
        rawRepository = new RawRepository(repositoryDescriptor);
        // init() replaces the constructor's instances so that both lower repositories share
        // rawRepository's connection.
        oldRawRepository = new RawLowerRepository(rawRepository.getRepositoryDescriptor(), rawRepository.getConnection(), false);
        copyRawRepository = new RawLowerRepository(rawRepository.getRepositoryDescriptor(), rawRepository.getConnection(), true);
        currentRepoVersion = rawRepository.getCurrentRepoVersion();
        rawRepository.setRepoVersion(currentRepoVersion);
        connection = rawRepository.getConnection();
        // Scans the older versions newest first, skipping the current one, and stops at the first
        // property table that yields a version.
        oldRepoVersion = loadOldRepositoryVersion();

        logger.internal("Current repo version  " + currentRepoVersion);

        logger.info(MsgKey.REPOSITORY_SCHEMA_EXISTING_REPO_VERSION, new Object[]{oldRepoVersion});
        // With no older version, the schema either does not exist at all (no current version
        // either) or has already been moved to the new layout. The second message is passed
        // oldRepoVersion as null.
        if (null == oldRepoVersion) {
            if (null == currentRepoVersion) {
                throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA,
                        new Object[]{repositoryDescriptor.getUsername(), repositoryDescriptor.getURL()}));
            } else {
                throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_UPDATED,
                        new Object[]{oldRepoVersion, repositoryDescriptor.getUsername(),
                        repositoryDescriptor.getURL(), Integer.valueOf(SmoVersionInfo.REPOSITORY_VERSION)}));
            }
        }
        // An old version equal to or above the target version refuses the upgrade. This keeps
        // update() from running updaters backwards or twice.
        if (oldRepoVersion >= SmoVersionInfo.REPOSITORY_VERSION) {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_SCHEMA_ALREADY_UP_TO_DATE,
                    new Object[]{oldRepoVersion, repositoryDescriptor.getUsername(), repositoryDescriptor.getURL(),
                    Integer.valueOf(SmoVersionInfo.REPOSITORY_VERSION)}));
        }
    }

    /**
     * Overridable. The default also stores the found version on oldRawRepository through
     * setRepoVersion.
     */
    protected Integer loadOldRepositoryVersion() {
        return oldRawRepository.loadOldRepositoryVersion();
    }

    /**
     * @return the old repo version
     */
    public Integer getOldRepoVersion() {
        return oldRepoVersion;
    }

    /**
     * @return The current repository version, or null if the repository does not exist
     */
    public Integer getCurrentRepoVersion() {
        return currentRepoVersion;
    }

    /**
     * Display any messages to the user related to the update.
     * 
     * @param isForced
     * @param hostsToUpgrade
     */
    protected void displayMessages(boolean isForced, Set<String> hostsToUpgrade) {

    }

    /**
     * Update the repository.
     * 
     * @param isForced
     * @param hostsToUpgrade
     */
    protected void update(boolean isForced, Set<String> hostsToUpgrade) {
        displayMessages(isForced, hostsToUpgrade);
        Repository repository = null;
        try {
            // The schema update also writes REPOSITORY_VERSION. currentRepoVersion is re-read so
            // that the version hook below receives the new number.
            updateSchemaViaHibernate();
            currentRepoVersion = rawRepository.getCurrentRepoVersion();
            repository = GlobalContext.openRepository(repositoryDescriptor);
            logger.internal("Starting update for hosts " + hostsToUpgrade);
            List<CustomUpdater> updatersToExecute = getCustomUpdatersToExecute(oldRepoVersion);
            // An empty list means no upgrade path from oldRepoVersion. The exception goes to the
            // RepositoryException handler, which rolls back and rethrows; doFinally still runs.
            if (updatersToExecute.isEmpty()) {
                throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_UPDATE_NOT_DEFINED,
                        new Object[]{oldRepoVersion, Integer.valueOf(SmoVersionInfo.REPOSITORY_VERSION)}));
            }
            // Perform any init updaters required first.
            for (CustomUpdater updater : INITUPDATERS) {
                updater.init(repository, connectMappingsSerializer);
                logger.debug(MsgKey.REPOSITORY_SCHEMA_EXECUTE_REPOSITORY_UPDATE_STEP, new Object[]{updater.getClass()
                        .getCanonicalName()});
                updater.setForced(isForced);
                updater.updateHosts(oldRepoVersion, hostsToUpgrade);
            }
            // Now perform the main body of the updates
            for (CustomUpdater updater : updatersToExecute) {
                // Updaters run in the iteration order of the map returned by getUpdaterMap. Each
                // one gets init, then forced, then updateHosts, the same sequence as the init
                // loop.
                updater.init(repository, connectMappingsSerializer);
                logger.debug(MsgKey.REPOSITORY_SCHEMA_EXECUTE_REPOSITORY_UPDATE_STEP, new Object[]{updater.getClass()
                        .getCanonicalName()});
                updater.setForced(isForced);
                updater.updateHosts(oldRepoVersion, hostsToUpgrade);
            }

            // The version hook runs before commit, so its change is committed or rolled back
            // together with the updaters' work.
            checkAndUpdateOldRepositoryVersion(oldRepoVersion, currentRepoVersion);
            commit(repository);
        } catch (RepositoryException re) {
            // A RepositoryException is rethrown unchanged; any other exception is wrapped at 315.
            rollBack(repository);
            throw re;
        } catch (Exception e) {
            rollBack(repository);
            throw new RepositoryException(e);
        } finally {
            try {
                // Errors from the final steps are only logged, so they never replace the exception
                // already leaving update().
                doFinally(oldRepoVersion);
            } catch (Exception e) {
                logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, e);
            }
        }
    }

    private void rollBack(Repository repository) {
        try {
            // A failed SQL rollback is only logged, so the repository rollback still runs.
            // repository is null when the failure came before openRepository.
            SchemaManipulator.rollback(connection);
        } catch (SQLException e) {
            logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, e);
        }
        if (null != repository) {
            repository.rollback();
        }
    }

    /**
     * A failed SQL commit is thrown as a RepositoryException, so update() rolls back and rethrows.
     */
    private void commit(Repository repository) {
        try {
            // The connection is committed first. If that fails, the repository's auto-commit is
            // left untouched.
            SchemaManipulator.doCommit(connection);
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
        if (null != repository) {
            repository.setAutoCommit(true);
            repository.autoCommit();
        }
    }

    protected abstract void checkAndUpdateOldRepositoryVersion(Integer oldRepoVersion, Integer currentRepoVersion);

    protected List<CustomUpdater> getFinalUpdaters() {
        // Returns the shared static list, so every RepositoryUpdater uses the same final updater
        // instances.
        return FINALUPDATERS;
    }

    private void doFinally(Integer oldRepoVersion) {
        // Opens its own repository, because update() may have failed before opening one or after
        // rolling it back.
        Repository repository = GlobalContext.openRepository(repositoryDescriptor);
        List<CustomUpdater> customUpdaters = getFinalUpdaters();
        for (CustomUpdater updater : customUpdaters) {
            try {
                updater.init(repository, connectMappingsSerializer);
                logger.debug(MsgKey.REPOSITORY_SCHEMA_EXECUTE_REPOSITORY_UPDATE_STEP, new Object[]{updater.getClass()
                        .getCanonicalName()});
                updater.update(oldRepoVersion);
            } catch (Throwable t) {
                logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, t);
            }
        }
        cleanUp();
        GlobalContext.closeRepository();
    }

    private void cleanUp() {
        try {
            logger.debug(MsgKey.REPOSITORY_SCHEMA_CLEANING_UP_REPOSITORY_UPGRADE);
            // If the new schema exists but holds no hosts, it is dropped. For example, an upgrade
            // where no hosts were moved leaves no empty new schema behind. Errors here are logged
            // only.
            if (null != rawRepository.getCurrentRepoVersion()) {
                Set<String> existingHosts = rawRepository.getHosts();
                if (null == existingHosts || existingHosts.isEmpty()) {
                    logger.debug(MsgKey.REPOSITORY_SCHEMA_DROP_SCHEMA);
                    dropSchemaViaHibernate();
                }
            }
        } catch (Exception e) {
            logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, e);
        }
    }

    protected List<CustomUpdater> getCustomUpdatersToExecute(Integer existingRepoVersion) {
        // Maps the old repo version to its highest SMO version. A null result yields an empty
        // list, which update() treats as an error.
        SmoVersion existingSmoVersion = getSmoVersion(existingRepoVersion);
        List<CustomUpdater> updatersToExecute = new ArrayList<CustomUpdater>();
        if (existingSmoVersion != null) {
            for (Map.Entry<SmoVersion, CustomUpdater> updaterEntry : getUpdaterMap().entrySet()) {
                // Only strictly newer keys are chosen. If the old version maps to SMO 3.0, entries
                // keyed 3.1 and later run and the 3.0 entry does not.
                if (existingSmoVersion.compareTo(updaterEntry.getKey()) < 0) {
                    // These updater objects come from the map and have their prefixes set in
                    // place, so repeated calls reconfigure the same instances.
                    CustomUpdater updater = updaterEntry.getValue();
                    updater.setOriginPrefix(getOriginPrefix(updaterEntry.getKey()));
                    updater.setDestPrefix(getDestinationPrefix(updaterEntry.getKey()));
                    updater.setConnectMappingsSerializer(connectMappingsSerializer);
                    updatersToExecute.add(updater);
                }
            }
        }
        return updatersToExecute;
    }

    protected abstract Map<SmoVersion, CustomUpdater> getUpdaterMap();

    protected abstract String getOriginPrefix(SmoVersion smoVersion);

    protected abstract String getDestinationPrefix(SmoVersion smoVersion);

    /**
     * Find highest SMO version for given repository version
     * 
     * @param repoVersion
     * @return SMO version or null
     */
    protected SmoVersion getSmoVersion(Integer repoVersion) {
        List<SmoVersion> smoVersions = SmoRepositoryVersionMapper.getSmoVersions(repoVersion);
        if (smoVersions != null && !smoVersions.isEmpty()) {
            // Sorts the mapper's list in place into natural ascending order, so the last element
            // is the highest.
            Collections.sort(smoVersions); // from comparable
            SmoVersion highestSmoVersion = smoVersions.get(smoVersions.size() - 1);
            return highestSmoVersion;
        }
        return null;
    }

    protected void updateSchemaViaHibernate() {
        try {
            SchemaUpdateWrapper schemaUpdateWrapper = new SchemaUpdateWrapper(
                    Repository.createConfiguration(repositoryDescriptor));
            schemaUpdateWrapper.execute(false, true);
            try {
                // The version is written through a global repository, which is closed even if
                // setVersion fails.
                Repository repository = GlobalContext.openRepository(repositoryDescriptor, false);
                repository.setVersion(SmoVersionInfo.REPOSITORY_VERSION);
            } finally {
                GlobalContext.closeRepository();
            }
        } catch (HibernateExceptionWrapper e) {
            throw new RepositoryException(e);
        }
    }

    protected void dropSchemaViaHibernate() {
        try {
            SchemaDropper.SchemaDropperImpl schemaDropper = SchemaDropper
                    .getSchemaDropperImplForRepoVersion(currentRepoVersion);
            schemaDropper.drop(repositoryDescriptor);
        } catch (Exception e) {
            throw new RepositoryException(e);
        }
    }
}
