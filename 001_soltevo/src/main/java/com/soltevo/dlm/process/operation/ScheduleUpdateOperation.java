package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * An operation which updates a schedule in the scheduler repository
 * 
 */
public class ScheduleUpdateOperation extends NonOpCycleOperation<ScheduleResult> {
    private static NALogger logger = NALogger.getLogger(ScheduleUpdateOperation.class);
    private String scheduleName;
    private ScheduleCreateInfo scheduleCreateInfo;

    /**
     * Constructor.
     * 
     * @param snapManagerSession
     * @param profileName the profile to update the schedule in
     * @param scheduleName the schedule name to update
     * @param sci the schedule details
     */
    public ScheduleUpdateOperation(SnapManagerSession snapManagerSession, String profileName, String scheduleName, ScheduleCreateInfo sci) {
        super(snapManagerSession, profileName);
        this.scheduleName = scheduleName;
        this.scheduleCreateInfo = sci;

        logger.internal("updating schedule " + this.scheduleName);

    }

    /**
     * {@inheritDoc}
     * <p/>
     * Updates the scheduled-operation entry and returns the associated {@link ScheduleResult}.
     * 
     * @throws OperationException if the schedule is not found, has ended, or conflicts with another schedule.
     */
    @Override
    protected ScheduleResult doExecute() {
        // Passing true marks the schedule ENDED if it has run its course, so the ended check below
        // sees the current state rather than a stale one.
        ScheduleStatusInfo ssi = SchedulerPersistence.getInstance().getScheduleStatusInfo(getProfile(), scheduleName, true);
        if (ssi == null) {
            String msg = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_NOT_FOUND, new Object[] { scheduleName });
            throw new OperationException(msg);
        }

        ScheduleState scheduleState = ScheduleState.fromString(ssi.getState());
        // Ended schedules are never updated; the error carries the localized state name.
        if (scheduleState.isEnded()) {
            String message = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_UPDATE_INVALID_STATE,
                    new Object[] { scheduleState.toLocalizedString() });
            throw new OperationException(message);
        }

        UserInterval userInterval = UserInterval.fromString(scheduleCreateInfo.getTime().getInterval());
        // Throws OperationException if another schedule with the same interval already runs at the
        // new time. The schedule being updated is excluded by name, so it cannot conflict with
        // itself.
        SchedulerPersistence.getInstance().assertScheduleTypeDoesNotAlreadyExist(getProfile(), scheduleName, userInterval,
                scheduleCreateInfo.getTime().getCronString(), scheduleCreateInfo.getTime().getStartDate().getTime());

        scheduleCreateInfo.setName(scheduleName);
        ssi.setScheduleCreateInfo(scheduleCreateInfo);
        // The entry is located by the name inside the create info, set to scheduleName above. Only
        // time, run-as user and comment are overwritten.
        SchedulerPersistence.getInstance().updateSchedule(getProfile(), ssi.getScheduleCreateInfo());

        return new ScheduleResult(0, null, null, getOperationId(), ssi);
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SCHEDULE_UPDATE_OPERATION_NAME);
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    public void assertRunnableOnLocalhost() throws RemoteException {
        // no requirements here
    }

    /**
     * {@inheritDoc} <br>
     * Validates the comment.
     */
    @Override
    public void validate() {
        // An empty comment skips validation; a non-empty one is checked against the schedule
        // attribute rules.
        if (!Utils.isEmpty(scheduleCreateInfo.getComment())) {
            ValidationUtils.verifyField("schedule.attribute", scheduleCreateInfo.getComment(), GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_COMMENT_LABEL,
                    "comment", false);
        }
    }

    @Override
    protected boolean updatesProfile() {
        return true;
    }
}
