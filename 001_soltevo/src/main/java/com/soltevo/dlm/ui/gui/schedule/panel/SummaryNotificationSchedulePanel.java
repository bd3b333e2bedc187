/*
 * Builds a white panel for choosing an hourly, daily, weekly or monthly summary-notification
 * schedule. A combo box sits on top, and beneath it a CardLayout holds one definition panel per
 * interval. The combo's action listener switches cards through typeToPageNameMap. The interval,
 * cron string and start date, hour and minute are all read from whichever definition panel
 * getSelectedPanel picks by the combo index. The four-argument constructor also loads an existing
 * operation and then gives a Changeable to the combo model and to every definition panel.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.schedule.panel.summarynotification.SummaryNotificationDailyDefinitionPanel;
import com.soltevo.dlm.ui.gui.schedule.panel.summarynotification.SummaryNotificationHourlyDefinitionPanel;
import com.soltevo.dlm.ui.gui.schedule.panel.summarynotification.SummaryNotificationMonthlyDefinitionPanel;
import com.soltevo.dlm.ui.gui.schedule.panel.summarynotification.SummaryNotificationWeeklyDefinitionPanel;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The primary panel that shows the hourly/daily/weekly/monthly summary notification panel.
 *
 */
public class SummaryNotificationSchedulePanel extends JPanel {
    public static final String HOURLY_PAGE = "HOURLY_PAGE";
    public static final String DAILY_PAGE = "DAILY_PAGE";
    public static final String WEEKLY_PAGE = "WEEKLY_PAGE";
    public static final String MONTHLY_PAGE = "MONTHLY_PAGE";
    /**
     * The labels carry a leading space and serve both as combo items and as keys of
     * typeToPageNameMap, so the two must stay identical strings.
     */
    public static final String HOURLY = " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_HOURLY);
    public static final String DAILY = " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DAILY);
    public static final String WEEKLY = " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_WEEKLY);
    public static final String MONTHLY = " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY);

    private JPanel cardPanel;

    private JComboBox scheduleTypeCB;

    private SummaryNotificationHourlyDefinitionPanel hourlyDefinitionPanel;
    private SummaryNotificationDailyDefinitionPanel dailyDefinitionPanel;
    private SummaryNotificationWeeklyDefinitionPanel weeklyDefinitionPanel;
    private SummaryNotificationMonthlyDefinitionPanel monthlyDefinitionPanel;

    /**
     * Maps the selected combo label to the card name registered in cardPanel's CardLayout.
     */
    private HashMap<String, String> typeToPageNameMap;

    private ScheduledOperation operation;

    /**
     * Its time zone formats the server-time label and is passed to the selected definition panel
     * when an operation is loaded.
     */
    private GregorianCalendar serverLocalTime;

    private Date startTime;

    /**
     * The Changeable is attached only after initFromOperation has set the combo and the selected
     * panel, so the combo selection made while loading is not reported through the combo listener.
     */
    public SummaryNotificationSchedulePanel(ScheduledOperation operation, Changeable changeable, GregorianCalendar serverLocalTime, Date startTime) {
        this(serverLocalTime, startTime);
        initFromOperation(operation);

        ScheduleChangeListener scheduleChangeListener = new ScheduleChangeListener();
        scheduleChangeListener.setChangeable(changeable);
        // Listens on the combo's model rather than its action events; a selection change in the
        // default combo model fires contentsChanged.
        scheduleTypeCB.getModel().addListDataListener(scheduleChangeListener);

        hourlyDefinitionPanel.setChangeable(changeable);
        dailyDefinitionPanel.setChangeable(changeable);
        weeklyDefinitionPanel.setChangeable(changeable);
        monthlyDefinitionPanel.setChangeable(changeable);
    }

