/*
 * Stand-in for the storage agent's dataset service (SDDatasetV11; the protection manager behind it
 * cannot be had here), over the folders of StandInStorage. A dataset is a set of file systems
 * (their volumes) with a protection policy, kept in <root>/.datasets/<name>.properties. The
 * policies are fixed: Backup and Mirror keep a copy of each protected backup on secondary storage,
 * Local keeps none. A protected backup (backup version) is the set of primary snapshots the
 * program adds to it; its secondary copy is a copy of each snapshot in the volume of the same name
 * on storage system <system>-secondary (<root>/<system>-secondary/<volume>/.snapshot/<snapshot>/),
 * made by a transfer. Copy 1 of a version is the primary one, copy 2 the secondary one. Restore
 * copies the secondary copy back into the primary volumes. Jobs finish at once (AgentServices).
 */
package snapdrivehost;

import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.ArrayOfAccessPointSpecification;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfDatasetPolicyInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfMetadata;
import com.soltevo.snapdrive.dataset.v_1.BackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.ConformanceStatus;
import com.soltevo.snapdrive.dataset.v_1.DatasetInfo;
import com.soltevo.snapdrive.dataset.v_1.DatasetPolicyInfo;
import com.soltevo.snapdrive.dataset.v_1.Metadata;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapdrive.dataset.v_1.WhatToDelete;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.xml.ws.Holder;

import snapdrivehost.StandInStorage.StorageException;
import snapdrivehost.StandInStorage.Volume;

public class DatasetService {

    /** The protection policies and whether each keeps a secondary copy. */
    static final List<String> POLICIES = Arrays.asList("Backup", "Mirror", "Local");

    private final StandInStorage storage = new StandInStorage();

    // ------------------------------------------------------------------------ datasets

    public synchronized SDMessage sdDatasetCreate(String datasetName, String datasetDescription, String applicationName,
            String applicationServerName, String applicationVersion) {
        if (file(datasetName).exists()) {
            return error(ESDAPIErrors.SDAPI_DATASET_ILLEGAL_OPERATION, "dataset " + datasetName + " already exists");
        }
        Properties dataset = new Properties();
        dataset.setProperty("description", String.valueOf(datasetDescription));
        dataset.setProperty("application", applicationName + " " + applicationVersion + " on " + applicationServerName);
        dataset.setProperty("versions", "0");
        return save(datasetName, dataset);
    }

    public synchronized SDMessage sdDatasetDelete(String datasetName) {
        if (load(datasetName) == null) {
            return notPresent(datasetName);
        }
        file(datasetName).delete();
        return ok();
    }

    public synchronized void sdDatasetMetadataGet(String datasetName, Holder<SDMessage> message,
            Holder<ArrayOfMetadata> datasetMetadata) {
        Properties dataset = load(datasetName);
        message.value = dataset == null ? notPresent(datasetName) : ok();
        datasetMetadata.value = new ArrayOfMetadata();
        for (String key : dataset == null ? new ArrayList<String>() : dataset.stringPropertyNames()) {
            if (key.startsWith("metadata.")) {
                Metadata entry = new Metadata();
                entry.setKey(key.substring(9));
                entry.setValue(dataset.getProperty(key));
                datasetMetadata.value.getMetadata().add(entry);
            }
        }
    }

    public synchronized SDMessage sdDatasetMetadataSet(String datasetName, ArrayOfMetadata datasetMetadata) {
        Properties dataset = load(datasetName);
        if (dataset == null) {
            return notPresent(datasetName);
        }
        for (String key : dataset.stringPropertyNames()) {
            if (key.startsWith("metadata.")) {
                dataset.remove(key);
            }
        }
        for (Metadata entry : datasetMetadata == null ? new ArrayList<Metadata>() : datasetMetadata.getMetadata()) {
            dataset.setProperty("metadata." + entry.getKey(), String.valueOf(entry.getValue()));
        }
        return save(datasetName, dataset);
    }

