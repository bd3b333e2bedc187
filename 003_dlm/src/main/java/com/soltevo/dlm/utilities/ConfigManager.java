/*
 * Builds an in-memory table of application settings, each identified by a ConfigEnum constant that
 * carries its property key and a typed default. The constructor creates one Config holder per
 * constant, then fills the holders from a Properties chain that load assembles from class path
 * resources. In that chain later files override earlier ones key by key, and each string is
 * converted to the type of the constant's default. After conversion, relative directory settings
 * are anchored to the install directory when that directory is absolute. Callers then read values
 * through getConfig or the typed getters, which fall back to the default whenever no file supplied
 * the key.
 */
package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.processing.LogLevel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * This class provides an interface to configuration settings other than user
 * preferences.
 */

public class ConfigManager {
    
    /**
     * Base layer, read first and unconditionally; the other three resources are optional and each
     * one overrides it.
     */
    private static final String DEFAULT_CONFIG = "properties/default.config";
    
    
    /**
     * Second layer, applied only if the resource is found on the class path.
     */
    private static final String SMO_CONFIG = "properties/smo.config";
    
    
    /**
     * Highest-priority layer, loaded last, so its keys win over all earlier layers.
     */
    private static final String OVERRIDE_CONFIG = "properties/override.config";

    
    /**
     * Applied after smo.config and before override.config, so its keys beat both earlier layers
     * but lose to the override file.
     */
    private static final String BUILDTIME_CONFIG = "properties/buildtime.config";

    
    /**
     * An enumeration of the configuration settings and their default values.
     */
    public enum ConfigEnum {
        /**
         * Each constant pairs a property key with a default, and the default's runtime class
         * decides how file text is converted. For example, new File(".") makes install.dir a File.
         * Because that default is relative, fixRelativePaths rewrites nothing unless a file sets
         * an absolute path.
         */
        INSTALL_DIR													("install.dir",			                    new File(".")),
        LOG_DIR                             						("log.dir",                                 new File("log")),
        PROFILE_DIR                         						("profile.dir",                             new File("profiles")),
        SAFE_COPY_DIR                       						("safe.copy.dir",                           new File("tmp")),
        MNT_DIR                             						("mnt.dir",                                 new File("mnt")),
        REPORTS_DIR                         						("reports.dir",                             new File("gui/reports")),
        DUMP_DIR                            						("dump.dir",                                new File("/tmp")),
        LINE_PATTERN                        						("log.line_pattern",                        "%d{ISO8601} [%-5p]: %m%n"),
        LOG_LEVEL                           						("log.level",                               LogLevel.DEBUG),
        IS_CONTEXT_ON                       						("log.context_on",                          new Boolean(false)),
        MAX_LOG_FILES                       						("log.max_log_files",                       new Integer(3)),
        MAX_LOG_FILE_SIZE                   						("log.max_log_file_size",                   "10MB"),
        MAX_ROLLING_OP_FACTORY_LOGS         						("log.max_rolling_operation_factory_logs",  new Integer(10)),
        SMO_SERVER_PORT                     						("SMOServer.port",                          new Integer(8080)),
        SMO_SERVER_RMI_REGISTRY_PORT        						("SMOServer.rmiRegistry.port",              new Integer(8081)),
        SNAPDRIVE_COMMAND                   						("snapdrive.command.path",                  new File("/usr/sbin/snapdrive")),
        SMO_OPERATION_FACTORY_PATH          						("smo.operation.factory",                   "bin/smo_operation_factory"),
        CONSOLE_LEVEL                       						("console.level",                           LogLevel.WARNING),
		SYS_USERNAME                        						("profile.sysUsername",                     "sys"),
		/**
		 * The default is a String, so database.port stays text after loading, and getConfigAsInt
		 * on DB_PORT throws even though the value looks numeric.
		 */
		DB_PORT                             						("database.port", 	                        "1521"),
		/**
		 * Primitive defaults such as true and 5 are autoboxed to Boolean and Integer, so they are
		 * converted the same way as the explicit wrapper defaults.
		 */
		AUTO_SUPPORT                        						("auto_support.on", 	true),
		/**
		 * A value from a file is compiled with Pattern.compile, so an invalid expression throws
		 * PatternSyntaxException out of the constructor.
		 */
		ARCHIVED_LOGS_EXCLUDE               						("archivedLogs.exclude",                    Pattern.compile("")), 
		HOST_SIDE_COPY_THREADS              						("services.vhi.hostSideCopyThreads",        5), 
		AXIS_TIMEOUT                        						("axis.timeout",                            new Integer(120)),
        BRAND														("application.brand",		                "unknown"),
        ORACLE_RECONNECT_ATTEMPTS            						("oracle.reconnect.attempts",               5),
        ORACLE_RECONNECT_TIMEOUT            						("oracle.reconnect.timeout",                1000),
	OPERATION_TIMEOUT                    			   ("server.operationTimeout",                       new Integer(60000)),
        TIMEOUT_POLL_INTERVAL               						("server.timeoutPollInterval",              new Integer(10000)),
	CLONE_NEW_SID_REGEX										("clone.newsid.valid.regex",                "[A-Za-z][A-Za-z0-9]{0,7}"),
	REMOTE_OPERATION_FACTORY_KILL_TIMEOUT                 ("server.remoteOperationFactoryKillTimeout",              new Integer(10000)),
	REMOTE_OPERATION_FACTORY_START_TIMEOUT                 ("server.remoteOperationFactoryStartTimeout",              new Integer(60)),
	SRVCTL_TIMEOUT                  			   ("srvctl.timeout",                       new Integer(1200000))

