package com.soltevo.dlm.auth;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Synchronize the profile mappings stored for a repository with the profiles
 * found in that repository.
 * 
 */
public class ProfileSynchronizer {
	private static final NALogger logger = NALogger.getLogger(ProfileSynchronizer.class);
	
	private CredentialManager credentialManager;
	
	public ProfileSynchronizer(CredentialManager credentialManager) {
		this.credentialManager = credentialManager;
	}
	
	
	/**
	 * Sets a mapping for every profile in the repository and purges mappings
	 * for profiles that are no longer in it. If the repository has no schema,
	 * all mappings for it are purged.
	 * 
	 * @param repositoryConnectionInfo
	 */
	public void sync(PasswordlessConnectionInfo repositoryConnectionInfo) {
		RepositoryDescriptor repositoryDescriptor = credentialManager
				.repositoryDescriptorFromPasswordlessConnectionInfo(repositoryConnectionInfo);
		logger.info(MsgKey.AUTH_SYNCHING_MAPPINGS_FROM_REPO, repositoryDescriptor.toNiceString());
		try {
			@SuppressWarnings("deprecation")
			RawRepository rawRepository = new RawRepository(repositoryDescriptor);
	
			// Load the profile names from the repository
			Set<String> activeProfileNames = new HashSet<String>();
			// A null version means there is no schema. activeProfileNames then stays empty, so
			// purgeStaleMappings removes every mapping for this repository.
			Integer repositoryVersion = rawRepository.loadExistingRepositoryVersion();
			if (repositoryVersion == null) {
				// For an empty repository, purge existing profile mappings
				logger.warn(MsgKey.AUTH_NO_REPOSITORY_SCHEMA_DELETING_ALL_MAPPINGS, repositoryDescriptor.toNiceString());

			} else {
				activeProfileNames.addAll(rawRepository.getProfiles());
			}
	
			List<String> errors = new ArrayList<String>();
			// Set a mapping for each profile in the repository
			for (String activeProfileName : activeProfileNames) {
				// Failures are collected per profile so the remaining profiles are still mapped
				// and stale mappings still purged before anything is reported.
				try {
					credentialManager.setProfileMapping(repositoryConnectionInfo,
							activeProfileName);
					logger.info(MsgKey.AUTH_ADDED_MAPPING, activeProfileName);
				} catch (AuthorizationException e) {
					errors.add(e.getLocalizedMessage());
				}
			}
	
			// Purge mappings for profiles that are no longer in the repository
			credentialManager.purgeStaleMappings(repositoryConnectionInfo, activeProfileNames);
	
			// Every collected message is reported together in one AuthorizationException, raised
			// only after the purge has run.
			if (!errors.isEmpty()) {
				throw new AuthorizationException(logger.error(
						MsgKey.AUTH_PROFILE_SYNC_ERRORS,
						repositoryDescriptor.toNiceString(), errors));
			}
			
		} catch (SQLException e) {
			// SQL errors raised while reading the repository are rethrown as RepositoryException.
			throw new RepositoryException(e);
		}
	}

	
}
