package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.DelayedCall;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.SpecificationUtils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.Directory;
import com.soltevo.dlm.repository.filer.Export;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.filer.WAFLFile;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.common.Session;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.dlm.services.vsi.StorageSession;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Host-side half of a session. Per-file and per-LSE work goes to the HostAgent that
 * hostAgentManager picks for the profile, the host and the object, and snapshot, restore and
 * connect calls go on to the paired StorageSession. It also holds work units by key.
 */
public class HostSession extends Session {
    private static SMOLogger logger = GlobalContext.getLogger(HostSession.class);
    protected Map<String, HostSessionWorkUnit> workUnitMap;
    protected HostAgentManager hostAgentManager = new HostAgentManager(this);
    protected Profile profile;
    protected FileFactory fileFactory;
    protected Host host;
    private StorageSession storageSession;
    /**
     * Counter added to generated snapshot names, so that names made in this session differ. The
     * first name uses 0.
     */
    private int snapNumber;

    public HostSession(SessionManager myManager) {
        super(myManager);
        workUnitMap = new HashMap<String, HostSessionWorkUnit>();
    }

    public FileFactory getFileFactory() { return fileFactory; }

    @Override
    protected void processAbort() { }

    @Override
    protected void processClose() { }

    @Override
    protected void processOpen(Profile profile) {
        this.profile = profile;

        // Reuse the manager's storage session, opening one if none exists yet.
        storageSession = manager.getStorageSession() != null
            ? manager.getStorageSession()
            : manager.openStorageSession(profile);

        // While an abort is being managed, the host of the abort-adjusted cycle is reused, so no
        // new Host instance is created for the cleanup.
        OperationCycle operationCycle = GlobalContext.getOperationCycle();
        if (operationCycle.isManageAbort()) {
            host = operationCycle.getAbortAdjustedOperationCycle().getHost();
        } else {
            host = GlobalContext.getRepositoryFactory().hostFactory.newHostInstance(
                operationCycle,
                GlobalContext.getOperatingSystem().getPlatform());
        }
        
        // Set the host name.
        if (host != null) {
            // The local machine's host name is stored on the host. If it can't be resolved, open
            // fails with a HostSessionException and the file factory is never built.
            try {
                InetAddress addr = InetAddress.getLocalHost();
                host.setName(addr.getHostName());
            } catch (UnknownHostException e) {
                String error = logger.error("services.vhi.localHostNameError", null);
                throw new HostSessionException(error, e);
            }
        }

        // Assigned last, and only here. Work units built before open completes see a null file
        // factory.
        fileFactory = new FileFactory(profile);
    }