    public synchronized void sdDatasetProtectionPolicyGet(String datasetName, Holder<SDMessage> message,
            Holder<String> policyName) {
        Properties dataset = load(datasetName);
        message.value = dataset == null ? notPresent(datasetName) : ok();
        policyName.value = dataset == null ? null : dataset.getProperty("policy");
    }

    public synchronized SDMessage sdDatasetProtectionPolicySet(String datasetName, String policyName) {
        Properties dataset = load(datasetName);
        if (dataset == null) {
            return notPresent(datasetName);
        }
        if (!POLICIES.contains(policyName)) {
            return error(ESDAPIErrors.SDAPI_OBJECT_DOES_NOT_EXIST, "protection policy " + policyName + " does not exist");
        }
        dataset.setProperty("policy", policyName);
        return save(datasetName, dataset);
    }

    /** Conformant once it has a policy and members. */
    public synchronized void sdDatasetGetInfo(String datasetName, Holder<SDMessage> message, Holder<DatasetInfo> datasetInfo) {
        Properties dataset = load(datasetName);
        message.value = dataset == null ? notPresent(datasetName) : ok();
        if (dataset != null) {
            DatasetInfo info = new DatasetInfo();
            info.setMemberCount(members(dataset).size());
            info.setProtected(dataset.getProperty("policy") != null);
            info.setConformanceStatus(info.isProtected() && info.getMemberCount() > 0 ? ConformanceStatus.CONFORMANT
                    : ConformanceStatus.NONCONFORMANT);
            info.setMessage(message.value);
            datasetInfo.value = info;
        }
    }

    /** Adds the file systems (by mount point) as members. */
    public synchronized SDMessage sdDatasetMemberAdd(String datasetName, ArrayOfSDStorageResource datasetAccessPoints,
            FileSystemType fileSystemType, String volumeManagerType) {
        Properties dataset = load(datasetName);
        if (dataset == null) {
            return notPresent(datasetName);
        }
        List<String> members = members(dataset);
        for (SDStorageResource resource : datasetAccessPoints == null ? new ArrayList<SDStorageResource>()
                : datasetAccessPoints.getSDStorageResource()) {
            if (storage.findByMountpoint(resource.getResourceName()) == null) {
                return error(ESDAPIErrors.SDAPI_INVALID_STORAGE_RESOURCE, resource.getResourceName()
                        + " is not a file system on a storage system");
            }
            if (!members.contains(resource.getResourceName())) {
                members.add(resource.getResourceName());
            }
        }
        dataset.setProperty("members", join(members));
        return save(datasetName, dataset);
    }

    // ------------------------------------------------------------------------ policies

    public void sdDatasetPolicyIterStart(Holder<SDMessage> message, Holder<Integer> policyCount, Holder<String> tag) {
        message.value = ok();
        policyCount.value = POLICIES.size();
        tag.value = "0";
    }

    /** The tag is the index of the next policy. */
    public void sdDatasetPolicyIterNext(String tag, int maximum, Holder<SDMessage> message,
            Holder<ArrayOfDatasetPolicyInfo> policyInfoList) {
        int next = tag == null ? 0 : Integer.parseInt(tag);
        message.value = ok();
        policyInfoList.value = new ArrayOfDatasetPolicyInfo();
        for (int i = next; i < POLICIES.size() && i < next + maximum; i++) {
            DatasetPolicyInfo policy = new DatasetPolicyInfo();
            policy.setPolicyName(POLICIES.get(i));
            policyInfoList.value.getDatasetPolicyInfo().add(policy);
        }
    }

    public SDMessage sdDatasetPolicyIterEnd(String tag) {
        return ok();
    }

    // ------------------------------------------------------------------------ backup versions

    public synchronized void sdDatasetBackupStart(String datasetName, String backupDescription, RetentionType retentionType,
            Boolean forPropagation, Holder<SDMessage> message, Holder<Integer> backupVersion, Holder<String> jobId) {
        Properties dataset = load(datasetName);
        if (dataset == null) {
            message.value = notPresent(datasetName);
            return;
        }
        int version = Integer.parseInt(dataset.getProperty("versions")) + 1;
        dataset.setProperty("versions", String.valueOf(version));
        dataset.setProperty("version." + version, "");
        dataset.setProperty("version." + version + ".retention", String.valueOf(retentionType));
        message.value = save(datasetName, dataset);
        backupVersion.value = version;
        jobId.value = AgentServices.finished(new JobResult(), message.value);
    }

