/*
 * Builds a read-only view of one profile for display: doExecute hands the current profile to
 * showProfile, which copies fields from the profile and its current version into a fresh
 * ProfileInfo. Retention policies, dataset, target database, snapname pattern, RMAN, OS account,
 * notifications and repository details are filled in turn. Sections that are absent in the version
 * stay unset. The finished info is rendered to the log and returned. No operation cycle is
 * involved, and validation does nothing.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo.OpStatusNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.RetentionPolicy;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.dataset.ProfileDatasetUtils;
import com.soltevo.dlm.ui.cli.LogResultRenderer;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * A operation to get a given profile.
 */
public class ProfileShowOperation extends NonOpCycleOperation<ProfileInfo> {
	/**
	 * Injected by Spring; used only to refresh the version's dataset before its details are read.
	 */
	@Autowired
	private ProfileDatasetUtils profileDatasetUtils;
	
	/**
	 * Instantiates a new profile show operation.
	 *
	 * @param snapManagerSession the snap manager session
	 * @param profileName the profile name
	 */
	public ProfileShowOperation(SnapManagerSession snapManagerSession, String profileName) {
		super(snapManagerSession, profileName);
	}
	
	@Override
	public void validate() {}

	@Override
	protected ProfileInfo doExecute() {
		// getProfile supplies the profile named at construction, and everything returned is
		// derived from it and its current version.
		return showProfile(getProfile());
	}

