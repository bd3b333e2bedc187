/*
 * Holds the profile picked in the destroy wizard and a forced flag. As a LoggingOperationExecutor,
 * it also supplies the operation name and a description string built from the profile's name and
 * host. It runs the destroy through the facade's destroyCloneSplit, addressed by that name and
 * host.
 */
package com.soltevo.dlm.ui.gui.wizards.profile.destroy;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * Settings and executor of the profile destroy wizard: destroys the profile (the profile of a
 * split clone) on its host.
 */
public class ProfileDestroySettings extends LoggingOperationExecutor {

    /**
     * Must be set before getOperationString or doExecuteOperation is called; both dereference it
     * and throw NullPointerException while it is null.
     */
    private Profile profile;
    private boolean forced;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getOperationName() {
        return "Profile Destroy";
    }

    public String getOperationString() {
        // Example: a profile named p1 on host h1, not forced, gives "Profile Name: p1, Host: h1,
        // Is Forced: false".
        return "Profile Name: " + profile.getName() + ", Host: " + profile.getHost() + ", Is Forced: " + forced;
    }

    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // The profile is identified by its name together with its host. The facade's result is
        // returned as it is.
        return facade.destroyCloneSplit(profile.getName(), profile.getHost());
    }
}
