/*
 * Collects the summary notification schedule in a panel seeded with the current time, then checks
 * it and writes it into the wizard's shared settings as a ScheduleTime. getPageContent must run
 * first, because it creates the panel and the calendar that validateInput and updateSettings use;
 * both fields are null until then. onNext then validates, stores the schedule and moves on to a
 * new profile selection page.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.schedule.panel.SummaryNotificationSchedulePanel;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class SummaryNotificationSchedulePage extends ValidatableDataCollectionWizardPage {

    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_SCHEDULE_CONFIGURE_TITLE);

    SummaryNotificationSchedulePanel summaryNotificationSchedulePanel;
    GregorianCalendar serverCalendar;

    public String getTitle() {
        return PAGE_TITLE;
    }

    @Override
    protected WizardPage getNewNextPage() {
        // A new ProfileSelectionPage is built on each call, so the next page never holds state
        // from an earlier visit.
        return new ProfileSelectionPage();
    }

    @Override
    protected WizardPage setupNextPage() throws Exception {
        return getNewNextPage();
    }

    public JPanel getPageContent() {
        Calendar cal = Calendar.getInstance();
        // Copies the current date and time in the JVM's default zone down to the minute, so
        // seconds and milliseconds are zero in the calendar handed to the panel.
        serverCalendar = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        Date startDate = Utils.createLocalDateFromServerCalendar(serverCalendar);
        summaryNotificationSchedulePanel = new SummaryNotificationSchedulePanel(serverCalendar, startDate);
        return summaryNotificationSchedulePanel;
    }

    public SummaryNotificationSchedulePanel getSchedulePanel() {
        return summaryNotificationSchedulePanel;
    }

    public void onEntry() {
    }

    public void validateInput() throws ValidationException {
        // The date is checked before the selected sub-panel, and the first ValidationException
        // thrown ends validation.
        summaryNotificationSchedulePanel.validateDate();
        summaryNotificationSchedulePanel.getSelectedPanel().validateInput();
    }

    /**
     * Stores the schedule entered on the panel, in the server's time zone, into the wizard settings.
     */
    protected void updateSettings() {
        SummaryNotificationWizard wiz = (SummaryNotificationWizard) this.getWizard();
        SummaryNotificationSettings settings = wiz.getSettings();

        UserInterval interval = this.getSchedulePanel().getUserInterval();

        String cronTime = this.getSchedulePanel().getCronTime();

        GregorianCalendar gc = new GregorianCalendar();
        // The calendar starts from the panel's chosen date and then has its time-of-day fields
        // replaced by the panel's hour and minute.
        gc.setTime(summaryNotificationSchedulePanel.getStartDate());
        // The panel's 24-hour value is split into a 12-hour HOUR and an AM_PM flag: 15 gives HOUR
        // 3 with AM_PM 1 (PM), 0 gives HOUR 0 with AM_PM 0 (AM), and 12 gives HOUR 0 with PM.
        gc.set(Calendar.HOUR, summaryNotificationSchedulePanel.getStartHour() % 12);
        gc.set(Calendar.MINUTE, summaryNotificationSchedulePanel.getStartMinute());
        gc.set(Calendar.AM_PM, summaryNotificationSchedulePanel.getStartHour() >= 12 ? 1 : 0);
        gc.set(Calendar.SECOND, 0);

        // Gives the calendar the zone of the calendar that seeded the panel before it is wrapped
        // in the ScheduleTime.
        gc.setTimeZone(serverCalendar.getTimeZone());

        ScheduleTime scheduleTime = new ScheduleTime(cronTime, interval.toString(), gc);
        settings.setScheduleTime(scheduleTime);
    }

    @Override
    public WizardPage onNext() throws ValidationException {
        // If validation throws, the settings are left unchanged and the wizard stays on this page.
        validateInput();
        updateSettings();
        return super.onNext();
    }

}
