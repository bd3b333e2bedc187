/*
 * Creates a new profile in the repository and then checks its target database, removing the
 * profile again if any step fails. loadProfile validates the fields, creates the profile under an
 * upper-cased name with a salted password hash, creates its first version and stores it with
 * setProfile. doExecute validates again, checks the environment and runs processDatabase, which
 * creates or updates the dataset, makes sure host and database sessions are open, rejects logical
 * standby databases and runs the fast restore check. createOperationCycle reads getProfile(), so
 * it relies on the profile that createProfile has already set.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProfileNotificationInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.database.DatabaseRole;
import com.soltevo.snapfile.api.SnapFile;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Operation for creating profiles.
 */
public class ProfileCreateOperation extends ProfileCreateOrUpdateOperation {
	private static final NALogger logger = NALogger
			.getLogger(ProfileCreateOperation.class);

	/**
	 * Injected lazily and passed only to the fast restore check at the end of processDatabase.
	 */
	@LazilyAutowired
	private SnapFile snapFile;

	@Autowired
	private FastRestoreCheckAlgorithm fastRestoreCheckAlgorithm;

	public ProfileCreateOperation(SnapManagerSession snapManagerSession,
			String profileName, String password,
			DatabaseConnectionInfo targetDbInfo, String osAccount,
			String osGroup, RMANConnectionInfo rmanConnInfo, String comment,
			Collection<RetentionPolicyInfo> retentionPolicyInfos,
			String snapnamePattern, DatasetInfo datasetInfo, ProfileNotificationInfo profileNotificationInfo) {

		super(snapManagerSession, profileName, password, targetDbInfo,
				osAccount, osGroup, rmanConnInfo, comment,
				retentionPolicyInfos, snapnamePattern, datasetInfo, profileNotificationInfo);
	}

	@Override
	protected OperationCycle createOperationCycle() {
		// Records a CREATE cycle whose two version arguments are both the profile's current
		// version, since a newly created profile has only one version.
		return getRepositoryFactory().processingFactory
				.newProfileOperationCycleInstance(getStartDate(),
						SmoVersionInfo.REPOSITORY_VERSION, OperationCycleStatus.RUNNING,
						ProfileOperationType.CREATE, getProfile()
								.getCurrentVersion(), getProfile()
								.getCurrentVersion(), SmoVersionInfo.CURRENT_VERSION
								.toString());
	}

	@Override
	protected void loadProfile() {
		validateAllFields();
		createProfile();
	}

	private void createProfile() {
		Profile profile = null;
		try {
			// The lookup uses the upper-cased name, matching how the profile is stored, so "prod"
			// and "PROD" count as the same existing profile.
			if (getRepositoryManager().profileQuery
					.profileExists(getProfileName().toUpperCase())) {
				throw new OperationException(logger.debug(
						MsgKey.PROCESS_OPERATION_PROFILE_ALREADY_EXISTS,
						getProfileName()));
			}

			String upperCaseProfileName = getProfileName().toUpperCase();
			// The upper-cased profile name serves as the salt, so the same password hashes
			// differently for different profiles.
			String saltedPassword = ONE_WAY_HASH.hashWithSalt(upperCaseProfileName, password);
			profile = GlobalContext.getRepositoryFactory().profileFactory
					.newProfileInstance(SmoVersionInfo
							.getProduct(), upperCaseProfileName,
							saltedPassword);
			profile.setComments(comment);
			profile.setSnapnamePattern(snapnamePattern);
			createProfileVersion(profile);
			setProfile(profile);
		} catch (RuntimeException e) {
			// If anything fails then delete the profile.
			if (profile != null) {
				getRepositoryManager().delete(profile);
			}
			throw e;
		}
	}

	@Override
	protected SnapManagerResult doExecute() {
		// Fields are validated here as well as in loadProfile, so doExecute does not depend on
		// loadProfile having run.
		validateAllFields();

		try {
			checkEnvironment();
			processDatabase();
		} catch (RuntimeException e) {

			logger.error(MsgKey.PROCESS_OPERATION_PROFILE_CREATE_FAILED,
					e.getLocalizedMessage());
			Utils.sleep(5000);
			// delete the profile if its been created.
			if (getProfile() != null) {
				// getProfile() may be null when failure came before the profile was set; a profile
				// that was set is deleted, so a failed create leaves no profile behind.
				getRepositoryManager().delete(getProfile());
			}
			throw e;
		}
		return constructGoodResult();
	}

	protected void processDatabase() {
		if(datasetInfo != null) {
			createOrUpdateDataset();
		}
		// Open the host and database sessions if none is open yet.
		if ( getSessionManager().getDatabaseSession() == null ) {
			getSessionManager().openHostSession(getProfile());
			getSessionManager().openDatabaseSession(getProfile()); 
			getSessionManager().getDatabaseSession().initializeTargetDatabase(true);
		}
		
		// The database role is queried on the local instance, and a logical standby aborts the
		// create before the fast restore check runs; doExecute's catch then deletes the profile.
		if (DatabaseRole.LOGICAL_STANDBY.equals(getSessionManager()
				.getDatabaseSession().getTargetOracleDatabase()
				.getLocalInstance().queryDatabaseRole())) {
			throw new OperationException(MessageBundle
					.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_LOGICAL_STANDBY_NOT_SUPPORTED));
		}
		fastRestoreCheckAlgorithm.runCheck(
				getProfile(),
				getSessionManager().getDatabaseSession(),
				snapFile);
	}

	@Override
	public String getName() {
		return MessageBundle
				.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_CREATE_OPERATION_NAME);
	}

}
