/*
 * Lets the user edit the snapshot name pattern of the profile used for a clone split. It reads and
 * writes the CloneSplitSettings object held by CloneSplitWizard. createPanel builds the
 * SnapshotNamePanel from the profile name, database name, SID and host. onEntry refreshes the
 * panel from those settings and from the profile's current pattern, and updateNewSettings copies
 * the panel's format back into the settings.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.split;

import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNameKeyListener;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNamePanel;
import com.soltevo.dlm.ui.gui.wizards.profile.SnapshotNamePage;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class AutoProfileSnapshotNamePage extends SnapshotNamePage
{

	/**
	 * Created in createPanel and used without a null check by onEntry, updateNewSettings and
	 * validateGUIInput, so those calls rely on createPanel having run first.
	 */
	private SnapshotNamePanel snapshotNamePanel;
	
	public static final String AUTOPROFILE_SNAPSHOT_NAME_PAGE = "AUTOPROFILE_SNAPSHOT_NAME_PAGE";
	
	public AutoProfileSnapshotNamePage()
	{
		setName(AutoProfileSnapshotNamePage.AUTOPROFILE_SNAPSHOT_NAME_PAGE);
	}
	
	protected WizardPage setupNextPage()
	{
		// A new AutoProfilePoliciesPage is built on every call rather than a cached one being
		// reused.
		return getNewNextPage();
	}

	public CloneSplitSettings getNewSettings()
	{
		return ((CloneSplitWizard) getWizard()).getSettings();
	}

	@Override
	protected WizardPage getNewNextPage()
	{
		return new AutoProfilePoliciesPage();
	}

	public void updateNewSettings()
	{
		CloneSplitSettings newSettings = getNewSettings();
		newSettings.setSnapnamePattern(snapshotNamePanel.getSnapshotNameFormat());
	}
	
	public void onEntry()
	{
		CloneSplitSettings newSettings = getNewSettings();
		// Runs each time the page is shown, so values set on earlier pages reach the panel before
		// the user edits the pattern.
		snapshotNamePanel.updateProfileSettings(newSettings.getProfile().getName(), newSettings.getDbName(), 
				newSettings.getDbSid(), newSettings.getDbHost());
		snapshotNamePanel.setOriginalSnapnamePattern(newSettings.getProfile().getSnapnamePattern());
	}
	
	public void validateGUIInput() throws ValidationException
	{
		snapshotNamePanel.validateSnapshotNamePattern();
	}
	
	protected JPanel createPanel()
	{
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setLayout(new BorderLayout());
		
		CloneSplitSettings newSettings = getNewSettings();
		snapshotNamePanel = new SnapshotNamePanel(null, newSettings.getProfile().getName(),  newSettings.getDbName(), 
				newSettings.getDbSid(), newSettings.getDbHost(), null, false); 

		mainPanel.add(snapshotNamePanel, BorderLayout.CENTER);
		
		// The listener is given the whole panel, not just the field it listens to.
		snapshotNamePanel.getFormatOutputField().addKeyListener(new SnapshotNameKeyListener(snapshotNamePanel));
		return mainPanel;
	}

}
