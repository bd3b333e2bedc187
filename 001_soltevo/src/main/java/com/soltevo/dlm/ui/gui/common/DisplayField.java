/*
 * An opaque panel that shows a label on the left and a value on the right, with the value drawn in
 * bold. setFont sets the label's font and derives the value's bold font from it. Both constructors
 * create the two labels before laying them out.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DisplayField extends JPanel
{	
	private JLabel label;
	private JLabel text;
	
	
	/**
	 * The labels may already exist if setFont ran during superclass construction, so they are
	 * created only when missing.
	 */
	public DisplayField()
	{
		setOpaque(true);
		
		if (label == null) {
			label = new JLabel();
		} 
		
		if (text == null) {
			text = new JLabel();			
		}
		
		layoutComponent();
	}
	
	public DisplayField(String labelText, String valueText)
	{
		setOpaque(true);
		
		// Replaces any labels that setFont created during superclass construction. setFont is then
		// called again so the new value label gets its bold font.
		label = new JLabel(labelText);
		text = new JLabel(valueText);
		setFont(label.getFont());
		
		layoutComponent();
	}
	
	private void layoutComponent()
	{
		setLayout(new GridBagLayout());		
		
		// Add the label on the left and the text on the right.
		add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));				

		// Both columns have a horizontal weight of 1.0, so extra width is split evenly, with the
		// label pinned left and the value pinned right.
		add(text, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.5,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));		

	}
	
	public void setFont(Font font)
	{
		super.setFont(font);
		
		if (label == null)
			label = new JLabel();
		
		label.setFont(font);
		
		if (text == null)
			text = new JLabel();
		
		// Keeps the name and size but always uses bold, whatever style was passed in.
		text.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
	}

	public void setText(String text)
	{
		this.text.setText(text);
	}

	public void setLabel(String label)
	{
		this.label.setText(label);
	}

	public String getLabel()
	{
		return this.label.getText();
	}
}
