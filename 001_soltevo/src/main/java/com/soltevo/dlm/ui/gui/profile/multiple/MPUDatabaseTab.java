/*
 * Lets the user edit database settings shared by several profiles on one Swing tab: the database
 * name, SID and host, on non-Windows an OS user and group, an authentication choice, and the
 * connection user name, password and port. The constructor builds three stacked panels, fills them
 * from the shared MPUSettings, then attaches listeners that link each control to its own update
 * state. Each text field shows the common value, "(varies)" or "No update allowed", picked from
 * that state's isUpdatable and isSame flags. validateInput checks only fields marked for update,
 * and extractSettings copies trimmed text back into a settings object.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.process.operation.ProfileCreateOrUpdateOperation;
import com.soltevo.dlm.ui.gui.common.DescribedRadioButtonField;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.PasswordConfirmPanel;
import com.soltevo.dlm.ui.gui.common.ProfileFieldTextFieldValidator;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.profile.ProfileSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Database tab that enables user to update database fields in multiple profiles
 * at once.
 */
public class MPUDatabaseTab extends ValidatableMPUTab {

	/**
	 * Database name input; read-only when its update state is not updatable, otherwise validated
	 * as the "dbName" profile field on every edit.
	 */
	private DescribedTextField dbNameField;

	private DescribedTextField sidField;
	
	private DescribedTextField hostField;

	/**
	 * Created only when the settings contain non-Windows profiles, so it stays null otherwise;
	 * every access in this class sits behind an isContainsNonWindows check.
	 */
	private DescribedTextField oracleUserField;

	/**
	 * Follows the same null rule as oracleUserField.
	 */
	private DescribedTextField oracleGroupField;

	/**
	 * Selected when the profiles disagree on authentication or it cannot be updated; all three
	 * radio buttons share one ButtonGroup, so selecting one clears the other two.
	 */
	private DescribedRadioButtonField differentAuthenitcationRB;

	private DescribedRadioButtonField useOSAuthenditcationRB;

	private DescribedRadioButtonField useDBAuthenitcationRB;

	/**
	 * User name, password and port are enabled only while the database authentication button is
	 * selected; the other two choices clear and disable them.
	 */
	private DescribedTextField userNameField;

	private PasswordConfirmPanel passwordPanel;

	private DescribedTextField portField;

	/**
	 * One of four focus listeners built in setFocusListeners, each bound to one field's update
	 * state; the two Oracle listeners are attached only for non-Windows settings.
	 */
	private VariableTextFocusListener oracleUserFocusListener;

	private VariableTextFocusListener oracleGroupFocusListener;

	private VariableTextFocusListener userNameFocusListener;

	private VariableTextFocusListener portTextFocusListener;

	/**
	 * Leaves one pixel above and below each row in the database and connection panels.
	 */
	private final static Insets INSETS = new Insets(1, 0, 1, 0);

	/**
	 * Internal name of this panel
	 */
	public final static String DATABASE_TAB = "DATABASE_TAB";