    /** Adds the primary snapshots to the backup version. */
    public synchronized SDMessage sdDatasetBackupAdd(String datasetName, int backupVersion, ArrayOfSnapshotLocator snapshotList,
            String nodeNameOrId) {
        Properties dataset = load(datasetName);
        if (dataset == null || dataset.getProperty("version." + backupVersion) == null) {
            return dataset == null ? notPresent(datasetName) : noBackup(datasetName, backupVersion);
        }
        List<String> snapshots = split(dataset.getProperty("version." + backupVersion));
        for (SnapshotLocator locator : snapshotList == null ? new ArrayList<SnapshotLocator>() : snapshotList.getSnapshotLocator()) {
            Volume volume = volume(locator);
            if (volume == null || !volume.snapshotDir(locator.getSnapshotName()).isDirectory()) {
                return error(ESDAPIErrors.SDAPI_SNAP_NAME_DOES_NOT_EXIST, "snapshot " + locator.getSnapshotName()
                        + " does not exist");
            }
            snapshots.add(volume.getPath() + ":" + locator.getSnapshotName());
        }
        dataset.setProperty("version." + backupVersion, join(snapshots));
        return save(datasetName, dataset);
    }

    public synchronized SDMessage sdDatasetBackupEnd(String datasetName, int backupVersion) {
        Properties dataset = load(datasetName);
        return dataset == null ? notPresent(datasetName)
                : dataset.getProperty("version." + backupVersion) == null ? noBackup(datasetName, backupVersion) : ok();
    }

    /** Copies every backup version not yet on secondary storage there, when the policy keeps a copy. */
    public synchronized void sdDatasetTransferNow(String datasetName, RetentionType retentionType, Holder<SDMessage> message,
            Holder<String> jobId) {
        Properties dataset = load(datasetName);
        if (dataset == null) {
            message.value = notPresent(datasetName);
            return;
        }
        message.value = ok();
        if (keepsCopy(dataset)) {
            try {
                for (int version = 1; version <= Integer.parseInt(dataset.getProperty("versions")); version++) {
                    for (String snapshot : split(dataset.getProperty("version." + version))) {
                        Volume primary = storage.findVolume(volumePart(snapshot));
                        String name = snapshotPart(snapshot);
                        File copy = secondary(primary).snapshotDir(name);
                        if (!copy.isDirectory() && primary.snapshotDir(name).isDirectory()) {
                            StandInStorage.mkdirs(copy.getParentFile());
                            StandInStorage.copy(primary.snapshotDir(name).toPath(), copy.toPath());
                        }
                    }
                }
            } catch (StorageException e) {
                message.value = error(ESDAPIErrors.SDAPI_INTERNAL_ERROR, e.getMessage());
            }
        }
        jobId.value = AgentServices.finished(new JobResult(), message.value);
    }

    /** Copy 1 (primary) while all its snapshots exist, copy 2 (secondary) while all their copies do. */
    public synchronized void sdDatasetBackupLocationGet(String datasetName, Integer backupVersion, Integer backupId,
            Holder<SDMessage> message, Holder<ArrayOfBackupLocationInfo> backupLocations) {
        Properties dataset = load(datasetName);
        if (dataset == null || dataset.getProperty("version." + backupVersion) == null) {
            message.value = dataset == null ? notPresent(datasetName) : noBackup(datasetName, backupVersion);
            return;
        }
        message.value = ok();
        backupLocations.value = new ArrayOfBackupLocationInfo();
        for (int copy = 1; copy <= 2; copy++) {
            if ((backupId == null || backupId == copy) && exists(dataset.getProperty("version." + backupVersion), copy == 1)) {
                BackupLocationInfo location = new BackupLocationInfo();
                location.setBackupId(copy);
                location.setIsPrimary(copy == 1);
                location.setNodeName(copy == 1 ? "Primary data" : dataset.getProperty("policy"));
                backupLocations.value.getBackupLocationInfo().add(location);
            }
        }
    }

