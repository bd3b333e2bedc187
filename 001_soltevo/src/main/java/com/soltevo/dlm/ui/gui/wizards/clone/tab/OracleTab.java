/*
 * Builds the Oracle settings tab of the clone wizard: a text field for the Oracle home and, on
 * non-Windows servers, a choice of whether to name an Oracle OS user and group. Key listeners and
 * radio actions write into the wizard's shared CloneSpecificationModel as the user types or
 * clicks. onEntry copies the model back into the widgets through setState and shows the original
 * database's values. onNext and onSave push the widgets into the model again through updateModel,
 * and reset restores the model's Oracle defaults before redrawing.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.StringResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;

/**
 * A tab within the Clone Database Wizard for specifying Oracle specific settings.
 *
 */
public class OracleTab extends CloneTab {
	private static final NALogger logger = NALogger.getLogger(OracleTab.class);

	private CloneSpecificationForm formPanel = new CloneSpecificationForm(20, false);
	/**
	 * Caches the server platform string fetched by isWindows; while it is null or empty the next
	 * isWindows call queries the server again.
	 */
	private String platform;

	private static final String PAGE_TITLE = 
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_PAGE_TITLE);

	private static final String TAB_NAME = 
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_ORACLE);

	private static String messageDialogFileExists;
	private static final String ACTION_LABEL_SAVE =
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SAVE_LABEL);

	/**
	 * These widgets are created by getRadioButtonsRow and getUserAndGroupRow during construction,
	 * so they stay null until the constructor has built both rows.
	 */
	private DescribedTextField oracleHomeField;
	private DescribedRadioButtonField noOracleRBField;
	private DescribedRadioButtonField oracleRBField;
	private DescribedTextField oracleUserField;
	private DescribedTextField oracleGroupField;
	private JPanel userAndGroupRowPanel;

	/**
	 * Names set on the Swing components with setName, so they can be looked up by name.
	 */
	public static final String ORACLE_HOME_COMPONENT = "ORACLE_HOME_COMPONENT";
	public static final String USE_ORACLE_COMPONENT = "USE_ORACLE_COMPONENT";
	public static final String NO_ORACLE_COMPONENT = "NO_ORACLE_COMPONENT";
	public static final String ORACLE_USER_COMPONENT = "ORACLE_USER_COMPONENT";
	public static final String ORACLE_GROUP_COMPONENT = "ORACLE_GROUP_COMPONENT";
	public static final String SAVE_COMPONENT = "SAVE_COMPONENT";

	public OracleTab(CloneWizard wizard) {
		super(wizard);

		formPanel.setOpaque(false);
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		FormRowPanel radioButtonsRow = new FormRowPanel();
		radioButtonsRow.setOpaque(false);
		// The radio row must be built before the user/group row. The latter creates
		// oracleUserField and oracleGroupField and then calls setEnableOracle, which needs both
		// fields to exist.
		radioButtonsRow.addFormRow(getRadioButtonsRow());
		radioButtonsRow.addFormRow(getUserAndGroupRow());
		radioButtonsRow.finish();

		formPanel.setLargeComponent(radioButtonsRow);
		formPanel.addExtraUpperComponent(createButtonComponent());

		formPanel.finish();
		setMainComponent(formPanel);

		// Hint lines shown with the tab, telling the user which values fall back to the original
		// database when left blank.
		addMessage(new String[] {
			"Oracle home defaults to that of the original database",
			"Oracle OS user and group will default to that of the original database, if not specified" });
	}
	/**
	 * Creates the button component.
	 * 
	 * @return the button component
	 */
	private JComponent createButtonComponent() {
		// The list is left empty, so this tab gets a button component with no actions.
		List<Action> actions = new ArrayList<Action>();
		return createButtonComponent(actions);
	}

	private FormRow getRadioButtonsRow() {
		ButtonGroup bg = new ButtonGroup();
		// Captured as final so the anonymous listeners below can write to the same model instance.
		final CloneSpecificationModel model = getWizard().getSettings().getCloneSpecificationModel();

		FormRow row = new FormRow();

		// ipady is added to each component's minimum height in GridBagLayout, and a negative value
		// shrinks it. Fields that show a description line get the smaller value.
		int ipadyWithoutDesc = 1;
		int ipadyWithDesc = -5;

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_HOME_DESC);
		String oracleHome = model.getOracleHome();
		// A null home becomes an empty string, so the text field always starts with non-null text.
		if ( oracleHome == null )
			oracleHome = "";
		oracleHomeField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_HOME_LABEL), desc, oracleHome, LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		oracleHomeField.getComponent().setName(ORACLE_HOME_COMPONENT);
		((JTextField)oracleHomeField.getComponent()).addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Runs on every key release and stores the trimmed text, so the model follows each
				// keystroke. For example, typing " /u01 " stores "/u01".
				model.setOracleHome(oracleHomeField.getText().trim());
			}
		});
		
		// The single gbc is reused for every field in the panel, so ipady is reset here for each
		// one.
		if (Utils.isEmpty(desc))
			gbc.ipady = ipadyWithoutDesc;
		else
			gbc.ipady = ipadyWithDesc;
		
		panel.add(oracleHomeField, gbc);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_HOME_TOOL_TIP);
		if (!Utils.isEmpty(toolTip))
			oracleHomeField.setToolTipText(toolTip);

		// The radio buttons use their own padding pair. The same local variables are reassigned,
		// so the earlier values no longer apply.
		ipadyWithoutDesc = -4;
		ipadyWithDesc = -15;
		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DO_NOT_SPECIFY_ORACLE_O_S_ACCOUNT_DESC);
		// This button starts selected when the model has no OS account. Both buttons share bg, so
		// selecting one clears the other.
		noOracleRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DO_NOT_SPECIFY_ORACLE_O_S_ACCOUNT_LABEL), desc, !model.hasOracleOSAccount(), bg);
		noOracleRBField.getComponent().setName(NO_ORACLE_COMPONENT);
		((JRadioButton)noOracleRBField.getComponent()).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Turns off the user and group fields and records in the model that no OS
						// account is used.
						setEnableOracle(false);
						model.setUseOracleAccount(false);
					}
				});
		if (Utils.isEmpty(desc))
			gbc.ipady = ipadyWithoutDesc;
		else
			gbc.ipady = ipadyWithDesc;
		panel.add(noOracleRBField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DO_NOT_SPECIFY_ORACLE_O_S_ACCOUNT_TOOL_TIP);
		if (!Utils.isEmpty(toolTip))
			noOracleRBField.setToolTipText(toolTip);

		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPECIFY_ORACLE_O_S_ACCOUNT_DESC);
		oracleRBField = new DescribedRadioButtonField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPECIFY_ORACLE_O_S_ACCOUNT_LABEL), desc, model.hasOracleOSAccount(), bg);
		oracleRBField.getComponent().setName(USE_ORACLE_COMPONENT);
		((JRadioButton)oracleRBField.getComponent()).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Turns on the user and group fields and records that an OS account is to
						// be used.
						setEnableOracle(true);
						model.setUseOracleAccount(true);
					}
				});
		
		// gbc.ipady is not recomputed here, so this button reuses the padding chosen for
		// noOracleRBField above.
		panel.add(oracleRBField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_SPECIFY_ORACLE_O_S_ACCOUNT_TOOL_TIP);
		if (!Utils.isEmpty(toolTip))
			oracleRBField.setToolTipText(toolTip);

		row.addComponent(panel);

		return row;
	}

	/**
	 * Needs both oracleUserField and oracleGroupField to be built. Called while either is still
	 * null, it throws NullPointerException.
	 */
	private void setEnableOracle(boolean enabled) {
		oracleUserField.setEnabled(enabled);
		oracleGroupField.setEnabled(enabled);
	}

	private FormRow getUserAndGroupRow() {
		final CloneSpecificationModel model = getWizard().getSettings().getCloneSpecificationModel();

		int ipadyWithoutDesc = 1;
		int ipadyWithDesc = -10;

		FormRow userAndGroupRow = new FormRow();
		userAndGroupRowPanel = new JPanel(new GridBagLayout());
		userAndGroupRowPanel.setOpaque(false);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		// The left inset of 15 indents the user and group fields under the radio buttons.
		gbc.insets = new Insets(0, 15, 0, 0);
		gbc.fill = GridBagConstraints.BOTH;

		String desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_USER_DESC);
		oracleUserField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_USER_LABEL), desc, model.getOracleUserName(), LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		oracleUserField.getComponent().setName(ORACLE_USER_COMPONENT);
		((JTextField)oracleUserField.getComponent()).addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Both fields' listeners send the current user and group together, so editing
				// either one updates the pair. For example, user "oracle" with an empty group
				// sends ("oracle", "").
				model.setOracleOSAccount(
						oracleUserField.getText().trim(), 
						oracleGroupField.getText().trim());
			}
		});
		if (Utils.isEmpty(desc))
			gbc.ipady = ipadyWithoutDesc;
		else
			gbc.ipady = ipadyWithDesc;
		userAndGroupRowPanel.add(oracleUserField, gbc);
		String toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_USER_TOOL_TIP);
		if (!Utils.isEmpty(toolTip))
			oracleUserField.setToolTipText(toolTip);

		desc = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_GROUP_DESC);
		oracleGroupField = new DescribedTextField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_GROUP_LABEL), desc, model.getOracleGroupName(), LAFProperties.WIZARD_TEXTFIELD_COLUMNS);
		oracleGroupField.getComponent().setName(ORACLE_GROUP_COMPONENT);
		((JTextField)oracleGroupField.getComponent()).addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				model.setOracleOSAccount(
						oracleUserField.getText().trim(), 
						oracleGroupField.getText().trim());
			}
		});
		if (Utils.isEmpty(desc))
			gbc.ipady = ipadyWithoutDesc;
		else
			gbc.ipady = ipadyWithDesc;
		userAndGroupRowPanel.add(oracleGroupField, gbc);
		toolTip = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORACLE_GROUP_TOOL_TIP);
		if (!Utils.isEmpty(toolTip))
			oracleGroupField.setToolTipText(toolTip);

		// Sets the initial enabled state of the fields to match the model's current OS account
		// choice.
		setEnableOracle(model.hasOracleOSAccount());

		userAndGroupRow.addComponent(userAndGroupRowPanel);

		return userAndGroupRow;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTabName() {
		return TAB_NAME;
	}
	
	/**
	 * The first successful call asks the server behind the wizard's host for its platform through
	 * a SnapManager facade. The comparison ignores case, so "Windows" and "WINDOWS" both count.
	 */
	protected boolean isWindows() {
		// Only perform the check once
		if (Utils.isEmpty(platform)) {
			CloneSettings settings = getWizard().getSettings();
			SMGUIFacade guiFacade = SnapManager.createFacade(settings.getHost());
			StringResult result = guiFacade.getServerPlatform();
			platform = result.getValue();
		}
		
		return "windows".equalsIgnoreCase(platform);
	}
			
	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#onEntry()
	 */
	@Override
	public void onEntry() {
		// setState refreshes the widgets from the model, which another tab or a load may have
		// changed, before the originals text is rebuilt.
		setState(getWizard().getSettings().getCloneSpecificationModel());
		setOriginalsText(createOriginalsText());
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#onNext()
	 */
	@Override
	public void onNext() {
		updateModel();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#onSave()
	 */
	@Override
	public void onSave() {
		updateModel();
	}

	/**
	 * Builds three lines from the original database's home, OS user and OS group, in the form
	 * "Oracle home:     value".
	 */
	private String createOriginalsText() {
		CloneSpecificationModel cloneSpecificationModel = getWizard().getSettings().getCloneSpecificationModel();
		OracleHomeType originalOracleHome = cloneSpecificationModel.getOriginalOracleHome();
		DatabaseSpecificationType.OracleOsAccount originalOracleOSAccount = cloneSpecificationModel.getOriginalOracleOSAccount();

		StringBuilder sb = new StringBuilder();
		sb.append("Oracle home:     ").append(originalOracleHome.getStringValue()).append("\n");
		sb.append("Oracle O/S user:     ").append(originalOracleOSAccount.getUsername().getStringValue()).append("\n");
		sb.append("Oracle O/S group:     ").append(originalOracleOSAccount.getGroup().getStringValue());

		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#reset()
	 */
	@Override
	public void reset() {
		CloneSpecificationModel model = getWizard().getSettings().getCloneSpecificationModel();
		// The model is reset first so that setState reads back the restored defaults and the
		// OS-account choice.
		model.resetOracleSettings();
		model.resetUseOracleAccount();
		setState(model);
	}

	/**
	 * On Windows the user and group text is cleared, and the radio buttons and user/group panel
	 * are hidden. Otherwise they are filled from the model and shown. In both cases the radio
	 * selection and enabled state follow hasOracleOSAccount.
	 */
	protected void setState(CloneSpecificationModel model) {
		((JTextField)oracleHomeField.getComponent()).setText(model.getOracleHome());

		boolean windows = isWindows();
		if (!windows)
		{
			((JTextField)oracleUserField.getComponent()).setText(model.getOracleUserName());
			((JTextField)oracleGroupField.getComponent()).setText(model.getOracleGroupName());
			oracleRBField.setVisible(true);
			noOracleRBField.setVisible(true);
			userAndGroupRowPanel.setVisible(true);
		}
		else
		{
			((JTextField)oracleUserField.getComponent()).setText("");
			((JTextField)oracleGroupField.getComponent()).setText("");
			oracleRBField.setVisible(false);
			noOracleRBField.setVisible(false);					
			userAndGroupRowPanel.setVisible(false);
		}
		boolean useOracleAccount = model.hasOracleOSAccount();
		// Both buttons are set explicitly, so the pair always reflects the model's choice.
		oracleRBField.setSelected(useOracleAccount);
		noOracleRBField.setSelected(!useOracleAccount);
		setEnableOracle(useOracleAccount);
	}
	
	/**
	 * The home is always written. The OS account is stored only when the wizard profile is not
	 * Windows and the "specify" button is selected; every other case clears it. This check uses
	 * the profile's isWindows, not this tab's cached server query.
	 */
	protected void updateModel() {
		CloneWizard wizard = getWizard();
		CloneSpecificationModel model = wizard.getSettings().getCloneSpecificationModel();
		model.setOracleHome(oracleHomeField.getText().trim());
		if (!wizard.getProfile().isWindows())
		{
			if (oracleRBField.isSelected())
				model.setOracleOSAccount(oracleUserField.getText().trim(), oracleGroupField.getText().trim());
			else
				model.clearOracleOSAccount();
		}
		else
			model.clearOracleOSAccount();
	}
}