	/**
	 * Constructs a new MPUDatabaseTab from the given properties.
	 * 
	 * @param props
	 *            the panel properties
	 */
	public MPUDatabaseTab(MPUProperties props) {
		super(props);
		setName(DATABASE_TAB);
		setLayout(new GridLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());

		// Stacks three sections in one column, each spanning two grid columns and stretched
		// horizontally; only the connection section gets weighty, so any extra height goes to it.
		JPanel mainPanel = new JPanel(new GridBagLayout());

		mainPanel.setOpaque(false);
		int y = 0;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(getRow(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(getRadioButtonRow(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		mainPanel.add(getDBRow(), gbc);

		add(mainPanel);

		// Runs only after all three panels exist, because it writes text into every field and
		// enables or disables the credential fields through the radio logic.
		setFields(props.getSettings());

		// The Oracle fields exist only for non-Windows settings, so their key listeners are
		// attached under the same check; all three radio buttons below report to the single
		// authentication update state.
		if (getProperties().getSettings().isContainsNonWindows()) {
			oracleUserField.getComponent().addKeyListener(
					new UpdateListener(getProperties().getSettings()
							.getOracleUserUpdateState()));
			oracleGroupField.getComponent().addKeyListener(
					new UpdateListener(getProperties().getSettings()
							.getOracleGroupUpdateState()));
		}
		
		((JRadioButton) differentAuthenitcationRB.getComponent())
				.addActionListener(new UpdateListener(getProperties()
						.getSettings().getAuthenticationUpdateState()));

		((JRadioButton) useOSAuthenditcationRB.getComponent())
				.addActionListener(new UpdateListener(getProperties()
						.getSettings().getAuthenticationUpdateState()));

		((JRadioButton) useDBAuthenitcationRB.getComponent())
				.addActionListener(new UpdateListener(getProperties()
						.getSettings().getAuthenticationUpdateState()));

		// User name and port report typing to their own update states, while the password panel
		// receives its UpdateListener through setUpdateListener rather than a key listener.
		userNameField.getComponent().addKeyListener(
				new UpdateListener(getProperties().getSettings()
						.getDbUserNameUpdateState()));

		passwordPanel.setUpdateListener(new UpdateListener(getProperties()
				.getSettings().getDbPasswordUpdateState()));

		portField.getComponent().addKeyListener(
				new UpdateListener(getProperties().getSettings()
						.getDbPortUpdateState()));

		// Added last, once every field these listeners attach to has been created.
		setFocusListeners();

	}

	/**
	 * Builds one VariableTextFocusListener per Oracle or credential update state and keeps them in
	 * fields, but attaches the Oracle ones only when those fields were built; setFocusListener
	 * comes from the parent tab.
	 */
	protected void setFocusListeners() {
		MPUSettings settings = getProperties().getSettings();
		oracleUserFocusListener = new VariableTextFocusListener(settings
				.getOracleUserUpdateState());
		oracleGroupFocusListener = new VariableTextFocusListener(settings
				.getOracleGroupUpdateState());
		userNameFocusListener = new VariableTextFocusListener(settings
				.getDbUserNameUpdateState());
		portTextFocusListener = new VariableTextFocusListener(settings
				.getDbPortUpdateState());

		if (settings.isContainsNonWindows()) {
			setFocusListener(oracleUserField.getComponent(),
					oracleUserFocusListener);
			setFocusListener(oracleGroupField.getComponent(),
					oracleGroupFocusListener);
		}

		setFocusListener(userNameField.getComponent(), userNameFocusListener);
		setFocusListener(portField.getComponent(), portTextFocusListener);
	}

	/**
	 * Registers fields with the properties so that edits trigger apply-on-change; the password
	 * panel is not registered here, and the Oracle fields are registered only when they exist.
	 */
	@Override
	public void enableChangeListeners() {
		MPUProperties props = getProperties();
		props.enableApplyOnChange(userNameField);
		props.enableApplyOnChange(dbNameField);
		props.enableApplyOnChange(sidField);
		props.enableApplyOnChange(hostField);

		if (getProperties().getSettings().isContainsNonWindows()) {
			props.enableApplyOnChange(oracleUserField);
			props.enableApplyOnChange(oracleGroupField);
		}
		props.enableApplyOnChange(differentAuthenitcationRB);
		props.enableApplyOnChange(useOSAuthenditcationRB);
		props.enableApplyOnChange(useDBAuthenitcationRB);

		props.enableApplyOnChange(portField);
	}

	/**
	 * Builds the titled "Database" panel as a single column, one row per field, with y advancing
	 * by one each time; non-Windows settings add the Oracle user and group, giving five rows
	 * instead of three.
	 */
	private JPanel getRow() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Database"));
		panel.setOpaque(false);
		MPUSettings settings = getProperties().getSettings();
		JTextField textField;

		dbNameField = new DescribedTextField(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_DB_NAME)
				+ ":", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		textField = (JTextField) dbNameField.getComponent();

		// A non-updatable field becomes read-only and gets no validator; an updatable one
		// re-validates its text on every document change.
		if (!settings.getDbNameUpdateState().isUpdatable()) {
			textField.setEditable(false);
		} else {
			textField.getDocument().addDocumentListener(
					new ProfileFieldTextFieldValidator(textField, "", "dbName",
							false));
		}

		int y = 0;
		GridBagConstraints gbcd = new GridBagConstraints();
		gbcd.gridx = 0;
		gbcd.gridy = y++;
		gbcd.weightx = 1.0;
		gbcd.fill = GridBagConstraints.BOTH;
		gbcd.insets = INSETS;
		panel.add(dbNameField, gbcd);

		sidField = new DescribedTextField(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_SID)
				+ ":", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		textField = (JTextField) sidField.getComponent();

		if (!settings.getDbSidUpdateState().isUpdatable()) {
			textField.setEditable(false);
		} else {
			textField.getDocument().addDocumentListener(
					new ProfileFieldTextFieldValidator(textField, "", "dbSid",
							false));
		}

		gbcd = new GridBagConstraints();
		gbcd.gridx = 0;
		gbcd.gridy = y++;
		gbcd.weightx = 1.0;
		gbcd.fill = GridBagConstraints.BOTH;
		gbcd.insets = INSETS;
		panel.add(sidField, gbcd);

		hostField = new DescribedTextField(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_HOST)
				+ ":", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		textField = (JTextField) hostField.getComponent();

		if (!settings.getDbHostUpdateState().isUpdatable()) {
			textField.setEditable(false);
		} else {
			textField.getDocument().addDocumentListener(
					new ProfileFieldTextFieldValidator(textField, "", "dbHostName",
							false));
		}
		
		gbcd = new GridBagConstraints();
		gbcd.gridx = 0;
		gbcd.gridy = y++;
		gbcd.weightx = 1.0;
		gbcd.fill = GridBagConstraints.BOTH;
		gbcd.insets = INSETS;
		panel.add(hostField, gbcd);
		

		// Each Oracle field gets a TextVariesListener whether or not it is editable, and a
		// validator only when its state is updatable.
		if (settings.isContainsNonWindows()) {

			oracleUserField = new DescribedTextField(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_ORACLE_USER)
					+ ":", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
			textField = (JTextField) oracleUserField.getComponent();

			textField.getDocument().addDocumentListener(
					new TextVariesListener(textField));

			if (!settings.getOracleUserUpdateState().isUpdatable()) {
				textField.setEditable(false);
			} else {
				textField
						.getDocument()
						.addDocumentListener(
								new ProfileFieldTextFieldValidator(textField,
										"", "oracleHostUserName", false));
			}

			gbcd = new GridBagConstraints();
			gbcd.gridx = 0;
			gbcd.gridy = y++;
			gbcd.weightx = 1.0;
			gbcd.fill = GridBagConstraints.BOTH;
			gbcd.insets = INSETS;
			panel.add(oracleUserField, gbcd);

			oracleGroupField = new DescribedTextField(MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_ORACLE_GROUP)
					+ ":", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
			textField = (JTextField) oracleGroupField.getComponent();

			textField.getDocument().addDocumentListener(
					new TextVariesListener(textField));

			if (!settings.getOracleGroupUpdateState().isUpdatable()) {
				textField.setEditable(false);
			} else {
				textField
						.getDocument()
						.addDocumentListener(
								new ProfileFieldTextFieldValidator(textField,
										"", "oracleHostGroupName", false));
			}

			gbcd = new GridBagConstraints();
			gbcd.gridx = 0;
			gbcd.gridy = y++;
			gbcd.weightx = 1.0;
			gbcd.fill = GridBagConstraints.BOTH;
			gbcd.insets = INSETS;
			panel.add(oracleGroupField, gbcd);

		}

		return panel;
	}
	
	private JPanel getRadioButtonRow() {
		ButtonGroup bg = new ButtonGroup();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		
		// This button joins the group but is never added to the panel, so selecting it through
		// updateRadioButtonState clears both visible buttons.
		differentAuthenitcationRB = new DescribedRadioButtonField(
				"test", "", false, bg);

		
		((JRadioButton) differentAuthenitcationRB.getComponent())
		.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		
		});

		
		int y = 0;
		GridBagConstraints gbcd = new GridBagConstraints();
		gbcd.gridx = 0;
		gbcd.gridy = y++;
		gbcd.weightx = 1.0;
		gbcd.fill = GridBagConstraints.BOTH;
		gbcd.insets = INSETS;
		
		useOSAuthenditcationRB = new DescribedRadioButtonField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_O_S_AUTH_LABEL),
				"", false, bg);

		
		((JRadioButton) useOSAuthenditcationRB.getComponent())
		.addActionListener(new ActionListener() {

			// Choosing OS authentication clears and disables the user name, password and port.
			public void actionPerformed(ActionEvent e) {
				setEnableAuthentication(false);
			}
		
		});

