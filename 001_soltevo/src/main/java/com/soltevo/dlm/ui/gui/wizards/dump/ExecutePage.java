package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * A confirmation page for the dump wizard.
 * 
 */

public class ExecutePage extends AbstractExecutePage
{
    /**
     * Separator.
     */
    private static final String DELIMITER = ":<br>&nbsp;&nbsp;&nbsp;";
    
    /** Get localized label for the 'Next' button. */
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_NEXT_BUTTON_LABEL);

    /**
     * Render the summary in HTML.
     * 
     * @param sb a <code>StringBuffer</code> in which to render the summary
     */
    @Override
    protected void getSummary(final StringBuffer sb)
    {
    	// Assumes the page is hosted by a DumpWizard; any other wizard fails this cast with a
    	// ClassCastException.
    	DumpWizard wiz = (DumpWizard)getWizard();
    	DumpSettings settings = wiz.getSettings();
        // Each entry is a localized label, then DELIMITER, which puts the value on a new line
        // indented by three non-breaking spaces. The value falls back to the "none specified" text
        // when Utils.isEmpty reports it empty.
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_SERVER_HOST_LABEL)).append(DELIMITER);
        String serverName = settings.getServerHostName();
        if (Utils.isEmpty(serverName))
        {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
        }
        else
        {
            sb.append(serverName);
        }
        sb.append("<br><br>");
         
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROFILE_LABEL)).append(DELIMITER);
        String profileName = settings.getProfileName();
        if (Utils.isEmpty(profileName))
        {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
         }
         else
         {
           sb.append(profileName);
         }
        sb.append("<br><br>");
        
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_LABEL_LABEL)).append(DELIMITER);
        String operationLabel = settings.getOperationLabel();
        if (Utils.isEmpty(operationLabel))
        {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
         }
         else
         {
           sb.append(operationLabel);
         }
        sb.append("<br><br>");
        
        // The last entry gets no trailing breaks, so the summary does not end in blank lines.
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_OPERATION_I_D_LABEL)).append(DELIMITER);
        String operationID = settings.getOperationId();
        if (Utils.isEmpty(operationID))
        {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NONE_SPECIFIED));
         }
         else
         {
           sb.append(operationID);
         }
    }
    
    /**
     * Gets the page presented after this one, as long as there are no problems.
     * 
     * @return the page after this one
     */

    @Override
    protected WizardPage getNewNextPage()
    {
        // Confirming this page leads to the progress page, which runs the dump.
        return new ProgressPage(getWizard());
    }
    
    /**
     * Gets the label for the 'Next' button.
     * 
     * @return  the 'Next' button label
     */
    @Override
    protected String getNextButtonLabel()
    {
        return NEXT_LABEL;
    }
}
