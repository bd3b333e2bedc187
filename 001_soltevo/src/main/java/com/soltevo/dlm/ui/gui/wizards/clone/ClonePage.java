package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.BackupLocationInfo;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedComboBoxField;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.SidTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.ui.gui.wizards.restore.BackupLocationWrapper;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import foxtrot.Task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This is the first page of the <code>CloneWizard</code>. It is used to collect
 * the newSID, label and comment of the clone to create as well as the
 * <code>String</code> path pointing to the location of the CloneSpecification
 * file to load.
 */
@SuppressWarnings("serial")
public class ClonePage extends ValidatableDataCollectionWizardPage {

  private static final NALogger logger = NALogger.getLogger(ClonePage.class);

  private JPanel mainPanel;

  private DescribedTextField newSidField;

  private DescribedTextField labelField;

  private DescribedTextField commentField;

  private DescribedTextField hostField;

  private DescribedComboBoxField spaceReservedField;

  private DescribedRadioButtonField guessRadioButton;

  private DescribedRadioButtonField loadRadioButton;

  /**
   * Field for picking to use either the primary or the secondary storage to
   * clone from if the backup exists both on primary and secondary.
   */
  private DescribedRadioButtonField primaryRadioButton;

  private DescribedRadioButtonField secondaryRadioButton;

  private JButton loadButton;

  private BackupLocationInfo backupLocationInfo;

  private boolean fromSecondary;

  public final static String SID_COMPONENT = "SID_COMPONENT";

  public final static String HOST_COMPONENT = "HOST_COMPONENT";

  public static final String SPACE_RESERVED_COMPONENT = "SPACE_RESERVED_COMPONENT";

  public final static String LABEL_COMPONENT = "LABEL_COMPONENT";

  public final static String COMMENT_COMPONENT = "COMMENT_COMPONENT";

  public final static String GUESS_COMPONENT = "GUESS_COMPONENT";

  public final static String LOAD_COMPONENT = "LOAD_COMPONENT";

  public final static String LOAD_BUTTON = "LOAD_BUTTON";

  private JFileChooser fileLoader;

  private JTextField filenameTF;

