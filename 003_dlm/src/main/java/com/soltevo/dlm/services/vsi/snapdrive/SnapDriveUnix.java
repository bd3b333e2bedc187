package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.Version;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.common.encryption.Des;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.LogicalStorageType;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.SDUStorageShowCommand;
import com.soltevo.dlm.services.execution.SDUStorageShowResult;
import com.soltevo.dlm.services.execution.SnapDriveCommand;
import com.soltevo.dlm.services.execution.SnapDriveErrorCode;
import com.soltevo.dlm.services.execution.SnapDriveExecutionException;
import com.soltevo.dlm.services.execution.SnapDriveResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class SnapDriveUnix extends SnapDrive {
    private static final SMOLogger logger = GlobalContext.getLogger(SnapDriveUnix.class);
    protected static final String SDU_PWFILE = ".pwfile";
    protected LocalExecutor executor;

    /**
     * 5 * 60 * 1000 = 300000 ms, used only for snapshot list commands.
     */
    static final long SNAPSHOT_LIST_TIMEOUT = 5 * 60 * 1000; // five minutes in
							     // ms

    public SnapDriveUnix() {

	try {
	    executor = executorFactory.createLocalExecutor();
	} catch (ExecutionException e) {
	    String message = logger.error("services.vsi.cannotCreateExecutor",
		    new Object[] { e });
	    throw new SnapDriveException(message, e);
	}
    }

    SnapDriveUnix(LocalExecutor executor) {
	// this() runs first and asks the factory for an executor, throwing SnapDriveException if it
	// cannot. The factory must still work even though the passed executor then replaces the one it
	// created.
	this();
	this.executor = executor;
    }

    /**
     * Creates a snapshot of all the given lses.
     * 
     * @param lseSet
     *            the LogicalStorageEntities to snapshot
     * @param snapname
     *            the name of the snapshot to use.
     * 
     * @postcondition
     *                <ul>
     *                <li>Returns the {@link LogicalSnapshot}
     *                instance created to represent the logical snapshot as a
     *                whole.
     *                </ul>
     * @return The instance of LogicalSnapshot created as part of the snapshot
     */
    @Override
    public LogicalSnapshot doSnapshot(Set lseSet, String snapname) {
	logger.info("services.vsi.logicalSnapshotCreateBegin", new Object[] {
		snapname, lseSet });

	// Check if LUNS and volumes exist for each LSE and there are no silly
	// errors preventing us from editing them.
	// Usually we should call validate() here but we cant since that method
	// performs a check for stale snapshots. We dont want this to happen in
	// this case. If there are stale snapshots they may be part of the new
	// storage show output causing database consistency probs. Instead
	// check if LSE can be edited.
	Iterator lseIterator = lseSet.iterator();
	while (lseIterator.hasNext()) {
	    LogicalStorageEntity lse = (LogicalStorageEntity) lseIterator
		    .next();
	    // All entities are checked before the LogicalSnapshot is created, so a failing entity
	    // throws before anything is added to the repository.
	    lse.assertCanBeSnappedCrashConsistently();
	}

	// Create logical snapshot
	LogicalSnapshot logicalSnapshot = GlobalContext.getRepositoryFactory().filerFactory
		.newLogicalSnapshotInstance(GlobalContext.getOperationCycle(),
			snapname);

	// Split into component snapshots, taking care to preserve relatedness
	// of components in the same partition
	Set<SnapshotBucket> snapshotBuckets = partitionIntoSnappableBuckets(lseSet);

	// Disambiguate each component snapshot name if there are multiple
	// components.
	// Assign numbers 0, 1, 2, 3, etc. Snapshot names cannot have '.',
	// which is why we have to disambiguate with a different character,
	// e.g. '_'
	int componentIndex = 0;

	// Create each component physical snapshot
	Iterator bucketIterator = snapshotBuckets.iterator();
	while (bucketIterator.hasNext()) {
	    SnapshotBucket snapshotBucket = (SnapshotBucket) bucketIterator
		    .next();
	    Set<LogicalStorageEntity> lsesInBucket = snapshotBucket
		    .getLseSet();

	    // The index is used and then incremented, so names run snapname_0, snapname_1, and so on,
	    // even when there is only one bucket. Buckets come from a HashSet, so which bucket gets
	    // which index is not fixed.
	    String componentSnapName = snapname + "_" + componentIndex++;
	    logger.info("services.vsi.snapshotCreateBegin", new Object[] {
		    componentSnapName, lsesInBucket });

	    // Create the component snapshot instances:
	    // 1 for each Volume
	    Iterator volumeIterator = LogicalStorageEntity
		    .volumesFromLogicalStorageEntitys(lsesInBucket)
		    .iterator();
	    while (volumeIterator.hasNext()) {
		Volume volume = (Volume) volumeIterator.next();
		// The Snapshot and usage records are created before the snap create command runs. Their
		// names must match the component name passed to the command.
		Snapshot snapshot = GlobalContext.getRepositoryFactory().filerFactory
			.newSnapshotInstance(logicalSnapshot,
				componentSnapName, volume);

		// For every lse that is in the bucket and has this volume, add
		// the
		// reference SnapshotLseUsage
		// Note: this is why a LogicalSnapshot has to be created first,
		// so that the current filerCycle/hostCycle is known
		Iterator bucketLseIterator = lsesInBucket.iterator();
		while (bucketLseIterator.hasNext()) {
		    LogicalStorageEntity lse = (LogicalStorageEntity) bucketLseIterator
			    .next();
		    // Usage links are only made for entities in this bucket that actually sit on this
		    // volume.
		    if (lse.getVolumes().contains(volume)) {
			GlobalContext.getRepositoryFactory().hostFactory
				.newSnapshotLseUsageInstance(lse, snapshot);
		    }
		}
	    }

	    try {
		SnapDriveCommand command = new SnapDriveCommand(
			SDUCommandFactory.getSnapCreateCommand(lsesInBucket,
				componentSnapName, snapshotBucket.isRelated()));
		SnapDriveResult result = (SnapDriveResult) executor
			.execute(command);

		// TODO: Validate the create output...what happens if some command in the
		// set fails,
		// but others succeeded??

		if (!snapshotExists(lsesInBucket, componentSnapName)) {
		    String message = logger.error(
			    "services.vsi.snapshotCreateVerifyError",
			    new Object[] { componentSnapName });
		    throw new SnapDriveException(message);
		}
	    } catch (ExecutionException e) {
		String message = logger.error(
			"services.vsi.snapshotCreateError",
			new Object[] { e.getLocalizedMessage() }, e);
		throw new SnapDriveException(message, e);
	    }

	    logger.info("services.vsi.snapshotCreateEnd", new Object[] {
		    componentSnapName, lsesInBucket });
	}

	logger.info("services.vsi.logicalSnapshotCreateEnd", new Object[] {
		snapname, lseSet });
	return logicalSnapshot;
    }

    /**
     * Given a set of {@link LogicalStorageEntity LogicalStorageEntity}s, split
     * them into physical snap sets, taking care not to try snapshotting
     * filesystems that span multiple different volumes, and taking care to
     * append the correct "-r" flags to the resulting snapshot commands
     * 
     * @precondition
     *               <ul>
     *               <li>lseSet is all on one filer
     *               <li>Each LogicalStorageEntity has all LUNs on one filer
     *               volume
     *               <li>No LogicalStorageEntity is on a .snapshot directory
     *               </ul>
     * 
     * @param lseSet
     *            the {@link LogicalStorageEntity LogicalStorageEntity}s to
     *            partition
     * @return a {@link Set} of {@link SnapshotBucket SnapshotBucket}s
     *         containing the partitioned storage entities ready for
     *         snapshotting as a physical component of some logical snapshot
     */
    protected Set<SnapshotBucket> partitionIntoSnappableBuckets(
	    Set<LogicalStorageEntity> lseSet) {

	// Split by disk group. Maintain disk group relations by placing
	// in the same bucket,
	// sorted by filer volume.
	Map<Volume, SnapshotBucket> bucketsConfinedToVolume = new HashMap<Volume, SnapshotBucket>();
	Set<SnapshotBucket> bucketsSpanningVolumes = new HashSet<SnapshotBucket>();

	// Create a catch-all bucket for lses that are not related and do not
	// span volumes
	SnapshotBucket unrelatedCatchAll = new SnapshotBucket(false);

	// Disk groups are placed first so that, in the second pass, a non-disk-group entity on the
	// same single volume joins the related bucket for that volume. Swapping the two passes would
	// send every such entity to the unrelated catch-all. Example: dg on vol A, fs1 on A, fs2 on B,
	// fs3 on A and B gives {dg, fs1} related, {fs3} unrelated, and the catch-all {fs2}.
	for (LogicalStorageEntity lse : lseSet) {
	    if (lse.getType().isAsmDiskgroup()) {
		SnapshotBucket snapshotBucket;

		if (lse.spansVolumes()) {
		    // If this LogicalStorageEntity spans volumes we need
		    // to anticipate it attempting to add to any bucket
		    // later, so make it unique by not registering in
		    // the buckets that it can be added to
		    snapshotBucket = new SnapshotBucket(true);
		    bucketsSpanningVolumes.add(snapshotBucket);
		} else {
		    // Each entity must report at least one volume, otherwise next() throws
		    // NoSuchElementException.
		    Volume volume = (Volume) lse.getVolumes().iterator()
			    .next();
		    snapshotBucket = (SnapshotBucket) bucketsConfinedToVolume
			    .get(volume);
		    if (snapshotBucket == null) {
			snapshotBucket = new SnapshotBucket(true);
			bucketsConfinedToVolume.put(volume, snapshotBucket);
		    }
		}
		snapshotBucket.addLse(lse);
	    }
	}

	// Split non-disk group lses into appropriate buckets
	for (LogicalStorageEntity lse : lseSet) {
	    if (!lse.getType().isAsmDiskgroup()) {
		SnapshotBucket snapshotBucket;

		if (lse.spansVolumes()) {
		    // If this LogicalStorageEntity spans volumes we need
		    // to anticipate it attempting to add to any bucket
		    // later, so make it unique by not registering in
		    // the buckets that it can be added to
		    snapshotBucket = new SnapshotBucket(false);
		    bucketsSpanningVolumes.add(snapshotBucket);
		} else {
		    Volume volume = (Volume) lse.getVolumes().iterator()
			    .next();
		    snapshotBucket = (SnapshotBucket) bucketsConfinedToVolume
			    .get(volume);
		    if (snapshotBucket == null) {
			// The catch-all can end up holding entities on several different volumes. It is
			// snapshotted as one unrelated command, with one Snapshot per volume.
			snapshotBucket = unrelatedCatchAll;
		    }
		}
		snapshotBucket.addLse(lse);
	    }
	}

	// Aggregate the final list of snapshot buckets from which to create the
	// snapshot commands
	Set<SnapshotBucket> buckets = new HashSet<SnapshotBucket>();
	buckets.addAll(bucketsSpanningVolumes);

	// Add each of the components, plus the catch-all
	buckets.addAll(bucketsConfinedToVolume.values());
	// An empty catch-all is left out so that no snap create command is built for an empty set. An
	// empty lseSet therefore yields an empty result set.
	if (!unrelatedCatchAll.isEmpty()) {
	    buckets.add(unrelatedCatchAll);
	}
	return buckets;
    }

    private Set coalesceBuckets(Set snapshotBuckets) {
	return null;
    }

    @Override
    public void doFullContainerRestore(Set lseSet, LogicalSnapshot logicalSnapshot) {
	// Sanity check
	Iterator lseIterator = lseSet.iterator();
	while (lseIterator.hasNext()) {
	    LogicalStorageEntity logicalStorageEntity = (LogicalStorageEntity) lseIterator
		    .next();
	    // Asserts take effect only with assertions enabled; otherwise NFS entities pass through.
	    assert !logicalStorageEntity.getType().isNfsMountpoint() : "Invalid code path - shouldn't request a full container restore for an NFS mountpoint!";
	}
	logger.info("services.vsi.logicalSnapshotFullContainerRestoreBegin",
		new Object[] { lseSet, logicalSnapshot });

	try {
	    // Restore each logical storage entity (one at a time, sequentially)
	    Iterator restoreLseIterator = lseSet.iterator();
	    // Restores run one entity at a time. A failure throws out of the loop, and entities
	    // already restored stay restored.
	    while (restoreLseIterator.hasNext()) {
		LogicalStorageEntity lse = (LogicalStorageEntity) restoreLseIterator
			.next();

		// Get the physical snapshots to restore; they are the
		// components
		// of the logical snapshot
		Set physicalSnapshots = logicalSnapshot
			.getPhysicalSnapshots(lse);
		// The physical snapshot set must be non-empty. Its first element's name is used for the
		// whole entity, which is why all components must share one name.
		String snapname = ((Snapshot) physicalSnapshots.iterator().next())
			.getName();

		// Sanity check
		Iterator snapshotIterator = physicalSnapshots.iterator();
		while (snapshotIterator.hasNext()) {
		    Snapshot snapshot = (Snapshot) snapshotIterator.next();
		    assert snapshot.getName().equals(snapname) : "All snapshots comprising a LogicalStorageEntity must have the same name";
		}

		logger.info(
			"services.vsi.snapshotFullContainerRestoreBegin",
			new Object[] { lse, snapname });

		// Force is set only when the backup's database is RAC and the entity is LUN-based.
		boolean force = false;
		// For RAC LUN-based storage, force the restore
		if (GlobalContext.getOperationCycle().getAssociatedBackup()
			.getDatabaseInstanceContainer().getIsRAC()
			&& lse.getType().isLunBased()) {
		    force = true;
		}
		SnapDriveCommand snapDriveCommand = new SnapDriveCommand(
			SDUCommandFactory.getSnapRestoreCommand(Collections
				.singleton(lse), snapname, force));
		SnapDriveResult result = (SnapDriveResult) executor
			.execute(snapDriveCommand);

		logger.info("services.vsi.snapshotFullContainerRestoreEnd",
			new Object[] { lse, snapname });
	    }
	} catch (ExecutionException e) {
	    String message = logger.error(
		    "services.vsi.snapshotFullContainerRestoreError",
		    new Object[] { e.getLocalizedMessage() }, e);
	    throw new SnapDriveException(message, e);
	}

	logger.info("services.vsi.logicalSnapshotFullContainerRestoreEnd",
		new Object[] { lseSet, logicalSnapshot });
    }

    @Override
    public void doSingleFileRestore(Set<FileContainer> fileSet,
	    LogicalSnapshot logicalSnapshot) {

	logger.info("services.vsi.snapshotSingleFileRestoreBegin", new Object[] {
		fileSet, logicalSnapshot });

	// Ensure precondition - the set of file addresses represents all NFS
	// files.
	// We capture the file-snapshot map in this loop just to save
	// having to scan the set again later
	HashMap snapshotsToFileContainers = new HashMap();// <Snapshot
							  // snapshot,
							  // Set<FileContainer>
							  // fileContainers>
	boolean allNFS = true;
	for (Iterator fileIterator = fileSet.iterator(); fileIterator
		.hasNext();) {
	    FileContainer fc = (FileContainer) fileIterator.next();
	    LogicalStorageEntity lse = fc.getLogicalStorageEntity();
	    lse = fc.getLogicalStorageEntity();
	    // The scan stops at the first non-NFS entry. The following assertion is only evaluated
	    // when assertions are enabled.
	    if (!lse.getType().isNfsMountpoint()) {
		// LogicalStorageEntity is not NFS - restore not allowed
		allNFS = false;
		break;
	    }

	    assert lse.getVolumes().size() == 1 : "Can only be 1 volume for an NFS filesystem";
	    Set physicalSnapshots = logicalSnapshot.getPhysicalSnapshots(lse);
	    assert physicalSnapshots.size() == 1 : "Can only be 1 snapshot for an NFS filesystem";
	    Snapshot snapshot = (Snapshot) physicalSnapshots.iterator().next();

	    // Files are grouped by snapshot so that a single restore command is issued per snapshot.
	    Set fileContainers = (Set) snapshotsToFileContainers
		    .get(snapshot);
	    if (fileContainers == null) {
		fileContainers = new HashSet();
		snapshotsToFileContainers.put(snapshot, fileContainers);
	    }
	    fileContainers.add(fc);
	}
	assert allNFS : logger.localizeMessage(
		"services.vsi.snapshotSingleFileRestoreErrorNotAllNFS",
		fileSet);

	try {
	    // Restore the files of each snapshot (one snapshot at a time)
	    for (Iterator entryIterator = snapshotsToFileContainers
		    .entrySet().iterator(); entryIterator.hasNext();) {
		Map.Entry entry = (Map.Entry) entryIterator.next();
		Snapshot snapshot = (Snapshot) entry.getKey();
		Set<FileContainer> fileContainers = (Set<FileContainer>) entry
			.getValue();

		try {
		    executor
			    .execute(new SnapDriveCommand(
				    SDUCommandFactory
					    .getSnapRestoreCommandForFileContainers(
						    fileContainers, snapshot)));
		} catch (SnapDriveExecutionException e) {
		    // The canonical-path retry happens only for a file-not-found error on snapshots from
		    // versions before 2.0.
		    if (e.getErrorCodes().contains(
			    SnapDriveErrorCode.FILESPECS_NOT_FOUND_IN_SNAPSHOT)
			    && snapshot.getLogicalSnapshot().getForCycle()
				    .getSmoVersion()
				    .compareTo(SmoVersion.V2_0) < 0) {
			// For snapshots taken by versions older than 2.0, the
			// files may not be found under their recorded paths.
			// Retry the restore using the restore-time canonical
			// paths.
			logger.internal("Retrying snap restore command with 'restore-time' canonical paths");
			// Declared outside the loop so the error names the file whose canonical path could not
			// be resolved.
			SMOFile smoFile=null;
			try {
			    Set<File> canonicalFiles = new HashSet<File>();
			    for(FileContainer fileContainer: fileContainers){
				smoFile=fileContainer.toSMOFile();
				canonicalFiles.add(new File(smoFile.getCanonicalPath()));
			    }
			    executor
				    .execute(new SnapDriveCommand(
					    SDUCommandFactory
						    .getSnapRestoreCommandForFiles(
							    canonicalFiles, snapshot)));
			}catch(HostSessionException hse){
			    throw new SnapDriveException(logger.error(
                                        MsgKey.SERVICES_VSI_CANNOT_DETERMINE_CANONICAL_PATH_AT_RESTORE_TIME, smoFile, hse),
				    hse);
			}
			
		    } else {
			throw e;
		    }
		}

	    }
	} catch (ExecutionException e) {
	    String message = logger.error(
		    "services.vsi.snapshotSingleFileRestoreError",
		    new Object[] { fileSet, e.getLocalizedMessage() }, e);
	    throw new SnapDriveException(message, e);
	}
	
	// Up to 5 checks, 3 seconds apart, so at most about 15 seconds of waiting, because a sleep
	// also follows the last failed check.
	int retries=5;
	int retrySleepTimeInSeconds=3;
	// verify from the host that all files were actually restored
	for(int i=0;i<retries;i++){
	    boolean allFilesExist=true;
	    for(FileContainer fileContainer: fileSet){
		if(!fileContainer.toSMOFile().exists()){
		    allFilesExist=false;
		    logger.internal("Snap-restored file "+fileContainer+" does not exist in active filesystem.");
		}
	    }
	    
	    if(allFilesExist){
		logger.internal("All snap-restored files exist.");
		break; 
	    }
	    
	    logger.internal("Sleeping for 3 seconds, will try again "+(retries-i)+" times");
	    //If files were not found, theres a decent chance that we just need to wait for them to be synced.
	    try{
		// An interrupt only cuts the current wait short; the checks continue.
		Thread.sleep(retrySleepTimeInSeconds*1000);
	    }catch(InterruptedException ie){
		//Do nothing
	    }
	}
        // here now, we have done our best to verify the files exist
	for(FileContainer fileContainer: fileSet){
	    if(!fileContainer.toSMOFile().exists()){
		throw new StorageSessionException(logger.error(MsgKey.SERVICES_VSI_SNAP_RESTORED_FILE_DOESNT_EXIST, fileContainer));
	    }
	}
	logger.info("services.vsi.snapshotSingleFileRestoreEnd", new Object[] {
		fileSet, logicalSnapshot });
    }

    @Override
    public void doConnectSnapshot(Set lseSet,
	    LogicalSnapshot logicalSnapshot, boolean persist, boolean readOnly) {
	logger.info("services.vsi.logicalSnapshotConnectBegin", new Object[] {
		lseSet, logicalSnapshot });
	// Held outside the loop so the error message names the entity whose connect failed.
	LogicalStorageEntity lse = null;

	try {
	    // Connect each logical storage entity (one at a time, sequentially)
	    for (Iterator lseIterator = lseSet.iterator(); lseIterator
		    .hasNext();) {
		lse = (LogicalStorageEntity) lseIterator.next();

		// Get the snapshots that we need to connect, one for each
		// respective Volume.
		Set<Snapshot> physicalSnapshots = logicalSnapshot
			.getPhysicalSnapshots(lse);

		// LUN-based entities may span volumes, so one connect command is issued per physical
		// snapshot. A failure stops the loop, and earlier connects remain.
		if (lse.getType().isLunBased()) {
		    // Create a connect command for each physical snapshot
		    for (Iterator snapshotIterator = physicalSnapshots
			    .iterator(); snapshotIterator.hasNext();) {
			Snapshot snapshot = (Snapshot) snapshotIterator.next();
			logger.info("services.vsi.snapshotConnectBegin",
				new Object[] { lse, snapshot,
					snapshot.getVolume() });

			SnapDriveResult result = (SnapDriveResult) executor
				.execute(new SnapDriveCommand(
					SDUCommandFactory
						.getSnapConnectCommand(Collections
							.singleton(lse),
							snapshot, persist)));

			logger.info("services.vsi.snapshotConnectEnd",
				new Object[] { lse, snapshot,
					snapshot.getVolume() });
		    }
		} else { // not LUN based
			 // The LSE cannot span multiple volumes here, so
			 // there is exactly one physical snapshot.
		    assert physicalSnapshots.size() == 1 : "Earlier code prohibits non-ASM filesystems spanning filer volumes";
		    Snapshot snapshot = (Snapshot) physicalSnapshots.iterator()
			    .next();

		    logger.info("services.vsi.snapshotConnectBegin",
			    new Object[] { lse, snapshot,
				    snapshot.getVolume() });

		    SnapDriveResult result = (SnapDriveResult) executor
			    .execute(new SnapDriveCommand(
				    SDUCommandFactory.getSnapConnectCommand(
					    Collections.singleton(lse),
					    snapshot, persist)));

		    logger.info("services.vsi.snapshotConnectEnd", new Object[] {
			    lse, snapshot, snapshot.getVolume() });
		}

	    }
	} catch (ExecutionException e) {
	    String message = logger.error(
		    MsgKey.SERVICES_VSI_SNAPSHOT_CONNECT_ERROR, new Object[] {
			    lse, logicalSnapshot, e.getLocalizedMessage() }, e);
	    throw new SnapDriveException(message, e);
	}

	logger.info("services.vsi.logicalSnapshotConnectEnd", new Object[] {
		lseSet, logicalSnapshot });
    }

    /**
     * Disconnects the given logical storage entities, one disconnect command
     * per logical storage type, and deletes the emptied mount directories.
     * 
     * @param lseSet
     *            the logical storage entities to disconnect
     * @param failOnError
     *            if true, a failed disconnect throws; otherwise the entities
     *            are retried individually and errors are only logged
     */
    @Override
    public void doDisconnectSnapshot(Set<LogicalStorageEntity> lseSet, boolean failOnError) {
        try {
            // A copy is taken so that grouping by removal never changes the caller's set.
            Set<LogicalStorageEntity> copiedLseSet = new HashSet<LogicalStorageEntity>(lseSet);
            
            //We segregate disconnects by LogicalStorageType because we have to issue a separate
            //disconnect call for each file type
            while(!copiedLseSet.isEmpty()){
        	
        	//Extract the next unprocessed type
        	LogicalStorageType currentType = copiedLseSet.iterator().next().getType();
        	
        	Set<LogicalStorageEntity> lseSubsetForType = new HashSet<LogicalStorageEntity>();
        	//Remove and group all LSEs of this type
        	for(Iterator copiedIterator = copiedLseSet.iterator(); copiedIterator.hasNext();){
        	    LogicalStorageEntity lse = (LogicalStorageEntity) copiedIterator.next();
        	    if(lse.getType().equals(currentType)){
        		copiedIterator.remove();
        		lseSubsetForType.add(lse);
        	    }
        	}
        	
        	logger.info("services.vsi.snapshotDisconnectBegin", lseSubsetForType);
        	
        	//Filter out any mount paths that have .snapshot in them
        	for(Iterator subsetIterator=lseSubsetForType.iterator();subsetIterator.hasNext();){
        	    LogicalStorageEntity lse = (LogicalStorageEntity) subsetIterator.next();
        	    // Paths inside a .snapshot directory are dropped from the command. They were
        	    // already removed from the copy, so they are never disconnected here.
        	    if(lse.getPath().indexOf(".snapshot")>=0){
        		subsetIterator.remove();
        	    }
        	}
        	
        	//Issue commands to disconnect a set of LogicalStorageEntities of the same type at a time
        	if(!lseSubsetForType.isEmpty()){
        	    try{
        		executor.execute(new SnapDriveCommand(SDUCommandFactory.getSnapDisconnectCommand(lseSubsetForType)));
        	    }catch(SnapDriveExecutionException e){
        		
        		if(failOnError){
        		    //Log any error
        		    String message = logger.error("services.vsi.snapshotDisconnectError", new Object[] {lseSubsetForType, e.getLocalizedMessage()});
        		    throw new SnapDriveException(message, e);
        		    
        		}else{
        		    //Log any error, but try the subset of disconnect handles individually.
        		    //Often, some lses in a set will already be disconnected.
        		    
        		    if(lseSubsetForType.size()>1){
        			for(LogicalStorageEntity lse: lseSubsetForType ){
        			    try{
        				executor.execute(new SnapDriveCommand(SDUCommandFactory.getSnapDisconnectCommand(Collections.singleton(lse))));
        			    }catch(SnapDriveExecutionException lseException){
        				//Log errors individually
        				logger.error("services.vsi.snapshotDisconnectError", new Object[] {lse, lseException.getLocalizedMessage()});
        			    }
        			}
        		    }else{
        			//Disconnect set only contains one lse - just log the error
        			logger.error("services.vsi.snapshotDisconnectError", new Object[] {lseSubsetForType, e.getLocalizedMessage()});
        		    }
        		} 	
        	    }
        	    
        	    //If any mountpoints were seen, delete the empty directory
        	    for(LogicalStorageEntity lse: lseSubsetForType ){
        		//After the snap disconnect command is issued, the (empty) mountdir must be deleted
        		LogicalStorageType lseType = lse.getType();
        		if(lseType.isFsOnRawMountpoint() || lseType.isLvmMountpoint() || lseType.isVxvmMountpoint() || lseType.isFsOnRawMountpoint()){
        		    SMOFile mountDir = lse.toSMOFile();
        		    if(mountDir.exists()){
        			// The result of delete is ignored. A directory that is not empty is left in
        			// place.
        			mountDir.delete();
        		    }
        		}
        	    }
        	}
        	
        	logger.info("services.vsi.snapshotDisconnectEnd", lseSubsetForType);
            }
        }catch(ExecutionException e){
            // Reached by execution errors other than SnapDriveExecutionException, whatever
            // failOnError says.
            String message = logger.error("services.vsi.snapshotDisconnectError", new Object[] {lseSet, e.getMessage()}, e);
	    throw new SnapDriveException(message, e);
        }
        
    }

    
    @Override
    public void doDisconnectSnapshot(String fileSpec) {
	logger.info("services.vsi.snapshotDisconnectBegin", fileSpec);

	try {
	    // A fileSpec containing .snapshot is skipped without running any command, but begin and
	    // end are still logged.
	    if (fileSpec.indexOf(".snapshot") < 0) {
		SnapDriveCommand command = new SnapDriveCommand(
			SDUCommandFactory.getSnapDisconnectCommand(fileSpec));
		SnapDriveResult result = (SnapDriveResult) executor
			.execute(command);

		if (fileSpec.startsWith("-fs")) {
		    // Example: "-fs /mnt/a -fs /mnt/b" splits into "", " /mnt/a " and " /mnt/b ", which
		    // are then trimmed.
		    String[] mountpoints = fileSpec.split("-fs");

		    for (int index = 0; index < mountpoints.length; index++) {
			String mountpoint = mountpoints[index].trim();
			File mountDir = new File(mountpoint);
			if (mountDir.exists()) {
			    mountDir.delete();
			}
		    }
		}
	    }
	} catch (ExecutionException e) {
	    logger.debug("services.vsi.snapshotDisconnectError", new Object[] {
		    fileSpec, e.getLocalizedMessage() }, e);

	    throw new SnapDriveException(logger.localizeMessage(
		    "services.vsi.snapshotDisconnectError", fileSpec, e
			    .getLocalizedMessage()), e);
	}

	logger.info("services.vsi.snapshotDisconnectEnd", fileSpec);
    }

    /**
     * Deletes a physical snapshot on the filer and removes it from the
     * repository.
     */
    @Override
    public void doDeleteSnapshot(Snapshot snapshot) {
	String longSnapshotName = snapshot.getLongName();
	logger.info("services.vsi.snapshotDeleteBegin", new Object[] { longSnapshotName });

	// Note: snapshot not found is not a fatal exception
	boolean snapshotNotFoundError = false;

	try {
	    SnapDriveCommand command = new SnapDriveCommand(
		    SDUCommandFactory.getSnapDeleteCommand(snapshot));
	    SnapDriveResult result = (SnapDriveResult) executor
		    .execute(command);

	} catch (ExecutionException e) {
	    if (e instanceof SnapDriveExecutionException) {
		SnapDriveExecutionException snapDriveExecutionException = (SnapDriveExecutionException) e;

		if (snapDriveExecutionException.getErrorCodes().contains(
			SnapDriveErrorCode.SNAPSHOT_NOT_FOUND))
		    snapshotNotFoundError = true;
	    }

	    // If we only had a snapshot not found error, still remove the
	    // Snapshot from the DB.
	    // All other exceptions are fatal at this point, unless deleting
	    // even if errors are found
	    if (!snapshotNotFoundError) {
		// With delete-even-if-errors set, other failures are only logged and the record is removed
		// anyway.
		if (!isDeletingEvenIfErrorsAreFound()) {
		    String message = logger.error(
			    "services.vsi.snapshotDeleteError",
			    new Object[] { e.getLocalizedMessage() }, e);
		    throw new SnapDriveException(message, e);
		} else {
		    // We dont want to stop if exceptions are thrown. Instead we
		    // will log the exception and continue with the rest of the
		    // stuff below.
		    logger.warning("services.vsi.snapshotDeleteError",
			    new Object[] { e.getLocalizedMessage() }, e);
		}
	    }
	}

	// Ensure the DB is kept consistent with the actual
	// state of snapshots, but plow on if the delete failed

	// Sever the associations of the snapshot and then delete it.
	GlobalContext.getRepository().setAutoCommit(false);
	try {
	    snapshot.severAssociations();
	    GlobalContext.getRepositoryManager().delete(snapshot);
	} finally {
	    GlobalContext.getRepository().restorePreviousAutoCommit();
	}

	if (snapshotNotFoundError) {
	    logger.info("services.vsi.snapshotNotFound",
		    new Object[] { longSnapshotName });
	} else {
	    logger.info("services.vsi.snapshotDeleteEnd",
		    new Object[] {longSnapshotName });
	}
    }

    /**
     * Executes the SnapDrive storage show command and returns the result.
     * 
     * @param displayText
     *            text describing the storage being shown, used for logging
     * @param logLevel
     *            the level at which begin and end are logged
     */
    @Override
    public StorageShowResult doStorageShow(String fileSpec, String displayText,
	    LogLevel logLevel) {
	try {
	    // Begin and end use the caller's level; failures are always logged at error level.
	    logger.log(logLevel, "services.vsi.snapshotStorageShowBegin",
		    new Object[] { displayText });

	    SDUStorageShowCommand command = new SDUStorageShowCommand(
		    SDUCommandFactory.getStorageShowCommand(fileSpec),
		    displayText);
	    SDUStorageShowResult result = (SDUStorageShowResult) executor
		    .execute(command);

	    logger.log(logLevel, "services.vsi.snapshotStorageShowEnd",
		    new Object[] { displayText });

	    return result;
	} catch (ExecutionException e) {
	    String message = logger.error(
		    "services.vsi.snapshotStorageShowError", new Object[] {
			    displayText, e.getLocalizedMessage() }, e);
	    throw new SnapDriveException(message, e);
	}

    }

    /**
     * Lists the snapshots with the given name for the given logical storage
     * entities.
     * 
     * @param snapname
     *            the snapshot name to list
     */
    @Override
    public SnapDriveResult doSnapshotList(Set lseSet, String snapname) {
	// Display result, issue start API event
	boolean firstElement = true;
	// Builds "[p1, p2]" from the entity paths, only for the log messages.
	StringBuffer mountPaths = new StringBuffer("[");

	for (Iterator lseIterator = lseSet.iterator(); lseIterator.hasNext();) {
	    LogicalStorageEntity mount = (LogicalStorageEntity) lseIterator
		    .next();
	    if (firstElement) {
		firstElement = false;
		mountPaths.append(mount.getPath());
	    } else
		mountPaths.append(", " + mount.getPath());
	}

	mountPaths.append("]");
	logger.info("services.vsi.snapshotListBegin", new Object[] { snapname,
		mountPaths });

	SnapDriveResult result;
	try {
	    SnapDriveCommand command = new SnapDriveCommand(
		    SDUCommandFactory.getSnapshotListCommand(lseSet, snapname));
	    // Listing uses the explicit five-minute timeout rather than the executor's default.
	    result = (SnapDriveResult) executor.execute(command,
		    SNAPSHOT_LIST_TIMEOUT);
	} catch (ExecutionException e) {
	    String message = logger.error(
		    "services.vsi.snapshotListError", new Object[] { snapname,
			    mountPaths.toString(), e.getLocalizedMessage() },
		    e);
	    throw new SnapDriveException(message, e);
	}

	logger.info("services.vsi.snapshotListEnd", new Object[] { snapname,
		mountPaths });

	return result;
    }

    /**
     * Executes the command to verify the version. <b>
     * <P>
     * See {@link SnapDrive#check} for additional information about this
     * method.
     * 
     * @return true if the version command succeeded; false if it failed.
     */
    @Override
    public boolean check() {
	try {
	    SnapDriveCommand command = new SnapDriveCommand(
		    SDUCommandFactory.getVersionCommand());
	    SnapDriveResult result = (SnapDriveResult) executor
		    .execute(command);
	    checkIsSupportedVersion(result);

	    return true;
	} catch (ExecutionException e) {
	    logger.error("services.vsi.sduErrorWhileCheckingVersion",
		    new Object[] { e.getLocalizedMessage() }, e);

	    return false;
	}
    }

    /**
     * This method verifies if the result is the one of a supported version of
     * the SnapDrive. Please note that this method assumes the command for the
     * -version option was issued.
     * 
     * @param result
     *            The result of the SnapDrive command.
     * @return TRUE if this is a supported version; FALSE if not.
     * @throws ExecutionException
     *             Thrown when the version number cannot be determined.
     */
    public boolean checkIsSupportedVersion(SnapDriveResult result) {
	List<String> allOutput = result.getAllOutput();
	if (Utils.isEmpty(allOutput))
	    throw new ExecutionException(logger
		    .localizeMessage("services.vsi.sduVersionCannotBeDetermined"));

	/**
	 * Concatenate all output elements, since the version number may be
	 * anywhere in the output (it may be on multiple lines)
	 */
	StringBuilder sb = new StringBuilder();
	for (String line : allOutput) {
	    // Lines are joined with no separator, so a version split across lines becomes one token
	    // for the regex.
	    sb.append(line);
	}

	String versionOutput = sb.toString();
	String versionRegex = GlobalContext.getProperties().getProperty(
		"sdu.supported.versions.regex");

	/**
	 * Extract the SnapDrive version. The first match is the version
	 * number.
	 */
	String[] matches = Utils.findRegExMatches(versionRegex, versionOutput);
	// Only the first match is taken as the version. No match, like empty output, throws
	// ExecutionException.
	if (Utils.isEmpty(matches))
	    throw new ExecutionException(logger
		    .localizeMessage("services.vsi.sduVersionCannotBeDetermined"));

	/*
	 * Get the minimum required version of sd that we support in this version
	 * of smove.
	 */
	String minimumRequiredVersionValue = GlobalContext.getProperties()
		.getProperty("sdu.supported.versions.minimumRequired");

	Version minimumRequiredVersion = new Version(
		minimumRequiredVersionValue);

	Version sduVersion = new Version(matches[0]);
	// If it is at least the minimum required version
	if (sduVersion.greaterThanOrEqualTo(minimumRequiredVersion)) {
	    /**
	     * Get the sd version strings to reject.
	     */
	    String rejectString = GlobalContext.getProperties().getProperty(
		    "sdu.supported.versions.reject");

	    /**
	     * Reject specific SnapDrive versions. These are caught using a
	     * regular expression test.
	     */
	    Pattern reject = Pattern.compile(rejectString);
	    // matches() requires the reject pattern to match the entire concatenated output, not just
	    // a part of it.
	    if (reject.matcher(versionOutput).matches()) {
		logger.warning("services.vsi.sduUnsupportedVersion",
			   matches[0]);
		return false;
	    } else {
		logger.debug("services.vsi.sduSupportedVersion", matches[0]);
		return true;
	    }

	} else {
	    logger.warning("services.vsi.sduUnsupportedVersion", matches[0]);
	    return false;
	}
    }

    /**
     * This method returns a SnapDrive password file. The location of the
     * password file need not be specified.
     * 
     * @return A SnapDrive password file.
     * @throws SnapDriveException
     *             Thrown if there is an unexpected condition, such as an IO
     *             error, while reading the file.
     */
    @Override
    public SnapDrivePasswordFile getPasswordFile() {

	// Get the password file
	File passwordFile = new File(BrandManager.getInstance()
		.getSnapDriveDirectory(), SDU_PWFILE);

	return getPasswordFile(passwordFile);
    }

    protected SnapDrivePasswordFile getPasswordFile(File passwordFile) {
	InputStream inputStream = null;
	try {
	    inputStream = Des.fromFile(passwordFile);
	    return new SnapDrivePasswordFile(inputStream);

	} catch (IOException e) {
	    String message = logger.error(
		    "services.vsi.errorReadingPasswordFile", e
			    .getLocalizedMessage(), e);
	    throw new SnapDriveException(message, e);

	} finally {
	    // The stream is closed whether or not parsing succeeded; errors from close are ignored.
	    if (inputStream != null) {
		try {
		    inputStream.close();
		} catch (IOException e) {
		    // Ignore
		}
	    }
	}
    }

    @Override
    public boolean snapshotExists(Set lseSet, String snapname) {
        Set volumes = new HashSet();

	Iterator lseIterator = lseSet.iterator();
	while (lseIterator.hasNext()) {
	    LogicalStorageEntity lse = (LogicalStorageEntity) lseIterator.next();
	    volumes.addAll(lse.getVolumes());
	}
	
	// Note: This does *not* retry or throw an exception if the snapshot is not found
	Iterator volumeIterator = volumes.iterator();
	while (volumeIterator.hasNext()) {
	    Volume volume = (Volume) volumeIterator.next();
	    Filer filer = volume.getFiler();
	    
	    // Long name form is filer:volumePath:snapname, for example "f1:/vol/v1:snap_0". The listed
	    // result is then checked against the short name only.
	    String longSnapname = filer.getName() + ":" + volume.getFilerPath() + ":"
		    + snapname;
		    
	    // Each per-volume listing passes the whole lseSet, so one call runs per distinct volume.
	    SnapDriveResult result = doSnapshotList(lseSet, longSnapname);

	    // Returns false at the first volume lacking the snapshot, without retrying. An lseSet with
	    // no volumes returns true.
	    if (!result.isSnapshotListed(snapname)) {
		    return false;
	    }
	}
	
	return true;
    }
    
    /**
     * A <code>SnapshotBucket</code> is a {@link Set} of logical storage
     * entities that are snapshotted together as one component of a
     * {@link LogicalSnapshot}, comprising one {@link Snapshot} per
     * {@link Volume} referenced by its logical storage entities. If true, the
     * property isRelated() indicates that the logical storage entities of the
     * bucket are related, e.g. that it consists of one or more ASM diskgroups.
     * If related then a -r argument is sent to snapdrive when this set is to
     * be snapshotted in a corresponding command invocation.
     */
    protected static class SnapshotBucket {
	private boolean isRelated;
	private Set<LogicalStorageEntity> lseSet;

	protected SnapshotBucket(boolean isRelated) {
	    this.isRelated = isRelated;
	    lseSet = new HashSet<LogicalStorageEntity>();
	}

	protected boolean isEmpty() {
	    return lseSet.isEmpty();
	}

	protected Set<LogicalStorageEntity> getLseSet() {
	    // Returns the live set, so callers see and can change the bucket's contents.
	    return lseSet;
	}

	protected void addLse(LogicalStorageEntity lse) {
	    lseSet.add(lse);
	}

	protected boolean isRelated() {
	    return isRelated;
	}

	/**
	 * Returns true if the logical storage entities of this bucket are on
	 * more than one volume
	 */
	protected boolean spansVolumes() {
	    // True when the entities together cover more than one distinct volume.
	    return LogicalStorageEntity.volumesFromLogicalStorageEntitys(
		    lseSet).size() > 1;
	}

	@Override
	public String toString() {
	    return lseSet + " isRelated=" + isRelated;
	}
    }

}
