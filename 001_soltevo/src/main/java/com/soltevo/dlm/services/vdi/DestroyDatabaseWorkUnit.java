/*
 * Tears down a cloned database instance. It collects the instance's files, drops the database
 * where the version allows, aborts the instance, deletes the collected files and then removes any
 * parent directories left empty. All the work runs in processBegin, which afterwards removes the
 * platform registration for the SID; processEnd and processAbort do nothing. The four-argument
 * destroyInstance builds the file list from the Oracle Home and, over JDBC, from V$ views chosen
 * by Oracle version. It then hands that list to the other destroyInstance overload for deletion.
 * Failures along the way are logged and only set a flag that ends in a manual-cleanup warning, so
 * deletion goes on as far as it can.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.specs.DatabaseSpecificationWrapper;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.ASMFileAdapter;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostFile;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class DestroyDatabaseWorkUnit extends DatabaseSessionWorkUnit {

    private static final NALogger logger = NALogger.getLogger(DestroyDatabaseWorkUnit.class);

    @Autowired
    private OraclePlatform oraclePlatform;

    @Autowired
    private OracleDatabaseFactory oracleDatabaseFactory;

    DestroyDatabaseWorkUnit(DatabaseInstanceContainer container) {
        super(container);
    }

    protected void processBegin(WorkUnit dependantOn) {
        DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;
        // The SID used to remove the registration comes from the cloned target credential, not
        // from database.getSid(), which destroyInstance uses for the Oracle Home files.
        DatabaseCredential databaseCredential = database.getClonedTargetDatabaseCredential();
        // destroyInstance is static, so the file factory, platform and database factory are passed
        // in explicitly.
        destroyInstance(database, fileFactory, oraclePlatform, oracleDatabaseFactory);
        // Remove the database registration for the SID
        String sid = databaseCredential.getSid();
        oraclePlatform.removeDatabaseRegistration(sid);
    }

    protected void processEnd() {
    }

    protected void processAbort() {
    }

    /**
     * Deletes the given files after an optional SHUTDOWN ABORT. A file is skipped when it does not
     * exist, when it is a raw device or when it is an ASM disk group. A directory has its contents
     * removed recursively before the directory itself is deleted.
     */
    protected static void destroyInstance(DatabaseInstanceContainer database, List<SMOFile<?>> filesToDelete,
            boolean shutdownDb, OraclePlatform oraclePlatform) {
        DatabaseCredential databaseCredential = database.getClonedTargetDatabaseCredential();

        if (shutdownDb) {
            logger.info(MsgKey.SERVICES_VDI_SHUTTING_DOWN_DATABASE, database.getName());
            try {
                SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor(oraclePlatform.createOracleShellExecutor(database.getOracleEnvironment(oraclePlatform)));

                sqlPlusExecutor.execute(new SQLPlusCommand("SHUTDOWN ABORT"));
            }
            catch (OracleException e) {
                // A failed shutdown does not stop the delete
                logger.internal("Could not shutdown the database, continuing with the delete.", e);
            }
        }
        else {
            logger.info(MsgKey.SERVICES_VDI_CLONE_NOT_SHUTTING_DOWN_DB, databaseCredential.getSid());
        }

        // The set holds only the immediate parent of each deleted entry, so a directory shared by
        // several files is checked once, and emptied grandparents are not revisited.
        Set<SMOFile<?>> parentDirs = new HashSet<SMOFile<?>>();
        for (SMOFile<?> smoFile : filesToDelete) {
            if (smoFile.exists() && !smoFile.isRawDevice()) {
                if (!(smoFile.isAsmFile() && ((ASMFileAdapter) smoFile).getASMFile().isDiskGroup())) {
                    logger.info(MsgKey.SERVICES_VDI_DELETING_FILE, smoFile.getAbsolutePath());
                    // For a directory, its parent is recorded and its contents are emptied before
                    // the delete call below.
                    if ( smoFile.isDirectory() ) {
                        parentDirs.add(smoFile.getParentDirectory());
                        deleteDirectoryContents( smoFile );
                    }
                    else {
                        // getDirectory can return null; in that case no parent is recorded for the
                        // file.
                        SMOFile directory = smoFile.getDirectory();
                        if( directory != null ) {
                            parentDirs.add(directory);
                        }
                    }
                    // A failed delete only logs a warning, and the loop continues with the next
                    // file.
                    if (!smoFile.delete()) {
                        logger.warn(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE, smoFile.getAbsolutePath());
                    }
                }
            }
        }
        
        // Now that all files are removed, go through each parent directory and delete it if it is empty
        for( SMOFile<?> smoFile : parentDirs ) {
            // Only directories that still exist and now list no entries are removed, so a
            // directory that holds files not in the list is kept. ASM disk groups are again left
            // alone.
            if (smoFile.exists() && smoFile.listSMOFiles().size() == 0) {
                if (!(smoFile.isAsmFile() && ((ASMFileAdapter) smoFile).getASMFile().isDiskGroup())) {
                    logger.info(MsgKey.PROCESS_OPERATION_CLONE_DELETE_EMPTY_DIRECTORY, smoFile);
                    if (!smoFile.delete()) {
                        logger.warn(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE, smoFile.getAbsolutePath());
                    }                    
                }
            }
        }
    }

    /**
     * Delete the specified Database Instance and all of the files that were part of the instance.
     * 
     * @param database - The container representing the database instance that will be destroyed.
     */
    protected static void destroyInstance(DatabaseInstanceContainer database, FileFactory fileFactory, OraclePlatform oraclePlatform,
            OracleDatabaseFactory oracleDatabaseFactory) {
        DatabaseCredential databaseCredential = database.getClonedTargetDatabaseCredential();

        // Set when a step fails and manual cleanup may be needed
        boolean warnManualCleanup = false;

        // Our final list of files to delete, we will gather this as we progress
        List<SMOFile<?>> filesToDelete = new ArrayList<SMOFile<?>>();

        // First gather the initialisation files that we know about from the Oracle Home

        // The Oracle Home directory, we'll need this several times
        HostFile oracleHome = (HostFile) fileFactory.createFileInstance(database.getOracleHome());
        String cloneSid = database.getSid();
        // These five paths are derived by the platform from the Oracle Home and the container's
        // SID. They are added whether or not they exist, because the delete step skips missing
        // ones.
        filesToDelete.add(fileFactory.createFileInstance(oraclePlatform.getInitFile(oracleHome, cloneSid)));
        filesToDelete.add(fileFactory.createFileInstance(oraclePlatform.getPwFile(oracleHome, cloneSid)));
        filesToDelete.add(fileFactory.createFileInstance(oraclePlatform.getSpFile(oracleHome, cloneSid)));
        filesToDelete.add(fileFactory.createFileInstance(oraclePlatform.getLkFile(oracleHome, cloneSid)));
        filesToDelete.add( fileFactory.createFileInstance( oraclePlatform.getHcFile( oracleHome, cloneSid )));

        // Now open a connection to the database so that we can see if we can discover and delete any more files

        SoftConnection connection = null;
        try {
            // The database is built from the credential's SID and name and moved to at least
            // MOUNTED. The local instance's open connection is then used for every V$ query below.
            OracleDatabase oracleDatabase = oracleDatabaseFactory.createOracleDatabase(databaseCredential.getSid(), databaseCredential.getDatabaseName());

            // The database must be at least mounted for the queries below
            oracleDatabase.transitionState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE, OracleState.MOUNTED,
                    DatabaseStateTarget.AT_OR_ABOVE, false);

            connection = oracleDatabase.getLocalInstance().getOpenConnection();
        }
        catch (OracleException e) {
            // If we can't connect to the database for some reason, display a message and skip the JDBC list
            logger.error(MsgKey.PROCESS_OPERATION_CLONE_JDBC_LIST_FAILED, e, e.getMessage());
            // Any failure while building, mounting or connecting skips every JDBC query, so only
            // the Oracle Home files, the drop and the shutdown remain.
            warnManualCleanup = true;
            connection = null;
        }

        // If we got a connection then continue, otherwise skip it (see above)
        if (connection != null) {
            if (OracleVersionCheck.is9i(database.getFullOracleVersion()) || OracleVersionCheck.is10g(database.getFullOracleVersion())) {
                // Older versions list the dump destinations; newer ones use the diagnostic_dest parameter
                try {
                    // On 9i and 10g, each dump destination value becomes its own entry in the
                    // delete list.
                    final String query = "SELECT VALUE FROM V$PARAMETER WHERE NAME IN ('background_dump_dest', 'user_dump_dest', 'core_dump_dest')";
                    filesToDelete.addAll(executeJDBCListQuery(connection, query, fileFactory));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_DUMP_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }
            }
            else {
                try {
                    final String query = "SELECT VALUE FROM V$PARAMETER WHERE NAME = 'diagnostic_dest'";
                    // Only the first row of the diagnostic_dest query is used. Its path, combined
                    // with the database name by DatabaseSpecificationWrapper, gives the one
                    // directory added for deletion.
                    SMOFile<?> diagnosticDest = executeJDBCListQuery(connection, query, fileFactory).get(0);
                    String databaseSpecificDiagnosticDest = DatabaseSpecificationWrapper.getDatabaseSpecificDiagnosticDest(diagnosticDest.getAbsolutePath(),
                            databaseCredential.getDatabaseName());
                    filesToDelete.add(fileFactory.createFileInstance(databaseSpecificDiagnosticDest));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_DUMP_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }
            }

            // Archive destinations are queried only when the container records archive log mode,
            // and only destinations that are VALID and target PRIMARY are included.
            if (database.getIsInArchiveLogMode()) {
                // Attempt to get the list of archive destinations
                try {
                    String query = "SELECT DESTINATION FROM V$ARCHIVE_DEST WHERE STATUS='VALID' AND TARGET='PRIMARY'";
                    filesToDelete.addAll(executeJDBCListQuery(connection, query, fileFactory));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_ARCHIVE_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }
            }
            // Datafiles, tempfiles, control files and redo log members are listed only on 9i, the
            // one version for which dropDatabase is not called below.
            if (OracleVersionCheck.is9i(database.getFullOracleVersion())) {
                // Attempt to get the list of datafiles and tempfiles
                try {
                    String query = "SELECT NAME FROM V$DATAFILE UNION SELECT NAME FROM V$TEMPFILE";
                    filesToDelete.addAll(executeJDBCListQuery(connection, query, fileFactory));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_DATAFILE_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }

                // Attempt to get the list of controlfiles
                try {
                    String query = "SELECT NAME FROM V$CONTROLFILE";
                    filesToDelete.addAll(executeJDBCListQuery(connection, query, fileFactory));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_CONTROLFILE_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }

                // Attempt to get the list of logfiles
                try {
                    filesToDelete.addAll(executeJDBCListQuery(connection, "SELECT MEMBER FROM V$LOGFILE", fileFactory));
                }
                catch (DatabaseSessionException e) {
                    logger.warn(MsgKey.PROCESS_OPERATION_CLONE_LOG_LIST_FAILED, e.getMessage());
                    warnManualCleanup = true;
                }
            }
        }

        // A failed drop is not fatal: it only sets the manual-cleanup flag, and the file deletion
        // below still runs.
        if (!OracleVersionCheck.is9i(database.getFullOracleVersion())) {
            boolean dropSuccessful = dropDatabase(database, oraclePlatform, oracleDatabaseFactory);

            if (!dropSuccessful) {
                warnManualCleanup = true;
            }
        }

        // shutdownDb is passed as true, so the instance is aborted again before deletion, even
        // after a successful drop.
        destroyInstance(database, filesToDelete, true, oraclePlatform);

        if (warnManualCleanup) {
            logger.warn(MsgKey.PROCESS_OPERATION_CLONE_MANUAL_CLEANUP);
        }
    }

    /**
     * Shuts down the database, mounts it in restricted mode and drops it.
     * 
     * @return true if the database was dropped, false otherwise
     */
    protected static boolean dropDatabase(DatabaseInstanceContainer database, OraclePlatform oraclePlatform, OracleDatabaseFactory oracleDatabaseFactory) {
        try {
            SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor(
                    oraclePlatform.createOracleShellExecutor(database.getOracleEnvironment(oraclePlatform)));

            // DROP DATABASE needs the database mounted exclusively with restricted sessions, hence
            // the abort followed by STARTUP MOUNT EXCLUSIVE RESTRICT.
            sqlPlusExecutor.execute(new SQLPlusCommand("SHUTDOWN ABORT"));

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("STARTUP MOUNT EXCLUSIVE RESTRICT");

            sqlPlusExecutor.execute(new SQLPlusCommand(stringBuilder.toString()));

            logger.internal("Enabled RESTRICTED session");
            sqlPlusExecutor.execute(new SQLPlusCommand("DROP DATABASE;"));
            sqlPlusExecutor.execute(new SQLPlusCommand("EXIT"));
            logger.internal("Dropped database successfully");
        }
        catch (OracleException e) {
            logger.internal("Could not drop the database, continuing with the delete");
            logger.error(MsgKey.PROCESS_OPERATION_DROP_DATABASE_OPERATION_FAILED, e);
            // An OracleException from any of the four commands ends the sequence at that point,
            // and commands that already ran are not undone.
            return false;
        }
        return true;
    }
    
    /**
     * Removes everything below dir, depth first: a subdirectory is emptied before it is deleted,
     * and files are deleted directly. Raw devices and entries that no longer exist are skipped.
     * Delete results are ignored, so a partly emptied directory produces no message. dir itself is
     * left for the caller to delete.
     */
    private static void deleteDirectoryContents( SMOFile<?> dir ) {
        List<? extends SMOFile<?>> list = dir.listSMOFiles();
        for( SMOFile<?> smoFile : list ) {
            if( smoFile.isDirectory()) {
                deleteDirectoryContents( smoFile );
            }
            if( smoFile.exists() && !smoFile.isRawDevice() ) {
                smoFile.delete();
            }
        }
    }

    /**
     * Turns the first column of every row into a file object through the factory; an empty result
     * gives an empty list. The statement is closed in finally even when the query fails, and any
     * failure propagates to the caller.
     */
    private static List<SMOFile<?>> executeJDBCListQuery(SoftConnection connection, String query, FileFactory fileFactory) {
        List<SMOFile<?>> list = new ArrayList<SMOFile<?>>();
        SoftPreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(query);
            SoftResultSet rs = preparedStatement.executeQuery();
            while (rs.next()) {
                list.add(fileFactory.createFileInstance(rs.getString(1)));
            }
        }
        finally {
            SoftPreparedStatement.closeIfNotNull(preparedStatement);
        }
        return list;
    }
}
