package com.soltevo.dlm.process.operation;

import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.restore.DatabaseForeignFilesVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewClonedBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewMountedBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.VolumeRestoreDisabledWithReasonRestoreMechanismRequirement;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.snapfile.api.restore.ForeignFileRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.NewClonesVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.NewSnapshotsVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestorePlan;
import com.soltevo.snapfile.api.restore.StorageComponentRestorePlan;
import com.soltevo.snapfile.api.restore.VolumeRestoreDisabledRestoreMechanismRequirement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Translates restore plan produced by snapfile-core restore planner into a plan that the rest of the SMO code understands.
 *
 */
@Component
public class RestorePlanTranslator {
    @Autowired
    private FileFactory fileFactory;

    /**
     * Transform string file path in a set into SMO file objects
     */
    private final Transformer<String, SMOFile> filePathToSMOFileTransformer = new Transformer<String, SMOFile>() {
        // Resolves the path through the injected fileFactory at call time, so the transformer
        // works only once injection has happened.
        public SMOFile transform(String absoluteFilePath) {
            SMOFile file = fileFactory.createFileInstance(absoluteFilePath);
            return file;
        }
    };

    /**
     * Spring can still create this component through the private constructor by reflection.
     */
    private RestorePlanTranslator() {
    }

    public static final int VOLUME_RESTORE_NOT_DISABLED = 1;

    /**
     * For each of the storage component restore plans, translate the restore
     * mechanism based on the file and snapshot information.
     */
    public void translateRestorePlan(RestorePlan restorePlan, Profile profile,
                                     Set<SMOFile> controlFiles,
                                     Set<SMOFile> archiveLogs, Set<SMOFile> redoLogs,
                                     boolean isControlfileRestore,
                                     int volumeRestoreDisabledReason) {
        // Rewrites each component plan in place. Every unsatisfied requirement is replaced by
        // zero, one or several translated ones. A plan whose requirements all translate to nothing
        // ends up with an empty set.
        Set<StorageComponentRestorePlan> storageComponentRestorePlans = restorePlan.getStorageComponentRestorePlans();
        for (StorageComponentRestorePlan storageComponentRestorePlan : storageComponentRestorePlans) {
            // A HashSet, so translated requirements that compare equal collapse into one entry.
            Set<RestoreMechanismRequirement> translatedUnsatisfiedRequirements = new HashSet<>();
            Set<RestoreMechanismRequirement> unsatisfiedRequirements = storageComponentRestorePlan.getUnsatisfiedRequirements();
            for (RestoreMechanismRequirement unsatisfiedRequirement : unsatisfiedRequirements) {
                translatedUnsatisfiedRequirements.addAll(translateRestoreMechanismRequirement(unsatisfiedRequirement, controlFiles,
                        archiveLogs, redoLogs, isControlfileRestore, volumeRestoreDisabledReason));
            }
            storageComponentRestorePlan.setUnsatisfiedRequirements(translatedUnsatisfiedRequirements);
        }
    }

    /**
     * Method to translate the {@link RestoreMechanismRequirement} based on the
     * instance of it.
     */
    @SuppressWarnings("unchecked")
    protected Set<RestoreMechanismRequirement> translateRestoreMechanismRequirement(
            RestoreMechanismRequirement restoreMechanismRequirement,
            Set<SMOFile> controlFiles, Set<SMOFile> archiveLogs,
            Set<SMOFile> redoLogs, boolean isControlfileRestore,
            int volumeRestoreDisabledReason) {

        // The first matching instanceof wins. A type that extends another listed type must
        // therefore be tested before it. Each cast selects the matching overload at compile time.
        if (restoreMechanismRequirement instanceof NewClonesVolumeRestoreMechanismRequirement) {
            return translateRestoreMechanismRequirement(
                    (NewClonesVolumeRestoreMechanismRequirement) restoreMechanismRequirement, isControlfileRestore);
        } else if (restoreMechanismRequirement instanceof NewSnapshotsVolumeRestoreMechanismRequirement) {
            return translateRestoreMechanismRequirement(
                    (NewSnapshotsVolumeRestoreMechanismRequirement) restoreMechanismRequirement, isControlfileRestore);
        } else if (restoreMechanismRequirement instanceof ForeignFileRestoreMechanismRequirement) {
            return translateRestoreMechanismRequirement(
                    (ForeignFileRestoreMechanismRequirement) restoreMechanismRequirement, controlFiles, archiveLogs,
                    redoLogs, isControlfileRestore);
        } else if (restoreMechanismRequirement instanceof VolumeRestoreDisabledRestoreMechanismRequirement) {
            Set<RestoreMechanismRequirement> translatedRequirements = new HashSet<RestoreMechanismRequirement>();
            // During a control-file restore this requirement is dropped and the result is an empty
            // set. Otherwise it is replaced by a requirement that carries the caller's reason
            // code.
            if (!isControlfileRestore) {
                // add override reason for volume restore disabled requirement
                VolumeRestoreDisabledWithReasonRestoreMechanismRequirement newRequirement =
                        new VolumeRestoreDisabledWithReasonRestoreMechanismRequirement(
                                restoreMechanismRequirement.isOverridable(),
                                restoreMechanismRequirement.getRequiredBy(),
                                volumeRestoreDisabledReason);
                translatedRequirements.add(newRequirement);
            }
            return translatedRequirements;
        } else {
            // Any other requirement type passes through unchanged.
            return Collections.singleton(restoreMechanismRequirement);
        }
    }

