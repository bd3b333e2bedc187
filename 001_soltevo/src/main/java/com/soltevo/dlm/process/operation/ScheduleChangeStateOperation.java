package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;

/**
 * Operation that changes the state of an existing schedule.
 */
public class ScheduleChangeStateOperation extends NonOpCycleOperation<SnapManagerResult> {
	private static NALogger logger = NALogger
	.getLogger(ScheduleChangeStateOperation.class);
	
	private String scheduleName;
    private String newState;
	/**
	 * Constructor for ScheduleChangeStateOperation
	 * @param snapManagerSession used to communicate with host target
	 * @param profileName name of the profile
	 * @param scheduleName Name of schedule whose state is to be changed
	 * @param newState New state of the schedule
	 */
	public ScheduleChangeStateOperation(SnapManagerSession snapManagerSession,
                                        String profileName,
                                        String scheduleName,
                                        String newState) {
		super(snapManagerSession, profileName);
		this.scheduleName = scheduleName;
		this.newState = newState;
		logger.internal("changing state of schedule " + this.scheduleName + " to " + newState);
	}
	
	@Override
	protected SnapManagerResult doExecute() {
		
		// An empty or null state is taken to mean that the schedule does not exist in this
		// profile.
		String oldState = SchedulerPersistence.getInstance().getScheduleState(getProfile(),scheduleName);
		
		if (Utils.isEmpty(oldState)) {
			String msg = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_NOT_FOUND, new Object[]{scheduleName});
			throw new OperationException(msg);			
		}
		
		// The transition is checked before anything is written, so a rejected change leaves the
		// stored state untouched.
		validateTransition(oldState,newState);
		
		SchedulerPersistence.getInstance().changeState(getProfile(), scheduleName, newState);		
		logger.internal("schedule " + scheduleName + " updated in repository");

		
		// Result code 0 with no message or details.
		return new SnapManagerResult(0,null,null,getOperationId());
	}
	
	protected void validateTransition(String oldState,String newState){
		
		//once a schedule has ended within the scheduler process, don't let it transition to another state
		
		if (ScheduleState.fromString(oldState).isEnded() && !ScheduleState.fromString(newState).isEnded()){
			String msg = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_INVALID_STATE_TRANSITION,
					new Object[]{scheduleName, oldState, newState});
			throw new OperationException(msg);	
			
		}
		
		// Setting the same state again is not an error; it is only logged and then written.
		if ( oldState.equals(newState) )
			logger.internal("the old state and new start are both " + oldState);
	}

	@Override
	public String getName() {
	    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SCHEDULE_CHANGE_STATE_OPERATION_NAME);
	}
	
	@Override
	protected boolean wantsRepository() {
		return true;
	}
	
	public void assertRunnableOnLocalhost() throws RemoteException {	    
	}
	
	@Override
	public void validate() {	
	}
	
	@Override
	protected boolean updatesProfile() {
	    return true;
	}
}
