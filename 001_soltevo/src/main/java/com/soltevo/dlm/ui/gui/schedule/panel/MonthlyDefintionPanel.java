/*
 * Builds the monthly part of a schedule editor and converts between its controls and a seven-field
 * cron string (seconds, minutes, hours, day of month, month, day of week, year). The constructor
 * stacks the inherited upper panel above a lower panel whose three radio buttons choose a numbered
 * day, the last day, or an ordinal weekday. Each button's listener enables only the inputs its
 * option uses. getCronString reads the selection together with the inherited start hour and
 * minute, and initFromOperation parses a stored string back into the same controls. Every control
 * also reports edits through the shared listener returned by getChangeListener.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Describe Monthly Interval
 *
 */
public class MonthlyDefintionPanel extends AbstractScheduleDefinitionPanel {
	private JComboBox modifierCB;
	private JComboBox dayOfWeekCB;
	private JSpinner daySpinner;
	/**
	 * The three option buttons share one ButtonGroup built in createDayChooser, so once
	 * getLowerPanel selects dayRB, clicking keeps exactly one selected; getCronString and
	 * setEnabledAll branch on which one it is.
	 */
	private JRadioButton dayRB;
	private JRadioButton theRB;
	private JRadioButton lastDayRB;

	/**
	 * MonthlyDefintionPanel
	 * @param initialDate
	 */
	public MonthlyDefintionPanel(Date initialDate){
		super(initialDate);
		setLayout(new GridBagLayout());
		setOpaque(false);
		GridBagConstraints constraints;

		// Schedules run at basic intervals in the day

		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy = 0;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		add(getUpperPanel(), constraints);

		// Describe the interval (Monthly)

		constraints = new GridBagConstraints();
		// Only the lower panel gets weighty 1, so spare height collects below the options instead
		// of separating the two panels.
		constraints.gridx=0; constraints.gridy=1; constraints.weightx=1; constraints.weighty=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		add(getLowerPanel(), constraints);
	}

	/**
	 * Builds the day-of-month selection panel; the "Day" option is selected initially.
	 */
	protected JPanel getLowerPanel() {
		JPanel subPanel = new JPanel(new GridBagLayout());subPanel.setOpaque(false);
		GridBagConstraints constraints;
		JLabel dayOfTheWeekLabel = null;
		JLabel performLabel = null;

		constraints = new GridBagConstraints();
		constraints.gridx = 0; constraints.gridy=0; constraints.gridwidth=3; constraints.weightx= 1;
		constraints.insets = new Insets(6,20,0,10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		dayOfTheWeekLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SELECT_DAY_OF_MONTH));
		subPanel.add(dayOfTheWeekLabel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0; constraints.gridy=1; constraints.gridwidth=3; constraints.weightx= 1;
		constraints.insets = new Insets(6,20,0,10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(createDayChooser(), constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy=2;constraints.weightx= 1;constraints.weighty=1;
		constraints.insets = new Insets(10,20,0,10);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		performLabel = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY_NOTE));
		subPanel.add(performLabel,constraints);

		// The buttons and inputs are created inside createDayChooser above, so this must come
		// after it, and the enable state for the Day option is applied directly here.
		dayRB.setSelected(true);
		boolean selected = dayRB.isSelected();
		daySpinner.setEnabled(selected);
		modifierCB.setEnabled(!selected);
		dayOfWeekCB.setEnabled(!selected);

		return subPanel;
	}

