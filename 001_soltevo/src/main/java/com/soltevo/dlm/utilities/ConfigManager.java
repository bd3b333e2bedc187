package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.services.dataset.RestoreSecondaryAccessPolicy;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

/**
 * Loads layered property files, where a later file overrides an earlier one, and checks them
 * against the keys and defaults in ConfigEnum. The lazily built singleton also reads a
 * platform-specific file.
 */
public class ConfigManager extends AbstractConfigManager
{
   // Default config properties must be first such that other property files override them
   private static final String DEFAULT_CONFIG   = "properties/default.config";

   private static final String SMO_CONFIG       = "properties/smo.config";

   private static final String OVERRIDE_CONFIG  = "properties/override.config";

   // This config contains properties that were set at buildtime
   private static final String BUILDTIME_CONFIG = "properties/buildtime.config";

   /**
    * Built on the first call to getConfigManager and reused after that. The bootstrap instance
    * from determinePlatform is never stored here.
    */
   private static ConfigManager configManager = null;

   /**
    * Each constant pairs a property key with a default. The runtime class of the default decides
    * how convertString2Object parses a configured value, so the literal's type is part of the
    * contract.
    */
   public enum ConfigEnum implements ConfigEnumInterface
   {
      // Core configs
      INSTALL_DIR("install.dir", new File(".")),
      CLIENT_LOG_DIR("client.log.dir", new File("log")),
      SERVER_LOG_DIR("server.log.dir", new File("")),
      PROFILE_DIR("profile.dir", new File("profiles")),
      SERVER_PID_DIR("server.pid.dir", new File("/var/run")),
      SAFE_COPY_DIR("safe.copy.dir", new File("tmp")),
      MNT_DIR("mnt.dir", new File("mnt")),
      /**
       * Evaluated once, when the enum class initialises. fixRelativePaths never rewrites this
       * directory.
       */
      DUMP_DIR("dump.dir", FileUtils.getSystemTempDir()),

      LOG_LEVEL("log.level", LogLevel.DEBUG),
      IS_CONTEXT_ON("log.context_on", false),
      MAX_LOG_FILES("log.max_log_files", 3),
      /**
       * A String default, so the value is kept as raw text such as "10MB" and is not parsed into a
       * number here.
       */
      MAX_LOG_FILE_SIZE("log.max_log_file_size", "10MB"),
      MAX_ROLLING_OP_FACTORY_LOGS("log.max_rolling_operation_factory_logs", 10),

      SMO_SERVER_PORT("SMOServer.port", 8080),
      SMO_SERVER_RMI_REGISTRY_PORT("SMOServer.rmiRegistry.port", 8081),

      SNAPDRIVE_COMMAND("snapdrive.command.path", new File("/usr/sbin/snapdrive")),

      OPERATION_FACTORY_PATH("operation.factory", ""),
      JDBC_CONNECTION_FACTORY_PATH("connection.factory", ""),

      CONSOLE_LEVEL("console.level", LogLevel.WARN),
      DUMP_MAX_JAR_FILES("dump.max_jar_files", 15),
      SYS_USERNAME("profile.sysUsername", "sys"),
      AUTO_SUPPORT("auto_support.on", true),
      /**
       * A configured value is compiled when it is converted, so an invalid regex throws
       * PatternSyntaxException at that point.
       */
      ARCHIVED_LOGS_EXCLUDE("archivedLogs.exclude", Pattern.compile("")),
      RETAIN_ALWAYS_FREE_EXPIRED_BACKUPS("retain.alwaysFreeExpiredBackups", false),
      HOST_SIDE_COPY_THREADS("services.vhi.hostSideCopyThreads",5),

      /**
       * APPLICATION_BRAND reads the same "application.brand" key with a different default.
       */
      BRAND("application.brand", "unknown"),

