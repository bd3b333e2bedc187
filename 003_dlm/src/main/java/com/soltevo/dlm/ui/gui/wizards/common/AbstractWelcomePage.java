package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The abstract base class that handles the different methods in the Welcome Page's of wizards.
 *
 */
public abstract class AbstractWelcomePage extends WelcomeWizardPage {

    /**
     * Built on the first successful Next and reused afterwards.
     */
    private WizardPage nextPage;


    /**
     * Displays the appropriate title for the wizard
     *
     * @return the page title followed by the wizard's title
     */
    public String getTitle() {
        // Page title, a space, then the wizard's title.
        return getPageTitle() + " " + getWizard().getTitle();
    }


    /**
     * Creates and lays-out the panel with the appropriate welcome summary info for the current wizard
     *
     * @return the panel that contains the welcome summary
     */
    public JPanel getPageContent() {
        // This uses the toolkit's WizardTextPanel, not the same-named class in this package.
        return new netapp.sumo.toolkit.gui.wizard.WizardTextPanel(getPageSummary());
    }


    /**
     * manages events from the Next button for this wizard
     *
     * @return the next page in the wizard after the Welcome
     * @throws ValidationException
     */
    public WizardPage onNext() throws ValidationException {
        // If handleNext throws, the exception propagates and no next page is chosen.
        handleNext();

        if (nextPage == null) {
            nextPage = getNewNextPage();
        }

        return nextPage;
    }


    /**
     * executes any appropriate logic from the Next button for this wizard
     *
     * @throws ValidationException
     */
    protected void handleNext() throws ValidationException {
        // subclasses override as needed
    }


    /**
     * Gives you the ability to retrieve the appropriate Wizard Page.
     *
     * @return the WizardPage
     */
    protected abstract WizardPage getNewNextPage();


    /**
     * retrieves the page title
     *
     * @return the page title
     */
    protected abstract String getPageTitle();


    /**
     * retrieves the summary info for this wizard's Welcome page
     *
     * @return the summary info
     */
    protected abstract String getPageSummary();


    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("EDGE_WIZARD_PAGE");
    }


    @Override
    public void onCancel() throws ValidationException {
        // The cancelled flag is set only if super.onCancel returns normally.
        super.onCancel();

        ((AbstractBaseWizard) getWizard()).setCancelled(true);
    }

}
