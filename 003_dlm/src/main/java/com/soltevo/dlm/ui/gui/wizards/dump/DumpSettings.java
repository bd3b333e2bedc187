package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;

/**
 * Settings for the dump wizard. Also implements the OperationExecutor interface
 * so that the wizard that collects these settings will be able to execute the
 * operation once all settings have been specified.
 * 
 */
public class DumpSettings implements OperationExecutor {

    /**
     * Null or empty means no profile was given; executeOperation treats both the same.
     */
    private String profileName;

    private String operationId;

    private String operationLabel;
    
    private String serverHostName;

    /**
     * @return the operation ID
     */
    public String getOperationId() {
        return operationId;
    }

    /**
     * @param operationId the id of the operation to be included
     */
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /**
     * @return the operation label
     */
    public String getOperationLabel() {
        return operationLabel;
    }

    /**
     * @param operationLabel the label of the operation to be included
     */
    public void setOperationLabel(String operationLabel) {
        this.operationLabel = operationLabel;
    }

    /**
     * @return the name of the profile to be run on server
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @param profileName the name of the profile to be run on server
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
    
    /**
     * @return the server host name
     */
    public String getServerHostName() {
        return serverHostName;
    }

    /**
     * @param serverHostName the name of the server host name
     */
    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    /**
     * Empty strings are turned into null before the call, so "" from a text field and null from
     * updateSettings reach dump identically. The fields are overwritten in place, so after this
     * the getters return null for blank values. serverHostName is not normalized or passed on
     * here; ProgressPage uses it to create the facade.
     */
    public SMOResult executeOperation(SmoFacade smo) {
        
        // Turn empty values into nulls
        if (Utils.isEmpty(profileName))
            profileName = null;
        if (Utils.isEmpty(operationId))
            operationId = null;
        if (Utils.isEmpty(operationLabel))
            operationLabel = null;

        // The argument order is profile, label, ID, which differs from the field order here.
        return smo.dump(profileName, operationLabel, operationId);
    }
}
