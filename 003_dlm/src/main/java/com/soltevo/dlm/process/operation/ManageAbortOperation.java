/*
 * Aborts an incomplete operation cycle named by label or ID. It first kills the process that runs
 * that cycle if the operating system still reports it alive, then reloads the cycle. It then opens
 * storage, host and database sessions for the profile and rebuilds each not-yet-aborted work unit
 * of the cycle's operands by reflection, aborting them from the last operand to the first. The
 * force flag decides what happens when querying the associated backup's database state fails, or
 * when a work unit cannot be aborted: with force the failure is only logged as a warning, and
 * without it the abort stops. A stopped abort sets the target's status to INCOMPLETE and throws an
 * OperationException. A completed loop sets the status to FAILED.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.ListIterator;

public class ManageAbortOperation extends ManageOperation<SMOResult> {
    private static SMOLogger logger = GlobalContext.getLogger(ManageAbortOperation.class);

    /**
     * The force flag goes to the base class, which copies it onto the manage cycle it creates.
     */
    public ManageAbortOperation(final String profileName, final String targetOperationLabel,
                final OperationId targetOperationId, final boolean isForce) {
        super(profileName, targetOperationLabel, targetOperationId, isForce);
    }

    @Override
    public void validate() {
        // The base check on the label and ID pair runs first, then the label-or-ID check defined
        // in ManageOperation on the same pair.
        super.validate();
        validateLabelOrId();
    }

    @Override
    protected SMOResult doExecute() {
        // Any OperationException from doAbort propagates, so a good result is built only when
        // every work unit was aborted or its failure was forced past.
        doAbort();
        return constructGoodResult();
    }

    /**
     * Strips the package part for log messages, for example "a.b.CopyUnit" gives "CopyUnit"; a
     * name without a dot gives lastIndexOf -1, so substring starts at 0 and the whole name is
     * returned.
     */
    protected String getShortWorkunitClassName(final Operand operand) {
        final String workUnitClassName = operand.getWorkUnitClassName();
        return workUnitClassName.substring(workUnitClassName.lastIndexOf('.') + 1);
    }

    private void doAbort() {
        // The target is looked up by the ID or label given to the constructor.
        final OperationCycle operationCycleToAbort = lookupRequiredOperationCycle(OperationCycle.class,
                    getTargetOperationId(), getTargetOperationLabel());
        // Only cycles whose status reports incomplete can be aborted; any other status raises an
        // error naming the cycle's label (null-safe) and its ID.
        if (!operationCycleToAbort.getStatus().isIncomplete()) {
            final String error = logger.error("process.operation.manage.abort.operationCycleNotIncomplete",
                    new Object[]{Utils.nullSafeString(operationCycleToAbort.getLabel()), operationCycleToAbort.getId()});
            throw new OperationException(error);
        }
        // Kill the process that is running the operation cycle, if it is still alive.
        logger.info("process.operation.manage.abort.signalingAbort",
                new Object[]{Utils.nullSafeString(operationCycleToAbort.getLabel()), operationCycleToAbort.getId()});
        final Long pid = operationCycleToAbort.getPid();
        // The kill is attempted only when the pid is reported running; otherwise the pid is logged
        // and the abort goes on, so a crashed or finished process does not block cleanup.
        if (GlobalContext.getOperatingSystem().isProcessRunning(pid)) {
            GlobalContext.getOperatingSystem().kill(pid, 9);
        } else {
            logger.info(MsgKey.PLATFORM_PROCESS_NOT_RUNNING, Utils.numberToStringNoCommas(pid));
        }
        // The killed process may have changed the cycle, so reload it before
        // walking its operands.  Operands whose work unit is already aborted
        // are skipped, so the abort can be repeated.
        GlobalContext.getRepository().refresh(operationCycleToAbort);
        // The target is recorded on this manage cycle before any session is opened or any work
        // unit is touched.
        getManageOpCycle().setOperationCycleAborted(operationCycleToAbort);
        final List<Operand> operands = operationCycleToAbort.getOperands();
        // The session manager is flagged as aborting, then storage, host and database sessions are
        // opened in that order; only the database session is kept for use below.
        getSessionManager().setIsAborting(true);
        getSessionManager().openStorageSession(getProfile());
        getSessionManager().openHostSession(getProfile());
        final DatabaseSession databaseSession = getSessionManager().openDatabaseSession(getProfile());
        final BackupOperationCycle backupOpCycle = getManageOpCycle().getAssociatedBackup();
        // The container is attached only when an associated backup exists and has a database
        // container; otherwise the work units are aborted without it.
        if (backupOpCycle != null && backupOpCycle.getDatabaseInstanceContainer() != null) {
            try {
                // Attach to the backup's database container to query its state.
                databaseSession.useExistingDatabaseContainer(backupOpCycle.getDatabaseInstanceContainer(), true);
            } catch (Throwable t) {
                // Falls back to toString for throwables that carry no localized message, so the
                // log always has text.
                final String errorMessage = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
                // Without force, the target goes back to INCOMPLETE and the abort stops before any
                // work unit is aborted; with force, only a warning is logged and the loop runs.
                if (!isForce()) {
                    final String error = logger.error(MsgKey.PROCESS_OPERATION_ABORT_QUERY_STATE_USE_FORCE,
                            errorMessage, t);
                    operationCycleToAbort.setStatus(OperationCycleStatus.INCOMPLETE);
                    throw new OperationException(error, t);
                } else {
                    logger.warning(MsgKey.PROCESS_OPERATION_ABORT_QUERY_STATE, new Object[]{errorMessage}, t);
                }
            }
        }
        // Abort the work units in reverse order
        final ListIterator<Operand> operandIterator = operands.listIterator(operands.size());
        while (operandIterator.hasPrevious()) {
            final Operand operand = operandIterator.previous();
            // This is checked only when assertions are enabled.
            assert !operand.getWorkUnitState().isClosed()
                    : "Should not see a closed work unit for an incomplete operation.";
            if (!operand.getWorkUnitState().isAborted()) {
                // Throwable is caught around both steps, so a reflection failure wrapped by
                // createWorkUnitforOperand is handled the same way as a failing abort.
                try {
                    logger.internal("Materializing WorkUnit: " + operand.getWorkUnitClassName());
                    final WorkUnit workUnit = createWorkUnitforOperand(operand);
                    logger.internal("Aborting WorkUnit: " + operand.getWorkUnitClassName());
                    workUnit.abort();
                } catch (Throwable t) {
                    final String errorMessage = t.getLocalizedMessage() != null
                            ? t.getLocalizedMessage() : t.toString();
                    final String shortClassName = getShortWorkunitClassName(operand);
                    // With force, the failing unit is logged and the walk moves on to the earlier
                    // operand. Without it, the walk stops. For operands A, B, C where C aborts and
                    // B fails, C stays aborted, A is never tried, and the target goes back to
                    // INCOMPLETE.
                    if (isForce()) {
                        logger.warning("process.operation.manage.abort.cannotAbortWorkUnit",
                            new Object[]{shortClassName, errorMessage}, t);
                    } else {
                        final String error = logger.error("process.operation.manage.abort.cannotAbortWorkUnitUseForce",
                            new Object[]{shortClassName, errorMessage}, t);
                        operationCycleToAbort.setStatus(OperationCycleStatus.INCOMPLETE);
                        throw new OperationException(error, t);
                    }
                }
            }
        }
        // The aborted operation cycle ends as failed.
        operationCycleToAbort.setStatus(OperationCycleStatus.FAILED);
    }

    /**
     * Loads the class named by the operand, requires a public constructor taking one Operand, and
     * calls it with this operand. Each reflective failure, including an exception thrown by the
     * constructor itself (which arrives as InvocationTargetException), is logged under the same
     * message key with the class name and rethrown as OperationException.
     */
    private WorkUnit createWorkUnitforOperand(final Operand operand) {
        WorkUnit workUnit = null;
        try {
            final Class<? extends WorkUnit> workUnitClass =
                    (Class<? extends WorkUnit>) Class.forName(operand.getWorkUnitClassName());
            final Class[] params = {Operand.class};
            final Constructor<? extends WorkUnit> constructor = workUnitClass
                    .getConstructor(params);
            final Object[] args = {operand};
            workUnit = constructor.newInstance(args);
        } catch (ClassNotFoundException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (SecurityException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (NoSuchMethodException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (IllegalArgumentException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (InstantiationException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (IllegalAccessException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        } catch (InvocationTargetException e) {
            throw new OperationException(logger.error(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_CANNOT_CREATE_WORK_UNIT,
                    operand.getWorkUnitClassName(), e), e);
        }
        return workUnit;
    }

    /**
     * The base class's createOperationCycle uses this type to tag the new manage cycle.
     */
    @Override
    public ManageOperationType getManageOperationType() {
        return ManageOperationType.ABORT;
    }

    @Override
    public String getName() {
        // The display name is read from the localized properties, using the message key's string
        // form as the property name.
        return logger.getSmoLocalizedProperties().getString(
                    MsgKey.PROCESS_OPERATION_MANAGE_ABORT_OPERATION_NAME.toString());
    }
}
