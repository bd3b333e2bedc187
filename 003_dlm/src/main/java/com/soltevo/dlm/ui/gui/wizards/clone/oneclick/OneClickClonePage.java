/*
 * Clone page of the one-click wizard that opens with the load option selected and always sends the
 * wizard into a backup step first. On next, setupNextPage copies the new SID into the wizard's
 * OneClickCloneSettings. getNextPage then marks the operation as BACKUP and chooses a
 * BackupExecutePage when the guess radio button is selected, or a OneClickExecutePage otherwise.
 * The load action lets the user choose a file and parses it into a clone specification inside a
 * foxtrot Task run by SwingRunnableHandler. It stores the specification in the settings and shows
 * the file path only after parsing succeeds.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.ClonePage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Task;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class OneClickClonePage extends ClonePage {
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	private static final SMOLogger logger = SMOLogger.getLogger(OneClickClonePage.class);
	private static final String PAGE_TITLE = resources.getString("ui.gui.wizards.clone.oneclick.clonePageTitle");
	/**
	 * Built on first request and reused afterwards.
	 */
	private Action loadAction;

	public OneClickClonePage() {
		setLoadSelected(true);
	}

	public String getTitle() {
		return PAGE_TITLE;
	}


	@Override protected WizardPage setupNextPage() {
		OneClickCloneSettings settings = (OneClickCloneSettings) ((OneClickCloneWizard)getWizard()).getSettings();
		// The SID is stored before the next page is chosen, so the settings are complete when that
		// page runs.
		settings.setNewSID(getNewSidField().getText());
		return getNextPage();
	}

	@Override protected WizardPage getNextPage() {
		WizardPage nextPage = null;
		OneClickCloneWizard wizard = (OneClickCloneWizard) getWizard();
		((OneClickCloneSettings)wizard.getSettings()).setOpType(OneClickCloneSettings.OperationType.BACKUP);
		if(getGuessRadioButton().isSelected()) {
			nextPage = new BackupExecutePage();
		}
		else {
			nextPage = new OneClickExecutePage();
		}
		return nextPage;
	}

	@Override protected Action getLoadAction() {
		if(loadAction == null) {
			loadAction = new AbstractAction(ACTION_LABEL_LOAD) {
				// The filter is fetched once, when the action is created, and applied to the
				// chooser when the chooser is first made.
				private FileFilter filter = getLoadFilter();

				public void actionPerformed(ActionEvent e) {
					// The chooser is created on the first click and kept via setFileLoader, so
					// later clicks reuse it.
					if(getFileLoader() == null) {
						setFileLoader(new JFileChooser());
						getFileLoader().setFileFilter(filter);
					}
					// Cancelling the dialog, or any other non-approve outcome, leaves the settings
					// and the file name unchanged.
					if(getFileLoader().showOpenDialog(OneClickClonePage.this)!=JFileChooser.APPROVE_OPTION) {
						return;
					}
					final File file=getFileLoader().getSelectedFile();

					// The error text is looked up on first use only.
					if (messageDialogEmptyFilename == null) {
						messageDialogEmptyFilename = resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_EMPTY_FILE_NAME.toString());
					}

					// A null selection is reported as an empty file name and nothing is loaded.
					if (file==null) {
						JOptionPane.showMessageDialog(OneClickClonePage.this, messageDialogEmptyFilename, ERROR, JOptionPane.ERROR_MESSAGE);
						return;
					}

					((GlassPane)getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), true);
					try {
						SwingRunnableHandler.runTask(new Task() {
							public Object run() throws Exception {
								// A missing file throws FileNotFoundException when the stream
								// opens, and the wrapper is given the fixed SID tempSID.
								CloneSpecificationWrapper loadedWrapper = new CloneSpecificationWrapper("tempSID", new FileInputStream(file));
								((OneClickCloneWizard)getWizard()).getSettings().setCloneSpecification(loadedWrapper);
								return null;
							}
						});
						// Reached only when the task finished without an exception, so the field
						// shows the file that was actually loaded.
						getFilenameTF().setText(file.getAbsolutePath());
					} catch(FileNotFoundException ex) {
						// Read failures are logged and reported. The specification and the file name
						// are replaced only when the wrapper is built without error.
						logger.error("ui.gui.cloneReadFailed", new Object[]{file.toString()}, ex);
						JOptionPane.showMessageDialog(OneClickClonePage.this, ex.toString(), ERROR, JOptionPane.ERROR_MESSAGE);
					} catch(Exception ex) {
						logger.error("ui.gui.cloneReadFailed", new Object[]{file.toString()}, ex);
						JOptionPane.showMessageDialog(OneClickClonePage.this, ex.toString(), ERROR, JOptionPane.ERROR_MESSAGE);
					}
					((GlassPane)getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), false);
				}
			};

		}
		return loadAction;
	}

	@Override protected WizardPage getNewNextPage() {
		return null;    //intentionally empty.
	}
}
