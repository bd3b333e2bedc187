/*
 * Builds the operation tab of the schedule window from the ScheduledOperation held in
 * ScheduleProperties. It shows fixed labels for the backup label, comment, scope and archive log
 * pruning, and combo boxes for mode, retention, verify, force, protect and protect-now, plus a
 * vault label text field for some profiles. Each combo's listener sets the pending-changes flag on
 * ScheduleProperties when the choice differs from the stored operation. validateInput checks the
 * vault label, and updateSettings copies the selections into ScheduleUpdateSettings. The
 * constructor must build the general row first, because the enable helpers and setEnabledAll
 * dereference the combo fields it creates.
 */
package com.soltevo.dlm.ui.gui.schedule.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.repository.processing.DatabaseOperationScope;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.backup.BackupMode;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.schedule.ScheduleProperties;
import com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.ProfileUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/*
 * Tab of schedule window which contains basic operational properties of scheduled backup operation.
 */
@SuppressWarnings("unchecked")
public class OperationTab extends ValidatableScheduleTab {
    /**
     * Combo box with different type of retention policies.
     */
    private JComboBox retentionComboBox;
    /**
     * protectBackupComboBox controls protectNowComboBox. Protect-now is enabled only while protect
     * shows the localized Yes, and it is reset to No when protect is turned off.
     */
    private JComboBox protectBackupComboBox, protectNowComboBox;
    /**
     * backupTypeComboBox stays null when the operation has no backup mode, so every use of it is
     * null-checked. The verify and force combos are always created by getGeneralRow.
     */
    private JComboBox backupTypeComboBox, isVerifyComboBox, isForceComboBox;
    /**
     * Starts from ProfileUtils.isCMode on the profile name and is forced true in getGeneralRow
     * when either dataset uses the configured vault policy. Together with showVaultField it
     * decides whether the vault label field exists, is validated and is saved.
     */
    private boolean isCmode;
    /**
     * Set only in getGeneralRow, when the data or archive log dataset's protection policy name
     * matches vaultPolicyName, ignoring case.
     */
    private boolean showVaultField;
    /**
     * Null unless isCmode and showVaultField are both true, which is why every access sits behind
     * that same pair of checks.
     */
    private DescribedTextField snapVaultLabelField;
    /**
     * Field initializers run after super(properties) returns and before the constructor body, so
     * this value is ready when getGeneralRow compares dataset policy names against it.
     */
    String vaultPolicyName = ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CDOT_VAULT);

    /**
     * Constructor for class.
     * 
     * @param properties properties of schedule window.
     */
    public OperationTab(ScheduleProperties properties) {
        super(properties);
        ScheduledOperation scheduledOperation = properties.getScheduledOperation();
        ScheduledBackupCreateOperation operation = scheduledOperation.getOperation();

        setLayout(new BorderLayout());
        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getGeneralRow());

        // With no scope string, the isFull flag decides; otherwise the scope is compared with the
        // FULL name. Any non-full operation gets a second row listing the requested tablespaces or
        // datafiles.
        if (operation.getScope() == null ? !operation.isFull()
                : !operation.getScope().equals(DatabaseOperationScope.FULL.getName())) {
            formRowPanel.addFormRow(getSelectiveScopeRow());
        }

        formRowPanel.finish();

        add(formRowPanel, BorderLayout.CENTER);

        // disable the protect checkbox field if datasets are not attached
        if (scheduledOperation.getProfile().isArchivelogsSeparated()) {
            // Must come after getGeneralRow, which creates protectBackupComboBox. This call
            // recomputes the combo's enabled state from the attached datasets and the protect
            // flag.
            enableDisableProtectCheckBoxField();
        }

        if (properties.getScheduledOperation().getState().isEnded()) {
            // Runs last so that it overrides the enable rules applied above. For an ended schedule
            // every combo ends up disabled, while the vault label text field is left untouched by
            // setEnabledAll.
            setEnabledAll(false);
        }
    }

    /**
     * Method returns first row described as a general rows. It contains all basic information of backup operation.
     * 
     * @return form row with general information.
     */
    private FormRow getGeneralRow() {
        ScheduleProperties props = getProperties();
        ScheduledOperation scheduledOperation = props.getScheduledOperation();
        ScheduledBackupCreateOperation operation = scheduledOperation.getOperation();
        int xcount = 0;
        int ycount = 0;
        int includeCount = 0;
        int pruneCount = 0;
		operation.getArchivelogPruneInfo();

        isCmode = ProfileUtils.isCMode(scheduledOperation.getProfile().getFullName());
        // equalsIgnoreCase is called on the policy name, so an attached dataset must carry a
        // non-null protection policy name. A match on either the data or the archive log dataset
        // turns on the vault label row.
        if ((scheduledOperation.getProfile().getDataset() != null && scheduledOperation.getProfile().getDataset()
                .getProtectionPolicyName().equalsIgnoreCase(vaultPolicyName))
                || (scheduledOperation.getProfile().getArchivelogDataset() != null && scheduledOperation.getProfile()
                        .getArchivelogDataset().getProtectionPolicyName().equalsIgnoreCase(vaultPolicyName))) {
            isCmode = true;
            showVaultField = true;
        }

        // Defaults to two null entries. A null comment, or one without a colon, therefore shows an
        // empty comment label and gives the vault field null initial text.
        String commentAndVaultLabel[] = new String[2];
        if (operation.getComment() != null && operation.getComment().contains(":")) {
        	// Treats the comment as backup comment and vault label separated by ':'. The limit -1
        	// keeps trailing empty parts, so "nightly:" gives ["nightly", ""] and "nightly:gold"
        	// gives ["nightly", "gold"]; with more colons, only the first two parts are used.
        	commentAndVaultLabel = operation.getComment().split(":", -1);
        }

        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_BACKUP_CONFIGURATION_INFORMATION));

        GridBagLayout gridBagLayout = new GridBagLayout();
        // ycount advances by one per property. Captions go in column xcount and fixed values in
        // xcount + 1, while the add helpers place their combo or field at the x they receive plus
        // one.
        JPanel panel = new JPanel(gridBagLayout);
        panel.setOpaque(false);

        String backupComment = commentAndVaultLabel[0];
        
        displayProperty(
        		panel,
        		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL),
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        displayProperty(
        		panel,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL),
        		xcount + 1,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
        
        final String commentLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL);
        ycount++;
        
        displayProperty(
        		panel,
        		commentLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        displayProperty(
        		panel,
        		backupComment,
        		xcount + 1,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
        
        final String snapVaultLabel = "SnapVault Label";
        // showVaultField is only ever set together with isCmode = true, so within getGeneralRow
        // this test is decided by showVaultField alone.
        if (isCmode && showVaultField) {
            ycount++;
            displayProperty(
            		panel,
            		snapVaultLabel,
            		xcount,
            		ycount,
            		MessageBundle
            		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
            addSnapVaultField(panel, xcount + 1, ycount, commentAndVaultLabel[1]);
        }

        final String scopeLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCOPE);
        ycount++;
        displayProperty(
        		panel,
        		scopeLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        // getBackupScope maps the stored scope for display, showing DATA instead of FULL when the
        // profile keeps archive logs separate.
        displayProperty(
        		panel,
        		getBackupScope(scheduledOperation),
        		xcount + 1,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
        
        final String typeLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		typeLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        String backupModeString = operation.getBackupMode();
        // Without a backup mode no combo is added and backupTypeComboBox stays null, so the type
        // row shows only its caption.
        if (backupModeString != null) {
            // The stored initial is decoded by BackupMode.getModeFromInitial and camel-cased by
            // the same Utils.getCamelCase used for the combo entries. This lets the string equal
            // one entry and be selected.
            backupModeString = Utils.getCamelCase(BackupMode.getModeFromInitial(operation.getBackupMode()).toString());
            addBackupModeComboBox(panel, xcount + 1, ycount, operation, backupModeString);
        }

        final String retentionLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		retentionLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        addRetentionComboBox(panel, xcount + 1, ycount, operation);

        final String verifyLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		verifyLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        addIsVerifyComboBox(panel, xcount + 1, ycount, operation);

        final String forceLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		forceLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        addIsForceComboBox(panel, xcount + 1, ycount, operation);
        
        final String protectLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		protectLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        // Protect must be added before protect-now, because addProtectNowComboBox reads
        // protectBackupComboBox's selection to set its own enabled state.
        addProtectBackupComboBox(panel, xcount + 1, ycount, operation);
        
        final String protectNowLabel = MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_NOW_LABEL);
        ycount++;
        displayProperty(
        		panel,
        		protectNowLabel,
        		xcount,
        		ycount,
        		MessageBundle
        		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
        
        addProtectNowComboBox(panel, xcount + 1, ycount, operation);

		//add archive log Retention Period details
		if (operation.getArchivelogPruneInfo() != null) {
			// At most one prune scope row is shown, chosen in priority order: all logs first, then
			// an until-SCN value, then a before-duration.
			if (operation.getArchivelogPruneInfo().isAll()) {
				final String pruneScopeLabel = MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_SCOPE);
				ycount++;
				displayProperty(
						panel,
						pruneScopeLabel,
						xcount,
						ycount,
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));

				displayProperty(
						panel,
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_SCOPE_ALL),
						xcount + 1,
						ycount,
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
			} else if (operation.getArchivelogPruneInfo().getUntilSCN() != null) {
				final String pruneScopeLabel = MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_SCOPE);
				ycount++;
				displayProperty(
						panel,
						pruneScopeLabel,
						xcount,
						ycount,
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
				displayProperty(
						panel,
						operation.getArchivelogPruneInfo().getUntilSCN().toString(),
						xcount + 1,
						ycount,
						MessageBundle
								.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
			} else if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo() != null) {

				// A before-date and a relative duration can both appear, each as its own
				// prune-logs row. Among hours, days, weeks and months only the first non-null one
				// is shown; for example, beforeHours 12 with beforeDays 3 gives a single row of
				// "12" plus the localized hours word.
				if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
						.getPruneBeforeDate() != null) {
					final String pruneLogsLabel = MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_LOGS);
					ycount++;
					displayProperty(
							panel,
							pruneLogsLabel,
							xcount,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
					displayProperty(
							panel,
							operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
									.getPruneBeforeDate()
									.toString(),
							xcount + 1,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));

				}
				if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo().getBeforeHours() != null) {
					final String pruneLogsLabel = MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_LOGS);
					ycount++;
					displayProperty(
							panel,
							pruneLogsLabel,
							xcount,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
					displayProperty(
							panel,
							operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
									.getBeforeHours()
									.toString()
									+ " "
									+ MessageBundle
											.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_POLICIES_ALM_RETENTION_HOURS),
							xcount + 1,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));

				} else if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo().getBeforeDays() != null) {
					final String pruneLogsLabel = MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_LOGS);
					ycount++;
					displayProperty(
							panel,
							pruneLogsLabel,
							xcount,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
					displayProperty(
							panel,
							operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
									.getBeforeDays()
									.toString()
									+ " "
									+ MessageBundle
											.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_POLICIES_ALM_RETENTION_DAYS),
							xcount + 1,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));

				} else if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo().getBeforeWeeks() != null) {
					final String pruneLogsLabel = MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_LOGS);
					ycount++;
					displayProperty(
							panel,
							pruneLogsLabel,
							xcount,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
					displayProperty(
							panel,
							operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
									.getBeforeWeeks()
									.toString()
									+ " "
									+ MessageBundle
											.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_POLICIES_ALM_RETENTION_WEEKS),
							xcount + 1,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));

				} else if (operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo().getBeforeMonths() != null) {
					final String pruneLogsLabel = MessageBundle
							.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PRUNE_LOGS);
					ycount++;
					displayProperty(
							panel,
							pruneLogsLabel,
							xcount,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION));
					displayProperty(
							panel,
							operation.getArchivelogPruneInfo().getPruneBeforeDurationInfo()
									.getBeforeMonths()
									.toString()
									+ " "
									+ MessageBundle
											.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_POLICIES_ALM_RETENTION_MONTHS),
							xcount + 1,
							ycount,
							MessageBundle
									.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VALUE_LOCATION));
				}

			}

		}
        
        // The whole grid is added to the form row as a single component.
        row.addComponent(panel);

        return row;

    }

	/**
	 * Adds the vault label text field in the value area, prefilled with the part of the comment
	 * after the first colon. It starts disabled, and only the protect combo's listener enables it,
	 * when protect turns to Yes while the field is still empty.
	 */
	private void addSnapVaultField(JPanel panel, int xposition, int yposition, String snapVaultValue) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = xposition;
		gbc.gridy = yposition;
		gbc.weightx = 1.0;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 0, 0);

		snapVaultLabelField = new DescribedTextField("", "", snapVaultValue, LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		JTextField textField = (JTextField) snapVaultLabelField.getComponent();

		// A document listener re-validates the text on every edit. It reuses the comment label's
		// message key and the "backupComment" name passed to ValidationUtilsTextFieldValidator.
		textField.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(textField, "backup.attribute",
						GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL, "backupComment",
						false));

		snapVaultLabelField.setEnabled(false);
		panel.add(snapVaultLabelField, gbc);
	}

    /**
     * Returns the scope name shown in the general row. The result may differ from the stored value
     * only by showing DATA in place of FULL.
     */
    private String getBackupScope(ScheduledOperation scheduledOperation) {
        ScheduledBackupCreateOperation operation = scheduledOperation.getOperation();

        // Without a scope string, isFull decides: full with archive logs separated gives DATA,
        // full otherwise gives FULL, and not full gives PARTIAL.
        if (operation.getScope() == null) {
            if (scheduledOperation.getProfile().isArchivelogsSeparated() && operation.isFull()) {
                return DatabaseOperationScope.DATA.getName();
            } else if (operation.isFull()) {
                return DatabaseOperationScope.FULL.getName();
            } else {
                return DatabaseOperationScope.PARTIAL.getName(); 
            }
        } else {
            // An explicit FULL scope also shows as DATA when archive logs are separated; any other
            // scope string is returned unchanged.
            if (operation.getScope().equals(DatabaseOperationScope.FULL.getName()) && scheduledOperation.getProfile().isArchivelogsSeparated()) {
                return DatabaseOperationScope.DATA.getName();
            } else {
                return operation.getScope();
            }
        }
    }

    /**
     * Adds one JLabel to the grid. The anchor string must exactly equal the localized
     * variable-location message to be laid out as a caption; any other string, including the
     * value-location message, is laid out as a value.
     */
    private static void displayProperty(JPanel panel, final String labelDescription, int xposition, int yposition,
            final String anchorString) {
        GridBagConstraints gbc = new GridBagConstraints();
        JLabel pruneUntilDate = new JLabel(labelDescription);
        gbc = new GridBagConstraints();
        gbc.gridx = xposition;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        // ipady adds ten pixels of internal height to every label, caption or value.
        gbc.ipady = 10;
        // Captions span four columns anchored west, and values span two columns anchored east.
        if (anchorString.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PANEL_VARIABLE_LOCATION))) {
            gbc.gridwidth = 4;
            gbc.anchor = GridBagConstraints.WEST;
        } else {
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.EAST;
        }

        panel.add(pruneUntilDate, gbc);
    }

    /**
     * Method returns last row which contains selective scope of datafiles or tablespaces.
     * 
     * @return form row with scope.
     */
    private FormRow getSelectiveScopeRow() {
        FormRow row = new FormRow();
        ScheduleProperties props = getProperties();
        ScheduledOperation scheduledOperation = props.getScheduledOperation();
        ScheduledBackupCreateOperation operation = scheduledOperation.getOperation();
        // The for-each below needs a non-null list, or it throws a NullPointerException; an empty
        // list simply leaves the box empty.
        List<String> strings = operation.getBackupRequests();

        // TABLESPACES
        if (PartialScopeType.TABLESPACES.toString().equals(operation.getPartialScopeType())) {
            row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_TABLESPACES_TO_BACKUP));
        } else
        // DATAFILES
        if (PartialScopeType.FILES.toString().equals(operation.getPartialScopeType())) {
            row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DATAFILES_TO_BACKUP));
        }

        FocusableList filesList = new FocusableList();
        filesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(filesList);
        filesList.setScrollPane(listScrollPane);
        // The scroll pane's preferred size is pinned to its value with four visible rows and an
        // empty list, before the model is set, so filling the list does not change it.
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());
        // Entries keep the order of getBackupRequests, and duplicates are listed as often as they
        // appear.
        DefaultListModel listModel = new DefaultListModel();
        for (String string : strings) {
            listModel.addElement(string);
        }

        filesList.setModel(listModel);

        row.addComponent(listScrollPane);

        return row;
    }

    /**
     * Method adds combo box containing all retention policies to panel at defined position.
     * 
     * @param panel panel
     * @param xposition x position
     * @param yposition y position
     * @param operation operation from this tab
     */
    private void addRetentionComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation) {
        // All possible values of retention class enum
        String[] selections = {Utils.getCamelCase(RetentionClass.HOURLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.DAILY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.WEEKLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.MONTHLY.toLocalizedString()),
                Utils.getCamelCase(RetentionClass.UNLIMITED.toLocalizedString())};

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        retentionComboBox = new JComboBox(selections);
        // The entries are localized names, while the selection comes from the operation's raw
        // retention class. A non-editable JComboBox ignores an item that is not in its list, so if
        // the two forms differ, the first entry stays selected.
        retentionComboBox.setSelectedItem(Utils.getCamelCase(operation.getBackupRetentionClass()));

        // The listener is added after the initial selection, so building the tab does not mark
        // pending changes. The flag is only ever set, never cleared, so picking the original value
        // again leaves it set.
        retentionComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!retentionComboBox.getSelectedItem().toString().equals(Utils.getCamelCase(operation.getBackupRetentionClass()))) {
                    getProperties().setHasPendingChanges(true);
                }
            }
        });
        panel.add(retentionComboBox, gbc);
    }

    private void addBackupModeComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation, final String backupMode) {
        // Entries pass through the same Utils.getCamelCase as backupMode, which keeps the initial
        // selection and the listener's equals check consistent.
        String[] selections = {Utils.getCamelCase("AUTO"), Utils.getCamelCase("ONLINE"), Utils.getCamelCase("OFFLINE")};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        backupTypeComboBox = new JComboBox(selections);
        backupTypeComboBox.setEnabled(true);
        backupTypeComboBox.setSelectedItem(backupMode);

        backupTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The comparison uses backupMode as captured when the combo was built, not a fresh
                // read of the operation.
                if (!backupTypeComboBox.getSelectedItem().equals(backupMode)) {
                    getProperties().setHasPendingChanges(true);
                }
            }
        });
        panel.add(backupTypeComboBox, gbc);
    }

    private void addProtectBackupComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation) {
        String[] selections = {MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO)};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        protectBackupComboBox = new JComboBox(selections);
        // Disabled by default. It is enabled when the profile has a data or archive log dataset,
        // or when the operation is already marked protect.
        protectBackupComboBox.setEnabled(false);
        if (getProperties().getScheduledOperation().getProfile().getDataset() != null
                || getProperties().getScheduledOperation().getProfile().getArchivelogDataset() != null) {
            protectBackupComboBox.setEnabled(true);
        } else if (operation.isProtect()) {
            protectBackupComboBox.setEnabled(true);
        }

        // Shows Yes when either protect or protect-now is set on the operation, so protect false
        // with protect-now true still shows Yes. The listener below compares against the same OR.
        protectBackupComboBox.setSelectedItem(getBooleanText((operation.isProtect() || operation.isProtectNow())));

        protectBackupComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!protectBackupComboBox.getSelectedItem().equals(getBooleanText((operation.isProtect() || operation
                        .isProtectNow())))) {
                    getProperties().setHasPendingChanges(true);
                }

                // Turning protect on enables protect-now. Turning it off disables protect-now and
                // forces it to No, and that setSelectedItem also runs protect-now's listener,
                // which marks pending changes if the stored protect-now was true.
                if (OperationTab.this.getBoolean(protectBackupComboBox.getSelectedItem().toString())) {
                    protectNowComboBox.setEnabled(true);
                    // Both flags are checked first because snapVaultLabelField is null otherwise.
                    // A field that already holds text is not enabled here.
                    if (isCmode && showVaultField && StringUtils.isEmpty(snapVaultLabelField.getText())) {
                        snapVaultLabelField.setEnabled(true);
                    }
                } else {
                    protectNowComboBox.setEnabled(false);
                    protectNowComboBox.setSelectedItem(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO));
                }
            }
        });

        panel.add(protectBackupComboBox, gbc);
    }

    private void addProtectNowComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation) {
        String[] selections = {MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO)};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        protectNowComboBox = new JComboBox(selections);
        protectNowComboBox.setEnabled(false);
        // Reads protectBackupComboBox, so it must already exist; getGeneralRow guarantees this by
        // adding the protect row first.
        if (getBoolean(protectBackupComboBox.getSelectedItem().toString())) {
            protectNowComboBox.setEnabled(true);
        }

        // Unlike the protect combo, the initial selection here reflects only the operation's
        // protect-now flag.
        protectNowComboBox.setSelectedItem(getBooleanText(operation.isProtectNow()));

        protectNowComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!protectNowComboBox.getSelectedItem().equals(getBooleanText(operation.isProtectNow()))) {
                    getProperties().setHasPendingChanges(true);
                }
            }
        });
        panel.add(protectNowComboBox, gbc);
    }

    private void addIsVerifyComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation) {
        String[] selections = {MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO)};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        isVerifyComboBox = new JComboBox(selections);
        isVerifyComboBox.setEnabled(true);
        // Both the initial selection and the listener's comparison go through getBooleanText, so
        // they produce exactly the localized Yes/No strings used as entries.
        isVerifyComboBox.setSelectedItem(getBooleanText(operation.isVerify()));

        isVerifyComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!isVerifyComboBox.getSelectedItem().equals(getBooleanText(operation.isVerify()))) {
                    getProperties().setHasPendingChanges(true);
                }
            }
        });
        panel.add(isVerifyComboBox, gbc);
    }

    private void addIsForceComboBox(JPanel panel, int xposition, int yposition,
            final ScheduledBackupCreateOperation operation) {
        String[] selections = {MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES),
                MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO)};
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xposition + 1;
        gbc.gridy = yposition;
        gbc.weightx = 1.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);

        isForceComboBox = new JComboBox(selections);
        isForceComboBox.setEnabled(true);
        // Same Yes/No handling as the verify combo, applied to the operation's force flag.
        isForceComboBox.setSelectedItem(getBooleanText(operation.isForce()));

        isForceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!isForceComboBox.getSelectedItem().equals(getBooleanText(operation.isForce()))) {
                    getProperties().setHasPendingChanges(true);
                }
            }
        });
        panel.add(isForceComboBox, gbc);
    }

    private void enableDisableProtectCheckBoxField() {
        // Disables protect only when the profile has no data or archive log dataset and the
        // operation is not already protect; this is the same rule used when the combo was built.
        if (getProperties().getScheduledOperation().getProfile().getDataset() == null
                && getProperties().getScheduledOperation().getProfile().getArchivelogDataset() == null
                && getProperties().getScheduledOperation().getOperation().isProtect() == false) {
            setProtectFieldValue(false);
        } else {
            setProtectFieldValue(true);
        }
    }

    private void setProtectFieldValue(boolean value) {
        protectBackupComboBox.setEnabled(value);
    }


    protected Boolean getBoolean(String booleanText) {
        // Case-insensitive match on the localized Yes. Any other text, including the localized No,
        // gives false.
        return booleanText.equalsIgnoreCase(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES));
    }

    protected String getBooleanText(boolean isTrue) {
        // Returns the exact strings used as Yes/No combo entries, which setSelectedItem and the
        // listeners' equals checks depend on.
        return isTrue ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_YES)
                : MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NO);
    }

    public String getHostName() {
        return "";
    }

    @Override
    public void setEnabledAll(boolean b) {
        ScheduledBackupCreateOperation operation = getProperties().getScheduledOperation().getOperation();
        // Enabling re-applies the build-time rules rather than enabling every combo: protect only
        // with a dataset or the protect flag, protect-now only while protect shows Yes, and, when
        // archive logs are separated, the final word from enableDisableProtectCheckBoxField.
        // Disabling turns off every combo unconditionally. Neither branch changes the vault label
        // field.
        if (b) {
            retentionComboBox.setEnabled(b);
            if (backupTypeComboBox != null) {
                backupTypeComboBox.setEnabled(b);
            }
            isVerifyComboBox.setEnabled(b);
            isForceComboBox.setEnabled(b);
            if (getProperties().getScheduledOperation().getProfile().getDataset() != null
                    || getProperties().getScheduledOperation().getProfile().getArchivelogDataset() != null) {
                protectBackupComboBox.setEnabled(b);
            } else if (operation.isProtect()) {
                protectBackupComboBox.setEnabled(b);
            }
            if (getBoolean(protectBackupComboBox.getSelectedItem().toString())) {
                protectNowComboBox.setEnabled(b);
            }
            if (getProperties().getScheduledOperation().getProfile().isArchivelogsSeparated()) {

                enableDisableProtectCheckBoxField();
            }
        } else {
            retentionComboBox.setEnabled(b);
            protectBackupComboBox.setEnabled(b);
            protectNowComboBox.setEnabled(b);
            if (backupTypeComboBox != null) {
                backupTypeComboBox.setEnabled(b);
            }
            isVerifyComboBox.setEnabled(b);
            isForceComboBox.setEnabled(b);
        }
    }

    /**
     * @see com.soltevo.dlm.ui.gui.schedule.tab.ValidatableScheduleTab#validateInput()
     */
    @Override
    public void validateInput() throws ValidationException {
        // The checks run only while protect shows Yes on a vault profile. They run in order
        // (empty, colon, longer than 100), and the first one that fails throws; for example, a
        // 100-character label passes and a 101-character one fails.
        if (getBoolean(protectBackupComboBox.getSelectedItem().toString())) {
            if (isCmode && showVaultField && snapVaultLabelField.getText().isEmpty()) {
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field is Empty");
            }
            // getGeneralRow reads the label back as the text after the first ':' in the comment,
            // which is why the label itself may not contain one.
            if (isCmode && showVaultField && snapVaultLabelField.getText().contains(":")) {
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field contains a colon(:) which is not allowed in SnapVault label field");
            }
            if (isCmode && showVaultField && snapVaultLabelField.getText().length() > 100) {
                throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException("SnapVaultLabel Field length exceeds 100 characters");
            }
        }
    }

    /**
     * @see com.soltevo.dlm.ui.gui.schedule.tab.ValidatableScheduleTab#refreshGUI(com.soltevo.dlm.ui.gui.schedule.ScheduleUpdateSettings)
     */
    @Override
    public void refreshGUI(ScheduleUpdateSettings updateSettings) {
    }

    /**
     * Copies every combo's choice into settings; the backup mode is copied only when its combo
     * exists, and the vault label only for vault profiles. Any exception, such as a
     * NullPointerException from a combo with no selection, is wrapped by
     * createValidationException, so callers see only ValidationException.
     */
    @Override
    public void updateSettings(ScheduleUpdateSettings settings) throws ValidationException {
        try {
        	// Upper-cases the displayed text, for example "Weekly" becomes "WEEKLY", so the value
        	// depends on the localized entry text.
        	settings.setRetentionClass(retentionComboBox.getSelectedItem().toString().toUpperCase());
            settings.setProtectBackup(getBoolean(protectBackupComboBox.getSelectedItem().toString()));
            // Saved even while the combo is disabled. After protect is switched off through its
            // listener, this value is always No.
            settings.setProtectNow(getBoolean(protectNowComboBox.getSelectedItem().toString()));
            settings.setIsVerify(getBoolean(isVerifyComboBox.getSelectedItem().toString()));
            settings.setIsForce(getBoolean(isForceComboBox.getSelectedItem().toString()));
            if (backupTypeComboBox != null) {
                settings.setBackupMode(backupTypeComboBox.getSelectedItem().toString());
            }
            if (isCmode && showVaultField) {
            	settings.setSnapVaultLabel(snapVaultLabelField.getText());
            }
        } catch (Exception ex) {
            throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(ex);
        }
    }
}