		panel.add(useOSAuthenditcationRB, gbcd);
		
		String toolTip = "";
		if (!com.soltevo.dlm.common.Utils.isEmpty(toolTip)) {
			useOSAuthenditcationRB.setToolTipText(toolTip);
		}
	
		gbcd = new GridBagConstraints();
		gbcd.gridx = 0;
		gbcd.gridy = y++;
		gbcd.weightx = 1.0;
		gbcd.fill = GridBagConstraints.BOTH;
		gbcd.insets = INSETS;
		
		useDBAuthenitcationRB = new DescribedRadioButtonField(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_USE_D_B_AUTH_LABEL),
				"", false, bg);

		
		((JRadioButton) useDBAuthenitcationRB.getComponent())
		.addActionListener(new ActionListener() {

			// Choosing database authentication re-enables those fields without restoring any
			// earlier text.
			public void actionPerformed(ActionEvent e) {
				setEnableAuthentication(true);
			}
		
		});
		panel.add(useDBAuthenitcationRB, gbcd);
		
		toolTip = "";
		if (!com.soltevo.dlm.common.Utils.isEmpty(toolTip)) {
			useDBAuthenitcationRB.setToolTipText(toolTip);
		}
		
		
		return panel;
	}

	/**
	 * Builds the "Connection" panel with labels in column 0 and inputs spanning columns 1 to 2;
	 * the password panel sits in column 2 across two rows so its two inputs line up with the
	 * password and confirm labels.
	 */
	private JPanel getDBRow() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Connection"));
		panel.setOpaque(false);
		MPUSettings settings = getProperties().getSettings();
		JTextField textField;

		int y = 0;

		JLabel userNameLabel = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_NAME_LABEL)
				+ ":");
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(userNameLabel, gbc);

		userNameField = new DescribedTextField("", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		textField = (JTextField) userNameField.getComponent();
		textField.getDocument().addDocumentListener(
				new TextVariesListener(textField));
		// Same rule as the database fields: read-only when not updatable, validated as
		// "dbUsername" otherwise.
		if (!settings.getDbUserNameUpdateState().isUpdatable()) {
			textField.setEditable(false);
		} else {
			textField.getDocument().addDocumentListener(
					new ProfileFieldTextFieldValidator(textField, "",
							"dbUsername", false));
		}

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(userNameField, gbc);

		int margin = 0;

		JLabel passwordLabel = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// Row 1 is written as a literal here; it equals y at this point, after the user name row.
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(8, margin, 1, 0);
		panel.add(passwordLabel, gbc);

		// Traced: y is 1 after the user name row; this y++ gives row 2 for the confirm label, y--
		// returns to 1 so the password panel starts on row 1 with gridheight 2, gridy=y++ leaves y
		// at 2, and the final y++ puts the port on row 3.
		y++;
		JLabel password2Label = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_SYSDBA_USER_PASSWORD2_LABEL)
				+ ":");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(8, margin, 1, 0);
		panel.add(password2Label, gbc);

		y--;
		passwordPanel = new PasswordConfirmPanel(false, false, null,
				getProperties(), 10, 8);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = y++;
		gbc.gridheight = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(5, 0, 4, margin);
		panel.add(passwordPanel, gbc);

		y++;

		JLabel portLabel = new JLabel(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_PORT)
				+ ":");

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(portLabel, gbc);

		portField = new DescribedTextField("", "", "", LAFProperties.PROPERTIES_TEXTFIELD_COLUMNS);
		textField = (JTextField) portField.getComponent();
		textField.getDocument().addDocumentListener(
				new TextVariesListener(textField));
		if (!settings.getDbPortUpdateState().isUpdatable()) {
			textField.setEditable(false);
		} else {
			textField.getDocument().addDocumentListener(
					new ProfileFieldTextFieldValidator(textField, "",
							"dbPortNumber", false));
		}

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.EAST;
		panel.add(portField, gbc);

		return panel;
	}

	/**
	 * True when the authentication state cannot be updated or the selected profiles do not share
	 * it; either case is shown with the hidden "different" button.
	 */
	private boolean isAuthenticationDifferent(MPUSettings settings) {
		return (!settings.getAuthenticationUpdateState().isUpdatable())
				|| (!settings.getAuthenticationUpdateState().isSame());
	}

	/**
	 * Returns the settings' OS flag only when authentication is both updatable and shared; for
	 * example, with one OS profile and one database profile isSame is false, so this returns false
	 * and isAuthenticationDifferent returns true.
	 */
	private boolean isOSAuthentication(MPUSettings settings) {
		boolean useOSAuthentication = false;
		if (settings.getAuthenticationUpdateState().isUpdatable()
				&& settings.getAuthenticationUpdateState().isSame()) {
			useOSAuthentication = settings.isUseOSAuthentication();
		}
		return useOSAuthentication;
	}

	/**
	 * Selects exactly one radio button, testing "different" first; for example, updatable and
	 * shared authentication with the OS flag false selects the database button and enables the
	 * credential fields.
	 */
	private void updateRadioButtonState(MPUSettings settings) {
		if (isAuthenticationDifferent(settings)) {
			differentAuthenitcationRB.setSelected(true);
			setEnableAuthentication(false);
		} else if (isOSAuthentication(settings)) {
			useOSAuthenditcationRB.setSelected(true);
			setEnableAuthentication(false);
		} else {
			useDBAuthenitcationRB.setSelected(true);
			setEnableAuthentication(true);
		}
	}

	/**
	 * Clears the user name, password selection and port before disabling them; enabling keeps
	 * whatever text the fields already hold.
	 */
	private void setEnableAuthentication(boolean enabled) {
		if (!enabled) {
			userNameField.setText("");
			passwordPanel.deselect();
			portField.setText("");
		}

		userNameField.getComponent().setEnabled(enabled);
		passwordPanel.setEnabled(enabled);
		portField.getComponent().setEnabled(enabled);

	}

	/**
	 * Copies trimmed text into the given settings, and the Oracle values only for non-Windows
	 * settings. Credentials are written only when the database button is selected and are set to
	 * null otherwise, which includes the hidden "different" choice.
	 */
	@Override
	public void extractSettings(MPUSettings settings)
			throws ValidationException {

		settings
				.setDbName(Utils.getTrimmedNonNullText(dbNameField.getText()));
		settings.setDbSid(Utils.getTrimmedNonNullText(sidField.getText()));
		settings.setDbHost(Utils.getTrimmedNonNullText(hostField.getText()));

		if (getProperties().getSettings().isContainsNonWindows()) {
			settings.setOracleUser(Utils.getTrimmedNonNullText(oracleUserField
					.getText()));
			settings.setOracleGroup(Utils
					.getTrimmedNonNullText(oracleGroupField.getText()));
		}

		// False both for database authentication and when the hidden "different" button is
		// selected.
		settings.setUseOSAuthentication(useOSAuthenditcationRB.isSelected());

		if (useDBAuthenitcationRB.isSelected()) {
			settings.setDbUserName(Utils.getTrimmedNonNullText(userNameField
					.getText()));
			settings.setDbPassword(passwordPanel.getPassword());
			settings
					.setDbPort(Utils.getTrimmedNonNullText(portField.getText()));
		} else {
			settings.setDbUserName(null);
			settings.setDbPassword(null);
			settings.setDbPort(null);
		}
	}

	/**
	 * Validates all input.
	 * 
	 * @throws ValidationException
	 *             if any input contains invalid data
	 */
	public void validateInput() throws ValidationException {
		// Each flag needs its state to be both updatable and marked for update, so untouched
		// fields are skipped.
		MPUSettings settings = getProperties().getSettings();

		boolean updateHost = settings.getDbHostUpdateState().isUpdatable()
				&& settings.getDbHostUpdateState().isUpdate();

		boolean updateDBName = settings.getDbNameUpdateState().isUpdatable()
				&& settings.getDbNameUpdateState().isUpdate();
		boolean updateSID = settings.getDbSidUpdateState().isUpdatable()
				&& settings.getDbSidUpdateState().isUpdate();
		boolean updateAuthentication = settings.getAuthenticationUpdateState()
				.isUpdatable()
				&& settings.getAuthenticationUpdateState().isUpdate();

		boolean updateUserName = settings.getDbUserNameUpdateState()
				.isUpdatable()
				&& settings.getDbUserNameUpdateState().isUpdate();
		boolean updatePassword = settings.getDbPasswordUpdateState()
				.isUpdatable()
				&& settings.getDbPasswordUpdateState().isUpdate();
		boolean updatePort = settings.getDbPortUpdateState().isUpdatable()
				&& settings.getDbPortUpdateState().isUpdate();

		boolean updateOracleUser = settings.getOracleUserUpdateState()
				.isUpdatable()
				&& settings.getOracleUserUpdateState().isUpdate();
		boolean updateOracleGroup = settings.getOracleGroupUpdateState()
				.isUpdatable()
				&& settings.getOracleGroupUpdateState().isUpdate();

		// The panel checks the password against its confirmation before any profile-field check,
		// and any exception it throws ends validation at once.
		if (updatePassword) {
			passwordPanel.validatePasswords();
		}
		try {

			if (updateHost) {
				ProfileSettings.verifyProfileField(Utils
						.getTrimmedNonNullText(hostField.getText()), "",
						"dbHostName", false);
			}
			if (updateDBName) {
				ProfileSettings.verifyProfileField(Utils
						.getTrimmedNonNullText(dbNameField.getText()), "",
						"dbName", false);
			}

			if (updatePassword) {
				ProfileSettings.verifyProfileField(Utils
						.getTrimmedNonNullText(passwordPanel.getPassword()), "",
						"dbPassword", true);
			}
			// An empty SID passes; only non-empty text is verified, after trimming.
			if (updateSID) {
				String text = Utils.getTrimmedNonNullText(sidField.getText());
				if (!com.soltevo.dlm.common.Utils.isEmpty(text)) {
					ProfileSettings.verifyProfileField(sidField.getText()
							.trim(), "", "dbSid", false);
				}
			}

		} catch (OperationException oe) {
			// Converts any OperationException from these checks into a ValidationException, so
			// callers deal with one exception type.
			throw Utils.createValidationException(oe);
		}
		
		// The host is checked for credentials only after its format check passed; a failed
		// authentication becomes a localized host-access error that names the trimmed host.
		if (updateHost) {
			if (!GUICredentialManager.getInstance()
					.authenticateUserForHost(
							Utils.getTrimmedNonNullText(hostField.getText()))) {
				String message = MessageBundle
				.localizeMessage(
						GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOST_ACCESS_ERROR,
						new Object[] {
								Utils.getTrimmedNonNullText(hostField.getText())
						});
				throw Utils.createValidationException(message);
			}
		}
		

		// Changing the authentication mode forces all three credential checks, even for fields not
		// marked for update themselves.
		if (updateAuthentication) {
			updateUserName = true;
			updatePassword = true;
			updatePort = true;
		}

		// Credentials are verified only in database-authentication mode; in the other two modes
		// extractSettings sets them to null.
		if (useDBAuthenitcationRB.isSelected()) {
			try {
				if (updateUserName) {
					ProfileSettings.verifyProfileField(Utils
							.getTrimmedNonNullText(userNameField.getText()), "",
							"dbUsername", false);
				}
				if (updatePassword) {
					// This check passes the password untrimmed to ProfileCreateOrUpdateOperation,
					// while the earlier one passed trimmed text to ProfileSettings.
					ProfileCreateOrUpdateOperation.verifyProfileField(
							passwordPanel.getPassword(), "", "dbPassword", true);
				}
				if (updatePort) {
					ProfileSettings.verifyProfileField(Utils
							.getTrimmedNonNullText(portField.getText()), "",
							"dbPortNumber", false);
				}
			} catch (OperationException oe) {
				throw Utils.createValidationException(oe);
			}
		}

		try {
			// The Oracle checks use the same non-Windows guard as the fields they read.
			if (settings.isContainsNonWindows()) {
				if (updateOracleUser) {
					ProfileSettings.verifyProfileField(Utils
							.getTrimmedNonNullText(oracleUserField.getText()),
							"", "oracleHostUserName", false);
				}
				if (updateOracleGroup) {
					ProfileSettings.verifyProfileField(Utils
							.getTrimmedNonNullText(oracleGroupField.getText()),
							"", "oracleHostGroupName", false);
				}
			}
		} catch (OperationException oe) {
			throw Utils.createValidationException(oe);
		}

	}

	/**
	 * Turns every control on or off; the credential fields follow only while the database button
	 * is selected, and otherwise keep the disabled state set by setEnableAuthentication.
	 */
	@Override
	public void setEnabledAll(boolean enabled) {
		dbNameField.setEnabled(enabled);
		sidField.setEnabled(enabled);
		hostField.setEnabled(enabled);
		
		if (getProperties().getSettings().isContainsNonWindows()) {
			oracleUserField.setEnabled(enabled);
			oracleGroupField.setEnabled(enabled);
		}
		
		differentAuthenitcationRB.setEnabled(enabled);
		useOSAuthenditcationRB.setEnabled(enabled);
		useDBAuthenitcationRB.setEnabled(enabled);
	
		if (useDBAuthenitcationRB.isSelected()) {
			userNameField.setEnabled(enabled);
			passwordPanel.setEnabled(enabled);
			portField.setEnabled(enabled);
		}
	}

	/**
	 * Clears the update mark on six states: Oracle user and group, authentication, user name,
	 * password and port.
	 */
	@Override
	public void unupdateAll() {
		MPUSettings settings = getProperties().getSettings();
		settings.getOracleUserUpdateState().setUpdate(false);
		settings.getOracleGroupUpdateState().setUpdate(false);
		settings.getAuthenticationUpdateState().setUpdate(false);
		settings.getDbUserNameUpdateState().setUpdate(false);
		settings.getDbPasswordUpdateState().setUpdate(false);
		settings.getDbPortUpdateState().setUpdate(false);

	}

	/**
	 * Reloads all fields and radio buttons from the settings, then lets the password panel refresh
	 * its own display.
	 */
	@Override
	public void refreshGUI(MPUSettings settings) {
		setFields(settings);
		passwordPanel.refreshGUI();
	}

	/**
	 * Recomputes isSame only for updatable states; the Oracle states are checked only for
	 * non-Windows settings, and the credential states are skipped when OS authentication is set.
	 */
	@Override
	public void recheckSame(MPUSettings settings) {
		if (settings.getDbNameUpdateState().isUpdatable()) {
			settings.getDbNameUpdateState().checkSame();
		}

		if (settings.getDbSidUpdateState().isUpdatable()) {
			settings.getDbSidUpdateState().checkSame();
		}

		if (settings.isContainsNonWindows()) {
			if (settings.getOracleUserUpdateState().isUpdatable()) {
				settings.getOracleUserUpdateState().checkSame();
			}

			if (settings.getOracleGroupUpdateState().isUpdatable()) {
				settings.getOracleGroupUpdateState().checkSame();
			}
		}

		if (!settings.isUseOSAuthentication()) {
			if (settings.getDbUserNameUpdateState().isUpdatable()) {
				settings.getDbUserNameUpdateState().checkSame();
			}

			if (settings.getDbPortUpdateState().isUpdatable()) {
				settings.getDbPortUpdateState().checkSame();
			}

			if (settings.getDbPasswordUpdateState().isUpdatable()) {
				settings.getDbPasswordUpdateState().checkSame();
			}
		}
	}

	/**
	 * Sets the radio buttons first, because updateRadioButtonState can clear the credential
	 * fields; the user name and port updaters then write the text that finally shows.
	 */
	protected void setFields(MPUSettings settings) {
		updateRadioButtonState(settings);
		updateDbNameField(settings);
		updateSidField(settings);
		updateHostField(settings);
		updateOracleUserField(settings);
		updateOracleGroupField(settings);
		updateUserNameField(settings);
		updatePortField(settings);

		// With OS authentication, the password selection is also cleared, to match the empty user
		// name and port.
		if (settings.isUseOSAuthentication()) {
			passwordPanel.deselect();
		}

	}

	/**
	 * Shows "No update allowed" when the state is not updatable, the shared value when every
	 * profile matches, and "(varies)" otherwise.
	 */
	protected void updateDbNameField(MPUSettings settings) {
		if (!settings.getDbNameUpdateState().isUpdatable()) {
			dbNameField.setText("No update allowed");
		} else if (settings.getDbNameUpdateState().isSame()) {
			dbNameField.setText(settings.getDbName());
		} else {
			dbNameField.setText("(varies)");
		}
	}

	/**
	 * Uses the same three-way choice as the database name.
	 */
	protected void updateSidField(MPUSettings settings) {
		if (!settings.getDbSidUpdateState().isUpdatable()) {
			sidField.setText("No update allowed");
		} else if (settings.getDbSidUpdateState().isSame()) {
			sidField.setText(settings.getDbSid());
		} else {
			sidField.setText("(varies)");
		}

	}

	/**
	 * Uses the same three-way choice for the host.
	 */
	protected void updateHostField(MPUSettings settings) {
		if (!settings.getDbHostUpdateState().isUpdatable()) {
			hostField.setText("No update allowed");
		} else if (settings.getDbHostUpdateState().isSame()) {
			hostField.setText(settings.getDbHost());
		} else {
			hostField.setText("(varies)");
		}

	}

	/**
	 * Does nothing for Windows-only settings, where the field was never created.
	 */
	protected void updateOracleUserField(MPUSettings settings) {
		if (settings.isContainsNonWindows()) {
			if (!settings.getOracleUserUpdateState().isUpdatable()) {
				oracleUserField.setText("No update allowed");
			} else if (settings.getOracleUserUpdateState().isSame()) {
				oracleUserField.setText(settings.getOracleUser());
			} else {
				oracleUserField.setText("(varies)");
			}
		}
	}

	protected void updateOracleGroupField(MPUSettings settings) {
		if (settings.isContainsNonWindows()) {
			if (!settings.getOracleGroupUpdateState().isUpdatable()) {
				oracleGroupField.setText("No update allowed");
			} else if (settings.getOracleGroupUpdateState().isSame()) {
				oracleGroupField.setText(settings.getOracleGroup());
			} else {
				oracleGroupField.setText("(varies)");
			}
		}
	}

	/**
	 * OS authentication takes priority over the update state and shows an empty field; otherwise
	 * the three-way choice applies, for example updatable but not shared gives "(varies)".
	 */
	protected void updateUserNameField(MPUSettings settings) {
		if (settings.isUseOSAuthentication()) {
			userNameField.setText("");
		} else if (!settings.getDbUserNameUpdateState().isUpdatable()) {
			userNameField.setText("No update allowed");
		} else if (settings.getDbUserNameUpdateState().isSame()) {
			userNameField.setText(settings.getDbUserName());
		} else {
			userNameField.setText("(varies)");
		}
	}

	/**
	 * Uses the same order as updateUserNameField, applied to the port.
	 */
	protected void updatePortField(MPUSettings settings) {
		if (settings.isUseOSAuthentication()) {
			portField.setText("");
		} else if (!settings.getDbPortUpdateState().isUpdatable()) {
			portField.setText("No update allowed");
		} else if (settings.getDbPortUpdateState().isSame()) {
			portField.setText(settings.getDbPort());
		} else {
			portField.setText("(varies)");
		}
	}
}
