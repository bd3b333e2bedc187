/*
 * Holds the profile name picked in the delete wizard. As a LoggingOperationExecutor, it also
 * supplies the operation name and the description string, and it deletes the profile through the
 * facade. Call setProfileName before execution: a null name shows up as "Profile Name: null" and
 * is passed on to deleteProfile unchanged.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.delete;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * Settings and executor of the profile delete wizard: deletes the named profile.
 */
public class ProfileDeleteSettings extends LoggingOperationExecutor {

    private String profileName;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Fixed label for this operation; it does not depend on the profile.
     */
    public String getOperationName() {
        return "Profile Delete";
    }

    public String getOperationString() {
        return "Profile Name: " + profileName;
    }

    /**
     * Returns the facade's result as it is.
     */
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        return facade.deleteProfile(profileName);
    }
}
