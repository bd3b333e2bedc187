/*
 * Builds the wizard that deletes one clone split for a profile. The constructor creates a new
 * CloneSplitDeleteSettings and seeds it with the split's id and the profile. getOperationExecutor
 * hands that same object to the wizard framework, so the pages and the executed operation share
 * one state. The welcome and progress pages in this package reach back through getSettings and
 * getCloneSplit.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.CloneSplit;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class CloneSplitDeleteWizard extends AbstractRPWizard {
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_DELETE_TITLE, new Object[]{"SnapManager for Oracle"});
    private CloneSplit cloneSplit;
    private CloneSplitDeleteSettings settings;

    public CloneSplitDeleteWizard(SFrame parent, boolean isModal, Profile profile, Repository repository,
            CloneSplit value) {
        // Passes the repository and null as the last argument to AbstractRPWizard. value must be
        // non-null, because its id is read straight away.
        super(parent, isModal, repository, null);
        cloneSplit = value;
        settings = new CloneSplitDeleteSettings();
        settings.setOperationId(value.getId());
        settings.setProfile(profile);
    }

    /**
     * The help topic key is read from the GUI properties on each call. Properties.getProperty
     * returns null when the key is absent.
     */
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.clone.delete.wizard.help.key");
    }

    public String getTitle() {
        return WIZARD_TITLE;
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public CloneSplit getCloneSplit() {
        return cloneSplit;
    }

    public CloneSplitDeleteSettings getSettings() {
        return settings;
    }

    /**
     * getOperationExecutor reads this same field, so replacing the settings also changes what gets
     * executed.
     */
    public void setSettings(CloneSplitDeleteSettings settings) {
        this.settings = settings;
    }

    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
