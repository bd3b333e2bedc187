/*
 * Builds the restore wizard page where the user chooses a complete, control-file or selective
 * restore plus a force flag, and copies that choice into the wizard's RestoreSettings.
 * getPageContent creates the three radio buttons in one ButtonGroup, wires the complete and
 * control-file buttons to disable the inherited tree and the selective button to enable it, then
 * lets initAccessibility pick the starting selection from the backup's scope. validateInput
 * rejects a selective restore with nothing chosen in the tree, and setupNextPage then fills the
 * settings and moves on to a RecoverPage. Every wizard-specific lookup casts getWizard() to
 * RestoreWizard, so the page only works inside that wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.Scope;
import com.soltevo.dlm.ui.gui.common.DescribedCheckBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.BackupDatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesTree;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.form.LargeComponentFormPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Page for selecting files or tablespaces.
 * It displays a tree of backed up tablespaces and data files along with radio buttons for opting for full, control file or selective restore.
 */
public class RestoreFilesAndTablespacesPage extends FilesAndTablespacesPage
{
	/**
	 * Loaded once when the class loads; ResourceBundle.getString throws MissingResourceException
	 * for an absent key, so a missing title or tree key fails class initialization.
	 */
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.restore.restoreTitle");
	private static final String TREE_DESC = resources.getString("ui.gui.wizards.restore.filesTbsDesc");

	/**
	 * Assigned only in getPageContent, which must therefore run before initAccessibility,
	 * validateInput or setupNextPage read these fields.
	 */
	private DescribedRadioButtonField scopeFullField;
	private DescribedRadioButtonField scopeSelectiveField; /* for restoring selected data files or tablespaces */
	private DescribedRadioButtonField controlFileField;
	private DescribedCheckBoxField forceField;

