/*
 * Renders an HTML summary of the dump settings before the operation runs, then leads to
 * ProgressPage under a Next button label taken from the localized bundle. getSummary reads the
 * shared DumpSettings from DumpWizard, which DumpPage filled in on Next.
 */
package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Execution page for creating dump
 *
 */
public class ExecutePage extends AbstractExecutePage {
    
    private final static ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    /**
     * HTML that puts a colon after the label and starts the value on the next line, indented three
     * non-breaking spaces. Example: "Profile:<br>&nbsp;&nbsp;&nbsp;prod".
     */
    private final static String DELIMITER = ":<br>&nbsp;&nbsp;&nbsp;";

    private final static String NEXT_LABEL = resources.getString("ui.gui.wizards.dump.nextButtonLabel");

    /**
     * Appends four entries in order (host, profile, operation label, operation ID), each written
     * as label, DELIMITER and value, with a blank line between entries.
     */
    @Override
    protected void getSummary(StringBuffer sb) {
        
        DumpWizard wiz = (DumpWizard)getWizard();
        DumpSettings settings = wiz.getSettings();
        
        sb.append(resources.getString("ui.gui.wizards.dump.serverHostLabel")).append(DELIMITER).append(settings.getServerHostName());
        sb.append("<br><br>");

        sb.append(resources.getString("ui.gui.wizards.dump.profileLabel")).append(DELIMITER);
        // A null or empty value prints "None specified", so with no-operation chosen both
        // operation entries read that way. The host value is appended exactly as stored.
        String profileName = settings.getProfileName();
        if (Utils.isEmpty(profileName))
            sb.append("None specified");
        else
            sb.append(profileName);
        sb.append("<br><br>");

        sb.append(resources.getString("ui.gui.wizards.dump.operationLabelLabel")).append(DELIMITER);
        String operationLabel = settings.getOperationLabel();
        if (Utils.isEmpty(operationLabel))
            sb.append("None specified");
        else
            sb.append(operationLabel);
        sb.append("<br><br>");

        sb.append(resources.getString("ui.gui.wizards.dump.operationIDLabel")).append(DELIMITER);
        String operationID = settings.getOperationId();
        if (Utils.isEmpty(operationID))
            sb.append("None specified");
        else
            sb.append(operationID);
        
    }

    /**
     * Passing the wizard in lets the progress page reach its settings and its message collector.
     */
    @Override
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }
    
    @Override
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }

}
