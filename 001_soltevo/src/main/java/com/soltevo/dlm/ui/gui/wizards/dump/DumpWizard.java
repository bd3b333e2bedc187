package com.soltevo.dlm.ui.gui.wizards.dump;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * The dump wizard.
 * 
 */
public class DumpWizard extends AbstractBaseWizard
{
    /**
     * The wizard's title.
     */
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_DUMP_TITLE, new Object[] { "SnapManager for Oracle" });

    /**
     * The dump settings used by this wizard.
     */
    private DumpSettings settings = new DumpSettings();

    /**
     * Default constructor.
     * 
     * @param parent the parent frame
     * @param isModal true if this wizard should be modal
     * @param repo the repository this wizard will use
     */
    public DumpWizard(SFrame parent, boolean isModal, Repository repo)
    {
        super(parent, isModal);
        // The repository goes into the settings object created with the wizard. If setSettings
        // later replaces that object, this repository is not carried over.
        this.settings.setRepository(repo);
    }

    /**
     * Get the Topic Key for this wizard
     * 
     * @return Topic Key as String
     */
    public String getTopicKey()
    {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.dump.wizard.help.key");
    }

    /**
     * Get the settings that will be used/updated while traveling through the wizard pages.
     * 
     * @return the DumpSettings of this wizard
     */
    public DumpSettings getSettings()
    {
        return this.settings;
    }

    /**
     * Sets the operation executors settings.
     * 
     * @param settings the new settings
     */
    public void setSettings(DumpSettings settings)
    {
        // The settings object is also the operation executor, so replacing it changes what
        // getOperationExecutor returns and what runs.
        this.settings = settings;
    }

    /**
     * Get the wizard title.
     * 
     * @return The wizard title as a string
     * @see AbstractWizard#getTitle()
     */
    @Override
    public String getTitle()
    {
        return WIZARD_TITLE;
    }

    /**
     * Get the wizard welcome page.
     * 
     * @return The wizard welcome page
     * @see AbstractBaseWizard#getWelcomeWizardPage()
     */
    public WelcomeWizardPage getWelcomeWizardPage()
    {
        return new WelcomePage();
    }

    /**
     * Get the finish wizard page.
     * 
     * @return the <code>FinishWizardPage</code> to use for this wizard
     * @see AbstractWizard#getFinishWizardPage()
     */
    @Override
    public FinishWizardPage getFinishWizardPage()
    {
        return new FinishPage();
    }

    /**
     * Gets the operation executor for use with this wizard.
     * 
     * @return The OperationExecutor for use with this wizard
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard#getOperationExecutor()
     */
    @Override
    public OperationExecutor getOperationExecutor()
    {
        // The pages read and fill in this same instance, so the settings gathered by the pages are
        // exactly what gets executed.
        return this.settings;
    }

}
