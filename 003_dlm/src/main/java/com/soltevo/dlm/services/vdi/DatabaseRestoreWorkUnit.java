/*
 * Brings an Oracle database instance to a recovery target and then opens it, choosing how to
 * recover from the target's recovery mode. processBegin checks that the database is at most
 * mounted. When the instance is mounted or open, it also checks each data file's path and, for
 * incomplete recovery, rejects any data file whose status is OFFLINE or RECOVER. processEnd uses
 * an AbortHelper, moves the instance to mounted, runs a RecoverCommand through SQL*Plus and opens
 * the database, using RESETLOGS except after an all-logs recovery that needed no reset.
 * processAbort reads this work unit's PersistentData back: if logs were not yet reset, it tries to
 * reopen without RESETLOGS.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.DataFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OpenResetlogs;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.JDBCQueryCommand;
import com.soltevo.dlm.services.execution.JDBCQueryResult;
import com.soltevo.dlm.services.execution.OracleContainerStatusCommand;
import com.soltevo.dlm.services.execution.OracleContainerStatusResult;
import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.services.execution.OracleExecutionException;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.vdi.oracle.execution.RecoverCommand;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Work unit class to restore the database to a given point in time.
 * Builds off of other classes which do specific parts of the work. 
 *
 */
public class DatabaseRestoreWorkUnit extends DatabaseSessionWorkUnit {
  private static final SMOLogger logger = GlobalContext.getLogger(DatabaseRestoreWorkUnit.class);

  /**
   * Holds the recovery target and whether RESETLOGS has happened. After each change it must be
   * written with persistAbortData, or a work unit rebuilt from the Operand would see stale values
   * in processAbort.
   */
  private PersistentData persistentData;
  
  /**
   * Used for a fresh run: the data is persisted at once, with logsWereReset false, so an abort
   * that happens before processEnd still finds the recovery target.
   */
  DatabaseRestoreWorkUnit(DatabaseInstanceContainer database, RecoveryTarget recoveryTarget) {
    super(database);
    this.persistentData = new PersistentData();
    this.persistentData.logsWereReset = false;
    this.persistentData.recoveryTarget = recoveryTarget;
    persistAbortData(persistentData);
  }
  
  /**
   * Rebuilds the unit from a stored operation: the container comes from the backup cycle linked to
   * this operation cycle, and persistentData is whatever loadAbortData returns, cast to
   * PersistentData.
   */
  public DatabaseRestoreWorkUnit(Operand operand) {
    super(operand);
    BackupOperationCycle backupOperationCycle = this.operationCycle.getAssociatedBackup();
    this.container = backupOperationCycle.getDatabaseInstanceContainer();
    
    this.persistentData = (PersistentData) loadAbortData();
  }
  
  protected void processBegin(WorkUnit dependantOn) {
    DatabaseInstanceContainer database = (DatabaseInstanceContainer) this.container;
    logger.info("services.vdi.databaseRestoreBegin", database);
    
    // make sure in at most mounted state
    OracleDatabaseState state = database.getDatabaseState();
    // Any state above MOUNTED is rejected before any recovery work starts.
    if (!state.isLessThanOrEqual(OracleState.MOUNTED)) {
      String message = logger.error("services.vdi.unexpectedDatabaseState", new Object[] {
        OracleState.MOUNTED, state });
      throw new UnexpectedDatabaseStateException(message,
        OracleState.STARTED, state);
    } else if (state.getLocalInstanceState().isMountedOrOpen()) {
      
      // A JDBC connection is only opened when the local instance is mounted or open, since the
      // per-file checks below query the database.
      JDBCExecutor jdbcExecutor = this.executorFactory.createJDBCExecutor(
          database.getCurrentTargetDatabaseCredential());

      for (Iterator iterator = database.filesIterator(FileContainerType.DATA); iterator.hasNext();) {
        DataFileContainer datafile = (DataFileContainer) iterator.next();

        // The path check runs for every data file, whatever the recovery mode.
        DatafileRestoreWorkUnit.assertDataFilePathUnchanged(datafile, jdbcExecutor);
        
        if (this.persistentData.recoveryTarget.getRecoveryMode().isIncomplete()) {
          // failing if a file is offline and we want to do incomplete recovery
          // this is because the user has to bring the tablespace online manually
          // but we have no way of recovering the data they wrote to the 
          // tablespace while it was offline.
          OracleContainerStatusCommand oracleContainerStatusCommand = new OracleContainerStatusCommand(datafile);
          // One status query is executed per data file inside the loop, not one for the whole
          // database.
          OracleContainerStatusResult oracleContainerStatusResult = (OracleContainerStatusResult) jdbcExecutor.execute(oracleContainerStatusCommand);
          String containerStatus = oracleContainerStatusResult.getContainerStatus(datafile);
          // A null status, or any status other than these two, lets the file pass; for example, a
          // file reporting RECOVER under a date recovery stops the work unit with
          // DatabaseSessionException.
          if (containerStatus != null && (containerStatus.equals("OFFLINE") || containerStatus.equals("RECOVER"))) {
            throw new DatabaseSessionException(
              logger.error("services.vdi.noIncompleteRecoveryWithOfflineDatafile", new Object[] {
                datafile, containerStatus }));
          }
        }
      }
    }
  }

