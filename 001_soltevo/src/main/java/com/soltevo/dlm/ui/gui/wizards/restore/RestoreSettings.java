/*
 * Holds every choice the restore wizard gathers, in mutable fields that callers fill through
 * setters, and turns them into one call on the GUI facade. doExecuteOperation reads the stored
 * choices. It converts the tablespace and datafile sets to arrays and builds the recovery and
 * secondary-restore arguments from them. It then calls either previewRestore or restoreBackup,
 * depending on the preview flag. getOperationString renders the same choices as one descriptive
 * line. Both need profile, backup and restoreScope set first, and doExecuteOperation also needs
 * recoveryType, because each is dereferenced without a null check.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;

import java.util.Set;

/**
 * Serves as the wizard's operation executor, so the object the pages fill in is the same one that
 * runs the restore.
 */
public class RestoreSettings extends LoggingOperationExecutor {

    private Profile profile;
    private Backup backup;
    /**
     * Only its isPartial answer is used, negated into the "full restore" flag that is logged and
     * sent to the facade.
     */
    private RestoreScope restoreScope;
    private PartialType partialType;
    private RecoveryType recoveryType;
    private boolean force;
    private boolean useControlFiles;
    /**
     * Sent to the facade only inside the recovery argument, so it has no effect when the recovery
     * type is manual.
     */
    private String when;
    private Set<String> tablespaceSet;
    private Set<String> datafileSet;
    private boolean useBackupControlFiles;
    private boolean useAlternateLocation;
    private boolean restoreFromSecondary;
    private RestoreSpecification restoreSpecification;
    /**
     * copyId and temporaryVolume are read only when restoreFromSecondary is true; otherwise no
     * secondary info is sent and these values are ignored.
     */
    private Integer copyId;
    private String temporaryVolume;
    private SmVolumeRestoreMode volumeRestoreMode;
    private boolean performPreview;

    /**
     * Builds the description from the current field values. A null profile, backup or restoreScope
     * throws NullPointerException, and a null tablespace or datafile set prints as an empty
     * string.
     */
    public String getOperationString() {
        return "Profile Name: " + profile.getName() +
                ", Backup Label: " + backup.getLabel() +
                ", Backup ID: " + backup.getId() +
                ", Datafiles: " + getDataFilesAsString() +
                ", Tablespaces: " + getTableSpacesAsString() +
                ", Is Use Control Files: " + useControlFiles +
                ", Is Use Backup Control Files: " + useBackupControlFiles +
                ", Recovery Type: " + recoveryType +
                ", When: " + when +
                ", Is Full: " + (!restoreScope.isPartial()) +
                ", Is Force: " + force +
                ", Is Use Alternate Location: " + useAlternateLocation +
                ", Restore Spec: " + restoreSpecification +
                ", From Secondary: " + restoreFromSecondary +
                ", Copy ID: " + copyId +
                ", Temporary Volume: " + temporaryVolume +
                ", Volume Restore Mode: " + volumeRestoreMode +
                ", Is Preview: " + performPreview;

    }

