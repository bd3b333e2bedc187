/*
 * Mounts the files of a recorded backup on a host, either from primary storage or from a secondary
 * copy. validate normalizes the target host and copy id, and assertRunnableOnLocalhost checks that
 * the host and its operating system match what the backup recorded. doExecute then runs the mount
 * and returns a success result. The mount checks the backup's state, picks the data files to
 * connect, asks the host session to connect them, and records the backup, the connection and the
 * active-mount flag on this operation's manage cycle. Connect mappings saved with the backup are
 * reused, and the first mount saves the mappings it produced.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.services.dataset.BackupDatasetUtils;
import com.soltevo.dlm.services.vhi.HostSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

 public class ManageMountOperation extends ManageOperation<SnapManagerResult> {

	    private static final NALogger logger = NALogger.getLogger(ManageMountOperation.class);

	    
	    public ManageMountOperation(SnapManagerSession snapManagerSession, String profileName, String targetOperationLabel, OperationId targetOperationId, String hostname, boolean isFromSecondary, String copyID) {
	        super(snapManagerSession, profileName, targetOperationLabel, targetOperationId, false);
	        this.targetHostName = hostname;
	        this.isFromSecondary = isFromSecondary;
	        copyIdString = copyID;
	    }
	    
	    /**
	     * Host named by the caller; it is null when none was given or, after validate, when it was
	     * empty, and a null host makes assertRunnableOnLocalhost check the target database
	     * instead.
	     */
	    private String  targetHostName;
	    /**
	     * validate sets this to true whenever a copy id is given, even if the caller passed false.
	     */
	    private boolean isFromSecondary; 
	    private String  copyIdString;
	    /**
	     * Parsed from copyIdString in validate; it is null unless the mount is from secondary.
	     */
	    private Integer copyId;

		@Autowired
		@Qualifier("applicationConfigBundle")
		private ConfigBundle configBundle;

		@Autowired
		private OperatingSystem operatingSystem;
		
		@Autowired
		private ConnectMappingsSerializer connectMappingsSerializer;
		
		@Autowired
		private BackupDatasetUtils backupDatasetUtils;
	    
	    /**
	     * A non-numeric copy id makes new Integer throw NumberFormatException. For example, copy
	     * id "2" gives copyId 2 and forces a secondary mount, while an empty copy id with
	     * isFromSecondary true leaves copyId null.
	     */
	    @Override
	    @SuppressWarnings("SWC")
		public void validate() {
	        super.validate();
	        
	        validateLabelOrId();
	        
	        if (StringUtils.isEmpty(targetHostName)) {
	        	targetHostName = null;
	        }

	        if (StringUtils.isEmpty(copyIdString)){
	        	copyId = null;
	        }else{
	        	copyId = new Integer(copyIdString);
	        	isFromSecondary=true;
	        }
	        
	        if (! this.isFromSecondary){
	        	copyId = null;
	        }
	    }

	    @Override
	    protected SnapManagerResult doExecute() {
	        doMount();
	        return constructGoodResult();
	    }

	    @SuppressWarnings("SWC")
	    private void doMount() {
			BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
			validateRequiredOperationCycle(backupOperationCycle);

			
			// A backup that already has an active mount is refused; the force flag is not
			// consulted here.
			ManageOperationCycle mountedBy = backupOperationCycle.getActiveMountedBy();
		    if (mountedBy != null) {
		        String error = logger.error(MsgKey.PROCESS_OPERATION_MANAGE_BACKUP_ALREADY_MOUNTED, backupOperationCycle.getId());
		        throw new OperationException(error);
		    }

		    // A freed backup can still be mounted from a secondary copy, but not from primary.
		    if (backupOperationCycle.getIsFree() && (!this.isFromSecondary) ){
		    	String error = logger.error(MsgKey.PROCESS_COMMON_BACKUP_FREED,
		    			                    getName(),
		                                    backupOperationCycle.getId());
		    	throw new OperationException(error);
		    }
					
		    // A secondary mount also needs protection to have been requested and must pass
		    // backupDatasetUtils.assertBackupIsOnSecondary for copyId.
		    if (this.isFromSecondary){
		    	if(backupOperationCycle.getProtectionState().isNotRequested()){
		  			throw new OperationException(logger.error(MsgKey.PROCESS_COMMON_BACKUP_NOT_PROTECTED));
		 		}
		    	backupDatasetUtils.assertBackupIsOnSecondary(backupOperationCycle, copyId);
		    }


		    HostSession hostSession = getSessionManager().openHostSession(getProfile());

		    // The remaining data files are collected in a HashSet, one entry per container.
		    Set<FileContainer> filesToMount = new HashSet<FileContainer>();
		    DatabaseInstanceContainer database = backupOperationCycle.getDatabaseInstanceContainer();
		    for (FileContainer fileContainer : database.filesSet()) {
		        // Parameter, redo log, control and temporary files are not mounted
		        if (!(fileContainer.getType().isParameter()||fileContainer.getType().isRedoLog()||fileContainer.getType().isControl()||fileContainer.getType().isTemporary())){
		            filesToMount.add(fileContainer);
		        }
		    }
            
		    // The backup is linked to the manage cycle before the connect is attempted.
		    getManageOpCycle().setBackupMounted(backupOperationCycle);
		    
		    // Mappings saved with the backup are deserialized and passed in; the value is null
		    // when none were saved.
		    ConnectMappings connectMappingsUsed = 
				  backupOperationCycle.getConnectMappingsUsed() != null ? 
					(ConnectMappings)this.connectMappingsSerializer.read(backupOperationCycle.getConnectMappingsUsed().getConnectMappingsXml()) : null;
			
		    // Connects without space reservation; isFromSecondary and copyId are passed along to
		    // select the source.
		    ConnectResult connectResult = hostSession.performConnect(backupOperationCycle.getSnapPointGroup().getTypedArtifact(), 
		                                                             filesToMount,
		                                                             connectMappingsUsed,
		                                                             SpaceReservation.NO, 
		                                                             isFromSecondary,
		                                                             this.copyId,true);
		    // Only the first mount of a backup stores the mappings it used, so later mounts pass
		    // them back in.
		    if (backupOperationCycle.getConnectMappingsUsed() == null) {
		        String connectMappingsXMLString = this.connectMappingsSerializer.write(connectResult.getConnectMappings());
		        getRepositoryFactory().hostFactory.newConnectMappingsContainerInstance(backupOperationCycle, connectMappingsXMLString);
		    }

		    // The connection's opaque artifact is stored against the manage cycle, and only after
		    // that is the mount marked active.
		    getRepositoryFactory().hostFactory.newConnectionInstance(getManageOpCycle(),connectResult.getConnectionArtifact().getOpaque());            

		    getManageOpCycle().setIsMountActive(true);
		}
	    
	    /**
	     * Defaults to false, so an OS mismatch stops the mount unless this setting is enabled.
	     */
	    private static final ConfigProperty<Boolean> ALLOW_OS_MISMATCH = ConfigProperty.booleanProperty(
				("process.operation.mount.allowOsMismatch"),
				false);

	    
	    /**
	     * With a host given, that host must be local, and the local platform, version and
	     * architecture must equal those stored for the backup's database; with no host, the target
	     * database must be local.
	     */
	    @SuppressWarnings("SWC")
	    @Override
	    public void assertRunnableOnLocalhost() throws RemoteException {
	    	if (this.targetHostName != null){
	    		if (! Utils.isLocalhost(this.targetHostName)){
	    			throw new OperationException(MessageBundle.localizeMessage(
	    					                     MsgKey.PROCESS_COMMON_OPERATION_NOT_RUNNABLE_ON_HOST_EXPECTED_HOST, 
	    					                     new Object[] {Utils.getLocalHostName(),
                                                               targetHostName}));
	    		}
	    		@SuppressWarnings("DLS")
				BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
				DatabaseInstanceContainer databaseInstanceContainer = backupOperationCycle.getDatabaseInstanceContainer();
	    		
	    		MsgKey mismatchErrorKey = MsgKey.PROCESS_OPERATION_MOUNT_OS_MISMATCH;
	    		// Only the message key changes for backups whose cycle version compares below
	    		// V2_1; the comparison that follows is the same.
	    		if (databaseInstanceContainer.getForCycle().getSmoVersionObject().compareTo(SmoVersion.V2_1, 3) < 0) {
	    			mismatchErrorKey = MsgKey.PROCESS_OPERATION_MOUNT_OS_NOT_RECORDED;
	    		}
	    		
				// A difference in any one of platform, version or architecture counts as a
				// mismatch.
				if (! operatingSystem.getPlatform().equals(databaseInstanceContainer.getPlatform()) ||
					! operatingSystem.getVersion().equals(databaseInstanceContainer.getPlatformVersion()) ||
					! operatingSystem.getArch().equals(databaseInstanceContainer.getPlatformArch())) {
					
					if (!ALLOW_OS_MISMATCH.lookup(configBundle)) {
						throw new OperationException(MessageBundle.localizeMessage(mismatchErrorKey, 
								                     new Object[] {
									                   databaseInstanceContainer.getPlatform(),
									                   databaseInstanceContainer.getPlatformVersion(),
									                   databaseInstanceContainer.getPlatformArch(),
									                   operatingSystem.getPlatform(),
									                   operatingSystem.getVersion(),
									                   operatingSystem.getArch()}));
						
					} else {
						// When mismatches are allowed, the same six values are logged as a warning
						// and the check passes.
						logger.warn(mismatchErrorKey, 
                                new Object[] {
					                   databaseInstanceContainer.getPlatform(),
					                   databaseInstanceContainer.getPlatformVersion(),
					                   databaseInstanceContainer.getPlatformArch(),
					                   operatingSystem.getPlatform(),
					                   operatingSystem.getVersion(),
					                   operatingSystem.getArch()});
	   				}
				}
	    	} else {
	    		assertTargetDbIsOnLocalhost();
	    	}
	    }

	    public ManageOperationType getManageOperationType() {
	        return ManageOperationType.MOUNT;
	    }

	    @Override
	    public String getName() {
	        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_MANAGE_MOUNT_OPERATION_NAME);
	    }
	}