    /**
     * Translate the {@link NewClonesVolumeRestoreMechanismRequirement} into
     * {@link NewClonedBackupsVolumeRestoreMechanismRequirement} or
     * {@link NewMountedBackupsVolumeRestoreMechanismRequirement} or
     * {@link NewClonesVolumeRestoreMechanismRequirement} based on the snapshot
     * names.
     */
    protected static Set<RestoreMechanismRequirement> translateRestoreMechanismRequirement(
            NewClonesVolumeRestoreMechanismRequirement restoreMechanismRequirement,
            boolean isControlfileRestore) {

        // When restoring control files, every translated requirement is forced to be
        // non-overridable. Otherwise each keeps the original flag.
        Set<RestoreMechanismRequirement> translatedRequirements = new HashSet<>();

        // TreeSets keep labels sorted and unique, so three snapshots taken by one backup yield a
        // single label.
        Set<String> clonedBackupLabels = new TreeSet<>();
        Set<String> mountedBackupLabels = new TreeSet<>();
        Set<String> snapshotNamesThatDoNotMapToBackup = new TreeSet<>();

        // Translate into 3 different lists
        populateMountedBackupAndCloneLabelSetsFromSnapshotNames(restoreMechanismRequirement.getSnapshotNames(),
                mountedBackupLabels,
                clonedBackupLabels,  snapshotNamesThatDoNotMapToBackup);

        // Each non-empty bucket becomes its own requirement and empty buckets add nothing. An
        // empty snapshot set therefore yields an empty result.
        if (!clonedBackupLabels.isEmpty()) {
            translatedRequirements.add(new NewClonedBackupsVolumeRestoreMechanismRequirement(
                    isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), clonedBackupLabels));
        }

