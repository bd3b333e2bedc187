/*
 * Drives snapshot work for host storage through SnapDrive: taking, listing, finding missing and
 * deleting snapshots, restoring file systems, volume groups, devices, files, whole volumes or byte
 * extents, and connecting or disconnecting cloned storage. Most operations call the legacy
 * interface between begin and end log entries and wrap any ProcessExecutionException in a
 * SnapDriveException. Volume and extent restores instead go through the v1.1 snapshot client. They
 * group the operables by snapshot set, submit one restore job, and poll it with this controller
 * acting as the pollee. Unsatisfied restore requirements reported by that job come back as a set:
 * preview filters out the overridden ones, and execute or extent restores throw them. Unix
 * disconnects first check mount points with fuser and refuse to go on while any process holds one.
 */
package com.soltevo.snapfile.snapdrive.snapshot;

import com.soltevo.common.execution.ProcessExecutionException;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.NoOpTransformer;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.snapdrive.common.v_1.ArrayOfRange;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.Range;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.snapshot.v_1.RestoreJobResult;
import com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRestoreParam;
import com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotV11;
import com.soltevo.snapdrive.snapshot.v_1_1.SnapshotRestoreParam;
import com.soltevo.snapdrive.snapshot.v_1_1.VolumeBasedRestore;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.common.visitors.CloneStateSetterVisitor;
import com.soltevo.snapfile.common.visitors.VolumeCollectorVisitor;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.BaseDeviceSet;
import com.soltevo.snapfile.model.CloneState;
import com.soltevo.snapfile.model.Extent;
import com.soltevo.snapfile.model.ExtentList;
import com.soltevo.snapfile.model.FoundSnapshot;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.LUN;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.SnapshotBucket;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.model.Volume;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveExecutionException;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.SnapDrivePollee;
import com.soltevo.snapfile.snapdrive.SnapDrivePolleeMessageException;
import com.soltevo.snapfile.snapdrive.SnapDrivePoller;
import com.soltevo.snapfile.snapdrive.SnapDriveVolumeRestoreException;
import com.soltevo.snapfile.snapdrive.SnapshotTranslator;
import com.soltevo.snapfile.snapdrive.StorageResourceTranslator;
import com.soltevo.snapfile.snapdrive.discovery.SnapDriveDiscoveryController;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;
import com.soltevo.snapfile.snapdrive.snapshot.restore.FileRestoreHelper;
import com.soltevo.snapfile.snapdrive.snapshot.restore.RestoreMechanismRequirementFactory;

import java.io.File;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.ws.Holder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Acts as the SnapDrivePollee for the restore jobs it submits, exposing getJobStatus and
 * getJobResult so a SnapDrivePoller can follow a job by its id.
 */
public class SnapDriveSnapshotController implements SnapDrivePollee {

    // ------------------------------------------------------------------------
    // Instance Variables
    // ------------------------------------------------------------------------
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Carries out snapshot create, list and delete, the non-volume restores, connects and
     * disconnects.
     */
    @Autowired
    private SnapDriveLegacyInterface snapDriveLegacyInterface;
    /**
     * Used after a file-system connect to turn each new mount point back into a
     * HostMountedFileSystem.
     */
    @Autowired
    private SnapDriveDiscoveryController snapDriveDiscoveryController;
    /**
     * Submits volume and extent restore jobs and answers the job status and result queries made
     * while polling.
     */
    @LazilyAutowired
    private SDSnapshotV11 snapshotClientV11;
    /**
     * Converts the check results of a failed restore job into RestoreMechanismRequirement objects.
     */
    @LazilyAutowired
    private RestoreMechanismRequirementFactory restoreMechanismRequirementFactory;
    @Autowired
    private FileRestoreHelper fileRestoreHelper;
    /**
     * Handed to each SnapDrivePoller that restore() creates.
     */
    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;
    /**
     * Decides whether the fuser busy checks run; on Windows they are skipped.
     */
    @Autowired
    private OperatingSystem operatingSystem;
    /**
     * Static, so one set is shared by every instance. snapDisconnectHostVolumeGroups checks these
     * paths for busy processes and replaces the set with a new empty one after a successful
     * disconnect. If the disconnect fails, the paths are kept.
     */
    public static Set<String> hostMountPointPaths = new HashSet<String>();

    /**
     * Package-private setter that replaces the lazily injected client, for example with a stub.
     */
    void setSnapshotClientV11(SDSnapshotV11 snapshotClientV11) {
        this.snapshotClientV11 = snapshotClientV11;
    }

    void setRestoreMechanismRequirementFactory(final RestoreMechanismRequirementFactory restoreMechanismRequirementFactory) {
        this.restoreMechanismRequirementFactory = restoreMechanismRequirementFactory;
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------
    public TakenSnapshotBucket takeSnapshot(SnapshotBucket snapshotBucket) {
        // The name is lowercased before use, so the legacy create and every Snapshot in the
        // returned bucket carry the same lowercase name. For example, "Nightly" becomes "nightly".
        // A null name fails here with NullPointerException before anything is logged.
        String snapname = snapshotBucket.getSnapname().toLowerCase();

        SnapDriveOperableSet<SnapDriveOperable> snapDriveOperables = snapshotBucket.getSnapDriveOperables();

        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CREATE_BEGIN, snapname, snapDriveOperables);
            snapDriveLegacyInterface.createSnapshot(snapname, snapDriveOperables, snapshotBucket.isRelated());
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CREATE_END, snapname, snapDriveOperables);

