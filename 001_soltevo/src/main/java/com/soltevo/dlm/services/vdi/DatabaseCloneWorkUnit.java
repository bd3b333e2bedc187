/*
 * Builds a cloned Oracle database instance on a target host from a source database's repository
 * containers and a clone specification, and runs the whole sequence from processEnd. It first
 * clones the tablespace, control-file and parameter-file containers into the clone container and
 * builds redo log containers from the spec. It then writes the init file and, where needed, the
 * password file. After that it starts the instance, issues CREATE CONTROLFILE, may recover from
 * archived logs, opens with RESETLOGS, runs nid, reopens, adds tempfiles and runs user SQL. Each
 * file and directory it creates is recorded in PersistentData, so processAbort can pass them to
 * DestroyDatabaseWorkUnit.destroyInstance. Clone paths for tempfiles come from the spec's storage
 * mappings, by replacing the mapped source mount point with its destination.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.execution.PasswordMaskingShellCommand;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.execution.ShellRunnable;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.common.SizeUnit;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.DatabaseSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.repository.database.ArchivedLogFileContainer;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.Parameter;
import com.soltevo.dlm.repository.database.ParameterFileContainer;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.database.TempFileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.ClonedHostCredential;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.HostFile;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleTablespaceStatus;
import com.soltevo.oracle.database.recovery.DatabaseRecoverer;
import com.soltevo.oracle.database.recovery.ManuallySuppliedRedoLogSource;
import com.soltevo.oracle.database.recovery.RecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.database.recovery.RedoLogDefinition;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;
import com.soltevo.snapfile.api.ConnectionInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Work unit whose session is on the source database and which performs one clone. State needed for
 * cleanup lives in persistentData; the other fields are working values filled in during
 * processEnd.
 */
public class DatabaseCloneWorkUnit extends DatabaseSessionWorkUnit {
  private final static NALogger logger = NALogger.getLogger(DatabaseCloneWorkUnit.class);
  CloneSpecificationWrapper cloneSpecification;
  /**
   * Host name from the clone's target database credential; it is used only in the start log
   * message.
   */
  String cloneHostName;
  DatabaseInstanceContainer cloneDatabaseInstanceContainer;
  /**
   * The init, password and server parameter file paths for the clone SID, resolved in processEnd.
   * orapwFile stays null when no password file is generated.
   */
  java.io.File initFile;
  java.io.File orapwFile;
  java.io.File spFileSid;
  /**
   * Comma-separated absolute paths of init or server parameter files that already exist for the
   * clone SID, built by appendExistingFile. A non-empty value makes processEnd throw before
   * anything is written.
   */
  String existingInitFiles;

  /**
   * Passed to each cloneable tablespace when it is cloned into the target container.
   */
  private ConnectionInfo datafileConnectionInfo;
  /**
   * Maps each source archived log name to a connected path, which is handed to recovery.
   */
  private ConnectionInfo archivedLogConnectionInfo;

  @Autowired
  private OperatingSystem operatingSystem;
  @Autowired
  private OracleDatabaseFactory oracleDatabaseFactory;
  @Autowired
  private OraclePlatform oraclePlatform;
  @Autowired
  private DatabaseRecoverer databaseRecoverer;