  protected void processEnd() {
    DatabaseInstanceContainer database = (DatabaseInstanceContainer) this.container;

    // first, we need to abort the database
    AbortHelper abortHelper = new AbortHelper(database);
    // AbortHelper's own processBegin and processEnd are empty; its processAbort is where the
    // instance is moved to at or below mounted.
    abortHelper.begin();
    abortHelper.end();
    
    // This SQL*Plus executor runs every RecoverCommand below, including the fallback attempts made
    // through ControlFileRestoreWorkUnit.
    SQLPlusExecutor sqlPlusExecutor = this.executorFactory.createSQLPlusExecutor(
        database.getCurrentHostCredential(), database.getCurrentTargetDatabaseCredential());
    this.executorFactory.createJDBCExecutor(
        database.getCurrentTargetDatabaseCredential());
    
    // Every mode except none is moved to MOUNTED, because recovery and the later OPEN transitions
    // start from there; for none, the database is simply left where the abort step put it.
    if (!this.persistentData.recoveryTarget.getRecoveryMode().isNone()) {
      // we should be in mounted state (done by abort work unit)
      database.getDatabaseState().transitionLocalInstanceState(
        OracleState.MOUNTED);
    }
    
    // All-logs recovery is the only branch that can open the database without RESETLOGS.
    if (this.persistentData.recoveryTarget.getRecoveryMode().isAllLogs()) {
      // recover using all logs and then open the database
      boolean resetLogsRequired = false;
      RecoverCommand recoverCommand = new RecoverCommand(this.persistentData.recoveryTarget);
      try {
        logger.info("services.vdi.recoveryAllLogs");

        if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
          logger.info("services.vdi.recoveryUsingBackupControlfile");
        }

        sqlPlusExecutor.execute(recoverCommand);
      } catch (OracleExecutionException e) {
        // Oracle reporting that no recovery is needed counts as success, so the database opens
        // normally without resetting logs.
        if (e.getErrorCodes().contains(OracleErrorCode.NO_RECOVERY_REQUIRED)) {
          resetLogsRequired = false;
        } else {
          // For any other error, a retry with the online redo logs is made only when a backup
          // control file is in use; that retry needs RESETLOGS afterwards. Without a backup
          // control file, recoveryWorked stays false and the original exception is rethrown.
          boolean recoveryWorked = false;
          if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
            recoveryWorked = ControlFileRestoreWorkUnit.attemptRecoveryWithOnlineRedoLogs(
                database, sqlPlusExecutor, recoverCommand);
            resetLogsRequired = true;
          }
          logger.internal("recovery worked???  ::= " + recoveryWorked);
          if (!recoveryWorked) {
            throw e;
          }
        }
      } 

