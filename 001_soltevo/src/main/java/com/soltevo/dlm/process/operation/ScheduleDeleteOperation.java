package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * An operation which deletes a scheduled operation from the source repository
 */
public class ScheduleDeleteOperation extends NonOpCycleOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(ScheduleDeleteOperation.class);
    private String scheduleName;

    /**
     * Constructor.
     * 
     * @param snapManagerSession
     * @param profileName the profile to delete from
     * @param scheduleName the schedule to delete from the repository
     */
    public ScheduleDeleteOperation(SnapManagerSession snapManagerSession, String profileName, String scheduleName) {
        super(snapManagerSession, profileName);
        this.scheduleName = scheduleName;

        logger.internal("deleting schedule " + this.scheduleName);

    }

    /**
     * {@inheritDoc}
     * <p/>
     * Deletes the schedule from the source repository.
     */
    @Override
    protected SnapManagerResult doExecute() {

        // The persistence call tolerates a schedule that no longer exists, so deleting an unknown
        // name still reports success. getInstance throws SmoException when the scheduler is
        // disabled in configuration.
        SchedulerPersistence.getInstance().deleteSchedule(getProfile(), scheduleName);
        // Status 0 with no message fields; a delete returns nothing else.
        return new SnapManagerResult(0, null, null, getOperationId());
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SCHEDULE_DELETE_OPERATION_NAME);
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
        // no requirements here
    }

    @Override
    public void validate() {
        // no validation needed here
    }

    @Override
    protected boolean updatesProfile() {
        // Reports that the profile changes, since the schedule is removed from the profile's
        // repository.
        return true;
    }
}
