package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.LayoutPanel;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * This panel displays larger components inside a scroll pane.
 *
 */

public class BorderlessLargeComponentFormPanel extends LayoutPanel {
	private String label;
	private String desc;
	private Vector aboveComponents;
	private Vector belowComponents;
	
	public BorderlessLargeComponentFormPanel() {
		super();
		setBackground(LookAndFeel.getPropertyBackgroundColor());
		aboveComponents = new Vector();
		belowComponents = new Vector();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void addDescription(String desc) {
		this.desc = desc;
	}

	/**
	 * Set the border title, may be localized
	 * 
	 * @param l
	 *            titled border
	 */
	public void addBorderLabel(String l) {
		// This sets the same field as setLabel; whichever is called last wins.
		label = l;
	}

	/**
	 * Add another component
	 * 
	 */
	public void addExtraAboveComponent(JComponent c) {
		aboveComponents.add(c);
	}

	public void addExtraBelowComponent(JComponent c) {
		belowComponents.add(c);
	}

	/**
	 * Used to set a "big" component to put in the center of the panel
	 * 
	 * @param c
	 */
	public void setLargeComponent(JComponent c) {
		// Each call adds another component, but layoutComponents shows only the first one added.
		addComponent(c);
	}

	/**
	 * Lays the inner 'big component' out in the center inside a scroll pane
	 * and sets its label.
	 */
	protected void layoutComponents() {
		// With no component added, the method returns and the current layout is left unchanged.
		int nRows = _components.size();
		
		if ( nRows == 0)
			return;
		setLayout(new BorderLayout());
		
		if (aboveComponents.size() > 0)
			addExtraComponents(true, aboveComponents);
		if (belowComponents.size() > 0)
			addExtraComponents(false, belowComponents);

		JComponent f = ((JComponent) _components.firstElement());
		JScrollPane componentPane = new JScrollPane(f, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		componentPane.getViewport().setBackground(LookAndFeel.getPropertyBackgroundColor());
		componentPane.setBackground(Wizard.WIZARD_BEIGE);
		TitledBorder titled = BorderFactory.createTitledBorder(label);
		// The title is kept but its line border is replaced by an empty one, so no frame is drawn.
		titled.setBorder(BorderFactory.createEmptyBorder());
		componentPane.setBorder(titled);
		add(componentPane, BorderLayout.CENTER);
	}

	private void addExtraComponents(boolean above, Vector components) {
		
		JPanel extraPanel = new JPanel();
		int nRows = components.size();
		extraPanel.setBackground(Wizard.WIZARD_BEIGE);
		
		// One column with one row per component; GridLayout gives each row the same height.
		extraPanel.setLayout(new GridLayout(nRows, 1));

		JComponent tempField = null;
		for (int i = 0; i < nRows; i++) {
			tempField = (JComponent) components.elementAt(i);
			extraPanel.add(tempField);
		}
		if (above)
			add(extraPanel, BorderLayout.NORTH);
		else
			add(extraPanel, BorderLayout.SOUTH);
	}
}
