/*
 * Base for manage operations that act on one earlier backup, chosen by operation id or label. It
 * stores the target and the force flag, builds a running manage cycle of the subclass's type, and
 * resolves the backup cycle to act on through the base class lookup.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SmoVersionInfo;

public abstract class ManageOperation <T extends SnapManagerResult> extends OpCycleOperation <T>{

    private boolean         isForce;
    public  OperationId     targetOperationId;
    public  String 		    targetOperationLabel;
    
    /**
     * An empty id or label is stored as null, so later checks see either null or a real value.
     */
    public ManageOperation (SnapManagerSession snapManagerSession, String profileName, String targetOperationLabel, OperationId targetOperationId, boolean isForce) {
        super(snapManagerSession, profileName);
        
        if (Utils.isEmpty(targetOperationId)) {
            this.targetOperationId = null;
        }else{
            this.targetOperationId = targetOperationId;
        }
        
        if (Utils.isEmpty(targetOperationLabel)) {
        	this.targetOperationLabel = null;
        }else{
        	this.targetOperationLabel = targetOperationLabel;
        }

        this.isForce = isForce;
    }
    
    @Override
    public void validate() {
        // Delegates to ValidationUtils.validateNotLabelAndId; subclasses that need a target also
        // call validateLabelOrId.
        validateNotLabelAndId();
    }
    
    private void validateNotLabelAndId() {
    	ValidationUtils.validateNotLabelAndId(targetOperationLabel, targetOperationId);
    }

    protected void validateLabelOrId() {
    	ValidationUtils.validateLabelOrId(targetOperationLabel, targetOperationId);
    }

    abstract public ManageOperationType getManageOperationType();

    /**
     * The cycle starts as RUNNING with the start date, the repository and current code versions,
     * the subclass's manage type and the profile's current version, and it carries the force flag.
     */
    @Override
    protected OperationCycle createOperationCycle() {
        ManageOperationCycle opCycle = GlobalContext.getRepositoryFactory().processingFactory.newManageOperationCycleInstance(
                                                    this.getStartDate(),
                                                    SmoVersionInfo.REPOSITORY_VERSION,
                                                    getManageOperationType(),
                                                    OperationCycleStatus.RUNNING,
                                                    this.getProfile().getCurrentVersion(),
                                                    SmoVersionInfo.CURRENT_VERSION.toString());
        opCycle.setIsForced(this.isForce());
        return opCycle;
    }

    /**
     * Casts the base class's cycle to a manage cycle.
     */
    public ManageOperationCycle getManageOpCycle(){
        return (ManageOperationCycle)super.getOperationCycle();
    }
    
    public boolean isForce() {
    	return isForce;
    }
    
    public OperationId getTargetOperationId() {
    	return this.targetOperationId;
    }

    public String getTargetOperationLabel() {
    	return this.targetOperationLabel;
    } 
    
    /**
     * Passes both the id and the label to lookupRequiredOperationCycle, with an unset one as null.
     */
    protected BackupOperationCycle lookupBackupOperationCycle() {
        return lookupRequiredOperationCycle(BackupOperationCycle.class, targetOperationId, targetOperationLabel);
    }
}
