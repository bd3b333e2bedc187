/*
 * Carries user preferences over from a previous versioned application directory into the current
 * one during a user data import. It reads the old user.config as plain Properties and feeds each
 * entry to the shared UserPreferencesConfigManager through upgradeConfig. It then saves once
 * through that manager. A missing or empty old file means nothing to import, while a non-empty
 * current file blocks the import with an ImportException.
 */
package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.user.ImportException;
import com.soltevo.dlm.ui.user.UserDataImportTask;
import com.soltevo.dlm.ui.user.VersionedUserApplicationDirectory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class UserPreferencesImportTask implements UserDataImportTask
{
	private static final NALogger logger = NALogger.getLogger(UserPreferencesImportTask.class);

	public UserPreferencesImportTask()
	{
	}

	public void performImport( VersionedUserApplicationDirectory previousUserApplicationDirectory, VersionedUserApplicationDirectory currentUserApplicationDirectory ) throws ImportException
	{
		File oldPreferencesFile = getUserPreferencesFile(previousUserApplicationDirectory);
		File currentPreferencesFile = getUserPreferencesFile(currentUserApplicationDirectory);

		// A file counts only when it exists with non-zero length, so an absent or empty old file
		// makes the import do nothing.
		if( oldPreferencesFile.exists() && oldPreferencesFile.length() != 0 )
		{
			if( currentPreferencesFile.exists() && currentPreferencesFile.length() != 0 ) {
				throw new ImportException( MessageBundle.localizeMessage(MsgKey.USER_PREFERENCES_CANNOT_IMPORT_OVER,
						new Object[] { currentUserApplicationDirectory.getVersion(), previousUserApplicationDirectory.getVersion() }) );
			}
			else {
				logger.info( MsgKey.USER_PREFERENCES_IMPORTING,
						new Object[] { GlobalContext.getOperatingSystem().getUsername(),
						previousUserApplicationDirectory.getVersion(),
						currentUserApplicationDirectory.getVersion() } );

				// Add the properties to the config, then save the file.
				UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();

				Properties previousProperties = new Properties();

				FileInputStream in = null;
				try {
					in = new FileInputStream(oldPreferencesFile);
					previousProperties.load(in);
				} catch(IOException ioe) {
					// Wraps the read failure in an ImportException that keeps the IOException as
					// its cause.
					ImportException ie = new ImportException( ioe.toString() );
					ie.initCause( ioe );
					throw ie;
				} finally {
					if(in != null){
						try {
							in.close();
                        } catch ( IOException e ) { /* nop */ }
					}
				}

				// Every old entry is kept, whether or not it matches a current preference; the
				// values stay strings, so a matching Config receives the raw text rather than a
				// converted object.
				for( Map.Entry<Object, Object> me : previousProperties.entrySet() ) {
					String key = me.getKey().toString();
                    upcm.upgradeConfig(key, me.getValue() );
				}

				// Saves once after all entries are applied, writing them together with the
				// properties the manager already held.
				upcm.saveSettings();
			}
		}
	}

	/**
	 * Returns the user preferences file inside the given versioned application directory.
	 */
	protected File getUserPreferencesFile(VersionedUserApplicationDirectory versionedUserApplicationDirectory) {
		// Follows the same layout as the manager's save path, but under the given directory:
		// <dir>/<stateDir>/user.config.
		String startPath = versionedUserApplicationDirectory.getDirectory().getAbsolutePath();
		String stateDir = UserPreferencesConfigManager.getStateDirectory();
		String fileName = UserPreferencesConfigManager.getFileName();
		String filePath = startPath + File.separator + stateDir + File.separator + fileName;
		return new File(filePath);
	}

}
