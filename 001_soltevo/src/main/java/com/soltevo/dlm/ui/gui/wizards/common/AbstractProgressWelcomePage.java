package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * This class represents a welcome page that extends the
 * abstract welcome page and allows for the handling of 
 * forced operations. 
 *
 */

public abstract class AbstractProgressWelcomePage extends AbstractWelcomePage {
        
	/**
	 * Both strings are localized once, when the class loads, and are not refreshed afterwards.
	 */
	private static final String CANCEL_WARNING =  MessageBundle.localizeMessage(
		GuiMsgKey.UI_GUI_WIZARDS_CANCEL_WARNING);
	
	private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
	private boolean showForce;
	private boolean force;
	public static final String FORCE_COMPONENT = "FORCE_COMPONENT";
	private AbstractAction forceAction;
	
	/**
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getPageContent()
	 */
	@Override
	public JPanel getPageContent() {
		WizardTextPanel panel = new WizardTextPanel();
	    // The cancel warning is appended directly after the summary; override getCancelWarning to
	    // change it.
	    panel.setHTMLText(getPageSummary() + getCancelWarning());
	    // showForce is read only when the content is built, so it must be set before then.
	    if(this.showForce){
	        panel.setLowerComponent(createForceComponent());
	    }
	    return panel;
	}
	
	protected String getCancelWarning(){
		return CANCEL_WARNING;
	}
	
	/**
	 * This creates a component to force an operation to continue
	 * @return
	 */
	protected Component createForceComponent(){
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		// The checkbox takes its label from the shared force action, whose text comes from
		// getForceLabel.
		JCheckBox forceCheckbox = new JCheckBox(this.getForceAction());
		forceCheckbox.setOpaque(false);
		forceCheckbox.setName(AbstractProgressWelcomePage.FORCE_COMPONENT);
		panel.add(forceCheckbox,
			new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
		return panel;
	}
	
	/**
	 * returns the label for allowing forced operations
	 * @return
	 */
	protected String getForceLabel(){
	    // This is an empty label by default; subclasses that show the force checkbox override it.
	    return "";
	}

	/**
	 * @see AbstractWelcomePage#getPageTitle()
	 */
	@Override
	protected String getPageTitle(){
	    return PAGE_TITLE;
	}

    /**
     * returns true if the force operation is to be applied
     * @return
     */
    public boolean isForce() {
        return this.force;
    }

    /**
     * sets the force operation to be applied or not.
     * @param force
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * returns true if the ui for the force operation is to be displayed
     * @return
     */
    public boolean isShowForce() {
        return this.showForce;
    }

    /**
     * sets the ui to be displayed for the force operation
     * @param showForce
     */
    public void setShowForce(boolean showForce) {
        this.showForce = showForce;
    }
    
    public Action getForceAction(){
        if(this.forceAction == null) {
            // The action is created once and reused, and getForceLabel is read only at that first
            // call.
            this.forceAction = new AbstractAction(this.getForceLabel()) {

                public void actionPerformed(ActionEvent e) {
                    // Only a JCheckBox source updates force; other sources are ignored.
                    if(e.getSource() instanceof JCheckBox) {
                        AbstractProgressWelcomePage.this.force = ((JCheckBox)e.getSource()).isSelected();
                    }    
                }
            };
        }
        return this.forceAction;
    }
}
