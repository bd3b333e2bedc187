/*
 * Builds the restore wizard page that decides where a backup is restored from, choosing one of
 * three panels from the backup's state: still on primary, freed but protected (secondary copy or
 * restore specification file), or freed and unprotected (specification file only). getPageContent
 * stores the chosen panel as settingsUpdater, and validateInput and setupNextPage both forward to
 * it, so getPageContent must run before either of them. The two file-based panels share
 * LoadAction, which lazily creates one file chooser kept on the page and writes the chosen
 * absolute path into a read-only text field. On leaving the page, updateSettings reads and parses
 * that file through SwingRunnableHandler and stores the result in RestoreSettings.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.common.FileUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.serialization.RestoreSpecificationSerializer;

import foxtrot.Task;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The page keeps no restore choices of its own; whichever SettingsUpdater panel getPageContent
 * installs owns the widgets, the validation and the writes to RestoreSettings.
 */
public class RestoreTypePage extends ValidatableDataCollectionWizardPage {

    /**
     * Used to log the full text of a loaded specification file and any error raised while loading
     * it.
     */
    private static final NALogger logger = NALogger.getLogger(RestoreTypePage.class);

    /**
     * Assigned only in getPageContent and null before then, so validateInput or setupNextPage
     * called first would throw NullPointerException.
     */
    private SettingsUpdater settingsUpdater;

    private JPanel mainPanel;

    /**
     * Assigned with setName to the default radio button, the load radio button and the load
     * buttons, so these widgets can be looked up by name.
     */
    public static final String DEFAULT_COMPONENT = "DEFAULT_COMPONENT";
    public static final String LOAD_COMPONENT = "LOAD_COMPONENT";
    public static final String LOAD_BUTTON = "LOAD_BUTTON";

    /**
     * Created by the first LoadAction run and reused by every later one on this page, so the
     * chooser's directory and filter carry over between opens.
     */
    private JFileChooser fileLoader;