  private static final String PAGE_TITLE = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_PAGE_TITLE);

  private static final String SID_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_NEW_SID);

  private static final String SID_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_NEW_SID_DESC);

  private static final String LABEL_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_LABEL_LABEL);

  private static final String LABEL_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_LABEL_DESC);

  private static final String COMMENT_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL);

  private static final String COMMENT_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_DESC);

  private static final String HOST_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_HOST_LABEL);

  private static final String HOST_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_HOST_DESC);

  private static final String CREATION_TYPE_TITLE = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_TITLE);

  private static final String GUESS_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_LABEL);

  private static final String GUESS_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_DESC);

  private static final String GUESS_TOOLTIP = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_GUESS_TOOL_TIP);

  private static final String LOAD_LABEL = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_LABEL);

  private static final String LOAD_DESCRIPTION = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_DESC);

  private static final String LOAD_TOOLTIP = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CREATION_TYPE_LOAD_TOOL_TIP);

  protected static final String ACTION_LABEL_LOAD = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_LOAD_LABEL);

  protected static final String SUFFIX_CLONEMAP = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_FILE_SUFFIX);

  protected static final String FILES = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_FILES);

  protected static final String MESSAGE_DIALOG_PRELOAD = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING_LOAD);

  protected static final String MESSAGE_DIALOG_EMPTY_FILENAME = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_EMPTY_FILE_NAME);

  protected static final String ERROR = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR);

  private static final String WARNING = MessageBundle
      .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

  private static String missingSid = null;

  private static String missingFilename = null;

  /**
   * Creates a new <code>ClonePage</code>.
   */
  public ClonePage(Wizard wizard) {
    // The wizard must be set first, because building the panels casts getWizard() to CloneWizard
    // and reads its backup, settings and profile.
    setWizard(wizard);

    // Create the main panel for the page
    mainPanel = getMainComponent();

    // This needs guessRadioButton, which getMainComponent has just created, and loadAction, which
    // is already set by its field initializer before this body runs.
    setGuessSelected(true);
  }

  public DescribedRadioButtonField getGuessRadioButton() {
    return guessRadioButton;
  }

  public DescribedRadioButtonField getLoadRadioButton() {
    return loadRadioButton;
  }

  /**
   * Sets the state of the creation type to load
   * 
   * @param selected The state.
   */
  protected void setLoadSelected(boolean selected) {
    // The load button is enabled only while the load option is selected.
    loadRadioButton.setSelected(selected);
    loadAction.setEnabled(selected);
  }

  /**
   * Sets the state of the creation type to guess
   * 
   * @param selected The state.
   */
  protected void setGuessSelected(boolean selected) {
    guessRadioButton.setSelected(selected);
    // Selecting guess disables the load button, and deselecting it enables the button.
    loadAction.setEnabled(!selected);
  }

  public DescribedTextField getNewSidField() {
    return newSidField;
  }

  /**
   * This method returns the main panel for the page.
   * 
   * @return The main panel for the page.
   */
  public JPanel getMainComponent() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 0.2;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 2, 2, 2);

    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Add the panel for the SID components
    panel.add(getNewSidComponent(), gbc);
    panel.add(getBackupLocationComponent(), gbc);

    // Only the creation type panel gets the full vertical weight, so it absorbs extra height and
    // the upper panels stay compact at the top.
    gbc.weighty = 1.0;
    panel.add(getCreationTypeComponent(), gbc);

    return panel;
  }

  /**
   * This method creates, initializes, and returns the
   * <code>JPanel</code> for the creation type component. It contains
   * the radio button for the guess method, the radio button for the load method
   * and the action to actually load the file.
   * 
   * @return The creation type component.
   */
  protected JPanel getCreationTypeComponent() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = .1;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(-2, 2, 0, 2);

    JPanel creationTypePanel = new JPanel(new GridBagLayout());
    creationTypePanel.setOpaque(false);

    // Create the panel that contains the radio button which chooses the
    // guess or load method and add it to the main creation type panel
    creationTypePanel.setBorder(BorderFactory.createTitledBorder(CREATION_TYPE_TITLE));
    // The radio buttons go in the first row and the load button with its file name in the second,
    // which takes the spare height.
    creationTypePanel.add(getLoadOrGuessComponent(), gbc);

    // Create the panel that contains the load button and the text field
    // containing the selected file and add it to the main creation type
    // panel
    gbc.weighty = 1.0;
    creationTypePanel.add(getLoadComponent(), gbc);

    return creationTypePanel;
  }

  private boolean freed;

  private boolean protekted;

  private JPanel getBackupLocationComponent() {

    JPanel backupLocationPanel = new JPanel(new GridBagLayout());
    backupLocationPanel.setOpaque(false);
    backupLocationPanel.setBorder(BorderFactory.createTitledBorder("Backup Source Location"));

    CloneWizard wizard = (CloneWizard) getWizard();
    CloneSettings settings = wizard.getSettings();
    Backup backup = wizard.getBackup();

    // The backup's state is captured once, when the page is built. protekted may be cleared below
    // if the secondary listing fails.
    protekted = backup.getProtectionState().isProtected();
    freed = backup.isFreed();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = .1;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(0, 4, 0, 0);

    JLabel noteLabel = new JLabel();
    backupLocationPanel.add(noteLabel, gbc);

    BackupLocationWrapper[] backupLocationWrappers = null;
    BackupLocationInfo[] backupLocations = null;

    if (protekted) {
      SMGUIFacade facade = SnapManager.createFacade(backup.getHostRunUpon());
      backupLocations = facade.listSecondaryBackupLocations(settings.getProfile().getName(),
          backup.getId());

      // A null list is treated as "not protected", so every later use of backupLocations.length
      // runs only when the list is non-null. An empty list still counts as protected and gets a
      // combo holding only the auto-select entry.
      if (backupLocations == null) {
        System.out.println("Backup location list returned null. Setting backup protection "
            + "status to 'Not Protected'.");
        protekted = false;
      }
    }

    gbc.gridy = 1;
    gbc.insets = new Insets(10, 0, 0, 0);

    // A freed backup has no primary copy. Four layouts follow: secondary only with one or several
    // copies, primary and secondary with one or several copies, secondary missing entirely, and
    // primary only.
    if (freed) // no primary copy available
    {
      if (protekted) // availble from secondary storage only
      {
        // With exactly one secondary copy there is nothing to choose. The copy is preselected, and
        // fromSecondary is forced true because no primary copy exists.
        if (backupLocations.length == 1) // no point in forcing a choice on the
        // user
        {
          backupLocationInfo = backupLocations[0];
          fromSecondary = true;
          noteLabel.setText("<html>"
              + "This backup exists only on secondary storage. SnapManager will use copy ID "
              + backupLocationInfo.getBackupCopyId() + " to perform the clone.</html>");
        } else {
          noteLabel
              .setText("<html>"
                  + "This backup exists on secondary storage only. Please select the copy ID of the backup "
                  + "to use, or allow SnapManager to auto-detect it for you.</html>");

          // Slot 0 always holds the auto-select entry and the locations are shifted by one. For
          // example, 3 locations give an array of 4, with locations[i] at index i + 1.
          backupLocationWrappers = new BackupLocationWrapper[backupLocations.length + 1];
          backupLocationWrappers[0] = BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER;
          for (int i = 0; i < backupLocations.length; i++) {
            backupLocationWrappers[i + 1] = new BackupLocationWrapper(backupLocations[i]);
          }

          backupLocationPanel.add(createSecondaryOnlyWithChoiceComponent(backupLocationWrappers),
              gbc);
          fromSecondary = true;
        }
      } else {
        noteLabel.setText("This backup does not exist on any storage");
      }

    } else // at least primary storage is backed up
    {
      if (protekted) // backed up and mirrored
      {
        // With one copy, backupLocationInfo is set right away, but fromSecondary stays false until
        // the user picks the secondary button.
        if (backupLocations.length == 1) {
          backupLocationInfo = backupLocations[0];

          noteLabel
              .setText("<html>"
                  + "This backup exists on both primary and secondary storage. If cloning from secondary, SnapManager will use copy ID "
                  + backupLocationInfo.getBackupCopyId() + " to perform the clone.</html>");

          backupLocationPanel.add(createPrimaryAndSecondaryWithNoChoiceComponent(backupLocationInfo
              .getBackupCopyId()), gbc);
        } else {
          noteLabel
              .setText("<html>"
                  + "This backup exists on both primary and secondary storage. If cloning from secondary, "
                  + "please select the copy ID of the backup "
                  + "to use, or allow SnapManager to auto-detect it for you.</html>");

          backupLocationWrappers = new BackupLocationWrapper[backupLocations.length + 1];
          backupLocationWrappers[0] = BackupLocationWrapper.AUTOSELECT_BACKUP_LOCATION_WRAPPER;
          for (int i = 0; i < backupLocations.length; i++) {
            backupLocationWrappers[i + 1] = new BackupLocationWrapper(backupLocations[i]);
          }

          backupLocationPanel.add(createPrimaryAndSecondaryWithChoiceComponent(backupLocationWrappers), gbc);
        }
      } else {
        noteLabel
            .setText("<html>This backup exists on primary storage only. You must use the local backup.</html>");
      }
    }

    return backupLocationPanel;
  }

  private JPanel createSecondaryOnlyWithChoiceComponent(BackupLocationWrapper[] wrappers) {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 0.1;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, -4, 0, 0);

    DescribedComboBoxField copyIdComboBox = new DescribedComboBoxField("Copy ID:", "", wrappers,
        wrappers[0]);
    ((JComboBox) copyIdComboBox.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Picking an entry replaces backupLocationInfo with the location of that wrapper. Until
        // the first pick, the field keeps its earlier value.
        backupLocationInfo = ((BackupLocationWrapper) ((JComboBox) e.getSource()).getSelectedItem())
            .getBackupLocationInfo();
      }
    });

    panel.add(copyIdComboBox, gbc);

    return panel;
  }

  private JPanel createPrimaryAndSecondaryWithChoiceComponent(BackupLocationWrapper[] wrappers) {

    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 0.1;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, 2, 0, 2);

    ButtonGroup group = new ButtonGroup();

    primaryRadioButton = new DescribedRadioButtonField("Use primary storage", "", true, group);

    panel.add(primaryRadioButton, gbc);

    secondaryRadioButton = new DescribedRadioButtonField("Use secondary storage", "", true, group);

    panel.add(secondaryRadioButton, gbc);

    // The left inset indents the copy ID combo under the secondary radio button.
    gbc.insets = new Insets(0, 18, 0, 0);

    final DescribedComboBoxField copyIdComboBox = new DescribedComboBoxField("Copy ID:", "", wrappers,
        wrappers[0]);
    ((JComboBox) copyIdComboBox.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backupLocationInfo = ((BackupLocationWrapper) ((JComboBox) e.getSource()).getSelectedItem())
            .getBackupLocationInfo();
      }
    });

    panel.add(copyIdComboBox, gbc);

    ((JRadioButton) secondaryRadioButton.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        copyIdComboBox.setEnabled(true);
        fromSecondary = true;
      }
    });

    ((JRadioButton) primaryRadioButton.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        copyIdComboBox.setEnabled(false);
        fromSecondary = false;
      }
    });

    ((JComboBox) copyIdComboBox.getComponent()).setEnabled(false);

    return panel;
  }

  private JPanel createPrimaryAndSecondaryWithNoChoiceComponent(int copyId) {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.weighty = 0.1;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(0, 2, 0, 2);

    ButtonGroup group = new ButtonGroup();

    primaryRadioButton = new DescribedRadioButtonField("Clone from primary storage", "", true, group);

    panel.add(primaryRadioButton, gbc);

    secondaryRadioButton = new DescribedRadioButtonField("Clone from secondary storage with copy ID "
        + copyId, "", true, group);

    panel.add(secondaryRadioButton, gbc);

    ((JRadioButton) secondaryRadioButton.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fromSecondary = true;
      }
    });

    ((JRadioButton) primaryRadioButton.getComponent()).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fromSecondary = false;
      }
    });

    return panel;
  }

  /**
   * Creates, initializes, and returns the <code>JPanel</code> which contains the
   * text fields for the SID, the label, comment and host and the space reserved
   * combo box.
   * 
   * @return The SID panel
   */
  protected JPanel getNewSidComponent() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Create the new SID field
    newSidField = new DescribedTextField(SID_LABEL, SID_DESCRIPTION, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
    JTextField textField = (JTextField) newSidField.getComponent();
    textField.getDocument().addDocumentListener(new SidTextFieldValidator(textField));
    newSidField.setOpaque(false);
    textField.setName(SID_COMPONENT);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1.0;
    gbc.gridx = 0;
    gbc.insets = new Insets(-2, 2, -2, 2);

    // Add the new SID field to the input panel
    panel.add(newSidField, gbc); // y = 0

    // Create the Label field
    labelField = new DescribedTextField(LABEL_LABEL, LABEL_DESCRIPTION, "", LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
    textField = (JTextField) labelField.getComponent();
    textField.getDocument().addDocumentListener(
        new ValidationUtilsTextFieldValidator(textField, "clone.attribute",
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_LABEL_LABEL, "cloneLabel", false));
    labelField.setOpaque(false);
    textField.setName(LABEL_COMPONENT);

    // Add the label field to the input panel
    panel.add(labelField, gbc); // y = 1

    // Create the Comment field
    commentField = new DescribedTextField(COMMENT_LABEL, COMMENT_DESCRIPTION, "", 16);
    textField = (JTextField) commentField.getComponent();
    textField.getDocument().addDocumentListener(
        new ValidationUtilsTextFieldValidator(textField, "clone.attribute",
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL, "cloneComment", false));
    commentField.setOpaque(false);
    textField.setName(COMMENT_COMPONENT);

    // Add the comment field to the input panel
    panel.add(commentField, gbc); // y = 2

    // TODO: Should we pull host from here or from settings?
    String host = ((CloneWizard) getWizard()).getProfile().getHost();
    hostField = new DescribedTextField(HOST_LABEL, HOST_DESCRIPTION, host, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
    textField = (JTextField) hostField.getComponent();
    textField.getDocument().addDocumentListener(
        new ValidationUtilsTextFieldValidator(textField, "clone.attribute",
            GuiMsgKey.UI_GUI_WIZARDS_CLONE_HOST_LABEL, "cloneHost", false));
    hostField.getComponent().setName(HOST_COMPONENT);

    // Add the host field to the input panel
    panel.add(hostField, gbc); // y = 3

    // Space reserved combo

    String reserveLabel = MessageBundle
        .localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_RESERVE_SPACE_LABEL);

    // NO is the default space reservation. The selected value is copied into the settings in
    // setupNextPage.
    spaceReservedField = new DescribedComboBoxField(reserveLabel, "",
        new Object[] { CloneSettings.SpaceReserveType.NO,
            CloneSettings.SpaceReserveType.YES, CloneSettings.SpaceReserveType.INHERIT },
        CloneSettings.SpaceReserveType.NO);
    spaceReservedField.getComponent().setName(SPACE_RESERVED_COMPONENT);
    panel.add(spaceReservedField, gbc);

    return panel;
  }

  /**
   * This method creates, initializes, and returns the
   * <code>JPanel</code> which contains the radio buttons that
   * determine the method for creating a CloneSpecification. This panel contains
   * radio buttons that allow you to choose between guessing and loading in the
   * CloneSpecification, each with a label and a longer description.
   * 
   * @return The creation type panel.
   */
  private JPanel getLoadOrGuessComponent() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(-2, 2, -2, 2);

    // Create the main creation type panel
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Create the button action group
    ButtonGroup group = new ButtonGroup();

    // Create the guess radio button and add it to the group and main panel
    guessRadioButton = new DescribedRadioButtonField(GUESS_LABEL, GUESS_DESCRIPTION, true, group);
    ((JRadioButton) guessRadioButton.getComponent()).setAction(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        loadAction.setEnabled(false);
      }
    });
    guessRadioButton.getComponent().setName(GUESS_COMPONENT);

    // A tooltip is set only when its localized text is not empty.
    if (!StringUtils.isEmpty(GUESS_TOOLTIP)) {
      guessRadioButton.setToolTipText(GUESS_TOOLTIP);
    }
    panel.add(guessRadioButton, gbc); // y = 0

    // Create the load radio button and add it to the group and the main
    // panel
    loadRadioButton = new DescribedRadioButtonField(LOAD_LABEL, LOAD_DESCRIPTION, false, group);
    ((JRadioButton) loadRadioButton.getComponent()).setAction(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        loadAction.setEnabled(true);
      }
    });
    loadRadioButton.getComponent().setName(LOAD_COMPONENT);

    if (!StringUtils.isEmpty(LOAD_TOOLTIP)) {
      loadRadioButton.setToolTipText(LOAD_TOOLTIP);
    }
    gbc.insets = new Insets(2, 2, 2, 2);
    panel.add(loadRadioButton, gbc); // y = 1

    return panel;
  }

  /**
   * Creates, initializes, and returns the load component. This component
   * contains the button that will be used to load the specification file as
   * well as a text field containing the name of the selected file
   * 
   * @return The load panel.
   */
  private JPanel getLoadComponent() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 2, 2, 2);

    // Create the main load panel
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);

    // Create the filename text field and add it to the main load panel
    filenameTF = new JTextField(30);
    // The text field is read-only, so its content can only come from loadAction.
    filenameTF.setEditable(false);
    panel.add(filenameTF, gbc); // x = 0

    // Create the Load Button and add it to the main load panel
    loadButton = new JButton(loadAction);
    loadButton.setOpaque(false);
    loadButton.setName(LOAD_BUTTON);
    // The button keeps its preferred size, and the file name field takes the remaining width.
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    panel.add(loadButton, gbc);

    return panel;
  }

  /**
   * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getTitle()
   */
  public String getTitle() {
    return PAGE_TITLE;
  }

  /**
   * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getPageContent()
   */
  public JPanel getPageContent() {
    return mainPanel;
  }

  /**
   * @see netapp.sumo.toolkit.gui.wizard.WizardPage#setupNextPage()
   */
  protected WizardPage setupNextPage() {
    CloneWizard wizard = (CloneWizard) getWizard();
    CloneSettings settings = wizard.getSettings();

    settings.setLabel(labelField.getText().trim());
    settings.setComment(commentField.getText().trim());
    settings.setHost(hostField.getText().trim());

    // The combo holds only SpaceReserveType values, so this cast holds.
    CloneSettings.SpaceReserveType selectedItem = (CloneSettings.SpaceReserveType) ((JComboBox) spaceReservedField
        .getComponent()).getSelectedItem();

    settings.setSpaceReserveType(selectedItem);

    // Get the newSID
    String sid = newSidField.getText().trim();
    String fileName = filenameTF.getText().trim();
    // The SID is stored and flagged as changed only when it differs from the stored value. Coming
    // back to this page and pressing Next again with the same SID therefore leaves the flag
    // untouched.
    if (!sid.equals(settings.getNewSID())) {
      settings.setNewSID(sid);
      settings.setSidChanged(true);
    }

    settings.setFromSecondary(fromSecondary);

    // A copy ID is recorded only when cloning from secondary and a location has been set. In the
    // primary-and-secondary cases backupLocationInfo can already hold a location while the primary
    // button is selected, so both conditions are needed.
    if (backupLocationInfo != null && fromSecondary) {
      settings.setCopyID(Integer.toString(backupLocationInfo.getBackupCopyId()));
    } else {
      settings.setCopyID(null);
    }

    CloneSpecificationModel model = ((CloneWizard) getWizard()).getSettings()
        .getCloneSpecificationModel();

    // check if the anything has changed on this page that might invalidate the
    // spec
    if (loadRadioButton.isSelected() != model.isLoaded() || !fileName.equals(settings.getFileName())) {
      settings.setLoadedChanged(true);
    }

    // Set whether the specification is loaded from a file
    model.setLoaded(loadRadioButton.isSelected());

    // Local versus remote is decided by comparing the clone host with the profile host through
    // Utils.hostEquals.
    String cloneHost = hostField.getText();
    String profileHost = wizard.getProfile().getHost();

    // set whether this is a local clone or remote clone
    settings.setRemote(!Utils.hostEquals(cloneHost, profileHost));

    // The file is read twice. This first pass only logs its text, and any read error is ignored.
    // The second pass parses it, and there a failure aborts the step.
    if (model.isLoaded()) {
      BufferedReader br = null;
      try {
        StringBuilder sb = new StringBuilder();

        br = new BufferedReader(new FileReader(fileName));

        String str;
        while ((str = br.readLine()) != null) {
          sb.append(str).append("\n");
        }

        logger.info(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_SPEC, new Object[] { sb.toString() });

      } catch (IOException ioe) {
        // ignore
      } finally {
        try {
          if (br != null) {
            br.close();
          }
        } catch (IOException ioe) {
          // ignore
        }
      }

      // The parse is handed to SwingRunnableHandler as a foxtrot Task. Every failure, including a
      // missing file, is logged and rethrown as a RuntimeException carrying the logged message, so
      // getNextPage is never reached with a half-loaded model.
      try {
        Task task = new Task() {
          public Object run() throws Exception {
            return new CloneSpecificationWrapper(sid, new FileInputStream(fileName));
          }
        };
        CloneSpecificationWrapper wrapper = (CloneSpecificationWrapper) SwingRunnableHandler
            .runTask(task);
        model.setInitialCloneSpecification(wrapper);
      } catch (FileNotFoundException fnfe) {
        throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC,
            new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(fnfe) }));
      } catch (OperationException opEx) {
        throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC,
            new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(opEx) }));
      } catch (Exception ex) {
        throw new RuntimeException(logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_CLONE_SPEC,
            new Object[] { fileName, com.soltevo.dlm.common.Utils.niceThrowableMessage(ex) }));
      }
    }

    // Create the next page
    return getNextPage();
  }

  /**
   * This overridden method is used to get the next page of the wizard.
   * 
   * @returns The next page of the wizard.
   */
  protected WizardPage getNewNextPage() {
    // Each call builds a new TabbedClonePage for the same wizard.
    return new TabbedClonePage((CloneWizard) getWizard());
  }

  /**
   * @see netapp.sumo.toolkit.gui.wizard.WizardPage#onEntry()
   */
  public void onEntry() {
  }

  /**
   * @see netapp.sumo.toolkit.gui.wizard.WizardPage#validateInput()
   */
  public void validateInput() throws ValidationException {

    // Label and comment are checked with the same rule keys as their typing listeners, so a bad
    // value still stops the page even if the user ignored the live feedback.
    try {
      ValidationUtils.verifyField("clone.attribute", labelField.getText().trim(),
          GuiMsgKey.UI_GUI_WIZARDS_CLONE_LABEL_LABEL, "cloneLabel", false);

      ValidationUtils.verifyField("clone.attribute", commentField.getText(),
          GuiMsgKey.UI_GUI_WIZARDS_CLONE_COMMENT_LABEL, "cloneComment", false);
    } catch (OperationException oe) {
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
    }

    String newSID = newSidField.getText().trim();
    // Do not allow a blank SID
    if (StringUtils.isEmpty(newSID)) {
      // Check if the missing sid message is localized
      if (missingSid == null) {
        missingSid = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_MISSING_S_I_D);
      }

      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(missingSid);
    }

    // The SID is checked with isValidSID here as well as by the listener attached while typing,
    // because that listener does not block Next.
    if (!com.soltevo.dlm.common.Utils.isValidSID(newSID)) {
      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(logger
          .error(MsgKey.PROCESS_COMMON_FIELD_INVALID_S_I_D));
    }

    // Do not allow loading with no filename
    if (loadRadioButton.isSelected() && StringUtils.isEmpty(filenameTF.getText())) {
      // Check if the missing filename message is localized
      if (missingFilename == null) {
        missingFilename = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_ERROR_MISSING_FILENAME);
      }

      throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(missingFilename);
    }

    // Host prompting is switched on only for this authentication and restored in finally, so
    // it is also reset when authentication throws.
    GUICredentialManager guiCredentialManager = GUICredentialManager.getInstance();
    boolean promptHost = guiCredentialManager.isPromptHost();
    try {
      guiCredentialManager.setPromptHost(true);
      String host = hostField.getText().trim();

      if (!guiCredentialManager.authenticateUserForHost(host)) {
        String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
            new Object[] { host });
        throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(message);
      }
    } finally {
      guiCredentialManager.setPromptHost(promptHost);
    }
  }

  /**
   * Directories are accepted so the user can navigate. The suffix match uses String.endsWith and
   * is case-sensitive. The description reads "*", then the suffix, then the FILES text.
   */
  private static FileFilter filter = new FileFilter() {
    public boolean accept(File f) {
      return f.getName().endsWith(SUFFIX_CLONEMAP) || f.isDirectory();
    }

    public String getDescription() {
      return "*" + SUFFIX_CLONEMAP + " " + FILES;
    }
  };

  public static FileFilter getLoadFilter() {
    return ClonePage.filter;
  }

  /**
   * This action only records the chosen path in filenameTF. The specification itself is read
   * later, in setupNextPage, when load mode is selected.
   */
  private Action loadAction = new AbstractAction(ACTION_LABEL_LOAD) {
    private FileFilter filter = ClonePage.getLoadFilter();

    /**
     * This method is used to load a new CloneSpecification.
     */
    public void actionPerformed(ActionEvent e) {
      // Show a warning dialog saying that over writing will undo any
      // changes that have been made
      if (JOptionPane.showConfirmDialog(ClonePage.this, MESSAGE_DIALOG_PRELOAD, WARNING,
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        return;
      }

      // Create the file chooser if it is null
      if (fileLoader == null) {
        fileLoader = new JFileChooser();
        fileLoader.setFileFilter(filter);
      }

      // If the loading is canceled do nothing
      if (fileLoader.showOpenDialog(ClonePage.this) != JFileChooser.APPROVE_OPTION) {
        return;
      }

      // Get the file to load
      File file = fileLoader.getSelectedFile();
      // A null selection after approval is reported as an error instead of clearing the file name.
      if (file == null) {
        JOptionPane.showMessageDialog(ClonePage.this, MESSAGE_DIALOG_EMPTY_FILENAME, ERROR,
            JOptionPane.ERROR_MESSAGE);
        return;
      }

      // Set the filenameTF text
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

  public DescribedTextField getCommentField() {
    return commentField;
  }

  public DescribedTextField getHostField() {
    return hostField;
  }

  public DescribedComboBoxField getSpaceReservedField() {
    return spaceReservedField;
  }

  public DescribedTextField getLabelField() {
    return labelField;
  }
}