      ORACLE_RECONNECT_ATTEMPTS("oracle.reconnect.attempts", 5),
      ORACLE_RECONNECT_TIMEOUT("oracle.reconnect.timeout", 1000),
      OPERATION_TIMEOUT("server.operationTimeout", 60000), // Default one minute.
      TIMEOUT_POLL_INTERVAL("server.timeoutPollInterval", 10000), // Default ten seconds.
      CLONE_NEW_SID_REGEX("clone.newsid.valid.regex", "[A-Za-z][A-Za-z0-9]{0,}"),
      REMOTE_OPERATION_FACTORY_SPAWN_INTERVAL("server.remoteOperationFactorySpawnInterval", 500),
      REMOTE_OPERATION_FACTORY_START_TIMEOUT("server.remoteOperationFactoryStartTimeout", 60), //In seconds

      REGISTRY_COMMAND_PATH ("registry.command.path", ""),

      /**
       * The L suffix makes this a Long parsed with Long.parseLong; dropping it would switch to
       * Integer.parseInt. 31536000 = 365 * 24 * 3600 seconds.
       */
      EXECUTION_TIMEOUT ("services.execution.globalDefaultTimeout", 31536000L), //365 days in seconds
      ENV_COMMAND_TIMEOUT ("services.execution.envCommandTimeout", 60000L), // 1 min
      APPLICATION_BRAND("application.brand", ""),

      USE_ENCRYPTION("useEncryption", Boolean.TRUE),
      /**
       * 20 * 60 * 1000 = 1,200,000 ms, held as an Integer.
       */
      SRVCTL_TIMEOUT("srvctl.timeout", 20 * 60 * 1000), // 20 mins

      ENABLE_REPOSITORY_TRACE("repository.sqlTrace", Boolean.FALSE),
      ALLOW_CLONE_LINUX_CURRENT_RAW_MAP("services.vhi.allowCloneLinuxCurrentRawMap",Boolean.FALSE),
      ALLOW_CLONE_OS_MISMATCH("process.operation.clone.allowOsMismatch",Boolean.FALSE),
      ALLOW_ORACLE_BELOW_MINIMUM("oracle.version.allowBelowMinimum",Boolean.FALSE),

      // Default frequency with which the server will report status. This is typically fairly infrequent.
      SERVER_STATUS_REPORT_INTERVAL("server.status.reportInterval", 3),
      // Default frequency with which SM Server will poll the remote host (in batch mode) for server status. This is typically more frequent than report interval such
      // that one can assume that the server is hung if it takes more than a few poll intervals to receive new server status.
      SERVER_STATUS_POLL_INTERVAL("server.status.pollInterval", 5),
      VERSION_REGEX("version.regex", "\\d+\\.\\d+\\.\\d+"),

      // Sets the increment in number of records retrieved from the repository that the cli-server will retrieve from the repository and send to the client in one call.
      // This helps to avoid memory overloading issues if the user is requesting to list thousands of backups or records from another table.
      OPERATION_LIST_OPERATION_INCREMENT("operation.list.operation.increment", 4),
      OPERATION_LIST_PROFILE_INCREMENT("operation.list.profile.increment", 5),
      OPERATION_LIST_BACKUP_INCREMENT("operation.list.backup.increment", 3),
      OPERATION_LIST_CLONE_INCREMENT("operation.list.clone.increment", 3),
      OPERATION_LIST_LOG_INCREMENT("operation.list.log.increment", 5),

      // Sets the column length for the records on list operation, to avoid data spread throughout the screen by obtaining a good visualization
      OPERATION_LIST_OPERATION_COLUMN_LENGTH_START_DATE("operation.list.operation.columnLength.startDate", 20),
      OPERATION_LIST_OPERATION_COLUMN_LENGTH_TYPE("operation.list.operation.columnLength.type", 18),
      OPERATION_LIST_OPERATION_COLUMN_LENGTH_STATUS("operation.list.operation.columnLength.status", 10),
      OPERATION_LIST_OPERATION_COLUMN_LENGTH_HOST("operation.list.operation.columnLength.host", 20),
      OPERATION_LIST_OPERATION_COLUMN_LENGTH_OPERATION_ID("operation.list.operation.columnLength.operationId", 32),

