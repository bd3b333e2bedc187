/*
 * Holds the inputs for stopping a running clone split and runs the stop through the GUI facade as
 * a logged operation. CloneSplitStopWizard fills in the id, label, host and profile name, and the
 * welcome page sets the forced flag. doExecuteOperation sends only the profile name and the
 * operation id to stopCloneSplit, with nulls in the two middle positions. The label and the flag
 * appear only in the description string.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.stop;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class CloneSplitStopSettings extends LoggingOperationExecutor {
    private String opertionId;
    private String opertionLabel;
    private String host;
    private String profileName;
    private boolean forced;

    /**
     * @return Returns the opertionId.
     */
    public String getOpertionId() {
        return opertionId;
    }

    /**
     * @param opertionId
     *            The opertionId to set.
     */
    public void setOpertionId(String opertionId) {
        this.opertionId = opertionId;
    }

    /**
     * 
     * @return Returns the opertionLabel
     */
    public String getOpertionLabel() {
        return opertionLabel;
    }

    /**
     * 
     * @param opertionLabel
     *            The humanly readable label of opertion
     */
    public void setOpertionLabel(String opertionLabel) {
        this.opertionLabel = opertionLabel;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean force) {
        forced = force;
    }

    public String getOperationName() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_STOP);
    }

    /**
     * For example, label "L1", id "7" and not forced produce ", Label: L1, ID: 7, Is Forced:
     * false". Fields that were never set print as "null".
     */
    public String getOperationString() {
        return ", Label: " + opertionLabel + ", ID: " + opertionId + ", Is Forced: " + forced;
    }

    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // The profile name is read through its getter. If setProfileName was never called, null is
        // passed as the first argument.
        return facade.stopCloneSplit(getProfileName(), null, null, opertionId);
    }
}
