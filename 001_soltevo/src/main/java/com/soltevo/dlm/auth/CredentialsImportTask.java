/*
 * Moves a user's stored credentials cache from the previous version's application directory into
 * the current one during a user data import. The copy happens only when the old file has content
 * and the current one is missing or empty. When both files have content, the import stops with an
 * ImportException. When the previous version is older than 3.0.0, the copied store is then
 * rewritten so that host credentials are dropped and the client user name becomes the current
 * operating system user.
 */
package com.soltevo.dlm.auth;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Version;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.auth.persistence.RawCredentialsPersister;
import com.soltevo.dlm.common.persistence.LockablePersistentFile;
import com.soltevo.dlm.common.persistence.LockablePersistentStore;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.ui.user.ImportException;
import com.soltevo.dlm.ui.user.UserDataImportTask;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.ui.user.VersionedUserApplicationDirectory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;

/**
 * A user data import task to handle migrating stored credentials between versions.
 *
 */
public class CredentialsImportTask implements UserDataImportTask {
	
	private static final NALogger logger = NALogger.getLogger(CredentialsImportTask.class);


	@Override
	public void performImport(VersionedUserApplicationDirectory previousUserApplicationDirectory, VersionedUserApplicationDirectory currentUserApplicationDirectory)
	        throws ImportException {
		
		File oldCredentialsFile = previousUserApplicationDirectory.getUserCredentialsCacheFile();
		File currentCredentialsFile = currentUserApplicationDirectory.getUserCredentialsCacheFile();
		
		// A missing or zero-length old file means there is nothing to import, and the method
		// returns without error.
		if (oldCredentialsFile.exists() && oldCredentialsFile.length() != 0) {
			if (currentCredentialsFile.exists() && currentCredentialsFile.length() != 0) {
				/*
				 * Compatibility check:
				 * 
				 * Check if the currentCredentialsFile exists (and is not empty)
				 * If it does, then the credentials cannot be overwritten. 
				 * 
				 */
				throw new ImportException(MessageBundle.localizeMessage(
				        MsgKey.AUTH_CANNOT_IMPORT_OVER_EXISTING_CREDENTIALS,
				        currentUserApplicationDirectory.getVersion(),
				        previousUserApplicationDirectory.getVersion()));
			} else {
				/*
				 * Import task:
				 * 
				 * There is no user credentials file for the current version, so copy from the 
				 * previous version. 
				 */
				logger.info(MsgKey.AUTH_IMPORTING_CREDENTIALS, 
						GlobalContext.getOperatingSystem().getUsername(),
						previousUserApplicationDirectory.getVersion(),
						currentUserApplicationDirectory.getVersion());
				// An IOException from the copy is rethrown as a HostSessionException rather than
				// an ImportException.
				try {
					GlobalContext.getOperatingSystem().copyFile(oldCredentialsFile, currentCredentialsFile);
					// For example, a previous version of 2.2.0 gets the fix, while 3.0.0 or later
					// is copied unchanged.
					if (previousUserApplicationDirectory.getVersion().isLessThan(new Version("3.0.0"))) {
						fixHostCredentials();
					}
				} catch (IOException e) {
					throw new HostSessionException(logger.error(
							MsgKey.SERVICES_VHI_FILE_COPY_FAILED_I_O, e,
							oldCredentialsFile, currentCredentialsFile, 
							e.getLocalizedMessage(), e));
				}
			}
		}
    }
	
	
	/**
	 * Clears the stored host credentials and sets the client user name
	 * to the current operating system user.
	 */
    public void fixHostCredentials() {
    	// Works on the cache file reported by UserPersistenceManager, read and written through a
    	// LockablePersistentFile with a RawCredentialsPersister.
    	File userCredentialsCacheFile = UserPersistenceManager.getInstance().getUserCredentialsCacheFile();
    	LockablePersistentStore<UserCredentials> lockableCredentialsStore = null;

    	try {
    		lockableCredentialsStore =  new LockablePersistentFile<UserCredentials>(userCredentialsCacheFile, 
    				new RawCredentialsPersister());
    		
    		CredentialManager mutableCredentialManager = new CredentialManager(lockableCredentialsStore);
    		
    		// The credentials are read through a CredentialManager built on the same store that is
    		// written below.
    		UserCredentials userCredentials = mutableCredentialManager.getUserCredentials();

    		userCredentials.setHostCredentials(null);
    		userCredentials.setClientUserName(GlobalContext.getOperatingSystem().getUsername());
    		lockableCredentialsStore.write(userCredentials);
    		
    	} finally {
    		// The store is closed even when reading or writing throws; the log line after this
    		// block runs only on success.
    		if (lockableCredentialsStore != null) {
    			lockableCredentialsStore.close();
    		}
    	}
    	logger.internal("Fixed host credentials that were missing username.");
    }
}
