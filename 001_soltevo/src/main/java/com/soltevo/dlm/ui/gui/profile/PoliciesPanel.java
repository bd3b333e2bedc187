/*
 * Builds a grid form with one row per retention class other than UNLIMITED, each row holding a
 * localized class label, a max-to-retain count field, a duration field and a units label. The
 * constructor lays out the instructions and headings, then reads each class's starting values from
 * the given RetentionInfo and keeps the two fields in lists indexed by the class ordinal. Every
 * edit in any field reaches the panel's DocumentListener methods, which forward to the Changeable.
 * Callers can refill the fields with updateRows, check them with validateInput, and read them back
 * as one combined RetentionInfo with getCurrentRetentionSettings.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.RetentionPolicyUtils;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.ValidationUtilsTextFieldValidator;
import com.soltevo.dlm.ui.gui.profile.multiple.TextVariesListener;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.validate.ValidationException;

// **********************************************************************

/**
 * Panel contain UI elements for defining/updating the retention settings in a
 * profile.
 * 
 */
public class PoliciesPanel extends JPanel implements DocumentListener {

	/**
	 * Told of every edit in any count or duration field; may be null, in which case edits are
	 * ignored.
	 */
	private Changeable						changeable;
	/**
	 * When true, each field also gets a TextVariesListener attached before its validator.
	 */
	private boolean							addVariesListener;

	/**
	 * Indexed by RetentionClass ordinal, with a null entry at UNLIMITED's ordinal, so any loop
	 * over this list must skip nulls.
	 */
	private ArrayList<JTextField>	maxFields;
	private ArrayList<JTextField>	durationFields;

	/**
	 * Used as this panel's component name.
	 */
	public static final String		POLICIES_PAGE	= "POLICIES_PAGE";

	public static final String		NO_POLICY			= "(no policy)";

	public PoliciesPanel(Changeable changeable, RetentionInfo ri)
	{
		this(changeable, ri, false);
	}

