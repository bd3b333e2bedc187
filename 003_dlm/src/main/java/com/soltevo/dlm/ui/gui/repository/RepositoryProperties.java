/*
 * Shows a read-only properties dialog for one repository, with a single General tab. The tab holds
 * a row with the repository icon and name, a row of labels for user name, masked password, host,
 * SID and port, and a scrollable list of the repository's profiles. The constructor only stores
 * the repository and sets the size. display is what builds the tab, sets the title and shows the
 * dialog.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import netapp.sumo.toolkit.gui.form.AMDButtonPanel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class shows the properties of a repository.
 */
public class RepositoryProperties extends AbstractBaseTabbedDialog {

	/**
	 * Every title and label here is looked up by key in this bundle, which comes from the logger's
	 * localized properties.
	 */
	private static final ResourceBundle resources = GlobalContext.getLogger(RepositoryActions.class).getSmoLocalizedProperties();
	private Repository repos;
	private DefaultListModel listModel;
	private JList profilesList;
	private AMDButtonPanel buttonPanel;

	private LabelField userNameField;
	private LabelField passwordField;
	private LabelField hostField;
	private LabelField sidField;
	private LabelField portField;

	/**
	 * Snapshot written by backupSettings and read back by restoreSettings; the fields stay null
	 * until backupSettings has run.
	 */
	private String host, sid, port;

	/*
	 * Creates the properties dialog for the given repository.
	 */
	public RepositoryProperties(final Repository repos, JFrame parent) {
		super(parent);
		this.repos = repos;

		// Size the dialog
        setSize(333, 470);
	}

	protected String getDialogTitle() {
		return resources.getString("ui.gui.repository.propsTitle");
	}

	/**
	 * Displays the form for setting the different properties.
	 * 
	 */
	public void display() {
		// The tab is added before setVisible, so its content is complete when the dialog appears.
		// The title is the repository name, a space and the localized word for properties.
		addTab(resources.getString("ui.gui.repository.general"), getGeneralTab());
		setTitle(repos.getName() + " " + resources.getString("ui.gui.properties"));
		setVisible(true);
	}

	public void saveSettings() throws ValidationException {
	}

	/**
	 * Back up the current settings.
	 */
	private void backupSettings() {
		// Copies host, SID and port from the repository so that restoreSettings can later write
		// exactly these values back.
		host = repos.getHost();
		sid = repos.getSid();
		port = repos.getPort();
	}

	/**
	 * Restore old settings.
	 */
	private void restoreSettings() {
		// Writes the snapshot back, so it must follow backupSettings; otherwise it sets null host,
		// SID and port.
		repos.setHost(host);
		repos.setSid(sid);
		repos.setPort(port);
	}

	/*
	 * Creates the tab and populates it
	 */
	private JPanel getGeneralTab() {
		JPanel generalPanel = new JPanel();
		// A GridLayout with no arguments is one row and one column, so the single form panel fills
		// the whole tab.
		generalPanel.setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();

		// Rows appear top to bottom in this order: name, general details, profiles.
		formRowPanel.addFormRow(getNameRow());
		formRowPanel.addFormRow(getGeneralRow());
		formRowPanel.addFormRow(getProfilesRow());

		// Force any form rows that haven't been added to a FormRow to be
		// included
		formRowPanel.finish();
		generalPanel.add(formRowPanel);
		return generalPanel;
	}


	private FormRow getNameRow() {
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.repository.repos"));
		
		JPanel panel = new JPanel();
		// Non-opaque so the form row's own background shows behind the icon and name.
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		
		JLabel imgLabel = new JLabel(ImagesResourceManager.getInstance().getIcon("REPOSITORY"));
		// The icon sits on the left edge and the name on the right edge of the row.
		panel.add(BorderLayout.WEST, imgLabel);
		
		JLabel reposNameLabel = new JLabel(repos.getName());
		panel.add(BorderLayout.EAST, reposNameLabel);
		
		row.addComponent(panel);
		
		return row;
	}

	private FormRow getGeneralRow() {
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.repository.general"));

		userNameField = new LabelField(resources.getString("ui.gui.repository.userName"), repos.getUserName());
		row.addComponent(userNameField);
		
		// The password is never read from the repository; a fixed mask is always shown.
		passwordField = new LabelField(resources.getString("ui.gui.repository.password"), "******");
		row.addComponent(passwordField);
		
		hostField = new LabelField(resources.getString("ui.gui.repository.host"), repos.getHost());
		row.addComponent(hostField);
		
		sidField = new LabelField(resources.getString("ui.gui.repository.sid"), repos.getSid());
		row.addComponent(sidField);
		
		portField = new LabelField(resources.getString("ui.gui.repository.port"), repos.getPort());
		row.addComponent(portField);

		return row;
	}

	
	private FormRow getProfilesRow() {
       
		// The list has to exist before updateDefaultListModel, which installs its model on it.
		profilesList = new JList();
        updateDefaultListModel();

		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.repository.profiles"));

		// Five rows are visible at once; longer profile lists scroll inside the JScrollPane.
		profilesList.setVisibleRowCount(5);
		JScrollPane listScrollPane = new JScrollPane(profilesList);
		row.addComponent(listScrollPane);
		return row;
	}

    /**
	 * Auxiliary method that populates the list with the profiles of the
	 * repository.
	 * 
	 */
    private void updateDefaultListModel() {
        // A new model replaces any previous one on each call. A null profile list leaves the list
        // empty. Each element is cast to Profile and wrapped in a ProfileNode, so any other
        // element type would throw ClassCastException.
        listModel = new DefaultListModel();
        // Get data profiles
        List profiles = repos.getProfiles();
        if (profiles != null) {
            Iterator pI = profiles.iterator();
            while (pI.hasNext()) {
                listModel.addElement(new ProfileNode((Profile) pI.next()));
            }
        }
        profilesList.setModel(listModel);
    }
}