  /**
   * Read once when the work unit is constructed. When false, a failed directory creation is
   * wrapped and thrown at once, and no invalid symbolic link is removed.
   */
  boolean isSymLinkRemovalAllowed = GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.CLONE_ENABLE_INVALID_SYMLINK_REMOVAL);

  /**
   * Serializable record of what must be undone if the clone aborts: the clone SID, the absolute
   * paths of the files and directories created, and whether instance start-up has been attempted.
   */
  protected static class PersistentData
    implements Serializable {
    protected String clonedSID;
    protected List<String> createdFiles = new ArrayList<String>();
    protected boolean isCloneStarted;
  }

  PersistentData persistentData;
  private DatabaseInstanceContainer sourceDatabase;


  /**
   * The session base is the source database. The clone host name and SID come from the destination
   * container, so its cloned target database credential must be non-null here.
   */
  DatabaseCloneWorkUnit(ConnectionInfo datafileConnectionInfo, ConnectionInfo archivedLogConnectionInfo, DatabaseInstanceContainer srcDatabase, DatabaseInstanceContainer destDatabase, CloneSpecificationWrapper cloneSpecification) {
    super(srcDatabase);
    this.sourceDatabase = srcDatabase;
    this.datafileConnectionInfo = datafileConnectionInfo;
    this.archivedLogConnectionInfo = archivedLogConnectionInfo;
    this.cloneDatabaseInstanceContainer = destDatabase;
    this.cloneSpecification = cloneSpecification;
    this.cloneHostName = destDatabase.getClonedTargetDatabaseCredential().getHostName();
    persistentData = new PersistentData();
    persistentData.clonedSID = destDatabase.getName();
  }

  /**
   * Nothing is prepared at begin; the whole clone runs in processEnd.
   */
  @Override
  protected void processBegin(WorkUnit dependantOn) {
  }

  /**
   * Performs the clone in a fixed order: containers, files on disk, NOMOUNT start-up, control
   * file, optional recovery, first RESETLOGS open, nid, second open, tempfiles and user SQL. Each
   * step relies on the one before it. For example, CREATE CONTROLFILE needs the instance started
   * NOMOUNT with the written init file, and nid needs a mounted database. Any exception leaves the
   * method and leaves cleanup to processAbort.
   */
  @Override
  protected void processEnd() {
    DatabaseSpecificationWrapper databaseSpecificationWrapper = cloneSpecification
                    .getDatabaseSpecificationWrapper();
    logger.info(MsgKey.SERVICES_VDI_CLONE_BEGIN, this.sourceDatabase, cloneDatabaseInstanceContainer.getName(),
        this.cloneHostName);

    // Clone tablespaces
    Iterator<TablespaceContainer> tablespaceIterator = this.sourceDatabase.tablespacesIterator();
    while (tablespaceIterator.hasNext()) {
      TablespaceContainer child = tablespaceIterator.next();
      // Only tablespaces that report themselves cloneable are cloned into the target container;
      // the others are skipped silently.
      if (child.isCloneable()) {
        child.databaseClone(cloneDatabaseInstanceContainer, this.datafileConnectionInfo);
      }
    }


    // Clone control file
    ControlFileContainer sourceControlFile = (ControlFileContainer) this.sourceDatabase.filesIterator(
        FileContainerType.CONTROL).next();
    // Only the first source control file container is used. It is cloned once for each control
    // file path listed in the spec, so the clone gets as many control files as the spec names.
    for (FileType controlFilePath : cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification()
        .getControlfiles().getFileList()) {
      sourceControlFile.databaseClone(cloneDatabaseInstanceContainer, controlFilePath.getStringValue());
    }

    // Create redologs
    for (DatabaseSpecificationType.Redologs.Redogroup redogroup : cloneSpecification.getDatabaseSpecificationWrapper().getDatabaseSpecification()
        .getRedologs().getRedogroupList()) {
      // Thread numbers restart at 1 for each redo group and rise by one for each member file of
      // that group. A group with two files therefore gives them threads 1 and 2.
      long threadNumber = 1;
      for (FileType redoLogFilePath : redogroup.getFileList()) {
        RedoLogFileContainer redoLogFileContainer = GlobalContext.getRepositoryFactory().databaseFactory
            .newRedoLogFileContainerInstance(cloneDatabaseInstanceContainer, FileContainerType.REDO_LOG,
                redogroup.getNumber().longValue(), threadNumber++, redoLogFilePath.getStringValue(),
                redoLogFilePath.getStringValue());

        // set translated size
        int size = redogroup.getSize().getBigIntegerValue().intValue();
        // The spec gives the group size as a number plus a unit. The BigInteger is narrowed to
        // int, converted to bytes and stored as the total size, which
        // createCreateControlFileCommand later divides by 1024 for its SIZE ...K clause.
        SizeUnit sizeUnit = SizeUnit.fromEnum(redogroup.getSize().getUnit());

        redoLogFileContainer.setTotalSize(SizeUnit.convert(size, sizeUnit, SizeUnit.B));
      }

    }

    // Clone parameter file
    ParameterFileContainer sourceParameterFile = (ParameterFileContainer) this.sourceDatabase.filesIterator(
        FileContainerType.PARAMETER).next();
    // The cloned parameter file is built from the source parameter file and the spec, then
    // attached to the clone container. Its values drive the password-file and GRANT decisions
    // below.
    ParameterFileContainer clonedParameterFile = sourceParameterFile.databaseClone(cloneDatabaseInstanceContainer,
            cloneSpecification);

    // add cloned parameter file to cloned database instance
    cloneDatabaseInstanceContainer.addChildren(clonedParameterFile);

    DatabaseCredential clonedCredential = cloneDatabaseInstanceContainer.getClonedTargetDatabaseCredential();
    // The clone's Oracle home is the base from which the platform derives the init, server
    // parameter, password and other per-SID file paths.
    HostFile oracleHome = (HostFile) fileFactory.createFileInstance(cloneDatabaseInstanceContainer.getOracleHome());
    String cloneSid = cloneDatabaseInstanceContainer.getSid();
    // Both executors run with the clone's Oracle environment, so every shell and SQL*Plus command
    // below targets the clone instance, not the source.
    OracleShellExecutor cloneOracleShellExecutor = oraclePlatform.createOracleShellExecutor(cloneDatabaseInstanceContainer
            .getOracleEnvironmentForClone(oraclePlatform));
    SQLPlusExecutor cloneSqlPlusExecutor = new SQLPlusExecutor(cloneOracleShellExecutor);

    // Logic to check if to change orapwd file value to None so that orapwd file is not created for osauthentication mode. 
    if (clonedCredential.isOsAuthenticationMode()) {
      // Setting this to none also suppresses the orapwd step and the GRANT SYSDBA near the end,
      // since both test this parameter.
      clonedParameterFile.setParameterValue("remote_login_passwordfile", "none");
    }

    // Write init.ora
    this.initFile = oraclePlatform.getInitFile(oracleHome, cloneSid);
    // Both files are checked before anything is written. Every existing one is collected, so the
    // error names every conflict at once instead of only the first.
    this.spFileSid = oraclePlatform.getSpFile(oracleHome, cloneSid);
    if (this.initFile.exists()) {
      appendExistingFile(this.initFile);
    }
    if (this.spFileSid.exists()) {
      appendExistingFile(this.spFileSid);
    }

    if (!Utils.isEmpty(existingInitFiles)) {
      throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_FILE_EXISTS, existingInitFiles));
    }

    // The path is recorded before the write, so an abort after a failed or partial write still
    // removes it.
    persistFileCreated(this.initFile);
    logger.info(MsgKey.SERVICES_VDI_GENERATING_PARAMETER_FILE, this.cloneDatabaseInstanceContainer, this.initFile);
    clonedParameterFile.writeToFile(this.initFile);

    HostCredential clonedHostCredential = cloneDatabaseInstanceContainer.getClonedHostCredential();
    // With a cloned host credential the init file is handed to that user and group. Without one it
    // keeps the owner the write gave it.
    if (clonedHostCredential != null) {
      this.operatingSystem.changeOwner(this.initFile, new FileOwner(this.operatingSystem.getUserFromUsername(clonedHostCredential
          .getUsername()), this.operatingSystem.getGroupFromGroupname(clonedHostCredential.getGroupname())));
    }

    // Destroy control file
    for (FileContainer controlFile : cloneDatabaseInstanceContainer.filesSet(FileContainerType.CONTROL)) {
      // Any file already at a clone control file path is deleted before the control file is
      // created; a delete that returns false throws.
      SMOFile<?> file = this.fileFactory.createFileInstance(controlFile.getName());
      if (file.exists()) {
        if (!file.delete()) {
          String error = logger.error(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE, file.getAbsolutePath());
          throw new DatabaseSessionException(error);
        }
      }
    }

    // Destroy redo files
    for (FileContainer redoFile : cloneDatabaseInstanceContainer.filesSet(FileContainerType.REDO_LOG)) {
      // The same rule applies to the redo log paths built from the spec's redo groups.
      SMOFile<?> file = this.fileFactory.createFileInstance(redoFile.getName());
      if (file.exists()) {
        if (!file.delete()) {
          String error = logger.error(MsgKey.SERVICES_VDI_CANNOT_DELETE_FILE, file.getAbsolutePath());
          throw new DatabaseSessionException(error);
        }
      }
    }

    // Create directories and change directory ownership, if required
    createNecessaryDirectories(this.cloneDatabaseInstanceContainer,this.cloneSpecification , clonedHostCredential);
    // Write passwordfile
    if (! "none".equalsIgnoreCase(clonedParameterFile.getParameterValue("remote_login_passwordfile"))){
    // Runs only when remote_login_passwordfile is not none. An existing password file for the SID
    // throws instead of being overwritten.
    this.orapwFile = oraclePlatform.getPwFile(oracleHome, cloneSid);
    logger.info(MsgKey.SERVICES_VDI_GENERATING_PASSWORD_FILE, this.cloneDatabaseInstanceContainer, this.orapwFile);
    if (this.orapwFile.exists()) {
      throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_FILE_EXISTS,
          this.orapwFile.getAbsolutePath()));
    }
    // Recorded before orapwd runs, so a failed or partial generation is still cleaned up.
    persistFileCreated(this.orapwFile);

    // Generate orapwd file
    cloneOracleShellExecutor.execute(new PasswordMaskingShellCommand(clonedCredential.getPlaintextPassword(), new String[] { "orapwd",
            "file=" + this.orapwFile.getAbsolutePath(), "password=" + clonedCredential.getPlaintextPassword(), "entries=30" }));
    }
    // Set just before the first start-up, so processAbort tells destroyInstance that an instance
    // may be running, even if STARTUP itself then fails.
    persistentData.isCloneStarted = true;

    try {
      logger.info(MsgKey.SERVICES_VDI_STARTING_CLONE_NO_MOUNT, this.cloneDatabaseInstanceContainer);
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP NOMOUNT EXCLUSIVE PFILE="
          + this.initFile.getAbsolutePath() + ";"));

    } catch (OracleException e) {

      // An instance already running under the clone SID is reported with its own message, before
      // the tolerated-code check.
      if (e.getErrorCodes().contains(OracleErrorCode.ALREADY_RUNNING)) {
        throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CLONE_ALREADY_RUNNING, e,
                cloneDatabaseInstanceContainer.getName()));
      }

      // Any error code other than OBSOLETE_PARAMETER or DEPRECATED_PARAMETER is unexpected
      Collection<OracleErrorCode> okErrorCodes = new HashSet<OracleErrorCode>(e.getErrorCodes());
      // Copies the error codes and removes the two tolerated ones, and rethrows if any code is
      // left. For example, {OBSOLETE_PARAMETER} alone passes, while OBSOLETE_PARAMETER together
      // with any other code is rethrown.
      okErrorCodes.remove(OracleErrorCode.OBSOLETE_PARAMETER);
      okErrorCodes.remove(OracleErrorCode.DEPRECATED_PARAMETER);
      if (!okErrorCodes.isEmpty()) {
        // rethrow
        throw e;
      }
    }

    // Collect files to delete
    persistFileCreated(oraclePlatform.getLkFile(oracleHome, cloneSid));
    // The platform's getLkFile and getHcFile paths for the clone SID are recorded only after
    // start-up, so processAbort passes them to destroyInstance.
    persistFileCreated(oraclePlatform.getHcFile(oracleHome, cloneSid));

    // Generate control file
    logger.info(MsgKey.SERVICES_VDI_GENERATING_CONTROL_FILE, this.cloneDatabaseInstanceContainer);
    // The statement is built from the clone container's control file, redo log and data file
    // containers. Each resulting control file's canonical path is then recorded for cleanup.
    cloneSqlPlusExecutor.execute(createCreateControlFileCommand(this.cloneDatabaseInstanceContainer));
    for (FileContainer controlFileContainer : this.cloneDatabaseInstanceContainer
        .filesSet(FileContainerType.CONTROL)) {
      persistFileCreated(this.fileFactory.createFileInstance(controlFileContainer.getCanonicalPath()));
    }

    boolean spFileStartUp = false;

    // The choice follows the source: a non-empty spfile parameter in the source parameter file
    // gives the clone an SPFILE made from its init file, and the final start-up then omits PFILE.
    if (!Utils.isEmpty(sourceParameterFile.getParameterValue("spfile"))) {
      logger.info(MsgKey.SERVICES_VDI_GENERATING_S_P_FILE, this.cloneDatabaseInstanceContainer);
      persistFileCreated(oraclePlatform.getSpFile(oracleHome, cloneSid));
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("CREATE SPFILE FROM PFILE;"));
      spFileStartUp = true;
    }

    // Handle for the clone SID, used for recovery, tempfile status queries and user SQL.
    OracleDatabase cloneOracleDatabase = this.oracleDatabaseFactory.createOracleDatabase(cloneSid, this.cloneDatabaseInstanceContainer.getDatabaseName());

    // Recovery from archived logs runs only when the source cycle's backup mode is online;
    // otherwise the control file is followed directly by the RESETLOGS open.
    if (((BackupOperationCycle) this.sourceDatabase.getForCycle()).getBackupMode().isOnline()) {
      logger.info(MsgKey.SERVICES_VDI_RECOVERING_CLONE_TO_CONSISTENT_POINT, this.cloneDatabaseInstanceContainer);
      recoverDatabaseUsingClonedArchiveLogs(cloneOracleDatabase);
    }

    logger.info(MsgKey.SERVICES_VDI_OPEN_RESETLOGS, this.cloneDatabaseInstanceContainer);
    // First RESETLOGS open, then a shutdown and an exclusive mount, so nid runs against a mounted
    // database.
    cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE OPEN RESETLOGS;"));

    SQLPlusCommand shutdownCommand = new SQLPlusCommand("SHUTDOWN IMMEDIATE;");

    // Exceptions from SHUTDOWN IMMEDIATE are ignored here and after nid, so the following STARTUP
    // still runs.
    try {
      logger.info(MsgKey.SERVICES_VDI_SHUTTING_DOWN_DATABASE, this.cloneDatabaseInstanceContainer);
      cloneSqlPlusExecutor.execute(shutdownCommand);
    } catch (OracleException e) {
    }

    try {
      logger.info(MsgKey.SERVICES_VDI_STARTING_CLONE_MOUNT, this.cloneDatabaseInstanceContainer);
      cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP MOUNT EXCLUSIVE PFILE="
          + this.initFile.getAbsolutePath() + ";"));
    } catch (OracleException e) {
      // Unlike the NOMOUNT handling, an exception is swallowed whenever its codes include either
      // tolerated code, even if other codes are present too.
      if (e.getErrorCodes().contains(OracleErrorCode.OBSOLETE_PARAMETER)
          || e.getErrorCodes().contains(OracleErrorCode.DEPRECATED_PARAMETER)) {
        // obsolete or deprecated parameters are tolerated
      } else {
        throw e;
      }
    }

    logger.info(MsgKey.SERVICES_VDI_GENERATING_NEW_I_D, this.cloneDatabaseInstanceContainer);
    File nidLogFile;
    try {
      // nid writes its output to this temporary file. The file is read back for the debug log and
      // any error message, and is removed when the JVM exits.
      nidLogFile = File.createTempFile("SMO", "nid");
      nidLogFile.deleteOnExit();
    } catch (IOException e) {
      throw new DatabaseSessionException(e);
    }

    ShellCommand nidCommand = null;

    ShellRunnable runnable;

    // With OS authentication, connect without passing a password.
    if (clonedCredential.isOsAuthenticationMode()) {
      runnable = new ShellCommand(new String[] { "nid", "target=/", "logfile=" + nidLogFile.getAbsolutePath() });
    } else {
      runnable = new PasswordMaskingShellCommand(clonedCredential.getPlaintextPassword(), new String[] {
              "nid", "target=" + clonedCredential.getUsername() + "/" + clonedCredential.getPlaintextPassword(),
              "logfile=" + nidLogFile.getAbsolutePath() });
    }
    // Only the exit code decides success. The log text is read before the check so that the error
    // can quote it.
    ShellResult nidResult = cloneOracleShellExecutor.execute(runnable);

    String nidLog = Utils.fileToString(nidLogFile);
    logger.debug(MsgKey.SERVICES_VDI_NID_OUTPUT, nidLog);
    if (nidResult.isNonZeroExitCode()) {
      throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_NID_ERROR, nidLog));
    }

    logger.info(MsgKey.SERVICES_VDI_OPENING_CLONE, this.cloneDatabaseInstanceContainer);
    try {
      // Restart after nid: with an SPFILE in place the default start-up parameters are used,
      // otherwise the written init file.
      cloneSqlPlusExecutor.execute(shutdownCommand);
    } catch (OracleException e) {
    }

    try {
      if (spFileStartUp) {
        cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP MOUNT;"));
      } else {
        cloneSqlPlusExecutor.execute(new SQLPlusCommand("STARTUP MOUNT PFILE=" + this.initFile.getAbsolutePath()
            + ";"));
      }

    } catch (OracleException e) {
      if (e.getErrorCodes().contains(OracleErrorCode.OBSOLETE_PARAMETER)
          || e.getErrorCodes().contains(OracleErrorCode.DEPRECATED_PARAMETER)) {
        // obsolete or deprecated parameters are tolerated
      } else {
        throw e;
      }
    }

    // Second RESETLOGS open, then the global name is set to the clone container's name.
    cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE OPEN RESETLOGS;"));
    cloneSqlPlusExecutor.execute(new SQLPlusCommand("ALTER DATABASE RENAME GLOBAL_NAME TO "
        + this.cloneDatabaseInstanceContainer.getName() + ";"));
    // GRANT SYSDBA is issued only when a password file is in use and the clone user is non-null
    // and not SYS. equalsIgnoreCase on a null name returns false, so the explicit null check is
    // what excludes a null user.
    boolean passwordFileRequired = !"none".equalsIgnoreCase(clonedParameterFile.getParameterValue("remote_login_passwordfile"));
    if (passwordFileRequired && ! "SYS".equalsIgnoreCase(clonedCredential.getUsername()) && null != clonedCredential.getUsername() )
    cloneSqlPlusExecutor.execute(new SQLPlusCommand("GRANT SYSDBA TO " + clonedCredential.getUsername() + ";"));

    // Tempfiles are added only once the database is open, since each one is issued as SQL against
    // the clone.
    createTempfiles(cloneSqlPlusExecutor,cloneOracleDatabase);

    // execute sql statements
    if (databaseSpecificationWrapper.getDatabaseSpecification().getSqlStatements() != null
        && !databaseSpecificationWrapper.getDatabaseSpecification().getSqlStatements().getSqlStatementList().isEmpty()) {
      // User SQL runs only when the spec has a non-empty statement list. Each statement runs
      // through the local instance's JDBC template in list order, after a connection is opened
      // with retry.
      final LocalOracleDatabaseInstance cloneLocalInstance = cloneOracleDatabase.getLocalInstance();
      cloneLocalInstance.getOpenConnectionAndRetryIfNecessary();
      for (SqlStatementType sqlStatement : databaseSpecificationWrapper.getDatabaseSpecification().getSqlStatements()
          .getSqlStatementList()) {
        logger.info(MsgKey.SERVICES_VDI_RUNNING_USER_DEFINED_SQL_ON_CLONE, sqlStatement.getStringValue(),
            clonedCredential.getDatabaseName());
        cloneLocalInstance.getJDBCTemplate().execute(sqlStatement.getStringValue());
      }
    }
  }

  /**
   * Builds a manual redo log source from every archived log container of the source database. Each
   * log contributes its connected path, thread and first and next change numbers. The clone is
   * then recovered to the earliest consistent point using the backup control file.
   */
  private void recoverDatabaseUsingClonedArchiveLogs(OracleDatabase cloneDatabase) {
    RecoveryTarget recoveryTarget =
            new RecoveryTarget(
                    RedoLogDefinition.MANUAL, RecoveryPoint.EARLIEST_CONSISTENT_RECOVERY_POINT, RecoveryTarget.UsingClause.USING_BACKUP_CONTROLFILE);

    ManuallySuppliedRedoLogSource manualRedoLogSource = new ManuallySuppliedRedoLogSource();
    String connectedArchivedLogFilePath;
    ArchivedLogFileContainer archivedLogFileContainer;
    for (FileContainer fileContainer : this.sourceDatabase.filesSet(FileContainerType.ARCHIVED_LOG)) {
      archivedLogFileContainer = (ArchivedLogFileContainer) fileContainer;
      connectedArchivedLogFilePath = this.archivedLogConnectionInfo.getConnectedPath(archivedLogFileContainer.getName());
      manualRedoLogSource.addRedoLog(
              connectedArchivedLogFilePath,
              archivedLogFileContainer.getArchivedRedoThread(),
              archivedLogFileContainer.getFirstChangeNumber(),
              archivedLogFileContainer.getNextChangeNumber());
    }

    this.databaseRecoverer.recover(cloneDatabase, recoveryTarget, manualRedoLogSource);
  }


  /**
   * Cleans up only when the clone container, its target credential and Oracle home are all set.
   * The recorded paths are turned back into file objects in the order they were recorded, and
   * destroyInstance is told whether start-up was attempted.
   */
  @Override
  protected void processAbort() {


    if (this.cloneDatabaseInstanceContainer != null && this.cloneDatabaseInstanceContainer.getClonedTargetDatabaseCredential() != null && cloneDatabaseInstanceContainer.getOracleHome() != null) {
      List<SMOFile<?>> smoFiles = new ArrayList<SMOFile<?>>();
      for (String filePath : this.persistentData.createdFiles) {
        smoFiles.add(fileFactory.createFileInstance(filePath));
      }
      DestroyDatabaseWorkUnit.destroyInstance(cloneDatabaseInstanceContainer, smoFiles, persistentData.isCloneStarted, oraclePlatform);
    }

  }

  protected void createNecessaryDirectories(DatabaseInstanceContainer database, CloneSpecificationWrapper cloneSpecification,
                                            HostCredential clonedHostCredential) {
    // The directory set comes from the spec's database section, resolved against the given
    // container. Each directory goes through the creation path that may remove an invalid symbolic
    // link.
    Set<SMOFile<?>> dirsToCreate = cloneSpecification.getDatabaseSpecificationWrapper().directorySet(database, this.fileFactory);
    for (SMOFile<?> directory : dirsToCreate) {
      createNecessaryDirectoriesRemovingInvalidSymLinks(cloneSpecification, clonedHostCredential, directory);
    }
  }

  /**
   * Existing directories are left untouched and not recorded, so abort removes only directories
   * made here. With a host credential, new directories get that owner and group, and parents up to
   * a matching mount point are changed too.
   */
  private void createNecessaryDirectories(CloneSpecificationWrapper cloneSpecification, HostCredential clonedHostCredential,
      SMOFile<?> directory) {
    if (clonedHostCredential != null) {
      if (!directory.exists()) {
        directory.makeDirectories(clonedHostCredential.getUsername(), clonedHostCredential.getGroupname());
        changeOwnerAndParentsIfMountPointExists(directory, cloneSpecification, clonedHostCredential);
        persistFileCreated(directory);
      }
    } else {
      if (!directory.exists()) {
        directory.makeDirectories();
        persistFileCreated(directory);
      }
    }
  }

  /**
   * Tries the creation at most twice. On the first failure, if symlink removal is enabled and the
   * path is an invalid symbolic link, the link is deleted and the loop retries. Any failure after
   * that attempt throws the removal-failed error, whether or not the delete succeeded.
   */
  private void createNecessaryDirectoriesRemovingInvalidSymLinks(CloneSpecificationWrapper cloneSpecification,
      HostCredential clonedHostCredential, SMOFile<?> directory) {

    // Null until a link deletion has been attempted. It then holds the delete result and marks the
    // next failure as final.
    Boolean processed = null;

    while (true) {
      try {
        createNecessaryDirectories(cloneSpecification, clonedHostCredential, directory);
        return;
      } catch (Exception e) {
        if (!isSymLinkRemovalAllowed) {
          logger.info(MsgKey.SERVICES_VHI_INVALID_SYM_LINK_REMOVE_DISABLED);
          throw new DatabaseSessionException(e);
        }

        if (processed != null) {
          throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VHI_INVALID_SYM_LINK_REMOVE_FAILED,
              directory.getAbsolutePath()), e);
        }

        // A failure on a path that is not an invalid symbolic link is wrapped and thrown without a
        // retry.
        if (directory.isInvalidSymbolicLink()) {
          File symLinkToDelete = new File(directory.getAbsolutePath());
          logger.info(MsgKey.SERVICES_VHI_INVALID_SYM_LINK_REMOVE_ENABLED);

          String msg = logger.info(MsgKey.SERVICES_VHI_INVALID_SYM_LINK_REMOVE, directory.getAbsolutePath());
          processed = symLinkToDelete.delete();
          logger.internal(msg + ": [" + processed + "]");
        } else {
          throw new DatabaseSessionException(e);
        }
      }
    }
  }

  /**
   * Parent ownership changes only when the directory lies under a destination mount point from the
   * spec and a credential exists; the change stops at that mount point.
   */
  private void changeOwnerAndParentsIfMountPointExists(SMOFile<?> directory, CloneSpecificationWrapper cloneSpecification,
                                                       HostCredential clonedHostCredential) {
    SMOFile<?> mountPoint = getMountPointInClonedStorage(cloneSpecification, directory);
    if (mountPoint != null && clonedHostCredential != null) {
      directory.changeOwnerAndParents(clonedHostCredential.getUsername(), clonedHostCredential.getGroupname(),
              mountPoint);
    }
  }


  /**
   * Recreates the source temp files on the clone. Source files are grouped by tablespace, each
   * path is mapped through the spec's storage mappings, its directory and ownership are prepared,
   * and one CREATE or ALTER statement is run per file.
   */
  private void createTempfiles(SQLPlusExecutor cloneSqlPlusExecutor, OracleDatabase cloneOracleDatabase) {

    Set<FileContainer> sourceTempFileContainers = this.sourceDatabase.filesSet(FileContainerType.TEMPORARY);
    Map<String, Collection<TempFileContainer>> tempFileContainersByTablespace = mapTempFileContainersByTablespace(sourceTempFileContainers);
    for (Map.Entry<String, Collection<TempFileContainer>> entry : tempFileContainersByTablespace.entrySet()) {
      String tablespaceName = entry.getKey();
      Collection<TempFileContainer> tempFileContainersForTablespace = entry.getValue();
      for (TempFileContainer sourceTempFileContainer : tempFileContainersForTablespace) {
        SMOFile<?> sourceTempFile =
                fileFactory.createFileInstance(sourceTempFileContainer.getCanonicalPath());
        // A source temp file with no storage mapping gets no clone tempfile; only a warning is
        // logged.
        String cloneTempFileName = getFileNameForClone(sourceTempFile);
        if (cloneTempFileName != null) {
          SMOFile<?> cloneTempFile = fileFactory.createFileInstance(cloneTempFileName);

          // create parent directories if necessary
          SMOFile<?> directory = cloneTempFile.getDirectory();
          // The parent directory is created and owned as for other clone directories. An existing
          // tempfile at the target path is also handed to the clone user, with ownership changes
          // stopping at that directory.
          if (directory !=null) {
            createNecessaryDirectoriesRemovingInvalidSymLinks(cloneSpecification, cloneDatabaseInstanceContainer.getClonedHostCredential(), directory);

             // change ownership if necessary
             ClonedHostCredential clonedHostCredential = cloneDatabaseInstanceContainer.getClonedHostCredential();
             if (clonedHostCredential != null){
              changeOwnerAndParentsIfMountPointExists(directory, cloneSpecification, clonedHostCredential);

               if (cloneTempFile.exists()) {
                 cloneTempFile.changeOwnerAndParents(clonedHostCredential.getUsername(), clonedHostCredential.getGroupname(),directory);
                 }
             }
          }

          String addTempFilesStatement = null;

          // query status of clone tablespace
          OracleTablespaceStatus tablespaceStatus = cloneOracleDatabase.getLocalInstance().queryTablespaceStatus(tablespaceName);
          // No status for the tablespace leads to CREATE TEMPORARY TABLESPACE; otherwise the file
          // is added with ALTER TABLESPACE. The status is queried for each file, so a later file
          // of the same tablespace takes the ALTER branch whenever the query then returns a
          // status.
          if (tablespaceStatus == null) {
            addTempFilesStatement = createCreateTempTablespaceStatement(tablespaceName, cloneTempFileName, sourceTempFileContainer);
          } else {
            addTempFilesStatement = createAlterTempTablespaceStatement(tablespaceName, cloneTempFileName, sourceTempFileContainer);
          }

          cloneSqlPlusExecutor.execute(new SQLPlusCommand(addTempFilesStatement));
        } else {
          logger.warn(MsgKey.SERVICES_VDI_COULD_NOT_CLONE_TEMP_FILE, 
              sourceTempFileContainer.getName());
        }
      }
    }
  }

  /**
   * Returns a file for the first mount point mapping whose destination string occurs anywhere in
   * the file's canonical path, or null. Mappings without a destination are skipped.
   */
  private SMOFile<?> getMountPointInClonedStorage(CloneSpecificationWrapper cloneSpecification, SMOFile<?> file) {
    StorageSpecificationType.StorageMapping storageMapping =
            cloneSpecification.getStorageSpecificationWrapper().getStorageSpecification()
                    .getStorageMapping();

    for (MappingType mappingType : storageMapping.getMountpointList()) {
      if (mappingType.isNil()
              || mappingType.getDestination().isNil()
              || mappingType.getDestination().getStringValue() == null) {
        // change nothing here if there is no destination info in clone spec
        logger.internal("unable to check and adapt ownership of top level directory and further directories/files due to tld is null");
        continue;
      }

      String mountPointPath = mappingType.getDestination().getStringValue();
      // A plain substring test: a destination of /u02 also matches a path such as
      // /data/u02x/oradata.
      if (file.getCanonicalPath().contains(mountPointPath)) {
        logger.internal("found mountpoint [" + mountPointPath + "] in clone spec for directory [" + file.getCanonicalPath() + "]");
        return fileFactory.createFileInstance(mountPointPath);
      }
    }

    return null;
  }

  /**
   * Groups temp file containers by their parent container's name, which is used as the tablespace
   * name. Each group is a HashSet in a HashMap, so the order within and across groups is not
   * defined.
   */
  private Map<String, Collection<TempFileContainer>> mapTempFileContainersByTablespace(
    Set<FileContainer> tempFileContainers) {

    Map<String, Collection<TempFileContainer>> tempFileContainersByTablespaceMap =
      new HashMap<String, Collection<TempFileContainer>>();

    for (FileContainer fileContainer : tempFileContainers) {
      TempFileContainer tempFileContainer = (TempFileContainer) fileContainer;
      Container parent = tempFileContainer.getParent();
      String tablespaceName = parent.getName();
      Collection<TempFileContainer> tempFileContainersForTablespace =
        tempFileContainersByTablespaceMap.get(tablespaceName);
      if (tempFileContainersForTablespace == null) {
        tempFileContainersForTablespace = new HashSet<TempFileContainer>();
        tempFileContainersByTablespaceMap.put(tablespaceName, tempFileContainersForTablespace);
      }
      tempFileContainersForTablespace.add(tempFileContainer);
    }

    return tempFileContainersByTablespaceMap;
  }

  /**
   * Tries mount point mappings first, then ASM disk groups, then raw devices. The first list that
   * yields a name wins, and null means none matched.
   */
  private String getFileNameForClone(SMOFile<?> sourceFile) {
    StorageSpecificationType.StorageMapping storageMapping =
      cloneSpecification.getStorageSpecificationWrapper().getStorageSpecification()
        .getStorageMapping();

    String cloneFileName = null;
    String sourceFileName = sourceFile.getCanonicalPath();

    cloneFileName = getFileNameForClone(sourceFileName, storageMapping.getMountpointList());
    if (cloneFileName != null) {
      return cloneFileName;
    }

    cloneFileName = getFileNameForClone(sourceFileName, storageMapping.getAsmDiskgroupList());
    if (cloneFileName != null) {
      return cloneFileName;
    }

    cloneFileName = getFileNameForClone(sourceFileName, storageMapping.getRawDeviceList());
    if (cloneFileName != null) {
      return cloneFileName;
    }

    logger.internal("getFileNameForClone: could not find mountpoint in clone spec for file [%s]",
      sourceFile.getCanonicalPath());
    return null;
  }

  /**
   * Uses the first mapping whose source occurs in the path and that has a destination. A mapping
   * whose source matches but has no destination moves on to the next mapping.
   */
  private String getFileNameForClone(String sourceFileName, List<MappingType> mappingList) {
    Pattern pattern;
    Matcher matcher;

    for (MappingType mappingType : mappingList) {
      logger.internal("getFileNameForClone: sourceFileName %s mapping %s", sourceFileName, mappingType);

      if (mappingType.isNil() || mappingType.getSource() == null) {
        // change nothing here if there is no source info in clone spec
        continue;
      }

      String sourceMountPointPath = mappingType.getSource();
      logger.internal("getFileNameForClone: checking %s against mount point %s", sourceFileName, sourceMountPointPath);
      if (sourceFileName.contains(sourceMountPointPath)) {
        logger.internal("getFileNameForClone: found mountpoint [%s] in clone spec for file [%s]", sourceMountPointPath,
          sourceFileName);

        if (mappingType.getDestination().isNil() || mappingType.getDestination().getStringValue() == null) {
          // change nothing here if there is no destination mount path info in clone spec
          logger.internal("getFileNameForClone: no destination mountpoint specified for %s", sourceMountPointPath);
          continue;
        }

        String cloneMountPointPath = mappingType.getDestination().getStringValue();

        // If the source mount ends with a separator and the destination does not, that separator
        // is appended so the rest of the path stays joined. Example: source /u01/, destination
        // /u02 and file /u01/oradata/temp01.dbf give /u02/oradata/temp01.dbf.
        char lastCharInSourceMount = sourceMountPointPath.charAt(sourceMountPointPath.length() - 1);
        char lastCharInCloneMount = cloneMountPointPath.charAt(cloneMountPointPath.length() - 1);
        if ((lastCharInSourceMount == '\\' || lastCharInSourceMount == '/') && lastCharInCloneMount != '\\'
          && lastCharInCloneMount != '/') {
          cloneMountPointPath = String.format("%s%c", cloneMountPointPath, lastCharInSourceMount);
        }

        // replace the source mount point literally, keeping the rest of the file name
        int flags;
        // LITERAL makes characters such as '.' or '$' in the mount path match as themselves.
        // quoteReplacement does the same for '$' and '\' in the destination. Only the first
        // occurrence is replaced.
        flags = Pattern.LITERAL;
        pattern = Pattern.compile(sourceMountPointPath,flags);
        matcher = pattern.matcher(sourceFileName);
        String cloneFileName = matcher.replaceFirst(Matcher.quoteReplacement(cloneMountPointPath));
        logger.internal("getFileNameForClone: returning %s", cloneFileName);
        return cloneFileName;
      }
    }
    return null;
  }

  /**
   * Example result: CREATE TEMPORARY TABLESPACE TEMP TEMPFILE '/u02/oradata/temp01.dbf' SIZE
   * 104857600 REUSE;
   */
  private String createCreateTempTablespaceStatement(String tablespaceName, String cloneTempFileName,
    TempFileContainer sourceTempFileContainer) {

    String fileSpecClause = createFileSpecClause(cloneTempFileName, sourceTempFileContainer);
    return String.format("CREATE TEMPORARY TABLESPACE %s TEMPFILE %s;", tablespaceName, fileSpecClause);
  }

  /**
   * Uses the same file clause as the CREATE form, added to an existing tablespace.
   */
  private String createAlterTempTablespaceStatement(String tablespaceName, String cloneTempFileName,
    TempFileContainer sourceTempFileContainer) {

    String fileSpecClause = createFileSpecClause(cloneTempFileName, sourceTempFileContainer);
    return String.format("ALTER TABLESPACE %s ADD TEMPFILE %s;", tablespaceName, fileSpecClause);
  }

  /**
   * Sizes below 2 GiB (2147483648 bytes) are written in bytes, larger ones in whole megabytes by
   * integer division. For example, 104857600 gives SIZE 104857600 and 3221225473 gives SIZE 3072M.
   */
  private String createFileSpecClause(String cloneTempFileName, TempFileContainer sourceTempFileContainer) {

    String fileSpecClause;
    Long tempFileSize = sourceTempFileContainer.getFileSize();
    if (tempFileSize < 1024*1024*2048L) {
      fileSpecClause = String.format("'%s' SIZE %d REUSE", cloneTempFileName, tempFileSize);
    } else {
      fileSpecClause = String.format("'%s' SIZE %dM REUSE", cloneTempFileName, tempFileSize/ (1024 * 1024));
    }
    // For autoextensible files, NEXT takes the raw increment value when present, and MAXSIZE
    // follows the same 2 GiB bytes-or-megabytes rule as SIZE.
    if(sourceTempFileContainer.getAutoExtensible()) {
      fileSpecClause += " AUTOEXTEND ON";
      if (sourceTempFileContainer.getIncrementBy() != null) {
        fileSpecClause += String.format(" NEXT %d",sourceTempFileContainer.getIncrementBy());
      }
      if (sourceTempFileContainer.getMaxFileSize() != null) {
        tempFileSize = sourceTempFileContainer.getMaxFileSize();
        if (tempFileSize < 1024*1024*2048L) {
          fileSpecClause += String.format(" MAXSIZE %d", tempFileSize);
        } else {
          fileSpecClause += String.format(" MAXSIZE %dM", tempFileSize / (1024 * 1024));
        }
      }
    }

    return fileSpecClause;
  }

  /**
   * Both overloads append the absolute path to the list that processAbort walks; duplicates are
   * not filtered.
   */
  private void persistFileCreated(File file) {
    persistentData.createdFiles.add(file.getAbsolutePath());
  }

  private void persistFileCreated(SMOFile<?> file) {
    persistentData.createdFiles.add(file.getAbsolutePath());
  }


  /**
   * Builds CREATE CONTROLFILE SET DATABASE "name" RESETLOGS, with ARCHIVELOG or NOARCHIVELOG from
   * the container's archive mode. It is followed by one line per parameter of the first control
   * file container, the LOGFILE groups, the DATAFILE list, the character set and a closing ';'.
   */
  private SQLPlusCommand createCreateControlFileCommand(DatabaseInstanceContainer database) {

    SQLPlusCommand sqlPlusCommand = new SQLPlusCommand();

    Iterator<FileContainer> controlFileIterator = database.filesIterator(FileContainerType.CONTROL);
    ControlFileContainer controlFile = (ControlFileContainer) controlFileIterator.next();

    logger.info(MsgKey.SERVICES_VDI_CREATE_CONTROL_FILE_DATABASE, database.getName());

    if (database.getIsInArchiveLogMode()) {
      sqlPlusCommand.addStatement("CREATE CONTROLFILE SET DATABASE " + "\"" + database.getName()
          + "\"" + " RESETLOGS ARCHIVELOG");
    } else {
      sqlPlusCommand.addStatement("CREATE CONTROLFILE SET DATABASE " + "\"" + database.getName()
          + "\"" + " RESETLOGS NOARCHIVELOG");
    }


    // Each parameter becomes one line of name and value, placed between the header and LOGFILE.
    for (Parameter parameter : controlFile.getParameters()) {
      sqlPlusCommand.addStatement(parameter.getName() + " " + parameter.getValue());
    }

    sqlPlusCommand.addStatement("LOGFILE");
    Map<Long, Set<RedoLogFileContainer>> groupMap = new HashMap<Long, Set<RedoLogFileContainer>>();

    Iterator<FileContainer> redoLogIterator = database.filesIterator(FileContainerType.REDO_LOG);
    RedoLogFileContainer logFile;

    while (redoLogIterator.hasNext()) {

      logFile = (RedoLogFileContainer) redoLogIterator.next();

      // Redo log containers are grouped by redo group number, and groups are emitted in HashMap
      // iteration order.
      Set<RedoLogFileContainer> filesPerGroup = groupMap.get(logFile.getRedoGroup());

      if (filesPerGroup == null) {
        filesPerGroup = new HashSet<RedoLogFileContainer>();
        groupMap.put(logFile.getRedoGroup(), filesPerGroup);
      }

      filesPerGroup.add(logFile);

      logger.info(MsgKey.SERVICES_VDI_CREATE_CONTROL_FILE_REDO_LOG, logFile);
    }

    Iterator<Map.Entry<Long, Set<RedoLogFileContainer>>> groupIterator = groupMap.entrySet().iterator();
    while (groupIterator.hasNext()) {

      Map.Entry<Long, Set<RedoLogFileContainer>> entry = groupIterator.next();
      Long groupNumber = entry.getKey();
      Set<RedoLogFileContainer> filesPerGroup = entry.getValue();
      sqlPlusCommand.addStatement("GROUP " + groupNumber + "( ");

      long size = 0;
      Iterator<RedoLogFileContainer> groupFileIterator = filesPerGroup.iterator();
      while (groupFileIterator.hasNext()) {
        RedoLogFileContainer redoLogFileContainer = groupFileIterator.next();
        // Each group's SIZE comes from the last member visited, in bytes divided by 1024; for
        // example, 52428800 gives SIZE 51200K. A comma follows every file and group except the
        // last, decided by hasNext.
        size = redoLogFileContainer.getTotalSize();
        if (groupFileIterator.hasNext()) {
          sqlPlusCommand.addStatement("'" + redoLogFileContainer.getName() + "',");
        } else {
          sqlPlusCommand.addStatement("'" + redoLogFileContainer.getName() + "'");
        }
      }

      if (groupIterator.hasNext()) {
        sqlPlusCommand.addStatement(") SIZE " + size / 1024 + "K,");
      } else {
        sqlPlusCommand.addStatement(") SIZE " + size / 1024 + "K");
      }
    }

    sqlPlusCommand.addStatement("DATAFILE");

    Iterator<FileContainer> dataFileIterator = database.filesIterator(FileContainerType.DATA);
    FileContainer dataFile;

    // Data file names follow the same trailing-comma rule, in the container's iteration order.
    while (dataFileIterator.hasNext()) {

      dataFile = dataFileIterator.next();

      logger.info(MsgKey.SERVICES_VDI_CREATE_CONTROL_FILE_DATA_FILE, dataFile);

      if (dataFileIterator.hasNext()) {
        sqlPlusCommand.addStatement("'" + dataFile.getName() + "',");
      } else {
        sqlPlusCommand.addStatement("'" + dataFile.getName() + "'");
      }
    }

    // The control file container's character set clause closes the statement before the
    // terminating ';'.
    sqlPlusCommand.addStatement(controlFile.getCharacterSet());
    sqlPlusCommand.addStatement(";");

    return sqlPlusCommand;
  }

  /**
   * Builds a comma-separated list: /p1 followed by /p2 gives "/p1, /p2".
   */
  public void appendExistingFile(File file) {
    if (Utils.isEmpty(existingInitFiles)) {
      existingInitFiles = file.getAbsolutePath();
    } else {
      existingInitFiles += ", " + file.getAbsolutePath();
    }
  }

}
