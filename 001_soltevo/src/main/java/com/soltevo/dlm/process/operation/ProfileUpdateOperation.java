/*
 * Updates an existing profile by appending a new profile version and not by editing the current
 * one. updateProfile first merges the caller's values with those of the current version, which
 * fromProfileVersion reads into a second, never-executed instance. Any value left null is
 * inherited from the current version, and the removal flags drop RMAN or the dataset. The merged
 * values are validated before the new version is created. doExecute then checks the environment,
 * reconciles the dataset between the old and new versions, and records the new version as the
 * output of the cycle made in createOperationCycle. A RuntimeException after the version exists
 * detaches and deletes it before the exception is rethrown.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo.OpStatusNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.hibernate.QueryWrapper;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;

public class ProfileUpdateOperation extends ProfileCreateOrUpdateOperation {
	private static final NALogger logger = NALogger.getLogger(ProfileUpdateOperation.class);
	
	/**
	 * When true, the RMAN connection is dropped instead of inherited; the update fails if the
	 * current version has no RMAN credential.
	 */
	protected boolean removeRman; // parameter given by the user
	/**
	 * When true, the dataset is dropped instead of inherited; the update fails if the current
	 * version has no dataset.
	 */
	protected boolean removeDataset; // parameter given by the user
	
	/**
	 * Set by createOperationCycle and dereferenced in doExecute, so the cycle must be created
	 * before execution.
	 */
	private ProfileOperationCycle profileOpCycle;
	
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;

	public ProfileUpdateOperation(
			SnapManagerSession snapManagerSession, String profileName, String password,
			DatabaseConnectionInfo targetDbInfo, String osAccount, String osGroup, 
			RMANConnectionInfo rmanInfo, String comment, 
			Collection<RetentionPolicyInfo> retentionPolicyInfos, String snapnamePattern,
			DatasetInfo datasetInfo, boolean removeRman, boolean removeDataset,
			ProfileNotificationInfo profileNotificationInfo) {
		super(snapManagerSession, profileName, password, targetDbInfo, osAccount, osGroup, 
				rmanInfo, comment, retentionPolicyInfos, snapnamePattern, datasetInfo, profileNotificationInfo);
		
		this.removeRman = removeRman;
		this.removeDataset = removeDataset;
		// Clearing these here means RMAN or dataset details passed together with a removal flag
		// are ignored.
		if (this.removeRman)
			this.rmanInfo = null;
		
		if (this.removeDataset)
			this.datasetInfo = null;
	}
	
	@Override
	public void validate() {
		super.validate();
	}

	@Override
	protected OperationCycle createOperationCycle() {
		// The cycle's input is the version that is current before the update; its output is set in
		// doExecute once the new version exists.
		ProfileVersion inputProfileVersion = getProfile().getCurrentVersion();
		profileOpCycle = getRepositoryFactory().processingFactory
		.newProfileOperationCycleInstance(getStartDate(), SmoVersionInfo.REPOSITORY_VERSION, OperationCycleStatus.RUNNING, 
				ProfileOperationType.UPDATE, inputProfileVersion, null,
				SmoVersionInfo.CURRENT_VERSION.toString());
		return profileOpCycle;
	}

	@Override
	protected SnapManagerResult doExecute() {
		ProfileVersion newProfileVersion = null; // kept for rollback on error
		try {
			// get the old and new profileVersions
			ProfileVersion oldProfileVersion = getProfile().getCurrentVersion();
			// updateProfile validates and appends the new version, so any failure from this point
			// on must undo it.
			newProfileVersion = updateProfile(getProfile());

			// This check runs after the new version exists, so environment errors also trigger the
			// rollback below.
			checkEnvironment();

			// Dataset side effects happen only after the environment check passes, so a failed
			// check leaves datasets and backup cycles untouched.
			createDeleteOrUpdateDataset(oldProfileVersion, newProfileVersion);

			// append to operation
			profileOpCycle.setOutputProfileVersion( newProfileVersion );

			return constructGoodResult();	
		} catch (RuntimeException e) {
			// Null means updateProfile itself threw before appending a version, so there is
			// nothing to undo.
			if (newProfileVersion != null) {
				// Detaching and deleting run with autocommit off, and the previous setting is
				// restored in finally even if the delete fails; the original exception is rethrown
				// either way.
				getRepository().setAutoCommit(false);
				try{
					getProfile().removeVersion(newProfileVersion);
					getRepository().getRepositoryManager().delete(newProfileVersion);
				}finally{
					getRepository().restorePreviousAutoCommit();
				}
			}
			throw e;
		}
	}

	/**
	 * @param profile
	 * 
	 * Versioned update: create a new version based on the existing profile and with values as defined (and other inherited).
	 * 
	 * Any parameter not defined in CLI is inherited from existing profile. If inherited from existing profile
	 * then inherited items from existing profile as copied as-is to the new profile. Therefore it is allowed to 
	 * update '[profile-create foo ...]' with an empty update '[profile-update foo]'.
	 */
	protected ProfileVersion updateProfile(Profile profile) {
		ProfileVersion oldProfileVersion = profile.getCurrentVersion();
		// The returned instance is never executed. It holds the current version's values in the
		// same fields this operation uses, so each value can be inherited with a simple null
		// check.
		ProfileUpdateOperation fullProfileUpdateOp = fromProfileVersion(oldProfileVersion);
		
		// The current version's retention policies are passed to the inherited merge step along
		// with whatever the caller supplied.
		mergeDefaultRetentionPolicyInfos(fullProfileUpdateOp.retentionPolicyInfos);
		
		if (osAccount == null)
			osAccount = fullProfileUpdateOp.osAccount;
		if (osGroup == null)
			osGroup = fullProfileUpdateOp.osGroup;
		if (rmanInfo == null)
			rmanInfo = fullProfileUpdateOp.rmanInfo;

		// An existing dataset keeps its name and status; only the protection policy may be changed
		if (datasetInfo == null) {
			datasetInfo = fullProfileUpdateOp.datasetInfo;
		} else if (fullProfileUpdateOp.datasetInfo != null) {
			// Example: the old dataset is D with policy P and the caller passes policy Q, so the
			// result keeps name D and the old conformance status with policy Q. If no policy is
			// given, P is kept. If the old version had no dataset, the caller's info is used
			// unchanged.
			datasetInfo.setDatasetName(fullProfileUpdateOp.datasetInfo.getDatasetName());
			datasetInfo.setConformanceStatus(fullProfileUpdateOp.datasetInfo.getConformanceStatus());
			if (datasetInfo.getProtectionPolicyName() == null)
				datasetInfo.setProtectionPolicyName(fullProfileUpdateOp.datasetInfo.getProtectionPolicyName());
		}
		
		if (targetDbInfo == null) {
			targetDbInfo = fullProfileUpdateOp.targetDbInfo;
		}
		
		// Removal runs after inheritance. The constructor nulled rmanInfo and the block above
		// refilled it from the old version, so it is set back to null here.
		if (removeRman) {
			if (fullProfileUpdateOp.rmanInfo == null)
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_PROFILE_REMOVE_NULL_RMAN,
						new Object[]{getProfileName()}));
			rmanInfo = null;
		}
		
		// Same order as for RMAN: the dataset is inherited first and then cleared, but only if the
		// old version had one.
		if (removeDataset) {
			if (fullProfileUpdateOp.datasetInfo == null)
				throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_PROFILE_REMOVE_NULL_DATASET,
						new Object[]{getProfileName()}));
			datasetInfo = null;
		}
		
		// A null notification setting keeps the old version's settings, including both alert
		// entries as copied by fromProfileVersion.
		if (profileNotificationInfo == null) {
			profileNotificationInfo = fullProfileUpdateOp.profileNotificationInfo;
		}
		
		// Keep the password given by the user; validation needs a non-null one.
		String realPassword = getPassword();
		
		// Validation needs a non-null password, so a fixed value is assigned. realPassword stays
		// null, so the profile's stored password is not overwritten below.
		if (getPassword() == null) {
			//create an operation for validation only in which password is dummy (non-null) 
			password = "dummy_password";
		}

		// Both checks run on the merged values, so inherited fields are validated as well as the
		// supplied ones.
		validate();
		validateAllFields();

		// Password, comment and snapname pattern are written to the profile itself and not to the
		// version, and each one only when supplied.
		if (realPassword != null) {
			profile.setPlaintextPassword(realPassword);
		}
		if (comment != null) {
			profile.setComments(comment);
		}
		
		// update snapname pattern
		if(snapnamePattern != null) {
			profile.setSnapnamePattern(snapnamePattern);
		}
		
		// append a new ProfileVersion then make it the current one
		return createProfileVersion(profile);
	}
	
	private void createDeleteOrUpdateDataset(ProfileVersion oldProfileVersion,
			ProfileVersion newProfileVersion) {
		// There are four cases by dataset presence. If neither version has one, nothing happens.
		// If one is added, it is created or updated. If it is kept, only a non-null new protection
		// policy is applied. If it is removed, pending backup cycles stop asking for protection,
		// and the old dataset is then deleted or updated for the old host.
		Dataset oldDataset = oldProfileVersion.getDataset();
		Dataset newDataset = newProfileVersion.getDataset();
		if (oldDataset == null) {
			if (newDataset == null) {
				// Neither has a dataset -- nothing to do
			} else {
				// A dataset was added to the profile
				createOrUpdateDataset();
			}
		} else if (newDataset != null) {
			// The dataset is kept; apply its protection policy
			if (newDataset.getProtectionPolicyName() != null) {
				profileDatasetUtils.setProtectionPolicy(newDataset.getName(), newDataset.getProtectionPolicyName());
			}
		} else {
			// In the newProfileVersion, there is no dataset -- need to cancel sub-op cycles
			setBackupOperationCyclesToProtectionNotRequested();
			profileDatasetUtils.deleteOrUpdateDataset(oldDataset, oldProfileVersion.getTargetDatabaseCredential().getHostName(), getProfile().getName());
		}
	}

	private void setBackupOperationCyclesToProtectionNotRequested() {
		// Selects this profile's backup cycles whose protection state is PROTECTED or
		// NOT_PROTECTED.
		QueryWrapper query = getRepositoryManager().processingQuery. // no unfinished cycle on removed dataset
		createQueryBackupOperationCycles(getProfile(), null, 
				null, null, Arrays.asList(ProtectionState.PROTECTED, ProtectionState.NOT_PROTECTED));
		Iterator<BackupOperationCycle> operationCyclesIter = getRepositoryManager().processingQuery.executeQueryReturningIterator(query);
		
		// Each cycle is bound to this repository before its state becomes NOT_REQUESTED.
		// Autocommit is off for the loop and restored in finally.
		getRepository().setAutoCommit(false);
		try{
			while (operationCyclesIter.hasNext()) {
				BackupOperationCycle backupOperationCycle = operationCyclesIter.next();
				backupOperationCycle.setRepository(getRepository());
				backupOperationCycle.setProtectionState(ProtectionState.NOT_REQUESTED);
			}
		}finally{
			getRepository().restorePreviousAutoCommit();
		}
	}

	private ProfileUpdateOperation fromProfileVersion(ProfileVersion pv) {
		// Reads every updatable setting of the given version into a new operation, so
		// updateProfile can inherit values field by field.
		String profileName = pv.getForProfile().getName();

		Collection<RetentionPolicyInfo> retentionPolicyInfos = getRetentionPolicyUtils().
			createRetentionPolicyInfosFromRetentionPolicies(pv.getRetentionPolicysSorted());

		HostCredential oracleHostCredential = pv.getOracleHostCredential();
		String osAccount = (oracleHostCredential == null) ? null : oracleHostCredential.getUsername();
		String osGroup = (oracleHostCredential == null) ? null : oracleHostCredential.getGroupname();

		Integer targetDbPortNumber = null;
		LoginCredentials targetDbLoginCredentials = null;
		TargetDatabaseCredential targetDatabaseCredential = pv.getTargetDatabaseCredential();
		// Port and login are filled only outside OS authentication mode. The stored plaintext
		// password is carried here, unlike in the show operation, so an inherited target login
		// still validates.
		if (! targetDatabaseCredential.isOsAuthenticationMode()) {
			targetDbPortNumber = new Integer(targetDatabaseCredential.getPortNumber());
			targetDbLoginCredentials = new LoginCredentials(
				targetDatabaseCredential.getPlaintextPassword(),
				targetDatabaseCredential.getUsername());
		}
		DatabaseConnectionInfo targetDbInfo = new DatabaseConnectionInfo(
				targetDatabaseCredential.getDatabaseName(), targetDatabaseCredential.getHostName(),
				targetDbLoginCredentials, targetDbPortNumber, targetDatabaseCredential.getSid());

		RMANConnectionInfo rmanInfo;
		RMANDatabaseCredential rdc = pv.getRmanCredential();
		// There are three shapes: no credential gives null; an empty username gives info with no
		// login and the flag set to true; otherwise login and database name are given with the
		// flag set to false.
		if (rdc == null)
			rmanInfo = null;
		else if (Utils.isEmpty(rdc.getUsername()))
			rmanInfo = new RMANConnectionInfo(null, null, true);
		else
			rmanInfo = new RMANConnectionInfo(
					new LoginCredentials(
							rdc.getPlaintextPassword(), 
							rdc.getUsername()
					), rdc.getDatabaseName(),
					false
			);

		String comment = pv.getForProfile().getComments();
		String snapnamePattern = pv.getForProfile().getSnapnamePattern();

		DatasetInfo datasetInfo;
		Dataset dataset = pv.getDataset();
		if (dataset == null)
			datasetInfo = null;
		else {
			datasetInfo = new DatasetInfo();
			datasetInfo.setConformanceStatus(dataset.getConformanceStatus().toString());
			datasetInfo.setDatasetName(dataset.getName());
			datasetInfo.setProtectionPolicyName(dataset.getProtectionPolicyName());
		}
		
		ProfileNotification profileNotification = pv.getProfileNotification(); 
		ProfileNotificationInfo profileNotificationInfo;
		if (profileNotification == null) {
			profileNotificationInfo = null;
		} else {
			profileNotificationInfo = new ProfileNotificationInfo();
			// The summary-alert flag is always false here, and both alert entries are copied
			// whether or not they are enabled.
			profileNotificationInfo.setAddTosummaryAlert(false);
			profileNotificationInfo.setProfileNotification(profileNotification.getIsProfileAlert());
			
			OpStatusNotificationInfo successNotificationInfo = new OpStatusNotificationInfo();
			successNotificationInfo.setAlertEnabled(profileNotification.getIsSuccessAlert());
			successNotificationInfo.setEmailAddress(profileNotification.getSuccessEmailAddress());
			successNotificationInfo.setSubjectPattern(profileNotification.getSuccessSubjectPattern());
			
			OpStatusNotificationInfo failureNotificationInfo = new OpStatusNotificationInfo();
			failureNotificationInfo.setAlertEnabled(profileNotification.getIsFailureAlert());
			failureNotificationInfo.setEmailAddress(profileNotification.getFailureEmailAddress());
			failureNotificationInfo.setSubjectPattern(profileNotification.getFailureSubjectPattern());
			profileNotificationInfo.setSuccessNotification(successNotificationInfo);
			profileNotificationInfo.setFailureNotification(failureNotificationInfo);
		}
		
		// The password is null and both removal flags are false, so the constructor keeps every
		// value read above.
		return new ProfileUpdateOperation(
				snapManagerSession, profileName, null, targetDbInfo, osAccount, osGroup, 
				rmanInfo, comment, retentionPolicyInfos, snapnamePattern, 
				datasetInfo, false, false, profileNotificationInfo);
	}
	@Override
	public String getName() {
		// Localized display name for this operation.
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_UPDATE_OPERATION_NAME);
	}
}
