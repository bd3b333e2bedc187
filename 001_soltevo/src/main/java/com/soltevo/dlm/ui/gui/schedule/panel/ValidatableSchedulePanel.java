package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.util.calendar.JDateChooserWrapper;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A base class for all the schedule panels that maintains the date chooser used to set the 
 * start date of the schedule and a TimeSpinner used to set the start time.
 *
 */
public abstract class ValidatableSchedulePanel extends JPanel {

   private JDateChooserWrapper startDateChooser;
   private TimeSpinner startTime;
   private Changeable changeable;
   private ScheduleChangeListener changeListener;

   /**
    * One listener exists for the panel's lifetime. Components registered before setChangeable
    * still report to whatever Changeable is set later.
    */
   public ValidatableSchedulePanel() {
       super();
       changeListener = new ScheduleChangeListener();
   }
   
   /**
    * Subclasses should override this method to verify data in this panel.
    * 
    * @throws ValidationException Subclasses should throw ValidationException if data is invalid
    */
   public abstract void validateInput() throws ValidationException;

   /**
    * Subclasses should override this method to initialize the panel with data
    * set in a ScheduledOperation.
    * 
    * @param operation ScheduledOperation to load into this panel
    */
   public abstract void initFromOperation(ScheduledOperation operation);

   /**
    * Sets the component value to reflect the settings in a ScheduledOperation.
    * The serverLocalTime carries the server's time zone.
    */
   public void initPanelFromOperation(ScheduledOperation operation, GregorianCalendar serverLocalTime) {
       // The zone is set after setTime, so the same instant is read with the server's calendar
       // fields. Both the date chooser and the spinner must already be set, or this throws
       // NullPointerException.
       ScheduleTime scheduleTime = operation.getTime();
       
       Date time = scheduleTime.getStartDate().getTime();
       GregorianCalendar gc = new GregorianCalendar();
       gc.setTime(time);
       gc.setTimeZone(serverLocalTime.getTimeZone());
       Date newTime = Utils.createLocalDateFromServerCalendar(gc);
       
       // Both components get the same value. The subclass hook runs last so it can override what
       // was set here.
       getStartDateChooser().getModel().setValue(newTime);
       getStartTime().getModel().setValue(newTime);
       initFromOperation(operation);
   }
       
   /**
    * The base class returns an empty string; subclasses may override it.
    */
   public String getCronString() {
       return "";
   }

   public JDateChooserWrapper getStartDateChooser() {
       return startDateChooser;
   }

   /**
    * Null is ignored and the current chooser is kept. A replaced chooser has the shared listener
    * removed from its model before the new one gets it.
    */
   public void setStartDateChooser(JDateChooserWrapper startDateChooser) {
       if (startDateChooser != null) {
           if (this.startDateChooser != null) {
               if (this.startDateChooser != startDateChooser) {
                   this.startDateChooser.getModel().removeChangeListener(changeListener);
               }
           }
           this.startDateChooser = startDateChooser;
           this.startDateChooser.getModel().addChangeListener(changeListener);
       }
   }

   /**
    * Requires setStartTime to have been called with a spinner, otherwise NullPointerException.
    */
   public int getStartHour() {
       return startTime.getBackupHour();
   }

   public int getStartMinute() {
       return startTime.getBackupMinute();
   }

   public TimeSpinner getStartTime() {
       return startTime;
   }

   public void setStartTime(TimeSpinner startTime) {
       if (startTime != null) {
           if (this.startTime != null) {
               if (this.startTime != startTime) {
                   this.startTime.getModel().removeChangeListener(changeListener);
               }
           }
           this.startTime = startTime;
           this.startTime.getModel().addChangeListener(changeListener);
       }
   }

   public void setChangeable(Changeable changeable) {
       this.changeable = changeable;
       changeListener.setChangeable(this.changeable);
   }
   
   public Changeable getChangeable() {
       return changeable;
   }
  
   public ScheduleChangeListener getChangeListener() {
       return changeListener;
   }
   
   /**
    * Unlike the getters, this tolerates components that were never set.
    */
   public void setEnabledAll(boolean enabled) {
       if (startDateChooser != null) {
           startDateChooser.setEnabled(enabled);
       }
       if (startTime != null) {
           startTime.setEnabled(enabled);
       }
   }

}
