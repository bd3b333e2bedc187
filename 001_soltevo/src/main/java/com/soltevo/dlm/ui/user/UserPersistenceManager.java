package com.soltevo.dlm.ui.user;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.common.util.Version;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * The class responsible for setting up a logging instance on the 
 * {@link SmoVersionInfo#CURRENT_VERSION} user versioned application directory (with name
 * "logFileName"), see {@link #getClientSideLoggerInstance(String, String)}.
 * Providing access to all related versioned application directory related files and dirs.
 */
public class UserPersistenceManager {

    public final static NALogger logger = NALogger.getLogger(UserPersistenceManager.class);
    private static UserPersistenceManager singleton;

    /**
     * Get an instance of the singleton
     */
    public static UserPersistenceManager getInstance() {
        // Created lazily on the first call.
        if (singleton == null) {
            singleton = new UserPersistenceManager();
        }
        return singleton;
    }

    public File getUserCredentialsCacheFile() {
    	return getUserApplicationDirectory().getUserCredentialsCacheFile();   
    }

    /**
     * Get the directory that is versioned to keep track of which version of
     * the user data (settings) it contains, and to consider any other user application data (settings) directories of
     * different versions as a potential source for user data (settings) conversion or import.
     */
    public VersionedUserApplicationDirectory getUserApplicationDirectory() {
    	// Named without patch or nightly parts, so every patch of one release shares this
    	// directory. It is created on each call if missing.
    	File userAppDir = new File(getNonversionedUserApplicationDirectory(), SmoVersionInfo.CURRENT_VERSION.toStringWithoutPatchOrNightlyString());
        // The exists check comes first because mkdirs returns false for a directory that is
        // already there.
        if(!userAppDir.exists() && !userAppDir.mkdirs()) {
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.USER_CANNOT_CREATE_DIR, new Object[] {userAppDir}));
        }

        // Carries the full current version, not the trimmed string used for the directory name.
        return new VersionedUserApplicationDirectory(userAppDir, SmoVersionInfo.CURRENT_VERSION.toVersion());
    }

    /**
     * Patterns of valid version numbers
     */
    protected static final Pattern VERSION_PATTERN = Pattern.compile(
            GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.VERSION_REGEX));
    
    /**
     * Get the directory that contains only versioned subdirectories containing user data 
     * (settings).
     */
    File getNonversionedUserApplicationDirectory() {

    	String brandDirectory = null;

    	// On non-Windows the brand is lowercased and prefixed with a period, so "Brand" becomes
    	// ".brand", a hidden directory.
    	if (GlobalContext.getOperatingSystem().isWindows()){
    		brandDirectory = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.APPLICATION_BRAND);
    	} else {
    		// Unix - must start with a period (.)
    		brandDirectory =  "." + GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.APPLICATION_BRAND).toLowerCase();
    	}

        // Resulting path is <user application directory>/<brand directory>/smo, created if it does
        // not exist.
        File dir = new File(new File(GlobalContext.getOperatingSystem().getUserApplicationDirectory(), brandDirectory), "smo");
        if (!dir.exists() && !dir.mkdirs()) {
        	String msg = logger.error(MsgKey.UI_CLI_COULD_NOT_CREATE_APPLICATION_DATA_DIRECTORY, new Object[] {dir});
        	throw new SmoException(msg);
        }
        return dir;
    }

    /**
     * Get the most recent, pre-existing user application directory, if there is one.
     * Looks for (and returns, if they exist) previous versioned user application directories
     * and, failing that, the non-versioned 2.0.0 user application directory.
     * 
     * @return the most recent user application directory.  If no user application
     * directory, returns null.  For the non-versioned directory, returns V2.0.0.
     */
    VersionedUserApplicationDirectory getPreviousUserApplicationDirectory() {
        // A versioned older directory always wins over the non-versioned 2.0.0 one, whatever their
        // contents.
        VersionedUserApplicationDirectory previousUserAppDir = getPost_2_0_0_UserApplicationDirectory();
        if (previousUserAppDir == null) {
            // no versioned directory found -- return the 2.0.0 directory
            previousUserAppDir = get_2_0_0_UserApplicationDirectory(); 
        }
        return previousUserAppDir;
    }

    private VersionedUserApplicationDirectory getPost_2_0_0_UserApplicationDirectory() {

        File nonVersionedUserAppDir = getNonversionedUserApplicationDirectory();

        // Search all potential version directories for most recent previous user application directory
        SmoVersion previousUserAppVersion = null;
        File previousUserAppDir = null;

        // Only names that fully match the configured version pattern are candidates. The filter
        // does not check that an entry is a directory.
        File versionDirs[] = nonVersionedUserAppDir.listFiles (
                new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return VERSION_PATTERN.matcher(name).matches();
                    }
                });

        // for each of the potential version dirs, check it out.
        for (File versionDir : versionDirs) {
            // Is the version "pre-this" version?
            SmoVersion versionToCompare = new SmoVersion(versionDir.getName());
            // Keeps the highest version strictly below the current one. With current 3.1 and
            // directories 2.5, 3.0 and 3.2, 3.0 is chosen. A directory equal to the current
            // version is never chosen.
            if ((versionToCompare.compareTo(SmoVersionInfo.CURRENT_VERSION, 3) < 0) && 
                    (previousUserAppVersion == null || (versionToCompare.compareTo(previousUserAppVersion, 3) > 0))) {
                previousUserAppVersion = versionToCompare;
                previousUserAppDir = versionDir;
            }
        }

        // if no "less than my version" version, return null
        if (previousUserAppVersion == null) {
            return null;
        }

        // The version comes from the parsed directory name, not from anything inside the
        // directory.
        return new VersionedUserApplicationDirectory(previousUserAppDir, previousUserAppVersion.toVersion());
    }

    /**
     * The 2.0.0 version of SMO did not have a versioned directory -- this method tries to find
     * such non-versioned directory that would have been created by the previous version of SMO -- if it does not find
     * a directory, it returns null.
     */
    private VersionedUserApplicationDirectory get_2_0_0_UserApplicationDirectory() {
        // The 2.0.0 directory lives directly under the user home, not under the brand directory. A
        // plain file named smo does not count.
        File userAppDir = new File(GlobalContext.getOperatingSystem().getUserHomeDir(), "smo");
        return (userAppDir.exists() && userAppDir.isDirectory() ? 
        				new VersionedUserApplicationDirectory(userAppDir, new Version("2.0.0")) : 
       					null);
    }

    /**
     * Get the instance of NALogger -- with all necessary configuration
     */
    public NALogger getClientSideLoggerInstance(String logFileName, String cxfLogFileName) {
    	// The log directory always belongs to the current version's directory, and it must exist
    	// before the appenders point into it.
    	File logDir = getUserApplicationDirectory().getLogDirectory();
        if (!logDir.exists() && !logDir.mkdirs()) {
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.USER_CANNOT_CREATE_DIR, new Object[] {logDir}));
        }
        // Appenders "file" and "cxf" are redirected before the logger is returned.
        SMRollingFileAppender.setFileName("file", new File(logDir, logFileName));
        SMRollingFileAppender.setFileName("cxf", new File(logDir, cxfLogFileName));
        NALogger clientLogger = NALogger.getLogger(UserPersistenceManager.class);
        return clientLogger;
    }


}
