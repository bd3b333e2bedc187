/*
 * Verifies the data files of an earlier backup and records the outcome on both a new verify cycle
 * and the backup's cycle. createOperationCycle must have stored verifyOpCycle before doExecute
 * runs, since doExecute dereferences it. doExecute looks up and validates the backup cycle, opens
 * host, database and storage sessions, checks the database state, connects the data files, runs
 * VerifyAlgorithm and then disconnects the files. VerifyAlgorithm runs one dbv command per data
 * file through an Oracle local executor, gathering their text output and reducing their results to
 * one overall result.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.processing.VerifyResult;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vdi.oracle.execution.DbvCommand;
import com.soltevo.dlm.services.vdi.oracle.execution.DbvResult;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

public class VerifyOperation extends OpCycleOperation<SMOResult> {

  private static SMOLogger logger = GlobalContext.getLogger(VerifyOperation.class);

  /**
   * Set by doExecute from backupId or backupLabel; createOperationCycle also passes this field to
   * the new verify cycle.
   */
  private BackupOperationCycle srcBackupOpCycle;

  private VerifyOperationCycle verifyOpCycle;

  private DatabaseSession databaseSession;
  private HostSession hostSession;

  private final String backupLabel;
  private final OperationId backupId;
  private final boolean isForced;

  public VerifyOperation(String profileName, String backupLabel, OperationId backupId, boolean isForced) {
    super(profileName);
    this.backupLabel = backupLabel;
    this.backupId = backupId;
    this.isForced = isForced;
  }

  @Override
  public void validate() {
  }

  @Override
  public SMOResult doExecute() {
    
    srcBackupOpCycle = lookupRequiredOperationCycle(BackupOperationCycle.class, backupId, backupLabel);
    validateRequiredOperationCycle(srcBackupOpCycle);
    verifyOpCycle.setBackupVerified(srcBackupOpCycle);

    hostSession = getSessionManager().openHostSession(getProfile());
    databaseSession = getSessionManager().openDatabaseSession(getProfile());
    getSessionManager().openStorageSession(getProfile());

    DatabaseInstanceContainer database = srcBackupOpCycle.getDatabaseInstanceContainer();

    // Bring the database container associated with the backup being verified into the database session
    databaseSession.useExistingDatabaseContainer(database,false);

    // Ensure the database is in a state where a verify can be performed
    databaseSession.checkStateNeededForVerify(isForced, true);

    // The same set is used to connect here and to disconnect in the finally below, so exactly the
    // connected files are released.
    Set<FileContainer> fileSet = database.filesSet(FileContainerType.DATA);

    hostSession.performConnectByFiles(fileSet,true);
    VerifyAlgorithm dbvRunner = new VerifyAlgorithm(getProfile(), srcBackupOpCycle);
    VerifyResult verifyResult;
    // The finally disconnects the files even when dbv fails; in that case the exception leaves
    // doExecute before any result is recorded on either cycle.
    try {
      verifyResult = dbvRunner.run();
    } finally {
      hostSession.performDisconnectByFiles(fileSet);
    }

    verifyOpCycle.setVerifyOutput(dbvRunner.getVerifyOutput());
    verifyOpCycle.setVerifyResult(verifyResult);
    srcBackupOpCycle.setVerifyStatus(verifyResult);

    if (verifyResult.isOk())
      logger.info(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_OK);
    else
      logger.warning(MsgKey.PROCESS_OPERATION_VERIFY_STATUS_CORRUPT);

    // A good result is returned whether or not the files are OK; a failed verify shows only in the
    // recorded VerifyResult and the warning log.
    return constructGoodResult();
  }

  @Override
  protected OperationCycle createOperationCycle() {
    // The cycle starts as INCOMPLETE with result NOT_VERIFIED; doExecute later overwrites the
    // verify result and adds the output.
    verifyOpCycle =  GlobalContext.getRepositoryFactory().processingFactory.newVerifyOperationCycleInstance(
          srcBackupOpCycle,
          getStartDate(),
          SMOVersion.REPOSITORY_VERSION,
          OperationCycleStatus.INCOMPLETE,
          getProfile().getCurrentVersion(),
          SmoVersion.currentVersion(),
          VerifyResult.NOT_VERIFIED);
    return verifyOpCycle;
  }

  @Override
  public String getName() {
    return logger.getSmoLocalizedProperties()
        .getString("process.operation.verifyOperationName");
  }
  
  /**
   * Keeps the output of a run in a StringWriter, so getVerifyOutput returns an empty string before
   * run and all appended output afterwards.
   */
  static class VerifyAlgorithm {
    private Profile profile;
    private BackupOperationCycle backupOperationCycle;
    private StringWriter verifyOutputStringWriter;

    public VerifyAlgorithm(Profile profile, BackupOperationCycle backupOperationCycle) {
      this.profile = profile;
      this.backupOperationCycle = backupOperationCycle;
      this.verifyOutputStringWriter = new StringWriter();
    }

    public VerifyResult run() {
      PrintWriter verifyOutputPrintWriter = new PrintWriter(verifyOutputStringWriter);
      DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
      HostCredential hostCredential = profile.lookupOracleHostCredential();
      TargetDatabaseCredential targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
      Executor executor = ExecutorFactory.getInstance().createOracleLocalExecutor(
        hostCredential, targetDatabaseCredential);
      VerifyResult overallVerifyResult = VerifyResult.OK;
      // The first non-OK result of any data file becomes the overall result
      for ( FileContainer fileContainer : database.filesSet(FileContainerType.DATA) ) {
        // The cast assumes every member of the DATA set is a DataFileContainer.
        DataFileContainer dataFileContainer = (DataFileContainer) fileContainer;
        DbvResult dbvResult = (DbvResult) executor.execute(new DbvCommand(dataFileContainer));
        // Each file's dbv output is appended as its own line, in the set's iteration order.
        verifyOutputPrintWriter.println( dbvResult.getVerifyOutput() );
        // Once the overall result is not OK it stops changing: for file results OK, A, B the
        // overall result becomes A, while all three outputs are still collected.
        if ( overallVerifyResult.equals(VerifyResult.OK) ) {
            overallVerifyResult = dbvResult.getVerifyResult();
        }
      }
      return overallVerifyResult;
    }

    public String getVerifyOutput() {
      return verifyOutputStringWriter.toString();
    }
  }

  

}