    public SummaryNotificationSchedulePanel(GregorianCalendar serverLocalTime, Date startTime) {
        this.serverLocalTime = serverLocalTime;
        // Copied so later changes to the caller's Date do not reach this panel; the one copy is
        // handed to all four definition panels.
        this.startTime = new Date(startTime.getTime());

        typeToPageNameMap = new HashMap<String, String>();

        typeToPageNameMap.put(HOURLY, HOURLY_PAGE);
        typeToPageNameMap.put(DAILY, DAILY_PAGE);
        typeToPageNameMap.put(WEEKLY, WEEKLY_PAGE);
        typeToPageNameMap.put(MONTHLY, MONTHLY_PAGE);

        setLayout(new GridBagLayout());
        setBackground(Color.WHITE);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // createSetterPanel runs before createOptionPanel, so cardPanel and the definition panels
        // exist before the combo and its listener are built; row 2 takes all extra height (weighty
        // 1) while row 1 keeps its preferred height.
        gbc.gridy = 2;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 5, 0, 5);
        gbc.fill = GridBagConstraints.BOTH;
        add(createSetterPanel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 10, 0, 10);
        gbc.fill = GridBagConstraints.BOTH;
        add(createOptionPanel(), gbc);
    }

    public void initFromOperation(ScheduledOperation operation) {
        this.operation = operation;
        ScheduleTime time = operation.getTime();

        // Converts the operation's interval string to a combo index, which assumes UserInterval's
        // index order matches the combo order. Setting the index fires the action listener, which
        // shows the matching card.
        int index = UserInterval.fromString(time.getInterval()).toIndex();
        scheduleTypeCB.setSelectedIndex(index);

        // getSelectedPanel reads the index just set, so only the panel for the operation's own
        // interval is loaded; the other three keep their initial values.
        getSelectedPanel().initPanelFromOperation(operation, serverLocalTime);
    }

    public void initScheduleTypeComboBox(RetentionClass retentionClass) {
        // Starts at 1 (daily), so a retention class not named in the switch leaves daily selected;
        // a null retentionClass makes the enum switch throw NullPointerException.
        int index = 1;
        switch (retentionClass) {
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
        scheduleTypeCB.setSelectedIndex(index);
    }

    private JPanel createOptionPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);

        // create schedule type combobox
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        JLabel label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_PERFORM_THIS_OPERATION));
        panel.add(label, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 6, 0, 0);
        // Item order fixes the index meaning used by getUserInterval and initScheduleTypeComboBox:
        // 0 hourly, 1 daily, 2 weekly, 3 monthly.
        scheduleTypeCB = new JComboBox(new String[] { HOURLY, DAILY, WEEKLY, MONTHLY });
        scheduleTypeCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                JComboBox cb = (JComboBox) source;
                String selectedItem = (String) cb.getSelectedItem();

                CardLayout cl = (CardLayout) (cardPanel.getLayout());
                // The combo items are the exact keys of the map, so this lookup yields the card
                // name to show.
                cl.show(cardPanel, typeToPageNameMap.get(selectedItem));
            }
        });
        panel.add(scheduleTypeCB, gbc);

        // add note about schedule
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The notes span both columns at rows 2 and 3; row 1 of this grid is left empty.
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 1;
        gbc.insets = new Insets(4, 0, 4, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        JLabel note2Label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SELECT_SCHEDULE));
        panel.add(note2Label, gbc);

        // add time zone note
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.weightx = 1;
        gbc.insets = new Insets(4, 0, 4, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The formatter gets the server's zone so the label shows the server's clock in its own
        // zone, on a 12-hour clock with AM/PM marker and zone name, not in the JVM default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a zzz");
        sdf.setTimeZone(serverLocalTime.getTimeZone());
        JLabel note3Label = new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SERVER_LOCAL_TIME) + " (" + sdf.format(serverLocalTime.getTime())
                + ")");
        panel.add(note3Label, gbc);
        return panel;
    }

    private JPanel createSetterPanel() {
        // Card names added below must equal the values stored in typeToPageNameMap, or show()
        // finds no card.
        cardPanel = new JPanel(new CardLayout());
        cardPanel.setOpaque(false);

        JPanel panel = new JPanel();
        panel.setOpaque(false);

        hourlyDefinitionPanel = new SummaryNotificationHourlyDefinitionPanel(startTime);
        dailyDefinitionPanel = new SummaryNotificationDailyDefinitionPanel(startTime);
        weeklyDefinitionPanel = new SummaryNotificationWeeklyDefinitionPanel(startTime);
        monthlyDefinitionPanel = new SummaryNotificationMonthlyDefinitionPanel(startTime);

        // add all the pages to the card layout
        cardPanel.add(createPage(HOURLY, hourlyDefinitionPanel), HOURLY_PAGE);
        cardPanel.add(createPage(DAILY, dailyDefinitionPanel), DAILY_PAGE);
        cardPanel.add(createPage(WEEKLY, weeklyDefinitionPanel), WEEKLY_PAGE);
        cardPanel.add(createPage(MONTHLY, monthlyDefinitionPanel), MONTHLY_PAGE);

        return cardPanel;
    }

    private JPanel createPage(String name, JComponent subPanel) {
        JPanel panel = new JPanel(new BorderLayout());
        // The title is the space-prefixed interval label followed by the localized
        // schedule-definition text.
        panel.setBorder(BorderFactory.createTitledBorder(name + " " + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_SCHEDULE_DEFINITION)));
        panel.setOpaque(false);
        panel.add(subPanel, BorderLayout.CENTER);
        return panel;
    }

    public UserInterval getUserInterval() {
        // The inverse of the index mapping used in initFromOperation.
        return UserInterval.fromIndex(scheduleTypeCB.getSelectedIndex());
    }

    public String getCronTime() {
        // A definition panel that does not override getCronString returns the base class's empty
        // string.
        return getSelectedPanel().getCronString();
    }

    public Date getStartDate() {
        // Gives the chooser's date; the time of day is read separately through getStartHour and
        // getStartMinute.
        return getSelectedPanel().getStartDateChooser().getDate();
    }

    public int getStartHour() {
        return getSelectedPanel().getStartHour();
    }

    public int getStartMinute() {
        return getSelectedPanel().getStartMinute();
    }

    /**
     * Returns null when the interval matches none of the four kinds, and the getters above would
     * then throw NullPointerException.
     */
    public ValidatableSchedulePanel getSelectedPanel() {
        UserInterval interval = getUserInterval();
        if (interval.isHourly()) {
            return hourlyDefinitionPanel;
        } else if (interval.isDaily()) {
            return dailyDefinitionPanel;
        } else if (interval.isWeekly()) {
            return weeklyDefinitionPanel;
        } else if (interval.isMonthly()) {
            return monthlyDefinitionPanel;
        } else {
            return null;
        }
    }

    /**
     * Applies to all four definition panels, not only the visible card.
     */
    public void setEnabledAll(boolean enabled) {
        scheduleTypeCB.setEnabled(enabled);

        hourlyDefinitionPanel.setEnabledAll(enabled);
        dailyDefinitionPanel.setEnabledAll(enabled);
        weeklyDefinitionPanel.setEnabledAll(enabled);
        monthlyDefinitionPanel.setEnabledAll(enabled);
    }

    public void validateDate() throws ValidationException {
        GregorianCalendar gc = new GregorianCalendar();
        Calendar cal = Calendar.getInstance();
        Date startDate = getStartDate();
        gc.setTime(startDate);
        int year = gc.get(Calendar.YEAR);

        // Compares the start date with today in the JVM default zone by year, then by day of year,
        // ignoring time of day. If today is day 100 of year Y, day 99 of Y fails, while day 100 of
        // Y or day 1 of Y+1 passes.
        if (year < cal.get(Calendar.YEAR)
                || (year == cal.get(Calendar.YEAR) && gc.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR))) {
            throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SCHEDULE_INVALID_DATE_ERROR));
        }
    }

}
