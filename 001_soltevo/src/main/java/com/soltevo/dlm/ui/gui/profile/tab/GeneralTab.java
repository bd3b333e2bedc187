/*
 * Shows and edits the general part of a profile: its name and ID, a password pair, a comment, and
 * a read-only list of its backups. The constructor builds two form rows, and those rows set the
 * fields that every later method uses, so the constructor must finish before any other call.
 * updateSettings copies the password and the trimmed comment into a ProfileUpdateSettings.
 * validateInput checks the same two values, and refreshGUI reloads them from a Profile. The
 * backups list is filled once, when the tab is built.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.FocusableTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class GeneralTab extends ValidatableProfileTab
{
	/**
	 * Replaced with a fresh model on each call to updateDefaultListModel, not cleared and
	 * refilled.
	 */
	private DefaultListModel listModel;
	private FocusableList backupsList;
	private PasswordConfirmPanel passwordPanel;
	private DescribedTextField commentField;

	/**
	 * Used as the Swing component name through setName in the constructor.
	 */
	public static final String GENERAL_TAB = "GENERAL_TAB";
	
	/**
	 * getNameRow must run before getBackupsRow, since the two rows are added to the form in that
	 * order; finish() is called only after both are added.
	 */
	public GeneralTab(ProfileProperties props)
	{
		super(props);
		setName(GENERAL_TAB);
		setLayout(new GridLayout());
		Profile profile = getProperties().getProfile();

		FormRowPanel formRowPanel = new BorderlessFormRowPanel();

		formRowPanel.addFormRow(getNameRow(profile));
		formRowPanel.addFormRow(getBackupsRow(profile));
		formRowPanel.finish();
		add(formRowPanel);
	}

	/**
	 * Uses a three-column grid: labels sit in column 0, and the values span columns 1 and 2. The
	 * password panel sits only in column 2 and covers rows 2 and 3, next to its two labels.
	 */
	private FormRow getNameRow(Profile profile)
	{
		FormRow row = new FormRow();
		row.setShowBorder(true);
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PROFILE));
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		JLabel nameLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_NAME) + ":");
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(nameLabel, gbc);
		
		JLabel backupNameLabel = new JLabel(profile.getName());
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(backupNameLabel, gbc);

		JLabel idLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ID) + ":");
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.ipady = 5;
		panel.add(idLabel, gbc);

		// A read-only, non-opaque text field, so the ID looks like a label but stays a text
		// component; the leading space pads it away from the edge.
		JTextField idTextLabel = new FocusableTextField(" " + profile.getId());
		idTextLabel.setEditable(false);
		idTextLabel.setOpaque(false);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.ipady = 5;
		panel.add(idTextLabel, gbc);
		
		JLabel password1Label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(8, 0, 1, 0);
		panel.add(password1Label, gbc);
		
		JLabel password2Label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(8, 0, 1, 0);
		panel.add(password2Label, gbc);
		
		// Kept in a field because updateSettings, validateInput, refreshGUI and setEnabledAll all
		// go through it.
		passwordPanel = new PasswordConfirmPanel(true, false, null, getProperties(), 10, 8);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(8, 0, 1, 0);
		panel.add(passwordPanel, gbc);
		
		JLabel commentLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_COMMENT_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(1, 0, 1, 0);
		panel.add(commentLabel, gbc);
		
		commentField = new DescribedTextField("", "", profile.getComment(), LAFProperties.PROPERTIES_COMMENT_COLUMNS);
		JTextField textField = (JTextField) commentField.getComponent();
		// The live listener gets the same arguments ("", "profileComment", false) that
		// validateInput passes to verifyProfileField, so the check while typing and the final
		// check agree.
		textField.getDocument().addDocumentListener(new ProfileFieldTextFieldValidator(textField, "", "profileComment", false));
		
		// The comment field is registered with the shared ProfileProperties, the same object that
		// was passed to the password panel.
		getProperties().enableApplyOnChange(commentField);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(4, 0, 1, 0);
		panel.add(commentField, gbc);
		
		row.addComponent(panel);
		return row;
	}

	/**
	 * Creates backupsList before calling updateDefaultListModel, which sets the list's model and
	 * needs the list to exist.
	 */
	private FormRow getBackupsRow(Profile profile)
	{
		backupsList = new FocusableList();
		backupsList.setVisibleRowCount(5);
		FormRow row = new FormRow();
		row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_BACKUPS));
		FocusableScrollPane listScrollPane = new FocusableScrollPane(backupsList);
		backupsList.setScrollPane(listScrollPane);
		// Fixes the preferred size at its value now, with five visible rows and no model set yet,
		// so filling the list later does not resize the row.
		listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());
		row.addComponent(listScrollPane);
		updateDefaultListModel(profile);
		return row;
	}

	/**
	 * Raw List and DefaultListModel types force the unchecked suppression. Each element of
	 * getBackups() is cast to Backup, and its createBackupNode() result is what the list shows.
	 */
	@SuppressWarnings("unchecked")
	private void updateDefaultListModel(Profile profile)
	{
		listModel = new DefaultListModel();
		List profiles = profile.getBackups();
		Iterator pI = profiles.iterator();
		while (pI.hasNext()) {
			Backup pProfile = (Backup) pI.next();
			listModel.addElement(pProfile.createBackupNode());
		}
		backupsList.setModel(listModel);
	}

	@Override
	public void updateSettings(ProfileUpdateSettings profileSettings) throws ValidationException
	{
		// The password comes straight from the panel; only the comment is trimmed, and a null
		// comment becomes non-null through getTrimmedNonNullText.
		profileSettings.setPassword(passwordPanel.getPassword());
		profileSettings.setComment(Utils.getTrimmedNonNullText(commentField.getText()));
	}

	@Override
	public void refreshGUI(Profile profile)
	{
		// Reloads only the comment and the password panel; the backups list keeps the entries it
		// was given when the tab was built.
		commentField.setText(profile.getComment());
		passwordPanel.refreshGUI();
		updateUI();
	}

	/**
	 * Passwords are checked first, so a password error is reported before a comment error. An
	 * OperationException from the comment check is turned into a ValidationException, the only
	 * type this method declares.
	 */
	public void validateInput() throws ValidationException
	{
		passwordPanel.validatePasswords();
		try
		{
			ProfileUpdateSettings.verifyProfileField(Utils.getTrimmedNonNullText(commentField.getText()), "", "profileComment", false); 
		} catch(OperationException oe)
		{
			throw Utils.createValidationException(oe);
		}
	}

	@Override
	public void setEnabledAll(boolean enabled)
	{
		passwordPanel.setEnabled(enabled);
		backupsList.setEnabled(enabled);
		commentField.setEnabled(enabled);
	}

}
