/*
 * Base for manage operations that act on an existing operation cycle named by label or ID. The
 * constructor stores the label and ID, turning values Utils.isEmpty reports as empty into null,
 * and keeps the force flag. validate runs the not-both check, and subclasses that need a target
 * add the label-or-ID check. createOperationCycle builds a new INCOMPLETE ManageOperationCycle
 * tagged with the subclass's type and the force flag. Subclasses reach that cycle through
 * getManageOpCycle and find their target through the lookup helpers.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOVersion;

/**
 * Base class for management operations which are aimed at running against an
 * existing operation cycle.
 * The targeted operation cycle is given by its label or its ID.
 */
public abstract class ManageOperation<T extends SMOResult> extends OpCycleOperation<T> {

    /**
     * Set only by the constructor and copied onto the manage cycle when it is created.
     */
    private boolean isForce;
    public String targetOperationLabel;
    public OperationId targetOperationId;

    public ManageOperation(final String profileName, final String targetOperationLabel,
            final OperationId targetOperationId, final boolean isForce) {
        super(profileName);
        // Empty values are stored as null, so later checks and lookups see a single form for "not
        // given".
        if (Utils.isEmpty(targetOperationId)) {
            this.targetOperationId = null;
        } else {
            this.targetOperationId = targetOperationId;
        }
        if (Utils.isEmpty(targetOperationLabel)) {
            this.targetOperationLabel = null;
        } else {
            this.targetOperationLabel = targetOperationLabel;
        }
        this.isForce = isForce;
    }

    @Override
    public void validate() {
        // Only the not-both check runs here; subclasses that need a target must call
        // validateLabelOrId themselves.
        validateNotLabelAndId();
    }

    private void validateNotLabelAndId() {
        validateNotLabelAndId(targetOperationLabel, targetOperationId);
    }

    protected void validateLabelOrId() {
        validateLabelOrId(targetOperationLabel, targetOperationId);
    }

    public abstract ManageOperationType getManageOperationType();

    @Override
    protected OperationCycle createOperationCycle() {
        // The new cycle carries the start date, the repository version, the subclass's manage
        // type, the INCOMPLETE status, the profile's current version and the current software
        // version; the force flag is set on it just after.
        final ManageOperationCycle opCycle =
                GlobalContext.getRepositoryFactory().processingFactory
                .newManageOperationCycleInstance(getStartDate(), SMOVersion.REPOSITORY_VERSION,
                getManageOperationType(), OperationCycleStatus.INCOMPLETE,
                getProfile().getCurrentVersion(), SmoVersion.currentVersion());
        opCycle.setIsForced(isForce());
        return opCycle;
    }

    public ManageOperationCycle getManageOpCycle() {
        // The cast holds for cycles built by createOperationCycle above.
        return (ManageOperationCycle) super.getOperationCycle();
    }

    public boolean isForce() {
        return isForce;
    }

    public OperationId getTargetOperationId() {
        return targetOperationId;
    }

    public String getTargetOperationLabel() {
        return targetOperationLabel;
    }

    protected BackupOperationCycle lookupBackupOperationCycle() {

        // Passes the stored ID and label, which may be null after the constructor's normalization.
        return lookupRequiredOperationCycle(BackupOperationCycle.class,
                targetOperationId, targetOperationLabel);
    }
}
