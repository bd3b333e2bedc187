/*
 * Builds the wizard page where the user types the SID for the clone and chooses whether the clone
 * specification is guessed or loaded from a file. The constructor builds the panel once. The two
 * radio buttons enable or disable a shared load action, which asks for confirmation, opens a file
 * chooser filtered by SUFFIX_CLONEMAP and puts the chosen path into a read-only text field.
 * validateInput checks the SID and, in load mode, that a file was picked. When the wizard moves
 * on, setupNextPage copies the SID into the wizard's CloneSettings, flags on the StoragePage what
 * changed, and in load mode parses the file into the shared CloneSpecificationModel.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.storage.StoragePage;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class ClonePage extends ValidatableDataCollectionWizardPage {

	/**
	 * Static initializers run in textual order, so this bundle is loaded before the string
	 * constants declared further down read their messages from it.
	 */
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

	private static final SMOLogger logger = SMOLogger.getLogger(ClonePage.class);

	/**
	 * Built once in the constructor and handed out on every getPageContent call.
	 */
	private JPanel mainPanel;
	private DescribedTextField newSidField;
	private DescribedRadioButtonField guessRadioButton;
	private DescribedRadioButtonField loadRadioButton;
	/**
	 * Created on the first load click and then kept, so later clicks reuse the same chooser and
	 * start in the directory it last showed.
	 */
	private JFileChooser fileLoader;
	/**
	 * Not editable by the user; only the load action writes the chosen absolute path here, and
	 * validateInput and setupNextPage read it back.
	 */
	private JTextField filenameTF;

	public ClonePage() {
		super();
		// Instance field initializers, including loadAction, have already run once super()
		// returns, so getLoadComponent can wrap that action in a button during this call.
		mainPanel = getMainComponent();
	}

	protected Action getLoadAction() {
		return loadAction;
	}

	public DescribedRadioButtonField getGuessRadioButton() {
		return guessRadioButton;
	}

	public DescribedRadioButtonField getLoadRadioButton() {
		return loadRadioButton;
	}

	protected void setLoadSelected(boolean selected) {
		loadRadioButton.setSelected(selected);
	}

	protected void setGuessSelected(boolean selected) {
		guessRadioButton.setSelected(selected);
	}

	public DescribedTextField getNewSidField() {
		return newSidField;
	}

	/**
	 * Each call builds a new panel and reassigns newSidField, both radio buttons and filenameTF,
	 * so calling it again would leave those fields pointing at widgets outside mainPanel; the SID
	 * row gets vertical weight 0.2 and the creation type section 1.0.
	 */
	public JPanel getMainComponent() {

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		panel.add(getNewSidComponent(),
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.2, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		panel.add(getCreationTypeComponent(),
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		return panel;

	}

	/**
	 * Places the guess/load choice above the file name row, inside a titled border.
	 */
	private JPanel getCreationTypeComponent() {
		JPanel creationTypePanel = new JPanel(new GridBagLayout());
		creationTypePanel.setOpaque(false);
		creationTypePanel.setBorder(BorderFactory.createTitledBorder(CREATION_TYPE_TITLE));

		creationTypePanel.add(getLoadOrGuessComponent(),
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		creationTypePanel.add(getLoadComponent(),
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		return creationTypePanel;
	}

	private JPanel getNewSidComponent() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(SID_TITLE));
		panel.setOpaque(false);

		newSidField = new DescribedTextField(SID_LABEL, SID_DESCRIPTION, "", 16);
		newSidField.setOpaque(false);

		panel.add(newSidField,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		return panel;

	}

	private JPanel getLoadOrGuessComponent() {

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		// Both radio buttons join this group, so selecting one clears the other; guess starts
		// selected and load starts cleared.
		final ButtonGroup buttonGroup = new ButtonGroup();

		guessRadioButton = new DescribedRadioButtonField(GUESS_LABEL, GUESS_DESCRIPTION, true, buttonGroup);
		((JRadioButton)guessRadioButton.getComponent()).setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				getLoadAction().setEnabled(false);
			}
		});
		// The tooltip is set only when the localized text is non-empty.
		if (!Utils.isEmpty(GUESS_TOOLTIP)) {
			guessRadioButton.setToolTipText(GUESS_TOOLTIP);
		}
		panel.add(guessRadioButton,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		loadRadioButton = new DescribedRadioButtonField(LOAD_LABEL, LOAD_DESCRIPTION, false, buttonGroup);
		((JRadioButton)loadRadioButton.getComponent()).setAction(
				new AbstractAction() {
					public void actionPerformed(ActionEvent e) {
						getLoadAction().setEnabled(true);
					}
				});
		if(!Utils.isEmpty(LOAD_TOOLTIP)) {
			loadRadioButton.setToolTipText(LOAD_TOOLTIP);
		}
		
		panel.add(loadRadioButton,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		return panel;

	}

	private JPanel getLoadComponent() {

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		// 30 columns wide and read-only, so a path can only arrive through the file chooser.
		filenameTF = new JTextField(30);
		filenameTF.setEditable(false);

		panel.add(filenameTF,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// The button takes its label and enabled state from loadAction, so the radio buttons
		// control it through the action alone.
		JButton loadButton = new JButton(getLoadAction());
		loadButton.setOpaque(false);
		panel.add(loadButton,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		return panel;

	}

	private static final String PAGE_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CLONE_PAGE_TITLE.toString());

	private static final String SID_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_SID_TITLE.toString());

	private static final String SID_DESCRIPTION =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_NEW_SID_DESC.toString());

	private static final String SID_LABEL =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_NEW_SID.toString());

	private static final String CREATION_TYPE_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_TITLE.toString());

	private static final String GUESS_LABEL =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_LABEL.toString());

	private static final String GUESS_DESCRIPTION =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_DESC.toString());

	private static final String GUESS_TOOLTIP =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_TOOL_TIP.toString());

	private static final String LOAD_LABEL =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_LABEL.toString());

	private static final String LOAD_DESCRIPTION =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_DESC.toString());

	private static final String LOAD_TOOLTIP = resources
			.getString(MsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_TOOL_TIP.toString());

	protected static final String ACTION_LABEL_LOAD =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_LOAD_LABEL.toString());

	/**
	 * File name suffix accepted by the load file chooser.
	 */
	protected static final String SUFFIX_CLONEMAP =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_FILE_SUFFIX.toString());

	protected static final String FILES =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_FILES.toString());

	/**
	 * This message and the other fields below that start as null are read from the bundle the
	 * first time they are needed, then cached in the static field for every page.
	 */
	protected static String messageDialogPreload = null;

	protected static String messageDialogEmptyFilename = null;

	protected static final String ERROR =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR.toString());

	private static final String WARNING =
		resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING.toString());

	private static String missingSid =
		null;
	
	private static String improperLengthSid =
			null;

	
	private static String sidContainsSpaces =
		null;
	
	private static String sidNotAlphanumeric =
		null;
	
	private static String sidNumeric =
			null;
	
	private static String sidNameClash =
			null;

	private static String missingFilename =
		null;

	public String getTitle() {
		return PAGE_TITLE;
	}

	public JPanel getPageContent() {
		return mainPanel;
	}

	/**
	 * Runs when the user moves to the storage page. A SID different from the stored one is saved
	 * and flagged on the page; on the first pass the stored SID is null, so any typed text counts
	 * as a change. Switching between guess and load, or a file name different from
	 * settings.getFileName(), flags the loaded state as changed.
	 */
	@Override
	protected WizardPage setupNextPage() {

		StoragePage page = (StoragePage) getNextPage();
		CloneSettings settings = ((CloneWizard) getWizard()).getSettings();

		String sid = newSidField.getText();
		String fileName = filenameTF.getText();

		if (!sid.equals(settings.getNewSID())) {
			settings.setNewSID(sid);
			page.setSidChanged(true);
		}

		CloneSpecificationModel model = ((CloneWizard) getWizard()).getModel();

		if (loadRadioButton.isSelected() != model.isLoaded() || !fileName.equals(settings.getFileName())) {
			page.setLoadedChanged(true);
		}

		// Load mode is stored before the read, and the file is parsed again on every pass through
		// this method while load is selected, even when nothing changed.
		model.setLoaded(loadRadioButton.isSelected());
		if (model.isLoaded()) {
			try {
				// runTask is given a foxtrot Task whose run method opens a stream on the chosen
				// file, builds the wrapper from it and the entered SID, and returns it as the task
				// result.
				CloneSpecificationWrapper wrapper = (CloneSpecificationWrapper) SwingRunnableHandler.runTask(new Task() {
					@Override
					public Object run() throws Exception {
						return new CloneSpecificationWrapper(sid, new FileInputStream(fileName));
					}
				});
				model.setInitialCloneSpecification(wrapper);
			} catch (FileNotFoundException ex) {
				throw new RuntimeException(logger.error("ui.gui.cloneReadFailed", new Object[] { fileName }, ex)); //$NON-NLS-1$
			} catch (Exception ex) {
				throw new RuntimeException(logger.error("ui.gui.cloneReadFailed", new Object[] { fileName }, ex)); //$NON-NLS-1$
			}
		}

		return page;

	}

	@Override
	protected WizardPage getNewNextPage() {
		// Supplies the page that setupNextPage casts to StoragePage.
		return new StoragePage();
	}

	/**
	 * Does nothing, so on a later visit the fields still hold what was typed before.
	 */
	public void onEntry() {
		
	}

	/**
	 * Checks run in order on the trimmed SID and the first failure wins: an empty value, for
	 * example "   " trimmed to "", gives the cached missing-SID message; then Utils.isValidSID
	 * judges the format; only in load mode is an empty file name rejected.
	 */
	public void validateInput() throws ValidationException {

		String newSID = newSidField.getText().trim();
		

		if (Utils.isEmpty(newSID)) {
			if (missingSid == null) {
				missingSid = resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_MISSING_S_I_D.toString());
			}
			throw new ValidationException(missingSid);
		}

		if (!Utils.isValidSID(newSID)){
			// logger.error both logs this message and supplies the text passed to the exception.
			throw new ValidationException(logger.error(MsgKey.PROCESS_OPERATION_CLONE_INVALID_NEW_S_I_D));
		}
		
		if(loadRadioButton.isSelected() && Utils.isEmpty(filenameTF.getText())){ // Load specification from file.
			if(missingFilename == null){
				missingFilename = resources.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_MISSING_FILENAME.toString());
			}			
			throw new ValidationException(missingFilename);
		}

	}

	/**
	 * One instance shared by every page; it accepts directories so the user can browse into them,
	 * and files whose names end with SUFFIX_CLONEMAP. The description reads as "*", the suffix, a
	 * space and the FILES label.
	 */
	private static FileFilter filter = new FileFilter() {
		@Override
		public boolean accept(File f) {
			return f.getName().endsWith(SUFFIX_CLONEMAP) || f.isDirectory();
		}

		@Override
		public String getDescription() {
			return "*" + SUFFIX_CLONEMAP + " " + FILES;
		}
	};

	public static FileFilter getLoadFilter() {
		return filter;
	}

	/**
	 * A field initializer, so the action exists before the constructor builds the panel. It shows
	 * a yes/no warning, and any answer but yes, including closing the dialog, aborts. On first use
	 * it creates the chooser with the load filter. Unless the user approves a file it aborts
	 * again; otherwise it shows the file's absolute path in filenameTF.
	 */
	private Action loadAction = new AbstractAction(ACTION_LABEL_LOAD) {
		// Holds the same shared instance that getLoadFilter returns.
		private FileFilter filter = getLoadFilter();

		public void actionPerformed(ActionEvent e) {

			if (messageDialogPreload == null) {
				messageDialogPreload = resources
						.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING_LOAD.toString());
			}

			if (JOptionPane.showConfirmDialog(ClonePage.this, messageDialogPreload, WARNING,
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}

			if (fileLoader == null) {
				fileLoader = new JFileChooser();
				fileLoader.setFileFilter(filter);
			}

			if (fileLoader.showOpenDialog(ClonePage.this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			File file = fileLoader.getSelectedFile();
			filenameTF.setText(file.getAbsolutePath());

			if (messageDialogEmptyFilename == null) {
				messageDialogEmptyFilename = resources
						.getString(MsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_EMPTY_FILE_NAME.toString());
			}

			if (file == null) {
				JOptionPane.showMessageDialog(ClonePage.this, messageDialogEmptyFilename, ERROR, JOptionPane.ERROR_MESSAGE);
				return;
			}

		}
	};

	public JFileChooser getFileLoader() {
		return fileLoader;
	}

	/**
	 * A chooser supplied here is used as it is by the load action, which applies the load filter
	 * only to a chooser it creates itself.
	 */
	public void setFileLoader(JFileChooser fileLoader) {
		this.fileLoader = fileLoader;
	}

	public JTextField getFilenameTF() {
		return filenameTF;
	}

}
