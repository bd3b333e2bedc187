/*
 * Builds the wizard that stops one clone split for a profile. Its constructor copies the split's
 * id, label and host, and the profile's name, into a new CloneSplitStopSettings.
 * getOperationExecutor returns that same object, so the executed stop sees whatever the pages set.
 * The split itself stays reachable through getCloneSplit, which the progress page uses for its
 * title.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split.stop;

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

public class CloneSplitStopWizard extends AbstractRPWizard  {
    private static final String WIZARD_TITLE = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPLIT_STOP_TITLE, new Object[]{"SnapManager for Oracle"});
    private CloneSplit cloneSplit;
    private CloneSplitStopSettings settings;
    /**
     * value and profile must both be non-null, because their getters are called here. Unlike
     * CloneSplitDeleteWizard, this constructor takes the profile last.
     */
    public CloneSplitStopWizard(SFrame parent, boolean isModal, 
            Repository repository, CloneSplit value, Profile profile) {
        super(parent, isModal, repository, null);
        cloneSplit =value;
        settings = new CloneSplitStopSettings();
        settings.setOpertionId(value.getId());
        settings.setOpertionLabel(value.getLabel());
        settings.setHost(value.getHostRunUpon());
        settings.setProfileName(profile.getName());
    }


    /**
     * Reads the help key from the GUI properties on each call and gives null when the key is
     * absent.
     */
    public String getTopicKey() {
        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.clone.split.stop.wizard.help.key");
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
    public CloneSplit getCloneSplit(){
        return cloneSplit;
    }
    public CloneSplitStopSettings getSettings() {
        return settings;
    }

    public void setSettings(CloneSplitStopSettings settings) {
        // getOperationExecutor reads this field, so a replacement set before execution is the one
        // that runs.
        this.settings = settings;
    }

    public OperationExecutor getOperationExecutor() {
        return settings;
    }
}
