package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.NALogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * The class to contain configuration parameters.  
 * Parameters that are defined through -Dparam syntax will over-shadow
 * the parameters defined in the properties files.
 */
public abstract class AbstractConfigManager {
	
	private static final NALogger logger = NALogger.getLogger(AbstractConfigManager.class);
	private Properties properties;
	private List<Config> configList;                	// List of configuration parameters

	private static final String VAR_PRODUCT_SHORT_NAME = "${PRODUCT_SHORT_NAME}";
	private static final String VAR_UPPER_PRODUCT_SHORT_NAME = "${UPPER_PRODUCT_SHORT_NAME}";

	public AbstractConfigManager(String[] configFiles) {
		this(configFiles, true);
	}
	/**
	 * Order matters: files are loaded, then system properties override them, then every known
	 * config is parsed.
	 */
	public AbstractConfigManager(String[] configFiles, boolean includeSystemProperties) {
		properties = load(configFiles);

		if (includeSystemProperties){
			// all System properties have preference over the ones in the properties files
			Properties systemProperties = System.getProperties();

			// Any system property whose name matches a config name replaces the value read from
			// the files.
			Enumeration systemPropertiesKeysEnumeration = systemProperties.propertyNames();

			while (systemPropertiesKeysEnumeration.hasMoreElements()) {
				String systemPropertyName = (String) systemPropertiesKeysEnumeration.nextElement();
				String systemPropertyValue = (String) systemProperties.get(systemPropertyName);
				if (systemPropertyName != null && systemPropertyValue != null) {
					properties.put(systemPropertyName, systemProperties.get(systemPropertyName));
				}
			}
		}
		
		for (Config config : getConfigList()) {
			String valueStr = properties.getProperty(config.getName());

			// Placeholder substitution runs before the null check; replaceVariables passes null
			// through.
			valueStr = replaceVariables(valueStr);

			// A config with no property keeps a null value, so reads fall back to the enum
			// default.
			if (valueStr != null) {
				try {
					config.setValue(valueStr);
				}catch (RuntimeException e) {
					// With a logger the error is logged and its message wrapped; otherwise the
					// original exception is rethrown.
					if (logger!=null){
						throw new RuntimeException(logger.error(MsgKey.UTILITIES_CONFIGMANAGER_PARSE_CONFIG_ERROR, e, new Object[] {config.getName(), valueStr, e.getMessage()}));
					} else
						throw e;
				}
			}
		}

	}

	protected Config findConfig(ConfigEnumInterface configEnum) {
		for (Config config : getConfigList()) {
			if (config.getName().equals(configEnum.getName())) {
				return config;
			}
		}
		// An unknown enum is a RuntimeException, never a null return.
		throw new RuntimeException("Could not find config: '" + configEnum + "'");
	}

	/**
	 * Built once on first use. The constructor calls this, so a subclass's getConfigEnums runs
	 * before that subclass's own fields are initialized.
	 */
	protected List<Config> getConfigList() {
		if (configList == null) {
			this.configList = new ArrayList<Config>();
			ConfigEnumInterface[] configEnums = getConfigEnums(); 

			for (int i = 0; i < configEnums.length; i++) {
				ConfigEnumInterface configEnum = configEnums[i];
				configList.add(new Config(configEnum));
			}
		}

		return configList;
	}

	protected abstract ConfigEnumInterface[] getConfigEnums();

	/**
	 * Get the preference for the enum.
	 */
	public Object getConfig(ConfigEnumInterface configEnum) {
		return findConfig(configEnum).getValue();
	}

	/**
	 * Get the preference for the enum as a String.
	 */
	public String getConfigAsString(ConfigEnumInterface configEnum) {
		Config pref = findConfig(configEnum);
		Object value = pref.getValue();
		return ((value == null) ? null : value.toString());
	}

	/**
	 * Get the preference as an int.
	 */
	public int getConfigAsInt(ConfigEnumInterface configEnum) {
		Config pref = findConfig(configEnum);
		Object value = pref.getValue();

		if (value instanceof Integer) {
			return ((Integer) value).intValue();
		} else {
			throw new RuntimeException("Preference is of type: '" + value.getClass().getName()
					+ "' but you asked for an int");
		}
	}

	/**
	 * Get the preference as an long.
	 */
	public long getConfigAsLong(ConfigEnumInterface configEnum) {
		Config pref = findConfig(configEnum);
		Object value = pref.getValue();

		if (value instanceof Long) {
			return ((Long) value).longValue();
		} else {
			throw new RuntimeException("Preference is of type: '" + value.getClass().getName()
					+ "' but you asked for a long");
		}
	}

	/**
	 * Get the preference as an boolean.
	 */
	public boolean getConfigAsBoolean(ConfigEnumInterface configEnum) {
		Config pref = findConfig(configEnum);
		Object value = pref.getValue();

		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		} else {
			throw new RuntimeException("Preference is of type: '" + value.getClass().getName()
					+ "' but you asked for a boolean");
		}
	}

	
	/**
	 * Get the preference as a type.
	 */
	public <T> T getConfigAsType(Class<T> type, ConfigEnumInterface configEnum) {
		// Unchecked cast; the type argument is not checked here, so a mismatch only shows up at
		// the caller.
		return (T)findConfig(configEnum).getValue();
	}
	/**
	 * Get the preference as a File.
	 */
	public File getConfigAsFile(ConfigEnumInterface configEnum) {
		return getConfigAsType(File.class, configEnum);
	}
	
	
	public Properties getProperties() {
		return properties;
	}
	/**
	 * method would read the properties provided in the files, and combine all those properties
	 * file can be in classpath or can be set as absolute path 
	 *
	 * @param configFiles      properties file names (a later file overrides properties of the preceding files)
	 */
	protected Properties load(String[] configFiles) {

		try{
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();


			Properties returnProps = new Properties();

			// Later files override earlier ones key by key. An absolute path that exists is read
			// from disk; anything else is looked up on the classpath. A resource that is not found
			// is skipped silently.
			for(String string : configFiles){
				Properties props = new Properties();

				File f = new File(string);
				// A relative path is always looked up on the classpath, even if it exists on disk.
				if ((f.exists()) && (f.isAbsolute())) {
					FileInputStream fis = new FileInputStream(f);
					try {
						props.load(fis);
					} finally {
						fis.close();
					}
				} else{

					InputStream iStream = classLoader.getResourceAsStream(string);
					if(iStream != null){
						try {
							props.load(iStream);
						} finally {
							iStream.close();
						}
					}

				}

				Enumeration e = props.propertyNames();
				while (e.hasMoreElements()) {
					String propertyName = (String) e.nextElement();
					String propertyValue = (String) props.get(propertyName);
					returnProps.setProperty(propertyName, propertyValue);
				}
			}
			return returnProps;
		} catch(IOException e){
			// Any read failure is rethrown unchecked and stops construction.
			throw new RuntimeException(e);
		}


	}
	
	/**
	 * For example, "${PRODUCT_SHORT_NAME}/logs" becomes "smo/logs", and the upper placeholder
	 * becomes "SMO".
	 */
	protected String replaceVariables(String valueStr) {
		if (null == valueStr) {
			return null;
		}
		if (valueStr.contains(VAR_PRODUCT_SHORT_NAME)) {
			valueStr = valueStr.replace(VAR_PRODUCT_SHORT_NAME, "smo");
		}
		if (valueStr.contains(VAR_UPPER_PRODUCT_SHORT_NAME)) {
			valueStr = valueStr.replace(VAR_UPPER_PRODUCT_SHORT_NAME, "smo".toUpperCase());
		}
		return valueStr;
	}
}