	/**
	 * Show profile.
	 *
	 * @param profile the profile
	 * @return the profile info
	 */
	protected ProfileInfo showProfile(Profile profile) {
		ProfileInfo pi = new ProfileInfo();
		// The operation id ties the returned info to this run.
		pi.setOperationId(getOperationId());

		// Version-specific settings below come from the current version, while the name, comment
		// and snapname pattern are read from the profile itself.
		ProfileVersion profileVersion = profile.getCurrentVersion();

		pi.setProfileName(profile.getName());
		pi.setComment(profile.getComments());

		List<RetentionPolicy> retentionPolicys = profileVersion.getRetentionPolicysSorted();
		// Policies are converted in the sorted order the version returns, so the output keeps that
		// order.
		List<RetentionPolicyInfo> retentionPolicyInfos = 
			RetentionPolicyUtils.getInstance().createRetentionPolicyInfosFromRetentionPolicies(retentionPolicys);
		pi.setRetentionPolicyInfos(retentionPolicyInfos);

		Dataset dataset = profileVersion.getDataset();
		// With no dataset, no DatasetInfo is attached at all, rather than an empty one.
		if (dataset != null) {
			// The refresh runs before the conformance status is read below, so the reported status
			// is read after the repository update.
			profileDatasetUtils.refreshDatasetInRepository(profileVersion.getDataset());
			
			DatasetInfo datasetInfo = new DatasetInfo();
			datasetInfo.setConformanceStatus(dataset.getConformanceStatus().toString());
			datasetInfo.setDatasetName(dataset.getName());
			datasetInfo.setProtectionPolicyName(dataset.getProtectionPolicyName());
			pi.setDatasetInfo(datasetInfo);
		}

		TargetDatabaseCredential targetDatabaseCredential = profileVersion.getTargetDatabaseCredential();
		// Port and login stay null when the database uses OS authentication mode
		Integer targetDbPortNumber = null;
		LoginCredentials targetDbLoginCredentials = null;
		// The credential is dereferenced without a null check, so every current version must carry
		// a target database credential.
		if (!targetDatabaseCredential.isOsAuthenticationMode()) {
			targetDbPortNumber = new Integer(targetDatabaseCredential.getPortNumber());
			// The password field gets a fixed masked string and never the stored password; only
			// the username is real.
			targetDbLoginCredentials = new LoginCredentials("********", targetDatabaseCredential.getUsername());
		}

		pi.setTargetDbInfo(new DatabaseConnectionInfo(targetDatabaseCredential.getDatabaseName(),
				targetDatabaseCredential.getHostName(), targetDbLoginCredentials,
				targetDbPortNumber, targetDatabaseCredential.getSid()));

		// show snapnamePattern
		if (Utils.isEmpty(profile.getSnapnamePattern())) {
			// A null or empty stored pattern is reported as the default pattern; a non-empty one
			// is reported unchanged.
			pi.setSnapnamePattern(SnapshotName.getDefaultSnapnamePattern());
		} else {
			pi.setSnapnamePattern(profile.getSnapnamePattern());
		}

		// The example is built from the stored pattern as it is, not from the default chosen
		// above, together with the profile name and the target database's name, SID and host.
		pi.setSnapshotExample(
				SnapshotName.getExampleFromSnapnamePattern(profile.getSnapnamePattern(), profile.getName(), 
						targetDatabaseCredential.getDatabaseName(),
						targetDatabaseCredential.getSid(),
						targetDatabaseCredential.getHostName()));

		RMANDatabaseCredential rmanCredential = profileVersion.getRmanCredential();
		if (rmanCredential != null) {
			// The boolean is true exactly when the stored RMAN username is null, and the SID is
			// what gets reported.
			pi.setRmanInfo(new RMANConnectionInfo(
					new LoginCredentials("********", rmanCredential.getUsername()),
					rmanCredential.getSid(), rmanCredential.getUsername() == null
			));
		}

		HostCredential oracleHostCredential = profileVersion.getOracleHostCredential();
		// Without an OS host credential, account and group are left unset.
		if (oracleHostCredential != null) {
			pi.setOracleOsAccount(oracleHostCredential.getUsername());
			pi.setOracleOsGroup(oracleHostCredential.getGroupname());
		}

		// A profile without its own notification is reported as part of the summary alert when it belongs to one.
		ProfileNotification profileNotification = profileVersion.getProfileNotification();
		// This query runs for every profile, but its result is used only when the version has no
		// notification of its own.
		boolean isProfileAvailable = getRepositoryManager().processingQuery.isProfileExistsInSummaryNotification(profile.getName());
		
		if (profileNotification != null) {
			ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
			OpStatusNotificationInfo successNotification = new OpStatusNotificationInfo();  
			OpStatusNotificationInfo failureNotification = new OpStatusNotificationInfo(); 
				
			// Both success and failure entries are always attached, but each is filled only when
			// that alert is enabled; a disabled one keeps the defaults of a fresh
			// OpStatusNotificationInfo.
			if(profileNotification.getIsSuccessAlert()){
				successNotification.setAlertEnabled(profileNotification.getIsSuccessAlert());
				successNotification.setEmailAddress(profileNotification.getSuccessEmailAddress());
				successNotification.setSubjectPattern(profileNotification.getSuccessSubjectPattern());  
			}
			
			profileNotificationInfo.setSuccessNotification(successNotification);
			
			if(profileNotification.getIsFailureAlert()){
				failureNotification.setAlertEnabled(profileNotification.getIsFailureAlert());
				failureNotification.setEmailAddress(profileNotification.getFailureEmailAddress());
				failureNotification.setSubjectPattern(profileNotification.getFailureSubjectPattern());
			}
			profileNotificationInfo.setFailureNotification(failureNotification);
			
			pi.setProfileNotificationInfo(profileNotificationInfo);
		} else if (isProfileAvailable) {
			// Only the summary-alert flag is set here. When the profile has neither its own
			// notification nor a summary entry, no notification info is attached.
			ProfileNotificationInfo profileNotificationInfo = new ProfileNotificationInfo();
			profileNotificationInfo.setAddTosummaryAlert(isProfileAvailable);
			pi.setProfileNotificationInfo(profileNotificationInfo);
		}

		// Repository details are formatted by the same static helper the profile list operation
		// uses.
		pi.setRepositoryInfo(ProfileListOperation.getRepositoryInfo(getRepositoryDescriptor()));

		// The object logged is the same instance that is returned, so any later change to it would
		// not show in the log.
		new LogResultRenderer().render(pi);
		
		return pi;
	}

	@Override
	protected boolean wantsRepository() {
		// True because the profile, its versions and the summary-notification query all come from
		// the repository.
		return true;
	}
	
	/**
	 * Empty: no host check is made before showing a profile.
	 */
	public void assertRunnableOnLocalhost() throws RemoteException { }

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_OPERATION_NAME);
	}
}
