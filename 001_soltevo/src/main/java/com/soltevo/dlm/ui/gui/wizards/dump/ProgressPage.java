package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The progress page for the dump wizard.
 */
public class ProgressPage extends AbstractProgressPage
{
	/** The title for the page. */
    private static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROGRESS_TITLE);

    /**
     * The constructor
     * 
     * @param wizard the parent wizard
     */
    public ProgressPage(Wizard wizard)
    {
    	super(wizard);
    }
    
    /**
     * Gets the page presented after this one, as long as there are no problems.
     * 
     * @return the page after this one
     */
    @Override
    protected WizardPage getNewNextPage()
    {
        return new FinishPage();
    }
    
    /**
     * Gets the page title.
     * 
     * @return the current page title
     */
    public String getTitle()
    {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_PROGRESS_TITLE);
    }

    /**
     * Execute this operation when the Next button is pushed.
     * 
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressPage#handleNext()
     */
    @Override
    protected void handleNext()
    {
    	try
    	{
    		DumpWizard wizard = (DumpWizard) getWizard();
    		// If background running is allowed, the user may close the wizard or move on while the
    		// dump runs. Otherwise both stay disabled.
    		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW))
    		{
    			wizard.setClosable(true);
    			wizard.getButtonPanel().setNextEnabled(true);
    		}
    		else
    		{
    			wizard.setClosable(false);
    			wizard.getButtonPanel().setNextEnabled(false);
    		}
    		  
    		// Clear any previous results.
    		wizard.setResult(null);
    		
    		// if we're processing again, clear previous messages.
    		LogMessageCollector collector = wizard.getMessageCollector();
    		collector.clearLogMessages();
    		
    		GuiResultRenderer renderer = getRenderer();
    		// Listeners are attached before the facade is built from this renderer, so messages
    		// from the operation reach both the collector and the log area.
    		renderer.addLogMessageListener(collector);
            renderer.addMessageListener(collector);
    		renderer.addLogMessageListener(getLogArea());

            String profileName = wizard.getSettings().getProfileName();
            // With a profile name, the facade is built from the renderer alone. Without one, it is
            // pointed at the server host name from the settings.
            if (!Utils.isEmpty(profileName))
            {
            	// The result stored here is what FinishPage reads as a DumpResult.
            	wizard.setResult(wizard.getOperationExecutor().executeOperation(SnapManager.createFacade(renderer)));
            }
            else
            {
                wizard.setResult(wizard.getOperationExecutor().executeOperation(SnapManager.createFacade(renderer, wizard.getSettings().getServerHostName())));
            }
        }
    	finally
    	{
    		// Runs even if the operation throws, so the wait cursor never stays on; the exception
    		// still propagates.
    		hideWaitCursor();
    	}	       
    }

    /**
     * Is this page monitorable?
     * 
     * @return false
     */
	@Override
	public boolean isMonitorable() 
	{
		return false;
	} 
}
