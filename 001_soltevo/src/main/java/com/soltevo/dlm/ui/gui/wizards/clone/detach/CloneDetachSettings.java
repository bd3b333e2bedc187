package com.soltevo.dlm.ui.gui.wizards.clone.detach;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * This class represents the settings common to the CloneDetachWizard and some of its pages.
 */
public class CloneDetachSettings extends LoggingOperationExecutor {

    private String cloneId;

    private Profile profile;

    public String getCloneId() {
        return cloneId;
    }

    public void setCloneId(String cloneId) {
        this.cloneId = cloneId;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Must return a short name for this operation.
     *
     * @return The short name.
     */
    @Override
    public String getOperationName() {
        return "Clone Detach";
    }

    /**
     * Returns a longer String describing the operation and its parameters.  Used by
     * logging.
     *
     * @return The String representing the operation and parameters.
     */
    @Override
    public String getOperationString() {
        // Throws NullPointerException if setProfile was never called. CloneDetachWizard sets the
        // profile in its constructor. For profile "p1" and clone id "42" this gives "Profile Name:
        // p1, ID: 42".
        return "Profile Name: " + profile.getName() + ", ID: " + cloneId;
    }

    /**
     * Passes the configured settings to the given facade and invokes the detach clone operation.  This method is
     * called by execute(), and should not be directly called by subclasses.
     *
     * @param facade The facade through which API calls should be made.
     *
     * @return The result of the detach clone operation.
     */
    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // Profile and clone id are passed on exactly as set. A null in either is not caught here.
        return facade.detachClone(os, profile, cloneId);
    }
}