    /**
     * A null set yields "" and an empty set yields "()". For the set {A, B} the builder holds
     * "(A,B," after the loop, and the trailing comma is removed to give "(A,B)". Names appear in
     * the set's iteration order.
     */
    protected String getTableSpacesAsString() {
        StringBuilder sb = new StringBuilder();
        if (tablespaceSet != null) {
            sb.append("(");
            for (String tableSpace : tablespaceSet) {
                sb.append(tableSpace).append(",");
            }
            // With an empty set the builder holds only "(", length 1, so this check keeps that
            // opening bracket from being deleted.
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Uses the same format as getTableSpacesAsString, applied to the datafile set: null gives "",
     * an empty set gives "()", and {X, Y} gives "(X,Y)".
     */
    protected String getDataFilesAsString() {
        StringBuilder sb = new StringBuilder();
        if (datafileSet != null) {
            sb.append("(");
            for (String dataFile : datafileSet) {
                sb.append(dataFile).append(",");
            }
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }
        return sb.toString();
    }

    public RestoreSpecification getRestoreSpecification() {
        return restoreSpecification;
    }

    public void setRestoreSpecification(RestoreSpecification restoreSpecification) {
        this.restoreSpecification = restoreSpecification;
    }

    public boolean isUseAlternateLocation() {
        return useAlternateLocation;
    }

    public void setUseAlternateLocation(boolean useAlternateLocation) {
        this.useAlternateLocation = useAlternateLocation;
    }

    public void setBackup(Backup backup) {
        this.backup = backup;
    }

    public Backup getBackup() {
        return backup;
    }

    public Set<String> getDatafileSet() {
        return datafileSet;
    }

    public void setDatafileSet(Set<String> datafileSet) {
        this.datafileSet = datafileSet;
    }

    public Set<String> getTablespaceSet() {
        return tablespaceSet;
    }

    public void setTablespaceSet(Set<String> tablespaceSet) {
        this.tablespaceSet = tablespaceSet;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public PartialType getPartialType() {
        return partialType;
    }

    public void setPartialType(PartialType partialType) {
        this.partialType = partialType;
    }

    public RecoveryType getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(RecoveryType recoveryType) {
        this.recoveryType = recoveryType;
    }

    public String getOperationName() {
        return "Recover/Restore";
    }

    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // A null set stays a null array rather than becoming an empty array, so the facade can
        // tell "not chosen" from "chosen but empty".
        String[] tableSpaces = null;
        if (tablespaceSet != null) {
            tableSpaces = tablespaceSet.toArray(new String[0]);
        }
        String[] dataFiles = null;
        if (datafileSet != null) {
            dataFiles = datafileSet.toArray(new String[0]);
        }

        com.soltevo.dlm.api.soap.RecoveryType rType = null;
        // For manual recovery no recovery object is built, so when and useBackupControlFiles are
        // not passed on in that case.
        if (recoveryType.isManual()) {
            // we pass it as null - null is the default
        } else {
            rType = new com.soltevo.dlm.api.soap.RecoveryType(recoveryType.isAllLogs(), recoveryType.isNoLogs(), when,
                    useBackupControlFiles);
        }

        // Secondary info is created only when restoring from secondary. Otherwise null is passed,
        // and copyId and temporaryVolume are dropped.
        RestoreFromSecondaryInfo restoreFromSecondaryInfo = null;
        if (restoreFromSecondary) {
            restoreFromSecondaryInfo = new RestoreFromSecondaryInfo();
            restoreFromSecondaryInfo.setBackupCopyId(copyId);
            restoreFromSecondaryInfo.setTemporaryVolumeName(temporaryVolume);
        }

        SnapManagerResult result = null;
        // Both branches pass the same arguments and differ only in the facade method. The
        // third-from-last argument is true exactly when the scope is not partial.
        if (performPreview) {
            result = facade.previewRestore(os, profile, backup.getId(), dataFiles, tableSpaces,
                    useControlFiles, rType, !restoreScope.isPartial(), force, restoreSpecification, restoreFromSecondaryInfo, volumeRestoreMode);
        } else {
            result = facade.restoreBackup(os, profile, backup.getId(), dataFiles, tableSpaces,
                    useControlFiles, rType, !restoreScope.isPartial(), force, restoreSpecification, restoreFromSecondaryInfo, volumeRestoreMode);
        }
        return result;
    }


    public boolean isUseBackupControlFiles() {
        return useBackupControlFiles;
    }

    public void setUseBackupControlFiles(boolean useBackupControlFiles) {
        this.useBackupControlFiles = useBackupControlFiles;
    }

    public boolean isUseControlFiles() {
        return useControlFiles;
    }

    public void setUseControlFiles(boolean useControlFiles) {
        this.useControlFiles = useControlFiles;
    }

    public Integer getCopyId() {
        return copyId;
    }

    public void setCopyId(Integer copyId) {
        this.copyId = copyId;
    }

    public String getTemporaryVolume() {
        return temporaryVolume;
    }

    public void setTemporaryVolume(String temporaryVolume) {
        this.temporaryVolume = temporaryVolume;
    }

    public boolean isRestoreFromSecondary() {
        return restoreFromSecondary;
    }

    public void setRestoreFromSecondary(boolean restoreFromSecondary) {
        this.restoreFromSecondary = restoreFromSecondary;
    }

    public boolean isPerformPreview() {
        return performPreview;
    }

    public void setPerformPreview(boolean performPreview) {
        this.performPreview = performPreview;
    }

    public SmVolumeRestoreMode getVolumeRestoreMode() {
        return volumeRestoreMode;
    }

    public void setVolumeRestoreMode(SmVolumeRestoreMode volumeRestoreMode) {
        this.volumeRestoreMode = volumeRestoreMode;
    }

    public RestoreScope getRestoreScope() {
        return restoreScope;
    }

    public void setRestoreScope(RestoreScope restoreScope) {
        this.restoreScope = restoreScope;
    }

    /** Pre/post task specification of the restore, created on first use. */
    private SpecificationModel restoreSpecificationModel;

    /** Whether the SID changed since the task pages were last built. */
    private boolean sidChanged = true;

    /** Whether the task load choice or file changed since the task pages were last built. */
    private boolean loadedChanged = true;

    /**
     * Returns the task specification, creating an empty one on first use or after it was set to
     * null.
     */
    public SpecificationModel getRestoreSpecificationModel() {
        if (restoreSpecificationModel == null) {
            restoreSpecificationModel = new SpecificationModel();
        }
        return restoreSpecificationModel;
    }

    public void setRestoreSpecificationModel(SpecificationModel restoreSpecificationModel) {
        this.restoreSpecificationModel = restoreSpecificationModel;
    }

    public boolean isSidChanged() {
        return sidChanged;
    }

    public void setSidChanged(boolean sidChanged) {
        this.sidChanged = sidChanged;
    }

    public boolean isLoadedChanged() {
        return loadedChanged;
    }

    public void setLoadedChanged(boolean loadedChanged) {
        this.loadedChanged = loadedChanged;
    }

    /** File the restore task specification was loaded from, empty if none. */
    private String fileName = "";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the host the restore runs on, the profile's host.
     */
    public String getHost() {
        // Throws NullPointerException if no profile has been set.
        return profile.getHost();
    }
}
