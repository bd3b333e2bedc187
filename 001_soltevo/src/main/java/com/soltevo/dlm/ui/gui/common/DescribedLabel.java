/*
 * A transparent panel that stacks a label above an indented description drawn in a smaller font.
 * Font changes go to both inner labels, and the description's size is derived from the label's.
 * setEnabled is passed on to both, so the description greys out together with the label.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A label with a smaller font for a description.
 */
public class DescribedLabel extends JPanel
{	
	private JLabel label;
	private JLabel description;
	
	
	public DescribedLabel()
	{
		setOpaque(false);
		
		// The labels may already exist if setFont() was called by the superclass constructor.
		if (label == null)
			label = new JLabel();
		
		label.setOpaque(false);
		
		if (description == null)
			description = new JLabel();
		
		description.setOpaque(false);
		
		// Runs only after both labels exist, because the layout adds them to the panel.
		layoutComponent();
	}
	
	private void layoutComponent()
	{
		setLayout(new GridBagLayout());
		
		// Add the label with the indented description below it.
		add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.5,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
						
		// Row 1 sits below the label and is indented by DESCRIPTION_INDENTATION. Each row has a
		// vertical weight of 0.5, so extra height is split between them, with the label pinned to
		// the top and the description to the bottom.
		add(description, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.5,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, LAFProperties.DESCRIPTION_INDENTATION, 2, 2), 0, 0));				
	}
	
	/**
	 * Creates the labels on demand because this can run before the constructor body does.
	 */
	public void setFont(Font font)
	{
		super.setFont(font);
		
		if (label == null)
			label = new JLabel();
		
		label.setFont(font);
		
		if (description == null)
			description = new JLabel();
		
		// The description keeps the name and style and drops the size by DESCRIPTION_FONT_DIFF. If
		// that difference were 2, a 12-point label would get a 10-point description.
		description.setFont(new Font(font.getName(), font.getStyle(), font.getSize()-LAFProperties.DESCRIPTION_FONT_DIFF));
	}

	public void setDescription(String desc)
	{
		description.setText(desc);
	}

	public void setLabel(String label)
	{
		this.label.setText(label);
	}

	public String getLabel()
	{
		return this.label.getText();
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		label.setEnabled(enable);
		description.setEnabled(enable);		
	}
}
