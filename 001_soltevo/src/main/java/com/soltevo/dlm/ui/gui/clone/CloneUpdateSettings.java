/*
 * Carries the three values of a clone comment update: profile name, clone id and comment.
 * doExecuteOperation passes them to the facade's updateClone. getOperationName and
 * getOperationString give the label and description used by LoggingOperationExecutor. For profile
 * P1, id 7 and comment nightly, the description reads "Profile Name: P1, ID: 7, Comment: nightly";
 * an unset field appears as null.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

public class CloneUpdateSettings extends LoggingOperationExecutor {
    private String profileName;
    private String cloneId;

    private String comment;

    
    public String getOperationName() {
        return "Clone Update";
    }

    public String getOperationString() {
        return "Profile Name: " + profileName + ", ID: " + cloneId + ", Comment: " + comment;
    }
    
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        return facade.updateClone(profileName, cloneId, comment);
    }
    
    public String getProfileName() {
        return profileName;
    }
    
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
    
    public String getCloneId() {
        return cloneId;
    }

    public void setCloneId(String cloneId) {
        this.cloneId = cloneId;
    }
    
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