    /**
     * Does nothing when the file container already has an LSE, so repeated calls are cheap and
     * leave existing data alone.
     */
    protected void populateStorageInfo(FileContainer fileContainer) {
        // Objects held in the repository, may not have been fully populated.  Populate the fields if they are missing.
        if (fileContainer.getLogicalStorageEntity() == null) {
            logger.debug("services.vhi.populatingStorageInfo", fileContainer);

            // Fill in the rest of the persistent objects for the operation cycle.
            HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, fileContainer);
            hostAgent.populateStorageInfo(fileContainer);

            // Sanity checks.
            try {
                fileContainer.getLogicalStorageEntity().assertValidConfiguration();
            } catch (HostSessionException e) {
                // Rewraps a configuration failure so that the message names both the file and the
                // LSE it resolved to.
                throw new HostSessionException(
                    logger.error(
                        "services.vhi.fileOnInvalidFilesystem",
                        new Object[] { fileContainer, fileContainer.getLogicalStorageEntity() },
                        e),
                    e);
            }
        }
    }

    protected void populateStorageInfo(Set<? extends FileContainer> fileSet) {
        // Autocommit is off for the whole batch. The finally block turns it back on even when
        // population throws.
        GlobalContext.getRepository().setAutoCommit(false);
        try {
            // Organize the files by host agent.
            Map<HostAgent, Set<FileContainer>> hostAgents = new HashMap<HostAgent, Set<FileContainer>>();
            for (FileContainer fileContainer : fileSet) {
                HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, fileContainer);
                Set<FileContainer> filesPerHostAgent = hostAgents.get(hostAgent);
                if (filesPerHostAgent == null)
                    filesPerHostAgent = new HashSet<FileContainer>();
                filesPerHostAgent.add(fileContainer);
                hostAgents.put(hostAgent, filesPerHostAgent);
            }

            // Give the host agents a chance to optimize batch retrieval of data if they want.
            for (Map.Entry<HostAgent, Set<FileContainer>> entry : hostAgents.entrySet()) {
                // All batch preprocessing runs before any single file is populated, so agents can
                // fetch data in bulk first.
                entry.getKey().preProcessBatch(entry.getValue());
            }

            // Populate the storage info on the individual files.
            for (FileContainer fileContainer : fileSet) {
                populateStorageInfo(fileContainer);
            }
        } finally {
            GlobalContext.getRepository().setAutoCommit(true);
        }

    }

    protected void loadFileLayout(FileContainer fileContainer) {
        // Objects held in the repository, may not have been fully populated.  Populate the fields if they are missing.
        if (fileContainer.getPersistentFileLayout() == null) {
            // Fill in the rest of the persistent objects for the operation cycle.
            HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, fileContainer);
            hostAgent.loadFileLayout(fileContainer);
        }
    }


    public void loadFileLayout(Set<? extends FileContainer> fileSet) {
        for (FileContainer fileContainer : fileSet) {
            loadFileLayout(fileContainer);
        }
    }


    /**
     * Decides whether a full LSE restore may replace per-file restores. Setting
     * services.vhi.disableFullMountRestore makes this always false, so every LSE takes the
     * single-file path.
     */
    public boolean isSupersetOf(Set<FileContainer> fileContainerSet, LogicalStorageEntity lse) {
        if (Utils.propertyIsTrue("services.vhi.disableFullMountRestore"))
            return false;

        // A raw device is taken as covered without asking the agent. The check below runs only
        // when Java assertions are enabled.
        if (lse.getType().isRawDevice()) {
            // A raw device stores exactly one file, which must be part of the set.
            assert Utils.intersect(fileContainerSet, lse.getStoredFiles()).size() == 1
                : "The raw device file must be in the superset";
            return true;
        }

        logger.debug("services.vhi.checkingSupersetOf", new Object[] { fileContainerSet, lse.getPath() });
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, lse);
        return hostAgent.isSupersetOf(fileContainerSet, lse);
    }


    /**
     * One agent is chosen for source and target together, because it is looked up with both files
     * as a set.
     */
    public void transactionalCopyFile(FileContainer input, FileContainer output) {
        Set<SMOFile> smoFileSet = new HashSet<SMOFile>();
        smoFileSet.add(input.toSMOFile());
        smoFileSet.add(output.toSMOFile());
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, smoFileSet);
        hostAgent.transactionalCopyFile(input, output);
    }


    public void copyFile(FileContainer input, FileContainer output) {
        Set<SMOFile> smoFileSet = new HashSet<SMOFile>();
        smoFileSet.add(input.toSMOFile());
        smoFileSet.add(output.toSMOFile());
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, smoFileSet);
        hostAgent.copyFile(input, output);
    }


    public void beginQuiesceVolumeManager(FileContainer fileContainer) {
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, fileContainer);
        hostAgent.beginQuiesceVolumeManager(fileContainer);
    }


    /**
     * Raw set. Every element must be a FileContainer, or the cast throws.
     */
    public void beginQuiesceVolumeManager(Set fileSet) {
        for (Iterator i = fileSet.iterator(); i.hasNext(); ) {
            FileContainer fileContainer = (FileContainer) i.next();
            beginQuiesceVolumeManager(fileContainer);
        }
    }


    /**
     * Ends quiescing on every agent the manager knows, not only those quiesced by a given snapshot
     * or restore.
     */
    public void endQuiesceVolumeManager() {
        for (Iterator i = hostAgentManager.getHostAgentSet().iterator(); i.hasNext(); ) {
            HostAgent hostAgent = (HostAgent) i.next();
            hostAgent.endQuiesceVolumeManager();
        }
    }


    public LogicalStorageEntity cloneLseHostSideObjects(
        LogicalStorageEntity lse,
        LogicalSnapshot logicalSnapshot,
        boolean isPersistent)
    {
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, lse);
        return hostAgent.cloneLseHostSideObjects(lse, logicalSnapshot, isPersistent);
    }


    /**
     * Order matters. Existence is checked before anything is quiesced, so a missing file fails
     * with nothing to undo. Storage info is filled in before the storage session needs it.
     * Quiescing is not ended here, so the caller must call endQuiesceVolumeManager.
     */
    public LogicalSnapshot performSnapshot(Set<? extends FileContainer> fileSet, String snapshotName) {
        // Check to see if the files actually exist.
        assertFilesExist(fileSet);

        // Fill in the rest of the persistent objects needed for the WAFL snapshot.
        populateStorageInfo(fileSet);

        // Quiesce the involved volume managers.
        beginQuiesceVolumeManager(fileSet);

        // Delegate the snapshot to the storage session.
        LogicalSnapshot logicalSnapshot = storageSession.performSnapshot(fileSet, snapshotName);
        return logicalSnapshot;
    }

    public LogicalSnapshot performSnapshot(Set<? extends FileContainer> fileSet) {
        // Each call uses up one snapNumber.
        return performSnapshot(fileSet, generateSnapName());
    }

    /**
     * Quiescing begun here is not ended here. For each logical snapshot, any LSE that needs a
     * partial restore is handled at once, file by file. Full restores of the other LSEs are
     * deferred. For example, with LSE A fully covered and LSE B only partly covered, B is restored
     * file by file, and then A gets its own full restore. With both covered, one full restore
     * handles A and B together.
     */
    public void performRestore(Set<FileContainer> fileSet) {
        // Quiesce the currently active volume managers.
        beginQuiesceVolumeManager(fileSet);

        // Create the logical snapshot mappings once and use them across the phases of the restore.
        LogicalSnapshotMappings logicalSnapshotMappings = new LogicalSnapshotMappings(fileSet);

        // Iterate over the logical snapshot mappings and do split filesystem restore for the ones that are necessary.
        for (
            LogicalSnapshotMappings.LogicalSnapshotMapping logicalSnapshotMapping
                : logicalSnapshotMappings.getMappings())
        {
            LogicalSnapshot logicalSnapshot = logicalSnapshotMapping.getLogicalSnapshot();

            // Optimization:  If we're going to restore all of the LSEs in this logical snapshot, don't mess with doing a
            // partial restore and remounting each restored LSE as we go.
            boolean canRestoreAllLogicalStorageEntitys = true;

            // Full restores of single LSEs, deferred until all LSEs of the snapshot have been checked.
            Set<DelayedCall> mightNeedToRestore = new HashSet<DelayedCall>();

            Set<LogicalStorageEntity> allLsesInLogicalSnapshot = logicalSnapshotMapping.getAllLogicalStorageEntities();

            // Do a split restore into all of the LSEs.  The first step is to see if we could restore all of the LSEs in
            // the logical snapshot.
            for (LogicalSnapshotMappings.LogicalSnapshotMapping.LseMapping lseMapping
                : logicalSnapshotMapping.getLseMappings())
            {
                LogicalStorageEntity lse = lseMapping.getLogicalStorageEntity();
                Set<FileContainer> snapSetForLogicalStorageEntity = lseMapping.getFileContainers();

                // Calculate the restore set for the LSE.
                Set<FileContainer> restoreSet = fileSet;
                // Only the requested files that this LSE holds in the snapshot.
                final Set<FileContainer> restoreSetForLogicalStorageEntity =
                    Utils.intersect(restoreSet, snapSetForLogicalStorageEntity);

                // NFS mountpoints are always restored file by file.
                if (lse.getType().isNfsMountpoint()) {
                    canRestoreAllLogicalStorageEntitys = false;
                    doSingleFileRestore(restoreSetForLogicalStorageEntity, lse, logicalSnapshot);
                }
                // Any time we are restoring only a subset of the files in a file system, the restore must be performed
                // as individualized 1-file restores.
                else if (!restoreSet.containsAll(snapSetForLogicalStorageEntity)) {
                    canRestoreAllLogicalStorageEntitys = false;
                    doSingleFileRestore(restoreSetForLogicalStorageEntity, lse, logicalSnapshot);
                }
                // A full restore is only allowed when the restore set covers the whole LSE.
                else if (!isSupersetOf(restoreSet, lse)) {
                    canRestoreAllLogicalStorageEntitys = false;
                    doSingleFileRestore(restoreSetForLogicalStorageEntity, lse, logicalSnapshot);
                } else {
                    // Defer the full restore of this LSE.
                    final Set<LogicalStorageEntity> lseSet = Collections.singleton(lse);
                    // Runs only if some other LSE in the same snapshot forced a split restore.
                    // Otherwise the combined full restore below covers this LSE.
                    mightNeedToRestore.add(new DelayedCall() {
                        public Object doCall() {
                            fullLseRestore(lseSet, logicalSnapshot);
                            return null;
                        }
                    });
                }
            }

            // Do a full restore.
            if (canRestoreAllLogicalStorageEntitys) {
                fullLseRestore(allLsesInLogicalSnapshot, logicalSnapshot);
            } else { // Do a split restore into all of the LSEs.
                // Deferred restores run in HashSet iteration order, which is not fixed. They
                // always run after all single-file restores of this snapshot.
                for (Iterator i = mightNeedToRestore.iterator(); i.hasNext(); ) {
                    DelayedCall delayedCall = (DelayedCall) i.next();
                    delayedCall.call();
                }
            }
        }
    }

    /**
     * Every LSE is prepared on the host before the single storage restore, and only then brought
     * back. If the storage restore throws, endFullLseRestore runs for none of them.
     */
    protected void fullLseRestore(Set<LogicalStorageEntity> lsesToRestore, LogicalSnapshot logicalSnapshot) {
        // Quiesce the host-side objects.
        for (LogicalStorageEntity lse : lsesToRestore) {
            HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, lse);
            hostAgent.beginFullLseRestore(lse);
        }

        // Restore the active filesystem on the NetApp.
        storageSession.fullLseRestore(lsesToRestore, logicalSnapshot);

        // Bring the host side objects back online that have been restored.
        for (LogicalStorageEntity lse : lsesToRestore) {
            HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, lse);
            hostAgent.endFullLseRestore(lse);
        }
    }


    public void performConnectByFiles(Set<? extends FileContainer> fileSet, boolean readOnly) {
        performConnectByFiles(fileSet, null, readOnly, false);
    }

    public void performConnectByFiles(
        Set<? extends FileContainer> fileSet,
        StorageSpecificationType.StorageMapping storageMapping,
        boolean readOnly,
        boolean isClone)
    {
        // Create the logical snapshot mappings once and use them across the phases of the connect.
        LogicalSnapshotMappings logicalSnapshotMappings = new LogicalSnapshotMappings(fileSet);

        // Iterate over the WAFL snapshots and connect them with their respective LSEs.
        for (
            LogicalSnapshotMappings.LogicalSnapshotMapping logicalSnapshotMapping
                : logicalSnapshotMappings.getMappings())
        {
            // Connect every LSE referenced by the files in this logical snapshot.
            LogicalSnapshot logicalSnapshot = logicalSnapshotMapping.getLogicalSnapshot();
            Set<LogicalStorageEntity> lseSet = logicalSnapshotMapping.getAllLogicalStorageEntities();
            performConnectByLseSet(logicalSnapshot, lseSet, storageMapping, readOnly, isClone);
        }

        // Rebind all the cloned file containers.
        try {
            // Rebinding is batched with autocommit off. The earlier autocommit setting is restored
            // even on failure.
            GlobalContext.getRepository().setAutoCommit(false);

            for (FileContainer fileContainer : fileSet) {
                // Figure out the snapshot this file goes with.
                LogicalSnapshot fileContainerSnapshot = fileContainer.getBackedUpBySnapshot();

                // Figure out which cloned lse goes with this file.
                LogicalStorageEntity connectedLse =
                    fileContainer.getLogicalStorageEntity().getClonedBy(
                        fileContainerSnapshot,
                        GlobalContext.getOperationCycle().getAbortAdjustedOperationCycle());
                // Connecting by snapshot above must have produced a clone for this file's LSE in
                // the abort-adjusted cycle.
                assert connectedLse != null : "Internal error.  LSE should have been cloned at this point.";

                // Update the fileContainer pointer.
                String connectedPath = fileContainer.swapMountpoint(connectedLse.getPath());
                if (isClone)
                    fileContainer.storageClone(connectedPath, connectedLse);
                else
                    fileContainer.storageSnap(connectedPath, connectedLse);
            }
        } finally {
            GlobalContext.getRepository().restorePreviousAutoCommit();
        }
    }

    /**
     * Returns the connected LSEs, one per input LSE. Connect names are assigned before the storage
     * connect.
     */
    protected Set performConnectByLseSet(LogicalSnapshot logicalSnapshot, Set<LogicalStorageEntity> lseSet, StorageSpecificationType.StorageMapping storageMapping, boolean readOnly, boolean isPersistent) {
        if (storageMapping != null) {
            // Pre-generate and cache the SnapConnectNames for the connected LSEs.
            for (LogicalStorageEntity lse : lseSet) {
                // Currently We don't expect VHI code to try to connect something that has already been connected.
                assert lse.lookupSnapConnectName(logicalSnapshot) == null;

                MappingType mapping =
                    SpecificationUtils.lookupStorageMappingBySource(storageMapping, lse.toSMOFile());

                // Every LSE needs a mapping for its source. Names already created for earlier LSEs
                // in this loop stay in place when this throws.
                if (mapping == null) {
                    String error = logger.error("services.vhi.missingSnapConnectName", lse.getPath());
                    throw new HostSessionException(error);
                }
                DestinationType destination = mapping.getDestination();

                if (destination.getAutoGenerate()) {
                    // Construct "to be connected" name.
                    if (lse.getType().isRawDevice()) {
                        // Raw devices get no generated name.
                        lse.createSnapConnectName(null, logicalSnapshot);
                    } else {
                        lse.createSnapConnectName(lse.autoGenerateSnapConnectName(logicalSnapshot), logicalSnapshot);
                    }
                } else {
                    // Populate LSE with user specified name.
                    lse.createSnapConnectName(destination.getStringValue(), logicalSnapshot);
                }
            }
        } else {
            // Construct a new SnapConnectNames for the clone and assign it to the LSE;
            for (LogicalStorageEntity lse : lseSet) {
                // Existing names are kept, so only LSEs without one get a generated name.
                if (lse.lookupSnapConnectName(logicalSnapshot) == null)
                    lse.createSnapConnectName(lse.autoGenerateSnapConnectName(logicalSnapshot), logicalSnapshot);
            }
        }

        // Do the roundtrip connect.
        storageSession.connectSnapshot(logicalSnapshot, lseSet, readOnly, isPersistent);

        // Mount all of the connected LSEs.
        Set<LogicalStorageEntity> connectedLseSet = new HashSet<LogicalStorageEntity>();
        for (Iterator i = lseSet.iterator(); i.hasNext(); ) {
            // Get a ref to the original lse
            LogicalStorageEntity lse = (LogicalStorageEntity) i.next();

            // Create the host-side objects for the cloned LSE.
            LogicalStorageEntity connectedLse =
                cloneLseHostSideObjects(
                    lse,
                    logicalSnapshot,
                    isPersistent);

            // Some post-creation updates.
            connectedLse.setBackingSnapshot(logicalSnapshot);
            connectedLse.setCloneOf(lse);
            connectedLseSet.add(connectedLse);
        }
        return connectedLseSet;
    }

    /**
     * Order: host-side objects are destroyed, then storage disconnects, then the LSEs are severed
     * and deleted. After that, orphans in the creator cycle are pruned bottom-up. WAFL files with
     * no physical storage entities go first, then volumes left with no WAFL files, then filers
     * left with no volumes. A volume that was empty before is removed as well.
     */
    protected void performDisconnectByLseSet(Set<LogicalStorageEntity> connectedLseSet, OperationCycle lseCreatorOperationCycle) {
        // Delete the entire mount hierarchy including their host-side dependencies.
        for (LogicalStorageEntity lse : connectedLseSet) {
            // Delete the host-side objects.
            destroyConnectedLseHostSideObjects(lse);
        }
        // Do the roundtrip disconnect.
        storageSession.disconnectSnapshot(connectedLseSet);

        // Sever the connected LSEs' associations and delete them from the repository.
        for (LogicalStorageEntity lse : connectedLseSet) {
            lse.severAssociations();

            GlobalContext.getRepositoryManager().delete(lse);
        }

        // Objects that have been left orphaned by the disconnected snapshot should be deleted from the repository.
        Set<Filer> filersToBeDeleted = new HashSet<Filer>(); // cache this to avoid CME
        for (Filer filer : lseCreatorOperationCycle.getFilers()) {
            Set<Volume> volumesToBeDeleted = new HashSet<Volume>(); // cache this to avoid CME
            for (Volume volume : filer.getVolumes()) {
                Set<WAFLFile> waflFilesToBeDeleted = new HashSet<WAFLFile>(); // cache this to avoid CME
                for (WAFLFile waflFile : volume.getWaflFiles()) {
                    if (waflFile.getPhysicalStorageEntities().isEmpty())
                        waflFilesToBeDeleted.add(waflFile);
                }
                for (WAFLFile waflFile : waflFilesToBeDeleted) {
                    // Detach any exports of the directory from their filer.
                    if (waflFile instanceof Directory) {
                        Directory directory = (Directory) waflFile;
                        // Exports of a directory being deleted are detached from their filer
                        // first.
                        for (Export export : directory.getExportedBy())
                            export.setFiler(null);
                    }

                    volume.removeWaflFile(waflFile);
                    GlobalContext.getRepositoryManager().delete(waflFile);
                }

                if (volume.getWaflFiles().isEmpty())
                    volumesToBeDeleted.add(volume);
            }

            for (Volume volume : volumesToBeDeleted) {
                filer.removeVolume(volume);
                GlobalContext.getRepositoryManager().delete(volume);
            }

            if (filer.getVolumes().isEmpty())
                filersToBeDeleted.add(filer);
        }

        for (Filer filer : filersToBeDeleted) {
            lseCreatorOperationCycle.removeFiler(filer);
            GlobalContext.getRepositoryManager().delete(filer);
        }
    }

    public void performDisconnectByFiles(Set<? extends FileContainer> fileSet) {
        // By default the connected LSEs are looked up in the abort-adjusted current cycle.
        performDisconnectByFiles(fileSet, GlobalContext.getOperationCycle().getAbortAdjustedOperationCycle());
    }

    public void performDisconnectByFiles(Set<? extends FileContainer> fileSet, OperationCycle lseCreatorOperationCycle) {
        // Collect the connected LSEs that belong to the files.
        final Set<LogicalStorageEntity> connectedLseSet = new HashSet<LogicalStorageEntity>();
        // Files that share a connected LSE add it once, so each LSE is disconnected once.
        for (FileContainer fileContainer : fileSet) {
            LogicalSnapshot fileContainerSnapshot = fileContainer.getBackedUpBySnapshot();
            final LogicalStorageEntity connectedLse =
                fileContainer.getLogicalStorageEntity().getClonedBy(fileContainerSnapshot, lseCreatorOperationCycle);
            connectedLseSet.add(connectedLse);
        }
        performDisconnectByLseSet(connectedLseSet, lseCreatorOperationCycle);
    }


    protected void destroyConnectedLseHostSideObjects(LogicalStorageEntity lse) {
        HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, lse);
        hostAgent.destroyConnectedLseHostSideObjects(lse);
    }


    /**
     * A second unit under the same key replaces the first. Lookup of an unknown key returns null.
     */
    public void registerWorkUnit(HostSessionWorkUnit unit, String key) {
        workUnitMap.put(key, unit);
    }


    public HostSessionWorkUnit lookupWorkUnit(String key) {
        return workUnitMap.get(key);
    }


    /**
     * Removes the files restored in place from filesToRestore, which changes the caller's set. NFS
     * mountpoints always use the storage single-file restore. Elsewhere, files whose agent allows
     * it are restored in place, unless services.vhi.disablePartialFileRestore is set. The rest are
     * connected and copied, and that finishes before this method returns.
     */
    protected void doSingleFileRestore(
        Set<FileContainer> filesToRestore,
        LogicalStorageEntity logicalStorageEntity,
        LogicalSnapshot logicalSnapshot)
    {
        if (logicalStorageEntity.getType().isNfsMountpoint()) {
            storageSession.singleFileSnapRestore(filesToRestore, logicalSnapshot);
        } else {
            Set<FileContainer> filesToRestoreInPlace = new HashSet<FileContainer>();

            // We can't do partial restore if this kill-switch has been activated.
            if (!Utils.propertyIsTrue("services.vhi.disablePartialFileRestore")) {
                for (FileContainer fileContainer : filesToRestore) {
                    HostAgent hostAgent = hostAgentManager.getHostAgent(profile, host, fileContainer);
                    if (hostAgent.canBeRestoredInPlace(fileContainer))
                        filesToRestoreInPlace.add(fileContainer);
                }
            }

            if (!filesToRestoreInPlace.isEmpty())
                storageSession.partialFileSnapRestore(filesToRestoreInPlace, logicalSnapshot);

            for (FileContainer fileContainer : filesToRestoreInPlace) {
                filesToRestore.remove(fileContainer);
            }

            // Files that could not be restored in place are connected and copied.
            if (filesToRestore.isEmpty())
                return;

            // begin and end run back to back, so the copy is done synchronously.
            ConnectAndCopyWorkUnit connectAndCopyWorkUnit =
                new ConnectAndCopyWorkUnit(this, logicalSnapshot, filesToRestore);
            connectAndCopyWorkUnit.begin();
            connectAndCopyWorkUnit.end();
        }
    }

    public StorageSession getStorageSession() {
        return storageSession;
    }

    /**
     * The profile name is cut to 20 characters. For example, "PRODUCTION_DATABASE_PROFILE" (27
     * characters) becomes "PRODUCTION_DATABASE_", while "nightly" stays whole. A backup cycle
     * gives SMO_profile_database_scope_mode_n_guid, and any other cycle gives SMO_profile_n_guid.
     */
    protected String generateSnapName() {
        String guid = GlobalContext.getGUID();
        String profileName = profile.getName().substring(
            0,
            profile.getName().length() > 20
                ? 20
                : profile.getName().length());

        OperationCycle operationCycle = GlobalContext.getOperationCycle();
        if (operationCycle instanceof BackupOperationCycle) {
            BackupOperationCycle backupOperationCycle = (BackupOperationCycle)operationCycle;
            DatabaseInstanceContainer databaseInstanceContainer = backupOperationCycle.getDatabaseInstanceContainer();
            String databaseName = databaseInstanceContainer.getName();
            DatabaseOperationScope databaseOperationScope = backupOperationCycle.getScope();
            String scope = databaseOperationScope.toLetter();
            DatabaseOperationMode backupMode = backupOperationCycle.getBackupMode();
            String mode = backupMode.toLetter();
            return "SMO_" + profileName + "_" + databaseName + "_" + scope + "_" + mode + "_" + snapNumber++ + "_" + guid;
        } else {
            return "SMO_" + profileName + "_" + snapNumber++ + "_" + guid;
        }
    }

    /**
     * Throws on the first file that does not exist. An empty set passes.
     */
    protected void assertFilesExist(Set<? extends FileContainer> fileSet) {
        for (FileContainer fileContainer : fileSet) {
            SMOFile smoFile = fileContainer.toSMOFile();
            if (!smoFile.exists())
                throw new HostSessionException(
                    logger.error(MsgKey.SERVICES_VHI_FILE_DOES_NOT_EXIST, smoFile.getAbsolutePath()));
        }
    }

}
