package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;

import java.awt.Dimension;
import java.util.Stack;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.ProgressBarWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * The abstract base class for all things involving using a wizard.
 * 
 */
public abstract class AbstractBaseWizard extends Wizard {

    private SMOResult result;

    /**
     * One collector per wizard. The progress page fills it and the finish page reads it for its
     * Details tab.
     */
    private LogMessageCollector messageCollector = new LogMessageCollector();

    private boolean cancelled;


    /**
     * Creates a wizard owned by the given frame, or by the browser if no frame is given.
     *
     * @param   parent        The frame to be the owner of this wizard.
     * @param   isModal       true if the dialog should disable the parent frame on use.
     */
    public AbstractBaseWizard(SFrame parent, boolean isModal) {
        // A null parent falls back to the browser frame held by the SMO singleton.
        super(parent != null ? parent : (parent = SMO.getSMO().getBrowser()), null, isModal);
    }

    public abstract OperationExecutor getOperationExecutor();

    /**
     * @return the initial size of the wizard.
     */
    @Override
    public Dimension getInitialSize() {
        return new Dimension(500, 416);
    }

    public LogMessageCollector getMessageCollector() {
        return messageCollector;
    }

    public SMOResult getResult() {
        return result;
    }

    public void setResult(SMOResult result) {
        this.result = result;
    }


	/*
	When going back, a progress bar page is skipped so that the previous
	page before it is shown instead.
	*/
    @Override
    protected void onBack() {
        // Pops the top of the back stack, which must not be empty. A progress bar page is
        // discarded, so super.onBack lands on the page before it. Any other page is pushed back
        // unchanged.
        Stack backPages = getBackPages();
        WizardPage backPage = (WizardPage) backPages.pop();

        if (backPage instanceof ProgressBarWizardPage) {
            super.onBack();
        } else {
            backPages.push(backPage);
            super.onBack();
        }
    }


    /**
     * Disables cancels if the current page implements Noncancelable
     * (Ex. AbstractLongRunningProgressPage).
     */
    @Override
    protected void handleNonExceptionalCancel() {
        // Cancel requests are ignored while a Noncancelable page is showing.
        if (!(getCurrentPage() instanceof Noncancelable))
            super.handleNonExceptionalCancel();
    }


    /**
     * Create the button panel for this wizard with a Help button
     */
    @Override
    protected void createButtonPanel() {
        WizardHelpButtonPanel buttonPanel = new WizardHelpButtonPanel(this, getHelpTopicID());
        setButtonPanel(buttonPanel);
    }


    /**
     * @return the help TopicID
     */
    protected String getHelpTopicID() {
        // The help topic is looked up by the concrete wizard class, so every subclass gets its own
        // topic.
        return SMOHelpSet.getHelpTopicIDString(this.getClass());
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
