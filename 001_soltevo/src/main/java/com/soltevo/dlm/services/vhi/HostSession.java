/*
 * Runs host-side work for one profile: it copies database files between host paths or between ASM
 * files, takes snapshots, and uses SnapFile to restore, connect, disconnect, discover storage and
 * drive clone splits. Most operations build a new work unit, call begin() and then end() on it,
 * and read its result. The profile stored by processOpen is used when naming and deleting
 * snapshots, so those calls need an opened session. Snapshot artifacts are kept per operation
 * cycle id taken from GlobalContext. performSnapshot adds to that set, generateSnapName numbers
 * the next snapshot from its size, and groupSnapshotArtifacts groups the set under the cycle
 * label.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.process.operation.SnapshotName;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.Session;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.ASMCluster;
import com.soltevo.oracle.asm.ASMFileCopyRequest;
import com.soltevo.oracle.asm.ASMFileSystemState;
import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.snapfile.api.ConnectResult;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.result.CloneSplitEstimateResult;
import com.soltevo.snapfile.result.CloneSplitFinalResult;
import com.soltevo.snapfile.result.CloneSplitStartResult;
import com.soltevo.snapfile.result.CloneSplitStatusResult;
import com.soltevo.snapfile.result.CloneSplitStopResult;
import com.soltevo.snapfile.result.CloneTypeResult;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

/**HostSession for managing tasks given to the Host VirtualHost Interface.
 * Class is responsible for all operational tasks, like copying files and
 * performing snapshots.  Class is also responsible for bookkeeping items,
 * like keeping track of the snapshots accomplished during an Operation Cycle
 * and keeping a "registry" of HostSessionWorkUnits.
 *
 */
public class HostSession extends Session {
	
	private static final NALogger logger = NALogger.getLogger(HostSession.class);

	/**
	 * Work units keyed by the id passed to registerWorkUnit. Registering an id again replaces the
	 * earlier unit, and nothing in this class removes entries.
	 */
	protected Map<String, HostSessionWorkUnit> workUnitMap = new HashMap<String, HostSessionWorkUnit>();

	/**
	 * Set only by processOpen. generateSnapName and deleteSnapshots dereference it, so they fail
	 * with a NullPointerException if called before the session is opened.
	 */
	protected Profile profile;
	// Snapshot artifacts per operation cycle id.
	protected Map<String, Set<SnapPointArtifact>> snapshotArtifacts = new HashMap<String,Set<SnapPointArtifact>>();
	
	
	
	// Queried lazily on first use in getASMFileSystemState().
	private ASMFileSystemState asmFileSystemState;
	
	@LazilyAutowired
	private ASMCluster asmCluster;
	
	@Autowired
	private OperatingSystem operatingSystem;
	
	@LazilyAutowired
	private SnapFile snapFile;
	
	@LazilyAutowired
	private SnapFileArtifactInspector snapFileArtifactInspector;
	
	@Autowired
	private FileFactory fileFactory;

	public HostSession(SessionManager myManager){
		super(myManager);
	}
	
	protected void processAbort() {		
	}
	protected void processClose() {		
	}

	protected void processOpen(Profile profile) {
		this.profile=profile;
	}

	/**
	 * Queries the local ASM instance once and caches the state for the rest of the session.
	 * Nothing in this class clears the cache, so every later ASM copy reuses the first queried
	 * state.
	 */
	private ASMFileSystemState getASMFileSystemState(){
		
		if (asmFileSystemState == null){ 
			asmFileSystemState = asmCluster.getLocalASMInstance().queryFileSystemState();
		}
		return asmFileSystemState;
	}
	
