package com.soltevo.dlm.ui.gui.wizards.clone.detach;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

/**
 * This class represents the wizard that guides the user through the process of detaching a clone from its
 * parent profile.
 *
 */
public class CloneDetachWizard extends AbstractRPWizard {

    /** The clone to be detached.  Set during construction, can not be null. */
    private Clone clone;

    /** The title of this wizard.  Localized version of UI_GUI_WIZARDS_CLONE_DETACH_TITLE. */
    private static final String WIZARD_TITLE =
            MessageBundle.localizeMessage(   GuiMsgKey.UI_GUI_WIZARDS_CLONE_DETACH_TITLE,
                                               new Object[] { "SnapManager for Oracle"
                                       }    );

    /**
     * Constructor, sets up final fields and populates non-final fields.
     *
     * @param parent The parent GUI window.
     * @param modal True if the wizard should be modal with respect to it's parent window, false if it
     *              should be non-modal.
     * @param repository The repository containing the profile and the clone.
     * @param profile The profile of the clone to be detached.
     * @param clone The clone to be detached.
     */
    public CloneDetachWizard( SFrame parent, boolean modal, Repository repository, Profile profile,
                              Clone clone ) {
        // The superclass constructor runs before settings is assigned below. Until then
        // getOperationExecutor returns null.
        super(parent, modal, repository, profile);
        this.clone = clone;
        settings = new CloneDetachSettings();
        settings.setProfile(profile);
        // This dereferences clone, so a null clone fails construction with NullPointerException.
        // That is what keeps getClone non-null. The id is read once here, and settings keeps that
        // value.
        settings.setCloneId(clone.getId());
    }

    /**
     * Returns the HTML help topic mapped to this wizard.
     *
     * @return The HTML help topic mapped to this wizard.
     */
    @Override
    public String getTopicKey() {
        // The help key is looked up on every call and is not cached.
        return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.clone.detach.wizard.help.key");
    }

    /**
     * This wizard's title.
     *
     * @return The localized wizard title.
     */
    @Override
    public String getTitle() {
        // WIZARD_TITLE is static, so it is localized once at class load. A later locale change
        // does not alter it.
        return WIZARD_TITLE;
    }

    /**
     * Returns a WizardPage to be used as the first page.
     *
     * @return The first page of this wizard.
     */
    @Override
    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    /**
     * Returns a WizardPage to be used a the last page.
     *
     * @return A FinishPage for this wizard.
     */
    @Override
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    /**
     * Returns the Clone to be detached.  Never null.
     *
     * @return The set clone.
     */
    public Clone getClone() {
        return clone;
    }

    public CloneDetachSettings getSettings() {
        return settings;
    }
    
    public void setSettings(CloneDetachSettings settings) {
        // Replaces the executor that getOperationExecutor returns. Profile and clone id are not
        // copied into the new object, so the caller must set them.
        this.settings = settings;
    }

    /**
     * Returns the OperationExecutor that actually executes the long running operation
     * for this wizard.
     */
    @Override
    public OperationExecutor getOperationExecutor() {
        // This is the same object the constructor filled in, so the values set on settings are the
        // ones the operation runs with.
        return settings;
    }

    private CloneDetachSettings settings;
}