	/**
	 * Lays out the three options as rows that share one ButtonGroup, so choosing one deselects the
	 * others.
	 */
	private JPanel createDayChooser() {
		JPanel subPanel = new JPanel(new GridBagLayout());subPanel.setOpaque(false);
		GridBagConstraints constraints;
		ButtonGroup bg = new ButtonGroup();

		//  -to- Day radio button
		constraints = new GridBagConstraints();
		constraints.gridx = 0; constraints.gridy = 0; constraints.weightx=1;
		constraints.insets = new Insets(0, 0, 0, 4);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(createDayOfMonthSpinnerPanel(bg), constraints);

		//  -to- Last Day radio button
		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy = 1;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;

		lastDayRB = new JRadioButton(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY_LAST_DAY));
		lastDayRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Last day needs no extra input, so the spinner and both combo boxes are disabled.
				boolean selected = lastDayRB.isSelected();
				daySpinner.setEnabled(!selected);
				modifierCB.setEnabled(!selected);
				dayOfWeekCB.setEnabled(!selected);
			}
		});
		lastDayRB.setOpaque(false);
		lastDayRB.addActionListener(getChangeListener());
		bg.add(lastDayRB);
		subPanel.add(lastDayRB, constraints);

		//  -to- the <modifier> <weekday> (e.g. the second monday) radio button
		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy = 2;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(createDayOfMonthSelectionPanel(bg), constraints);

		return subPanel;
	}

	private JPanel createDayOfMonthSpinnerPanel(ButtonGroup bg) {
		JPanel subPanel = new JPanel(new GridBagLayout());subPanel.setOpaque(false);
		GridBagConstraints constraints;

		// Starts at 1 and is limited to 1 through 31 in steps of 1, the numbered days a month can
		// have.
		daySpinner = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
		daySpinner.setOpaque(false);
		// Listening on the model reports every value change, whether typed, spun, or set by
		// initFromOperation.
		daySpinner.getModel().addChangeListener(getChangeListener());

		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy=0; constraints.weightx= 1;
		constraints.insets = new Insets(0, 0, 0, 4);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		dayRB = new JRadioButton(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DAY));
		dayRB.setOpaque(false);
		dayRB.addActionListener(getChangeListener());
		bg.add(dayRB);
		dayRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean selected = dayRB.isSelected();
				daySpinner.setEnabled(selected);
				modifierCB.setEnabled(!selected);
				dayOfWeekCB.setEnabled(!selected);
			}
		});

		subPanel.add(dayRB, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;constraints.gridy=0;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(daySpinner, constraints);

		return subPanel;
	}

	private JPanel createDayOfMonthSelectionPanel(ButtonGroup bg) {
		JPanel subPanel = new JPanel(new GridBagLayout());subPanel.setOpaque(false);
		GridBagConstraints constraints;

		// The item order is part of the cron mapping: initFromOperation turns ordinal n into index
		// n-1 and a trailing L into index 4, the Last entry.
		modifierCB = new JComboBox(new String[] { MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FIRST),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SECOND),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THIRD),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FOURTH),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_LAST) });
		modifierCB.setPreferredSize(new Dimension(80, 20));
		modifierCB.setOpaque(false);
		// The combo box model reports a new selection as a contents change, so this fires whenever
		// the user or initFromOperation picks another item.
		modifierCB.getModel().addListDataListener(getChangeListener());

		// Sunday sits at index 0, and getCronString adds one, so Sunday is 1 and Saturday 7 in the
		// cron string.
		dayOfWeekCB = new JComboBox(new String[] { MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SUNDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_MONDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_TUESDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_WEDNESDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THURSDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FRIDAY),
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SATURDAY) });
		dayOfWeekCB.setPreferredSize(new Dimension(100, 20));
		dayOfWeekCB.setOpaque(false);
		dayOfWeekCB.getModel().addListDataListener(getChangeListener());

		constraints = new GridBagConstraints();
		constraints.gridx = 0;constraints.gridy=0;constraints.weightx=1;
		constraints.insets = new Insets(0, 0, 0, 4);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		theRB = new JRadioButton(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THE));
		theRB.setOpaque(false);
		theRB.addActionListener(getChangeListener());
		bg.add(theRB);
		theRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only this option uses the two combo boxes, so they are enabled and the spinner
				// is disabled.
				boolean selected = theRB.isSelected();
				daySpinner.setEnabled(!selected);
				modifierCB.setEnabled(selected);
				dayOfWeekCB.setEnabled(selected);
			}
		});

		subPanel.add(theRB, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;constraints.gridy=0;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(modifierCB, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 2;constraints.gridy=0;constraints.weightx=1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		subPanel.add(dayOfWeekCB, constraints);

		return subPanel;
	}

	@Override
	public String getCronString() {
		// Example: a 9:05 start with Day 15 gives 40 5 9 15 * ? *, and Last day gives 40 5 9 L * ?
		// *. Seconds are fixed at 40 and month and year stay *, so only the two day fields change
		// between options.
		int hour   = getStartHour();
		int minute = getStartMinute();

		StringBuilder cronSB = new StringBuilder();
		cronSB.append("40").append(" ");		// seconds (always 40)
		cronSB.append(minute).append(" ");		// minutes
		cronSB.append(hour).append(" ");		// hours
		if (dayRB.isSelected()) {				// day of month (1-31,*,?)
			cronSB.append(daySpinner.getValue()).append(" ");		// day of the month
			cronSB.append("*").append(" ");							// month name (e.g. JAN)
			cronSB.append("?").append(" ");							// day (e.g. FRI)
		} else if (lastDayRB.isSelected()){
			cronSB.append("L").append(" ");							// day of the month (last day of the month)
			cronSB.append("*").append(" ");							// month name (e.g. JAN)
			cronSB.append("?").append(" ");							// day (e.g. FRI)
		} else if (theRB.isSelected()){
			cronSB.append("?").append(" ");							// day of month (1-31,*,?)
			cronSB.append("*").append(" ");							// month name (e.g. JAN)

			// What this actually looks like:
			// <modifier> <day of week>
			// i.e.:  "The Second Monday".
			// i.e.:  "The Fourth Tuesday".

			String modifier = (String)modifierCB.getSelectedItem();
			// The weekday field is this number followed by #n for the n-th occurrence or by L for
			// the last: Monday (index 1) with Third gives 2#3, so the whole string for 9:05 is 40
			// 5 9 ? * 2#3 *.
			int index = dayOfWeekCB.getSelectedIndex() + 1;

			// The modifier is recognised by comparing its displayed text with the same localized
			// messages the combo box was filled with.
			if (modifier.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FIRST))){
				cronSB.append(index).append("#1").append(" ");
			} else if (modifier.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SECOND))){
				cronSB.append(index).append("#2").append(" ");
			} else if (modifier.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THIRD))){
				cronSB.append(index).append("#3").append(" ");
			} else if (modifier.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FOURTH))){
				cronSB.append(index).append("#4").append(" ");
			} else if (modifier.equals(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_LAST))){
				cronSB.append(index).append("L").append(" ");
			}
		}
		cronSB.append("*");						// year

		return cronSB.toString();
	}

	/**
	 * Restores the day selection from the operation's cron string.
	 * @param sched
	 */
	@Override
	public void initFromOperation(ScheduledOperation sched) {
		// Expects the space-separated layout getCronString produces: token 3 is the day of month
		// and token 5 the day of week, and a string with fewer tokens throws
		// ArrayIndexOutOfBoundsException.
		ScheduleTime time  = sched.getTime();
		String cron = time.getCronString();

		String[] tokens = cron.split(" ");

		String dow = tokens[5];

		String dom = tokens[3];

		// A ? weekday means a day-of-month schedule: L restores Last day, anything else must be a
		// number, and a value such as * makes parseInt throw NumberFormatException.
		if (dow.equals("?")){
			if (dom.equals("L")){
				lastDayRB.setSelected(true);
				daySpinner.setEnabled(false);
			} else {
				dayRB.setSelected(true);
				daySpinner.getModel().setValue(Integer.parseInt(dom));
			}
		} else {
			theRB.setSelected(true);
			// setSelected fires no action listener, so the controls are enabled or disabled here directly.
			daySpinner.setEnabled(false);
			modifierCB.setEnabled(true);
			dayOfWeekCB.setEnabled(true);

			// Only the first character is read as the weekday digit 1 to 7 and restored as combo
			// index 0 to 6; for 2#3 this selects Monday.
			char zero = dow.charAt(0);
			String zeroS = "" + zero;
			int itemNum = Integer.parseInt(zeroS);
			itemNum--;
			dayOfWeekCB.setSelectedIndex(itemNum);

			zero = dow.charAt(1);
			// A # in the second position means an ordinal digit follows, so 2#3 selects modifier
			// index 2 (Third); any other form, such as 6L, maps to the Last entry at index 4.
			if (zero == '#'){
				zero = dow.charAt(2);
				zeroS = "" + zero;
				itemNum = Integer.parseInt(zeroS);
				itemNum--;
				modifierCB.setSelectedIndex(itemNum);
			} else {
				modifierCB.setSelectedIndex(4);
			}
		}

	}

	@Override
	public void setEnabledAll(boolean enabled) {
		// Applies the flag to the radio buttons, then only to the inputs of the selected option.
		// Inputs of other options keep the disabled state the toggle listeners gave them, and with
		// Last day selected no input changes.
		super.setEnabledAll(enabled);
		theRB.setEnabled(enabled);
		lastDayRB.setEnabled(enabled);
		dayRB.setEnabled(enabled);

		if (theRB.isSelected()){
			modifierCB.setEnabled(enabled);
			dayOfWeekCB.setEnabled(enabled);
		} else if (dayRB.isSelected()){
			daySpinner.setEnabled(enabled);
		}

	}
}