      //Sets the coluimn length for the records on list backup operation
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_START_DATE("operation.list.backup.columnLength.startDate", 20),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_LABEL("operation.list.backup.columnLength.label", 20),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_STATUS("operation.list.backup.columnLength.status", 10),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_SCOPE("operation.list.backup.columnLength.scope", 6),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_MODE("operation.list.backup.columnLength.mode", 10),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_STORAGE("operation.list.backup.columnLength.storage", 10),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_RETENTION("operation.list.backup.columnLength.retention", 10),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_PROTECTION_STATE("operation.list.backup.columnLength.protectionState", 13),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_ID("operation.list.backup.columnLength.id", 32),
      OPERATION_LIST_BACKUP_COLUMN_LENGTH_COMMENT("operation.list.backup.columnLength.comment", 20),

      //Sets the coluimn length for the records on list clone operation
      OPERATION_LIST_CLONE_COLUMN_LENGTH_ID("operation.list.clone.columnLength.id", 32),
      OPERATION_LIST_CLONE_COLUMN_LENGTH_STATUS("operation.list.clone.columnLength.status", 10),
      OPERATION_LIST_CLONE_COLUMN_LENGTH_SID("operation.list.clone.columnLength.sid", 10),
      OPERATION_LIST_CLONE_COLUMN_LENGTH_HOST("operation.list.clone.columnLength.host", 20),
      OPERATION_LIST_CLONE_COLUMN_LENGTH_LABEL("operation.list.clone.columnLength.label", 22),
      OPERATION_LIST_CLONE_COLUMN_LENGTH_COMMENT("operation.list.clone.columnLength.comment", 20),

      //Sets the coluimn length for the records on list Protection Policy operation
      OPERATION_LIST_PROTECTION_POLICY_COLUMN_LENGTH_PROTECTION_POLICIES("operation.list.protectionPolicy.columnLength.protectionPolicies", 20),

      // Credentials expiration time before deleting
      HOST_CREDENTIALS_TIME_BEFORE_EXPIRE("host.credentials.time.before.expire",241920L), // 28 days (in minutes)
      HOST_CREDENTIALS_PERSIST("host.credentials.persist",false),

      // Time in milliseconds to wait for file locks, if the lock is occupied
      FILE_LOCK_TIMEOUT("fileLock.timeout", 5000L),
      FILE_LOCK_RETRY_INTERVAL("fileLock.retryInterval", 100), // milliseconds

      // If this option is set to true, then statistics will include the amount of memory used in the server
      REPORT_MEMORY_USAGE("report.memory.usage", false),

      // Snapshot name formatting info
      SNAPSHOT_FORMAT_INITIAL("snapshot.format.initial", ""),
      SUBJECT_FORMAT_INITIAL("subject.format.initial", ""),

      // Plug-in support
      PLUGIN_DIR("plugin.dir", new File("plugin")),
      REPOSITORIES_DIR("repositories.dir", new File("repositories")),

      // Restore support
      RESTORE_TEMPORARY_VOLUME_NAME("restore.temporaryVolumeName", ""),
      /**
       * Stores whatever getConfigValue returns; that value's class decides how an override is
       * parsed.
       */
      RESTORE_SECONDARY_ACCESS_POLICY("restore.secondaryAccessPolicy", RestoreSecondaryAccessPolicy.DIRECT.getConfigValue()),
      RESTORE_FAST_ENABLED("restore.fast.enabled", false),

