/*
 * Builds a message panel with an optional checkbox and shows it in a standard JOptionPane dialog.
 * The returned object lets the caller read the checkbox state and the chosen option; showDialog
 * does not display the frame itself.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.common.Utils;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class WizardDialog extends JFrame
{
    static class CDPanel extends JPanel {

	/**
	 * Stays null when no checkbox message is given, and isCheckboxOn then returns false.
	 */
	JCheckBox checkbox;  //can be null

	public CDPanel(String message, String checkboxMessage) {
	    setLayout(new BorderLayout());

	    int newlines = Utils.countCharactersInString(message, '\n');
	    // Row estimate is one row per newline plus one per 50 characters, with 30 added before
	    // dividing; a 120-character message with 1 newline gives 1 + 150/50 = 4 rows.
	    int lines = newlines + (message.length() + 30)/50 ;

	    JTextArea jta = new JTextArea(lines, 50);
	    jta.setLineWrap(true);
	    jta.setWrapStyleWord(true);
	    jta.setOpaque(false);
	    jta.append(message);
	    add(jta, BorderLayout.CENTER);

	    if (checkboxMessage != null) {
		checkbox = new JCheckBox(checkboxMessage);
		checkbox.setOpaque(true);
		add(checkbox, BorderLayout.SOUTH);
	    }
	}
    }

	private CDPanel panel;

	private int result;

	public WizardDialog(Component parent, String message, String checkboxMessage) {
	    panel = new CDPanel(message, checkboxMessage);
	}

	public boolean isCheckboxOn() {
	    return panel.checkbox != null && panel.checkbox.isSelected();
	}

	public int getResult() {
	    return result;
	}

	public static WizardDialog showDialog(Component parent, String title, String message,
		String checkboxMessage, int messageType, int optionType
		)
	{
	    WizardDialog cd = new WizardDialog(parent, message, checkboxMessage);

	    // With DEFAULT_OPTION only a message dialog is shown and result stays 0; otherwise result
	    // holds the button chosen in the confirm dialog.
	    if (optionType == JOptionPane.DEFAULT_OPTION) {
		JOptionPane.showMessageDialog(parent, cd.panel, title, messageType);
	    } else {
		cd.result = JOptionPane.showConfirmDialog(parent, cd.panel, title, optionType);
	    }

	    return cd;
	}
}
