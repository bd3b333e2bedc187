/*
 * A JSpinner over a SpinnerDateModel that starts at the current time, with an editor accepting
 * several 12- and 24-hour text forms. The accessors read the model's Date and pull out hour of
 * day, minute or AM/PM with a calendar in the JVM default zone. main shows the spinner alone in a
 * frame.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A JSpinner that only accepts time parts
 * 
 */
public class TimeSpinner extends JSpinner {

    public TimeSpinner() {
        setSpinnerTimeFormat();
    }

    public int getBackupHour() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(getTime());
        // HOUR_OF_DAY yields 0 to 23, so 3:05 PM gives 15 without needing getAmPm.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getBackupMinute() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(getTime());
        return calendar.get(Calendar.MINUTE);
    }

    protected int getAmPm() {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(getTime());
        return calendar.get(Calendar.AM_PM);
    }

    protected long getTime() {
        SpinnerDateModel dateModel = (SpinnerDateModel) getModel();
        return dateModel.getDate().getTime();
    }

    protected void setSpinnerTimeFormat() {

        Calendar calendar = new GregorianCalendar();
        // With null bounds the value can roll into an adjacent day, which the accessors ignore
        // because they read only time fields.
        SpinnerDateModel dateModel = new SpinnerDateModel(calendar.getTime(), null, null, Calendar.HOUR);
        setModel(dateModel);
        // The patterns cover 12-hour forms with or without minutes and with or without a space
        // before the marker, plus the 24-hour forms H:mm and H.
        setEditor(new FlexibleDateEditor(this, "h:mm a", "hh:mm a", "hh:mma", "hh a", "hha", "h a", "ha", "H:mm", "H"));
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Schedule Panel Test Frame");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(new TimeSpinner());
        frame.setSize(600, 600);
        frame.setVisible(true);
    }

}
