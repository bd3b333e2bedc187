package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.common.PermutationIterator;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.database.BackupControlFileContainer;
import com.soltevo.dlm.repository.database.ControlFileContainer;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.repository.database.RedoLogFileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RecoveryMode;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.SQLPlusExecutor;
import com.soltevo.dlm.services.vdi.oracle.execution.RecoverCommand;
import com.soltevo.dlm.services.vdi.oracle.execution.RecoverOracleExecutionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControlFileRestoreWorkUnit extends DatabaseSessionWorkUnit
{
    private static final SMOLogger logger = GlobalContext.getLogger(ControlFileRestoreWorkUnit.class);

    private final String dateString = Utils.getCurrentDateUsingFormat("yyyyMMddHHmmssz");

    private RecoveryTarget recoveryTarget;
    /**
     * Stays false until a recover command completes without exception.
     */
    private boolean recoveryWorked;

    /*
     * Number of redo log permutations at or beyond which a warning is logged,
     * since trying them all can take a very long time.
     */
    private static final int PERMUTATIONS_WARNING_THRESHOLD = 50;

    /*
     * How often we should display message to the log telling the user how many
     * permutations we've attempted so far.
     */
    private static final int PERMUTATIONS_NOTIFY_COUNT = 25;

    /**
     * CONSTRUCTOR for unit testing
     */

    ControlFileRestoreWorkUnit(DatabaseInstanceContainer databaseInstanceContainer, RecoveryTarget recoveryTarget)
    {
        super(databaseInstanceContainer);
        // setRecoveryTarget also asserts that recovery uses a backup controlfile.
        setRecoveryTarget(recoveryTarget);
    }

    /**
     * CONSTRUCTOR
     */

    public ControlFileRestoreWorkUnit(Operand operand)
    {
        super(operand);
        BackupOperationCycle backupOperationCycle = operationCycle.getAssociatedBackup();
        // The container comes from the associated backup's cycle. This constructor sets no
        // recovery target, and processEnd dereferences it, so setRecoveryTarget must be called
        // first.
        this.container = backupOperationCycle.getDatabaseInstanceContainer();
    }

    // Yet another useful cast helper.

    protected DatabaseInstanceContainer getDatabaseInstanceContainer()
    {
        return (DatabaseInstanceContainer) this.container;
    }

    /**
     *
     * Throws:
     *  UnexpectedDatabaseStateException if the database is above the STARTED state
     *
     */

    protected void processBegin(WorkUnit dependantOn)
    {
        DatabaseInstanceContainer databaseInstanceContainer = getDatabaseInstanceContainer();

        logger.info("services.vdi.controlFileRestoreBegin", databaseInstanceContainer);

        // We will require the database to be in a state that we expect
        // it to be in. If it isn't, we throw a quick exception.
        OracleDatabaseState actualState = databaseInstanceContainer.getDatabaseState();

        // STARTED or any lower state passes. A mounted or open database is rejected, because
        // processEnd overwrites its controlfiles.
        if (actualState.isLessThanOrEqual(OracleState.STARTED))
        {
            return;
        }

        String errorMsg = logger.error("services.vdi.unexpectedDatabaseState", new Object[] { OracleState.STARTED, actualState });
        throw new UnexpectedDatabaseStateException(errorMsg, OracleState.STARTED, actualState);
    }

    // Copies the backup controlfile over all controlfiles and, depending on
    // the recovery mode, recovers the database and opens it with RESETLOGS.
    // Afterwards the backup controlfiles are deleted.

    protected void processEnd()
    {
        DatabaseInstanceContainer container = getDatabaseInstanceContainer();
        // Uses the current target credential; the SQL*Plus executor below uses
        // getTargetDatabaseCredential.
        executorFactory.createJDBCExecutor(container.getCurrentTargetDatabaseCredential());

        // for each of the controlfiles associated with this database

        BackupControlFileContainer firstBackupControlFile = null;

        for (Iterator filesIter = container.filesIterator(FileContainerType.CONTROL); filesIter.hasNext();)
        {
            ControlFileContainer controlFile = (ControlFileContainer) filesIter.next();

            // copy the first backup controlfile we found over all of the actual
            // controlfiles.

            if (firstBackupControlFile == null)
                firstBackupControlFile = controlFile.getBackup();
            // getBackup is called only for the first controlfile. Its backup is copied over every
            // controlfile, so all copies end up identical.
            GlobalContext.getSessionManager().getHostSession().transactionalCopyFile(firstBackupControlFile, controlFile);
        }

        RecoveryMode recoveryMode = recoveryTarget.getRecoveryMode();

        if (recoveryMode.isAllLogs() || recoveryMode.isDate() || recoveryMode.isScn() || recoveryMode.isNoLogs())
        {
            // AbortHelper's processAbort moves the database to STARTED or below; its processBegin
            // and processEnd are empty.
            AbortHelper abortHelper = new AbortHelper(container);
            abortHelper.begin();
            abortHelper.end();

            // db must be in Mount state. This will cover the case of a DB which
            // has never been brought up.

            container.getDatabaseState().transitionDatabaseState(OracleState.MOUNTED, DatabaseStateTarget.EXACT, OracleState.MOUNTED,
                    DatabaseStateTarget.AT_OR_BELOW);

            RecoverCommand recoverCommand = new RecoverCommand(recoveryTarget);

            SQLPlusExecutor sqlPlusExecutor = executorFactory.createSQLPlusExecutor(container.getCurrentHostCredential(), container
                    .getTargetDatabaseCredential());

            try
            {
                sqlPlusExecutor.execute(recoverCommand);

                // if we get here, no exception was thrown, all is well

                recoveryWorked = true;

            }
            catch (RecoverOracleExecutionException e)
            {
                // Recovery failed. Unless the recovery mode is NOLOGS, retry
                // the recovery applying the online redo logs.

                if (recoveryMode.isNoLogs())
                    throw e;

                // NOLOGS rethrows above. Any other mode tries online redo log orders, and
                // recoveryWorked is false if none succeeds.
                recoveryWorked = attemptRecoveryWithOnlineRedoLogs(container, sqlPlusExecutor, recoverCommand);
            }

            if (recoveryWorked)
            {
                logger.info("services.vdi.controlFileRestoreSuccess", container);

                logger.info("services.vdi.openResetlogs", container);
                // The database is opened with RESETLOGS only after a recovery succeeded.
                container.getDatabaseState().transitionLocalInstanceState(OracleState.OPEN, OracleDatabaseState.ResetlogsOption.RESETLOGS);
            }
            else
            {
                // Recovery didn't work and we couldn't recover automatically;
                // the user has to recover the database manually.

                logger.warning("services.vdi.controlFileRestoreFailure", container);
                logger.warning("services.vdi.controlFileRestoreManualRecoveryRequired");

            }
        }
        else if (recoveryMode.isNone())
        {
            // The CONTROLFILE gets restored, but no recovery is performed.

            logger.warning("services.vdi.controlFileRestoreManualRecoveryRequired");
        }
        else
        {
            // Only checked with assertions enabled. Otherwise an unknown mode falls through to the
            // cleanup below.
            assert false : "Coding error - unknown controlfile recovery specified: " + recoveryMode;
        }

        // Clean up the backup controlfiles.

        for (Iterator bciIter = container.filesIterator(FileContainerType.BACKUP_CONTROL); bciIter.hasNext();)
        {
            BackupControlFileContainer backupControlFileContainer = (BackupControlFileContainer) bciIter.next();

            // A failed delete only warns; the restore is not failed.
            if (!backupControlFileContainer.toSMOFile().delete())
                logger.warning("services.vdi.cannotDeleteRestoredBackupControlFile", backupControlFileContainer);
        }
    }

    /**
     * Attempt to recover while applying online redo logs -- but we don't know
     * the correct sequence of the online redo logs, so we will attempt to try
     * all possible sequences.
     */
    public static boolean attemptRecoveryWithOnlineRedoLogs(DatabaseInstanceContainer container,
            SQLPlusExecutor sqlPlusExecutor, RecoverCommand recoverCommand)
    {
        logger.info("services.vdi.controlFileRestoreAutoRecoveryFailed");

        // First of all, we need to separate out the redo threads. This will
        // allow us to determine in which combination we can get them.

        Set redoThreads = partitionRedoLogsByThread(container);
        // Each attempt applies one log per thread, so the thread count is the candidate length.
        int numThreads = redoThreads.size();

        // Determine how many permutations are possible. If we have too many,
        // we warn the user.

        int validPermutations = calculateNumberOfPermutations(redoThreads);

        // Only a warning; every permutation is still tried.
        if (validPermutations >= PERMUTATIONS_WARNING_THRESHOLD)
        {
            logger.warning("services.vdi.controlFileRestoreManyPermutations", new Integer(validPermutations));
        }

        // Logs from all threads form the pool that candidates are drawn from.
        List redoLogsList = new ArrayList(container.filesSet(FileContainerType.REDO_LOG));

        // get all the permutations of each possible redo log sequence, and attempt
        // to recover from each individually.

        int attempt = 0;

        // Candidates that repeat a thread are skipped below. Example: logs a1 and a2 in thread 1
        // and b1 in thread 2. [a1, a2] is skipped, while [a1, b1] and [b1, a1] are tried.
        for (Iterator i = new PermutationIterator(redoLogsList, numThreads); i.hasNext();)
        {
            List permutation = (List) i.next();
            List<SMOFile> logsToApply = new ArrayList<SMOFile>();
            Set threadsSeen = new HashSet();

            // Verify the permutation consists of only logs from different threads.
            // If it contains a log from the same thread twice, skip it.

            boolean badPermutation = false;

            for (Iterator j = permutation.iterator(); j.hasNext();)
            {
                RedoLogFileContainer redoLogFile = (RedoLogFileContainer) j.next();

                // Threads are compared by the value getRedoThread returns.
                if (threadsSeen.contains(redoLogFile.getRedoThread()))
                {
                    badPermutation = true;
                    break;
                }

                threadsSeen.add(redoLogFile.getRedoThread());
                logsToApply.add(redoLogFile.toSMOFile());
            }

            if (badPermutation)
            {
                logger.internal("Skipping permutation " + permutation + " - contains multiple redologs in the same thread.");
                continue;
            }

            // No problems - we can try attempting recovery using this permutation.
            attempt++;

            // Counts only permutations actually tried, so progress is logged at 25, 50, 75 and so
            // on.
            if (attempt % PERMUTATIONS_NOTIFY_COUNT == 0)
                logger.info("services.vdi.controlFileRestorePermutationAttempts", new Object[] { new Integer(attempt),
                        new Integer(validPermutations) });

            logger.debug("services.vdi.controlFileRestoreRedoLogAttempt", permutation);

            try
            {
                // The new target copies the old one with only the logs replaced. The passed-in
                // command is not modified here.
                RecoveryTarget oldRecoveryTarget = recoverCommand.getRecoveryTarget();
                // Create a new RecoveryTarget object, with the same attributes as the
                // one we specified above. All that we want to change for this
                // RecoverCommand is the path to the logs.

                RecoveryTarget newRecoveryTarget = new RecoveryTarget(oldRecoveryTarget, logsToApply);
                RecoverCommand newRecoverCommand = new RecoverCommand(newRecoveryTarget);
                sqlPlusExecutor.execute(newRecoverCommand);

                logger.info("services.vdi.controlFileRestoreRedoLogWorked", permutation);
                // Stops at the first order that recovers; the remaining permutations are not
                // tried.
                return true;
            }
            catch (RecoverOracleExecutionException e2)
            {
                // This attempt didn't work; try the next permutation.
                logger.debug("services.vdi.controlFileRestoreRedoLogFailed", permutation);
            }
        }

        // If we've gotten here, we could not recover the database using online
        // redo logs.
        return false;
    }

    // Override of DatabaseSessionWorkUnit.processAbort()

    protected void processAbort()
    {
    }

    /**
     * Returns the recovery mode of the recovery target.
     */
    protected RecoveryMode getRecoveryMode()
    {
        return recoveryTarget.getRecoveryMode();
    }

    protected void setRecoveryTarget(RecoveryTarget recoveryTarget)
    {
        this.recoveryTarget = recoveryTarget;

        // Any recovery after a controlfile restore must use the backup controlfile.

        if (!recoveryTarget.getRecoveryMode().isNone())
        {
            // NONE is exempt because no recovery runs. The check applies only with assertions
            // enabled.
            assert recoveryTarget.isUsingBackupControlfile();
        }
    }

    protected RecoveryTarget getRecoveryTarget()
    {
        return recoveryTarget;
    }

    public boolean isRecoveryWorked()
    {
        return recoveryWorked;
    }

    /* ---------------------------------------------------------------------- */
    /*
     * Helper routines.
     */
    /* ---------------------------------------------------------------------- */

    /**
     * Partitions a set of redo logs, based on the thread. Returns a set of 'redo
     * thread' objects, one per thread.
     */
    private static Set partitionRedoLogsByThread(DatabaseInstanceContainer container)
    {
        Map redoLogsByThread = new HashMap();

        for (Iterator filesIter = container.filesIterator(FileContainerType.REDO_LOG); filesIter.hasNext();)
        {
            RedoLogFileContainer redoLogFile = (RedoLogFileContainer) filesIter.next();
            // Keyed by thread number, so each thread gets exactly one RedoThread.
            RedoThread redoThread = (RedoThread) redoLogsByThread.get(redoLogFile.getRedoThread());

            if (redoThread == null)
            {
                redoThread = new RedoThread(redoLogFile.getRedoThread());
                redoLogsByThread.put(redoLogFile.getRedoThread(), redoThread);
            }

            redoThread.add(redoLogFile);
        }

        // Only the RedoThread values are returned; the thread numbers stay inside each one.
        return new HashSet(redoLogsByThread.values());
    }

    /**
     * Calculates how many permutations of redo logs for a set of RedoThreads.
     * This does not do the summation; it merely returns how many permutations
     * will be necessary, so we can log a warning if there are too many.
     */
    private static int calculateNumberOfPermutations(Set redoThreads)
    {
        // The result is the factorial of the number of threads multiplied by
        // the number of redo logs in each thread.
        //
        // For example, with threads of the following form, where each 's'
        // represents a redo log:
        //
        // t1: s s s s s
        // t2: s s s s
        //
        // The total for this example would be 40 permutations.
        // (That is, 2! * 5 * 4)

        int permutations = 1;

        // multiply first by the factorial of the number of threads
        permutations *= Utils.factorial(redoThreads.size());

        // .. then multiply by the number of logs in each thread
        for (Iterator threadsIter = redoThreads.iterator(); threadsIter.hasNext();)
        {
            RedoThread redoThread = (RedoThread) threadsIter.next();
            permutations *= redoThread.getRedoLogs().size();
        }

        // Example: three threads of two logs each give 3! * 2 * 2 * 2 = 48, just below the warning
        // threshold of 50.
        return permutations;
    }

    /**
     * Simple class which takes care of keeping track of which redo logs are
     * associated with a given thread.
     */
    static protected class RedoThread
    {
        protected Long threadNumber;
        /**
         * A Set, so adding the same container twice counts it once.
         */
        protected Set<RedoLogFileContainer> redoLogs = new HashSet<RedoLogFileContainer>();

        protected RedoThread(Long threadNumber)
        {
            this.threadNumber = threadNumber;
        }

        // Exposes the thread number this instance represents.

        public Long getThreadNumber()
        {
            return threadNumber;
        }

        protected void add(RedoLogFileContainer redoLogFileContainer)
        {
            redoLogs.add(redoLogFileContainer);
        }

        protected Set getRedoLogs()
        {
            return redoLogs;
        }

    }

    /**
     * Inner class to abort a recovery.
     */

    public static class AbortHelper extends DatabaseSessionWorkUnit
    {
        /**
         * CONSTRUCTOR
         */

        AbortHelper(DatabaseInstanceContainer databaseInstanceContainer)
        {
            super(databaseInstanceContainer);
        }

        /**
         * CONSTRUCTOR
         */

        public AbortHelper(Operand operand)
        {
            super(operand);
            BackupOperationCycle backupOperationCycle = operationCycle.getAssociatedBackup();
            // As in the outer class, the container is taken from the associated backup's cycle.
            this.container = backupOperationCycle.getDatabaseInstanceContainer();
        }

        // Required from WorkUnit

        protected void processBegin(WorkUnit depedendantOn)
        {
            // nothing
        }

        // Required from WorkUnit

        protected void processEnd()
        {
            // nothing
        }

        // Override of DatabaseSessionWorkUnit.processAbort()

        protected void processAbort()
        {
            DatabaseInstanceContainer databaseInstanceContainer = (DatabaseInstanceContainer) container;

            // Attempt to go from wherever we are down to NOMOUNT.

            databaseInstanceContainer.getDatabaseState().transitionDatabaseState(OracleState.STARTED, DatabaseStateTarget.AT_OR_BELOW,
                    OracleState.STARTED, DatabaseStateTarget.AT_OR_BELOW);
        }
    }
}
