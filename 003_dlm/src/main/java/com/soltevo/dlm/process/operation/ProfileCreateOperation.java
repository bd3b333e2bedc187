package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

/**
 * Creates a profile by writing its repository descriptor, adding the profile and a version to that
 * repository, and recording a CREATE cycle.
 */
public class ProfileCreateOperation extends ProfileCreateOrUpdateOperation {
	private static SMOLogger logger = GlobalContext.getLogger(ProfileCreateOperation.class);

	public ProfileCreateOperation(String profileName, DatabaseConnectionInfo repoInfo,
			DatabaseConnectionInfo targetDbInfo, String osAccount, RMANConnectionInfo rmanInfo,
			DatabaseConnectionInfo asmInfo, Integer backupsToRetain) {
		super(profileName, repoInfo, targetDbInfo, osAccount, rmanInfo, asmInfo, backupsToRetain);
	}

	@Override
	public void validate() {
		super.validate();

		validateAllFields();
	}

	/**
	 * Creates the new profile in the repository and the profile operation
	 * cycle for it.
	 */
	@Override
	protected OperationId doOpWithRepoChanges() {
		// Create the profile
		ProfileVersion inputProfileVersion = createProfile();
		// A new profile has no earlier version, so the same version serves as both input and
		// output of the cycle.
		ProfileVersion outputProfileVersion = inputProfileVersion;

		ProfileOperationCycle profileOpCycle = GlobalContext.getRepositoryFactory().processingFactory
				.newProfileOperationCycleInstance(getStartDate(), SMOVersion.REPOSITORY_VERSION,
						OperationCycleStatus.INCOMPLETE, ProfileOperationType.CREATE, inputProfileVersion,
						outputProfileVersion, SmoVersion.currentVersion());
		setOperationCycle(profileOpCycle);
		// The cycle is set on the operation and globally, and its id is what the caller receives.
		GlobalContext.setOperationCycle(profileOpCycle);

		// Report the operation id
		return new OperationId(profileOpCycle.getId());
	}

	@Override
	protected SMOResult doExecute() {
		// Nothing more to do
		return constructGoodResult();
	}

	/**
	 * This is never called by the base class, but we are forced to implement it
	 */
	@Override
	protected OperationCycle createOperationCycle() {
		throw new UnsupportedOperationException("OpCycleOperation base class never calls this for profile create");
	}

	/**
	 * Creates a profile in the repository, plus its profile version, and
	 * writes the repository descriptor file for the profile
	 * 
	 * @return The newly created profile version
	 */
	private ProfileVersion createProfile() {
		// Ensure one doesn't already exist
		RepositoryDescriptorFile repoDescFile = newRepositoryDescriptorFile(getProfileName());
		// An existing descriptor file alone blocks creation, before anything is written or the
		// repository is opened.
		if (repoDescFile.exists()) {
			String error = logger.error("process.operation.profileAlreadyExists", getProfileName());
			throw new OperationException(error);
		}

		// Persist the repository connection details in the descriptor file
		RepositoryDescriptor repositoryDescriptor = repoDescFile.write(repositoryInfo);

		// Open that repository to create the profile; on failure the
		// descriptor file and any created profile are removed again
		Profile profile = null;
		try {
			// The repository is opened from the descriptor just written, so bad connection details
			// fail here and trigger the cleanup below.
			openRepository(repositoryDescriptor);

			// Names are stored and queried in uppercase, so "sales" and "SALES" count as the same
			// profile.
			String uppercaseProfileName = getProfileName().toUpperCase();
			Profile existingProfile = getRepositoryManager().profileQuery.queryProfileByName(uppercaseProfileName);
			// Catches a profile already present in the repository even when no descriptor file
			// existed for it.
			if (existingProfile != null) {
				String error = logger.error("process.operation.profileAlreadyExists", getProfileName());
				throw new OperationException(error);
			}

			// Create the profile
			profile = GlobalContext.getRepositoryFactory().profileFactory
					.newProfileInstance(getProfileName().toUpperCase());

			// Also create a profile version
			return createProfileVersion(profile);
		} catch (RuntimeException e) {
			// Only RuntimeExceptions trigger this cleanup. Deleting the descriptor lets a retry
			// pass the existence check, and the profile is deleted only if it was instantiated.
			repoDescFile.delete();
			if (profile != null) {
				getRepositoryManager().delete(profile);
			}
			throw e;
		}
	}

	@Override
	public String getName() {
		return logger.getSmoLocalizedProperties()
				.getString(MsgKey.PROCESS_OPERATION_PROFILE_CREATE_OPERATION_NAME.toString());
	}
}