	/* (non-Javadoc)
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getPageContent()
	 */
	public JPanel getPageContent()
	{
		// The profile comes from the wizard, so the form reflects the profile chosen when the
		// wizard was opened.
		final LargeComponentFormPanel form = createForm(((RestoreWizard) getWizard()).getProfile());

		// Sharing one ButtonGroup keeps the three scope buttons mutually exclusive; complete
		// restore is created selected, and initAccessibility may change that.
		final ButtonGroup buttonGroup = new ButtonGroup();

		scopeFullField = new DescribedRadioButtonField(
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_LABEL.toString()),
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_DESC.toString()),
			true, buttonGroup);
		// A tooltip is applied only when the localized text is not empty, so a blank bundle entry
		// leaves the field without one.
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_COMPLETE_RESTORE_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip))
		{
			scopeFullField.setToolTipText(toolTip);
		}

		controlFileField = new DescribedRadioButtonField(
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_LABEL.toString()),
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_DESC.toString()),
			false, buttonGroup);
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_CONTROL_FILE_RESTORE_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip))
		{
			controlFileField.setToolTipText(toolTip);
		}

		scopeSelectiveField = new DescribedRadioButtonField(
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_LABEL.toString()),
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_DESC.toString()),
			false, buttonGroup);
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_RESTORE_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip))
		{
			scopeSelectiveField.setToolTipText(toolTip);
		}

		forceField = new DescribedCheckBoxField(
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_LABEL.toString()),
			resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_DESC.toString()),
			false);
		toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_FORCE_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip))
		{
			forceField.setToolTipText(toolTip);
		}

		((JRadioButton) scopeFullField.getComponent()).addActionListener(getTreeDisabler());
		((JRadioButton) controlFileField.getComponent()).addActionListener(getTreeDisabler());
		((JRadioButton) scopeSelectiveField.getComponent()).addActionListener(getTreeEnabler());

		// The scope choices sit above the tree and the force check box below it.
		form.addExtraAboveComponent(scopeFullField);
		form.addExtraAboveComponent(controlFileField);
		form.addExtraAboveComponent(scopeSelectiveField);
		form.addExtraBelowComponent(forceField);

		/* If no tree is available, disable "selective" restore */
		if (getTree() == null)
		{
			// Without a tree there is nothing to select, so selective restore stays disabled;
			// initAccessibility applies the same check again.
			scopeSelectiveField.setEnabled(false);
		}

		// Runs after every field exists and the tree is known, so it can override the default
		// selection made above.
		initAccessibility(((RestoreWizard) getWizard()).getBackup());

		// Layout is completed only after all extra components are added.
		form.finish();

		return form;
	}

	/* (non-Javadoc)
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getTitle()
	 */
	public String getTitle()
	{
		return PAGE_TITLE;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#getTreeTitle()
	 */
	protected String getTreeTitle()
	{
		return TREE_DESC;
	}

	/** Initializes accessibility of the controls on this page, depending on the backup scope.
	 * @param backup The backup used for restore operation.
	 */
	private void initAccessibility(final Backup backup)
	{
		// A full backup allows every scope; complete restore is preselected and the disabler is
		// called directly with a null event to grey out the tree.
		if (backup.getScope().isFull())
		{
			scopeFullField.setEnabled(true);
			controlFileField.setEnabled(true);
			scopeSelectiveField.setEnabled(getTree() != null);
			scopeFullField.setSelected(true);
			getTreeDisabler().actionPerformed(null);
		}
		else /* partial backup: full restore is not possible */
		{
			// A partial backup cannot be restored in full, so selective restore is preselected and
			// the tree is enabled; without a tree, control file restore is preselected instead.
			scopeFullField.setEnabled(false);
			controlFileField.setEnabled(true);
			scopeSelectiveField.setEnabled(getTree() != null);
			if (getTree() != null)
			{
				scopeSelectiveField.setSelected(true);
				getTreeEnabler().actionPerformed(null);
			}
			else
			{
				controlFileField.setSelected(true);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#createDatabaseStructure()
	 */
	protected DatabaseStructure createDatabaseStructure()
	{
		// The tree is built from the backup's own structure, so only backed-up files and
		// tablespaces can be chosen.
		return new BackupDatabaseStructure((RestoreWizard) getWizard());
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#getNoTreeMessage()
	 */
	protected String getNoTreeMessage()
	{
		return resources.getString("ui.gui.wizards.restore.noTree");
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#setupNextPage()
	 */
	protected WizardPage setupNextPage()
	{
		// Both sets are cleared first so that a complete or control-file restore chosen after
		// going back leaves no earlier tree selection in the shared settings.
		final RestoreSettings settings = ((RestoreWizard) getWizard()).getSettings();
		settings.setDatafileSet(null);
		settings.setTablespaceSet(null);
		// The force flag is stored for every scope, not only for selective restore.
		settings.setForce(forceField.isSelected());

		// For example, with the control-file button selected the scope becomes CONTROL_FILES and
		// both sets stay null.
		if (scopeFullField.isSelected())
		{
			settings.setScope(Scope.FULL);
		}
		else if (controlFileField.isSelected())
		{
			settings.setScope(Scope.CONTROL_FILES);
		}
		else /* partial restore */
		{
			settings.setScope(Scope.PARTIAL);
			// The tree is present here because the selective button is disabled without one, and
			// validateInput has already ensured the selection is not empty.
			final TreePath[] paths = getTree().getSelectionPaths();
			// Exactly one of the two sets ends up non-null, matching the partial type;
			// executeOperation in RestoreSettings turns whichever set is non-null into an array
			// for the restore call.
			if (FilesAndTablespacesTree.isTablespaces(paths))
			{
				settings.setPartialType(PartialType.TABLESPACES);
				settings.setTablespaceSet(getLeafObjects(paths));
				settings.setDatafileSet(null);
			}
			else
			{
				settings.setPartialType(PartialType.FILES);
				settings.setDatafileSet(getLeafObjects(paths));
				settings.setTablespaceSet(null);
			}
		}

		return getNextPage();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#getProfile()
	 */
	protected Profile getProfile()
	{
		return ((RestoreWizard) getWizard()).getProfile();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#getRepository()
	 */
	protected Repository getRepository()
	{
		return ((RestoreWizard) getWizard()).getRepository();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.common.fatTree.FilesAndTablespacesPage#getNewNextPage()
	 */
	protected WizardPage getNewNextPage()
	{
		// Recovery options follow the scope choice.
		return new RecoverPage();
	}

	/* (non-Javadoc)
	 * @see netapp.sumo.toolkit.gui.wizard.WizardPage#validateInput()
	 */
	public void validateInput() throws ValidationException
	{
		/* selective restore requires at least one selection in the tree */
		if (scopeSelectiveField.isSelected())
		{
			final TreePath[] paths = getTree().getSelectionPaths();
			// A null array and an empty one both mean nothing is selected.
			if (paths == null || paths.length == 0)
			{
				throw new ValidationException(resources.getString(MsgKey.UI_GUI_WIZARDS_RESTORE_SELECTIVE_REQUIRED.toString()));
			}
		}
	}
}
