package com.soltevo.dlm.ui.gui.wizards.schedule.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.schedule.operation.SPHRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleFinishPage;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleOperationWizard;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleWelcomePage;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * ScheduleDeleteWizard wizard used to delete a backup schedule on a 
 * SnapManager Profile
 * 
 * @see MultipleOperationWizard
 */
public class ScheduleDeleteWizard extends MultipleOperationWizard {

    // The title of the wizard
    private static final String WIZARD_TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_DELETE_TITLE, 
                new Object[]{"SnapManager for Oracle"});

    // The finish page tag
    final public static String FINISH_PAGE = "SCHEDULE_DELETE_FINISH_PAGE";

    // The welcome page tag
    final public static String WELCOME_PAGE = "SCHEDULE_DELETE_WELCOME_PAGE";

    // The instance of settings
    private ScheduleDeleteSettings settings = new ScheduleDeleteSettings();

    // The tag to identify this wizard
    final public static String WIZARD = "SCHEDULE_DELETE_WIZARD";
    
    /**
     * @param parent
     * @param isModal
     * @param sphrList
     */
    public ScheduleDeleteWizard(SFrame parent, boolean isModal, List<SPHRHierarchy> sphrList) {
        // Field initializers run only after this super call returns, so settings is still null
        // during the superclass constructor.
        super(parent, isModal, WIZARD);
        // The list is stored as given, with no null or empty check here.
        settings.setSphrs(sphrList);
    }
    
    public String getTopicKey() {
        // Returns null when the help-key property is absent from the GUI configuration.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.schedule.delete.wizard.help.key");
    }

    /**
     * Returns the settings which is an instance of 
     * {@link ScheduleDeleteSettings} 
     * 
     * @return ScheduleDeleteSettings
     */
    public ScheduleDeleteSettings getSettings() {
        return settings;
    }

    /**
     * Sets the ScheduleDeleteSettings
     * 
     * @param settings
     */
    public void setSettings(ScheduleDeleteSettings settings) {
        // A replacement settings object does not receive the sphr list passed to the constructor,
        // so the caller must set it.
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
     * Returns the welcome page. The welcome page contains a summary and
     * the name of the next button.
     * 
     * @return WelcomeWizardPage
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        // The product name fills the placeholder argument of the localized summary.
        String summary = MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_DELETE_SUMMARY, 
                        new Object[]{"SnapManager for Oracle"});
        String label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_DELETE_NEXT_BUTTON_LABEL);
        // A new page is built on every call, so nothing is shared between calls.
        return new MultipleWelcomePage(summary, label);
    }

    /**
     * Returns the finish page. The finish page contains the title
     * for the operation and an overview for the operation completed
     * 
     * @return FinishWizardPage
     */
    @Override
    public FinishWizardPage getFinishWizardPage() {
        return new MultipleFinishPage(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_DELETE));
    }

    // Defines the Progress State for this wizard
    @Override
    public WizardPage getProgressWizardPage() {
        // The progress page receives this wizard itself, not only its settings.
        return new MultipleProgressPage(this);
    }

    /**
     * Returns the settings as the operation executor.
     * 
     * @return OperationExecutor
     */
    @Override
    public OperationExecutor getOperationExecutor() {
        // This is the same object getSettings returns, so a later setSettings call changes which
        // object runs the operation.
        return settings;
    }
}