      // Schedule support
      SCHEDULE_ENABLED("schedule.enabled", true),
      SCHEDULE_REPOSITORY_FILE_DELETE_MAX_FAILURES("schedule.repository.file.delete.maxFailures", 3),
      /**
       * 7 * 24 * 60 = 10080 minutes, i.e. one week.
       */
      SCHEDULE_REPOSITORY_FILE_DELETE_TIME_INTERVAL_IN_MINUTES("schedule.repository.file.delete.timeIntervalInMinutes", 7 * 24 * 60),
      SCHEDULE_REPOSITORY_FILE_CHECK_IN_SECONDS("schedule.repository.file.checkInSeconds", 60),
      SCHEDULE_CONFLICT_WINDOW_IN_MINUTES("schedule.conflict.windowInMinutes", 15),
      /**
       * 5 * 60 = 300 seconds.
       */
      SCHEDULE_ONE_TIME_ONLY_WINDOW_IN_SECONDS("schedule.oneTimeOnly.windowInSeconds", 5 * 60),
      SCHEDULE_THREADS("schedule.threads", 3),
      SCHEDULE_REPOSITORY_CONNECTION_CHECK_IN_MINUTES("schedule.repository.connection.checkInMinutes", 30),
      SCHEDULE_SEPARATOR_REPOSITORY("schedule.separator.repository", "#"),
      SCHEDULE_SEPARATOR_GROUP("schedule.separator.group", ":"),
      SCHEDULE_USE_IP_ADDRESS("schedule.useIpAddress", true),
      SCHEDULE_HOSTS("schedule.hosts", ""),

      // Remote operations
      REPOSITORY_SERVICE_NAME_CASE_SENSITIVE("repository.serviceName.caseSensitive", false),
      REFRESH_THRESHOLD_IN_SECONDS("refreshThresholdInSeconds", 60L),

      /**
       * 1800 is an Integer; the 30-minute figure holds if the unit is seconds.
       * BACKINT_OPERATIONS_TIMEOUT expresses 30 minutes as a Long in milliseconds.
       */
      WEB_SERVICE_TIMEOUT("webService.timeout", 1800), //30 mins
      BACKINT_OPERATIONS_TIMEOUT("backint.operations.timeout", 1800000L),	// 30 mins

      // Web Service Gateway
      HEARTBEAT_INTERVAL("operation.heartbeatInterval", 5000),
      HEARTBEAT_THRESHOLD("operation.heartbeatThreshold", 5000),

      /**
       * If this default's class matches none of the explicit branches, overrides are built through
       * its public String constructor.
       */
      COMPATIBLE("compatible", SmoVersionInfo.CURRENT_VERSION),

      RESTORE_PLAN_MAX_FILES_DISPLAYED("restorePlanMaxFilesDisplayed", 20),

      CLONE_ENABLE_INVALID_SYMLINK_REMOVAL("clone.enable.invalid.symlink.removal",true),

      WEBSTART_JNLP_SPEC_VERSION("webstart.jnlp.specVersion","1.5+"),
      WEBSTART_JNLP_JAVA_INFO("webstart.jnlp.javaInfo",""),

      WEBSTART_WINDOWS_JRE_URL("webstart.windows.jreUrl", "http://java.sun.com/update/1.5.0/jinstall-1_5_0-windows-i586.cab"),
      WEBSTART_ALTERNATVE_JRE_URL("webstart.alternateJreUrl", "http://java.sun.com/j2se/1.5.0/download.html"),
      WEBSTART_DOWNLOAD_JAVA_VERSION("webstart.downloadJavaVersion", "5.0"),

      EMAIL_NOTIFICATION_RETRY_COUNT("email.notification.retry.count", 0),
      EMAIL_NOTIFICATION_RETRY_INTERVAL("email.notification.retry.interval", 1),

      ORACLE_CLIENT_HOME("oracle.client.home", ""),

      BACKUPLIST_OP_CLEAR_CACHE("bakuplist.clear.hibernatecache", false),
      BACKUPPRUNE_OP_CLEAR_CACHE("backupprune.clear.hibernatecache", false),
      BACKUP_CONSOLIDATE_OP_CLEAR_CACHE("backupconsolidate.clear.hibernatecache", false),

