/*
 * Form field that wraps a calendar date chooser in a one-cell panel and exposes it with a label.
 * The chooser's button icon is loaded from a classpath image. Dates pass straight through to the
 * chooser, and getDate returns a fresh Date built through a Calendar. A small main method shows
 * the field alone in a frame.
 */
package com.soltevo.dlm.ui.gui.common;

import info.clearthought.layout.TableLayout;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.util.calendar.JDateChooserWrapper;

public class DateChooserField extends Field {

    private JDateChooserWrapper date;

    public DateChooserField(String label, String format, Date initialDate) {
        this(label, format);
        // The two-argument constructor runs first, so the chooser exists before the date is set.
        date.setDate(initialDate);
    }


    public DateChooserField(String label, String format) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);

        // One row and one column, each at preferred size, so the chooser keeps its natural size.
        double[][] contraints = {{TableLayout.PREFERRED},
                {TableLayout.PREFERRED}};
        panel.setLayout(new TableLayout(contraints));

        // getResource returns null when this image is missing from the classpath.
        URL location = getClass().getResource("/com/toedter/calendar/images/JDateChooserIcon.gif");
        ImageIcon icon = new ImageIcon(location);

        date = new JDateChooserWrapper(format, false, icon);
        setLabel(label);

        panel.add(date, "0,0");
        setComponent(panel);
    }

    public void setDate(Date date) {
        this.date.setDate(date);
    }

    public Date getDate(){
        // Copying through a Calendar returns a new Date object; a null chooser date makes setTime
        // throw a NullPointerException.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(date.getDate());
        return tempCalendar.getTime();
    }

    public JDateChooserWrapper getDateChooser(){
      return date;
    }

    public void setEnabled(boolean enabled) {
        // Only the chooser is enabled or disabled; the label is untouched.
        date.setEnabled(enabled);
    }


    /**
     * Standalone demo that applies the look and feel and shows one field with a year-month-day
     * format.
     */
    public static void main(String[] args) {
        LookAndFeel.setLookAndFeel();
        DateChooserField field = new DateChooserField("label", "yyyy-MM-dd");
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
    }

}
