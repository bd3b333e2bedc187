package com.soltevo.dlm.ui.gui.wizards.schedule.run;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.WPFWizard;
import com.soltevo.dlm.ui.gui.wizards.common.WPFWizardFinishPage;
import com.soltevo.dlm.ui.gui.wizards.common.WPFWizardProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.WPFWizardWelcomePage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The ScheduleRunWizard class which provides the run backup schedule
 * operation UI within the ScheduleRunSettings class.
 * 
 * @see WPFWizard
 */
public class ScheduleRunWizard extends WPFWizard 
{

    // The title of the wizard
    private static final String WIZARD_TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_RUN_TITLE, new Object[]{"SnapManager for Oracle"});

    // The finish page tag
    final public static String FINISH_PAGE = "SCHEDULE_RUN_FINISH_PAGE";

    // The welcome page tag
    final public static String WELCOME_PAGE = "SCHEDULE_RUN_WELCOME_PAGE";

    // The instance of settings
    private ScheduleRunSettings settings = new ScheduleRunSettings();

    // The tag to identify this wizard
    final public static String WIZARD = "SCHEDULE_RUN_WIZARD";
    
    /**
     * @param parent
     * @param isModal
     * @param repository
     * @param profile
     * @param scheduleName
     */
    public ScheduleRunWizard(SFrame parent, boolean isModal, 
			Repository repository, Profile profile, String scheduleName) 
	{
        // The settings field is still null during this super call, because field initializers run
        // only after it returns.
        super(parent, isModal, repository, profile, WIZARD);
        
        // Profile and schedule name are copied into the settings because the executor reads them
        // from there, not from the wizard.
        settings.setProfile(profile);
        settings.setScheduleName(scheduleName);
    }
    
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.schedule.run.wizard.help.key");
    }

    /**
     * Returns the settings which is an instance of 
     * {@link ScheduleRunSettings} 
     * 
     * @return ScheduleRunSettings
     */
    public ScheduleRunSettings getSettings() {
        return settings;
    }

    /**
     * Sets the ScheduleRunSettings
     * 
     * @param settings
     */
    public void setSettings(ScheduleRunSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns the title of the wizard
     * 
     * @return String
     */
    @Override
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * Returns the welcome page. The welcome page contains a summary and the
     * next button label key
     * 
     * @return WelcomeWizardPage
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        // Unlike the summary, the button label is passed as a message key rather than a localized
        // string.
        return new WPFWizardWelcomePage(WELCOME_PAGE, MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_RUN_SUMMARY, 
                    new Object[]{"SnapManager for Oracle"}),
                GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_RUN_NEXT_BUTTON_LABEL, null);
    }

    /**
     * Returns the finish page. The finish page contains the title for the
     * operation and an overview for the operation completed
     * 
     * @return FinishWizardPage
     */
    @Override
    public FinishWizardPage getFinishWizardPage() {
        // The page tag identifies this finish page.
        return new WPFWizardFinishPage(
                FINISH_PAGE,
                MessageBundle
                        .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_RUN));
    }

    /**
     * Returns the settings as the operation executor.
     * 
     * @return OperationExecutor
     */
    @Override
    public OperationExecutor getOperationExecutor() {
        // This is the same object getSettings returns, so a later setSettings call changes which
        // object runs the schedule.
        return settings;
    }
    
    /**
     * The body is empty, so a forced flag has no effect on this wizard.
     */
    @Override
    public void setForced(boolean forced) 
    {    		
    }

    // Defines the Progress State for this wizard
    @Override
    public WizardPage getProgressWizardPage() {
    	// The schedule name is read when the page is built, so it reflects the settings at that
    	// moment.
    	return new WPFWizardProgressPage(this,
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_RUN_PROGRESS_TITLE,
                        new Object[]{settings.getScheduleName()}), true);    		
    }


}
