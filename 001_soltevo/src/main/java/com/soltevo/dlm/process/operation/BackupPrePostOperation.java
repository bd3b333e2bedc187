/*
 * Builds the environment variables given to backup pre- and post-operation plugins and runs those
 * plugins through PluginInterface. doPreOperation runs the policy plugins and then the task's pre
 * plugins, using the operation, profile and Oracle settings from getEnvironment. doPostOperation
 * runs the task's post plugins with a larger list from getEnvironmentForPostPlugins. That list
 * adds snapshot names, volume paths and mount points from the backup's snap point group and, if
 * one exists, the separate archive log backup's group. It also adds the directories of archive
 * logs, control files, redo logs and data files from the database session. Both lists read from
 * the BackupOperation passed to the constructor, whose profile, cycle and Oracle environment must
 * be set before either method is called.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.plugin.common.PluginInterface;
import com.soltevo.dlm.process.common.specs.TaskSpecificationWrapper;
import com.soltevo.dlm.repository.processing.ArchivelogBackupOperationCycle;
import com.soltevo.dlm.ui.facade.ResourcesRenderer;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapshotInfo;
import com.soltevo.snapfile.api.StorageComponentInfo;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * This class is responsible for handling the pre and post 
 * operations for backup
 */
public class BackupPrePostOperation {

	/**
	 * Never read by this class, which does not implement Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private final static NALogger logger = NALogger.getLogger(BackupPrePostOperation.class);
	/* Shell timeout in milliseconds */
	private final int shellTimeout = ConfigManager.getConfigManager().
			getConfigAsInt(ConfigManager.ConfigEnum.SHELL_TIMEOUT) * 1000;
	/**
	 * Separates filer, volume and snapshot parts, both when splitting a volume's absolute
	 * identifier and when building names such as filer:volume:snapshot.
	 */
	private static final String COLON = ":";
	/**
	 * Joins successive filer:volume pairs in getFullVolumePath, so two volumes give f1:v1::f2:v2.
	 */
	private static final String DELIMETER = "::";

	/**
	 * Source of every value placed in the plugin environments; both environment builders
	 * dereference its profile, cycle and Oracle platform without null checks.
	 */
	private BackupOperation backupOperation;
	/**
	 * Used only to get the name of the shared-library path variable; the Windows checks in the
	 * post-plugin code go through GlobalContext instead.
	 */
	private OperatingSystem operatingSystem;

	/**
	 * Constructor 
	 * @param backupOperation
	 * @param operatingSystem
	 */
	public BackupPrePostOperation(BackupOperation backupOperation,OperatingSystem operatingSystem) {
		this.backupOperation = backupOperation;
		this.operatingSystem = operatingSystem;
	}
	 /**
     * Run the pre-operation plugins
     * @param taskSpecificationWrapper
     */
     public void doPreOperation(TaskSpecificationWrapper taskSpecificationWrapper) {
    	 
    	 // Built before the policy plugins run, so policy plugins and profile pre plugins see the
    	 // same variables.
    	 List<EnvironmentVariable> pluginEnv = getEnvironment();
    	 /* First execute the policy plugins, then go into the profile pre-plugins. */
    	 logger.internal(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_EXECUTE_POLICY_PLUGINS));
         // Policy plugins run on every call, even when the wrapper is null or names no pre
         // plugins.
         PluginInterface.executePolicyPlugins(PluginInterface.OPERATION_BACKUP,
         									 PluginInterface.SUB_OPERATION_CREATE,
         									 pluginEnv);
         
