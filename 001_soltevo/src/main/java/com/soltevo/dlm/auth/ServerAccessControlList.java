package com.soltevo.dlm.auth;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.User;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;

/**
 * Interface to the operating systems File ACLs on the smo server on the local host.
 *
 */
public class ServerAccessControlList {
	private static final NALogger logger = NALogger.getLogger(ServerAccessControlList.class);
	private static final ConfigManager CONFIG_MANAGER = ConfigManager.getConfigManager();

    private OperatingSystem operatingSystem = OperatingSystem.createInstance();
    private File smoCliFile;
    
	/**
	 * Fails fast with OperationException if the install bin directory or the platform's command
	 * file cannot be read. That file is smo.cmd on Windows and smo elsewhere.
	 */
	public ServerAccessControlList() {
	        File binDir = null;
	    	binDir = new File(CONFIG_MANAGER.getConfigAsFile(ConfigManager.ConfigEnum.INSTALL_DIR), "bin");
	    	if (!binDir.canRead()) {
	    		throw new OperationException(logger.error(MsgKey.UI_CLI_UNABLE_ACCESS_DIRECTORY, binDir.getAbsolutePath()));
	    	}
	    	if (operatingSystem.isWindows()) {
	    	    smoCliFile = new File(binDir, "smo.cmd");
	    	} else {
	    	    smoCliFile = new File(binDir, "smo");
	    	}
	    	if (!smoCliFile.canRead()) {
	    		throw new OperationException(logger.error(MsgKey.UI_CLI_CMD_FILE_NOT_FOUND, smoCliFile.getAbsolutePath()));
	    	}
	    	
	    	String smoCliFilePath = null;
	        // The canonical path is used only for the trace log. If it cannot be resolved, the
	        // absolute path is logged instead and construction continues. smoCliFile keeps its
	        // uncanonicalized path.
	        try {
	        	smoCliFilePath = smoCliFile.getCanonicalPath();
	        } catch (IOException e) {
	        	smoCliFilePath = smoCliFile.getAbsolutePath();
	        	logger.error(MsgKey.COMMON_CANNOT_GET_CANONICAL_PATH_FOR_FILE, e, smoCliFilePath);
	        }
	    	logger.internalTrace("Using the following path for the smo command file: '%s'", smoCliFilePath);	

	}

	/**
	 * Does a given user have access to run the server?  That is, can it run the 
	 * smo command line client.
	 * 
	 * @param username
	 * @return whether the user has permission to run the smo command
	 */
    public boolean hasAccess(String username) {
		// The property must equal "true" exactly (case-sensitive) to grant access to every user
		// without checking the file.
		if ("true".equals(CONFIG_MANAGER.getProperties().getProperty("auth.disableServerAuthorization"))) {
			return true;
		}	
		// Access means the OS reports that the user can execute the smo command file.
		User user = operatingSystem.getUserFromUsername(username);
		return operatingSystem.canExecute(smoCliFile, user);
    }


	public File getSmoCliFile() {
		return smoCliFile;
	}


	/**
	 * Replaces the file that hasAccess checks, without the constructor's readability checks.
	 */
	public void setSmoCliFile(File smoCliFile) {
		this.smoCliFile = smoCliFile;
	}
}
