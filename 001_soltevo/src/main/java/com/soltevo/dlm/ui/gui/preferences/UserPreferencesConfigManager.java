/*
 * Holds the GUI user preferences, loaded through AbstractConfigManager from a factory file plus
 * the per-user state file, and writes them back to that per-user file. ConfigEnum declares each
 * preference name with a default whose class fixes how stored text is converted. The setters
 * update the raw Properties and the matching Config together and can save at once. The save path
 * is built from the user application directory, the GUI state directory and the fixed name
 * user.config. The load path falls back to the factory copy while no user file exists.
 */
package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.AbstractConfigManager;
import com.soltevo.dlm.utilities.Config;
import com.soltevo.dlm.utilities.ConfigEnumInterface;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class manages the configurable user preferences.
 */

public class UserPreferencesConfigManager extends AbstractConfigManager {

	private static UserPreferencesConfigManager myInstance;

	/**
	 * Creates the shared instance on the first call; that construction reads the configuration
	 * files through the default constructor.
	 */
	public static UserPreferencesConfigManager getInstance()
	{
		if( myInstance == null ) {
			myInstance = new UserPreferencesConfigManager();
		}

		return myInstance;
	}

	public static enum ConfigEnum implements ConfigEnumInterface
	{
		BACKGROUND_ALLOW("backgroundAllow",false),
		CLOSE_HOST_MESSAGE("closeHostMessage",true),
		CLOSE_PROFILE_MESSAGE("closeProfileMessage",true),
		CLOSE_REPOSITORY_MESSAGE("closeRepositoryMessage",true),
		DETACH_SHOW("detachShow", false),
		LAST_OPEN_HOSTS("lastOpenHosts", ""),
		LAST_OPEN_PROFILES("lastOpenProfiles", ""),
		LAST_OPEN_REPOSITORY("lastOpenRepository", ""),
		OPEN_HOSTS_MESSAGE("openHostsMessage",true),
		OPEN_ON_STARTUP("openOnStartup", "none"),
		OPEN_PROFILES_MESSAGE("openProfilesMessage",true),
		PROGRESS_WINDOW_MESSAGE("progressWindowMessage",true),
		PROTECTION_STATUS_REFRESH_ENABLED("protectionStatusRefreshEnabled",true),
		PROTECTION_STATUS_REFRESH_RATE("protectionStatusRefreshRate",60),
		PROTECTION_REFRESH_CHUNK("protectionStatusRefreshChunk",20),
		PROTECTION_STATUS_PARALLEL_THREADS("protectionStatusParallelThreads",5),
		REFRESH_ENABLED("refreshEnabled",true),
		REFRESH_RATE("refreshRate",10),
		SAVE_HOST_PASSWORDS("saveHostPasswords", false),
		SAVE_MONITOR_VIEW_SETTINGS("saveMonitorViewSettings",true),
		SAVE_WINDOW_SETTINGS("saveWindowSettings",true),
		SHOW_ORIGINAL_PARAMETERS_WITH_CLONE_SPEC_XML_PARAMETERS("showOriginalParametersWithCloneSpecXmlParameters",false);

		String name;
		/**
		 * The default's runtime class is the preference's type; every constant here uses a
		 * Boolean, String or Integer.
		 */
		Object defaultValue;

		ConfigEnum( String name, Object defaultValue )
		{
			this.name = name;
			this.defaultValue = defaultValue;
		}

		public String getName() {
			return name;
		}

		@Override
		public Object getDefaultValue() {
			return defaultValue;
		}

		@Override
		public Class getType() {
			return defaultValue.getClass();
		}

		@Override
		public Object convertString2Object(String str) {
			Object retVal = null;
			if( getType().equals(String.class) )
				retVal = str;
			else if( getType().equals(Integer.class) )
				retVal = new Integer(str);
			else if( getType().equals(File.class) )
				retVal = new File(str);
			else if( getType().equals(Boolean.class) )
				retVal = Boolean.parseBoolean(str);
			else
				throw new RuntimeException( "Unsupported type '" + getType() + "' for a configuration." );
			return retVal;
		}
	}