            // Builds one Snapshot per volume of the operables, all sharing the snapshot name.
            // Operables on the same volume therefore yield a single Snapshot in the set.
            Set<Snapshot> snapshots = new HashSet<>();
            for (Volume volume : snapDriveOperables.getVolumes()) {
                snapshots.add(new Snapshot(snapname, volume));
            }

            TakenSnapshotBucket takenSnapshotBucket = new TakenSnapshotBucket(snapname, snapDriveOperables, snapshotBucket.isRelated(), snapshots);
            return takenSnapshotBucket;
        } catch (ProcessExecutionException e) {
            // logger.debug both logs and returns the localized message, which becomes the text of
            // the wrapping exception.
            String message = logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_CREATE_ERROR, e, e.getLocalizedMessage());
            throw new SnapDriveException(message, e);
        }
    }

    public void restoreHostMountedFileSystems(Set<HostMountedFileSystem> fileSystems, TakenSnapshotBucket snapshotBucket) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_BEGIN, fileSystems, snapshotBucket);
            snapDriveLegacyInterface.restoreFileSystems(fileSystems, snapshotBucket);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_END, fileSystems, snapshotBucket);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_ERROR, e, e.getLocalizedMessage()), e);
        }
    }

    public void restoreHostVolumeGroups(Set<HostVolumeGroup> volumeGroups, TakenSnapshotBucket snapshotBucket) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_BEGIN, volumeGroups, snapshotBucket);
            snapDriveLegacyInterface.restoreVolumeGroups(volumeGroups, snapshotBucket);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_END, volumeGroups, snapshotBucket);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_VOLUME_GROUP_RESTORE_ERROR, e, e.getLocalizedMessage()), e);
        }
    }

    public void restoreBaseDevices(BaseDeviceSet baseDevices, TakenSnapshotBucket snapshotBucket) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DEVICES_RESTORE_BEGIN, baseDevices, snapshotBucket);
            snapDriveLegacyInterface.restoreBaseDevices(baseDevices, snapshotBucket);
            // The end entry reuses the file-system restore end key while logging the devices.
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_FILE_SYSTEM_RESTORE_END, baseDevices, snapshotBucket);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_DEVICES_RESTORE_ERROR, e, e.getLocalizedMessage()), e);
        }
    }

    public void restoreFiles(Set<HostMountedFileSystemFile> files, TakenSnapshotBucket snapshotBucket) {
        logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_BEGIN, files, snapshotBucket);
        // Parent directories of the target files are made before the legacy restore runs. A failed
        // restore throws and skips the ensureFilesExist step and the end log.
        fileRestoreHelper.makeParentDirectories(files);
        try {
            snapDriveLegacyInterface.restoreFiles(files, snapshotBucket);
        } catch (ProcessExecutionException e) {
            String message = logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_ERROR, e, files,
                e.getLocalizedMessage());
            throw new SnapDriveException(message, e);
        }
        fileRestoreHelper.ensureFilesExist(files);
        logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_SINGLE_FILE_RESTORE_END, files, snapshotBucket);
    }

    public Set<RestoreMechanismRequirement> restoreVolumesPreview(Map<SnapDriveOperable, SnapPoint> snapDriveOperables,
                                                                  RestoreOverrides restoreOverrides) {
        // Volume names are collected only for the begin and end log entries; restore() receives
        // the full operable map.
        Set<Volume> volumes = VolumeCollectorVisitor.volumesFor(snapDriveOperables.keySet());
        Set<String> fullVolumeNames = CollectionUtils.transform(volumes, new HashSet<String>(), new Transformer<Volume, String>() {
            @Override
            public String transform(Volume v) {
                return v.getAbsoluteIdentifier();
            }
        });

        VolumeBasedRestore volumeRestoreMode = VolumeBasedRestore.PREVIEW;

        // The values are copied into a HashSet for logging, so a snap point shared by several
        // operables is listed once.
        logger.info(MsgKey.SNAPDRIVE_VOLUME_RESTORE_PREVIEW_BEGIN, fullVolumeNames, snapDriveOperables.keySet(), new HashSet<>(
                snapDriveOperables.values()));
        // In PREVIEW mode, restore() returns the requirements the job reports as unsatisfied
        // instead of throwing. It still throws when the job fails without any check results.
        Set<RestoreMechanismRequirement> unsatisfiedRestoreMechanismRequirements = restore(snapDriveOperables, volumeRestoreMode);
        logger.info(MsgKey.SNAPDRIVE_VOLUME_RESTORE_PREVIEW_END, fullVolumeNames, snapDriveOperables.keySet(), new HashSet<>(
                snapDriveOperables.values()));

        // Drop the unsatisfied RestoreMechanismRequirements that are overridden
        Set<RestoreMechanismRequirement> nonOverriddenUnsatisfiedRestoreMechanismRequirements = removeOverriddenRequirements(
            unsatisfiedRestoreMechanismRequirements, restoreOverrides);
        return nonOverriddenUnsatisfiedRestoreMechanismRequirements;
    }

    /**
     * Keeps a requirement unless it is overridable and the override for its type overrides volume
     * restore. For example, with two unsatisfied requirements where only one is overridable and
     * overridden by the user, the returned set holds the other one alone. An empty input gives an
     * empty set.
     */
    private Set<RestoreMechanismRequirement> removeOverriddenRequirements(
                                                                          Set<RestoreMechanismRequirement> unsatisfiedRestoreMechanismRequirements,
                                                                          RestoreOverrides restoreOverrides) {
        Set<RestoreMechanismRequirement> nonOverriddenUnsatisfiedRestoreMechanismRequirements = new HashSet<>();

        for (RestoreMechanismRequirement requirement : unsatisfiedRestoreMechanismRequirements) {
            // getOverride is only called for overridable requirements, because && stops at the
            // first false operand.
            if (requirement.isOverridable() && restoreOverrides.getOverride(requirement.getType()).overridesVolumeRestore()) {
                // This can be overriden, and the user wishes to override it, so leave it out of the non-overriden set
                continue;
            }
            nonOverriddenUnsatisfiedRestoreMechanismRequirements.add(requirement);
        }
        return nonOverriddenUnsatisfiedRestoreMechanismRequirements;
    }

    public void restoreVolumes(Map<SnapDriveOperable, SnapPoint> snapDriveOperables) {
        // FORCEEXECUTE runs the restore for real. Unlike preview, no overrides are applied here,
        // so any unsatisfied requirement reported aborts with an exception.
        VolumeBasedRestore volumeRestoreMode = VolumeBasedRestore.FORCEEXECUTE;

        Set<Volume> volumes = VolumeCollectorVisitor.volumesFor(snapDriveOperables.keySet());
        Set<String> fullVolumeNames = CollectionUtils.transform(volumes, new HashSet<String>(), new Transformer<Volume, String>() {
            @Override
            public String transform(Volume v) {
                return v.getAbsoluteIdentifier();
            }
        });

        logger.info(MsgKey.SNAPDRIVE_VOLUME_RESTORE_BEGIN, fullVolumeNames, snapDriveOperables.keySet(),
            snapDriveOperables.values());
        Set<RestoreMechanismRequirement> unsatisfiedRestoreMechanismRequirements = restore(snapDriveOperables, volumeRestoreMode);
        logger.info(MsgKey.SNAPDRIVE_VOLUME_RESTORE_END, fullVolumeNames, snapDriveOperables.keySet(), snapDriveOperables.values());

        // A successful poll returns an empty set, so this throws only when the job failed with
        // check results that the factory turned into at least one requirement.
        if (!unsatisfiedRestoreMechanismRequirements.isEmpty()) {
            throw new SnapDriveVolumeRestoreException(unsatisfiedRestoreMechanismRequirements);
        }
    }

    /**
     * Restores only the given byte ranges of one operable from the snapshot bucket that the snap
     * point holds for it. The extent list and a one-entry snap point map are passed to restore()
     * as one-entry maps keyed by the same operable.
     */
    public <T extends SnapDriveOperable> void restoreExtents(SnapPoint snapPoint, ExtentList<T> extentList) {
        // The storage component comes back untyped and is cast to T without a check; the warning
        // is suppressed for that cast.
        @SuppressWarnings("unchecked")
        T snapDriveOperable = extentList.getStorageComponent();

        TakenSnapshotBucket snapshots = snapPoint.findSnapshotBucketConsistentFor(snapDriveOperable);
        // The single snapshot found for the operable is used only in the begin and end log
        // entries.
        Snapshot snapshot = CollectionUtils.getSingleMember(snapshots.findSnapshotsFor(snapDriveOperable));

        // Build the collections necessary to execute the snapshot restore operation
        Map<SnapDriveOperable, SnapPoint> snapDriveOperablesToSnapPointMap = new HashMap<>();
        snapDriveOperablesToSnapPointMap.put(snapDriveOperable, snapPoint);

        Map<SnapDriveOperable, ExtentList<? extends SnapDriveOperable>> snapDriveOperablesToExtentMap = new HashMap<>();
        snapDriveOperablesToExtentMap.put(snapDriveOperable, extentList);

        logger.info(MsgKey.SNAPDRIVE_PARTIAL_RESTORE_BEGIN, extentList.getExtents().size(), extentList.getTotalByteCount(), snapDriveOperable,
            snapshot);
        // NONE is used here because the restore is limited to the extent ranges rather than run as
        // a volume-based restore. Any unsatisfied requirements it returns fail the restore.
        Set<RestoreMechanismRequirement> unsatisfiedRestoreMechanismRequirements = restore(snapDriveOperablesToSnapPointMap,
            VolumeBasedRestore.NONE, snapDriveOperablesToExtentMap);
        // The end entry is logged only when no requirement is left unsatisfied.
        if (!unsatisfiedRestoreMechanismRequirements.isEmpty()) {
            throw new SnapDriveVolumeRestoreException(unsatisfiedRestoreMechanismRequirements);
        }
        logger.info(MsgKey.SNAPDRIVE_PARTIAL_RESTORE_END, extentList.getExtents().size(), snapDriveOperable, snapshot);
    }

    /**
     * Convenience form for whole-volume restores: passing an empty extent map means no storage
     * resource gets a range list.
     */
    protected Set<RestoreMechanismRequirement> restore(Map<SnapDriveOperable, SnapPoint> snapDriveOperablesToSnapPointMap,
                                                       VolumeBasedRestore volumeBasedRestore) {
        Map<SnapDriveOperable, ExtentList<? extends SnapDriveOperable>> emptyMap = Collections.emptyMap();
        return restore(snapDriveOperablesToSnapPointMap, volumeBasedRestore, emptyMap);
    }

    /**
     * Builds one SnapshotRestoreParam per distinct snapshot set, submits them all as a single job,
     * then polls it to completion. Returns an empty set on success, or the unsatisfied
     * requirements built from the job's check results. Any other job failure is rethrown.
     */
    protected Set<RestoreMechanismRequirement> restore(Map<SnapDriveOperable, SnapPoint> snapDriveOperablesToSnapPointMap,
                                                       VolumeBasedRestore volumeBasedRestore,
                                                       Map<SnapDriveOperable, ExtentList<? extends SnapDriveOperable>> snapDriveOperablesToExtentListMap) {

        // Operables whose snapshot sets are equal share one entry. Their storage resources
        // therefore go into the same restore parameter.
        Map<Set<Snapshot>, Set<SnapDriveOperable>> filteredSnapshotsMap = filterSnapshotsForSnapDriveOperables(snapDriveOperablesToSnapPointMap);

        final ArrayOfSnapshotRestoreParam snapshotRestoreParams = new ArrayOfSnapshotRestoreParam();
        Set<Snapshot> allSnapshots = new HashSet<>();

        for (Map.Entry<Set<Snapshot>, Set<SnapDriveOperable>> entry : filteredSnapshotsMap.entrySet()) {
            Set<Snapshot> snapshots = entry.getKey();
            // Only the first snapshot of each set is turned into a locator, so each set must hold
            // at least one snapshot, or next() throws NoSuchElementException. A HashSet gives no
            // fixed order for which one is first.
            Snapshot snapshot = snapshots.iterator().next();
            Set<SnapDriveOperable> filteredSnapDriveOperables = entry.getValue();

            ArrayOfSnapshotLocator snapshotLocators = SnapshotTranslator.translateSnapshotsToSnapshotLocators(Collections.singleton(snapshot));
            ArrayOfSDStorageResource storageResources = new ArrayOfSDStorageResource();

            for (SnapDriveOperable snapDriveOperable : filteredSnapDriveOperables) {
                // With the empty map from the two-argument restore(), this is always null and no
                // ranges are attached.
                ExtentList<? extends SnapDriveOperable> extentList = snapDriveOperablesToExtentListMap.get(snapDriveOperable);

                SDStorageResource storageResource = StorageResourceTranslator.translateSnapDriveOperableToStorageResource(snapDriveOperable);
                storageResources.getSDStorageResource().add(storageResource);

                // Each extent becomes one Range whose end is the first byte plus the byte count.
                // For example, first byte 4096 with 8192 bytes gives start 4096 and end 12288.
                // Values pass through BigInteger to fit the range type.
                if (extentList != null) {
                    ArrayOfRange ranges = new ArrayOfRange();
                    storageResource.setRanges(ranges);
                    for (Extent<? extends SnapDriveOperable> extent : extentList.getExtents()) {
                        Range range = new Range();
                        range.setStart(BigInteger.valueOf(extent.getFirstByte()));
                        range.setEnd(BigInteger.valueOf(extent.getFirstByte() + extent.getByteCount()));
                        ranges.getRange().add(range);
                    }
                }
            }

            SnapshotRestoreParam snapshotRestoreParam = new SnapshotRestoreParam();
            // Every parameter built here allows restoring shared resources.
            snapshotRestoreParam.setAllowSharedResourceRestore(true);
            snapshotRestoreParam.setSnapshots(snapshotLocators);
            // The storage resources are wrapped in a JAXBElement named for the storageResources
            // element of SnapshotRestoreParam, as the generated setter requires.
            snapshotRestoreParam.setStorageResources(new JAXBElement<>(SnapshotTranslator.createQName(
                SnapshotRestoreParam.class, "storageResources"), ArrayOfSDStorageResource.class, storageResources));
            // The same mode (PREVIEW, FORCEEXECUTE or NONE) applies to every parameter of the job.
            snapshotRestoreParam.setVolumeBasedRestore(volumeBasedRestore);

            snapshotRestoreParams.getSnapshotRestoreParam().add(snapshotRestoreParam);
            // Every snapshot of the set is recorded, not just the one used as locator, so the
            // requirement factory sees all of them.
            allSnapshots.addAll(snapshots);
        }

        Holder<String> jobIdHolder = new Holder<>();
        // Only the job id holder is read afterwards. The message holder is a throwaway, so
        // submission problems surface later while polling.
        snapshotClientV11.sdSnapshotRestore(snapshotRestoreParams, null, null, null, new Holder<>(), jobIdHolder);

        Set<RestoreMechanismRequirement> unsatisfiedRestoreMechanismRequirements = null;

        try {
            // A new poller is built for each restore from the shared configuration bundle.
            SnapDrivePoller<RestoreJobResult> snapDrivePoller = new SnapDrivePoller<>(configBundle);
            snapDrivePoller.poll(this, jobIdHolder.value);
            // Reaching this line means the job succeeded, so no requirement is unsatisfied.
            unsatisfiedRestoreMechanismRequirements = Collections.emptySet();
        } catch (SnapDrivePolleeMessageException e) {
            // The job result comes from getJobResult, which attaches whatever result the job
            // returned when its message reported an error.
            if (e.getJobResult() instanceof RestoreJobResult) {
                RestoreJobResult result = (RestoreJobResult) e.getJobResult();
                if (result.getCheckResults() != null) {
                    unsatisfiedRestoreMechanismRequirements = restoreMechanismRequirementFactory.createUnsatisfiedRestoreMechanismRequirements(
                        result.getCheckResults().getCheckResult(), allSnapshots);
                }
            }
            // This also rethrows when the result has check results but the factory builds an empty
            // set from them.
            if (unsatisfiedRestoreMechanismRequirements == null || unsatisfiedRestoreMechanismRequirements.isEmpty()) {
                // poll() failed for a reason other than unsatisfied restore requirements, so rethrow
                throw e;
            }
        }

        return unsatisfiedRestoreMechanismRequirements;
    }

    /**
     * Returns a map from each distinct snapshot set to the operables restored from it. For
     * example, if A and B both resolve to {s1} and C to {s2}, the result is {s1}→{A,B} and
     * {s2}→{C}.
     */
    private Map<Set<Snapshot>, Set<SnapDriveOperable>> filterSnapshotsForSnapDriveOperables(Map<SnapDriveOperable, SnapPoint> snapDriveOperables) {
        Map<SnapDriveOperable, Set<Snapshot>> filteredSnapshotsMap = new HashMap<>();

        // Map each snap drive operable to its snapshots, then reverse the map to group the operables by snapshot set.
        for (Map.Entry<SnapDriveOperable, SnapPoint> snapDriveOperablesEntry : snapDriveOperables.entrySet()) {
            SnapDriveOperable snapDriveOperable = snapDriveOperablesEntry.getKey();
            SnapPoint snapPoint = snapDriveOperablesEntry.getValue();

            TakenSnapshotBucket snapshotBucket = snapPoint.findSnapshotBucketConsistentFor(snapDriveOperable);
            // Each operable's snapshots are looked up in the bucket its own snap point holds for
            // it, so operables in one call may use different snap points.
            Set<Snapshot> snapshots = snapshotBucket.findSnapshotsFor(snapDriveOperable);

            filteredSnapshotsMap.put(snapDriveOperable, snapshots);
        }

        // CollectionUtils.reverse inverts the map so that operables with equal snapshot sets end
        // up under one key.
        Map<Set<Snapshot>, Set<SnapDriveOperable>> reverseFilteredSnapshots = CollectionUtils.reverse(filteredSnapshotsMap);

        return reverseFilteredSnapshots;
    }

    /**
     * Returns a map from each original device to the device connected from the snapshot. Every
     * value must be non-null, and the connected devices are marked as clones before the map is
     * returned.
     */
    public Map<BaseDevice, BaseDevice> snapConnectBaseDevices(Map<BaseDevice, LUN> baseDeviceToLUNMap, TakenSnapshotBucket snapshotBucket,
                                                              SpaceReservation spaceReservation, String volumePrefix, final boolean isFromSecondary) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_BEGIN, baseDeviceToLUNMap.keySet(), snapshotBucket);
            Map<BaseDevice, BaseDevice> baseDeviceMap = snapDriveLegacyInterface.snapConnectBaseDevices(baseDeviceToLUNMap, snapshotBucket,
                spaceReservation, volumePrefix, isFromSecondary);
            // A null value means the legacy connect did not find the connected counterpart; the
            // error names the original device, and the loop stops at the first such device.
            for (Map.Entry<BaseDevice, BaseDevice> entry : baseDeviceMap.entrySet()) {
                if (entry.getValue() == null) {
                    throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_UNABLE_TO_FIND_CONNECTED_DEVICE, entry.getKey().getAbsoluteIdentifier()));
                }
            }
            // Only the connected copies (the map values) get the CLONE state; the original keys
            // are left unchanged.
            CloneStateSetterVisitor.setCloneState(baseDeviceMap.values(), CloneState.CLONE, false);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_END, baseDeviceMap.keySet(), snapshotBucket);
            return baseDeviceMap;
        } catch (ProcessExecutionException e) {
            String message = logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_DEVICES_ERROR, e, baseDeviceToLUNMap.keySet(), snapshotBucket,
                e.getLocalizedMessage());
            throw new SnapDriveException(message, e);
        }
    }

    /**
     * Connects each file system from the snapshot at the mount point given for it, then
     * rediscovers each mount point. Returns a map from the original file system to the newly
     * connected one.
     */
    public Map<HostMountedFileSystem, HostMountedFileSystem> snapConnectHostMountedFileSystems(final String originatingHost,
                                                                                               Map<HostMountedFileSystem, File> mountpointMap, TakenSnapshotBucket snapshotBucket,
                                                                                               SpaceReservation spaceReservation, boolean isPersistent, String volumePrefix, final boolean isFromSecondary) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_BEGIN, mountpointMap.keySet(), snapshotBucket);
            snapDriveLegacyInterface.snapConnectFileSystems(originatingHost, mountpointMap, snapshotBucket, spaceReservation, isPersistent,
                volumePrefix, isFromSecondary);
            // Keys stay the original file systems. Each value, the mount point File, is replaced
            // by the discovered file system.
            Map<HostMountedFileSystem, HostMountedFileSystem> hmfsMap = CollectionUtils.transform(mountpointMap,
                new NoOpTransformer<HostMountedFileSystem>(), new Transformer<File, HostMountedFileSystem>() {
                    @Override
                    public HostMountedFileSystem transform(File connectedMountpoint) {
                        HostMountedFileSystem hostMountedFileSystem = snapDriveDiscoveryController
                            .discoverStorage(connectedMountpoint);
                        // A SnapDriveException thrown inside the transformer stops the whole
                        // mapping. By then the legacy connect has already run for every file
                        // system.
                        if (hostMountedFileSystem == null) {
                            throw new SnapDriveException(
                                MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_ERROR_UNABLE_TO_DISCOVER_CONNECTED, connectedMountpoint));
                        }
                        // The connected file system must be writable through its mount point, or
                        // the connect is reported as an error.
                        if (!hostMountedFileSystem.getFile().canWrite()) {
                            throw new SnapDriveException(
                                MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_FILE_SYSTEM_NOT_WRITABLE, hostMountedFileSystem.getAbsoluteIdentifier()));
                        }
                        return hostMountedFileSystem;
                    }
                });
            // Only the newly connected file systems get the CLONE state.
            CloneStateSetterVisitor.setCloneState(hmfsMap.values(), CloneState.CLONE, false);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_END, mountpointMap.keySet(), snapshotBucket);
            return hmfsMap;
        } catch (ProcessExecutionException e) {
            String message = logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_CONNECT_FILE_SYSTEM_ERROR, e, mountpointMap.keySet(), snapshotBucket, e.getLocalizedMessage());
            throw new SnapDriveException(message, e);
        }
    }

    /**
     * On Unix-like hosts, disconnects stop before the legacy call if any process is using a mount
     * point. After the disconnect, leftover mount point entries are removed.
     */
    public void snapDisconnectHostMountedFileSystems(SnapDriveOperableSet<HostMountedFileSystem> hostMountedFileSystems) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_BEGIN, hostMountedFileSystems);
            if (!operatingSystem.isWindows()) {
                Set<String> mountPointLocations = new HashSet<>();
                for (HostMountedFileSystem hostMountedFileSystem : hostMountedFileSystems) {
                    // Only mount points that still exist are checked, and their absolute paths are
                    // collected in a set so duplicates are checked once.
                    if (hostMountedFileSystem.getFile().exists()) {
                        mountPointLocations.add(hostMountedFileSystem.getFile().getAbsolutePath());
                    }
                }
                String mountPointBusy = checkMountPointIsBusyOrNot(mountPointLocations.toArray(new String[] {}));
                // An empty string means nothing was busy. Otherwise the exception lists each busy
                // mount point with its process ids.
                if (mountPointBusy != null && mountPointBusy.length() > 0) {
                    throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_MOUNT_POINT_BUSY, mountPointBusy));
                }
            }
            snapDriveLegacyInterface.snapDisconnectFileSystems(hostMountedFileSystems);
            // File.delete removes only a file or an empty directory. When it returns false, the
            // failure is logged at debug and the method carries on.
            for (HostMountedFileSystem hostMountedFileSystem : hostMountedFileSystems) {
                if (hostMountedFileSystem.getFile().exists()) {
                    if (!hostMountedFileSystem.getFile().delete()) {
                        logger.debug(MsgKey.SNAPDRIVE_CANNOT_DELETE_MOUNTPOINT_DIRECTORY, hostMountedFileSystem.getAbsoluteIdentifier());
                    }
                }
            }
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_END, hostMountedFileSystems);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_FILE_SYSTEMS_ERROR,
                hostMountedFileSystems, e.getLocalizedMessage()), e);
        }
    }

    /**
     * Runs fuser -u once per mount point and returns one tab-indented line per busy mount point,
     * or an empty string when none is busy or the argument is null. A non-zero exit code, or blank
     * stdout, counts as not busy.
     */
    private String checkMountPointIsBusyOrNot(String... mountPointLocations) {
        StringBuilder resultMountPoints = new StringBuilder();
        if (mountPointLocations != null) {
            ShellExecutor shellExecutor = ShellExecutorFactory.createShellExecutor();
            for (String mntPointLocation : mountPointLocations) {
                ShellCommand shellCommand = new ShellCommand("fuser");
                shellCommand.append("-u").append(mntPointLocation);
                ShellResult result = shellExecutor.execute(shellCommand);
                String stdOutAsString = result.isZeroExitCode() ? result.stdOutAsString() : null;
                if (stdOutAsString != null && stdOutAsString.trim().length() > 0) {
                    Set<String> pids = new HashSet<>();
                    // stdout is split on single spaces, and empty tokens are skipped. For example,
                    // " 1234 5678" gives the set {1234, 5678} and the line "/mnt/x with PID 1234,
                    // 5678". A HashSet does not keep the ids in order.
                    for (String pid : stdOutAsString.split(" ")) {
                        if (pid != null && pid.length() > 0) {
                            pids.add(pid.trim());
                        }
                    }
                    if (!pids.isEmpty()) {
                        appendLine(resultMountPoints, mntPointLocation + " with PID " + StringUtils.collectionToString(pids, ", "));
                    }
                }
            }
        }
        return resultMountPoints.toString();
    }

    /**
     * Starts each entry on a new line indented by a tab and two spaces, so the result starts with
     * a line break whenever it is non-empty.
     */
    private void appendLine(StringBuilder sb, String message) {
        sb.append("\n\t  ");
        sb.append(message);
    }

    public void snapDisconnectBaseDevices(Set<BaseDevice> baseDevices) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_BEGIN, baseDevices);
            snapDriveLegacyInterface.snapDisconnectBaseDevices(baseDevices);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_END, baseDevices);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_DEVICES_ERROR, baseDevices, e.getLocalizedMessage()), e);
        }
    }

    public void snapDisconnectHostVolumeGroups(Set<HostVolumeGroup> hostVolumeGroups) {
        try {
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_BEGIN, hostVolumeGroups);
            // Only the paths in the shared static set are checked. If the set is empty, no fuser
            // call is made.
            if (!operatingSystem.isWindows() && !hostMountPointPaths.isEmpty()) {
                String mountPointBusy = checkMountPointIsBusyOrNot(hostMountPointPaths.toArray(new String[] {}));
                if (mountPointBusy != null && mountPointBusy.length() > 0) {
                    throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_MOUNT_POINT_BUSY, mountPointBusy));
                }
            }
            snapDriveLegacyInterface.snapDisconnectVolumeGroups(hostVolumeGroups, true);
            // Resetting the set happens only after the legacy disconnect returned without error,
            // so a failed disconnect leaves the paths to be checked again next time.
            if (!hostMountPointPaths.isEmpty()) {
                hostMountPointPaths = new HashSet<>();
            }
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_END, hostVolumeGroups);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_DISCONNECT_VOLUME_GROUPS_ERROR, hostVolumeGroups, e.getLocalizedMessage()), e);
        }
    }

    public void storageDisconnectHostMountedFileSystems(SnapDriveOperableSet<HostMountedFileSystem> hostMountedFileSystems) {
        try {
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_BEGIN, hostMountedFileSystems);
            snapDriveLegacyInterface.storageDisconnectFileSystems(hostMountedFileSystems);
            // Leftover mount point entries are deleted as in snapDisconnectHostMountedFileSystems.
            // A failed delete is only logged.
            for (HostMountedFileSystem hostMountedFileSystem : hostMountedFileSystems) {
                if (hostMountedFileSystem.getFile().exists()) {
                    if (!hostMountedFileSystem.getFile().delete()) {
                        logger.debug(MsgKey.SNAPDRIVE_CANNOT_DELETE_MOUNTPOINT_DIRECTORY, hostMountedFileSystem.getAbsoluteIdentifier());
                    }
                }
            }
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_END, hostMountedFileSystems);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_STORAGE_DISCONNECT_FILE_SYSTEMS_ERROR, hostMountedFileSystems,
                    e.getLocalizedMessage()), e);
        }
    }

    public void storageDeleteHostMountedFileSystems(SnapDriveOperableSet<HostMountedFileSystem> hostMountedFileSystems) {
        try {
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_BEGIN, hostMountedFileSystems);
            snapDriveLegacyInterface.storageDeleteFileSystems(hostMountedFileSystems);
            // Same cleanup after a storage delete: any mount point entry still present is deleted,
            // and failures are logged at debug.
            for (HostMountedFileSystem hostMountedFileSystem : hostMountedFileSystems) {
                if (hostMountedFileSystem.getFile().exists()) {
                    if (!hostMountedFileSystem.getFile().delete()) {
                        logger.debug(MsgKey.SNAPDRIVE_CANNOT_DELETE_MOUNTPOINT_DIRECTORY, hostMountedFileSystem.getAbsoluteIdentifier());
                    }
                }
            }
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_END, hostMountedFileSystems);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_STORAGE_DELETE_FILE_SYSTEMS_ERROR, hostMountedFileSystems,
                    e.getLocalizedMessage()), e);
        }
    }

    public void storageDeleteBaseDevices(Set<BaseDevice> baseDevices) {
        try {
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_DEVICES_BEGIN, baseDevices);
            snapDriveLegacyInterface.storageDeleteBaseDevices(baseDevices);
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_DEVICES_END, baseDevices);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_STORAGE_DELETE_DEVICES_ERROR, baseDevices, e.getLocalizedMessage()), e);
        }
    }

    public void storageDeleteHostVolumeGroups(Set<HostVolumeGroup> hostVolumeGroups) {
        try {
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_BEGIN, hostVolumeGroups);
            snapDriveLegacyInterface.storageDeleteVolumeGroups(hostVolumeGroups, true);
            logger.info(MsgKey.SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_END, hostVolumeGroups);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_STORAGE_DELETE_VOLUME_GROUPS_ERROR, hostVolumeGroups, e.getLocalizedMessage()), e);
        }
    }

    /**
     * Returns the legacy listing for the long snapshot name unchanged. The end entry is logged
     * only when listing succeeds.
     */
    public List<FoundSnapshot> listSnapshots(String longSnapname, SnapDriveOperableSet<?> snapDriveOperables) {
        logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_LIST_BEGIN, longSnapname);
        List<FoundSnapshot> result = null;
        try {
            result = snapDriveLegacyInterface.listSnapshots(longSnapname, snapDriveOperables);
        } catch (ProcessExecutionException e) {
            throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_LIST_ERROR, e, longSnapname, snapDriveOperables), e);
        }
        logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_LIST_END, longSnapname);
        return result;
    }

    /**
     * Checks each volume of the bucket separately and returns the snapshots that the listing no
     * longer reports. An empty result means every volume still has its snapshot.
     */
    public Set<Snapshot> findMissingSnapshots(TakenSnapshotBucket snapshotBucket) {
        Set<Snapshot> missingSnapshots = new HashSet<>();
        SnapDriveOperableSet<?> snapDriveOperables = snapshotBucket.getSnapDriveOperables();
        for (Volume volume : snapDriveOperables.getVolumes()) {
            Snapshot snapshot = CollectionUtils.getSingleMember(snapshotBucket.findSnapshotsFor(volume));
            // The long name is the volume path, a colon, then the snapshot name. For example, a
            // volume at /vol/vol1 and snapshot "nightly" give "/vol/vol1:nightly".
            String longSnapname = String.format("%s:%s", volume.getAbsolutePath(), snapshot.getName());
            List<FoundSnapshot> snapshots = listSnapshots(longSnapname, snapDriveOperables);
            boolean isFound = false;
            for (FoundSnapshot foundSnapshot : snapshots) {
                // A snapshot counts as present only when a listed snapshot name matches exactly,
                // so differences in case count as missing.
                if (foundSnapshot.getName().equals(snapshot.getName())) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                missingSnapshots.add(snapshot);
            }
        }
        return missingSnapshots;
    }

    /**
     * Deleting an already absent snapshot is logged and treated as done, so repeated deletes of
     * one bucket do not fail.
     */
    public void deleteSnapshot(TakenSnapshotBucket snapshotBucket) {
        logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DELETE_BEGIN, snapshotBucket.getAbsolutePaths());
        try {
            snapDriveLegacyInterface.deleteSnapshotBucket(snapshotBucket);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_DELETE_END, snapshotBucket.getAbsolutePaths());
        } catch (SnapDriveExecutionException e) {
            // A snapshot that no longer exists is not an error; just log it.
            if (!e.isSnapshotNotFoundError())
                throw new SnapDriveException(logger.debug(MsgKey.SNAPDRIVE_SNAPSHOT_DELETE_ERROR, e, e.getLocalizedMessage()), e);
            logger.info(MsgKey.SNAPDRIVE_SNAPSHOT_NOT_FOUND, snapshotBucket.getAbsolutePaths());
        }
    }

    /**
     * Called while polling. An error message from the service is rethrown as
     * SnapDrivePolleeMessageException carrying whatever job result was returned, which is where
     * restore() looks for check results.
     */
    public JobResult getJobResult(String jobId) {
        Holder<SDMessage> messageHolder = new Holder<>();
        Holder<JobResult> jobResultHolder = new Holder<>();

        try {
            snapshotClientV11.sdSnapshotJobResult(jobId, messageHolder, jobResultHolder);
            SnapDriveMessageException.check(messageHolder.value);
        } catch (SnapDriveMessageException e) {
            throw new SnapDrivePolleeMessageException(e, jobResultHolder.value);
        }

        return jobResultHolder.value;
    }

    /**
     * Unlike getJobResult, the returned message is not checked here; only the status value is
     * handed back.
     */
    public JobStatus getJobStatus(String jobId) {
        Holder<SDMessage> messageHolder = new Holder<>();
        Holder<JobStatus> statusHolder = new Holder<>();

        snapshotClientV11.sdSnapshotJobStatus(jobId, messageHolder, statusHolder);

        return statusHolder.value;
    }

    /**
     * Package-private setter that replaces the injected bundle handed to the restore pollers.
     */
    void setConfigBundle(ConfigBundle configBundle) {
        this.configBundle = configBundle;
    }

}
