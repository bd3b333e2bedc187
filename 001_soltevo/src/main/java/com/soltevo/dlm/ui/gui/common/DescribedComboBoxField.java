package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class DescribedComboBoxField extends DescribedField
{
	private JComboBox comboBox;
	
	/**
	 * Create a combo box with a label and description.
	 * @param label - the label
	 * @param desc - the description
	 * @param items - the items for the combo box
	 * @param selection - the default selected item
	 */
	public DescribedComboBoxField(String label, String desc, Object items[], Object selection)
	{		
		this(label, desc, items, selection, 0);
	}

	/**
	 * Create a combo box with a label and description.
	 * @param label - the label
	 * @param desc - the description
	 * @param items - the items for the combo box
	 * @param selection - the default selected item
	 * @param width - the width of the combo box (not used)
	 */
	public DescribedComboBoxField(String label, String desc, Object items[], Object selection, int width)
	{		
		super(label, desc);
		
		comboBox = new JComboBox(items);
		// On a non-editable box, a selection that is not among the items leaves the current
		// selection unchanged.
		comboBox.setSelectedItem(selection);
		
		setComponent(comboBox);
		
		// Added after the initial selection so construction reports no change. Each selection
		// change arrives as a deselect and a select event, so fireChanged runs twice.
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				fireChanged();
			}
		});
	}
	

	public void setSelectedItem(Object selection)
	{
		comboBox.setSelectedItem(selection);
	}

	public Object getSelectedItem()
	{
		return comboBox.getSelectedItem();
	}

	
	public static void main(String args[])
	{		
		LookAndFeel.setLookAndFeel();
				
		DescribedComboBoxField f = new DescribedComboBoxField("Label", "Desc", new Object[] {"One", "Two", "Three"}, "Two");
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(f);
		frame.pack();
		frame.setVisible(true);
	}
}