    public synchronized SDMessage sdDatasetBackupRetentionChange(String datasetName, Integer backupVersion, Integer backupId,
            String nodeNameOrId, RetentionType retentionType) {
        Properties dataset = load(datasetName);
        if (dataset == null || dataset.getProperty("version." + backupVersion) == null) {
            return dataset == null ? notPresent(datasetName) : noBackup(datasetName, backupVersion);
        }
        dataset.setProperty("version." + backupVersion + ".retention", String.valueOf(retentionType));
        return save(datasetName, dataset);
    }

    /**
     * Deletes copy 1 (the primary snapshots), copy 2 (the secondary copies) or what the scope names
     * (all when neither is given); the version goes when no copy is left.
     */
    public synchronized SDMessage sdDatasetBackupDelete(String datasetName, Integer backupVersion, Integer backupId,
            WhatToDelete whatToDelete) {
        Properties dataset = load(datasetName);
        String key = "version." + backupVersion;
        if (dataset == null || dataset.getProperty(key) == null) {
            return dataset == null ? notPresent(datasetName) : noBackup(datasetName, backupVersion);
        }
        boolean primary = backupId != null ? backupId == 1 : whatToDelete != WhatToDelete.SECONDARY;
        boolean secondary = backupId != null ? backupId == 2 : whatToDelete != WhatToDelete.PRIMARY;
        try {
            for (String snapshot : split(dataset.getProperty(key))) {
                Volume volume = storage.findVolume(volumePart(snapshot));
                if (primary && volume != null && volume.snapshotDir(snapshotPart(snapshot)).isDirectory()) {
                    volume.deleteSnapshot(snapshotPart(snapshot));
                }
                if (secondary && volume != null) {
                    StandInStorage.deleteTree(secondary(volume).snapshotDir(snapshotPart(snapshot)));
                }
            }
        } catch (StorageException e) {
            return error(ESDAPIErrors.SDAPI_INTERNAL_ERROR, e.getMessage());
        }
        if (!exists(dataset.getProperty(key), true) && !exists(dataset.getProperty(key), false)) {
            dataset.remove(key);
            dataset.remove(key + ".retention");
        }
        return save(datasetName, dataset);
    }

    /** Copies the secondary copy of the snapshots back into their primary volumes. */
    public synchronized void sdDatasetRestore(String datasetName, Integer backupVersion, Integer backupId,
            ArrayOfSnapshotLocator primarySnapshots, ArrayOfAccessPointSpecification accessPoints, Holder<SDMessage> message,
            Holder<String> jobId) {
        Properties dataset = load(datasetName);
        String key = "version." + backupVersion;
        if (dataset == null || dataset.getProperty(key) == null || (backupId != null && backupId != 2)
                || !exists(dataset.getProperty(key), false)) {
            message.value = dataset == null ? notPresent(datasetName) : error(ESDAPIErrors.SDAPI_DATASET_NO_BACKUP_RELATIONSHIP,
                    "backup version " + backupVersion + " of dataset " + datasetName + " has no copy " + backupId
                    + " on secondary storage");
            return;
        }
        message.value = ok();
        try {
            for (SnapshotLocator locator : primarySnapshots.getSnapshotLocator()) {
                Volume volume = volume(locator);
                if (volume == null || !split(dataset.getProperty(key)).contains(volume.getPath() + ":" + locator.getSnapshotName())) {
                    throw new StorageException("snapshot " + locator.getSnapshotName() + " is not in backup version "
                            + backupVersion + " of dataset " + datasetName);
                }
                volume.restoreFrom(secondary(volume).snapshotDir(locator.getSnapshotName()));
            }
        } catch (StorageException e) {
            message.value = error(ESDAPIErrors.SDAPI_INTERNAL_ERROR, e.getMessage());
        }
        jobId.value = AgentServices.finished(new JobResult(), message.value);
    }

