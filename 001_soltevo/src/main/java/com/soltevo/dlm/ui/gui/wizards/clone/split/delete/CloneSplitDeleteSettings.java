/*
 * Holds the inputs for deleting a clone split and runs the delete through the GUI facade as a
 * logged operation. CloneSplitDeleteWizard sets the profile and operation id, and the welcome page
 * sets the forced flag. doExecuteOperation then passes the profile name, that id and the flag to
 * deleteCloneSplit, with null as the second argument.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class CloneSplitDeleteSettings extends LoggingOperationExecutor {
    private Profile profile;
    private String operationId;
    private boolean forced;

    /**
     * @return Returns the operationId.
     */
    public String getOpetationId() {
        return operationId;
    }


    public void setOperationId(String value) {
        operationId = value;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }


    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }


    public String getOperationName() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE);
    }

    /**
     * Builds the text that describes the run. For example, profile "P1", id "42" and not forced
     * give "Profile Name: P1, ID: 42, Is Forced: false". A null profile throws
     * NullPointerException here.
     */
    public String getOperationString() {
        return "Profile Name: " + profile.getName() + ", ID: " + operationId + ", Is Forced: " + forced;
    }

    /**
     * setProfile must be called before this runs, since profile.getName() is read directly.
     */
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        return facade.deleteCloneSplit(profile.getName(), null, operationId, forced);
    }

}
