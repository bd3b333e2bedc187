/*
 * Small dialog with a caller-given title and label beside one text field. Saving hides it with the
 * cancelled flag cleared, and cancelling hides it with the flag set. Once it is hidden, the caller
 * reads isCancelledOrAborted to decide whether to use getValue.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.AbstractDisablableDialog;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;

@SuppressWarnings("serial")
public class InputDialog extends AbstractDisablableDialog {

	/**
	 * Package-visible; set only through setIsCancelledOrAborted, which saveSettings and onCancel
	 * call.
	 */
	boolean isCancelledOrAborted;
	private JTextField hostField;
	private String title;
	private static final String PASSWORD_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_PASSWORD);
	private static final String HOST_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HOST_AUTH_HOST);

	public InputDialog(JFrame owner, String title, String label) {
		super(owner);
		this.title = title;

		addWindowListener(this);
		setResizable(false);
		JPanel panel = getTopPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);
		
		JLabel hostLabel = new JLabel(label);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		// RELATIVE on the label and REMAINDER on the field keep both on the same row, with the
		// label pushed right against the field.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(15,0,6,0);
		panel.add(hostLabel, gbc);
		
		hostField = new JTextField();
		hostField.setPreferredSize(DEFAULT_BOX_DIMENSION);
		gbc.weightx = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(15,6,6,0);
		panel.add(hostField, gbc);
		
		// Moves focus to the field whenever the dialog is activated, so typing goes straight into
		// it.
		addWindowListener(
				new WindowAdapter() { 
					public void windowActivated(WindowEvent e) {
						hostField.requestFocusInWindow(); 
					}
				});
				
		setHasPendingChanges(true);
		// Attaches the base dialog's input listener to the field's document.
		registerInputListeners();
		pack();
		
		// size the dialog to the background image
		if (!isBlankImage()) {
			// When a background image is present, its size overrides the packed size. A 500x400
			// image, for example, gives a 470x300 dialog.
			setSize(
				BACKGROUND_IMAGE.getWidth(null) - 30, 
				BACKGROUND_IMAGE.getHeight(null) - 100);
			setVerticalImageShift(30);
		}

		WindowUtil.centerWindow(this, WindowUtil.getParentFrame(this));

	}

	private void registerInputListeners() {
		DocumentListener inputListener = getInputListener();
	    hostField.getDocument().addDocumentListener(inputListener);
	}

	protected String getDialogTitle() { 
		return title;
	}

	/**
	 * Clears the cancelled flag before hiding, so the caller treats the dialog as confirmed.
	 */
	public void saveSettings() throws ValidationException {
		authenticateHost();
		setIsCancelledOrAborted(false);
		setVisible(false);
	}
	
	private void authenticateHost() throws ValidationException {
	}

	public void onCancel() {
		setIsCancelledOrAborted(true);
		setVisible(false);
	}

	/**
	 * Only the text field is switched on or off here.
	 */
	protected void setEnabledAll(boolean enabled) {
		hostField.setEnabled(enabled);
	}

	String getValue() {
		return hostField.getText();
	}

	void setIsCancelledOrAborted(boolean isCancelledOrAborted) {
		this.isCancelledOrAborted = isCancelledOrAborted;
	}
	
	public boolean isCancelledOrAborted() {
		return isCancelledOrAborted;
	}
	
	
	public static void main(String[] args) {
		Throwable e = new Throwable("this is a test: asdfasdf");
		String throwableMessage = e.getLocalizedMessage();
		int ndx = throwableMessage.indexOf(58);
		if (ndx > 0) {
			throwableMessage = throwableMessage.substring(ndx+1).trim();
		}
    	System.out.println(throwableMessage.length() + " " + throwableMessage);
	}
	
}