         if (taskSpecificationWrapper != null) {
         	if (taskSpecificationWrapper.hasPrePlugins()) { 
         		// Unlike doPostOperation, this method does not catch OperationException, so a
         		// failing pre plugin propagates to the caller and can stop the backup before it
         		// starts.
         		PluginInterface.executePlugins(taskSpecificationWrapper.getPrePlugins(),
         				 					   PluginInterface.OPERATION_BACKUP,
         				 					   PluginInterface.SUB_OPERATION_CREATE,
         				 					   PluginInterface.TYPE_PRE,
         				 					   pluginEnv);
         		
         	} else {
         		logger.internal(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_NO_PRE_PLUGINS_SPECIFIED));
         	}
         } else {
         	logger.internal(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_NO_PRE_PLUGINS_SPECIFIED));
         }
     }
     
    /**
     * Run the post-operation plugins
     * @param taskSpecificationWrapper
     * @return true if post plugins were run successfully
     */
    public boolean doPostOperation(TaskSpecificationWrapper taskSpecificationWrapper) {
    	
    	// The full post-plugin environment, including snap point inspection and database session
    	// queries, is built even when no post plugins are configured.
    	List<EnvironmentVariable> pluginEnvForPostPlugin = getEnvironmentForPostPlugins();
    	
    	if (taskSpecificationWrapper != null) {
    		if (taskSpecificationWrapper.hasPostPlugins()) {
    			try {
    				PluginInterface.executePlugins(taskSpecificationWrapper.getPostPlugins(),
    						PluginInterface.OPERATION_BACKUP,
    						PluginInterface.SUB_OPERATION_CREATE,
    						PluginInterface.TYPE_POST,
    						pluginEnvForPostPlugin);
    			} catch (OperationException e) {
    				// A plugin failure is turned into a false result rather than propagated, so
    				// the caller decides whether a failed post plugin fails the backup.
    				return false;
    			}
    		} else {
    			logger.internal(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_NO_POST_PLUGINS_SPECIFIED));
    			// False here means that no post plugins were run, not that one failed, so callers
    			// cannot tell the two cases apart from the return value.
    			return false;
    		}
    	} else {
    		logger.internal(MessageBundle.localizeMessage(MsgKey.PROCESS_COMMON_NO_POST_PLUGINS_SPECIFIED));
    		return false;
    	}
    	return true;
    }
    /**
     * Get the environment for prePlugins
     * @return List<EnvironmentVariable> 
     */
    public List<EnvironmentVariable> getEnvironment(){

    	// A fresh list on each call, so the caller may append to it without affecting later calls.
    	List<EnvironmentVariable> pluginEnv = new ArrayList<EnvironmentVariable>();
    	
		/* First the environment variables needed by the plug-in for the operation. */
		OracleEnvironment oracleEnv = backupOperation.getProfile().
									   lookupTargetDbOracleEnvironment(backupOperation.getOraclePlatform());

		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OPERATION_ID,
        									  backupOperation.getOperationId().toString()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_PROFILE_NAME,backupOperation.getProfileName()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_SID,
        									  backupOperation.getProfile().lookupTargetDatabaseCredential().getSid()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_HOST,backupOperation.getBackupOpCycle().getHostRunUpon()));
        if (backupOperation.getProfile().lookupOracleHostCredential() != null) {
            // A missing user or group name becomes an empty string, so SM_OS_USER and SM_OS_GROUP
            // are always both present when a host credential exists, and neither is present when
            // none exists.
            pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OS_USER,
            									  backupOperation.getProfile().lookupOracleHostCredential().getUsername()==null ?
            	"":backupOperation.getProfile().lookupOracleHostCredential().getUsername()));
            pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OS_GROUP,
            									  backupOperation.getProfile().lookupOracleHostCredential().getGroupname()==null ?
            	"":backupOperation.getProfile().lookupOracleHostCredential().getGroupname()));
        }
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_TYPE,
        									  backupOperation.getBackupMode().toString()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_LABEL,
        									  backupOperation.getLabel()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_ID,
        									  backupOperation.getBackupOpCycle().getId()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_RETENTION,
        									  backupOperation.getRetentionClass().toLocalizedString()));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_PROFILE,
 				 							  backupOperation.getProfileName()));
        // Passed as the text "true" or "false" from Boolean.toString.
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_ALLOW_DATABASE_SHUTDOWN,
 				 							  Boolean.toString(backupOperation.isForced())));
        pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_SCOPE,
 				 							  backupOperation.getBackupScope().toString()));
        /* Oracle home, SID, PATH and library path for the plugin environment. */
        logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
        			 new Object[]{"ORACLE_HOME",oracleEnv.getOracleHome().getAbsolutePath()});
        pluginEnv.add(new EnvironmentVariable("ORACLE_HOME",
        									  oracleEnv.getOracleHome().getAbsolutePath()));
        logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"ORACLE_SID",oracleEnv.getSID()});
        pluginEnv.add(new EnvironmentVariable("ORACLE_SID",
        									  oracleEnv.getSID()));

        String oracleBin = oracleEnv.getOracleHome().getAbsolutePath() + File.separator + "bin";
        // Oracle's bin directory is appended after the inherited PATH, so commands already on PATH
        // take precedence. For example, an Oracle home of /u01/app/oracle on Unix gives <current
        // PATH>:/u01/app/oracle/bin.
        String path = System.getenv("PATH") + File.pathSeparator + oracleBin;
        logger.internal("setting environment [PATH]: " + path);
        pluginEnv.add(new EnvironmentVariable("PATH",path));

        String oracleLib = oracleEnv.getOracleHome().getAbsolutePath() + File.separator + "lib";
        // The variable name comes from the OperatingSystem passed to the constructor; Oracle's lib
        // directory is appended to that variable's inherited value in the same way as bin is
        // appended to PATH.
        String libraryPathName = operatingSystem.getLibraryEnvironmentName();
        String libraryPath = System.getenv(libraryPathName) + File.pathSeparator + oracleLib;
        logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,new Object[]{libraryPathName,libraryPath});
        pluginEnv.add(new EnvironmentVariable(libraryPathName,libraryPath));

		return pluginEnv;
    }

    /**
     * Get environment for post plug ins
     * @return List<EnvironmentVariable>
     */
     private List<EnvironmentVariable> getEnvironmentForPostPlugins(){

    	// These strings and sets collect values across every snapshot of both the data and the
    	// archive log snap point groups. Each is written once as a variable after both loops
    	// finish.
    	String controlFilesLocation = "";
		String onLineRedoLogsLocation = "";
		String dataFileLocation = "";
		String archiveLogslocation = "";
		String primaryFilerName = "";
		String primarySnapshots = "";
		String primarySnapShotsAndMountPoints = "";
		String mountPoint = "";
		Set<String> mountPoints = new HashSet<String>();
		String fullSnapName = "";
		Set<String> fullSnapShotName = new HashSet<String>();
		// Stays null until the first snapshot is seen; a null value is written out as an empty
		// SM_PRIMARY_VOLUME_FULL_PATH.
		StringBuffer primaryVolumeFullPath = null;
	
		List<EnvironmentVariable> pluginEnv = new ArrayList<EnvironmentVariable>();
		Set<String> archiveLogsSet = new HashSet<String>();
		Set<String> controlFilesSet = new HashSet<String>();
		Set<String> onLineRedoLogsSet = new HashSet<String>();
		Set<String> dataFileLocationSet = new HashSet<String>();
		Set<String> primarySnapshotNames = new HashSet<String>();

		String snapdriveHome = BrandManager.getInstance().getSnapDriveDirectory().getAbsolutePath();

		/* First the environment variables needed by the plug-in for the operation. */
		OracleEnvironment oracleEnv = backupOperation.getProfile().
										lookupTargetDbOracleEnvironment(backupOperation.getOraclePlatform());

		// These entries match getEnvironment, except that the retention class is read from the
		// field rather than through the getter.
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OPERATION_ID,
    									  backupOperation.getOperationId().toString()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_PROFILE_NAME,backupOperation.getProfileName()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_SID,
    									  backupOperation.getProfile().lookupTargetDatabaseCredential().getSid()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_HOST,backupOperation.getBackupOpCycle().getHostRunUpon()));
		if (backupOperation.getProfile().lookupOracleHostCredential() != null) {
			pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OS_USER,
    									  backupOperation.getProfile().lookupOracleHostCredential().getUsername()==null ?
    		"":backupOperation.getProfile().lookupOracleHostCredential().getUsername()));
			pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_OS_GROUP,
										  backupOperation.getProfile().lookupOracleHostCredential().getGroupname()==null ?
		"":backupOperation.getProfile().lookupOracleHostCredential().getGroupname()));
		}
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_TYPE,
										  backupOperation.getBackupMode().toString()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_LABEL,backupOperation.getLabel()));
		if(!GlobalContext.getOperatingSystem().isWindows())
		{	
			// Only non-Windows hosts get SNAPSHOT_LABEL, taken from the operation's snap vault
			// label.
			pluginEnv.add(new EnvironmentVariable("SNAPSHOT_LABEL",backupOperation.getSnapVaultLabel()));
		}
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_ID,
										  backupOperation.getBackupOpCycle().getId()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_RETENTION,
										  backupOperation.retentionClass.toLocalizedString()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_PROFILE,
				 							  backupOperation.getProfileName()));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_ALLOW_DATABASE_SHUTDOWN,
				 							  Boolean.toString(backupOperation.isForced())));
		pluginEnv.add(new EnvironmentVariable(PluginInterface.SM_BACKUP_SCOPE,
				 							  backupOperation.getBackupScope().toString()));

		/* Oracle home, SID, SnapDrive home, PATH and library path for the plugin environment. */
		logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
					 new Object[]{"ORACLE_HOME",oracleEnv.getOracleHome().getAbsolutePath()});
		pluginEnv.add(new EnvironmentVariable("ORACLE_HOME",
										  oracleEnv.getOracleHome().getAbsolutePath()));
		logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"ORACLE_SID",oracleEnv.getSID()});
		pluginEnv.add(new EnvironmentVariable("ORACLE_SID",
										  oracleEnv.getSID()));
		pluginEnv.add(new EnvironmentVariable("SM_SNAPDRIVE_HOME",
				  								  snapdriveHome));
		String oracleBin = oracleEnv.getOracleHome().getAbsolutePath() + File.separator + "bin";
		String path = System.getenv("PATH") + File.pathSeparator + oracleBin;
		logger.internal("setting environment [PATH]: " + path);
		pluginEnv.add(new EnvironmentVariable("PATH",path));

		String oracleLib = oracleEnv.getOracleHome().getAbsolutePath() + File.separator + "lib";
		String libraryPathName = operatingSystem.getLibraryEnvironmentName();
	    String libraryPath = System.getenv(libraryPathName) + File.pathSeparator + oracleLib;
	    logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,new Object[]{libraryPathName,libraryPath});
	    pluginEnv.add(new EnvironmentVariable(libraryPathName,libraryPath));
	    DatabaseInfo databaseInfo;
        /* Now for Post Plugins related variables */
		/* first get the DataProtection policy for data Files */
		String dataProtectionPolicy = "";
		// Without a dataset on the input profile version, the policy stays empty and cannot match
		// the configured vault policy name unless that name is also empty.
		if(backupOperation.getBackupOpCycle().getInputProfileVersion().getDataset() != null)
		{	
			/* Profile resource is of type Dataset*/
			dataProtectionPolicy = backupOperation.getBackupOpCycle().getInputProfileVersion().getDataset().getProtectionPolicyName();
		}
		SnapPointGroupInfo snapPointGroupInfo = backupOperation.getSnapFileArtifactInspector()
            .inspectSnapPointGroup(backupOperation.getBackupOpCycle().getSnapPointGroup().getTypedArtifact());

        if (snapPointGroupInfo != null && snapPointGroupInfo.getSnapPointInfos() != null) {
            Map<SnapshotInfo, List<StorageComponentInfo>> snapshotToFilesMap = ResourcesRenderer.groupFilesBySnapshot(snapPointGroupInfo);
            // Reversing the snapshot-to-files map groups snapshots that cover the same file list,
            // so mount points are computed once per file list instead of once per snapshot.
            Map<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsMap = CollectionUtils.reverse(snapshotToFilesMap);
            
            for (Map.Entry<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsEntry : filesToSnapshotsMap.entrySet()) {
              	
            	for (SnapshotInfo snapshot : filesToSnapshotsEntry.getValue()) {
                   
            		/*
                 * Split the absolute identifier String into array to get
                 * the individual volume name
                 */
                String[] snapshotInfo = snapshot.getVolume().getAbsoluteIdentifier().split(COLON);
                if(!GlobalContext.getOperatingSystem().isWindows())
                {

                	// On non-Windows hosts this starts a shell command for each snapshot, and a
                	// second one when the name is not listed, each limited by shellTimeout.
                	primaryFilerName = filerNameCheck(snapshotInfo[0]);

                }
                else
                {
                	primaryFilerName = snapshotInfo[0];
                }
                // Appends one filer:volume pair per snapshot without removing repeats, so two
                // snapshots on the same volume add that pair twice.
                primaryVolumeFullPath = getFullVolumePath(primaryFilerName,primaryVolumeFullPath,snapshotInfo);
                
                logger.internal("Primary full volume path"+primaryVolumeFullPath);
                
                mountPoint = getMountPoints(filesToSnapshotsEntry.getKey());
                
                // getMountPoints ends with " , "; trimming leaves a trailing comma, which
                // removeTrailingComma drops. For example "/mnt/a , /mnt/b , " becomes "/mnt/a ,
                // /mnt/b ".
                mountPoint = removeTrailingComma(mountPoint.trim());
                
                primarySnapshotNames.add(snapshot.getName());
                
                // The filer name here is the resolved one on non-Windows hosts, while the log line
                // below prints the raw first part of the identifier.
                fullSnapName = primaryFilerName + COLON + snapshotInfo[1] + COLON + snapshot.getName(); 
                
                logger.internal("Full SnapName " +fullSnapName);
                
                // Each pass prepends, so the most recently processed snapshot comes first and the
                // string always ends with a space: "s1:/mnt/a " and then "s2:/mnt/b s1:/mnt/a ".
                primarySnapShotsAndMountPoints = snapshot.getName()+COLON+mountPoint+" "+primarySnapShotsAndMountPoints;
                
                logger.internal("primarySnapShotsAndMountPoints "+ primarySnapShotsAndMountPoints + "Primaryfiler :"+snapshotInfo[0] + "VolumeName: " + snapshotInfo[1]);
                
                mountPoints.add(mountPoint);
    
                if(!GlobalContext.getOperatingSystem().isWindows())
                {	
                	// On non-Windows hosts a snapshot is recorded for tagging only when the
                	// dataset's protection policy matches the configured vault policy name,
                	// ignoring case; on Windows every snapshot is recorded.
                	if(dataProtectionPolicy.equalsIgnoreCase(ConfigManager.getConfigManager().
           				 getConfigAsString(ConfigManager.ConfigEnum.CDOT_VAULT)))
                	{
                		fullSnapShotName.add(fullSnapName);
                	}
                }
                else
                {	
                	fullSnapShotName.add(fullSnapName);
                }
            }
		}
	}
            	/* get the DataProtection policy for Archivelog Files */
    				
    		ArchivelogBackupOperationCycle seperatedArchiveLogBackup = backupOperation.getArchivelogBackupOpCycle();
    		// A separate archive log cycle is read the same way as the data cycle, using its own
    		// archive log dataset policy. It writes into the same sets and strings, so the
    		// variables describe both backups together.
    		if (seperatedArchiveLogBackup != null) { // separated
    			String archiveProtectionPolicy = "";
    			if (seperatedArchiveLogBackup.
    					getInputProfileVersion().getArchivelogDataset() != null) {
    				/* Get the data protection policy name */
    				archiveProtectionPolicy = seperatedArchiveLogBackup.
    						getInputProfileVersion().
    						getArchivelogDataset().getProtectionPolicyName();
    			}
    			logger.internal("Archive Log Seperated so querying that snappoing group artifact\n");
    			// This reuses snapPointGroupInfo, replacing the data group already processed
    			// above.
    			snapPointGroupInfo = backupOperation.getSnapFileArtifactInspector().
        			inspectSnapPointGroup(backupOperation.getArchivelogBackupOpCycle().
        									getSnapPointGroup().getTypedArtifact());
    			if (snapPointGroupInfo != null && snapPointGroupInfo.getSnapPointInfos() != null) {
    				Map<SnapshotInfo, List<StorageComponentInfo>> snapshotToFilesMap = ResourcesRenderer.groupFilesBySnapshot(snapPointGroupInfo);
    				Map<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsMap = CollectionUtils.reverse(snapshotToFilesMap);

    				for (Map.Entry<List<StorageComponentInfo>, Set<SnapshotInfo>> filesToSnapshotsEntry : filesToSnapshotsMap.entrySet()) {
    					for (SnapshotInfo snapshot : filesToSnapshotsEntry.getValue()) {
    						/*
    						 * Split the absolute identifier String into array to get
    						 * the individual volume name
    						 */
    						String[] snapshotInfo = snapshot.getVolume().getAbsoluteIdentifier().split(COLON);
    						if(!GlobalContext.getOperatingSystem().isWindows())
    						{

    							primaryFilerName = filerNameCheck(snapshotInfo[0]);

    						}
    						else
    						{
    							primaryFilerName = snapshotInfo[0];
    						}
    						primaryVolumeFullPath = getFullVolumePath(primaryFilerName,primaryVolumeFullPath,snapshotInfo);
    				                  
    						mountPoint = getMountPoints(filesToSnapshotsEntry.getKey());
    				                
    						mountPoint = removeTrailingComma(mountPoint.trim());
    				                
    						primarySnapshotNames.add(snapshot.getName());
    				                
    						fullSnapName = primaryFilerName + COLON + snapshotInfo[1] + COLON + snapshot.getName(); 
    				                
    						logger.internal("Full SnapName " +fullSnapName);
    				                
    						primarySnapShotsAndMountPoints = snapshot.getName()+COLON+mountPoint+" "+primarySnapShotsAndMountPoints;
    				                
    						logger.internal("primarySnapShotsAndMountPoints For Archivelog "+ primarySnapShotsAndMountPoints + "Primaryfiler :"+snapshotInfo[0] + "VolumeName: " + snapshotInfo[1]);
    						mountPoints.add(mountPoint);
    				
    						if(!GlobalContext.getOperatingSystem().isWindows()) {
    							// The archive log dataset's policy decides tagging here, not the
    							// data file policy used in the first loop.
    							if(archiveProtectionPolicy.equalsIgnoreCase(ConfigManager.getConfigManager().
    		           				 getConfigAsString(ConfigManager.ConfigEnum.CDOT_VAULT))) {
    								fullSnapShotName.add(fullSnapName);
    							}
    						} else	{	
    							fullSnapShotName.add(fullSnapName);
    						}
    					} //for (SnapshotInfo snapshot : filesToSnapshotsEntry
    				} // for (Map.Entry<List<StorageComponentInfo>
    			} //if (snapPointGroupInfo
    		} else {
    			logger.internal("No Seperate ArchiveLog backup\n");
    		}  
    		
            if(primarySnapShotsAndMountPoints.length() > 0)
            {   
     	   		// Drops the single trailing space left by the prepending above, so "s2:/mnt/b
     	   		// s1:/mnt/a " becomes "s2:/mnt/b s1:/mnt/a".
     	   		primarySnapShotsAndMountPoints = primarySnapShotsAndMountPoints.substring(0,primarySnapShotsAndMountPoints.length()-1);
        	   	logger.debug(MsgKey.API_SOAP_BEGIN_METHOD, 
           		new Object[] {"SM_PRIMARY_SNAPSHOTS_AND_MOUNT_POINTS",primarySnapShotsAndMountPoints});
           		pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_SNAPSHOTS_AND_MOUNT_POINTS",primarySnapShotsAndMountPoints));
           		logger.debug(MsgKey.API_SOAP_BEGIN_METHOD, 
      	   		new Object[] {"SM_PRIMARY_SNAPSHOTS_AND_MOUNT_POINTS",primarySnapShotsAndMountPoints});
           	pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_SNAPSHOTS_AND_MOUNT_POINTS",primarySnapShotsAndMountPoints));
           }
           logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_PRIMARY_MOUNT_POINTS",CollectionUtils.collectionToString(mountPoints, ",")});
           // Mount points come from a HashSet, so each appears once but their order in the
           // comma-joined value is not defined.
           pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_MOUNT_POINTS",CollectionUtils.collectionToString(mountPoints, ",")));
           logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_PRIMARY_FULL_SNAPSHOT_NAME_FOR_TAG",CollectionUtils.collectionToString(fullSnapShotName, " ")});
           // Full snapshot names are joined with spaces, not commas, for example "f1:v1:s1
           // f1:v2:s2".
           pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_FULL_SNAPSHOT_NAME_FOR_TAG",CollectionUtils.collectionToString(fullSnapShotName, " ")));
           logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_PRIMARY_VOLUME_FULL_PATH",primaryVolumeFullPath == null ? "" : primaryVolumeFullPath.toString()});
           pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_VOLUME_FULL_PATH",primaryVolumeFullPath == null ? "" : primaryVolumeFullPath.toString()));

           Iterator primarySnapshotNamesIterator = primarySnapshotNames.iterator();
           
           while(primarySnapshotNamesIterator.hasNext())
           { 
                // Each name is followed by a comma that removeTrailingComma strips later.
                // {"snapA","snapB"} gives "snapA,snapB," and then "snapA,snapB"; an empty set
                // gives "".
                primarySnapshots = primarySnapshots + primarySnapshotNamesIterator.next() + ",";
           }
		    
	      logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
					 new Object[]{"SM_PRIMARY_SNAPSHOTS_NAME",removeTrailingComma(primarySnapshots)});
	      pluginEnv.add(new EnvironmentVariable("SM_PRIMARY_SNAPSHOTS_NAME",removeTrailingComma(primarySnapshots)));
     	
          /* Next, fill in the list of archive log file locations. */
    	  databaseInfo = ProfileMapper.createDatabaseInfo(null, backupOperation.getDatabaseSession());
    	  
    	  if(databaseInfo != null)
    	  {
	          for (int archiveLogsIndex = 0; archiveLogsIndex < databaseInfo.getArchiveLogs().size();archiveLogsIndex++) {
		           // Only the parent directory of each archive log is kept, and the set removes
		           // repeats, so many logs in one directory give one entry.
		           File archiveLogsdirectory = new File(databaseInfo.getArchiveLogs().get(archiveLogsIndex).
		        		   								getName());
		           archiveLogsSet.add(archiveLogsdirectory.getParent());
	         }
	        
	         Iterator archiveLogIterator = archiveLogsSet.iterator();
	         while(archiveLogIterator.hasNext())
	         {
                // Joined in HashSet order with a trailing comma, which removeTrailingComma removes
                // before the value is logged and stored.
                archiveLogslocation = archiveLogslocation + archiveLogIterator.next() + ",";
             }
	         
	    	 logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
			 new Object[]{"SM_ARCHIVE_LOGS_LOCATIONS",removeTrailingComma(archiveLogslocation)});
	    	 pluginEnv.add(new EnvironmentVariable("SM_ARCHIVE_LOGS_LOCATIONS",removeTrailingComma(archiveLogslocation)));
	    	 logger.internal("Archivelog destination : " + removeTrailingComma(archiveLogslocation));
	    	 
	    	 /* Now fill in the list of control file locations. */
	    	 for (int controlFilesIndex = 0; controlFilesIndex < databaseInfo.getControlFiles().size();controlFilesIndex++) {
	           // Control files are reduced to their distinct parent directories, the same way as
	           // archive logs.
	           File controlFilesDirectory = new File(databaseInfo.getControlFiles().get(controlFilesIndex).getName());
	           controlFilesSet.add(controlFilesDirectory.getParent());
	    	 }

             Iterator controlFilesIterator = controlFilesSet.iterator();
             while(controlFilesIterator.hasNext())
             {
                controlFilesLocation = controlFilesLocation + controlFilesIterator.next() + ",";
             }
	    	 
	    	 logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_CONTROL_FILES_LOCATIONS",removeTrailingComma(controlFilesLocation)});
	    	 pluginEnv.add(new EnvironmentVariable("SM_CONTROL_FILES_LOCATIONS",removeTrailingComma(controlFilesLocation)));
	    	 logger.internal("Control destination : " + removeTrailingComma(controlFilesLocation));
	    	 
	        /* Next fill in the list of online redo log file locations. */
	    	 for (int redoLogsIndex = 0; redoLogsIndex <  databaseInfo.getOnlineRedoLogs().size();redoLogsIndex++) {
	             // Online redo log members are reduced to their distinct parent directories.
	             File onLineRedoLogsDirectory = new File(databaseInfo.getOnlineRedoLogs().get(redoLogsIndex).getName());
	             onLineRedoLogsSet.add(onLineRedoLogsDirectory.getParent());
	    	 }
	    	 
	    	 Iterator onLineRedoLogsIterator = onLineRedoLogsSet.iterator();
	    	 
	    	 while(onLineRedoLogsIterator.hasNext())
             {
                onLineRedoLogsLocation = onLineRedoLogsLocation + onLineRedoLogsIterator.next() + ",";
             }
	    	 
	    	 logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_ONLINE_REDO_LOGS_LOCATIONS",removeTrailingComma(onLineRedoLogsLocation)});
	    	 pluginEnv.add(new EnvironmentVariable("SM_ONLINE_REDO_LOGS_LOCATIONS",removeTrailingComma(onLineRedoLogsLocation)));
	    	 logger.internal("online redologs destination : " + removeTrailingComma(onLineRedoLogsLocation));
	    	 
	    	 /* Now fill in the list of data file file locations. */
	    	 
	    	 for (int tableSpacesIndex = 0; tableSpacesIndex < databaseInfo.getTablespaces().size();tableSpacesIndex++) {
		           // Walks the data files of every tablespace, so the result is the set of
		           // directories holding any data file.
		           for(DatafileInfo dataFileInfo : databaseInfo.getTablespaces().get(tableSpacesIndex).getDatafiles())
		           {
		        	  File dataFileDirectory = new File(dataFileInfo.getName());
			          dataFileLocationSet.add(dataFileDirectory.getParent());
		           }
	         }
	    	 Iterator dataFileLocationIterator = dataFileLocationSet.iterator();
	    	 
	    	 while(dataFileLocationIterator.hasNext())
             {
                dataFileLocation = dataFileLocation + dataFileLocationIterator.next() + ",";
             }
	    	 
	    	 logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
				 new Object[]{"SM_DATA_FILES_LOCATIONS",removeTrailingComma(dataFileLocation)});
	    	 pluginEnv.add(new EnvironmentVariable("SM_DATA_FILES_LOCATIONS",removeTrailingComma(dataFileLocation)));
	    	 logger.internal("Datafile destination : " + removeTrailingComma(dataFileLocation));
	    	 logger.debug(MsgKey.PROCESS_OPERATION_BACKUP_ENVIRONMENT_SETTING,
					 new Object[]{"SM_SNAPDRIVE_HOME",snapdriveHome});
	    	 // SM_SNAPDRIVE_HOME was already added near the start, so when databaseInfo is present
	    	 // the list holds this variable twice with the same value.
	    	 pluginEnv.add(new EnvironmentVariable("SM_SNAPDRIVE_HOME",snapdriveHome));
    	  }
	      return pluginEnv;     
     }
     /**
      * This method is used to get volume full path in the form of <primaryFilerName>:<VolumeName>::<primaryFilerName>:<VolumeName>
      * @param primaryFilerName
      * @param filerVolumeCombo
      * @param snapshotInfo
      * @return filerVolumeCombo
      */
     private StringBuffer getFullVolumePath(String primaryFilerName,StringBuffer filerVolumeCombo,String[] snapshotInfo)
     {
    	 // The first call starts the buffer; later calls append to and return the same buffer, so
    	 // the caller's variable keeps growing across both snapshot loops.
    	 if(filerVolumeCombo == null) {
    		 // For filer "f1" and identifier parts ["f1","v1"] this gives "f1:v1", and a later
    		 // call with "f2","v2" gives "f1:v1::f2:v2".
    		 filerVolumeCombo = new StringBuffer(primaryFilerName.concat(COLON).concat(snapshotInfo[1]));
    	 }
    	 else {
    		 filerVolumeCombo = filerVolumeCombo.append(DELIMETER).
					append(primaryFilerName).
					append(COLON).
					append(snapshotInfo[1]);
    	 }
    	 return filerVolumeCombo;
     }
     /**
      * Removes the last character, and a carriage return before it if the
      * last character is a newline. Strings shorter than two characters become empty.
      * 
      * @param str
      * @return
      */
     public static String removeTrailingComma(String str) {
		char newLine = '\n';
		char characterReturn = '\r';
		// Null passes through unchanged, while strings shorter than two characters become empty,
		// so "," becomes "" and "a," becomes "a".
		if (str == null) {
			return null;
		}
		int strLen = str.length();
		if (strLen < 2) {
			return "";
		}
		int lastIdx = strLen - 1;
		String withoutLast = str.substring(0, lastIdx);
		char last = str.charAt(lastIdx);
		// When the removed character is a newline and a carriage return comes before it, both are
		// dropped: "abc\r\n" becomes "abc", while "abc\n" becomes "abc\n" minus one character,
		// which is "abc".
		if (last == newLine) {
			if (withoutLast.charAt(lastIdx - 1) == characterReturn) {
				return withoutLast.substring(0, lastIdx - 1);
			}
		}
		return withoutLast;

	}
	/**
	 * Checks the storage name against the snapdrive configuration list.
	 * If it is not listed, the name is resolved to an IP address and the
	 * filer name is looked up among the management paths.
	 * @param storage
	 * @return result
	 */
	public String filerNameCheck(String storage) {
		ShellExecutor shellExecutor = ShellExecutorFactory.createShellExecutor();
		
		// The timeout is held in milliseconds and logged in seconds, so a configured value of 60
		// is kept as 60000 and logged as 60.
		logger.internal("Snapdrive command timeout %d seconds", new Object[]{shellTimeout / 1000});
		
		String result=shellExecutor.execute(getConfigList(storage),shellTimeout).toString();
		String inetAdress="";
		// Empty output means the snapdrive configuration listing has no whole-word match for the
		// storage name; any output means the name is listed and is returned unchanged.
		if(result.isEmpty())
		{	
			try { 
				// Resolves the storage name to an address so it can be matched against the
				// management path listing; if resolution throws, the address stays empty and the
				// lookup below still runs.
				InetAddress adress = InetAddress.getByName(storage);
				logger.internal("** filerNameCheck " +adress.getHostAddress());
				inetAdress=adress.getHostAddress().toString();
			}
			catch(Exception e)
			{
				// To suppress the exception and to execute next statement 
			}
			// The command output is returned as the filer name, as produced by the ShellExecutor,
			// without trimming.
			String filer=shellExecutor.execute(getConfigListMgmtPath(inetAdress),shellTimeout).toString();
			return filer;
		}
		else
		{
			return storage;
		}
     }
	protected ShellCommand getConfigList(String storage){
		// The argument array includes pipe tokens and a whole-word grep on the storage name;
		// filerNameCheck only tests whether its output is empty.
		return new ShellCommand(new String[] {"/usr/sbin/snapdrive", "config", "list", "|", "grep", "-w", storage});
	}
	protected ShellCommand getConfigListMgmtPath(String adress){
		// Filters the management path listing by the resolved address and keeps the first column,
		// which filerNameCheck returns as the filer name.
		return new ShellCommand(new String[] {"/usr/sbin/snapdrive", "config", "list","-mgmtpath", "|", "grep", "-w", adress,"|", "awk" , "'{print $1}'"});
	}
	 /**
     * Get mount points by looping the storage components
     * @param sourceStorageComponents
     * @return mountPoints
     */        
    private String getMountPoints(Collection<StorageComponentInfo> sourceStorageComponents){
    	
    	String mountPoint ="";
    	
    	/* Group the storage components by their common diskward components. */
        Collection<Collection<StorageComponentInfo>> storageComponentsGroupedByCommonDiskwardComponents =
            ResourcesRenderer.groupStorageComponentsByCommonDiskwardComponents(sourceStorageComponents);
        // Each group shares the same diskward components, so reading them from one member of the
        // group is enough.
        for (Collection<StorageComponentInfo> storageComponentsWithCommonDiskwardComponents :
                    storageComponentsGroupedByCommonDiskwardComponents) {
        Collection<StorageComponentInfo> diskwardComponents = null;
        /* Find any one of the Storage Components to locate the mount points. */
        for (StorageComponentInfo sourceStorageComponent : storageComponentsWithCommonDiskwardComponents) {
            // The loop overwrites on every pass, so the last member's diskward components are the
            // ones used; an empty group leaves the value null.
            diskwardComponents = sourceStorageComponent.getDiskwardComponents();
        }
        /* Skip groups where no mount points were found. */
        if (diskwardComponents != null) {
        	/* Now check each of the mount points for this set of storage components. */
        	Iterator<StorageComponentInfo> diskwardComponentsIterator = diskwardComponents.iterator();
        	while (diskwardComponentsIterator.hasNext()) {
        		/* Get the absolute identifier of the storage component. */
        		mountPoint = mountPoint + diskwardComponentsIterator.next().getAbsoluteIdentifier();
        		// Each pass appends, so the result lists the diskward identifiers of all groups,
        		// each followed by " , ". An empty collection, or groups without diskward
        		// components, return "".
        		mountPoint = mountPoint + " , ";
            }
        }
       }
    // For two groups with mount points /mnt/a and /mnt/b, this returns "/mnt/a , /mnt/b , ".
    return mountPoint;
  }
}