        if (!mountedBackupLabels.isEmpty()) {
            translatedRequirements.add(new NewMountedBackupsVolumeRestoreMechanismRequirement(
                    isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), mountedBackupLabels));
        }

        if (!snapshotNamesThatDoNotMapToBackup.isEmpty()) {
            // Unmapped snapshots keep the original requirement type. It is built from the volume
            // rather than from getRequiredBy.
            translatedRequirements.add(new NewClonesVolumeRestoreMechanismRequirement(restoreMechanismRequirement
                    .getVolume(), isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    snapshotNamesThatDoNotMapToBackup));
        }

        return translatedRequirements;
    }

    /**
     * Takes a collection of snapshot names and breaks their labels into specific sets for use when requiring mount or clone from the user.
     *
     * @param snapshotNames set of snapshot names
     * @param mountedBackupLabels set of labels which should result in a requirement to mount the associated backup
     * @param clonedBackupLabels set of labels which should result in a requirement to clone the associated backup
     * @param snapshotNamesThatDoNotMapToBackup set of names which should result in a requirement to clone the snapshot
     */
    private static void populateMountedBackupAndCloneLabelSetsFromSnapshotNames(Set<String> snapshotNames,
        Set<String> mountedBackupLabels, Set<String> clonedBackupLabels, Set<String> snapshotNamesThatDoNotMapToBackup) {

        BackupOperationCycle backupOperationCycle;
        Set<String> snapshotNamesOfUnclonedBackups = new TreeSet<>();
        for (String snapshotName : snapshotNames) {
            backupOperationCycle = getBackupOperationCycleFromSnapshotName(snapshotName);

            // Do not know which backup this snapshot maps to OR the backup failed so originating snapshot is trash
            if ((backupOperationCycle == null) || !backupOperationCycle.getStatus().isSuccess()) {
                snapshotNamesThatDoNotMapToBackup.add(snapshotName);

            } else if (backupOperationCycle.isMounted()) {
                // A mounted backup contributes its own label, and its clones are not consulted.
                mountedBackupLabels.add(backupOperationCycle.getLabel());
            } else {
                // A successful backup that is neither mounted nor cloned keeps its snapshot name
                // aside. One cloned backup can add several clone labels.
                if ((backupOperationCycle.getClonedBy() != null) && !backupOperationCycle.getClonedBy().isEmpty()) {
                    for (CloneOperationCycle clonedBy : backupOperationCycle.getClonedBy()) {
                        clonedBackupLabels.add(clonedBy.getLabel());
                    }
                } else {
                    snapshotNamesOfUnclonedBackups.add(snapshotName);
                }
            }
        }
        // The requirement names every newer snapshot. When no mounted or cloned backup and no
        // unmapped snapshot accounts for the clones, the snapshots of the other backups produce
        // the clone requirement, so it does not disappear.
        if (mountedBackupLabels.isEmpty() && clonedBackupLabels.isEmpty() && snapshotNamesThatDoNotMapToBackup.isEmpty()) {
            snapshotNamesThatDoNotMapToBackup.addAll(snapshotNamesOfUnclonedBackups);
        }
    }

    /**
     * Determine backup operation cycle from snapshot name
     *
     * @param snapshotName
     *
     * @return {@link BackupOperationCycle} or <code>NULL</code> if no
     *         operation cycle identifier in snapshot name or there is no
     *         operation cycle that corresponds with this id
     */
    private static BackupOperationCycle getBackupOperationCycleFromSnapshotName(String snapshotName) {
        String operationCycleId = getOperationCycleIdFromSnapshotName(snapshotName);
        if (operationCycleId != null) {
            // The id must belong to a backup cycle. A cycle of any other type makes this cast
            // throw ClassCastException.
            return (BackupOperationCycle) getOperationCycleById(operationCycleId);
        }

        return null;
    }

    /**
     * Query Repository manager based on the OperationId
     *
     */
    private static OperationCycle getOperationCycleById(String id) {
        OperationId operationId = new OperationId(id);
        // For an unknown id a null result flows back, and the snapshot is then treated as not
        // mapping to any backup.
        return GlobalContext.getRepositoryManager().processingQuery.queryOperationCycle(operationId);
    }

    /**
     * Get operation cycle id from snapshot name If snapshot name ends like
     *
     * <volname>_<opid>_<snapshotlabel>
     *
     * @param snapshotName
     *
     * @return operation cycle id or <code>NULL</code> if not present
     */
    private static String getOperationCycleIdFromSnapshotName(String snapshotName) {
        // The leading .* is greedy, so when a name holds several 32-hex-digit tokens between
        // underscores, the last one is taken. The id needs an underscore on each side, so a name
        // that ends with the id does not match.
        Pattern p = Pattern.compile(".*_(\\p{XDigit}{32})_.*");
        Matcher m = p.matcher(snapshotName);
        // matches() requires the whole snapshot name to fit the pattern, not just a substring.
        if (m.matches()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Translate the {@link NewSnapshotsVolumeRestoreMechanismRequirement} into
     * {@link NewBackupsVolumeRestoreMechanismRequirement} or
     * {@link NewSnapshotsVolumeRestoreMechanismRequirement} based on the
     * snapshot names.
     *
     */
    protected static Set<RestoreMechanismRequirement> translateRestoreMechanismRequirement(
            NewSnapshotsVolumeRestoreMechanismRequirement restoreMechanismRequirement,
            boolean isControlfileRestore) {

        // Sorted and de-duplicated as in the clone case: snapshots from one backup give one label.
        Set<String> backupLabels = new TreeSet<>();
        Set<String> snapshotNamesThatDoNotMapToBackup = new TreeSet<>();

        // Iterate through all of the snapshots that will be produced
        for (String snapshotName : restoreMechanismRequirement.getSnapshotNames()) {
            // Determine the operation cycle for the backup. Returns null if
            // there is no operation cycle identifier in the
            // snapshot name or there is no operation cycle that corresponds with
            // this id
            BackupOperationCycle backupOperationCycle = getBackupOperationCycleFromSnapshotName(snapshotName);

            // Unlike the clone translation, mount and clone state are not consulted here. Any
            // successful backup maps to its label.
            if ((backupOperationCycle != null) && backupOperationCycle.getStatus().isSuccess()) {
                backupLabels.add(backupOperationCycle.getLabel());
            } else {
                // Do not know which backup this snapshot maps to OR the backup
                // failed so originating snapshot is trash
                snapshotNamesThatDoNotMapToBackup.add(snapshotName);
            }
        }

        Set<RestoreMechanismRequirement> translatedRestoreMechanismRequirements = new HashSet<>();
        if (!backupLabels.isEmpty()) {
            translatedRestoreMechanismRequirements.add(new NewBackupsVolumeRestoreMechanismRequirement(
                    isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), backupLabels));
        }
        if (!snapshotNamesThatDoNotMapToBackup.isEmpty()) {
            translatedRestoreMechanismRequirements.add(new NewSnapshotsVolumeRestoreMechanismRequirement(restoreMechanismRequirement
                    .getVolume(), isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    snapshotNamesThatDoNotMapToBackup));
        }

        return translatedRestoreMechanismRequirements;
    }

    /**
     * Translate the {@link ForeignFileRestoreMechanismRequirement} to
     * {@link DatabaseForeignFilesVolumeRestoreMechanismRequirement} or
     * {@link ForeignFileRestoreMechanismRequirement} based on the
     * parameters.
     *
     */
    protected Set<RestoreMechanismRequirement> translateRestoreMechanismRequirement(
            ForeignFileRestoreMechanismRequirement restoreMechanismRequirement,
            Set<SMOFile> controlFiles, Set<SMOFile> archiveLogs,
            Set<SMOFile> redoLogs, boolean isControlfileRestore) {
        // An overridable requirement is returned as the same object. On a control-file restore
        // that object is first mutated to be non-overridable.
        if (restoreMechanismRequirement.isOverridable()) {
            if (isControlfileRestore) {
                restoreMechanismRequirement.setOverridable(false);
            }
            // no translation required, return the original ForeignFileRestoreMechanism
            return Collections.singleton((RestoreMechanismRequirement) restoreMechanismRequirement);
        }

        // Past the early return the requirement is not overridable, so each flag below evaluates
        // to false whatever isControlfileRestore is. An empty foreign-file set returns an empty
        // result.
        Set<RestoreMechanismRequirement> translatedRequirements = new HashSet<>();

        // Transform the foreign files (String) to SMO file objects
        Set<SMOFile> foreignFiles = (Set<SMOFile>) CollectionUtils.transform(
                restoreMechanismRequirement.getForeignFiles(), new HashSet<SMOFile>(),
                filePathToSMOFileTransformer);

        // Check if any of the foreign files are part of control files
        if (foreignFiles.removeAll(controlFiles)) {
            translatedRequirements.add(new DatabaseForeignFilesVolumeRestoreMechanismRequirement(isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), restoreMechanismRequirement.getFileSystem(), FileContainerType.CONTROL));
        }

        // Check if any of the foreign files are part of archive logs
        if (foreignFiles.removeAll(archiveLogs)) {
            translatedRequirements.add(new DatabaseForeignFilesVolumeRestoreMechanismRequirement(isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), restoreMechanismRequirement.getFileSystem(), FileContainerType.ARCHIVED_LOG));
        }

        // Check if any of the foreign files are part of redo logs
        if (foreignFiles.removeAll(redoLogs)) {
            translatedRequirements.add(new DatabaseForeignFilesVolumeRestoreMechanismRequirement(isControlfileRestore ? false : restoreMechanismRequirement.isOverridable(),
                    restoreMechanismRequirement.getRequiredBy(), restoreMechanismRequirement.getFileSystem(), FileContainerType.REDO_LOG));
        }

        // Check for foreign files remaining
        if (!foreignFiles.isEmpty()) {
            // Transform the foreign files (SMO files) to String
            Set<String> foreignFilePaths = (Set<String>) CollectionUtils.transform(foreignFiles,
                    new TreeSet<String>(), RestoreUtilities.SMO_FILE_TO_STRING_TRANSFORMER);
            // Add to the main requirement!
            restoreMechanismRequirement.setForeignFiles(foreignFilePaths);
            if (isControlfileRestore) {
                restoreMechanismRequirement.setOverridable(false);
            }
            translatedRequirements.add(restoreMechanismRequirement);
        }

        return translatedRequirements;
    }
}
