/*
 * Builds a wizard page that lets the user choose "no", "guess" or "load" and, for "load", pick a
 * task specification file whose path is shown in a read-only field. The three radio buttons share
 * one ButtonGroup, and their item listeners and the setXxxSelected helpers keep the shared
 * loadAction enabled only while "load" applies. validateInput rejects "load" without a file name.
 * loadTaskSpecXMLFileIfRequired records the load choice on a SpecificationModel, writes the file's
 * text to the log, then parses it through SwingRunnableHandler and stores the result as the
 * model's initial task specification.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.process.common.specs.TaskSpecificationWrapper;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.GuiMsgKey;

import foxtrot.Task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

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

public class TaskEnablePage
		extends ValidatableDataCollectionWizardPage {
	private static final NALogger    logger              = NALogger.getLogger( TaskEnablePage.class );
	private JPanel                   mainPanel;
	protected DescribedRadioButtonField                 noRadioButton;
	
	private DescribedRadioButtonField                 guessRadioButton;
	protected DescribedRadioButtonField                 loadRadioButton;
	private JButton                  loadButton;
	
	public static final String       SID_COMPONENT       = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_SID_COMPONENT_LABEL );
	public static final String       HOST_COMPONENT      = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_HOST_RESERVED );
	public static final String       SPACE_RESERVED_COMPONENT      = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_HOST_RESERVED );
	public static final String       LABEL_COMPONENT     = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_LABEL_COMPONENT_LABEL );
	public static final String       COMMENT_COMPONENT   = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_COMMENT_COMPONENT_LABEL );
	public static final String       GUESS_COMPONENT     = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_GUESS );
	public static final String       LOAD_COMPONENT      = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_LOAD_COMPONENT_LABEL );
	public static final String       LOAD_BUTTON         = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_LOAD_BUTTON_LABEL );
	
	private JFileChooser             fileLoader;
	protected JTextField                filenameTF;
	private static final String      PAGE_TITLE          = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_PAGE_TITLE );
	private static final String      CREATION_TYPE_TITLE = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_CREATION_TYPE_TITLE );
	
	private static final String      GUESS_LABEL         = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_GUESS_LABEL );
	private static final String      GUESS_DESCRIPTION   = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_CREATION_TYPE_GUESS_DESC );
	private static final String      GUESS_TOOLTIP       = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_CREATION_TYPE_GUESS_TOOL_TIP );
	
	private static final String      LOAD_LABEL          = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_LOAD_LABEL );
	private static final String      LOAD_DESCRIPTION    = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_CREATION_TYPE_LOAD_DESC );
	private static final String      LOAD_TOOLTIP        = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_CREATION_TYPE_LOAD_TOOL_TIP );
	
	protected static final String    ACTION_LABEL_LOAD   = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_LOAD_LABEL );
	protected static final String    SUFFIX_TASKMAP      = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_FILE_SUFFIX );
	protected static final String    FILES               = MessageBundle
			.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_FILES );
	protected static final String    MESSAGE_DIALOG_PRELOAD = MessageBundle
	.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_MESSAGE_DIALOG_PRE_LOAD );
	protected static final String    MESSAGE_DIALOG_EMPTY_FILENAME = MessageBundle
	.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_ERROR_EMPTY_FILE_NAME );
	protected static final String    ERROR                  = MessageBundle
	.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_ERROR );
	private static final String      WARNING                  = MessageBundle
	.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_WARNING );
	private static final String      NO_LABEL                  = MessageBundle
	.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_TASK_ENABLE_PAGE_NO_LABEL );
	/**
	 * The "no" option is given no description, component name or tooltip; the isEmpty guard below
	 * decides whether a tooltip is set.
	 */
	private static final String      NO_DESCRIPTION = null;
	private static final String      NO_COMPONENT = null;
	private static final String      NO_TOOLTIP = null;
	/**
	 * Localized lazily on the first failed validation and then reused by every instance, since the
	 * field is static.
	 */
	private static String            missingFilename;
	
	/**
	 * The panel is built once here and reused by getPageContent. loadAction is an instance field
	 * initializer, so it already exists when getMainComponent wires it into the load button.
	 */
	public TaskEnablePage() {
		mainPanel = getMainComponent();
		setNoSelected(true);
	}
	
	public DescribedRadioButtonField getGuessRadioButton() {
		return guessRadioButton;
	}
	
	public DescribedRadioButtonField getLoadRadioButton() {
		return loadRadioButton;
	}
	
	/**
	 * Keeps the action in step with the radio button for callers that select options in code
	 * rather than by clicking.
	 */
	protected void setLoadSelected(boolean selected) {
		loadRadioButton.setSelected(selected);
		loadAction.setEnabled(selected);
	}
	
	protected void setGuessSelected(boolean selected) {
		guessRadioButton.setSelected(selected);
		loadAction.setEnabled(!selected);
	}
	
	/**
	 * Passing true clears both the guess and load buttons and disables the load action; this is
	 * the state the constructor starts in.
	 */
	protected void setNoSelected(boolean selected) {
		guessRadioButton.setSelected(!selected);
		loadRadioButton.setSelected(!selected);
		loadAction.setEnabled(!selected);
	}
	
	public JPanel getMainComponent() {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 0.2;
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 2, 2, 2);
		
		// The creation-type panel is the only child, and it is added with weighty 1.0, the value
		// in force when add is called.
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		gbc.weighty = 1.0;
		panel.add(getCreationTypeComponent(), gbc);
		return panel;
	}
	
	protected JPanel getCreationTypeComponent() {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0.1;
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(-2, 2, 0, 2);
		JPanel creationTypePanel = new JPanel(new GridBagLayout());
		creationTypePanel.setOpaque(false);
		creationTypePanel.setBorder(BorderFactory.createTitledBorder(CREATION_TYPE_TITLE));
		// The selector row gets weighty 0.1 and the load row 1.0, so most spare vertical space
		// goes to the file row.
		creationTypePanel.add(getLoadOrGuessComponent(), gbc);
		gbc.weighty = 1.0;
		creationTypePanel.add(getLoadComponent(), gbc);
		return creationTypePanel;
	}
	
	private JPanel getLoadOrGuessComponent() {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		// With gridx fixed at 0 and gridy left relative, each added radio button goes on a new row
		// below the previous one.
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(-2, 2, -2, 2);
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		
		// The third argument is true only for the "no" option, matching the page's initial "no"
		// state.
		noRadioButton = new DescribedRadioButtonField(NO_LABEL, NO_DESCRIPTION, true, buttonGroup);
		((JRadioButton) noRadioButton.getComponent()).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				loadAction.setEnabled(false);
			}
		});
		noRadioButton.getComponent().setName(NO_COMPONENT);
		if (!com.soltevo.common.util.StringUtils.isEmpty(NO_TOOLTIP))
			noRadioButton.setToolTipText(NO_TOOLTIP);
		panel.add(noRadioButton, gbc);
		
		guessRadioButton = new DescribedRadioButtonField(GUESS_LABEL, GUESS_DESCRIPTION, false, buttonGroup);
		((JRadioButton) guessRadioButton.getComponent()).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				loadAction.setEnabled(false);
			}
		});
		guessRadioButton.getComponent().setName(GUESS_COMPONENT);
		if (!com.soltevo.common.util.StringUtils.isEmpty(GUESS_TOOLTIP))
			guessRadioButton.setToolTipText(GUESS_TOOLTIP);
		panel.add(guessRadioButton, gbc);
		loadRadioButton = new DescribedRadioButtonField(LOAD_LABEL, LOAD_DESCRIPTION, false, buttonGroup);
		((JRadioButton) loadRadioButton.getComponent()).addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				loadAction.setEnabled(true);
			}
		});
		loadRadioButton.getComponent().setName(LOAD_COMPONENT);
		if (!com.soltevo.common.util.StringUtils.isEmpty(LOAD_TOOLTIP))
			loadRadioButton.setToolTipText(LOAD_TOOLTIP);
		// Only the load button gets a positive bottom inset, giving it more space below than the
		// rows above.
		gbc.insets = new Insets(2, 2, 2, 2);
		panel.add(loadRadioButton, gbc);
		return panel;
	}
	
	private JPanel getLoadComponent() {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 2, 2, 2);
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		// Not editable, so its text is only ever a path set by the load action or by code that
		// uses getFilenameTF.
		filenameTF = new JTextField(30);
		filenameTF.setEditable(false);
		panel.add(filenameTF, gbc);
		
		loadButton = new JButton(loadAction);
		loadButton.setOpaque(false);
		loadButton.setName(LOAD_BUTTON);
		// gridx stays relative, so the button sits to the right of the text field in the same row;
		// zero weights and no fill keep it at its preferred size while the field takes the spare
		// width.
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		panel.add(loadButton, gbc);
		
		return panel;
	}
	
	
	public String getTitle() {
		return PAGE_TITLE;
	}
	
	public JPanel getPageContent() {
		return mainPanel;
	}
	
	protected WizardPage setupNextPage() {
		return null;
	}
	
	public void onEntry() {
	}
	
	/**
	 * The next page is cleared before the superclass runs, so super.onNext falls back on whatever
	 * the superclass uses to find the next page, such as getNewNextPage, which returns null here.
	 */
	public WizardPage onNext()
			throws ValidationException {
		setNextPage(null);
		updateSettings();
		return super.onNext();
	}
	
	private void updateSettings() {
	}
	
	public void validateInput()
			throws ValidationException {
		// An empty path is a problem only when "load" is selected; "no" and "guess" always pass.
		if (loadRadioButton.isSelected() && StringUtils.isEmpty(filenameTF.getText())) {
			if(missingFilename == null){
				missingFilename = MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_TASK_MESSAGE_ERROR_MISSING_FILENAME);
			}
			throw Utils.createValidationException(missingFilename);
		}
	}
	
	/**
	 * Shared by every page through getLoadFilter. Directories are accepted so the chooser can
	 * still navigate into folders; plain files must end with SUFFIX_TASKMAP.
	 */
	private static FileFilter filter = new FileFilter() {
		@Override
		public boolean accept(File f) {
			return (f.getName().endsWith(SUFFIX_TASKMAP) || f.isDirectory());
		}
		@Override
		public String getDescription() {
			// The description is "*" plus the suffix, a space, then the localized word for files.
			return "*" + SUFFIX_TASKMAP + " " + FILES;
		}
	};
	public static FileFilter getLoadFilter(){
		return filter;
	}
	
	private Action loadAction = new AbstractAction(ACTION_LABEL_LOAD) {
		// Shadows the static filter but points to the same object, taken from getLoadFilter when
		// the action is created.
		private FileFilter filter = getLoadFilter();
		public void actionPerformed(ActionEvent actionevent) {
			// Any answer other than Yes, including closing the dialog, leaves the current file
			// name unchanged.
			if (JOptionPane.showConfirmDialog(TaskEnablePage.this, MESSAGE_DIALOG_PRELOAD, WARNING, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			// The chooser is created on first use and then kept, so it remembers the last
			// directory. One supplied through setFileLoader is used as given, without this filter.
			if (fileLoader == null) {
				fileLoader = new JFileChooser();
				fileLoader.setFileFilter(filter);
			}
			// Cancelling the chooser also keeps the previous path in the text field.
			if (fileLoader.showOpenDialog(TaskEnablePage.this) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File file = fileLoader.getSelectedFile();
			if (file == null) {
				JOptionPane.showMessageDialog(TaskEnablePage.this, MESSAGE_DIALOG_EMPTY_FILENAME, ERROR, JOptionPane.ERROR_MESSAGE);
				return;
			}
			filenameTF.setText(file.getAbsolutePath());
		}
	};
	
	public JFileChooser getFileLoader() {
		return fileLoader;
	}
	
	public void setFileLoader(JFileChooser fileLoader) {
		this.fileLoader = fileLoader;
	}
	
	public JTextField getFilenameTF() {
		return filenameTF;
	}
	
	@Override
	protected WizardPage getNewNextPage() {
		return null;
	}
	
	/**
	 * Loads the given XML file into the SpecificationModel if the load option is selected.
	 * @param fileName
	 */
	protected void loadTaskSpecXMLFileIfRequired(final String fileName, SpecificationModel specificationModel) {
		
		// The loaded flag is always written, so choosing "no" or "guess" clears it on a model that
		// had it set earlier.
		specificationModel.setLoaded(loadRadioButton.isSelected());
		
		if (specificationModel.isLoaded()) {
				
				{	// Write the file to the log
					// The file is read once here only to copy it into the log, and opened again
					// below for parsing; each line is re-terminated with "\n" before the whole
					// text is logged.
					BufferedReader br = null;
					
					try {
						
						StringBuilder sb = new StringBuilder();
						br = new BufferedReader( new FileReader( fileName ) );
						String str;
						while( ( str = br.readLine() ) != null ) {
							sb.append( str ).append( "\n" );
						}
						
						logger.info(GuiMsgKey.UI_GUI_WIZARDS_TASK_SPEC, sb.toString() );
					}
					catch( final IOException ioex ) {
						/* Ignore */	
					}
					finally {
						// Runs even when reading fails, so a reader that was opened is closed.
						try {
							if( br != null ) br.close();
						} catch( IOException e ) {}
					}
				}
				
			try {
				// Passing the parsing work as a foxtrot Task through SwingRunnableHandler.runTask
				// lets it run apart from the code that builds and updates this page; whatever run
				// returns is cast to the wrapper.
				TaskSpecificationWrapper wrapper = (TaskSpecificationWrapper) SwingRunnableHandler.runTask(new Task() {

					@Override
					public Object run() throws Exception {
						return new TaskSpecificationWrapper(new FileInputStream(fileName));
					}
				});
				
				specificationModel.setInitialTaskSpecification(wrapper);

			} catch (FileNotFoundException e) {
				throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_TASK_SPEC, fileName,
						com.soltevo.dlm.common.Utils.niceThrowableMessage(e)));
			} catch (OperationException e) {
				throw new RuntimeException(logger
						.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_TASK_SPEC, fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(e)));
			} catch (Exception e) {
				throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_TASK_SPEC, fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(e)));
			}

		}
	}
	
}
