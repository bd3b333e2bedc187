/*
 * Provides the first screen of the repository delete wizard: the inherited summary text with a
 * Destroy checkbox placed below it. Ticking or clearing the checkbox updates a local flag through
 * destroyAction. handleNext copies that flag into the wizard's RepositoryDeleteSettings, which
 * decides whether the delete is carried out through the facade or only on the local
 * RepositoryStore. The next page is the delete ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.delete;

import com.soltevo.dlm.ui.gui.wizards.common.AbstractProgressWelcomePage;
import com.soltevo.dlm.ui.gui.wizards.common.WizardTextPanel;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * First screen of the Repository Delete wizard.
 * 
 */
public class WelcomePage extends AbstractProgressWelcomePage {
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
    private static final String PAGE_SUMMARY = resources.getString("ui.gui.wizards.repository.delete.summary");
    private static final String NEXT_LABEL = resources.getString("ui.gui.wizards.repository.delete.nextButtonLabel");
    
    /**
     * Mirrors the checkbox state. It reaches the settings only when handleNext runs, so later
     * changes to the box have no effect on that copy.
     */
    private boolean destroy;
    
    public WelcomePage() {
        // Turns the base page's force option off. The page adds its own Destroy checkbox in
        // getPageContent instead.
        setShowForce(false);
    }
    
    public JPanel getPageContent() {
        // Relies on the base page content being a WizardTextPanel. Any other panel type would
        // cause a ClassCastException here.
        WizardTextPanel panel = (WizardTextPanel)super.getPageContent();
        panel.setLowerComponent(createForceComponent());
        return panel;
    }
    
    protected Component createForceComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        
        JCheckBox forceCheckbox = new JCheckBox(destroyAction);
        forceCheckbox.setOpaque(false);
               
        // One cell at column 0, row 0, with horizontal weight 0.3, anchored EAST, not stretched,
        // with no insets and 20 pixels of extra width padding.
        panel.add(forceCheckbox, new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 20, 0));
        
        return panel;
    }
    
    
    /**
     * Field initializers run before the constructor body, so this action already exists when
     * getPageContent builds the checkbox. Its label is a literal rather than a resource string.
     */
    private Action destroyAction = new AbstractAction("Destroy") {
        public void actionPerformed(ActionEvent evt) {
            // Reads the state only when the event comes from a checkbox. Any other source leaves
            // destroy unchanged.
            if (evt.getSource() instanceof JCheckBox) {
                destroy = ((JCheckBox)evt.getSource()).isSelected();
            }
        }
    };

    /**
     * Stores the chosen flag before getNewNextPage builds the progress page that executes the
     * operation.
     */
    protected void handleNext() throws ValidationException {
        ((RepositoryDeleteWizard)getWizard()).getSettings().setDestroy(destroy);
    }
    
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    protected String getPageSummary() {
        return PAGE_SUMMARY;
    }
    
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }
}