    /**
     * Every localized string below is resolved once, when the class is initialised.
     */
    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_MAIN_TITLE);
    private static final String CREATION_TYPE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_SUB_TITLE);

    private static final String DEFAULT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_USE_DEFAULT_LABEL_LABEL);
    private static final String DEFAULT_DESCRIPTION = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_USE_DEFAULT_LABEL_DESC);
    private static final String DEFAULT_TOOLTIP = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_USE_DEFAULT_LABEL_TOOL_TIP);

    private static final String LOAD_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_LOAD_LABEL_LABEL);
    private static final String LOAD_DESCRIPTION = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_LOAD_LABEL_DESC);
    private static final String LOAD_TOOLTIP = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_LOAD_LABEL_TOOL_TIP);

    protected static final String ACTION_LABEL_LOAD = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_LOCATION_PAGE_LOAD_BUTTON_LABEL);

    /**
     * Matched with String.endsWith, so the comparison is case-sensitive.
     */
    protected static final String SUFFIX_RESTORE_SPEC = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_FILE_SUFFIX);
    protected static final String FILES = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_FILES);

    protected static final String MESSAGE_DIALOG_EMPTY_FILENAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_MESSAGE_ERROR_EMPTY_FILE_NAME);

    protected static final String ERROR = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_MESSAGE_ERROR);

    /**
     * Localized lazily on first use and shared by all instances because the field is static.
     */
    private static String missingFilename;

    /**
     * Decision table: freed false gives PrimaryComponent whatever the protection state; freed true
     * and protected true gives SecondaryComponent; freed true and protected false gives
     * RestoreSpecificationComponent. Each call builds a new mainPanel and replaces
     * settingsUpdater.
     */
    public JPanel getPageContent() {

        mainPanel = new JPanel(new BorderLayout());

        RestoreWizard wizard = (RestoreWizard) getWizard();

        // Both flags are read before branching, even though the protection state only matters once
        // the backup is freed.
        boolean freed = wizard.getBackup().isFreed();
        boolean protekted = wizard.getBackup().getProtectionState().isProtected();

        if (!freed) {

            PrimaryComponent primaryComponent = new PrimaryComponent();

            settingsUpdater = primaryComponent;

            mainPanel.add(primaryComponent, BorderLayout.CENTER);

        } else if (protekted) {

            SecondaryComponent secondaryComponent = new SecondaryComponent(wizard);

            settingsUpdater = secondaryComponent;

            mainPanel.add(secondaryComponent, BorderLayout.CENTER);
        } else {

            RestoreSpecificationComponent restoreSpecificationComponent = new RestoreSpecificationComponent();

            settingsUpdater = restoreSpecificationComponent;

            mainPanel.add(restoreSpecificationComponent, BorderLayout.CENTER);
        }

        return mainPanel;
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Copies the panel's choices into the shared settings before moving on; if updateSettings
     * throws, for example on an unreadable specification file, getNextPage is never reached.
     */
    @Override
    protected WizardPage setupNextPage() throws Exception {

        settingsUpdater.updateSettings(((RestoreWizard) getWizard()).getSettings());

        return getNextPage();
    }

    /**
     * The following page is a FastRestorePage whichever panel was shown.
     */
    @Override
    protected WizardPage getNewNextPage() {

        return new FastRestorePage();
    }

    public void onEntry() {
    }

    /**
     * Validation depends entirely on the installed panel; PrimaryComponent accepts anything.
     */
    public void validateInput() throws ValidationException {

        settingsUpdater.validateInput();
    }

    /**
     * Directories are accepted so the user can browse into folders; other files show only if their
     * name ends with the localized suffix. The description is an asterisk, the suffix, a space and
     * the FILES text.
     */
    private static FileFilter filter = new FileFilter() {

        @Override
        public boolean accept(File f) {

            return f.getName().endsWith(SUFFIX_RESTORE_SPEC) || f.isDirectory();
        }

        @Override
        public String getDescription() {

            return "*" + SUFFIX_RESTORE_SPEC + " " + FILES;
        }
    };

    /**
     * An inner class rather than a static one because it uses the page's shared fileLoader and the
     * page as the parent of its dialogs.
     */
    class LoadAction extends AbstractAction {

        private JTextField textField;

        public LoadAction(JTextField textField) {

            super(ACTION_LABEL_LOAD);

            this.textField = textField;
        }

        /**
         * Refers to the same static filter object, so every chooser the page creates uses the same
         * filter.
         */
        private FileFilter filter = RestoreTypePage.filter;

        public void actionPerformed(ActionEvent e) {

            // Lazy creation on the first click; the filter is set only at that point.
            if (fileLoader == null) {
                fileLoader = new JFileChooser();
                fileLoader.setFileFilter(filter);
            }

            // Cancel, close or a chooser error all return early and leave the text field
            // unchanged.
            if (fileLoader.showOpenDialog(RestoreTypePage.this) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            File file = fileLoader.getSelectedFile();

            // An approved dialog with no selected file shows an error dialog and leaves the field
            // as it was.
            if (file == null) {
                JOptionPane.showMessageDialog(RestoreTypePage.this, MESSAGE_DIALOG_EMPTY_FILENAME, ERROR,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The text fields are set non-editable, so this line is the only way a path gets into
            // them.
            textField.setText(file.getAbsolutePath());
        }
    }

    /**
     * On success every implementation sets all five restore-source fields (alternate location,
     * specification, copy ID, temporary volume, restore from secondary), so settings left over
     * from another choice do not carry forward.
     */
    static interface SettingsUpdater {

        public void updateSettings(RestoreSettings settings) throws Exception;

        public void validateInput() throws ValidationException;
    }

    /**
     * Static because it uses no page state; it only explains that the restore comes from primary.
     */
    static class PrimaryComponent extends JPanel implements SettingsUpdater {

        public PrimaryComponent() {

            setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;

            JLabel noteLabel = new JLabel(
                    "<html>This backup exists on primary. Snapmanager will restore from primary.</html>");

            add(noteLabel, gbc);
        }

        /**
         * Turns off the secondary and specification-file options and clears their values.
         */
        public void updateSettings(RestoreSettings settings) {

            settings.setUseAlternateLocation(false);
            settings.setRestoreSpecification(null);
            settings.setCopyId(null);
            settings.setTemporaryVolume(null);
            settings.setRestoreFromSecondary(false);
        }

        public void validateInput() throws ValidationException {

            // NOOP
        }
    }

    /**
     * Offers two options in one ButtonGroup: restore from a secondary copy, optionally with a
     * temporary volume, or restore from a specification file picked through LoadAction.
     */
    class SecondaryComponent extends JPanel implements SettingsUpdater {

        private RestoreWizard wizard;

        private Action loadAction;

        /**
         * The secondary location chosen at the moment; it starts as the first wrapper and the
         * combo box listener keeps it updated.
         */
        private BackupLocationWrapper backupLocationInfo;

        private DescribedTextField temporaryVolumeField;

        private DescribedRadioButtonField secondaryRadioButton;

        private DescribedRadioButtonField loadRadioButton;

        private JTextField filenameTF;

        /**
         * Copied from the facade's secondary access policy; when false, the temporary volume note
         * and field are added.
         */
        private boolean direct;

        /**
         * Stays null when there is a single location; the radio actions check for null before
         * using it.
         */
        private DescribedComboBoxField copyIdComboBox;

        /**
         * Rows 0 to 3 hold the two notes, the secondary option panel and the load panel, and the
         * last row takes the spare vertical space.
         */
        public SecondaryComponent(RestoreWizard wizard) {

            this.wizard = wizard;

            setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.weightx = 1.0;
            gbc.gridx = 0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.BOTH;

            JLabel noteLabel = new JLabel(
                    "<html>This backup does not exist on primary. Snapmanager can restore from secondary or by using a restore specification file.");

            add(noteLabel, gbc);

            gbc.ipady = 3;
            gbc.weighty = 0.10;
            gbc.gridy = 1;

            JLabel noteLabel2 = new JLabel("<html>Which would you like to do?</html");

            add(noteLabel2, gbc);

            gbc.weighty = 0;
            gbc.ipady = 0;
            gbc.gridy = 2;

            // One group shared by both radio buttons, so selecting one deselects the other.
            ButtonGroup buttonGroup = new ButtonGroup();

            // Must run before createLoadComponent; loadAction is still null here, which is fine
            // because the radio actions that use it only run on later clicks.
            add(createSecondaryComponent(buttonGroup), gbc);

            gbc.gridy = 3;
            gbc.weighty = 1.0;
            add(createLoadComponent(buttonGroup), gbc);
        }

        /**
         * Builds the list of locations for the backup. Exactly one location gives a one-element
         * array with no autoselect entry; any other count puts AUTOSELECT_BACKUP_LOCATION_WRAPPER
         * first. Example: 3 locations give 4 entries with autoselect at index 0, while 0 locations
         * give one entry, autoselect alone, which then takes the single-choice branch below.
         */
        private JComponent createSecondaryComponent(ButtonGroup buttonGroup) {

            RestoreSettings settings = wizard.getSettings();

            Backup backup = wizard.getBackup();

            BackupLocationWrapper[] backupLocationWrappers = null;
            
            // The facade is created for the backup's host and is used for both the location list
            // and the access policy.
            SMGUIFacade facade = SnapManager.createFacade(backup.getHostRunUpon());

            BackupLocationInfo[] backupLocations = facade.listSecondaryBackupLocations(
                    settings.getProfile().getName(), backup.getId());
            
            if (backupLocations.length == 1) {
                backupLocationWrappers = new BackupLocationWrapper[backupLocations.length];
                for (int i = 0; i < backupLocations.length; i++) {
                    backupLocationWrappers[i] = new BackupLocationWrapper(backupLocations[i]);
                }
            } else {
                backupLocationWrappers = new BackupLocationWrapper[backupLocations.length + 1];
                backupLocationWrappers[0] = BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER;

                for (int i = 0; i < backupLocations.length; i++) {
                    backupLocationWrappers[i + 1] = new BackupLocationWrapper(backupLocations[i]);
                }
            }
            
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.weightx = 1.0;
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 2, 2, 2);

            JPanel panel = new JPanel(new GridBagLayout());

            panel.setOpaque(false);

            // With a single entry the choice is fixed, shown in the radio label by its toString,
            // and no combo box is created.
            if (backupLocationWrappers.length == 1) {

                backupLocationInfo = backupLocationWrappers[0];

                secondaryRadioButton = new DescribedRadioButtonField("Use only secondary backup with Copy ID/Node Name: "
                        + backupLocationWrappers[0].toString(), "", true, buttonGroup);

                ((JRadioButton) secondaryRadioButton.getComponent()).setAction(new AbstractAction() {

                    // Choosing secondary disables file loading and enables the temporary volume
                    // field again if it exists.
                    public void actionPerformed(ActionEvent e) {

                        loadAction.setEnabled(false);

                        if (temporaryVolumeField != null)
                            temporaryVolumeField.setEnabled(true);
                    }
                });

                secondaryRadioButton.getComponent().setName(DEFAULT_COMPONENT);

                if (!Utils.isEmpty(DEFAULT_TOOLTIP))
                    secondaryRadioButton.setToolTipText(DEFAULT_TOOLTIP);

                panel.add(secondaryRadioButton, gbc);

            } else {

                // With several entries the radio button has a generic label and the copy ID is
                // chosen in a combo box indented below it.
                secondaryRadioButton = new DescribedRadioButtonField("Use a secondary backup", "", true, buttonGroup);

                ((JRadioButton) secondaryRadioButton.getComponent()).setAction(new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {

                        loadAction.setEnabled(false);

                        if (copyIdComboBox != null)
                            copyIdComboBox.setEnabled(true);

                        if (temporaryVolumeField != null)
                            temporaryVolumeField.setEnabled(true);
                    }
                });

                secondaryRadioButton.getComponent().setName(DEFAULT_COMPONENT);

                if (!Utils.isEmpty(DEFAULT_TOOLTIP))
                    secondaryRadioButton.setToolTipText(DEFAULT_TOOLTIP);

                panel.add(secondaryRadioButton, gbc);

                gbc = new GridBagConstraints();

                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.weightx = 1.0;
                gbc.gridwidth = 2;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.insets = new Insets(2, 16, 2, 2);

                // Matches the combo box's initial selection, so backupLocationInfo is correct even
                // if the user never opens the combo box.
                backupLocationInfo = backupLocationWrappers[0];
                
                copyIdComboBox = new DescribedComboBoxField("Copy ID/Node Name:", "", backupLocationWrappers, backupLocationWrappers[0]);
                
                ((JComboBox) copyIdComboBox.getComponent()).addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {

                        // Keeps backupLocationInfo matched to the visible selection for
                        // updateSettings.
                        backupLocationInfo = (BackupLocationWrapper) ((JComboBox) e.getSource()).getSelectedItem();
                    }
                });

                panel.add(copyIdComboBox, gbc);

            }

            // When direct is true, temporaryVolumeField stays null and updateSettings stores a
            // null temporary volume.
            direct = facade.getRestoreSecondaryAccessPolicy().isDirect();

            if (!direct) {

                gbc = new GridBagConstraints();

                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.weightx = 1.0;
                gbc.gridwidth = 2;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.insets = new Insets(2, 18, 2, 2);

                JLabel temporaryVolumeNote = new JLabel(
                                "<html>SnapManager may require the use of an existing temporary volume on the primary storage system(s) to perform the restore</html>");

                panel.add(temporaryVolumeNote, gbc);
                
                gbc = new GridBagConstraints();

                gbc.gridx = 0;
                gbc.gridy = 3;
                gbc.weightx = 1.0;
                gbc.gridwidth = 2;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.insets = new Insets(2, 16, 2, 2);

                temporaryVolumeField = new DescribedTextField("Temporary Volume:", "", "", 40);

                panel.add(temporaryVolumeField, gbc);

            }

            return panel;

        }

        /**
         * Builds the specification-file option: a radio button, a read-only path field and a Load
         * button driven by a LoadAction on that field.
         */
        private JComponent createLoadComponent(ButtonGroup buttonGroup) {

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.weightx = 1.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(2, 2, 2, 2);

            JPanel panel = new JPanel(new GridBagLayout());

            panel.setOpaque(false);

            loadRadioButton = new DescribedRadioButtonField(LOAD_LABEL, LOAD_DESCRIPTION, false, buttonGroup);

            ((JRadioButton) loadRadioButton.getComponent()).setAction(new AbstractAction() {

                // Choosing the file option enables loading and disables the copy ID and temporary
                // volume inputs that exist.
                public void actionPerformed(ActionEvent e) {

                    loadAction.setEnabled(true);

                    if (copyIdComboBox != null)
                        copyIdComboBox.setEnabled(false);

                    if (temporaryVolumeField != null)
                        temporaryVolumeField.setEnabled(false);
                }
            });

            loadRadioButton.getComponent().setName(LOAD_COMPONENT);

            if (!Utils.isEmpty(LOAD_TOOLTIP)) {
                loadRadioButton.setToolTipText(LOAD_TOOLTIP);
            }

            panel.add(loadRadioButton, gbc);

            gbc.gridy = 1;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(2, 18, 2, 2);

            filenameTF = new JTextField(30);

            filenameTF.setEditable(false);

            panel.add(filenameTF, gbc);

            loadAction = new LoadAction(filenameTF);
            // Disabled at first because the secondary radio button starts selected; only the load
            // radio action enables it.
            loadAction.setEnabled(false);

            JButton loadButton = new JButton(loadAction);
            loadButton.setOpaque(false);
            loadButton.setName(LOAD_BUTTON);
            loadButton.setEnabled(false);

            gbc.insets = new Insets(0, 2, 2, 2);
            gbc.weightx = 0;
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.NONE;

            panel.add(loadButton, gbc);

            return panel;
        }

        /**
         * The selected radio button picks the branch. The file branch sets its flags first and
         * stores the parsed specification only after a successful parse; the secondary branch maps
         * the chosen location to a copy ID and a normalized temporary volume.
         */
        public void updateSettings(RestoreSettings settings) throws Exception {

            if (loadRadioButton.isSelected()) {

                settings.setUseAlternateLocation(true);
                settings.setCopyId(null);
                settings.setTemporaryVolume(null);
                settings.setRestoreFromSecondary(false);

                // Trimmed, so surrounding spaces in the path do not reach the file reader or the
                // parser.
                final String fileName = filenameTF.getText().trim();

                BufferedReader br = null;

                try {

                    // Reads the file line by line only to log its content, joining the lines with
                    // newlines.
                    StringBuilder sb = new StringBuilder();
                    br = new BufferedReader(new FileReader(fileName));

                    String str;
                    while ((str = br.readLine()) != null) {

                        sb.append(str).append("\n");
                    }

                    logger.info(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_SPEC, sb.toString());

                } catch (IOException e) {

                } finally {
                    try {
                        if (br != null)
                            br.close();
                    } catch (IOException ex) {
                    }
                }

                try {

                    // The read and the parse run inside a foxtrot Task passed to
                    // SwingRunnableHandler.runTask; the object it returns is cast to
                    // RestoreSpecification.
                    RestoreSpecification restoreSpecification = (RestoreSpecification) SwingRunnableHandler
                            .runTask(new Task() {
    
                                @Override
                                public Object run() throws Exception {
    
                                    String restoreSpecXml = FileUtils.readFileToString(new File(fileName));
                                    
                                    RestoreSpecification restoreSpecification = (RestoreSpecification) new RestoreSpecificationSerializer().read(restoreSpecXml);
                                    
                                    return restoreSpecification;
                                }
                            });
                    
                    // Reached only after a successful parse; when any catch below rethrows, the
                    // earlier flags stay set but the specification is not replaced.
                    settings.setRestoreSpecification(restoreSpecification);

                } catch (FileNotFoundException e) {

                    // Each handler logs the file name with a readable message, then rethrows the
                    // same exception to the caller of setupNextPage.
                    logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                            Utils.niceThrowableMessage(e));

                    throw e;

                } catch (OperationException e) {

                    logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                            Utils.niceThrowableMessage(e));

                    throw e;

                } catch (Exception e) {

                    logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                            Utils.niceThrowableMessage(e));

                    throw e;
                }
                
            } else {

                // Autoselect is sent as a null copy ID; any concrete location sends its own backup
                // copy ID.
                if (BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER.equals(backupLocationInfo)) {
                    settings.setCopyId(null);
                } else {
                    settings.setCopyId(backupLocationInfo.getBackupCopyId());
                }

                // Normalizes the temporary volume: a missing field, empty text or whitespace-only
                // text gives null, and "  vol1 " becomes "vol1".
                String tempVol = null;

                if (temporaryVolumeField != null) {
                    tempVol = temporaryVolumeField.getText();

                    if (Utils.isEmpty(tempVol)) {
                        tempVol = null;
                    } else {
                        tempVol = tempVol.trim();

                        if (Utils.isEmpty(tempVol)) {
                            tempVol = null;
                        }
                    }
                }

                settings.setTemporaryVolume(tempVol);

                // Secondary restore: this sets restore from secondary and clears alternate
                // location and specification.
                settings.setRestoreFromSecondary(true);
                settings.setUseAlternateLocation(false);
                settings.setRestoreSpecification(null);
            }
        }

        /**
         * Only the file option is checked here; a missing path throws a ValidationException with
         * the cached localized message.
         */
        public void validateInput() throws ValidationException {

            if (loadRadioButton.isSelected()) {

                if (Utils.isEmpty(filenameTF.getText())) {

                    if (missingFilename == null)
                        missingFilename = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_MESSAGE_ERROR_MISSING_FILENAME);

                    throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(missingFilename);
                }

            }

            if (direct && temporaryVolumeField != null) {

                if (Utils.isEmpty(temporaryVolumeField.getText().trim())) {
                }
            }
        }
    }

    /**
     * The only option is a specification file, so the Load action is enabled from the start and
     * updateSettings always goes the alternate-location way.
     */
    class RestoreSpecificationComponent extends JPanel implements SettingsUpdater {

        private JTextField filenameTF;

        private LoadAction loadAction;

        public RestoreSpecificationComponent() {

            setLayout(new GridBagLayout());
            setOpaque(false);

            GridBagConstraints gbc = new GridBagConstraints();

            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(2, 2, 2, 2);

            JLabel noteLabel = new JLabel(
                    "<html>This backup does not exist on either primary or secondary. Snapmanager must restore using a restore specification file.</html");

            add(noteLabel, gbc);

            gbc.gridy = 1;
            gbc.weighty = 1.0;

            filenameTF = new JTextField(30);

            filenameTF.setEditable(false);

            add(filenameTF, gbc);

            loadAction = new LoadAction(filenameTF);
            loadAction.setEnabled(true);

            JButton loadButton = new JButton(loadAction);
            loadButton.setOpaque(false);
            loadButton.setName(LOAD_BUTTON);

            gbc.insets = new Insets(0, 2, 2, 2);
            gbc.weightx = 0;
            gbc.weighty = 1.0;
            gbc.fill = GridBagConstraints.NONE;

            add(loadButton, gbc);

        }

        /**
         * Sets the four non-specification fields first, then reads and parses the file the same
         * way as the secondary panel's file branch.
         */
        public void updateSettings(RestoreSettings settings) throws Exception {

            settings.setCopyId(null);
            settings.setTemporaryVolume(null);
            settings.setUseAlternateLocation(true);
            settings.setRestoreFromSecondary(false);

            // Trimmed before use, so an empty field gives an empty name; validateInput is the
            // check that rejects it.
            final String fileName = filenameTF.getText().trim();

            BufferedReader br = null;

            try {

                StringBuilder sb = new StringBuilder();
                br = new BufferedReader(new FileReader(fileName));

                String str;
                while ((str = br.readLine()) != null) {

                    sb.append(str).append("\n");
                }

                logger.info(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_RESTORE_SPEC, sb.toString());

            } catch (IOException e) {

            } finally {
                try {
                    if (br != null)
                        br.close();
                } catch (IOException ex) {
                }
            }

            try {

                RestoreSpecification restoreSpecification = (RestoreSpecification) SwingRunnableHandler
                        .runTask(new Task() {

                            @Override
                            public Object run() throws Exception {

                                String restoreSpecXml = FileUtils.readFileToString(new File(fileName));
                                
                                RestoreSpecification restoreSpecification = (RestoreSpecification) new RestoreSpecificationSerializer().read(restoreSpecXml);
                                
                                return restoreSpecification;
                            }
                        });
                
                settings.setRestoreSpecification(restoreSpecification);

            } catch (FileNotFoundException e) {

                // Unlike the secondary panel, each handler throws a new exception carrying the
                // text returned by logger.info: FileNotFoundException and OperationException keep
                // their type, and anything else becomes a plain Exception.
                String message = logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                        Utils.niceThrowableMessage(e));

                throw new FileNotFoundException(message);

            } catch (OperationException e) {

                String message = logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                        Utils.niceThrowableMessage(e));

                throw new OperationException(message);

            } catch (Exception e) {

                String message = logger.info(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_RESTORE_SPEC, fileName,
                        Utils.niceThrowableMessage(e));

                throw new Exception(message);
            }
        }

        /**
         * Checks the raw field text; the field is not editable, so its text comes only from
         * LoadAction.
         */
        public void validateInput() throws ValidationException {

            if (Utils.isEmpty(filenameTF.getText())) {

                if (missingFilename == null)
                    missingFilename = MessageBundle
                            .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SPEC_MESSAGE_ERROR_MISSING_FILENAME);

                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(missingFilename);
            }
        }
    }
}