	public PoliciesPanel(Changeable changeable, RetentionInfo ri,
			boolean addVariesListener)
	{
		// Must be set before any row is built, because the field factories read it.
		this.addVariesListener = addVariesListener;

		int rcLength = RetentionClass.values().length;
		maxFields = new ArrayList<JTextField>(rcLength);
		durationFields = new ArrayList<JTextField>(rcLength);

		this.changeable = changeable;
		setName(POLICIES_PAGE);

		setLayout(new GridBagLayout());
		setOpaque(false);

		int row = 0;
		createInstructions(row++);
		createHeaderRow(row++);

		// values() runs in ordinal order, so each add(ordinal, ...) appends at index == size;
		// skipping an ordinal would make add throw IndexOutOfBoundsException. UNLIMITED gets a
		// null placeholder to keep the later indices aligned with ordinals.
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc == RetentionClass.UNLIMITED) {
				maxFields.add(rc.ordinal(), null);
				durationFields.add(rc.ordinal(), null);
			} else {
				// Row numbers reach 2 after the header, so the first class row is grid row 3; the
				// empty row 2 takes no space in GridBagLayout.
				row++;
				addRow(ri, rc, row);
			}
		}
	}

	protected void createInstructions(int row)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// Placed at grid row 0 whatever the row argument is, spanning six columns to cover the
		// class, count, gap, duration and units columns.
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;

		JLabel instr1 = new JLabel(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_INSTRUCTIONS));
		instr1.setOpaque(false);
		gbc.gridwidth = 6;
		add(instr1, gbc);
	}

	protected void createHeaderRow(int row)
	{
		JLabel classHeading = new JLabel(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_HEADING_CLASS),
				SwingConstants.CENTER);
		// One bold copy of the default label font is shared by all three headings.
		Font oldFont = classHeading.getFont();
		Font newFont = new Font(oldFont.getFontName(), Font.BOLD,
				oldFont.getSize());

		classHeading.setFont(newFont);
		add(classHeading, getGbcClass(row));

		JLabel countHeading = new JLabel(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_HEADING_COUNT),
				SwingConstants.CENTER);
		countHeading.setFont(newFont);
		add(countHeading, getGbcMaxToRetain(row));

		JLabel durationHeading = new JLabel(
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_HEADING_DURATION),
				SwingConstants.CENTER);
		durationHeading.setFont(newFont);
		add(durationHeading, getGbcDuration(row));
	}

	protected void addRow(RetentionInfo ri, RetentionClass rc, int row)
	{
		createClassColumn(rc, row);

		// Looks up the policy for this class inside the combined RetentionInfo, so its counts and
		// durations become the starting text.
		RetentionPolicyInfo rpi = RetentionPolicyUtils.getInstance()
				.getRetentionPolicyInfoForRetentionClass(ri, rc);

		// Max to retain
		JTextField field = createFieldForMaxCount(rc, rpi.getBackupsToRetain(),
				row);
		maxFields.add(rc.ordinal(), field);

		// Duration
		field = createFieldForDuration(rc, rpi.getDuration(), row);
		durationFields.add(rc.ordinal(), field);

		createUnitsColumn(rc, row);
	}

	protected void createClassColumn(RetentionClass rc, int row)
	{
		String myKey = "ui.gui.retentionClass." + rc.name();
		String value = MessageBundle.localizeMessage(GuiMsgKey.parseKey(myKey));

		JLabel myLabel = new JLabel(Utils.getCamelCase(value));
		add(myLabel, getGbcClass(row));
	}

	protected JTextField createFieldForMaxCount(RetentionClass rc,
			int defaultValue, int row)
	{
		// For example, a class named DAILY reads profile.attribute.retain.DAILY.count.maxValue; if
		// the property is missing, Integer.parseInt throws NumberFormatException and the panel
		// cannot be built. The value is only shown in the tooltip.
		String maxValueKey = "profile.attribute.retain." + rc.name()
				+ ".count.maxValue";
		Properties props = ConfigManager.getConfigManager().getProperties();
		int maxValue = Integer.parseInt(props.getProperty(maxValueKey));

		// The starting text is set before any listener is attached, so building the panel does not
		// notify the Changeable.
		JTextField field = new JTextField(Integer.toString(defaultValue), 5);

		if (addVariesListener)
			field.getDocument().addDocumentListener(
					new TextVariesListener(field));

		GuiMsgKey retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."
				+ rc.name());
		// Validates as the user types, using the plain class key for messages and the
		// retain.<NAME>.count attribute.
		field.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(field,
						"profile.attribute", retentionMsgKey, "retain."
								+ rc.name() + ".count", false));

		String retentionName = MessageBundle.localizeMessage(retentionMsgKey);
		String toolTip = MessageBundle
				.localizeMessage(
						GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_COUNT_TOOL_TIP,
						new Object[] { maxValue, retentionName.toLowerCase() });

		field.setToolTipText(toolTip);

		add(field, getGbcMaxToRetain(row));
		// Added last, after the field is placed, so each keystroke also reaches changed().
		field.getDocument().addDocumentListener(this);
		return field;
	}

	protected JTextField createFieldForDuration(RetentionClass rc,
			int defaultValue, int row)
	{
		// Same lookup as for the count, but with the .duration.maxValue suffix; again it is used
		// only for the tooltip.
		String maxValueKey = "profile.attribute.retain." + rc.name()
				+ ".duration.maxValue";
		Properties props = ConfigManager.getConfigManager().getProperties();
		int maxValue = Integer.parseInt(props.getProperty(maxValueKey));

		JTextField field = new JTextField(Integer.toString(defaultValue), 5);
		if (addVariesListener)
			field.getDocument().addDocumentListener(
					new TextVariesListener(field));

		GuiMsgKey retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."
				+ rc.name());
		field.getDocument().addDocumentListener(
				new ValidationUtilsTextFieldValidator(field,
						"profile.attribute", retentionMsgKey, "retain."
								+ rc.name() + ".duration", false));

		String retentionKey = "ui.gui.retentionClass." + rc.name();
		String retentionName = MessageBundle.localizeMessage(GuiMsgKey
				.parseKey(retentionKey));
		String toolTip = MessageBundle
				.localizeMessage(
						GuiMsgKey.UI_GUI_WIZARDS_PROFILE_RETENTION_DURATION_TOOL_TIP,
						new Object[] { maxValue, retentionName.toLowerCase() });
		field.setToolTipText(toolTip);

		add(field, getGbcDuration(row));
		field.getDocument().addDocumentListener(this);

		return field;
	}

	protected void createUnitsColumn(RetentionClass rc, int row)
	{
		String myKey = "ui.gui.retentionClass." + rc.name() + ".units";
		String value = MessageBundle.localizeMessage(GuiMsgKey.parseKey(myKey));

		// The units text is lower-cased, while the class label is camel-cased.
		JLabel myLabel = new JLabel(value.toLowerCase());
		add(myLabel, getGbcUnits(row));
	}

	public void updateRows(RetentionInfo ri)
	{
		// The fixed numbers 1 to 4 are used as indices into the ordinal-indexed field lists, not
		// as grid rows, so they address the classes whose ordinals are 1 through 4.
		updateRow(ri.getHourly(), 1);
		updateRow(ri.getDaily(), 2);
		updateRow(ri.getWeekly(), 3);
		updateRow(ri.getMonthly(), 4);
	}

	protected void updateRow(RetentionPolicyInfo rpi, int row)
	{
		// Each setText fires document events, so the Changeable is notified during a refill as
		// well as on user edits.
		updateFieldForDuration(rpi, row);
		updateFieldForMaxCount(rpi, row);
	}

	protected void updateFieldForMaxCount(RetentionPolicyInfo rpi, int row)
	{
		maxFields.get(row).setText(rpi.getBackupsToRetain().toString());
	}

	protected void updateFieldForDuration(RetentionPolicyInfo rpi, int row)
	{
		durationFields.get(row).setText(rpi.getDuration().toString());
	}

	protected GridBagConstraints getGbcClass(int y)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridy = y;
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		return gbc;
	}

	protected GridBagConstraints getGbcMaxToRetain(int y)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = y;
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		return gbc;
	}

	protected GridBagConstraints getGbcDuration(int y)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridy = y;
		// Column 2 is left empty as a gap between the count and duration columns.
		gbc.gridx = 3;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		return gbc;
	}

	protected GridBagConstraints getGbcUnits(int y)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = y;
		gbc.gridx = 4;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Four pixels of left inset separate the units label from the duration field.
		gbc.insets = new Insets(0, 4, 0, 0);

		return gbc;
	}

	public RetentionInfo getCurrentRetentionSettings()
	{
		// Pass retentionPolicies through retentionPolicyUtils to combine them
		// into a single RetentionInfo.
		LinkedList<RetentionPolicyInfo> retentionPolicyList = new LinkedList<RetentionPolicyInfo>();

		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {
				// Integer.parseInt throws NumberFormatException on blank or non-numeric text;
				// validateInput checks the same trimmed text through ValidationUtils.
				int maxValue = Integer.parseInt(maxFields.get(rc.ordinal())
						.getText().trim());
				int duration = Integer.parseInt(durationFields.get(rc.ordinal())
						.getText().trim());
				// Arguments are count, duration and the class name, matching the values read back
				// from this row.
				RetentionPolicyInfo rpi = new RetentionPolicyInfo(Integer
						.valueOf(maxValue), Integer.valueOf(duration), rc.name());
				retentionPolicyList.add(rpi);
			}
		}

		// The per-class policies are merged into one RetentionInfo, the reverse of the per-class
		// lookup done in addRow.
		RetentionInfo retentionInfo = RetentionPolicyUtils.getInstance()
				.coalesceRetentionPolicyInfos(retentionPolicyList);

		return retentionInfo;
	}

	public ArrayList<JTextField> getDurationFields()
	{
		// Returns the panel's own list, including the null at UNLIMITED's ordinal, so changes made
		// by callers affect the panel.
		return durationFields;
	}

	public ArrayList<JTextField> getMaxFields()
	{
		return maxFields;
	}

	public void changedUpdate(DocumentEvent e)
	{
		// Insert, remove and attribute changes all funnel to the same changed() hook.
		changed();
	}

	public void insertUpdate(DocumentEvent e)
	{
		changed();
	}

	public void removeUpdate(DocumentEvent e)
	{
		changed();
	}

	protected void changed()
	{
		if (changeable != null)
			changeable.changed();

	}

	public void setEnabledAll(boolean enabled)
	{
		for (JTextField field : durationFields) {
			// Skips the null placeholder kept for UNLIMITED.
			if (field != null)
				field.setEnabled(enabled);
		}

		for (JTextField field : maxFields) {
			if (field != null)
				field.setEnabled(enabled);
		}
	}

	public void validateInput() throws ValidationException
	{
		for (RetentionClass rc : RetentionClass.values()) {
			if (rc != RetentionClass.UNLIMITED) {
				// Validate max to retain
				GuiMsgKey retentionMsgKey = GuiMsgKey
						.parseKey("ui.gui.retentionClass." + rc.name() + ".count");
				// Checks run per class, count before duration, and the first field that fails
				// throws ValidationException, so later fields are not checked.
				ValidationUtils.verifyField("profile.attribute",
						maxFields.get(rc.ordinal()).getText().trim(),
						retentionMsgKey, "retain." + rc.name() + ".count", false);

				// Validate duration
				retentionMsgKey = GuiMsgKey.parseKey("ui.gui.retentionClass."
						+ rc.name() + ".duration");
				ValidationUtils.verifyField("profile.attribute",
						durationFields.get(rc.ordinal()).getText().trim(),
						retentionMsgKey, "retain." + rc.name() + ".duration", false);
			}
		}
	}

}