    @Override
	protected ConfigEnumInterface[] getConfigEnums()
	{
		return ConfigEnum.values();
	}

	public UserPreferencesConfigManager()
	{
		// When no user file exists, getFilePathForLoading returns the factory file under
		// properties, so both entries point to the factory copy.
		this( new String[] { "properties/user.config", getFilePathForLoading() } );
	}

	public UserPreferencesConfigManager( String[] configFiles )
	{
		super( configFiles, false );
	}

  public void setConfig(String fieldName, Object value, boolean saveSettings){
		// fieldName must name a declared preference, because findConfig returns null otherwise and
		// setValue is called on it; value must be non-null for toString.
		getProperties().put(fieldName, value.toString());
    Config c = findConfig(fieldName);
    c.setValue(value);
    if( saveSettings )
      saveSettings();
  }

  public void setConfig(ConfigEnum ce, Object value, boolean saveSettings){
    String fieldName = ce.getName();
    this.setConfig( fieldName, value, saveSettings );
  }

	public void setProperty(String key, String value, boolean saveSettings){
		// Changes only the raw properties and leaves every Config untouched, so any key can be
		// stored.
		getProperties().put(key, value);
		if( saveSettings )
			saveSettings();
	}

	// Stores a value read from an older preferences file in the properties and,
	// if a matching config exists, in that config as well.
	public void upgradeConfig(String key, Object value) {
		// The value is stored in its string form. Keys with no matching config are still
		// kept, so they get saved.
		getProperties().put(key, value.toString());
		Config c = findConfig(key);
		if( c != null )
			c.setValue(value);
	}

	protected Config findConfig( String name )
	{
		// Linear search by exact, case-sensitive name; returns null when none matches.
		for( Config config : getConfigList() ) {
			if( config.getName().equals(name) )
				return config;
		}

		return null;
	}

	public void saveSettings()
	{
		File f = new File(getFilePathForSaving());

		File parent = f.getParentFile();
		// Creates missing parent directories; if that fails, it raises SmoException with a
		// localized message naming the directory.
		if(!parent.exists() && !parent.mkdirs() ){
			throw new SmoException( MessageBundle.localizeMessage(MsgKey.USER_CANNOT_CREATE_DIR, new Object[] { parent }) );
		}

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(f);
			// Writes every property, including keys with no Config, and replaces the file's
			// contents; IO failures surface as an unchecked RuntimeException.
			getProperties().store(fos, "");
		}
		catch (IOException ioe)
		{
			throw new RuntimeException(ioe);
		}
		finally
		{
			if( fos != null )
			{
				try
				{
					// Close failures are ignored once the properties have been written or the
					// write has already failed.
					fos.close();
				}
				catch (IOException ioe2){}
			}
		}
	}

	public static String getStateDirectory()
	{
		return GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.GUI_STATE_DIR);
	}

	public static String getFileName()
	{
		return "user.config";
	}

	protected static String getFilePathForLoading()
	{
		// If we have the state file in the user's directory, return that file,
		// otherwise return the factory default file.
		String filePath = getFilePathForSaving();

		File f = new File(filePath);
		if( f.exists() )
			return filePath;

		// This relative path resolves against the working directory.
		return "properties" + File.separatorChar + getFileName();
	}

	protected static String getFilePathForSaving()
	{
		// Static, since it is called while the instance is still being constructed.
		String appDir = UserPersistenceManager.getInstance().getUserApplicationDirectory().getDirectory().getAbsolutePath();
		// Yields <appDir>/<stateDir>/user.config, where stateDir is the GUI_STATE_DIR setting of
		// the GUI config manager.
		return appDir + File.separator + getStateDirectory() + File.separatorChar + getFileName();
	}
}