	public void copyFile(FileContainer input, FileContainer output){
		SMOFile src = input.toSMOFile(fileFactory);
		SMOFile dest = output.toSMOFile(fileFactory);
		// Source and destination must map to the same Oracle file type, because the ASM copy
		// request carries a single type taken from the input. A mismatch makes Spring's Assert
		// throw IllegalArgumentException before any copy starts.
		Assert.isTrue(input.getType().toOracleFileType() == output.getType().toOracleFileType());
		// The storage kinds of source and destination choose the branch. Host to host copies
		// through the operating system, and ASM to ASM copies inside the local ASM instance. The
		// two mixed directions throw RuntimeException, and a pair that matches none of these gets
		// IllegalArgumentException.
		OracleFileType oracleFileType = input.getType().toOracleFileType();
		//Host To Host
		if (src.isHostFile() && dest.isHostFile()){
			try {
				getOperatingSystem().copyFile((HostFile)src, (HostFile)dest);
			} 
			catch (IOException e) {
				// The IOException is wrapped with a localized message naming both files and the
				// cause's message, and it is kept as the cause.
				throw new HostSessionException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_FILE_COPY_FAILED_I_O, new Object[] { src, dest, e.getLocalizedMessage()}), e);
			}
		}
		// ASM To ASM
		else if (src.isAsmFile() && dest.isAsmFile()) {
			// Issues one copy request per call, using the cached file system state from
			// getASMFileSystemState().
			asmCluster.getLocalASMInstance().copyFiles(Collections.singleton(
					new ASMFileCopyRequest(
						((ASMFileAdapter)src).getASMFile(), 
						((ASMFileAdapter)dest).getASMFile(),
						oracleFileType)), this.getASMFileSystemState());
		}	
		// Host To ASM
		else if (src.isHostFile() && dest.isAsmFile()) {
			throw new RuntimeException("Not Implemented!");
		}
		// ASM To Host
		else if (src.isAsmFile() && dest.isHostFile()) {
			throw new RuntimeException("Not Implemented!");
		}
		else {
			throw new IllegalArgumentException();
		}		
	}
	
	
	OperatingSystem getOperatingSystem(){
		return this.operatingSystem;
	}

	public SnapPointArtifact performSnapshot(Set<? extends FileContainer> fileSet, String snapshotName){
		// Every file must exist before the work unit is created. The first missing file aborts
		// with a HostSessionException whose logged message holds its absolute path, and no
		// snapshot is taken.
		assertFilesExist(fileSet);
		SnapshotWorkUnit snapshotWorkUnit = new SnapshotWorkUnit(fileSet, snapshotName);
		
		snapshotWorkUnit.begin();
		snapshotWorkUnit.end();
		
		
		SnapPointArtifact artifact = snapshotWorkUnit.getSnapPointArtifact();
		// The artifact is recorded under the current operation cycle's id, and the set is created
		// on the first snapshot of the cycle. This set drives the numbering in generateSnapName
		// and the grouping in groupSnapshotArtifacts.
		OperationCycle operationCycle = GlobalContext.getOperationCycle();
		
		Set<SnapPointArtifact> artifacts = snapshotArtifacts.get(operationCycle.getId());
		
		if(artifacts == null){
			artifacts = new HashSet<SnapPointArtifact>();
			snapshotArtifacts.put(operationCycle.getId(), artifacts);
		}
		
		artifacts.add(artifact);
		return artifact;
		
	}
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
	public void deleteSnapshots(SnapPointGroupArtifact snapPointGroupArtifact, DeleteScope deleteScope){
		// The protected path needs both a protected group and a profile with a dataset, and the
		// cast to ProtectedSnapPointGroupArtifact rests on isProtected() being true. A protected
		// group whose profile has no dataset falls to the local path, where the whole snap point
		// group is deleted and deleteScope is not used.
		if (snapPointGroupArtifact.isProtected() && profile.lookupDataset() != null){
			snapFile.deleteProtectedSnapPointGroupByScope((ProtectedSnapPointGroupArtifact)snapPointGroupArtifact, deleteScope);
		}
		else { //Delete snapshots (all files, all dpgroups it belongs to
			this.deleteLocalSnapshots(snapPointGroupArtifact);
		}
	}
    
	public void deleteLocalSnapshots(SnapPointGroupArtifact snapPointGroupArtifact){
		snapFile.deleteSnapPointGroup(snapPointGroupArtifact);
	}
	
	
	public SnapPointArtifact performSnapshot(Set<? extends FileContainer> fileSet){
		// The name is generated before the snapshot is recorded, so its number counts only the
		// snapshots already known for this cycle.
		return performSnapshot(fileSet, generateSnapName());
	}
	
	
	public RestoreResult performRestore(SnapPointGroup snapPointGroup, Set<String> fileSet, Set<String> revertibleFiles,Set<String> nonRevertibleFiles, RestoreSpecification restoreSpecification, RestoreFromSecondaryInfo restoreFromSecondaryInfo, VolumeRestoreMode volumeRestoreMode, RestoreOverrides restoreOverrides, boolean previewOnly){
		
		// RESTORE_FAST_ENABLED is read only for a real restore, and when it is false
		// volumeRestoreMode is forced to OFF. A preview keeps the requested mode even when the
		// setting is off.
		if(!previewOnly && !(GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.RESTORE_FAST_ENABLED))){
			//Fast restore can be switched off through configuration
			logger.internal("Fast restore is disabled on this host.");
			volumeRestoreMode = VolumeRestoreMode.OFF;
		}
		
		RestoreWorkUnit restoreWorkUnit = new RestoreWorkUnit(snapPointGroup, 
															  fileSet, 
															  revertibleFiles,
															  nonRevertibleFiles, 
															  restoreSpecification, 
															  restoreFromSecondaryInfo, 
															  volumeRestoreMode, 
															  restoreOverrides, 
															  previewOnly);
		restoreWorkUnit.begin();
		restoreWorkUnit.end();
		return restoreWorkUnit.getRestoreResult();
	}
	

	/**
	 * Discovers the storage holding the files; fails when a file is not on storage that can be
	 * discovered.
	 */
	public com.soltevo.snapfile.api.DiscoverStorageResult discoverStorage(Set<String> files){
		DiscoverWorkUnit discoverWorkUnit = new DiscoverWorkUnit(files);
		discoverWorkUnit.begin();
		discoverWorkUnit.end();
		return discoverWorkUnit.getDiscoverStorageResult();
	}

	public CloneTypeResult performCloneTypeDiscovery(ConnectionArtifact connectionArtifact){
		CloneTypeDiscoveryWorkUnit cloneTypeDiscoveryWorkUnit = new CloneTypeDiscoveryWorkUnit(connectionArtifact);
		cloneTypeDiscoveryWorkUnit.begin();
		cloneTypeDiscoveryWorkUnit.end();
		
		return cloneTypeDiscoveryWorkUnit.getOperationResult();
	}
	
	
	public void performSplitDisconnect(ConnectionArtifact connectionArtifact){
		ProfileDestroyWorkUnit profileDestroyWorkUnit = new ProfileDestroyWorkUnit(connectionArtifact);
		profileDestroyWorkUnit.begin();
		profileDestroyWorkUnit.end();
	}
	
	public CloneSplitStartResult performCloneSplit(ConnectionArtifact connectionArtifact){
		SplitStartWorkUnit  splitStartWorkUnit = new SplitStartWorkUnit(connectionArtifact);
		splitStartWorkUnit.begin();
		splitStartWorkUnit.end();
		
		return splitStartWorkUnit.getSplitOperationResult();
	}
	
	public CloneSplitStatusResult performCloneSplitStatus(String splitJobId){
		SplitStatusWorkUnit splitStatusWorkUnit = new SplitStatusWorkUnit(splitJobId);
		
		splitStatusWorkUnit.begin();
		splitStatusWorkUnit.end();
		return splitStatusWorkUnit.getSplitOperationResult();
	}
	
	public CloneSplitFinalResult getSplitFinalResult(String splitJobId){
		SplitResultWorkUnit splitResultWorkUnit = new SplitResultWorkUnit(splitJobId);
		
		splitResultWorkUnit.begin();
		splitResultWorkUnit.end();
		return splitResultWorkUnit.getSplitOperationResult();
	}
	
	public CloneSplitStopResult performStopCloneSplit(String jobId){
		SplitStopWorkUnit splitStopWorkUnit = new SplitStopWorkUnit(jobId);
		
		splitStopWorkUnit.begin();
		splitStopWorkUnit.end();
		return splitStopWorkUnit.getSplitOperationResult();
	}
	
	public CloneSplitEstimateResult performCloneSplitEstimate(ConnectionArtifact connectionArtifact){
		SplitEstimateWorkUnit splitEstimateWorkUnit = new SplitEstimateWorkUnit(connectionArtifact);
		
		splitEstimateWorkUnit.begin();
		splitEstimateWorkUnit.end();
		return splitEstimateWorkUnit.getSplitOperationResult();
	}
	
	public ConnectResult performConnect(SnapPointGroupArtifact snapPointGroupArtifact, Set<FileContainer> fileSet){
		// Uses defaults for a plain primary connect: no connect mappings, no space reservation, no
		// copy id, and not persisted.
		return performConnect(snapPointGroupArtifact, fileSet, null, SpaceReservation.NO, false, null, false);
	}
	
	public ConnectResult performConnect(SnapPointGroupArtifact snapPointGroupArtifact, Set<FileContainer> fileSet, ConnectMappings connectMappings, SpaceReservation spaceReserve, boolean isFromSecondary, Integer copyId, boolean persist){
		ConnectWorkUnit connectWorkUnit;
		// copyId reaches only the secondary work unit; the primary one is built without it.
		if(isFromSecondary){
			connectWorkUnit = new ConnectFromSecondaryWorkUnit(snapPointGroupArtifact, fileSet, connectMappings, spaceReserve, copyId, persist);
		} else {
			connectWorkUnit = new ConnectFromPrimaryWorkUnit(snapPointGroupArtifact, fileSet, connectMappings, spaceReserve, persist);
		}
		connectWorkUnit.begin();
		connectWorkUnit.end();
		return connectWorkUnit.getConnectResult();
	}	

	public void performDisconnect(ConnectionArtifact connectionArtifact){
		DisconnectWorkUnit disconnectWorkUnit = new DisconnectWorkUnit(connectionArtifact);
		disconnectWorkUnit.begin();
		disconnectWorkUnit.end();
	}
	
	public void registerWorkUnit(HostSessionWorkUnit workUnit, String id){
		workUnitMap.put(id, workUnit);
	}

	
	
	/**
	 * Returns null for an id that was never registered.
	 */
	public HostSessionWorkUnit lookupWorkUnit(String id){
		return workUnitMap.get(id);
	}
	
	
	public Profile getProfile(){
		return profile;
	}

	protected ConfigManager getConfigManager(){
		return ConfigManager.getConfigManager();
	}

	protected String generateSnapName(){
		String guid = GlobalContext.getGUID();
		// Keeps at most the first 20 characters of the profile name. For example, the 25-character
		// name nightly_payroll_backup_db becomes nightly_payroll_back, and a shorter name is used
		// whole.
		String profileName = profile.getName().substring(0, (profile.getName().length() > 20 ? 20 : profile.getName().length()));
		OperationCycle operationCycle = GlobalContext.getOperationCycle();
		int snapNumber = 1;
		
		// Naming is only allowed inside a backup cycle. Any other cycle type fails Spring's Assert
		// with IllegalArgumentException before the cast.
		Assert.isTrue(operationCycle instanceof BackupOperationCycle);
		BackupOperationCycle backupOperationCycle = (BackupOperationCycle) operationCycle;
		
		Set<SnapPointArtifact> artifacts = snapshotArtifacts.get(operationCycle.getId());
		// This branch runs when the session has recorded nothing for the cycle but the cycle
		// already has a snap point group. The artifacts of that group are then loaded through the
		// inspector and cached under the cycle id, so numbering continues from them.
		if(artifacts == null && backupOperationCycle.getSnapPointGroup() != null){
			artifacts = snapFileArtifactInspector.getArtifactsFromSnapPointGroup(backupOperationCycle.getSnapPointGroup().getTypedArtifact());
			snapshotArtifacts.put(operationCycle.getId(), artifacts);
		}
		
		// The number is one more than the count of known artifacts, or 1 when none are known. With
		// two snapshots already recorded, the token passed on is "3_" followed by the GUID.
		if (artifacts != null){
			snapNumber = artifacts.size() + 1;
		}

		DatabaseInstanceContainer databaseInstanceContainer = backupOperationCycle.getDatabaseInstanceContainer();
		String snapname = SnapshotName.generateSnapshotName(profile.getSnapnamePattern(),
														    snapNumber + "_" + guid,
														    profileName,
														    databaseInstanceContainer.getName(),
														    databaseInstanceContainer.getSid(),
														    Utils.getLocalHostName(),
														    backupOperationCycle.getLabel(),
														    backupOperationCycle.getComments(),
														    backupOperationCycle.getRetentionClass(),
														    backupOperationCycle.getScope().toLetter(),
														    backupOperationCycle.getBackupMode().toLetter(), false);
		// The whole generated name is lowercased, so any upper-case letters from the pattern or
		// from the values passed in become lower case.
		return snapname.toLowerCase();
	}

	protected void assertFilesExist(Set<? extends FileContainer> fileSet){
		for (FileContainer fileContainer : fileSet){
			SMOFile smoFile = fileContainer.toSMOFile(fileFactory);
			if (!smoFile.exists())
				throw new HostSessionException(logger.error(MsgKey.SERVICES_VHI_FILE_DOES_NOT_EXIST, new Object[] { smoFile.getAbsolutePath() }));
		}
	}
	
	public SnapPointGroupArtifact groupSnapshotArtifacts(){
		
		OperationCycle operationCycle = GlobalContext.getOperationCycle();
		
		// artifacts is null when no snapshot was recorded for this cycle and generateSnapName did
		// not load any. The group is labeled with the cycle's label.
		Set<SnapPointArtifact> artifacts = snapshotArtifacts.get(operationCycle.getId());

		return snapFile.groupSnapPoints(operationCycle.getLabel(), artifacts);
		
	}
	
	void setFileFactory(FileFactory fileFactory){
		this.fileFactory = fileFactory;
	}
}
