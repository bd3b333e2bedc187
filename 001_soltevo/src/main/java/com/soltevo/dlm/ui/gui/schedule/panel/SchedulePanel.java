/*
 * A Swing panel for choosing when a scheduled operation runs. A combo box picks one of five
 * schedule kinds, and a CardLayout shows the matching definition panel. Reads such as the cron
 * string, start date, hour and minute go to whichever definition panel matches the current combo
 * index. When built from a ScheduledOperation, the panel is filled first and only then wired to
 * the Changeable. This keeps the initial selection from being reported to it. The server's local
 * time is shown in its own time zone, and the start date can be checked against a minimum year.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

public class SchedulePanel extends JPanel {

	/**
	 * Internal CardLayout keys. They are never displayed; the localized labels below are mapped
	 * onto them.
	 */
	public static final String HOURLY_PAGE = "HOURLY_PAGE";
	public static final String DAILY_PAGE = "DAILY_PAGE";
	public static final String WEEKLY_PAGE = "WEEKLY_PAGE";
	public static final String MONTHLY_PAGE = "MONTHLY_PAGE";
	public static final String ONETIMEONLY_PAGE = "ONETIMEONLY_PAGE";
	/**
	 * Display labels are localized once, at class load, and start with a space. The combo box, the
	 * map keys and the border titles all use these exact strings, so lookups match.
	 */
	public static final String HOURLY = " " + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_HOURLY );
	public static final String DAILY = " " + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_DAILY );
	public static final String WEEKLY = " " + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_WEEKLY );
	public static final String MONTHLY = " " + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY );
	public static final String ONETIMEONLY = " "
	        + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_ONE_TIME_ONLY );

	private JPanel cardPanel;
	private JComboBox scheduleTypeCB;
	private HourlyDefintionPanel hourlyDefinitionPanel;
	private DailyDefinitionPanel dailyDefinitionPanel;
	private WeeklyDefinitionPanel weeklyDefinitionPanel;
	private MonthlyDefintionPanel monthlyDefinitionPanel;
	private OneTimeOnlyDefinitionPanel oneTimeOnlyDefinitionPanel;
	/**
	 * Maps each combo label to its card key, e.g. DAILY to DAILY_PAGE. The five localized labels
	 * must differ, because a duplicate key would overwrite an earlier entry and leave one page
	 * unreachable.
	 */
	private HashMap<String, String> typeToPageNameMap;
	private ScheduledOperation operation;
	/**
	 * Used both for the time-zone-aware label in the option panel and when filling the selected
	 * definition panel from an operation.
	 */
	private GregorianCalendar serverLocalTime;
	private Date startTime;

	public SchedulePanel(ScheduledOperation operation, Changeable changeable, GregorianCalendar serverLocalTime,
            Date startTime) {
		// Builds every component before initFromOperation needs scheduleTypeCB and the definition
		// panels.
		this(serverLocalTime, startTime);
		initFromOperation(operation);

		// Notify the changeable of schedule changes
		ScheduleChangeListener scheduleChangeListener = new ScheduleChangeListener();
		scheduleChangeListener.setChangeable(changeable);

		// The listener is added only after initFromOperation has set the initial selection, so
		// that selection is not reported to it.
		scheduleTypeCB.getModel().addListDataListener(scheduleChangeListener);

		hourlyDefinitionPanel.setChangeable(changeable);
		dailyDefinitionPanel.setChangeable(changeable);
		weeklyDefinitionPanel.setChangeable(changeable);
		monthlyDefinitionPanel.setChangeable(changeable);
		oneTimeOnlyDefinitionPanel.setChangeable(changeable);

	}

	public SchedulePanel(GregorianCalendar serverLocalTime, Date startTime) {
		this.serverLocalTime = serverLocalTime;
		// Copies the caller's Date, so later changes to that object do not reach the definition
		// panels. A null startTime throws NullPointerException here.
		this.startTime = new Date( startTime.getTime() );

		typeToPageNameMap = new HashMap< String, String >();
		typeToPageNameMap.put( HOURLY, HOURLY_PAGE );
		typeToPageNameMap.put( DAILY, DAILY_PAGE );
		typeToPageNameMap.put( WEEKLY, WEEKLY_PAGE );
		typeToPageNameMap.put( MONTHLY, MONTHLY_PAGE );
		typeToPageNameMap.put( ONETIMEONLY, ONETIMEONLY_PAGE );

		setLayout( new GridBagLayout() );
		setBackground( Color.WHITE );

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets( 0, 5, 0, 5 );
		gbc.fill = GridBagConstraints.BOTH;
		// The setter panel sits in row 2 with weighty 1, so it takes the extra height. The option
		// panel in row 1 has weighty 0 and stays above it at its natural height.
		add( createSetterPanel(), gbc );

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.insets = new Insets( 0, 10, 0, 10 );
		gbc.fill = GridBagConstraints.BOTH;
		add( createOptionPanel(), gbc );

	}

	public void initFromOperation(ScheduledOperation operation) {
		this.operation = operation;

		ScheduleTime time = operation.getTime();
		// Converts the operation's interval text to a combo index; the combo order is hourly,
		// daily, weekly, monthly, one-time-only. Selecting the index fires the action listener,
		// which switches the visible card before the matching panel is filled.
		int index = UserInterval.fromString( time.getInterval() ).toIndex();
		scheduleTypeCB.setSelectedIndex( index );
		getSelectedPanel().initPanelFromOperation( operation, serverLocalTime );
	}

	public void initScheduleTypeComboBox(RetentionClass retentionClass) {
		// Defaults to daily, so any retention class not listed in the switch also selects index 1.
		// A null retentionClass makes the switch throw NullPointerException.
		int index = 1;
	
		switch ( retentionClass ) {
			case HOURLY:
				index = 0;
				break;
			case DAILY:
				index = 1;
				break;
			case WEEKLY:
				index = 2;
				break;
			case MONTHLY:
				index = 3;
				break;
		}
		scheduleTypeCB.setSelectedIndex( index );
	}

	private JPanel createOptionPanel() {
		JPanel panel = new JPanel( new GridBagLayout() );
		panel.setOpaque( false );

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		JLabel label = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_PERFORM_THIS_OPERATION ) );
		panel.add( label, gbc );

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets( 0, 6, 0, 0 );
		scheduleTypeCB = new JComboBox( new String[] { HOURLY, DAILY, WEEKLY, MONTHLY, ONETIMEONLY } );
		// Turns the selected label into its card key and shows that card. Picking DAILY, for
		// example, shows DAILY_PAGE.
		scheduleTypeCB.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				JComboBox cb = ( JComboBox ) source;
				String selectedItem = ( String ) cb.getSelectedItem();
				( ( CardLayout ) cardPanel.getLayout() ).show( cardPanel, typeToPageNameMap.get( selectedItem ) );
			}
		} );

		panel.add( scheduleTypeCB, gbc );

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.insets = new Insets( 4, 0, 4, 0 );
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JLabel note2Label = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_SELECT_SCHEDULE ) );
		panel.add( note2Label, gbc );

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.insets = new Insets( 4, 0, 4, 0 );
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// This pattern gives a 12-hour clock with an AM/PM marker and a zone name. Setting the
		// formatter's zone to the server's makes the text show server time, not the JVM default
		// zone. The label is built once and does not update.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd hh:mm a zzz" );
		sdf.setTimeZone( serverLocalTime.getTimeZone() );
		JLabel note3Label = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_SERVER_LOCAL_TIME )
		        + " (" + sdf.format( serverLocalTime.getTime() ) + ")" );
		panel.add( note3Label, gbc );

		return panel;

	}

	private JPanel createSetterPanel() {
		cardPanel = new JPanel( new CardLayout() );
		cardPanel.setOpaque( false );

		JPanel panel = new JPanel();
		panel.setOpaque( false );

		// All five panels share the same start time, so each page starts from the same default
		// whichever kind is chosen.
		hourlyDefinitionPanel = new HourlyDefintionPanel( startTime );
		dailyDefinitionPanel = new DailyDefinitionPanel( startTime );
		weeklyDefinitionPanel = new WeeklyDefinitionPanel( startTime );
		monthlyDefinitionPanel = new MonthlyDefintionPanel( startTime );
		oneTimeOnlyDefinitionPanel = new OneTimeOnlyDefinitionPanel( startTime );

		cardPanel.add( createPage( HOURLY, hourlyDefinitionPanel ), HOURLY_PAGE );
		cardPanel.add( createPage( DAILY, dailyDefinitionPanel ), DAILY_PAGE );
		cardPanel.add( createPage( WEEKLY, weeklyDefinitionPanel ), WEEKLY_PAGE );
		cardPanel.add( createPage( MONTHLY, monthlyDefinitionPanel ), MONTHLY_PAGE );
		cardPanel.add( createPage( ONETIMEONLY, oneTimeOnlyDefinitionPanel ), ONETIMEONLY_PAGE );

		return cardPanel;
	}

	private JPanel createPage(String name, JComponent subPanel) {
		JPanel panel = new JPanel( new BorderLayout() );
		// The name already starts with a space, so the title reads as the label, a space, then the
		// localized definition text.
		panel.setBorder( BorderFactory.createTitledBorder( name + " "
		        + MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_SCHEDULE_DEFINITION ) ) );
		panel.setOpaque( false );

		panel.add( subPanel, BorderLayout.CENTER );

		return panel;
	}

	public UserInterval getUserInterval() {
		// The combo index feeds UserInterval.fromIndex directly, so the item order in
		// createOptionPanel must stay aligned with UserInterval's index mapping.
		return UserInterval.fromIndex( scheduleTypeCB.getSelectedIndex() );
	}

	public String getCronTime() {
		// Delegates to the panel for the current selection; getStartDate, getStartHour and
		// getStartMinute do the same through getSelectedPanel.
		return getSelectedPanel().getCronString();

	}

	public Date getStartDate() {
		return getSelectedPanel().getStartDateChooser().getDate();
	}

	public int getStartHour() {
		return getSelectedPanel().getStartHour();
	}

	public int getStartMinute() {
		return getSelectedPanel().getStartMinute();
	}

	public ValidatableSchedulePanel getSelectedPanel() {
		// Each UserInterval predicate is tested in turn. If none matches, the method returns null,
		// and the delegating getters above dereference that result directly.
		UserInterval interval = getUserInterval();
		if ( interval.isHourly() ) {
			return hourlyDefinitionPanel;
		} else if ( interval.isDaily() ) {
			return dailyDefinitionPanel;
		} else if ( interval.isWeekly() ) {
			return weeklyDefinitionPanel;
		} else if ( interval.isMonthly() ) {
			return monthlyDefinitionPanel;
		} else if ( interval.isOnetimeonly() ) {
			return oneTimeOnlyDefinitionPanel;
		} else {
			return null;
		}
	}

	public void setEnabledAll(boolean enabled) {
		scheduleTypeCB.setEnabled( enabled );

		// Every definition panel is updated, not only the visible one, so switching cards later
		// shows a page in the same enabled state.
		hourlyDefinitionPanel.setEnabledAll( enabled );
		dailyDefinitionPanel.setEnabledAll( enabled );
		weeklyDefinitionPanel.setEnabledAll( enabled );
		monthlyDefinitionPanel.setEnabledAll( enabled );
		oneTimeOnlyDefinitionPanel.setEnabledAll( enabled );
	}

	public void validateDate() throws ValidationException {
		// The calendar uses the JVM default time zone, not serverLocalTime's, to get the year. A
		// start date in 2007 is rejected, and 2008 or later passes.
		GregorianCalendar gc = new GregorianCalendar();
		Date startDate = getStartDate();
		gc.setTime( startDate );
		int year = gc.get( GregorianCalendar.YEAR );

		if ( (year < 2008) ) {
			throw new ValidationException( "Invalid year: Year must not be prior to 2008." );
		}
	}

	/**
	 * Standalone test harness. It uses the current time as both the server local time and the
	 * start time.
	 */
	public static void main(String[] args) {

		// Create top-level frame
		JFrame frame = new JFrame( "Schedule Panel Test Frame" );
		// Disposing rather than exiting lets the JVM stop once the last window is gone.
		frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		Date date = new Date();
		frame.setContentPane( new SchedulePanel( new GregorianCalendar(), date ) );
		frame.setSize( 600, 600 );
		frame.setVisible( true );
	}

}