      // Example: a recover that throws nothing leaves resetLogsRequired false and gives a plain
      // OPEN; a recover that only succeeded through the redo-log retry opens with RESETLOGS.
      if (!resetLogsRequired) {
        database.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN);
      } else {
        database.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN, OracleDatabaseState.ResetlogsOption.RESETLOGS);
        // The flag is set only after the RESETLOGS open succeeds and is then persisted, so a later
        // processAbort will not try a NORESETLOGS open.
        this.persistentData.logsWereReset = true;
        persistAbortData(this.persistentData);
      }

    } else if (this.persistentData.recoveryTarget.getRecoveryMode().isNologs()) {
      // recover using no logs and then open the database 
      RecoverCommand recoverCommand = new RecoverCommand(this.persistentData.recoveryTarget);
      // Same failure handling as the scn and date branches: rethrow unless the backup-control-file
      // retry succeeds.
      try {
        logger.info("services.vdi.recoveryNoLogs");

        if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
          logger.info("services.vdi.recoveryUsingBackupControlfile");
        }

        sqlPlusExecutor.execute(recoverCommand);
      } catch (OracleExecutionException e) {
        boolean recoveryWorked = false;
        if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
          recoveryWorked = ControlFileRestoreWorkUnit.attemptRecoveryWithOnlineRedoLogs(
              database, sqlPlusExecutor, recoverCommand);
        } 
        logger.internal("recovery worked???  ::= " + recoveryWorked);
        if (!recoveryWorked) {
          throw e;
        }
      } 

      // No-logs recovery always ends in a RESETLOGS open, whether the first recover succeeded or
      // the retry did.
      database.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN, OracleDatabaseState.ResetlogsOption.RESETLOGS);
      this.persistentData.logsWereReset = true;
      persistAbortData(this.persistentData);
    } else if (this.persistentData.recoveryTarget.getRecoveryMode().isScn()) {
      // The SCN is only logged here; RecoverCommand reads the target itself.
      long scn = this.persistentData.recoveryTarget.getScn();
      logger.info("services.vdi.recoverySCN", new Long(scn));

      if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
        logger.info("services.vdi.recoveryUsingBackupControlfile");
      }

      RecoverCommand recoverCommand = new RecoverCommand(this.persistentData.recoveryTarget);
      try {
        sqlPlusExecutor.execute(recoverCommand);
      } catch (OracleExecutionException e) {
        boolean recoveryWorked = false;
        if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
          recoveryWorked = ControlFileRestoreWorkUnit.attemptRecoveryWithOnlineRedoLogs(
              database, sqlPlusExecutor, recoverCommand);
        }
        logger.internal("recovery worked???  ::= " + recoveryWorked);
        if (!recoveryWorked) {
          throw e;
        }
      } 

      // As with the other incomplete modes, the open always uses RESETLOGS, and the flag is
      // persisted right after it.
      database.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN, OracleDatabaseState.ResetlogsOption.RESETLOGS);
      this.persistentData.logsWereReset = true;
      persistAbortData(this.persistentData);
    } else if (this.persistentData.recoveryTarget.getRecoveryMode().isDate()) {
      Date date = this.persistentData.recoveryTarget.getDate();
      // The formatted date (year-month-day:hour:minute:second, 24-hour clock) is used only for the
      // log message; the command takes the Date from the recovery target.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
      logger.info("services.vdi.recoveryDate", sdf.format(date));

      if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
        logger.info("services.vdi.recoveryUsingBackupControlfile");
      }

      RecoverCommand recoverCommand = new RecoverCommand(this.persistentData.recoveryTarget);
      try {
        sqlPlusExecutor.execute(recoverCommand);
      } catch (OracleExecutionException e) {
        boolean recoveryWorked = false;
        if (this.persistentData.recoveryTarget.isUsingBackupControlfile()) {
          recoveryWorked = ControlFileRestoreWorkUnit.attemptRecoveryWithOnlineRedoLogs(
              database, sqlPlusExecutor, recoverCommand);
        }
        logger.internal("recovery worked???  ::= " + recoveryWorked);
        if (!recoveryWorked) {
          throw e;
        }
      } 

      database.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN, OracleDatabaseState.ResetlogsOption.RESETLOGS);
      this.persistentData.logsWereReset = true;
      persistAbortData(this.persistentData);
    } else if (this.persistentData.recoveryTarget.getRecoveryMode().isNone()) {
      // leave in mounted state
      logger.warning("services.vdi.recoveryNone", database.getName());
    } else {
      // The assert only fires when assertions are enabled; otherwise an unknown mode leaves the
      // database mounted without error.
      assert(false) : "Invalid recovery mode" + this.persistentData.recoveryTarget.getRecoveryMode();
    }
  }

  /**
   * Undoes what it can after a failure: complete-recovery modes, and a persisted state with no
   * recovery target, are left untouched.
   */
  protected void processAbort() {
    DatabaseInstanceContainer database = (DatabaseInstanceContainer) this.container;
    if (this.persistentData.recoveryTarget != null && this.persistentData.recoveryTarget.getRecoveryMode().isIncomplete()) {
      // After RESETLOGS, the earlier log sequence cannot be returned to, so the abort only warns.
      if (this.persistentData.logsWereReset) {
        logger.warning("services.vdi.logsResetCannotFullyAbort");
      } else {
        // try and open normally without resetting logs
        // NOTE: that if the file was backed up in an offline state, this will
        // fail because Oracle will indicate that the file needs recovery 
        // (which cannot be done on an open database)
        try {
          JDBCExecutor jdbcExecutor = this.executorFactory.createJDBCExecutor(
              database.getCurrentTargetDatabaseCredential());
          JDBCQueryResult jdbcQueryResult = (JDBCQueryResult)
              jdbcExecutor.execute(new JDBCQueryCommand("SELECT OPEN_RESETLOGS FROM V$DATABASE"));
          // Only the first row of V$DATABASE is read; if there is no row, nothing is changed.
          if (jdbcQueryResult.getResultSet().next()) {
            // There are three outcomes: allowed opens with NORESETLOGS, required only warns, and
            // not allowed keeps the instance mounted.
            OpenResetlogs openResetlogs = OpenResetlogs.fromString(jdbcQueryResult.getResultSet().getString(1));
            if (openResetlogs.isAllowed()) {
              logger.info("services.vdi.openNoResetlogs", database);
              database.getDatabaseState().transitionLocalInstanceState(
                  OracleState.OPEN, OracleDatabaseState.ResetlogsOption.NORESETLOGS);
            } else if (openResetlogs.isRequired()) {
              logger.warning("services.vdi.logsResetCannotFullyAbort");
            } else if (openResetlogs.isNotAllowed()) {
              // nothing to do, just leave in mounted state
            }
          }
        } catch (SQLException e) {
          // A SQLException is logged rather than thrown, so the abort finishes and leaves the
          // database in its current state.
          logger.warning("services.vdi.cannotDetermineOpenResetlogs", e, e);
        }
      }
    }
  }

  // used by above and others to go back to mounted state if aborted
  public static class AbortHelper extends DatabaseSessionWorkUnit {
    /**
     * Wraps the same database container; it is used by the outer work unit and by other work units
     * to drop the instance back to mounted.
     */
    AbortHelper(DatabaseInstanceContainer database) {
      super(database);
    }
    /**
     * Rebuilds the helper from a stored operation the same way the outer class does, taking the
     * container from the associated backup cycle.
     */
    public AbortHelper(Operand operand) {
      super(operand);
      BackupOperationCycle backupOperationCycle = this.operationCycle.getAssociatedBackup();
      this.container = backupOperationCycle.getDatabaseInstanceContainer();
    }
    /**
     * The helper does nothing on begin or end; all of its work is in processAbort.
     */
    protected void processBegin(WorkUnit dependantOn) { }
    protected void processEnd() { }
    protected void processAbort() {
      DatabaseInstanceContainer database = (DatabaseInstanceContainer) this.container;
      // Both pairs of arguments target at or below MOUNTED, so an open instance is brought down
      // and a started or mounted one is left no higher than mounted.
      database.getDatabaseState().transitionDatabaseState(
          OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW,
          OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW);
    }
  }
  
  /**
   * Serializable so it can go through persistAbortData and loadAbortData. logsWereReset starts
   * false and becomes true only after a RESETLOGS open.
   */
  protected static class PersistentData implements Serializable {
    protected boolean logsWereReset;
    protected RecoveryTarget recoveryTarget;
  }
}
