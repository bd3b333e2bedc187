/*
 * Carries a profile and a set of operation ids. doExecuteOperation sends the profile's name and
 * those ids to the facade's deleteHistory. It then keeps the result's error string when the error
 * code is not 0, and null otherwise.
 */
package com.soltevo.dlm.ui.gui.wizards.history.delete;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import java.util.Set;

/**
 * Settings and executor of the history delete wizard: deletes the history of the given
 * operations (by id) of one profile. A failure's error string is kept for the finish page.
 */
public class HistoryDeleteSettings extends LoggingOperationExecutor {

    /**
     * The profile and the operations must both be set before getOperationString or
     * doExecuteOperation is called. A null in either field throws a NullPointerException there.
     */
    private Profile profile;
    private Set<String> operations;
    private String errorString;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Set<String> getOperations() {
        return operations;
    }

    public void setOperations(Set<String> operations) {
        this.operations = operations;
    }

    public String getErrorString() {
        return errorString;
    }

    public String getOperationName() {
        return "History Delete";
    }

    public String getOperationString() {
        // The ids appear in the set's toString form, in the set's iteration order.
        return "Profile Name: " + profile.getName() + ", Operation IDs: " + operations;
    }

    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        SnapManagerResult result = facade.deleteHistory(profile.getName(),
                operations.toArray(new String[operations.size()]));
        // The error string is set again on every run, so a later success clears an earlier
        // failure. A null result also leaves it null.
        errorString = result != null && result.getErrorCode() != 0 ? result.getErrorString() : null;
        return result;
    }
}
