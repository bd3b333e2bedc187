/*
 * Holds the profile name picked in the check wizard. As a LoggingOperationExecutor, it also
 * supplies the operation name and the description string, and it runs the verification through the
 * facade. Call setProfileName before execution: a null name shows up as "Profile Name: null" and
 * is passed on to verifyProfile unchanged.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.check;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * Settings and executor of the profile check wizard: verifies the named profile.
 */
public class ProfileCheckSettings extends LoggingOperationExecutor {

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
        return "Profile Verify";
    }

    public String getOperationString() {
        return "Profile Name: " + profileName;
    }

    /**
     * Returns the facade's result as it is.
     */
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        return facade.verifyProfile(profileName);
    }
}
