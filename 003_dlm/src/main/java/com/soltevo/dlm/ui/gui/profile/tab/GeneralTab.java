/*
 * General properties tab for a profile. It shows the profile's name and icon, the database name,
 * SID and host as read-only labels, editable fields for the number of backups to retain and the OS
 * account, and a list of the profile's backups. validateInput checks the retain count through
 * ProfileUpdateSettings, and updateSettings copies both editable values into the update settings.
 * refreshGUI does nothing, so this tab leaves the profile object unchanged after an update.
 */
package com.soltevo.dlm.ui.gui.profile.tab;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileProperties;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.ValidatableProfileTab;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import netapp.sumo.toolkit.gui.form.AMDButtonPanel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

public class GeneralTab extends ValidatableProfileTab {
	private static final ResourceBundle resources = GlobalContext.getLogger(GeneralTab.class).getSmoLocalizedProperties();

	private DefaultListModel listModel;
	private JList backupsList;
	private TextField copiesField;
	private AMDButtonPanel buttonPanel;
	private TextField oracleUserField;

	public GeneralTab(ProfileProperties props) {
		super(props);
		setLayout(new GridLayout());
		Profile profile = getProperties().getProfile();

		FormRowPanel formRowPanel = new FormRowPanel();
		// Rows are added in display order: name, database details, backups.
		formRowPanel.addFormRow(getNameRow(profile));
		formRowPanel.addFormRow(getGeneralRow(profile));
		formRowPanel.addFormRow(getBackupsRow(profile));
		formRowPanel.finish();

		add(formRowPanel);
	}

	private FormRow getNameRow(Profile profile){
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.profile.profile"));

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		// The icon sits on the left and the profile name on the right of a non-opaque panel, so
		// the row's background shows through.
		JLabel imgLabel = new JLabel(ImagesResourceManager.getInstance().getIcon("ENABLED_PROFILE"));
		panel.add(BorderLayout.WEST, imgLabel);
		JLabel reposNameLabel = new JLabel(profile.getName());
		panel.add(BorderLayout.EAST, reposNameLabel);

		row.addComponent(panel);
		return row;
	}

	private FormRow getGeneralRow(Profile profile){
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.profile.database"));
		LabelField nameLabel = new LabelField(resources.getString("ui.gui.profile.dbName"), profile.getDbName());
		row.addComponent(nameLabel);
		LabelField sidLabel = new LabelField(resources.getString("ui.gui.profile.sid"), profile.getSid());
		row.addComponent(sidLabel);
		LabelField hostLabel = new LabelField(resources.getString("ui.gui.profile.host"), profile.getHost());
		row.addComponent(hostLabel);
		// The retain count is shown by calling toString, so getCopies must not return null here.
		// Any edit must parse back to an integer in updateSettings.
		copiesField = new TextField(resources.getString("ui.gui.profile.retain"), profile.getCopies().toString(), 5);
		getProperties().enableApplyOnChange(copiesField);
		row.addComponent(copiesField);
		oracleUserField = new TextField(resources.getString("ui.gui.profile.oracleUser"), profile.getOsAccount(), 14);
		getProperties().enableApplyOnChange(oracleUserField);
		row.addComponent(oracleUserField);
		return row;
	}

	private FormRow getBackupsRow(Profile profile){
		// The JList is created before updateDefaultListModel is called, because that method
		// installs the model on it.
		backupsList = new JList();
		updateDefaultListModel(profile);

		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.profile.backups"));
		backupsList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(backupsList);
		row.addComponent(listScrollPane);

		return row;
	}

	/**
	 * Replaces the list model with a new one that holds a BackupNode for each backup of the
	 * profile, in the order getBackups returns them; an empty backup list leaves the list blank.
	 */
	private void updateDefaultListModel(Profile profile) {
		listModel = new DefaultListModel();
		List profiles = profile.getBackups();
		for (Iterator iterator = profiles.iterator(); iterator.hasNext();)
			listModel.addElement(new BackupNode((Backup) iterator.next()));
		backupsList.setModel(listModel);
	}

	public void updateSettings(ProfileUpdateSettings settings) throws ValidationException {
		try {			
			// Non-numeric text such as "3a" fails the Integer parse and is reported as a localized
			// validation error instead of a NumberFormatException.
			settings.setRetain(new Integer(copiesField.getText()));
		} catch (NumberFormatException nfe){
			throw new ValidationException(resources.getString("ui.gui.wizards.profile.backupNumbers"));
		}
		settings.setOracleUser(oracleUserField.getText());
	}

	public void refreshGUI(ProfileUpdateSettings settings){ }
	
	public void validateInput() throws ValidationException {
		try{
			// ProfileUpdateSettings checks the retain count, given an empty first argument and the
			// backupsToRetain field name. Its OperationException is rewrapped with the same
			// message and cause.
			ProfileUpdateSettings.verifyProfileField(copiesField.getText(),"", "backupsToRetain");
		} catch(OperationException oe){
			throw new ValidationException(oe.getMessage(),oe);
		}
	}
}
