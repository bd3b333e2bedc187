package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Head panel on wizard page to display text info to the user
 */
public class WizardTextPanel extends JPanel {

	private HTMLTextPanel label;

	/*
	 * A lower component so we may add radio buttons or checkboxes to the welcome page so we don't have to use dialogs for
	 * choices in the welcome page.
	 */

	private Component lowerComponent;

	/**
	 * Default constructor for the welcome panel
	 */
	public WizardTextPanel() {
		this(false);
	}

	/**
	 * Constructor for the welcome panel with the given focusability
	 */
	public WizardTextPanel(boolean focusable) {
		setLayout(new BorderLayout());
		// Empty border of 20 pixels on every side.
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		label = new HTMLTextPanel(focusable);
		// initLabel is called from the constructor, so an override runs before the subclass's own
		// fields are initialised.
		initLabel();
	}

	protected void initLabel() {
		add(label, BorderLayout.CENTER);
	}

	/**
	 * A constructor that will set the text of the welcome label
	 *
	 * @param text
	 */
	public WizardTextPanel(String text) {
		// The label already exists once this(false) returns, so setText can use it.
		this(false);
		this.setText(text);
	}

	/**
	 * A constructor that will set the text of the welcome label and whether the component has the focusability needed to
	 * navigate links.
	 *
	 * @param text
	 */
	public WizardTextPanel(String text, boolean focusable) {
		this(focusable);
		this.setText(text);
	}

	public void setLowerComponent(Component comp) {
		// Only one lower component is kept. A previous one is removed before the new one takes the
		// SOUTH position.
		if (lowerComponent != null) {
			remove(lowerComponent);
		}
		lowerComponent = comp;
		add(lowerComponent, BorderLayout.SOUTH);
	}

	/**
	 * @param text
	 */
	public void setText(String text) {
		label.setText(text);
	}

	public void setHTMLText(String htmlText) {
		label.setHTMLText(htmlText);
	}

	protected HTMLTextPanel getLabel() {
		return label;
	}
}