      // Pre/post scripts: the timeout is in seconds; callers multiply it by 1000.
      SHELL_TIMEOUT("shell.timeout", 300),
      // Protection policy names that mark a mirror or vault relationship on clustered storage.
      CDOT_MIRROR("cdot.mirror", "SnapMirror"),
      CDOT_VAULT("cdot.vault", "SnapVault"),
      // Number of backup operation cycles read per page when backups are refreshed.
      BACKUP_REFRESH_PAGESIZE("backup.refresh.pagesize", 100),
      // Classpath folder holding cmode_profiles.config.
      CMODE_PROFILE_DIR("cmode.profile.dir", "properties"),

      // Archive log pruning and recovery
      DISCOVER_NON_NETAPP_STORAGE("archivelogs.prune.discoverNonSnapshotCapableStorage", false),
      MAXIMUM_NUMBER_OF_FILES_TO_PRUNE_AT_A_TIME("archivelogs.prune.maxFilesAtATime", 1000),
      PRUNE_ARCHIVELOGS_BACKEDUP_FROM_OTHER_DESTINATION("archivelogs.prune.backedUpFromOtherDestination", false),
      RECOVERYSTATUS_BASEDUPON_ARCHIVELOGSFROMTARGETDB("recoveryStatus.basedUpon.archivelogsFromTargetDb", false),
      RECOVERY_RETRYCOUNT_ARCHIVELOG_PERBACKUP("recovery.retryCount.archivelog.perBackup", 3),

      // Operation names under which history is kept (see the history set/purge operations)
      HISTORY_ENABLE_BACKUP("history.enable.backup", "backup"),
      HISTORY_ENABLE_BACKUP_VERIFY("history.enable.backup-verify", "backup-verify"),
      HISTORY_ENABLE_CLONE("history.enable.clone", "clone"),
      HISTORY_ENABLE_CLONE_SPLIT("history.enable.clone-split", "clone-split"),
      HISTORY_ENABLE_RESTORE("history.enable.restore", "restore"),
      // Whether backups get a recovery status calculated (and clones check it)
      CALCULATE_RECOVERY_STATUS("recoveryStatus.calculate", false),
      ;

      String name;
      Object defaultValue;

      ConfigEnum(String name, Object defaultValue)
      {
         this.name = name;
         this.defaultValue = defaultValue;
      }

      public String getName()
      {
         return name;
      }

      public Object getDefaultValue()
      {
         return defaultValue;
      }

      /**
       * Every constant needs a non-null default; otherwise any conversion for it fails here with a
       * RuntimeException.
       */
      public Class getType()
      {
         if (defaultValue == null)
         {
            String msg = String.format("No default type for %s", name);
            throw new RuntimeException(msg);
         }

         return defaultValue.getClass();
      }