    public void sdDatasetJobStatus(String jobId, Holder<SDMessage> message, Holder<JobStatus> status) {
        AgentServices.jobStatus(jobId, message, status);
    }

    public void sdDatasetJobResult(String jobId, Holder<SDMessage> message, Holder<JobResult> resultData) {
        AgentServices.jobResult(jobId, message, resultData);
    }

    // ------------------------------------------------------------------------ secondary storage

    /** The volume on secondary storage that holds the copies of the primary volume's snapshots. */
    static Volume secondary(StandInStorage storage, Volume primary) {
        return storage.new Volume(primary.getSystem() + "-secondary", primary.getName());
    }

    private Volume secondary(Volume primary) {
        return secondary(storage, primary);
    }

    /** Whether every snapshot ("system:/vol/name:snapshot") of the list, or its secondary copy, exists. */
    private boolean exists(String snapshots, boolean primary) {
        List<String> list = split(snapshots);
        for (String snapshot : list) {
            Volume volume = storage.findVolume(volumePart(snapshot));
            if (volume == null || !(primary ? volume : secondary(volume)).snapshotDir(snapshotPart(snapshot)).isDirectory()) {
                return false;
            }
        }
        return !list.isEmpty();
    }

    private static boolean keepsCopy(Properties dataset) {
        String policy = dataset.getProperty("policy");
        return policy != null && !policy.equals("Local");
    }

    private Volume volume(SnapshotLocator locator) {
        String system = locator.getStorageSystemName() == null ? null : locator.getStorageSystemName().getValue();
        String volume = locator.getStorageVolumeName() == null ? null : locator.getStorageVolumeName().getValue();
        return system == null || volume == null ? null : storage.findVolume(system + ":" + volume);
    }

    private static String volumePart(String snapshot) {
        return snapshot.substring(0, snapshot.lastIndexOf(':'));
    }

    private static String snapshotPart(String snapshot) {
        return snapshot.substring(snapshot.lastIndexOf(':') + 1);
    }

    // ------------------------------------------------------------------------ dataset files

    private File file(String datasetName) {
        return new File(new File(storage.getRoot(), ".datasets"), datasetName + ".properties");
    }

    private Properties load(String datasetName) {
        File file = file(datasetName);
        if (datasetName == null || !file.isFile()) {
            return null;
        }
        Properties dataset = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            dataset.load(in);
        } catch (IOException e) {
            throw new StorageException("cannot read " + file + ": " + e);
        }
        return dataset;
    }

    private SDMessage save(String datasetName, Properties dataset) {
        File file = file(datasetName);
        StandInStorage.mkdirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            dataset.store(out, "dataset " + datasetName);
        } catch (IOException e) {
            return error(ESDAPIErrors.SDAPI_INTERNAL_ERROR, "cannot write " + file + ": " + e);
        }
        return ok();
    }

    private static List<String> members(Properties dataset) {
        return split(dataset.getProperty("members"));
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<String>();
        for (String item : list == null ? new String[0] : list.split(",")) {
            if (!item.isEmpty()) {
                items.add(item);
            }
        }
        return items;
    }

    private static String join(List<String> items) {
        StringBuilder text = new StringBuilder();
        for (String item : items) {
            text.append(text.length() == 0 ? "" : ",").append(item);
        }
        return text.toString();
    }

    private static SDMessage ok() {
        return SnapDriveServices.message(ESDAPIErrors.SDAPI_SUCCESS, null);
    }

    private static SDMessage error(ESDAPIErrors error, String text) {
        return SnapDriveServices.message(error, text);
    }

    private static SDMessage notPresent(String datasetName) {
        return error(ESDAPIErrors.SDAPI_DATASET_NOT_PRESENT, "dataset " + datasetName + " does not exist");
    }

    private static SDMessage noBackup(String datasetName, Integer backupVersion) {
        return error(ESDAPIErrors.SDAPI_DATASET_BACKUP_DOES_NOT_EXIST, "backup version " + backupVersion + " of dataset "
                + datasetName + " does not exist");
    }
}
