/*
 * Drives one clone split to its end on its own thread. It polls the split status once a second
 * until the split leaves the running state; on success it then creates the new profile, detaches
 * the clone and links the operations together. Other threads read progress through volatile fields
 * via getStage and getStatusResult, and control the loop through suspendThread, resumeThread and
 * stopThread, which set flags that the loop checks. Messages from each step are kept in
 * overallLogMessage and are also stored as log records of the split's operation cycle. When run
 * finishes, the thread removes itself from its CloneSplitController.
 */
package com.soltevo.dlm.server.split;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.SplitStatusResult;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.CredentialManager;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.common.persistence.LockablePersistentStore;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.server.soap.SMOImpl;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloneSplitSequenceThread extends Thread {
	
	public static final NALogger logger = NALogger.getLogger(CloneSplitSequenceThread.class);

	private SMOImpl smoImpl;
	
	private String jobId;
	private String splitLabel;
	private OperationId splitId;
	private OperationId detachId;
	private String cloneProfileName;
	private String cloneLabel;
	private OperationId cloneId;
	private String newProfileName;
	private String password;
	
	private DatabaseConnectionInfo targetDbInfo;
	private String osAccount;
	private String osGroup;
	private RMANConnectionInfo rmanInfo;
	private String profileComment;
	private RetentionInfo retentionInfo;
	private String snapnamePattern;
	private DatasetInfo datasetInfo;
	private ProfileNotificationInfo notificationInfo;
	
	private Repository repository;
	private CloneSplitOperationCycle operationCycle;
	/**
	 * Checked at the top of each polling pass; once it is set, the loop ends on its next pass.
	 */
	private volatile boolean stopTheThread;
	
	/**
	 * Holds SUSPEND_THREAD or RESUME_THREAD; while suspended, the loop keeps sleeping but skips
	 * the status query.
	 */
	private volatile int suspendOrResumeThread;
	/**
	 * Collects every message from the profile create and clone detach results, in the order they
	 * arrive; the thread's own logMessage calls are not added here.
	 */
	public List<LogMessage> overallLogMessage;
	
	public static final int SUSPEND_THREAD = 1;
	public static final int RESUME_THREAD = 0;
	
	private CloneSplitController cloneSplitController;
	
	private volatile SplitStatusResult splitStatusResult;
	private volatile CloneSplitStage cloneSplitStage;

	private CredentialManager mutableCredentialManager;
	private LockablePersistentStore<UserCredentials> lockableCredentialsStore;

	/**
	 * Copies the request values, opens the repository, and loads the split's operation cycle by
	 * splitId so that later log records attach to it. The credential manager works on the user
	 * credentials cache file and is used to drop the new profile's mapping when no profile is
	 * created.
	 */
	public CloneSplitSequenceThread(SMOImpl smoImpl, CloneSplitController cloneSplitController, String jobId, String splitLabel, OperationId splitId, String cloneProfileName, String cloneLabel, OperationId cloneId, String newProfileName, String password, DatabaseConnectionInfo targetDbInfo, String osAccount, String osGroup, RMANConnectionInfo rmanInfo, String profileComment, RetentionInfo retentionInfo, String snapnamePattern, DatasetInfo datasetInfo, ProfileNotificationInfo notificationInfo, RepositoryDescriptor repositoryDescriptor) {
		this.smoImpl = smoImpl;
		this.jobId = jobId;
		this.splitLabel = splitLabel;
		this.splitId = splitId;
		this.cloneProfileName = cloneProfileName;
		this.cloneLabel = cloneLabel;
		this.cloneId = cloneId;
		this.newProfileName = newProfileName;
		this.password = password;
		this.targetDbInfo = targetDbInfo;
		this.osAccount = osAccount;
		this.osGroup = osGroup;
		this.rmanInfo = rmanInfo;
		this.profileComment = profileComment;
		this.retentionInfo = retentionInfo;
		this.snapnamePattern = snapnamePattern;
		this.datasetInfo = datasetInfo;
		this.notificationInfo = notificationInfo;
		this.cloneSplitController = cloneSplitController;
		
		this.repository = new Repository(repositoryDescriptor);
		
		this.operationCycle = (CloneSplitOperationCycle) repository.getRepositoryManager().processingQuery.queryOperationCycle(splitId);
		
		this.lockableCredentialsStore = new LockablePersistentFile<UserCredentials>(UserPersistenceManager.getInstance().getUserCredentialsCacheFile(), new RawCredentialsPersister());
		this.mutableCredentialManager = new CredentialManager(this.lockableCredentialsStore);

		overallLogMessage = new ArrayList<LogMessage>() ;
	}
	
	public CloneSplitSequenceThread(SMOImpl smoImpl) {
		// Sets only smoImpl; every other field, including the repository and the log list, stays
		// null.
		this.smoImpl = smoImpl;
	}
	
	

	public OperationId getSplitId() {
		return splitId;
	}

	/**
	 * @return the newProfileName
	 */
	public String getNewProfileName() {
		return newProfileName;
	}

	public synchronized SplitStatusResult getStatusResult() {
		// Synchronized, but run writes this field without the lock; the field being volatile is
		// what makes run's latest value visible here.
		return this.splitStatusResult;
	}

	public synchronized CloneSplitStage getStage() {
		return this.cloneSplitStage;
	}
	
	public synchronized void suspendThread() {
		suspendOrResumeThread = SUSPEND_THREAD;
	}
	
	public synchronized void resumeThread() {
		suspendOrResumeThread = RESUME_THREAD;
	}
	
	public synchronized void stopThread() {
		stopTheThread = true;
	}
	
	public void appendLogs(SnapManagerResult snapManagerResult) {
		appendLogMessage(snapManagerResult);
	}
	
	public int getThreadState() {
		return suspendOrResumeThread;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	
	@Override
	public void run() {
		// Upper-cased once, for use in the summary messages.
		String profNameUpperCase = newProfileName.toUpperCase();
		
		this.cloneSplitStage = CloneSplitStage.CLONE_SPLIT_IN_PROGRESS;
		
		// Each pass sleeps one second and then queries the status unless the thread is suspended.
		// The loop repeats while no status has arrived or the status is RUNNING, so a stop request
		// or any other status ends it.
		do	{
			if (stopTheThread) {
				logger.internal("breaking the loop... by user.");
				break;
			}
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt is only printed and the loop carries on, so interrupting the thread
				// does not stop it.
				e.printStackTrace();
			}
			yield();
			
			// Skipping the query leaves splitStatusResult at its last value, null or RUNNING, so
			// the while test keeps a suspended split in the loop.
			if(suspendOrResumeThread == SUSPEND_THREAD )  
				continue;
			
			
			//0. keep checking the clone split status..
			splitStatusResult = smoImpl.getSplitOperationStatus(cloneProfileName, null, splitId);
			
		} while(splitStatusResult == null || (OperationStatus.RUNNING == splitStatusResult.getOperationStatus()) );
		
		//split is completed now. check the status.
		if (splitStatusResult != null && OperationStatus.SUCCESS == splitStatusResult.getOperationStatus()) {		
			// Only a SUCCESS status reaches this point. A stop before any status arrives, or any
			// other status, goes to the else branch, which deletes the profile mapping.
			SnapManagerResult profileCreateResult = null;
			boolean profileCreated = false;
			boolean cloneDetached = false;
			
			//1. start profile create operation
			this.cloneSplitStage = CloneSplitStage.CLONE_SPLITTED_PROFILE_CREATION_IN_PROGRESS;
			logMessage(LogLevel.INFO, cloneSplitStage.getDetailedMessage());
			// This is a synchronous create; its messages are copied into this operation's log on
			// the next line.
			profileCreateResult=smoImpl.profileCreateSynch(newProfileName, password, targetDbInfo, osAccount, osGroup, rmanInfo, profileComment, retentionInfo, snapnamePattern, datasetInfo, notificationInfo);
			appendLogMessage(profileCreateResult);
			
			//2. check for profile create operation status and log
			if (profileCreateResult.isSuccess()) {
				this.cloneSplitStage = CloneSplitStage.PROFILE_CREATED_CLONE_DETACH_IN_PROGRESS;
				logMessage(LogLevel.INFO, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_NEW_PROFILE_CREATED_DETACH_IN_PROGRESS, new Object[] {profNameUpperCase, profileCreateResult.getOperationId() }));
				// Links the new profile to the clone and split operations as soon as the profile
				// exists, before the detach runs.
				smoImpl.profileChaining(newProfileName,cloneProfileName,cloneLabel,cloneId,splitLabel,splitId,profileCreateResult.getOperationId());
				profileCreated = true;
			} else {
				//3. if failed, report error..
				this.cloneSplitStage = CloneSplitStage.PROFILE_CREATION_FAILED_CLONE_DETACH_IN_PROGRESS;				
				logMessage(LogLevel.ERROR, cloneSplitStage.getDetailedMessage());
				// The profile was not created, so its credential mapping is removed; the clone is
				// still detached below.
				mutableCredentialManager.deleteProfileMapping(this.newProfileName);
			}

			SnapManagerResult detachResult = null;
			String cloneNameOrId = null;
			
			//4. detach the clone by its label, or by its id if no label is given
			
			if (null != cloneLabel) {
				// The label is used first; the id is used only when the label is null. detachId
				// keeps the detach operation for the second chaining call below.
				detachResult = smoImpl.cloneDetachSync(cloneProfileName, cloneLabel, null);
				detachId = detachResult.getOperationId();
				cloneNameOrId = cloneLabel;
			} else 				
				if (null != cloneId) {
					detachResult = smoImpl.cloneDetachSync(cloneProfileName, null, cloneId);
					detachId = detachResult.getOperationId();
					cloneNameOrId = cloneId.toString();
				}
			
			appendLogMessage(detachResult);
			
			//5. check for clone detach operation status and log
			if (detachResult.getErrorCode() == 0) {
				// An error code of zero counts as a successful detach.
				logMessage(LogLevel.INFO, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_CLONE_DETACH_SUCCESS, new Object[] {detachResult.getOperationId()}));
				cloneDetached = true;
			}
			else {
				logMessage(LogLevel.ERROR, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_CLONE_DETACH_FAILURE, new Object[] {detachResult.getOperationId()}));				
			}
			
			//6. print single messages of profile create and clone detach.. 
			if (profileCreated && cloneDetached) {
				// The two flags select one of four summary messages, so each outcome is logged
				// once as a single line.
				logMessage(LogLevel.INFO, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_NEW_PROFILE_CREATED_AND_CLONE_DETACHED, new Object[] {profNameUpperCase, cloneNameOrId}));
			} else if (profileCreated) {
				logMessage(LogLevel.WARNING, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_NEW_PROFILE_CREATED_AND_CLONE_DETACH_FAILED, new Object[] {profNameUpperCase, cloneNameOrId}));
			} else if (cloneDetached) {
				logMessage(LogLevel.WARNING, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_NEW_PROFILE_CREATE_FAILED_AND_CLONE_DETACHED, new Object[] {profNameUpperCase, cloneNameOrId}));			
			} else {
				logMessage(LogLevel.WARNING, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_BOTH_NEW_PROFILE_CREATE_AND_DETACH_CLONE_FAILED, new Object[] {profNameUpperCase, cloneNameOrId}));				
			}
			
			if (profileCreateResult.isSuccess() && detachId != null) {
				// The second chaining call runs only when the profile was created and a detach
				// operation id came back, and it links the new profile to the detach.
				smoImpl.profileChaining(newProfileName,cloneProfileName,detachId, profileCreateResult.getOperationId());
			}
			
		} else { //split failed.
			// The split did not succeed or was stopped, so no profile is created and its
			// credential mapping is removed.
			mutableCredentialManager.deleteProfileMapping(this.newProfileName);
		}
		
		// Runs after either branch and deregisters by the split label or the raw value of the
		// split id, so that isOkToShutDown and the lookups see this split as finished.
		cloneSplitController.removeCloneSplitOperationByGUIDorLabel(splitLabel, splitId.getRawId());
	}
	
	public void logMessage(LogLevel logLevel, String logMessage) {
		if(logLevel == null)
			logLevel = LogLevel.DEBUG;
		// The sequence number is the count of messages already in the operation cycle, so records
		// are numbered in the order they are written; a null level is logged as DEBUG.
		repository.getRepositoryFactory().processingFactory.newLogMessageInstance(new Date(), Utils.extractIntegerCode(logMessage), operationCycle.getLogMessages().size(), logLevel, operationCycle, logMessage);
	}
	
	public void appendLogMessage(SnapManagerResult snapManagerResult) {
		// Each message goes both to overallLogMessage and, through logMessage, to the repository.
		for(LogMessage snapManagerResultLogMessage : snapManagerResult.getLogMessages()) {
			overallLogMessage.add(snapManagerResultLogMessage);
			
			LogLevel logLevel;
			try {
				logLevel = LogLevel.parseLogLevel(snapManagerResultLogMessage.getLogLevel());
			} catch(Exception e) { 
				// Any exception while parsing the level makes the message be logged as DEBUG, so
				// the loop continues with the next message.
				logLevel = LogLevel.DEBUG; // default
			}
			
			logMessage(logLevel, snapManagerResultLogMessage.getLocalizedMessage());
		}
	}
}