      /**
       * Trims the value first, so surrounding whitespace is ignored; a null value throws
       * NullPointerException. Numeric parse errors propagate as NumberFormatException.
       */
      public Object convertString2Object(String value)
      {
         value = value.trim();

         Object retVal = null;
         // Matches exact classes only; a subclass of a listed type falls through to the reflective
         // branch.
         if (getType().equals(String.class))
         {
            retVal = value;
         }
         else if (getType().equals(Integer.class))
         {
            retVal = Integer.parseInt(value);
         }
         else if (getType().equals(Long.class))
         {
            retVal = Long.parseLong(value);
         }
         else if (getType().equals(Boolean.class))
         {
            // Never throws: any text other than "true" (case-insensitive) yields false.
            retVal = Boolean.parseBoolean(value);
         }
         else if (getType().equals(LogLevel.class))
         {
            retVal = LogLevel.valueOf(value);
         }
         else if (getType().equals(File.class))
         {
            retVal = new File(value);
         }
         else if (getType().equals(Pattern.class))
         {
            retVal = Pattern.compile(value);
         }
         else
         {
            // Fallback for other types: requires a public constructor taking a single String.
            try
            {
               Constructor constructor = getType().getConstructor(String.class);
               retVal = constructor.newInstance(value);
            }
            catch (SecurityException e)
            {
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
            catch (NoSuchMethodException e)
            {
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
            catch (IllegalArgumentException e)
            {
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
            catch (InstantiationException e)
            {
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
            catch (IllegalAccessException e)
            {
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
            catch (InvocationTargetException e)
            {
               // Also raised when the constructor itself rejects the value; it is reported with
               // the same "Unsupported type" message.
               throw new RuntimeException("Unsupported type '" + getType() + "' for a configuration.", e);
            }
         }
         return retVal;
      }
   }

   /**
    * Loads the files without the platform-specific one: defaults, buildtime, smo, then override.
    * Only determinePlatform uses this, to read the os.* mapping before the platform is known.
    */
   protected ConfigManager()
   {
      this(new String[] { DEFAULT_CONFIG, BUILDTIME_CONFIG, SMO_CONFIG, OVERRIDE_CONFIG });
   }

   /**
    * fixRelativePaths must run after the superclass has loaded every file, so it rewrites the
    * final merged values.
    */
   private ConfigManager(String[] configFiles)
   {
      super(configFiles);
      fixRelativePaths();
   }

   /**
    * Looks up "os." + os.name in the bootstrap properties, e.g. "os.Linux". If that entry is
    * missing or empty, it falls back to the lower-cased OS name, so "Windows 10" becomes "windows
    * 10".
    */
   private static String determinePlatform()
   {
      // Bootstrap configuration manager to figure out our os type
      String result = null;
      ConfigManager bootstrapConfigManager = new ConfigManager();
      String osName = System.getProperty("os.name");
      result = bootstrapConfigManager.getProperties().getProperty("os." + osName);
      if(result == null || result.length() == 0)
      {
         result = osName.toLowerCase();
      }

      return result;
   }

   /**
    * The platform file sits after buildtime and before smo, so smo.config and override.config
    * still win over platform values.
    */
   public static ConfigManager getConfigManager()
   {
      if (configManager == null)
      {
         String platform = determinePlatform();

         // Default config properties must be first such that other property files override them
         final String DEFAULT_CONFIG   = "properties/default.config";

         final String SMO_CONFIG       = "properties/smo.config";

         final String OVERRIDE_CONFIG  = "properties/override.config";

         // This config contains properties that were set at buildtime
         final String BUILDTIME_CONFIG  = "properties/buildtime.config";


         // For example, platform "linux" gives "properties/linux.config".
         String platformPropertiesFilename = "properties/" + platform + ".config";
         String[] configFiles = new String[] { DEFAULT_CONFIG, BUILDTIME_CONFIG, platformPropertiesFilename, SMO_CONFIG, OVERRIDE_CONFIG };
         configManager = new ConfigManager(configFiles);
      }

      return configManager;
   }

   @Override
   protected ConfigEnumInterface[] getConfigEnums() { return ConfigEnum.values(); }

   /**
    * Make any relative paths absolute.
    */
   protected void fixRelativePaths()
   {
      // Rewrites only when install.dir is absolute. The default "." is relative, so all four
      // directories stay relative unless install.dir is configured.
      Config installDirPref = findConfig(ConfigEnum.INSTALL_DIR);
      File installDir = (File) installDirPref.getValue();
      if (installDir.isAbsolute() == false)
      {
         // The install dir is not a fully qualified path. Leave system to resolve paths.
         return;
      }

      // Only these four directories are resolved; client log, dump, plugin and the others keep
      // their values as given.
      ConfigEnumInterface[] dirArray =
      {
            ConfigEnum.SERVER_LOG_DIR,
            ConfigEnum.PROFILE_DIR,
            ConfigEnum.SAFE_COPY_DIR,
            ConfigEnum.MNT_DIR
      };

      for (int i = 0; i < dirArray.length; i++)
      {
         Config dirPref = findConfig(dirArray[i]);
         File dir = (File) dirPref.getValue();
         if (dir.isAbsolute() == false)
         {
            // File is not fully qualified path. Make it relative to installDir.
            dir = new File(installDir, dir.getPath());
            // Writes back into the stored config so that later reads see the absolute path.
            dirPref.setValue(dir);
         }
      }

      return;
   }
}
