package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import java.util.Set;

/**
 * POJO class that contains the data entered by the user through the wizard (simple java object)
 * 
 */
public class BackupSettings extends LoggingOperationExecutor {

    /** Profile to backup. */
    private Profile profile;

    /** Backup scope. */
    private Scope scope;

    /** Backup type. */
    private DatabaseOperationMode backupType;

    /** Set of tablespaces to be backed up in selective mode. */
    private Set<String> tablespaceSet;

    /** Set of datafiles to be backed up in selective mode. */
    private Set<String> datafileSet;

    /** Backup retention class. */
    private RetentionClass retention;

    /** Backup comment. */
    private String comment;

    /** Backup label. */
    private String label;

    /** Whether this backup is forced. */
    private boolean force;

    /** Whether this backup is verified. */
    private boolean verify;

    /** Whether this backup is protected. */
    private boolean protect;

    /**{@inheritDoc} */
    public String getOperationName() {
        return "Backup";
    }

    /** {@inheritDoc} */
    public String getOperationString() {
        // Dereferences profile, backupType, scope and retention, so all four must be set first or
        // this throws NullPointerException.
        return "Profile Name: " + profile.getName() + ", Is Online: " + backupType.isOnline()
                + ", Is Offline: " + backupType.isOffline() + ", Is Auto: " + backupType.isAuto()
                + ", Is Full: " + scope.isFull() + ", Datafiles: " + getDataFilesAsString()
                + ", Tablespaces: " + getTableSpacesAsString() + ", Label: " + label+ ", Comment: " + comment
                + ", Retention: " + retention.toLocalizedString() + ", Is Verify: " + verify
                + ", Is Force: " + force + ", Is Protect: " + protect;
    }

    /**
     * Returns comma separated list of selected tablespaces in parentheses.
     * 
     * @return the tablespaces as string, empty if none are set
     */
    protected String getTableSpacesAsString() {
        // Set iteration order is kept. {USERS, SYSTEM} gives "(USERS,SYSTEM)", an empty set gives
        // "()", and a null set gives "".
        StringBuilder sb = new StringBuilder();
        if (tablespaceSet != null) {
            sb.append("(");
            for (String tableSpace : tablespaceSet) {
                sb.append(tableSpace).append(",");
            }
            // Exclude last comma
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");

        }
        return sb.toString();
    }

