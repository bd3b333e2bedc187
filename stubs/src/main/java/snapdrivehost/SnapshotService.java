/*
 * Stand-in for the storage agent's snapshot service v1.1 (SDSnapshotV11; the storage system cannot
 * be had here): restores the volumes of file systems (by mount point) from their snapshots, over
 * the folders of StandInStorage. A volume restore (PREVIEW checks it, FORCEEXECUTE does it) puts the
 * whole volume back as it was in the snapshot and deletes the snapshots taken after it, as the
 * storage system does; its checks: the snapshot exists, no newer snapshot (overridable), no clone
 * of a newer snapshot. A restore without volume restore (NONE) copies the file systems back and
 * keeps newer snapshots. Jobs finish at once (AgentServices); a failed check fails the job with the
 * check results.
 */
package snapdrivehost;

import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.ObjectFactory;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.snapshot.v_1.ArrayOfCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.CheckResult;
import com.soltevo.snapdrive.snapshot.v_1.NewSnapshotCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.NewSnapshotWithCloneCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.RestoreJobResult;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotCheckResult;
import com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRestoreParam;
import com.soltevo.snapdrive.snapshot.v_1_1.SnapshotRestoreParam;
import com.soltevo.snapdrive.snapshot.v_1_1.VolumeBasedRestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

import snapdrivehost.StandInStorage.StorageException;
import snapdrivehost.StandInStorage.Volume;

public class SnapshotService {

    private static final ObjectFactory COMMON = new ObjectFactory();

    private final StandInStorage storage = new StandInStorage();

    public synchronized void sdSnapshotRestore(ArrayOfSnapshotRestoreParam snapshotRestoreParams, Boolean abortOnError,
            Boolean shared, Boolean reserved, Holder<SDMessage> message, Holder<String> jobId) {
        RestoreJobResult result = new RestoreJobResult();
        result.setCheckResults(new ArrayOfCheckResult());
        SDMessage outcome = SnapDriveServices.message(ESDAPIErrors.SDAPI_SUCCESS, null);
        try {
            // the volumes to restore, with their snapshot and mode, all checked before any is restored
            Map<Volume, SnapshotRestoreParam> volumes = new LinkedHashMap<Volume, SnapshotRestoreParam>();
            boolean mandatoryFailed = false;
            boolean overridableFailed = false;
            for (SnapshotRestoreParam param : snapshotRestoreParams.getSnapshotRestoreParam()) {
                String snapshot = param.getSnapshots().getSnapshotLocator().get(0).getSnapshotName();
                for (SDStorageResource resource : param.getStorageResources().getValue().getSDStorageResource()) {
                    Volume volume = storage.findByMountpoint(resource.getResourceName());
                    if (volume == null) {
                        throw new StorageException(resource.getResourceName() + " is not a file system on a storage system");
                    }
                    if (!volume.snapshotDir(snapshot).isDirectory()) {
                        throw new StorageException(StandInStorage.snapshotNotFound(volume, snapshot));
                    }
                    volumes.put(volume, param);
                    if (param.getVolumeBasedRestore() != VolumeBasedRestore.NONE) {
                        CheckResult check = checkNewerSnapshots(volume, snapshot);
                        if (check != null) {
                            result.getCheckResults().getCheckResult().add(check);
                            mandatoryFailed |= !check.isOverridable();
                            overridableFailed |= check.isOverridable();
                        }
                    }
                }
            }
            if (mandatoryFailed || overridableFailed && preview(volumes)) {
                outcome = SnapDriveServices.message(ESDAPIErrors.SDAPI_INTERNAL_ERROR, "volume restore checks failed");
            } else if (!preview(volumes)) {
                for (Map.Entry<Volume, SnapshotRestoreParam> entry : volumes.entrySet()) {
                    String snapshot = entry.getValue().getSnapshots().getSnapshotLocator().get(0).getSnapshotName();
                    if (entry.getValue().getVolumeBasedRestore() == VolumeBasedRestore.FORCEEXECUTE) {
                        for (String newer : newer(entry.getKey(), snapshot)) {
                            entry.getKey().deleteSnapshot(newer);
                        }
                    }
                    entry.getKey().restore(snapshot);
                }
            }
        } catch (StorageException e) {
            outcome = SnapDriveServices.message(ESDAPIErrors.SDAPI_SNAP_NAME_DOES_NOT_EXIST, e.getMessage());
        }
        message.value = SnapDriveServices.message(ESDAPIErrors.SDAPI_SUCCESS, null);
        jobId.value = AgentServices.finished(result, outcome);
    }

    public void sdSnapshotJobStatus(String jobId, Holder<SDMessage> message, Holder<JobStatus> status) {
        AgentServices.jobStatus(jobId, message, status);
    }

    public void sdSnapshotJobResult(String jobId, Holder<SDMessage> message, Holder<JobResult> resultData) {
        AgentServices.jobResult(jobId, message, resultData);
    }

    private static boolean preview(Map<Volume, SnapshotRestoreParam> volumes) {
        for (SnapshotRestoreParam param : volumes.values()) {
            if (param.getVolumeBasedRestore() == VolumeBasedRestore.PREVIEW) {
                return true;
            }
        }
        return false;
    }

    /** The snapshots of the volume taken after the given one. */
    private static List<String> newer(Volume volume, String snapshot) {
        List<String> snapshots = volume.snapshots();
        return new ArrayList<String>(snapshots.subList(snapshots.indexOf(snapshot) + 1, snapshots.size()));
    }

    /** The failed check of the snapshots newer than the one restored, or null when there are none. */
    private CheckResult checkNewerSnapshots(Volume volume, String snapshot) {
        List<String> newer = newer(volume, snapshot);
        if (newer.isEmpty()) {
            return null;
        }
        boolean cloned = false;
        ArrayOfSnapshotLocator locators = new ArrayOfSnapshotLocator();
        for (String name : newer) {
            locators.getSnapshotLocator().add(locator(volume, name));
            cloned |= !storage.clonesOf(volume, name).isEmpty();
        }
        SnapshotCheckResult check = cloned ? new NewSnapshotWithCloneCheckResult() : new NewSnapshotCheckResult();
        check.setOverridable(!cloned);
        check.setSpecifiedSnapshot(locator(volume, snapshot));
        check.setSnapshotLocators(new JAXBElement<ArrayOfSnapshotLocator>(new QName(
                "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapshotLocators"), ArrayOfSnapshotLocator.class, locators));
        return check;
    }

    private static SnapshotLocator locator(Volume volume, String snapshot) {
        SnapshotLocator locator = new SnapshotLocator();
        locator.setSnapshotName(snapshot);
        locator.setStorageSystemName(COMMON.createSnapshotLocatorStorageSystemName(volume.getSystem()));
        locator.setStorageVolumeName(COMMON.createSnapshotLocatorStorageVolumeName(volume.getName()));
        return locator;
    }
}
