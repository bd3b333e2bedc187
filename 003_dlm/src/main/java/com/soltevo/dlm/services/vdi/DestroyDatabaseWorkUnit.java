/*
 * Shuts down an Oracle instance with SHUTDOWN ABORT and then deletes a list of instance files, all
 * during the begin phase; end and abort do nothing, so nothing is put back afterwards. The
 * one-argument destroyInstance builds a list of five file names from the container and always
 * shuts down, while the three-argument form lets callers choose the files and skip the shutdown.
 * The public create*FileInstance helpers build file handles under the Oracle home's dbs directory
 * for a given SID.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shuts down a database instance and deletes its initialization files.
 */
public class DestroyDatabaseWorkUnit extends DatabaseSessionWorkUnit {
    private final static SMOLogger logger = GlobalContext.getLogger(DestroyDatabaseWorkUnit.class);

    DestroyDatabaseWorkUnit(DatabaseInstanceContainer database) {
        super(database);
    }

    public DestroyDatabaseWorkUnit(Operand operand) {
        super(operand);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        // The container must be a DatabaseInstanceContainer; any other type fails here with a
        // ClassCastException.
        final DatabaseInstanceContainer database = (DatabaseInstanceContainer) container;
        destroyInstance(database);
    }

    @Override
    protected void processEnd() {
    }

    @Override
    protected void processAbort() {
    }

    /**
     * Shuts down the database instance (if shutDown is true)
     * and then removes the files specified by fileNames
     */
    protected static void destroyInstance(DatabaseInstanceContainer database, List<String> fileNames, boolean shutDown) {
        final DatabaseCredential databaseCredential = database.getClonedTargetDatabaseCredential();
        final HostCredential hostCredential = database.getHostCredential();
        final String oracleHome = database.getOracleHome();
        final FileFactory fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();
        final SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor(hostCredential, databaseCredential, 600000L);
        // The executor's environment is set from the database's Oracle home before any command is
        // sent.
        sqlPlusExecutor.initializeEnvironment(oracleHome);

        if (shutDown) {
            logger.info(MsgKey.SERVICES_VDI_SHUTTING_DOWN_DATABASE, database.getName());
            
            try {
                // Any ExecutionException is swallowed, so the file deletion below still runs if
                // the instance is already down or the shutdown fails.
                sqlPlusExecutor.execute(new SQLPlusCommand("SHUTDOWN ABORT"));
            }
            catch (ExecutionException e) {
                // Shutdown failures are ignored; the instance may not exist
            }
        } else {
            // With shutDown false, only a message naming the SID is logged and the instance is
            // left running.
            logger.info(MsgKey.SERVICES_VDI_CLONE_NOT_SHUTTING_DOWN_DB, databaseCredential.getSid());
        }

        // delete any files associated with the destroyed database
        for (String fileName : fileNames) {
            SMOFile file = fileFactory.createFileInstance(fileName);
            // Missing files are skipped without a message, and a failed delete only logs a warning
            // before the loop moves on to the next file.
            if (file.exists()) {
                logger.info(MsgKey.SERVICES_VDI_DELETING_FILE, file.getAbsolutePath());
                if (!file.delete()) {
                    logger.warning(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE , file.getAbsolutePath());
                }
            }
        }
    }

    protected static void destroyInstance(DatabaseInstanceContainer database) {
        final List<String> fileNames = new ArrayList<String>();
        // The five names come from the container's create*FileName methods, and their order here
        // only sets the order in which the files are deleted.
        fileNames.add(database.createInitFileName());
        fileNames.add(database.createPwFileName());
        fileNames.add(database.createSpFileName());
        fileNames.add(database.createLkFileName());
        fileNames.add(database.createHcFileName());

        destroyInstance(database, fileNames, true);
    }

    private SMOFile createDbsFile(DatabaseInstanceContainer database, String fileName) {
        final FileFactory fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();

        // For example, an Oracle home of /u01/app/oracle and the file name initORCL.ora give
        // /u01/app/oracle/dbs/initORCL.ora with a Unix separator.
        return fileFactory.createFileInstance(database.getOracleHome() + File.separator + "dbs" 
                + File.separator + fileName);
    }

    public SMOFile createInitFileInstance(DatabaseInstanceContainer database, String dbSid) {
        return createDbsFile(database, "init" + dbSid + ".ora");
    }

    public SMOFile createPwFileInstance(DatabaseInstanceContainer database, String dbSid) {
        return createDbsFile(database, "orapw" + dbSid);
    }

    public SMOFile createSpFileInstance(DatabaseInstanceContainer database, String dbSid) {
        return createDbsFile(database, "spfile" + dbSid + ".ora");
    }

    public SMOFile createLkFileInstance(DatabaseInstanceContainer database, String dbSid) {
        return createDbsFile(database, "lk" + dbSid);
    }

    public SMOFile createHcFileInstance(DatabaseInstanceContainer database, String dbSid) {
        return createDbsFile(database, "hc_" + dbSid + ".dat");
    }
}
