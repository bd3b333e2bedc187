package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.common.SizeUnit;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.DatabaseSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.CreateControlFileCommand;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCCommand;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.OracleLocalExecutor;
import com.soltevo.dlm.services.execution.SQLPlusCommand;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.vdi.oracle.execution.RecoverCommand;
import com.soltevo.dlm.services.vdi.oracle.execution.RecoverOracleExecutionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.io.Serializable;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.UserPrincipal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * The core action of provisioning a virtual database. <br>
 * 
 */
public class DatabaseCloneWorkUnit extends DatabaseSessionWorkUnit {
   private static final SMOLogger logger = GlobalContext.getLogger(DatabaseCloneWorkUnit.class);
   
   PersistentData persistentData;
   
   // transient data only
   CloneSpecificationWrapper cloneSpecification;
   DatabaseInstanceContainer clonedDatabase;
   SMOFile initFile;
   SMOFile orapwFile;
   
   protected static class PersistentData implements Serializable {
      protected String clonedSID;
      
      protected List<String> createdFiles = new ArrayList<String>();
      
      protected boolean isCloneStarted;
   }

   /**
    * Constructor.
    * 
    * @param database The source database instance.
    * @param cloneSpec The clone specification.
    */
   DatabaseCloneWorkUnit(DatabaseInstanceContainer database,
                         CloneSpecificationWrapper cloneSpec) {
      super(database);
      this.container = database;
      this.cloneSpecification = cloneSpec;
      
      persistentData = new PersistentData();
      persistentData.clonedSID = cloneSpec.getNewSID();
      persistAbortData(persistentData);
   }

   /**
    * Constructor for resuming work unit.
    */
   public DatabaseCloneWorkUnit(Operand operand) {
      super(operand);
      
      persistentData = (PersistentData)loadAbortData();
      clonedDatabase = operationCycle.getDatabaseInstanceContainer();
      assert clonedDatabase == null || persistentData.clonedSID.equals(clonedDatabase.getName());
   }

   @Override
   protected void processBegin(WorkUnit dependantOn) {
   }

