/*
 * Welcome page whose content is the subclass's summary followed by a cancel warning, with an
 * optional force checkbox beneath it. The checkbox is added only if showForce is true when
 * getPageContent runs. Toggling the checkbox copies its selected state into force, which isForce
 * reports. setForce changes only the field, not a checkbox already on screen.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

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

/**
 * The abstract base class for all progress welcome pages that display a cancel warning
 * and optionally a force checkbox.
 *
 */
public abstract class AbstractProgressWelcomePage extends AbstractWelcomePage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private static final String CANCEL_WARNING =
            resources.getString("ui.gui.wizards.cancelWarning");
    private static final String PAGE_TITLE =
            resources.getString("ui.gui.wizards.welcome");
    

    /**
     * Must be set before getPageContent runs to have any effect.
     */
    private boolean showForce;
    private boolean force;


    /**
     * Return the panel's content
     */
    public JPanel getPageContent() {
        WizardTextPanel panel = new WizardTextPanel();
        // The summary and warning are joined directly, with no separator added between them.
        panel.setHTMLText(getPageSummary() + getCancelWarning());
        
        if (showForce) {
        	panel.setLowerComponent(createForceComponent());
        }
        
        return panel;
    }


    /**
     * Return the cancel warning message shown after the page summary.
     *
     * @return
     */
    protected String getCancelWarning() {
        return CANCEL_WARNING;
    }

    
	protected Component createForceComponent() {
		JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        
        JCheckBox forceCheckbox = new JCheckBox(forceAction);
        forceCheckbox.setOpaque(false);
        // The cell is gridx 0, gridy 0 with weightx 0.3. The checkbox is anchored east and gets 20
        // pixels of internal horizontal padding.
        panel.add(forceCheckbox, new GridBagConstraints(0, 0, 1, 1, 0.3, 0.0, 
        												GridBagConstraints.EAST,
        												GridBagConstraints.NONE,
        												new Insets(0,0,0,0),
        												20, 0));
        
        return panel;
	}
	
	/**
	 * Return the label text for forced operations.
	 * 
	 * @return
	 */
	protected String getForceLabel() {
		return "";
	}

	/**
	 * The label is read from getForceLabel once, when this field is initialized during
	 * construction. The base class returns an empty string.
	 */
	private Action forceAction = new AbstractAction(getForceLabel()) {
		public void actionPerformed(ActionEvent e) {
			// Only events from a JCheckBox change force.
			if (e.getSource() instanceof JCheckBox) {
				force = ((JCheckBox) e.getSource()).isSelected();
			}
		}
	};
    
    @Override
    protected String getPageTitle() {
        return PAGE_TITLE;
    }

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}
	
	public boolean isShowForce() {
		return this.showForce;
	}
	
	public void setShowForce(boolean showForce) {
		this.showForce = showForce;
	}
}
