package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleResult;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Operation to create schedules.  It must be given a ScheduleCreateInfo object which details
 * the information about the schedule to be created.
 */
public class ScheduleCreateOperation extends NonOpCycleOperation<ScheduleResult> {
	private static final NALogger logger = NALogger
    .getLogger(ScheduleCreateOperation.class);
    
    private DatabaseOperationMode backupMode;
    private DatabaseOperationScope backupScope;
    private PartialScopeType scopeType;
    private boolean isForced;
    private Set<String> backupRequestSet;
    private String comments;
    private RetentionClass retentionClass;
    private boolean shouldVerify;
    private boolean protect;
	private ScheduleCreateInfo schedule;
	private String scheduleName;
    
    /**
     * Constructor for ScheduleCreateOperation
     * @param snapManagerSession used to communicate with host target
     * @param profileName The name of the profile to use for the backup.
     * @param backupMode Type of mode to use for the backup ONLINE or OFFLINE.
     * @param isFull Specify true to perform a full backup of the database.  
     *               Set to false to specify individual tablespaces or datafiles to 
     *               backup.  Setting false but leaving out the backup request fields
     *               will result in an operation exception.
     * @param backupFileSet the filenames to be used for backup
     * @param backupTablespaceSet the tablespace names to be used for backup
     * @param comments a comment for the results
     * @param retentionClass the retention class of the backup, HOURLY if null.
     * @param isForced whether the backup is forced.
     * @param shouldVerify true if the backup should be verified.
     * @param protect if true, the backup will be protected
     * @param schedule the created  information for the backup for scheduling
     */
    public ScheduleCreateOperation(SnapManagerSession snapManagerSession,
                                   String profileName,
                                   DatabaseOperationMode backupMode,
                                   boolean isFull,
                                   Set<String> backupFileSet,
                                   Set<String> backupTablespaceSet,
                                   String comments,
                                   RetentionClass retentionClass,
                                   boolean isForced,
                                   boolean shouldVerify,
                                   boolean protect,
                                   ScheduleCreateInfo schedule) 
	{
		super(snapManagerSession, profileName);
		
		this.scheduleName = schedule.getName();
		
		logger.internal("creating schedule " + scheduleName);
		
        // A full backup takes no file or tablespace lists. A partial backup needs exactly one of
        // the two, never both or neither.
        if (isFull) {
            backupScope = DatabaseOperationScope.FULL;
            
            if (!Utils.isEmpty(backupFileSet) || !Utils.isEmpty(backupTablespaceSet)) {
                throw new OperationException(
                        logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
            }
        } else {
            backupScope = DatabaseOperationScope.PARTIAL;
            // The request set keeps the caller's set itself, and scopeType records which kind of
            // names it holds.
            if (!Utils.isEmpty(backupFileSet)) {
                if (!Utils.isEmpty(backupTablespaceSet)) {
                    throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
                }
                backupRequestSet = backupFileSet;
                scopeType = PartialScopeType.FILES;
            } else if (!Utils.isEmpty(backupTablespaceSet)) {
                if (!Utils.isEmpty(backupFileSet)) {
                    throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
                }
                backupRequestSet = backupTablespaceSet;
                scopeType = PartialScopeType.TABLESPACES;
            } else {
                throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_INVALID_BACKUP_SCOPE));
            }
        }
        this.backupMode = backupMode;
        this.isForced = isForced;
        this.comments = comments;
        // With no retention class given, the schedule keeps its backups as HOURLY.
        this.retentionClass = (retentionClass == null) ? RetentionClass.HOURLY : retentionClass;
        this.shouldVerify = shouldVerify;
        this.protect = protect;
		this.schedule = schedule;
	}
    
    @Override
    public void validate() {
        // The constructor always sets backupScope or throws, so in practice this rejects a null
        // backupMode.
        if (backupMode != null && backupScope != null) { 
            // just fine
        } else {
            String error = logger.error(MsgKey.PROCESS_OPERATION_INVALID_OPTIONS);
            throw new OperationException(error);
        }
        // Comments are only checked when present. Empty backup and schedule comments are accepted.
        if (!Utils.isEmpty(comments)) {
            ValidationUtils.verifyField("backup.attribute",
                    comments,
                    GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL,
                    "backupComment",
                    false);
        }
        if (!Utils.isEmpty(schedule.getComment())) {
            ValidationUtils.verifyField("schedule.attribute",
                    schedule.getComment(),
                    GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_COMMENT_LABEL,
                    "comment",
                    false);
        }
    }

	@Override
	protected ScheduleResult doExecute() {
		logger.internal("schedule create operation executing for schedule name " + scheduleName);

		// check if this name already exists
		boolean exists = SchedulerPersistence.getInstance().scheduleExists(getProfile(), scheduleName);
		// Names must be unique within a profile; the duplicate check runs before the interval
		// check.
		if (exists) {
			throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_ALREADY_EXISTS,
					new Object[]{scheduleName, profileName}));
		}
		
		// check if a schedule of this type already exists
		String myInterval = schedule.getTime().getInterval();
		UserInterval userInterval = UserInterval.fromString(myInterval);
		// Rejects a second schedule of the same interval type for this profile. The start time is
		// passed in milliseconds.
		SchedulerPersistence.getInstance().assertScheduleTypeDoesNotAlreadyExist(
					 this.getProfile(),
					 this.scheduleName,
					 userInterval,
					 schedule.getTime().getCronString(),
					 schedule.getTime().getStartDate().getTime());

		// a one-time schedule in the past is rejected unless it is still within the configured window
		if (myInterval.equals(UserInterval.ONETIMEONLY.toString())){
			// Captured once so the comparison and the logged time use the same instant.
			Date currentDate = new Date();

			if(schedule.getTime().getStartDate().getTimeInMillis() < (currentDate.getTime())){
				Calendar scheduleStartDate = schedule.getTime().getStartDate();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String scheduleStartDateString = formatter.format(scheduleStartDate.getTime());
				String currentDateString = formatter.format(currentDate);
				// The config value is in seconds. For example, 300 becomes 300000 ms, so a start 4
				// minutes in the past is accepted with a warning and 6 minutes in the past is
				// rejected.
				int oneTimeOnlyWindow = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_ONE_TIME_ONLY_WINDOW_IN_SECONDS) * 1000;

				if ((schedule.getTime().getStartDate().getTimeInMillis() + oneTimeOnlyWindow < (currentDate.getTime()))){
					String msg = logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_DATE_PRECEDES_CURRENT_TIME,
											new Object[]{scheduleName,
											scheduleStartDateString,
											currentDateString});
					throw new OperationException(msg);
				}
				// A start time still inside the window is kept and only logged as a warning; the
				// stored start date is not changed here.
				logger.warn(MsgKey.PROCESS_OPERATION_SCHEDULE_CORRECTING_SCHEDULE_TIME,
						new Object[]{scheduleName, scheduleStartDateString});
			}
		}

		// convert from Set to List
		List<String> backupRequests = new ArrayList<String>();
		// A full backup sends an empty request list and a null scope type.
		if (backupScope == DatabaseOperationScope.PARTIAL){
			backupRequests.addAll(backupRequestSet);
		}

		ScheduledBackupCreateOperation sbo = new ScheduledBackupCreateOperation(
				 isForced,
				 profileName,
				 backupRequests,
				 backupMode.toLetter(),
				 retentionClass.name(),
				 comments,
				 backupScope == DatabaseOperationScope.FULL,
				 protect,
				 shouldVerify,
				 scopeType != null ? scopeType.toString() : null);

		// New schedules are always stored as ACTIVE. The id is left null for persistence to
		// assign.
		ScheduleStatusInfo ssi =  new ScheduleStatusInfo(null,
														scheduleName,
														null,
														sbo,
														schedule,
														ScheduleState.ACTIVE.toString());

		// Nothing is persisted until every check above has passed.
		SchedulerPersistence.getInstance().createSchedule(getProfile(),ssi);

		return new ScheduleResult(0, null, null,
									getOperationId(),
									ssi);
	}
	
	@Override
	public String getName() {
	    return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SCHEDULE_CREATE_OPERATION_NAME);
	}
	
	@Override
	protected boolean wantsRepository() {
		return true;
	}
	
	public void assertRunnableOnLocalhost() throws RemoteException {	    
	}
	
	@Override
	protected boolean updatesProfile() {
	    return true;
	}

}