   @Override
   protected void processEnd() {
      DatabaseInstanceContainer db = (DatabaseInstanceContainer)container;
      DatabaseSpecificationWrapper dbSpecWrapper = cloneSpecification.getDatabaseSpecificationWrapper();

      logger.info(MsgKey.SERVICES_VDI_CLONE_BEGIN, new Object[]{db, cloneSpecification.getNewSID()});

      clonedDatabase = (DatabaseInstanceContainer)db.databaseClone(null, cloneSpecification);
      clonedDatabase.setIsInArchiveLogMode(dbSpecWrapper.isArchiveLogMode());

      for (Iterator i=db.tablespacesIterator(); i.hasNext(); ) {
         TablespaceContainer ts = (TablespaceContainer)i.next();
         if (ts.isCloneable()) {
            ts.databaseClone(clonedDatabase, cloneSpecification);
         }
      }

      // copy the control files from the dest
      final FileContainerType ct = FileContainerType.CONTROL;
      ControlFileContainer primaryCf = (ControlFileContainer)db.filesIterator(ct).next();
      for (FileType dmf: cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getControlfiles().getFileList()) {
         ControlFileContainer cf = (ControlFileContainer)primaryCf.duplicate(clonedDatabase, null);
         cf.setName(dmf.getStringValue());
      }

      // copy the redo logs from the dest
      for (DatabaseSpecificationType.Redologs.Redogroup rg : cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification().getRedologs().getRedogroupList()) {
         int fileNumber = 1;
         for (FileType fileType : rg.getFileList()) {
            RedoLogFileContainer rf = GlobalContext.getRepositoryFactory().databaseFactory.newRedoLogFileContainerInstance(clonedDatabase,
               FileContainerType.REDO_LOG, new Long(rg.getNumber().intValue()), new Long(fileNumber++), fileType.getStringValue(), fileType.getStringValue());
            int sizeAsXml = new Integer(rg.getSize().getBigIntegerValue().intValue());
            SizeUnit sizeUnit = SizeUnit.fromEnum(rg.getSize().getUnit());
            rf.setTotalSize(SizeUnit.convert(sizeAsXml, sizeUnit, SizeUnit.B));
         }
      }

      // copy the param file from the dest
      ParameterFileContainer sourcePf = (ParameterFileContainer)db.filesIterator(FileContainerType.PARAMETER).next();
      ParameterFileContainer clonedPf = (ParameterFileContainer)sourcePf.databaseClone(clonedDatabase, cloneSpecification);
      clonedDatabase.addChildren(clonedPf);

      SQLPlusExecutor sourceSqlPlusExecutor = executorFactory.createSQLPlusExecutor(db.getCurrentHostCredential(), db.getTargetDatabaseCredential());
      String oracleHome = sourceSqlPlusExecutor.getEnvironmentVariable("ORACLE_HOME");
      clonedDatabase.setOracleHome(oracleHome);
      DatabaseCredential cloneDatabaseCredential = clonedDatabase.getClonedTargetDatabaseCredential();
      HostCredential cloneHostCredential = clonedDatabase.getCurrentHostCredential();
      
      SQLPlusExecutor cloneSqlPlusExecutor = new SQLPlusExecutor(cloneHostCredential, cloneDatabaseCredential, 600000L);
      cloneSqlPlusExecutor.initializeEnvironment(oracleHome);
      OracleLocalExecutor cloneLocalExecutor = new OracleLocalExecutor(cloneHostCredential, cloneDatabaseCredential, 600000L);
      cloneLocalExecutor.initializeEnvironment(oracleHome);

      initFile = fileFactory.createFileInstance(clonedDatabase.createInitFileName());
      logger.info("services.vdi.generatingParameterFile", new Object[]{clonedDatabase, initFile});
      if (initFile.exists()) {
         throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_FILE_EXISTS, initFile.getAbsolutePath()));
      }
      persistFileCreated(initFile);
      clonedPf.writeToFile(initFile);

      try {
         UserPrincipal cloneOwner = FileSystems.getDefault().getUserPrincipalLookupService()
            .lookupPrincipalByName(cloneHostCredential.getUsername());
         Files.setOwner(Paths.get(initFile.getAbsolutePath()), cloneOwner);
      }
      catch (IOException e) {
         throw new DatabaseSessionException(e.getMessage(), e);
      }

      // remove the control files
      for (Iterator i=clonedDatabase.filesIterator(FileContainerType.CONTROL); i.hasNext(); ) {
         FileContainer fc = (FileContainer)i.next();
         SMOFile file = fileFactory.createFileInstance(fc.getName());
         if (file.exists() && !file.delete()) {
            String msg = logger.error("services.vdi.cannotDeleteFile", file.getAbsolutePath());
            throw new DatabaseSessionException(msg);
         }
      }

      // remove the redo log files
      for (Iterator i=clonedDatabase.filesIterator(FileContainerType.REDO_LOG); i.hasNext(); ) {
         FileContainer fc = (FileContainer)i.next();
         SMOFile file = fileFactory.createFileInstance(fc.getName());
         if (file.exists() && !file.delete()) {
            String msg = logger.error("services.vdi.cannotDeleteFile", file.getAbsolutePath());
            throw new DatabaseSessionException(msg);
         }
      }

      createNecessaryDirectories(dbSpecWrapper, cloneHostCredential);

      // generate orapw file cloned instance
      if ("exclusive".equalsIgnoreCase(clonedPf.getParameter("remote_login_passwordfile"))) {
         orapwFile = fileFactory.createFileInstance(clonedDatabase.createPwFileName());
         logger.info("services.vdi.generatingPasswordFile", new Object[]{clonedDatabase, orapwFile});
         if (orapwFile.exists()) {
            throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_FILE_EXISTS, orapwFile.getAbsolutePath()));
         }
         persistFileCreated(orapwFile);
         cloneLocalExecutor.execute(new LocalCommand("orapwd file=" + orapwFile.getAbsolutePath() +
            " password=" + cloneDatabaseCredential.getPassword() + " entries=30"));
      }

      try {
         logger.info("services.vdi.startingCloneNoMount", clonedDatabase);
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP NOMOUNT EXCLUSIVE PFILE=" + initFile.getAbsolutePath() + ";"));
      }
      catch (OracleExecutionException e) {
         if (e.getErrorCodes().contains(OracleErrorCode.OBSOLETE_PARAMETER) ||
             e.getErrorCodes().contains(OracleErrorCode.DEPRECATED_PARAMETER)) {
            // Ignore warning if parameter in parameter file is obsolete
         }
         else if (e.getErrorCodes().contains(OracleErrorCode.ALREADY_RUNNING)) {
            throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_ALREADY_RUNNING, clonedDatabase.getName(), e));
         }
         else {
            throw e;
         }
      }
      persistentData.isCloneStarted = true;
      persistAbortData(persistentData);

      // record the .lk file so we'll be able to cleanup on abort
      persistFileCreated(fileFactory.createFileInstance(clonedDatabase.createLkFileName()));

      // presence of .hc file indicates a successful recreation of Clone control file
      // TODO: verify if neeeded!
      persistFileCreated(fileFactory.createFileInstance(clonedDatabase.createHcFileName()));

      logger.info("services.vdi.generatingControlFile", clonedDatabase);
      cloneSqlPlusExecutor.execute(new CreateControlFileCommand(clonedDatabase));

      if (!Utils.isEmpty(sourcePf.getParameter("spfile"))) {
         logger.info("services.vdi.generatingSPFile", clonedDatabase);
         persistFileCreated(fileFactory.createFileInstance(clonedDatabase.createSpFileName()));
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("CREATE SPFILE FROM PFILE;"));
      }

      //////////////////////////////////////////////////////////////////////////////
      // management of online APs
      //////////////////////////////////////////////////////////////////////////////
      final BackupOperationCycle bocSource = (BackupOperationCycle)db.getForCycle();

      if (bocSource.getBackupMode().isOnline()) {
         logger.info("services.vdi.recoveringCloneToConsistentPoint", clonedDatabase);
         GlobalContext.getRepository().setAutoCommit(false);
         for (FileContainer f : db.filesSet(FileContainerType.ARCHIVED_LOG)) {
            // reassign the archived log to the newly cloned database so that recovery target can find them
            f.getClonedBy().setParent(clonedDatabase);
         }
         GlobalContext.getRepository().restorePreviousAutoCommit();
         recoverDatabaseUsingClonedArchiveLogs(cloneSqlPlusExecutor);
         // restore archived logs as orphans, to separate the clonedBy relationship of links which might be reused
         // by another instantiate process on another clone
         GlobalContext.getRepository().setAutoCommit(false);
         for (FileContainer f : db.filesSet(FileContainerType.ARCHIVED_LOG)) {
            f.getClonedBy().setParent(null);
         }
         GlobalContext.getRepository().restorePreviousAutoCommit();
      }
      //////////////////////////////////////////////////////////////////////////////
      // end of management of online APs
      //////////////////////////////////////////////////////////////////////////////

      logger.info("services.vdi.openResetlogs", clonedDatabase);
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE OPEN RESETLOGS;"));

      // shutdown and restart the database
      try {              
         logger.info("services.vdi.shuttingDownDatabase", clonedDatabase);
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("SHUTDOWN IMMEDIATE;"));
      }
      catch (ExecutionException e) {
         // TODO verify if necessary
         // Ignore errors when shutting down
      }

      try {
         logger.info("services.vdi.startingCloneMount", clonedDatabase);
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP MOUNT EXCLUSIVE;"));
      }
      catch (OracleExecutionException e) {
         if (e.getErrorCodes().contains(OracleErrorCode.OBSOLETE_PARAMETER) ||
             e.getErrorCodes().contains(OracleErrorCode.DEPRECATED_PARAMETER)) {
            // Ignore warning if PARAMETER in PFILE is obsolete
         }
         else {
            throw e;
         }
      }
      
      logger.info("services.vdi.generatingNewID", clonedDatabase);
      // generate a new DBID for the clone
      LocalCommand localCommand = new LocalCommand("nid target=" + cloneDatabaseCredential.getUsername() + "/" + cloneDatabaseCredential.getPassword());
      localCommand.setInput("Y");  // supply the response Y
      LocalResult result = (LocalResult)cloneLocalExecutor.execute(localCommand);
      // TODO verify if clone action can be done before nid (target must be mounted but not opened) but this will result on crossed DBID/DBNAME
      if (!result.passed()) {
         String msg = logger.error("services.vdi.nidError", result.getAllOutput());
         throw new DatabaseSessionException(msg);
      }

      logger.info("services.vdi.openingClone", clonedDatabase);
      try {
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("SHUTDOWN IMMEDIATE;"));
      } catch (ExecutionException e) {
         // TODO verify if necessary
         // Ignore errors when shutting down
      }
      try {      
         cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP MOUNT;"));
      }
      catch (OracleExecutionException e) {
         if (e.getErrorCodes().contains(OracleErrorCode.OBSOLETE_PARAMETER) ||
             e.getErrorCodes().contains(OracleErrorCode.DEPRECATED_PARAMETER)) {
            // Ignore warning if PARAMETER in PFILE is obsolete
         }
         else {
            throw e;
         }
      }
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE OPEN RESETLOGS;"));
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE RENAME GLOBAL_NAME TO " + clonedDatabase.getName() + ";"));

      if (dbSpecWrapper.getDatabaseSpecification().getSqlStatements() != null) {
         // connect to the clone with the configured number of attempts and delay between them,
         // then run the user-defined SQL statements
         final ConfigManager configManager = GlobalContext.getConfigManager();
         final int nbTries = configManager.getConfigAsInt(ConfigManager.ConfigEnum.ORACLE_RECONNECT_ATTEMPTS);
         final int delay = configManager.getConfigAsInt(ConfigManager.ConfigEnum.ORACLE_RECONNECT_TIMEOUT);
         JDBCExecutor cloneJdbcExecutor = executorFactory.createJDBCExecutor(cloneDatabaseCredential);
         cloneJdbcExecutor.connect(nbTries, delay);
         for (SqlStatementType sql : dbSpecWrapper.getDatabaseSpecification().getSqlStatements().getSqlStatementList()) {
            logger.info("services.vdi.runningUserDefinedSqlOnClone", new Object[]{sql, cloneDatabaseCredential.getDatabaseName()});
            cloneJdbcExecutor.execute(new JDBCCommand(sql.getStringValue()));
         }
      }
   }

   /**
    * Recovers clone database using relevant archived redo logs.
    * 
    * @param cloneSqlPlusExecutor The SQLPlusExecutor for the clone database.
    */
   private void recoverDatabaseUsingClonedArchiveLogs(SQLPlusExecutor cloneSqlPlusExecutor) {
      /*
       * A dummy recovery is run first; its error reports the change needed and the thread it is needed for.
       * The archived logs of the clone whose next change is beyond that change are grouped per thread and
       * sorted by first change. Then logs of the reported thread are added one at a time and recovery is
       * retried until it succeeds, no log is left for the thread, or the needed change is out of the
       * range of the next log.
       */
      
      // find the available redo logs for each thread
      Map<Long, List<ArchivedLogFileContainer>> availableRedoLogsPerThreadSortedByFirstChanged = new HashMap<>();
      RecoverOracleExecutionException lastRecoverOracleExecutionException = null;
      try {
         // perform a dummy recovery
         cloneSqlPlusExecutor.execute(new RecoverCommand(new RecoveryTarget(RecoveryMode.NOLOGS, Arrays.asList(new SMOFile[]{fileFactory.createFileInstance("/tmp/SMO_DUMMY")}),
            RecoveryTarget.UsingClause.USING_BACKUP_CONTROLFILE)));
      }
      catch (RecoverOracleExecutionException e) {
         lastRecoverOracleExecutionException = e;

         // recovery should fail. The error should report the last SCN and the thread that generate the problem. Use this information
         // to feed the initial redologs
         // organize the redologs into a map where each thread is orderer by ascending change
         Comparator<ArchivedLogFileContainer> comparator = new Comparator<ArchivedLogFileContainer>() {
            @Override
            public int compare(ArchivedLogFileContainer o1, ArchivedLogFileContainer o2) {
               return o1.getFirstChangeNumber().compareTo(o2.getFirstChangeNumber());
            }
         };
         for (FileContainer fc : clonedDatabase.filesSet(FileContainerType.ARCHIVED_LOG)) {
            ArchivedLogFileContainer al = (ArchivedLogFileContainer)fc;
            List<ArchivedLogFileContainer> archivedLogsPerThreadSortedByFirstChanged = availableRedoLogsPerThreadSortedByFirstChanged.get(al.getArchivedRedoThread());
            if (archivedLogsPerThreadSortedByFirstChanged == null) {
               archivedLogsPerThreadSortedByFirstChanged = new ArrayList<ArchivedLogFileContainer>();
               availableRedoLogsPerThreadSortedByFirstChanged.put(al.getArchivedRedoThread(), archivedLogsPerThreadSortedByFirstChanged);
            }

            // checked if the next change is larger than the needed change
            if (al.getNextChangeNumber() > lastRecoverOracleExecutionException.getChangeNeeded()) {
               int index = Collections.binarySearch(archivedLogsPerThreadSortedByFirstChanged, al, comparator);
               // logs with an already present first change are skipped
               if (index < 0) {
                  int idx = -index - 1;
                  archivedLogsPerThreadSortedByFirstChanged.add(idx, al);
               }
            }
         }
      }

      // perform a loop that will try to recover the database step by step using the details of the error. Additional redo logs are brought
      // as they are needed.

      List<SMOFile> redologs = new ArrayList<>();
      boolean recovered = lastRecoverOracleExecutionException == null;
      while (!recovered) {
         List<ArchivedLogFileContainer> listLog = availableRedoLogsPerThreadSortedByFirstChanged.get(lastRecoverOracleExecutionException.getThread());
         if (listLog == null || listLog.isEmpty()) {
            throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_NO_MORE_LOGS_TO_APPLY));
         }

         ArchivedLogFileContainer alfc = listLog.remove(0);

         // sanity check to make sure that the change is in the range of the change on the redolog
         if (alfc.getFirstChangeNumber() > lastRecoverOracleExecutionException.getChangeNeeded() ||
             lastRecoverOracleExecutionException.getChangeNeeded() > alfc.getNextChangeNumber()) {
            throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_SCN_OUT_OF_RANGE,
               new Object[]{lastRecoverOracleExecutionException.getChangeNeeded(), alfc.getFirstChangeNumber(), alfc.getNextChangeNumber(), lastRecoverOracleExecutionException.getThread()}));
         }

         // try to apply the redo log
         redologs.add(alfc.toSMOFile());
         try {
            cloneSqlPlusExecutor.execute(new RecoverCommand(new RecoveryTarget(RecoveryMode.NOLOGS, redologs, RecoveryTarget.UsingClause.USING_BACKUP_CONTROLFILE)));

            // if we reach this point, recovery has been successfully done
            recovered = true;
         }
         catch (RecoverOracleExecutionException e2) {
            lastRecoverOracleExecutionException = e2;
         }
      }

      // check that the archived logs have been recovered
      if (!recovered) {
         throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_UNABLE_TO_RECOVER_CLONE,
            lastRecoverOracleExecutionException.getLocalizedMessage(), lastRecoverOracleExecutionException),
            lastRecoverOracleExecutionException);
      }
   }

   @Override
   protected void processAbort() {
      if (clonedDatabase != null &&
          clonedDatabase.getClonedTargetDatabaseCredential() != null &&
          clonedDatabase.getHostCredential() != null &&
          clonedDatabase.getOracleHome() != null) {
         DestroyDatabaseWorkUnit.destroyInstance(clonedDatabase, persistentData.createdFiles, persistentData.isCloneStarted);
      }
   }
   
   /**
    * Helper to create necessary directories before creating the clone.
    * The directories are extracted from the files and parameters of the clone specification.
    */
   protected void createNecessaryDirectories(final DatabaseSpecificationWrapper dbSpecWrapper, final HostCredential cloneHostCredential) {
      final Set<String> dirs = new HashSet<>();

      // add the directories where the files will be deployed
      for (final String f: cloneSpecification.getDatabaseSpecificationWrapper().fileList()) {
         dirs.add(Utils.extractDirectory(f));
      }
      
      // add directory for oracle trace files
      addIfNotNull(dbSpecWrapper, dirs, "background_dump_dest");
      addIfNotNull(dbSpecWrapper, dirs, "core_dump_dest");
      addIfNotNull(dbSpecWrapper, dirs, "user_dump_dest");
      
      // add directory for archive log destination
      for (int i=1; i<=10; i++) {
         DatabaseSpecificationType.Parameters.Parameter p = dbSpecWrapper.getParameter("log_archive_dest_"+i);
         if (p != null) {
            dirs.add(ParameterFileContainer.extractDirectoryFromLocationDest(p.getValue()));
         }
      }
      
      // add directory for archive log destination and its duplex
      addIfNotNull(dbSpecWrapper, dirs, "log_archive_dest");
      addIfNotNull(dbSpecWrapper, dirs, "log_archive_duplex_dest");
      
      // add directory for Oracle Managed File
      addIfNotNull(dbSpecWrapper, dirs, "db_create_file_dest");
      for (int i=1; i<=5; i++) {
         addIfNotNull(dbSpecWrapper, dirs, "db_create_online_log_dest_"+i);
      }
      addIfNotNull(dbSpecWrapper, dirs, "db_recovery_file_dest");
      
      // create the directories
      for (final String dir: dirs) {
         Utils.createDir(dir, cloneHostCredential);
      }
   }
   
   private void addIfNotNull(final DatabaseSpecificationWrapper dbSpecWrapper, final Collection<String> col, final String name) {
      final DatabaseSpecificationType.Parameters.Parameter p = dbSpecWrapper.getParameter(name);
      if (p != null) {
         col.add(p.getValue());
      }
   }

   private void persistFileCreated(SMOFile file) {
      persistentData.createdFiles.add(file.getAbsolutePath());
      persistAbortData(persistentData);
   }
}