        ;

        ConfigEnum(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
        
        String name;
        Object defaultValue;

        public String getName() {
            return name;
        }

        public Object getDefaultValue() {
            return defaultValue;
        }
        
        /**
         * The type is derived from the default's class, so every default must be non-null for the
         * constructor's type dispatch to work.
         */
        public Class getType() {
            return defaultValue.getClass();
        }
    
    }

    /**
     * Mutable holder pairing a constant with the value read from the files; value stays null when
     * no file gave the key.
     */
    class Config {

        ConfigEnum configEnum;

        Object value;

        Config(ConfigEnum configEnum) {
            this.configEnum = configEnum;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            // A null value means unset, so the default is returned; calling setValue(null)
            // therefore reverts the setting to its default.
            return value == null ? configEnum.getDefaultValue() : value;
        }

        public String getName() {
            return configEnum.getName();
        }

        public Class getType() {
            return configEnum.getType();
        }

    }

    

    /**
     * Holds one entry per ConfigEnum constant, added in declaration order by the constructor. The
     * 5 is only the starting capacity; the list grows to hold every constant.
     */
    List<Config> configList = new ArrayList<Config>(5);

    /**
     * The merged Properties chain from load, or an empty instance in defaults-only mode. It keeps
     * every key that was read, including keys that no constant names.
     */
    Properties properties;

    /**
     * This constructor is used to setup the ConfigManager.  This involves reading the configuration files and 
     * setting each of the preferences. 
     * 
     * It invokes the other constructor with 'defaultsOnly' set to false.
     * 
     * @see #ConfigManager(boolean)
     * 
     */
    public ConfigManager() {
        this(false);
    }
    
    
    /**
     * By setting the 'defaultsOnly' boolean, this constructor skips reading the configuration files
     * and uses only the built-in default values.
     * 
     * @param defaultsOnly true to use only the built-in default values
     */
    public ConfigManager(boolean defaultsOnly) {

        ConfigEnum[] configEnums = (ConfigEnum[]) ConfigEnum.values();

        for (int i = 0; i < configEnums.length; i++) {
            ConfigEnum configEnum = configEnums[i];
            configList.add(new Config(configEnum));
        }

        // With defaultsOnly set, the empty Properties makes every getProperty below return null,
        // so each holder keeps its default.
        if (defaultsOnly) {
            properties = new Properties();
        } else {
            properties = load();
        }
        
        for (Config config: configList) {

            // getProperty walks the Properties default chain, so the value comes from the highest
            // layer that defines the key.
            String valueStr = properties.getProperty(config.getName());
            
            if (valueStr != null) {
            	// Dispatches on the class of the default; a type outside these six would leave the
            	// value unset. Example: log.max_log_files=7 stores Integer 7, while
            	// log.max_log_files=seven makes the constructor throw NumberFormatException.
            	if ( config.getType().equals(String.class) ) {
            		config.setValue(valueStr);
            	} else if ( config.getType().equals(Integer.class) ) {
                    config.setValue(Integer.parseInt(valueStr));
                } else if ( config.getType().equals(Boolean.class) ) {
                    // Boolean.parseBoolean returns true only for "true" in any letter case and
                    // false for anything else, so a mistyped value quietly becomes false instead
                    // of failing.
                    config.setValue(Boolean.parseBoolean(valueStr));
            	} else if ( config.getType().equals(LogLevel.class) ) {
                    config.setValue(LogLevel.parseLogLevel(valueStr));
            	} else if ( config.getType().equals(File.class) ) {
                    config.setValue(new File(valueStr));
            	} else if ( config.getType().equals(Pattern.class) ) {
                    config.setValue(Pattern.compile(valueStr));
            	} 
            }
        }

        // Must run after the conversion loop, so that directory values from the files, not just
        // the defaults, are anchored to the install directory.
        fixRelativePaths();

    }

