/*
 * Wizard page where the user reviews and edits the clone storage specification, shown as a tree
 * table with a reset button below it. Content is built in the constructor, gets a fresh table
 * model in getPageContent, and is rebuilt from the clone wizard in onEntry whenever the SID or
 * loaded flags are set. Both flags are also forwarded to the following DatabasePage. On leaving,
 * validateInput checks each entry in the table model and then the whole specification through the
 * wizard model.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.database.DatabasePage;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class StoragePage extends ValidatableDataCollectionWizardPage {

	private static final long serialVersionUID = -7148788826174713299L;

	private static final ResourceBundle resources = GlobalContext
			.getSmoLocalizedProperties();

	private static final String PAGE_TITLE = resources
			.getString("ui.gui.wizards.clone.storageSpecTitle");
	private static final String PAGE_DESC = resources
			.getString("ui.gui.wizards.clone.storageSpecDesc");
	private static final String ACTION_LABEL_RESET = resources
			.getString("ui.gui.wizards.clone.resetLabel");

	private CloneSpecificationForm formPanel;

	private StorageTreeTable treeTable;

	/**
	 * Both flags start true, so the first onEntry always builds the specification; onEntry clears
	 * them after rebuilding.
	 */
	private boolean sidChanged = true;
	private boolean loadedChanged = true;

	/**
	 * Both messages are read from the bundle on first use and then cached in static fields that
	 * all instances share.
	 */
	private static String messageErrorInvalidClonemap;

	private static String messageDialogPrereset;

	private static final String WARNING = resources
	.getString("ui.gui.wizards.clone.message.warning");

	// Ctor

	public StoragePage() {
		treeTable = new StorageTreeTable();
		formPanel = new CloneSpecificationForm(treeTable.getRowHeight(), true);
		formPanel.setLabel(PAGE_DESC);
		formPanel.setLargeComponent(treeTable);
		// The table header goes into the scroll pane's column header so it stays in view while the
		// rows scroll.
		formPanel.getScrollpane()
		.setColumnHeaderView(treeTable.getTableHeader());
		formPanel.addExtraLowerComponent(createBottomComponent());
	}

	private JComponent createBottomComponent() {
		JPanel bottomButtonPanel = new JPanel();
		bottomButtonPanel.setBackground(Wizard.WIZARD_BEIGE);
		JButton reset = new JButton(resetAction);
		reset.setOpaque(false);
		bottomButtonPanel.add(reset);
		return bottomButtonPanel;
	}

	public JPanel getPageContent() {
		// Installs a fresh model on each call; onEntry, reset and validateInput cast the model to
		// StorageTreeTableModel, so this must run before them.
		treeTable.setTreeTableModel(new StorageTreeTableModel());
		formPanel.finish();
		return formPanel;
	}

	// DataCollectionWizardPage implementation methods

	public String getTitle() {
		return PAGE_TITLE;
	}

	@Override
	protected WizardPage setupNextPage() throws Exception {
		// Returns the page from getNextPage, the same object that setSidChanged and
		// setLoadedChanged pass their flags to.
		return getNextPage();
	}

	@Override
	protected WizardPage getNewNextPage() {
		return new DatabasePage();
	}

	public void setSidChanged(boolean changed) {
		sidChanged = changed;
		((DatabasePage) getNextPage()).setSidChanged(changed);
	}

	public void onEntry() {
		// Rebuilding only on a change keeps the user's edits in the tree when they move back and
		// forth without changing the SID or loaded state.
		if (sidChanged || loadedChanged) {
			((StorageTreeTableModel) treeTable.getTreeTableModel())
			.createStorageSpecification((CloneWizard) getWizard());
			treeTable.updateView();
			sidChanged = false;
			loadedChanged = false;
		}
	}

	/**
	 * The action associated with the reset button, which resets the clone map.
	 */
	private Action resetAction = new AbstractAction(ACTION_LABEL_RESET) {
		public void actionPerformed(ActionEvent e) {
			if (messageDialogPrereset == null) {
				messageDialogPrereset = resources
						.getString("ui.gui.wizards.clone.message.warning.storage.reset");
			}
			// prompt the user to check that they want to reset the clone plan
			int response = JOptionPane.showConfirmDialog(StoragePage.this,
					messageDialogPrereset, WARNING, JOptionPane.YES_NO_OPTION);
			// Only Yes resets; choosing No or closing the dialog leaves the tree as it is.
			if (response == JOptionPane.YES_OPTION) {
				// user wants to reset, do so
				StorageTreeTableModel model = (StorageTreeTableModel) treeTable
				.getTreeTableModel();
				// The old nodes are cleared, the specification is rebuilt, and then the view is
				// refreshed to show it.
				model.clearTree();
				model.resetStorageSpecification();
				treeTable.updateView();
			}
		}
	};

	public void validateInput() throws ValidationException {
		// The following line validates that every component in the clone spec
		// is valid
		if (!((StorageTreeTableModel) treeTable.getTreeTableModel()).isValid()) {
			if (messageErrorInvalidClonemap == null) {
				messageErrorInvalidClonemap = resources
						.getString("ui.gui.wizards.clone.message.error.invalidCloneMap");
			}
			// Stops the wizard from advancing, with the message loaded lazily above.
			throw new ValidationException(messageErrorInvalidClonemap);
		}

		// validate the storage specification as a whole
		((CloneWizard) getWizard()).getModel().validateStorageSpecification();
	}

	public boolean isLoadedChanged() {
		return loadedChanged;
	}

	public void setLoadedChanged(boolean loadedChanged) {
		this.loadedChanged = loadedChanged;
		((DatabasePage) getNextPage()).setLoadedChanged(this.loadedChanged);
	}
}
