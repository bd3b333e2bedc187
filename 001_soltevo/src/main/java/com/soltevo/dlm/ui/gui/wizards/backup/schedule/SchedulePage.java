/*
 * Lets the user pick when and how often a scheduled backup runs, and stores the result as a
 * ScheduleTime in the wizard's settings. getPageContent must run first: it asks the server on the
 * profile's host for its current time, keeps that calendar and builds the SchedulePanel from it.
 * onEntry, validateInput and updateSettings all use that panel, and updateSettings also uses the
 * server calendar's time zone. On Next, input is validated before any setting is written, and an
 * ExecutePage follows.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DateResult;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.schedule.panel.SchedulePanel;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.ValidatableDataCollectionWizardPage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class SchedulePage extends ValidatableDataCollectionWizardPage {
	
	SchedulePanel schedulePanel;
	GregorianCalendar serverCalendar;
	
	@Override
	protected WizardPage getNewNextPage() {
		return new ExecutePage();		
	}

	@Override
	protected WizardPage setupNextPage() throws Exception {
		// Unlike the label page, each call builds a new ExecutePage rather than asking
		// getNextPage.
		return getNewNextPage();
	}


	 public JPanel getPageContent() {
		 
         // The profile read here was stored by the label page's updateSettings; the server time
         // comes from a facade for that profile's host.
         DateResult dateResult = SnapManager.createFacade(((BackupScheduledWizard) getWizard()).getSettings()
                 .getProfile().getHost()).getServerTime();
         this.serverCalendar = dateResult.getDate();
	     Date startDate = Utils.createLocalDateFromServerCalendar(this.serverCalendar);
	     
			schedulePanel = new SchedulePanel(serverCalendar, startDate);
			return schedulePanel;
		
	}
	 
	public SchedulePanel getSchedulePanel() {
		return schedulePanel; 
	}
	
	@Override
	public String getTitle() {
		return MessageBundle
		.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_CONFIGURE_TITLE);
	}

	@Override
	public void onEntry()  {
		        
        BackupScheduledSettings settings = (BackupScheduledSettings) ((BackupScheduledWizard) this
        	.getWizard()).getSettings();
        
        // The schedule type choices are set up from the retention already held in the wizard's
        // settings.
        schedulePanel.initScheduleTypeComboBox(settings.getRetention());
		
	}

	@Override
	public void validateInput() throws ValidationException {
		
		schedulePanel.validateDate();
		schedulePanel.getSelectedPanel().validateInput();		
	
	}
	
    protected void updateSettings() {
    	
        BackupScheduledSettings settings = (BackupScheduledSettings) ((BackupScheduledWizard) this
        		.getWizard()).getSettings();
        
        UserInterval interval = getSchedulePanel().getUserInterval();
        String cronTime = getSchedulePanel().getCronTime();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(schedulePanel.getStartDate());
        // The panel's start hour is treated as 0-23 and split into a 12-hour value plus AM_PM. For
        // example, 15 becomes HOUR 3 with PM, 0 becomes 0 with AM, and 12 becomes 0 with PM, which
        // is noon.
        gc.set(GregorianCalendar.HOUR, schedulePanel.getStartHour()%12);        
        gc.set(GregorianCalendar.MINUTE, schedulePanel.getStartMinute());
        int amPm = schedulePanel.getStartHour() >= 12 ? 1 : 0;
        gc.set(GregorianCalendar.AM_PM,amPm);
        // Seconds are zeroed so the start falls on a whole minute, and the zone is then taken from
        // the server calendar fetched in getPageContent.
        gc.set(GregorianCalendar.SECOND,0);
        gc.setTimeZone(serverCalendar.getTimeZone());
        
        ScheduleTime scheduleTime = new ScheduleTime(cronTime, interval.toString(), gc);
        
        settings.setScheduleTime(scheduleTime);
        settings.setScheduleInterval(interval.toString());
        
    };    

    
    @Override
    public WizardPage onNext() throws ValidationException {
    	validateInput();
        updateSettings();
        
        return super.onNext();
    }
	
}