    /* Resolves relative directory settings against an absolute install directory. */
    protected void fixRelativePaths() {
        Config installDirPref = findConfig(ConfigEnum.INSTALL_DIR);
        File installDir = (File) installDirPref.getValue();

        // With the default "." install directory nothing is rewritten. Example:
        // install.dir=/opt/app with log.dir=log gives /opt/app/log, while log.dir=/var/log is kept
        // as is.
        if (installDir.isAbsolute()) {
            // Only these five settings are rewritten; DUMP_DIR and SNAPDRIVE_COMMAND are also
            // Files but are left untouched.
            ConfigEnum[] dirArray = new ConfigEnum[] {
				ConfigEnum.LOG_DIR,
				ConfigEnum.PROFILE_DIR,
				ConfigEnum.SAFE_COPY_DIR,
				ConfigEnum.MNT_DIR,
				ConfigEnum.REPORTS_DIR
            };

            for (int i = 0; i < dirArray.length; i++) {
            	Config dirPref = findConfig(dirArray[i]);
                File dir = (File) dirPref.getValue();
                
                if (!dir.isAbsolute()) {
                    dir = new File(installDir, dir.getPath());
                    // Storing the absolute File makes a second call a no-op for this entry,
                    // because isAbsolute then holds.
                    dirPref.setValue(dir);
                }
            }
        }

    }
    
    /**
     * Linear search over the holders by property key, costing one string comparison per constant
     * checked.
     */
    Config findConfig(ConfigEnum prefEnum) {

        for (Config config: configList) {
            if (config.getName().equals(prefEnum.getName())) {
                return config;
            }
        }

        throw new RuntimeException("Could not find config: '" + prefEnum + "'");
    }

    public Object getConfig(ConfigEnum prefEnum) {
        return findConfig(prefEnum).getValue();
    }

    public String getConfigAsString(ConfigEnum prefEnum) {
    	Config pref = findConfig(prefEnum);
        Object value = pref.getValue();
        // Relies on the value's toString, so a File yields its path and an Integer its decimal
        // digits.
        return value.toString();
    }
    

    public int getConfigAsInt(ConfigEnum prefEnum) {

    	Config pref = findConfig(prefEnum);

        Object value = pref.getValue();

        // No conversion is attempted. Only settings whose default is an Integer pass; a
        // String-typed setting such as DB_PORT throws.
        if (value instanceof Integer) {
            return ((Integer)value).intValue();
        } else {
            throw new RuntimeException("Preference is of type: '" + value.getClass().getName() + "' but you asked for an int ");
        }
    }

    /**
     * Follows the same rule as getConfigAsInt, applied to Boolean-typed settings such as
     * IS_CONTEXT_ON and AUTO_SUPPORT.
     */
    public boolean getConfigAsBoolean(ConfigEnum prefEnum) {

    	Config pref = findConfig(prefEnum);

        Object value = pref.getValue();

        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        } else {
            throw new RuntimeException("Preference is of type: '" 
                    + value.getClass().getName() + "' but you asked for a boolean");
        }

    }
    
    
    /* Reads configuration file(s) and returns a 'Properties' instance representing them. */
    public Properties load() {

        try {
            // The context class loader resolves all four resource names, so which files are found
            // depends on the class path visible to the calling thread.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Properties returnProps = new Properties();
            
            InputStream defaultsStream = classLoader.getResourceAsStream(DEFAULT_CONFIG);
            try {
                returnProps.load(defaultsStream); // load the default config
            } finally {
                defaultsStream.close();
            }

          	InputStream usersStream = classLoader.getResourceAsStream(SMO_CONFIG);
          	if (usersStream != null) {
                // Built with the previous layer as its defaults, so keys missing from smo.config
                // still resolve to default.config values without being copied.
                Properties userProperties = new Properties(returnProps);
                try {
                    userProperties.load(usersStream);
                } finally {
          	        usersStream.close();
                }
          	    returnProps = userProperties;
          	} // otherwise default should be used

          	InputStream buildTimeStream = classLoader.getResourceAsStream(BUILDTIME_CONFIG);
          	if (buildTimeStream != null) {
          	    Properties buildTimeProperties = new Properties(returnProps);
          	    try {
          	        buildTimeProperties.load(buildTimeStream);
          	    } finally {
          	        buildTimeStream.close();
          	    }
          	    returnProps = buildTimeProperties;
          	}

        	InputStream overrideStream = classLoader.getResourceAsStream(OVERRIDE_CONFIG);
            if (overrideStream != null) {
        		Properties overrideProperties = new Properties(returnProps);
        		try {
        		    overrideProperties.load(overrideStream);
        		} finally {
        		    overrideStream.close();
        		}
        		returnProps = overrideProperties;
            } // otherwise the previously loaded settings are used
        	
            
            
            return returnProps;
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so the public constructor fails with a
            // RuntimeException whose cause is the IOException.
            throw new RuntimeException(e);
        }
    }
    

    public Properties getProperties() {
        // Returns the instance this manager holds; editing it afterwards does not change values
        // the constructor has already converted.
        return properties;
    }
}
