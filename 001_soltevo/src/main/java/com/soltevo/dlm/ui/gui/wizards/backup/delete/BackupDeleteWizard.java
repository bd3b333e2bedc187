package com.soltevo.dlm.ui.gui.wizards.backup.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.CBPRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * Wizard to delete a backup.
 */
public class BackupDeleteWizard extends AbstractBaseWizard {

    //~ Static Fields ----------------------------------------------------

    private static final String WIZARD_TITLE =
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_DELETE_TITLE,
                                          new Object[] {
                                                  "SnapManager for Oracle"
            });
    /**
     * Name given to the wizard component.
     */
    public static final String WIZARD = "BACKUP_DELETE_WIZARD";

    //~ Instance Fields --------------------------------------------------

    private BackupDeleteSettings settings;

    //~ Constructors -----------------------------------------------------

    /**
     * Constructs a new instance.
     * @param parent Owning frame.
     * @param isModal Modal state.
     * @param cbprs Backup configuration to delete.
     */
    public BackupDeleteWizard(SFrame parent,
                              boolean isModal,
                              List<CBPRHierarchy> cbprs) {
        // Settings are created after the base wizard. The given list is stored in them as it is;
        // later pages and the executor read it from there.
        super(parent, isModal);
        this.setName(WIZARD);

        //models
        settings = new BackupDeleteSettings();
        settings.setCbprs(cbprs);
    }

    //~ Methods ----------------------------------------------------------

    /**
     * Gets the topic key for help.
     * @return topic key.
     */
    public String getTopicKey() {
        // Help topic key comes from the GUI configuration properties. It is null when the property
        // is absent.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.backup.delete.wizard.help.key");
    }

    /**
     * Gets the wizard title. This title is displayed in the wizard frame title
     * bar.
     * @return The wizard title
     */
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * Gets the wizard welcome page.
     * @return The welcome page
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        // Each call returns a new page instance.
        return new WelcomePage();
    }

    /**
     * Gets the wizard finish page.
     * @return The finish page
     */
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    /**
     * Gets the wizard settings.
     * @return The wizard settings
     */
    public BackupDeleteSettings getSettings() {
        return settings;
    }

    /**
     * Sets the wizard settings.
     * @param settings The wizard settings
     */
    public void setSettings(BackupDeleteSettings settings) {
        this.settings = settings;
    }

    /**
     * Gets the operation executor
     * @return The operation executor
     */
    public OperationExecutor getOperationExecutor() {
        // The settings object doubles as the operation executor, so replacing it through
        // setSettings also replaces what runs the deletion.
        return settings;
    }
}