    /**
     * Returns comma separated list of selected datafiles in parentheses.
     * 
     * @return the datafiles as string, empty if none are set
     */
    protected String getDataFilesAsString() {
        StringBuilder sb = new StringBuilder();
        if (datafileSet != null) {
            sb.append("(");
            for (String dataFile : datafileSet) {
                sb.append(dataFile).append(",");
            }
            // Exclude last comma
            if (sb.length() >= 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");

        }
        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // A null set is passed on as null, not as an empty array.
        String[] tableSpaces = null;
        if (tablespaceSet != null) {
            tableSpaces = tablespaceSet.toArray(new String[] {});
        }
        String[] dataFiles = null;
        if (datafileSet != null) {
            dataFiles = datafileSet.toArray(new String[] {});
        }
        // Needs profile, backupType, scope and retention to be set; a null in any of them throws
        // NullPointerException here.
        return facade.createBackup(os, profile, backupType.isOnline(), backupType.isOffline(), backupType.isAuto(), scope.isFull(), dataFiles,
                tableSpaces, label, comment, retention, verify, protect, force);
    }

    /**
     * Whether full scope is selected.
     */
    public boolean isScopeFull() {
        // Throws NullPointerException while no scope has been set.
        return scope.isFull();
    }

    /**
     * Whether partial scope is selected.
     */
    public boolean isScopePartial() {
        return scope.isPartial();
    }

    /**
     * Returns comment.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets comment.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns set of datafiles selected for partial backup.
     */
    public Set<String> getDatafileSet() {
        return datafileSet;
    }

    /**
     * Sets set of datafiles selected for partial backup.
     */
    public void setDatafileSet(Set<String> datafileSet) {
        this.datafileSet = datafileSet;
    }

    /**
     * Returns label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns scope.
     */
    public Scope getScope() {
        return scope;
    }

    /**
     * Sets scope.
     */
    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /**
     * Returns set of tablespaces selected for partial backup.
     */
    public Set<String> getTablespaceSet() {
        return tablespaceSet;
    }

    /**
     * Sets set of tablespaces selected for partial backup.
     */
    public void setTablespaceSet(Set<String> tablespaceSet) {
        this.tablespaceSet = tablespaceSet;
    }

    /**
     * Whether force option is selected.
     */
    public boolean isForce() {
        return force;
    }

    /**
     * Sets force option.
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * Whether verify option is selected.
     */
    public boolean isVerify() {
        return verify;
    }

    /**
     * Sets verify option.
     */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * Returns backup type (online/offline/auto).
     */
    public DatabaseOperationMode getBackupType() {
        return backupType;
    }

    /**
     * Sets backup type (online/offline/auto).
     */
    public void setBackupType(DatabaseOperationMode backupType) {
        this.backupType = backupType;
    }

    /**
     * Returns profile.
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * Sets profile.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Returns retention class for current backup.
     */
    public RetentionClass getRetention() {
        return retention;
    }

    /**
     * Sets retention class for current backup.
     */
    public void setRetention(RetentionClass retention) {
        this.retention = retention;
    }

    /**
     * @return the protect
     */
    public boolean isProtect() {
        return protect;
    }

    /**
     * @param protect the protect to set
     */
    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    /** Pre/post task specification of the backup, created on first use. */
    private SpecificationModel backupTaskSpecificationModel;

    /** Whether the SID changed since the task pages were last built. */
    private boolean sidChanged = true;

    /** Whether the task load choice or file changed since the task pages were last built. */
    private boolean loadedChanged = true;

    /**
     * Returns the task specification, creating an empty one on first use or after it was set to
     * null.
     */
    public SpecificationModel getBackupTaskSpecificationModel() {
        if (backupTaskSpecificationModel == null) {
            backupTaskSpecificationModel = new SpecificationModel();
        }
        return backupTaskSpecificationModel;
    }

    public void setBackupTaskSpecificationModel(SpecificationModel backupTaskSpecificationModel) {
        this.backupTaskSpecificationModel = backupTaskSpecificationModel;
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

    /** File the backup task specification was loaded from or saved to. */
    private String taskSpecFileName;

    /** Host the backup's task plugins are listed from. */
    private String host;

    /** SnapVault label of the backup. */
    private String snapVaultLabel;

    /** Archivelog pruning chosen for the backup, null when none. */
    private ArchivelogPruneInfo archivelogPruneInfo;

    /** Archivelog destinations included in the backup. */
    private String[] includeBackupDestinations;

    /** The included archivelog destinations, comma separated. */
    private String includeBackupDestinationsString;

    public String getTaskSpecFileName() {
        return taskSpecFileName;
    }

    public void setTaskSpecFileName(String taskSpecFileName) {
        this.taskSpecFileName = taskSpecFileName;
    }

    /**
     * Returns the task specification file name, empty if none is set.
     */
    public String getFileName() {
        return taskSpecFileName == null ? "" : taskSpecFileName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSnapVaultLabel() {
        return snapVaultLabel;
    }

    public void setSnapVaultLabel(String snapVaultLabel) {
        this.snapVaultLabel = snapVaultLabel;
    }

    public ArchivelogPruneInfo getArchivelogPruneInfo() {
        return archivelogPruneInfo;
    }

    public void setArchivelogPruneInfo(ArchivelogPruneInfo archivelogPruneInfo) {
        this.archivelogPruneInfo = archivelogPruneInfo;
    }

    public String[] getIncludeBackupDestinations() {
        return includeBackupDestinations;
    }

    public void setIncludeBackupDestinations(String[] includeBackupDestinations) {
        this.includeBackupDestinations = includeBackupDestinations;
    }

    public String getIncludeBackupDestinationsString() {
        return includeBackupDestinationsString;
    }

    public void setIncludeBackupDestinationsString(String includeBackupDestinationsString) {
        this.includeBackupDestinationsString = includeBackupDestinationsString;
    }
}
