/*
 * Works out a profile's recovery status, optionally using the latest change SCN read from the live
 * target database. doExecute builds a RecoveryStatusCalculator for the profile, gives it that SCN,
 * runs it, and then returns a good result. The SCN is read only when a configuration flag is set,
 * the target instance is mounted or open, and it is in archive log mode. In every other case,
 * including any error, the calculator gets null.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.rmi.RemoteException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This operation is calculating the recovery status.
 */
public class CalculateRecoveryStatusOperation extends NonOpCycleOperation<SnapManagerResult>
{
  private static final NALogger            logger                 = NALogger.getLogger(CalculateRecoveryStatusOperation.class);
  /**
   * The same column name is used in the query and when reading the row, so the two stay in step.
   */
  private static final String              DATABASE_STATE         = "STATUS";

  private static final String              DATABASE_STATE_QUERY   = "SELECT " + DATABASE_STATE + " FROM V$INSTANCE";

  @Autowired
  private OracleDatabaseFactory            oracleDatabaseFactory;

  /**
   * Read once, when the operation is built. When it is false, no connection to the target database
   * is attempted.
   */
  boolean                                  calculateOnActualDatabase;

  public CalculateRecoveryStatusOperation(SnapManagerSession snapManagerSession, String profileName)
  {
    super(snapManagerSession, profileName);
    this.calculateOnActualDatabase = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.RECOVERYSTATUS_BASEDUPON_ARCHIVELOGSFROMTARGETDB);
  }

  /**
   * No checks are made before execution.
   */
  @Override
  public void validate()
  {
  }

  @Override
  public SnapManagerResult doExecute()
  {
    RecoveryStatusCalculator recoveryStatusCalculator = new RecoveryStatusCalculator(getProfile());
    // This may be null (see getLastChangeScnFromTargetDatabase), and the calculator is still run.
    recoveryStatusCalculator.setLatestScnInTargetDatabase(getLastChangeScnFromTargetDatabase());
    recoveryStatusCalculator.calculateRecoveryStatus();
    // Returned whether or not an SCN was found.
    return constructGoodResult();
  }

  /**
   * Get lastChangeScn from target database.
   * 
   * @return lastChangeScn from database
   */
  public Long getLastChangeScnFromTargetDatabase()
  {
    try
    {
      // Checked first so that a disabled flag skips creating the database object altogether.
      if (!calculateOnActualDatabase)
      {
        return null;
      }
      // Both the SID and the database name come from the target credential of the profile's
      // current version.
      OracleDatabase targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase(getProfile().getCurrentVersion()
                                                                                                   .getTargetDatabaseCredential()
                                                                                                   .getSid(),
                                                                                       getProfile().getCurrentVersion()
                                                                                                   .getTargetDatabaseCredential()
                                                                                                   .getDatabaseName());
      LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();
      // Because || short-circuits, the archive log mode query runs only when the instance is
      // mounted or open.
      if (!getDatabaseState(localInstance).isMountedOrOpen() || !localInstance.queryIsInArchiveLogMode())
      {
        return null;
      }
      return localInstance.getLastChangeNumber();
    }
    catch (Throwable t)
    {
      // any failure is only logged; no SCN is returned
      logger.internal(t.toString());
      return null;
    }
  }

  /**
   * Get the database state.
   * 
   * @param oracleInstance The oracle instance
   * @return The database state
   */
  private OracleState getDatabaseState(final OracleDatabaseInstance oracleInstance)
  {
    // The query is expected to yield one row, and its STATUS text is turned into an OracleState by
    // name. If the lookup or the conversion fails when called from
    // getLastChangeScnFromTargetDatabase, the catch there turns the failure into a null SCN.
    return OracleState.valueOf(oracleInstance.getJDBCTemplate()
                                             .queryForOne(DATABASE_STATE_QUERY, new RowMapper<String>()
                                             {
                                               @Override
                                               public String mapRow(SoftResultSet resultSet)
                                               {
                                                 return resultSet.getString(DATABASE_STATE);
                                               }

                                             }));
  }

  @Override
  public String getName()
  {
    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CALCULATE_RECOVERY_STATUS_OPERATION_NAME);
  }

  /**
   * There is no host restriction, so this never throws.
   */
  @Override
  public void assertRunnableOnLocalhost() throws RemoteException
  {
  }

  @Override
  protected boolean wantsRepository()
  {
    // Returning true asks the framework for repository access for this operation.
    return true;
  }

}
