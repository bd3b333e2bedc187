/*
 * Builds a Swing panel for a weekly schedule and converts between seven day-of-week checkboxes and
 * a seven-field cron string. The constructor stacks the panel from getUpperPanel above a lower
 * panel of checkboxes and notes. getCronString joins the codes of the checked days with the start
 * hour and minute. initFromOperation does the reverse by reading the sixth cron field, and
 * validateInput rejects a schedule with no day checked. The checkbox fields are assigned only
 * while the constructor runs createDayChooser, so every other method depends on construction
 * having finished.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A panel that defines the configuration details for a schedule type of Weekly.
 *
 */
public class WeeklyDefinitionPanel extends AbstractScheduleDefinitionPanel
{
	/**
	 * Assigned in createDayChooser and read by getCronString, validateInput, initFromOperation and
	 * setEnabledAll.
	 */
	private JCheckBox sundayCB;
	private JCheckBox mondayCB;
	private JCheckBox tuesdayCB;
	private JCheckBox wednesdayCB;
	private JCheckBox thursdayCB;
	private JCheckBox fridayCB;
	private JCheckBox saturdayCB;
	
	/**
	 * Codes written into and searched for in the day-of-week cron field. No code is a substring of
	 * another, and none contains a comma, so the contains test in initFromOperation cannot match
	 * across a separator.
	 */
	private static final String SUN_SHORT = "SUN";
	private static final String MON_SHORT = "MON";
	private static final String TUE_SHORT = "TUE";
	private static final String WED_SHORT = "WED";
	private static final String THU_SHORT = "THU";
	private static final String FRI_SHORT = "FRI";
	private static final String SAT_SHORT = "SAT";

