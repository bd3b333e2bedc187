package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * This class represents some of the settings common to the everything in OneClickCloneWizard.
 *
 */
public class OneClickCloneSettings extends CloneSettings {

    /**
     * Must be set before getOperationName, getOperationString or doExecuteOperation is called. All
     * three dereference it, and a null throws NullPointerException.
     */
    private OperationType opType;
    private String backupComment;
    private DatabaseOperationMode backupType;
    private boolean forced;
    private boolean verify;
    private boolean protect;
    private RetentionClass retention;

    /**
     * doExecuteOperation dispatches on these three values: CLONE, ONE_CLICK_CLONE, and anything
     * else as BACKUP.
     */
    enum OperationType {
        ONE_CLICK_CLONE, CLONE, BACKUP;

        public boolean isOneClickClone() {
            return this == OneClickCloneSettings.OperationType.ONE_CLICK_CLONE;
        }

        public boolean isClone() {
            return this == OneClickCloneSettings.OperationType.CLONE;
        }

        public boolean isBackup() {
            return this == OneClickCloneSettings.OperationType.BACKUP;
        }
    }

    public OperationType getOpType() {
        return opType;
    }

    public void setOpType(OperationType opType) {
        this.opType = opType;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public RetentionClass getRetention() {
        return retention;
    }

    public void setRetention(RetentionClass retention) {
        this.retention = retention;
    }

    public DatabaseOperationMode getBackupType() {
        return backupType;
    }

    public void setBackupType(DatabaseOperationMode backupType) {
        this.backupType = backupType;
    }

    public String getBackupComment() {
        return backupComment;
    }

    public void setBackupComment(String backupComment) {
        this.backupComment = backupComment;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Must return a short name for this operation.
     *
     * @return The short name.
     */
    @Override
    public String getOperationName() {
        // Every type other than CLONE, including ONE_CLICK_CLONE, is logged as "Backup".
        if (opType.isClone()) {
            return "Clone";
        } else {
            return "Backup";
        }
    }

    /**
     * Returns a longer String describing the operation and its parameters. Used by logging.
     *
     * @return The String representing the operation and parameters.
     */
    @Override
    public String getOperationString() {
        if (opType.isClone()) {
            return super.getOperationString();
        }
        // backupType and retention must be non-null here. "Is Full" is always true, and the
        // datafile and tablespace lists are always empty. That matches the true flag and the empty
        // arrays passed to createBackup.
        return "Profile Name: " + getProfile().getName() + ", Is Online: " + backupType.isOnline()
                + ", Is Offline: " + backupType.isOffline() + ", Is Auto: " + backupType.isAuto()
                + ", Is Full: " + true + ", Datafiles: " + "()" + ", Tablespaces: "
                + "()" + ", Label: " + getBackupLabel() + ", Comment: " + getBackupComment()
                + ", Retention: " + retention.toLocalizedString() + ", Is Verify: " + verify
                + ", Is Force: " + forced + ", Is Protect: " + protect;
    }

    /**
     * Passes the configured settings to the given facade and invokes the operation. This method is called by
     * execute(), and should not be directly called by subclasses.
     *
     * @param facade The facade through which API calls should be made.
     *
     * @return The result of the operation.
     */
    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        SnapManagerResult operationStatus = null;

        // The model's wrapper must already be built, because a null wrapper throws
        // NullPointerException. The document is edited in place, so the cleanup below stays in the
        // model for later runs.
        CloneSpecificationWrapper cloneSpecification = this.getCloneSpecificationModel().getWrapper();

        CloneSpecificationDocument cloneSpecDoc = cloneSpecification.getCloneSpecificationDocument();

        // Clean up the settings -- remove empty collections from the spec
        TaskSpecificationType taskSpec = cloneSpecDoc.getCloneSpecification().getTaskSpecification();
        // Only pre-task and post-task lists that are present but empty are removed. Absent lists
        // stay absent, and lists that have tasks are kept.
        if (taskSpec != null) {
            TaskCollectionType wrapCollection = taskSpec.getPreTasks();
            if (wrapCollection != null && wrapCollection.getTaskList().isEmpty()) {
                taskSpec.unsetPreTasks();
            }
            wrapCollection = taskSpec.getPostTasks();
            if (wrapCollection != null) {
                if (wrapCollection.getTaskList().isEmpty()) {
                    taskSpec.unsetPostTasks();
                }
            }
        }

        // CLONE picks its backup by id. ONE_CLICK_CLONE names it by backup label. Every other type
        // runs a backup.
        if (opType.isClone()) {
            operationStatus = facade.createClone(os, getProfile(), getBackupId(), false,
                    getNewSID(), getHost(), getLabel(), getComment(), cloneSpecDoc,
                    getSpaceReserveType().toSpaceReservation(), isFromSecondary(),
                    getCopyID());
        } else if (opType.isOneClickClone()) {
            operationStatus = facade.createCloneFromProfile(os, getProfile(), getBackupLabel(),
                    getNewSID(), getHost(), getLabel(), getComment(), cloneSpecDoc,
                    getSpaceReserveType().toSpaceReservation(), isFromSecondary(),
                    getCopyID());
        } else {
            // A full backup with no datafiles or tablespaces listed, matching what
            // getOperationString logs.
            operationStatus = facade.createBackup(os, getProfile(), backupType.isOnline(),
                    backupType.isOffline(), backupType.isAuto(), true, new String[0], new String[0],
                    getBackupLabel(), backupComment, retention, verify, protect, forced);
        }
        // Every branch assigns a value, so this is exactly what the facade returned.
        return operationStatus;
    }
    
    public boolean isProtect() {
        return protect;
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    /** Pre/post task specification of the backup, created on first use. */
    private SpecificationModel backupTaskSpecificationModel;
    /** File the backup task specification was loaded from. */
    private String taskSpecFileName;
    /** Whether the backup is protected at once rather than on the next protection run. */
    private boolean protectNow;

    /**
     * Returns the backup task specification, creating an empty one on first use or after it was
     * set to null.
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

    public String getTaskSpecFileName() {
        return taskSpecFileName;
    }

    public void setTaskSpecFileName(String taskSpecFileName) {
        this.taskSpecFileName = taskSpecFileName;
    }

    public boolean isProtectNow() {
        return protectNow;
    }

    public void setProtectNow(boolean protectNow) {
        this.protectNow = protectNow;
    }

    /**
     * Whether a backup runs before the clone: every type but a plain clone of an existing backup.
     */
    public boolean isExecuteBackup() {
        return opType != null && !opType.isClone();
    }
}
