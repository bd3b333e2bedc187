/*
 * A described form field around a single-line text input. Every insertion into or removal from its
 * document calls fireChanged, including edits made through setText. The main method shows one
 * field in a window.
 */
package com.soltevo.dlm.ui.gui.common;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class DescribedTextField extends DescribedField
{
	private JTextField textField;
	
	public DescribedTextField(String label, String desc, String text, int cols)
	{		
		super(label, desc);
		
		textField = new JTextField(text);
		// Only insert and remove call fireChanged. changedUpdate reports attribute changes, which
		// a plain text field's content edits do not produce.
		textField.getDocument().addDocumentListener(new DocumentListener() {	
			public void changedUpdate(DocumentEvent evt)
			{	
			}
			
			public void insertUpdate(DocumentEvent evt)
			{
				fireChanged();
			}

			public void removeUpdate(DocumentEvent evt)
			{
				fireChanged();
			}
		});
		textField.setColumns(cols);
		// The text is already set by the JTextField constructor. Setting it again after the
		// listener is attached replaces the content, so with "Text" a removal and then an
		// insertion each call fireChanged during construction.
		textField.setText(text);
		
		setComponent(textField);
	}

	public String getText()
	{
		return textField.getText();
	}
	
	/**
	 * Replacing the content calls fireChanged through the document listener.
	 */
	public void setText(String text) {
		textField.setText(text);
	}
	
	public static void main(String args[])
	{		
		LookAndFeel.setLookAndFeel();
				
		DescribedTextField f = new DescribedTextField("Label", "Desc", "Text", 10);
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(f);
		frame.pack();
		frame.setVisible(true);
	}
}