	/**
	 * Sole constructor.
	 * 
	 * @param startTime the starting date to select a time from
	 */
	public WeeklyDefinitionPanel(Date startTime)
	{
		super(startTime);

		setLayout(new GridBagLayout());
		setOpaque(false);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		// Horizontal weight lets the upper panel take spare width.
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(getUpperPanel(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		// Only this row has vertical weight, so spare height goes here; the NORTHWEST anchor keeps
		// both panels pinned to the top left instead of centred.
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		add(getLowerPanel(), gbc);
	}

	/**
	 * Creates the panel holding the day selection and the weekly note.
	 * 
	 * @return the lower panel
	 */
	protected JPanel getLowerPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(6, 20, 0, 10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel dayOfTheWeekLabel = new JLabel(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SELECT_DAYS_OF_WEEK));
		panel.add(dayOfTheWeekLabel, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(0, 20, 0, 10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Besides returning the grid, this call creates and assigns all seven checkbox fields.
		panel.add(createDayChooser(), gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(10, 20, 0, 10);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		JLabel performLabel = new JLabel(MessageBundle
		        .localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_WEEKLY_NOTE));
		panel.add(performLabel, gbc);

		return panel;
	}

	/**
	 * Creates the panel containing the selectable days.
	 * 
	 * @return a panel containing the selectable days.
	 */
	private JPanel createDayChooser()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setOpaque(false);
		// The negative bottom inset pulls the checkbox rows closer together. This one Insets
		// object is shared by the six checkboxes in the first two rows, while Sunday on the last
		// row gets its own with a zero bottom.
		Insets insets = new Insets(0, 0, -6, 30);

		// first row
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        mondayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_MONDAY));
		mondayCB.setOpaque(false);
		// Each checkbox reports toggles to the listener from getChangeListener, so changing the
		// day selection notifies that listener.
		mondayCB.addActionListener(getChangeListener());
		panel.add(mondayCB, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        tuesdayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_TUESDAY));
		tuesdayCB.setOpaque(false);
		tuesdayCB.addActionListener(getChangeListener());
		panel.add(tuesdayCB, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        wednesdayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_WEDNESDAY));
		wednesdayCB.setOpaque(false);
		wednesdayCB.addActionListener(getChangeListener());
		panel.add(wednesdayCB, gbc);

		// second row
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        thursdayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THURSDAY));
		thursdayCB.setOpaque(false);
		thursdayCB.addActionListener(getChangeListener());
		panel.add(thursdayCB, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        fridayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FRIDAY));
		fridayCB.setOpaque(false);
		fridayCB.addActionListener(getChangeListener());
		panel.add(fridayCB, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.WEST;
        saturdayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SATURDAY));
		saturdayCB.setOpaque(false);
		saturdayCB.addActionListener(getChangeListener());
		panel.add(saturdayCB, gbc);

		// cap it off with the sunday checkbox
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 30);
		gbc.anchor = GridBagConstraints.WEST;
        sundayCB = new JCheckBox(MessageBundle
                .localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SUNDAY));
		sundayCB.setOpaque(false);
		sundayCB.addActionListener(getChangeListener());
		panel.add(sundayCB, gbc);
		return panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCronString()
	{
		int hour = getStartHour();
		int minute = getStartMinute();

		StringBuffer sb = new StringBuffer();

		// Days are tested Sunday through Saturday, so the cron field lists them in that order even
		// though the grid shows Monday first. For example, Monday and Friday at 9:05 build
		// "MON,FRI," here, which trims to "MON,FRI" and yields "30 5 9 ? * MON,FRI *".
		if (sundayCB.isSelected())
		{
			sb.append(SUN_SHORT).append(",");
		}
		if (mondayCB.isSelected())
		{
			sb.append(MON_SHORT).append(",");
		}
		if (tuesdayCB.isSelected())
		{
			sb.append(TUE_SHORT).append(",");
		}
		if (wednesdayCB.isSelected())
		{
			sb.append(WED_SHORT).append(",");
		}
		if (thursdayCB.isSelected())
		{
			sb.append(THU_SHORT).append(",");
		}
		if (fridayCB.isSelected())
		{
			sb.append(FRI_SHORT).append(",");
		}
		// The trim below removes one trailing comma and needs at least one day checked; with none,
		// sb is empty and substring(0, -1) throws, so validateInput must pass before this method
		// is called.
		if (saturdayCB.isSelected())
		{
			sb.append(SAT_SHORT).append(",");
		}

		// get rid of last comma
		String daysOfWeek = sb.substring(0, sb.length() - 1);

		/*
		 * Generate the cron string for WEEKLY: seconds, minute, hour,
		 * day of month, month, day of week, year.
		 */
		StringBuilder cronSB = new StringBuilder();
		// The seconds field is fixed at 30 for every weekly schedule.
		cronSB.append("30").append(" ");	// seconds (30, don't care)
		// Minute and hour are appended as plain ints without zero padding, so 5 minutes past 9
		// becomes "5 9".
		cronSB.append(minute).append(" ");	// minute
		cronSB.append(hour).append(" ");	// hour
		// "?" leaves day of month unspecified because the day-of-week field chooses the days.
		cronSB.append("?").append(" ");		// day of month (don't care)
		cronSB.append("*").append(" ");		// month (don't care)
		cronSB.append(daysOfWeek).append(" ");	// day of week
		cronSB.append("*");				// year (don't care)
		
		return cronSB.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validateInput() throws ValidationException
	{
		// Passes if any one of the seven boxes is checked.
		if (!(sundayCB.isSelected() || mondayCB.isSelected()
			|| tuesdayCB.isSelected() || wednesdayCB.isSelected()
			|| thursdayCB.isSelected() || fridayCB.isSelected() || saturdayCB
			.isSelected()))
		{
			throw new ValidationException(
			        MessageBundle.localizeMessage(GuiMsgKey
			                .UI_GUI_SCHEDULE_WEEKLY_NO_DAYS_SELECTED));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initFromOperation(ScheduledOperation operation)
	{
		ScheduleTime scheduleTime = operation.getTime();

		// Splits on single spaces and assumes the seven-field layout that getCronString writes.
		// Index 5 must exist, or the array access throws. Only the day field is read here, not
		// hour or minute.
		String [] tokens = scheduleTime.getCronString().split(" ");
		
		// the sixth field holds the days of the week
		String dow = tokens[5];
		// Each box is set or cleared, so any earlier selection is replaced. For "30 5 9 ? *
		// MON,FRI *", tokens[5] is "MON,FRI", which checks Monday and Friday and clears the other
		// five.
		sundayCB.setSelected(dow.contains(SUN_SHORT));
		mondayCB.setSelected(dow.contains(MON_SHORT));
		tuesdayCB.setSelected(dow.contains(TUE_SHORT));
		wednesdayCB.setSelected(dow.contains(WED_SHORT));
		thursdayCB.setSelected(dow.contains(THU_SHORT));
		fridayCB.setSelected(dow.contains(FRI_SHORT));
		saturdayCB.setSelected(dow.contains(SAT_SHORT));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEnabledAll(boolean enabled)
	{
		// Applies the flag to the inherited controls first, then to the seven day checkboxes,
		// which only this subclass owns.
		super.setEnabledAll(enabled);

		sundayCB.setEnabled(enabled);
		mondayCB.setEnabled(enabled);
		tuesdayCB.setEnabled(enabled);
		wednesdayCB.setEnabled(enabled);
		thursdayCB.setEnabled(enabled);
		fridayCB.setEnabled(enabled);
		saturdayCB.setEnabled(enabled);
	}

}
