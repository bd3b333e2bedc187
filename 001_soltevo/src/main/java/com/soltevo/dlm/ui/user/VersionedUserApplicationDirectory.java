package com.soltevo.dlm.ui.user;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Version;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;

/**
 * An abstract directory that is encapsulating user application data -- with notion of version
 */
public class VersionedUserApplicationDirectory {
    private static NALogger logger = NALogger.getLogger(VersionedUserApplicationDirectory.class);

    /**
     * Fetches the logger again if the static field is still null.
     */
    private static NALogger getLogger() {
        if (logger == null) {
            logger = NALogger.getLogger(VersionedUserApplicationDirectory.class);
        }
        return logger;
    }

    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    /**
     * Only the existence of this marker matters; it is created empty and its contents are never
     * read.
     */
    private static final String IMPORTED_FILE = ".imported";

    private static final String CREDENTIALS_FILE_NAME = "credentials";

    private File directory;
    private File importedFile;
    private Version version;
    
    VersionedUserApplicationDirectory(File directory, Version version) {
        this.directory = directory;
        this.version = version;
        this.importedFile = new File(this.directory, IMPORTED_FILE);
    }

    public File getDirectory() {
        return directory;
    }

    public Version getVersion() {
        return version;
    }

    public File getUserCredentialsCacheFile() {
    	return new File(directory, CREDENTIALS_FILE_NAME);   
    }
    
    public File getLogDirectory(){
    	File logDir = CONFIG_MANAGER.getConfigAsFile(ConfigManager.ConfigEnum.CLIENT_LOG_DIR);
    	// Only the last name of the configured path is used. It is placed under the current
    	// version's directory, whichever directory this instance wraps.
    	return new File(UserPersistenceManager.getInstance().getUserApplicationDirectory().getDirectory(), logDir.getName());
    }

    /**
     * Find out whether a user data (settings) import was performed before and is not to be done again for such
     * directory
     */
    boolean isImported() {
        return importedFile.exists(); 
    }

    /**
     * Mark that a user data (settings) import was performed before and is not to be done again  
     * for such directory
     */
    void markImported() {
        try {
            // Returns false if the marker already exists; that result is ignored, so marking twice
            // is harmless.
            importedFile.createNewFile();
        } catch (IOException e) {
            getLogger().error(MsgKey.USER_UNABLE_TO_MARK_IMPORTED, e,  new Object[] { 
            		version, importedFile.getAbsolutePath(), e.getLocalizedMessage()});
        } 
    }
}
