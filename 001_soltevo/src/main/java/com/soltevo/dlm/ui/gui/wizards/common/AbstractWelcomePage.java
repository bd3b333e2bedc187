package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class represents an abstract class that
 * handles the welcome page for wizards
 */

public abstract class AbstractWelcomePage extends WelcomeWizardPage {
    
    private WizardPage nextPage;
    public static final String WELCOME_PAGE = "WELCOME_PAGE";
    
    
    /**
     * Constructor
     *
     */
    public AbstractWelcomePage() {
        super();
        setName(WELCOME_PAGE);
    }
    
     /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getTitle()
     */
    public String getTitle() {
        // The page title and the wizard title are joined by a single space.
        return this.getPageTitle() + " " + getWizard().getTitle();
    }    
    
    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getPageContent()
     */
    public JPanel getPageContent() {
        WizardTextPanel textPanel = new WizardTextPanel();
        textPanel.setHTMLText(this.getPageSummary());
        return textPanel;
    }
    
    /** 
     * @see WizardPage#onNext()
     */
    public WizardPage onNext() throws ValidationException {
        // handleNext runs first, so a ValidationException from it keeps the wizard on this page
        // and no next page is built.
        this.handleNext();
        // The next page is built once and cached, so its state survives Back and Next.
        if (nextPage == null) {
            nextPage = getNewNextPage();
        }
        return nextPage;
    }    

    /**
     * handles the callback for when next is called. 
     * @throws ValidationException
     */
    protected void handleNext() throws ValidationException {
    }
    
    /**
     * 
     * @return the next page to be displayed.  This is called once then reused
     *           to maintain state on the next page throughout the wizard
     */
    protected abstract WizardPage getNewNextPage();
    
    /**
     * 
     * @return the page title to be displayed
     */
    protected abstract String getPageTitle();
    /**
     * 
     * @return the summary to be displayed.  This allows
     * text to be inserted into the HTML text panel. 
     */
    protected abstract String getPageSummary();
    
    /**
     * obtains the image icon to be displayed
     * @return ImageIcon
     */
    protected ImageIcon getImageIcon() {
        ImagesResourceManager manager = ImagesResourceManager.getInstance();
        return manager.getIcon("EDGE_WIZARD_PAGE");
    }  
    
    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#onCancel()
     */
    @Override
    public void onCancel() throws ValidationException {
        // The cancelled flag is set only if super.onCancel does not throw. The wizard must be an
        // AbstractBaseWizard or the cast fails.
        super.onCancel();
        ((AbstractBaseWizard)this.getWizard()).setCancelled(true);
    }

}
