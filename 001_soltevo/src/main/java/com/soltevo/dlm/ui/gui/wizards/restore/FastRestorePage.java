/*
 * Wizard page where the user chooses between volume restore, in one of three failure modes, and
 * file-based restore. getPageContent builds the radio buttons and must run before onEntry, because
 * initAccessibility writes to those components. Each time the page is entered, initAccessibility
 * checks the profile, backup and restore scope. If any of them rules out volume restore, it forces
 * the file-based choice. setupNextPage turns the current selection into a new SmVolumeRestoreMode,
 * stores it in the wizard's RestoreSettings and returns the preview page.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmVolumeRestoreMode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class FastRestorePage extends ValidatableDataCollectionWizardPage
{
	private JPanel mainPanel;
	private JRadioButton fastRestoreRB;
	private JRadioButton tradRestoreRB;
	private JRadioButton requireRB;
	private JRadioButton fallbackRB;
	private JRadioButton overrideRB;
	/**
	 * An empty string means nothing blocks volume restore; any other text is shown in the label
	 * and disables the volume options.
	 */
	private String reasonBlockingVolumeRestore = "";
	private JLabel reasonBlockingVolumeRestoreLabel;

	public FastRestorePage()
    {
        super();
    }

    protected WizardPage getNewNextPage()
    {
        return new RestorePreviewPage();
    }

	/**
	 * Sets exactly one flag on a new mode object. Volume restore with override gives override,
	 * with require gives require, and with anything else gives fallback. File-based restore gives
	 * off.
	 */
	protected WizardPage setupNextPage() throws Exception
	{
		RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();

		SmVolumeRestoreMode volumeRestoreMode = new SmVolumeRestoreMode();

		if (fastRestoreRB.isSelected())
		{
			if (overrideRB.isSelected())
			{
				volumeRestoreMode.setOverride(true);
			}
			else if (requireRB.isSelected())
			{
				volumeRestoreMode.setRequire(true);
			}
			else
			{
				// Fallback is also the result when no sub-option is selected, which matches
				// fallbackRB being selected by default.
				volumeRestoreMode.setFallback(true);
			}
		}
		else
		{
			volumeRestoreMode.setOff(true);
		}
		settings.setVolumeRestoreMode(volumeRestoreMode);

		return getNextPage();
	}
	
	public JPanel getPageContent()
	{
		mainPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = null;

		// buttonGroup1 holds the volume versus file-based choice; buttonGroup2, created below,
		// holds the three volume sub-modes so only one can be selected.
		ButtonGroup buttonGroup1 = new ButtonGroup();

		//=======================volume restore options======================================
		// one constraints object is shared by all rows; each row only changes what differs
		gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 0, 2, 0);
		fastRestoreRB = new JRadioButton("Attempt volume restore", true);
		buttonGroup1.add(fastRestoreRB);
		// Re-enables the sub-modes that the file-based listener or initAccessibility may have
		// disabled.
		fastRestoreRB.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e) {
				fallbackRB.setEnabled(true);
				requireRB.setEnabled(true);
				overrideRB.setEnabled(true);
			}
        });
		mainPanel.add(fastRestoreRB, gbc);

		gbc.gridy = 1;
		gbc.insets = new Insets(2, 16, 2, 0);
		JLabel label = new JLabel(
				"<html>SnapManager will perform a series of checks to ensure volume restore is valid.  If all checks pass, a volume restore will occur.  However, if any check fails, SnapManager should:</html>");
		mainPanel.add(label, gbc);

		gbc.gridy = 2;
		gbc.insets = new Insets(2, 14, 2, 0);

		ButtonGroup buttonGroup2 = new ButtonGroup();

		// Selected by default so the default sub-mode agrees with the fallback branch in
		// setupNextPage.
		fallbackRB = new JRadioButton("<html>Fallback to file-based restore</html>", true);
		buttonGroup2.add(fallbackRB);
		mainPanel.add(fallbackRB, gbc);

		gbc.gridy = 3;
		requireRB = new JRadioButton("<html>Require volume restore and fail the restore if any checks fail</html>", false);
		buttonGroup2.add(requireRB);
		mainPanel.add(requireRB, gbc);

		gbc.gridy = 4;
		overrideRB = new JRadioButton(
				"<html>Override if possible.  Perform a volume restore if any overridable checks fail.  Fail the restore if any mandatory checks fail</html>",
				false);
		buttonGroup2.add(overrideRB);
		mainPanel.add(overrideRB, gbc);
		//=======================^^^^^volume restore options^^^^^======================================

		//=======================traditional options======================================
		gbc.gridy = 5;
		gbc.insets = new Insets(0, 0, 0, 0);
		tradRestoreRB = new JRadioButton("<html>Perform file-based restore</html>", false);
		buttonGroup1.add(tradRestoreRB);
		tradRestoreRB.addActionListener(new ActionListener() 
        {
			public void actionPerformed(ActionEvent e) 
            {
				fallbackRB.setEnabled(false);
				requireRB.setEnabled(false);
				overrideRB.setEnabled(false);
			}
		});

		mainPanel.add(tradRestoreRB, gbc);

		gbc.gridy = 6;
		gbc.insets = new Insets(2, 16, 2, 0);
		// The last row takes all spare vertical space, so the rows above stay packed at the top
		// under the NORTHWEST anchor.
		gbc.weighty = 1.0;
		// Starts empty; initAccessibility fills in the text on entry.
		reasonBlockingVolumeRestoreLabel = new JLabel("<html>" + reasonBlockingVolumeRestore + "</html>");
		mainPanel.add(reasonBlockingVolumeRestoreLabel, gbc);
		//=======================^^^^^traditional options^^^^^======================================

		return mainPanel;
	}
	
	public String getTitle()
	{
		return "Volume Restore Configuration Information";
	}

	/**
	 * Runs on every entry, so a change made on an earlier page is picked up when the user comes
	 * back.
	 */
	public void onEntry() 
    {
		initAccessibility(((RestoreWizard) getWizard()).getBackup());
	}

	/**
	 * Left empty, so every selection is accepted.
	 */
	public void validateInput() throws ValidationException
	{
	}

	/**
	 * The checks are tested in order and only the first match is reported. For example, a Windows
	 * profile restoring a partial backup shows only the Windows message. When no check matches,
	 * only fastRestoreRB is re-enabled; the sub-modes keep whatever state the listeners last set.
	 */
	private void initAccessibility(Backup backup) 
    {
		RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
		RestoreScope restoreScope = settings.getRestoreScope();

		//volume restore is impossible if any of the following conditions are true
		//if windows, if restoring backup from secondary storage, if partial backup, if selective restore 
		reasonBlockingVolumeRestore = "";
		// The profile and freed checks read from settings, while the partial-backup check uses the
		// backup passed in from the wizard.
		if (settings.getProfile().isWindows()) 
        {
			reasonBlockingVolumeRestore = "File-based restore is required when the database is running on Microsoft Windows";
		} 
        else if (settings.getBackup().isFreed()) 
        {
			reasonBlockingVolumeRestore = "File-based restore is required when restoring a backup from secondary storage";
		} 
        else if (backup.getScope().isPartial()) 
        {
			reasonBlockingVolumeRestore = "File-based restore is required when restoring a partial backup";
		} 
        else if (restoreScope.isPartial()) 
        {
			reasonBlockingVolumeRestore = "File-based restore is required when restoring selected files from a backup";
		}

		reasonBlockingVolumeRestoreLabel.setText("<html>" + reasonBlockingVolumeRestore + "</html>");
		if (com.soltevo.dlm.common.Utils.isEmpty(reasonBlockingVolumeRestore)) 
        {
			fastRestoreRB.setEnabled(true);
		} 
        else 
        {
			fastRestoreRB.setEnabled(false);
			requireRB.setEnabled(false);
			fallbackRB.setEnabled(false);
			overrideRB.setEnabled(false);
			// setSelected does not fire ActionListeners, so the sub-modes are disabled explicitly
			// above rather than through tradRestoreRB's listener.
			tradRestoreRB.setSelected(true);
		}
	}
}
