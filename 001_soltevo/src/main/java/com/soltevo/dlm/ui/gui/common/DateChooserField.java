/*
 * A form field that wraps a date chooser in a one-cell panel and shows it beside a text label. The
 * constructors build the chooser with a calendar icon and install it as the field's component. The
 * getter and setter pass dates to and from the chooser. The main method opens the field in a
 * window using the configured date-time format.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.utilities.GlobalContext;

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

public class DateChooserField extends Field
{

	private JDateChooserWrapper date;

	/**
	 * The two-argument constructor must run first because it creates the chooser that the next
	 * line writes the initial date into.
	 */
	public DateChooserField(String label, String format, Date initialValue)
	{
		this(label, format);
		date.setDate(initialValue);
	}
	
	public DateChooserField(String label, String format)
	{
		JPanel dctPanel = new JPanel();
		dctPanel.setOpaque(false);
		double[][] dctLayout = {
				{TableLayout.PREFERRED},	// Columns
				{TableLayout.PREFERRED} }; // Rows
		dctPanel.setLayout(new TableLayout(dctLayout));
		
		// The calendar icon is loaded as a classpath resource, so that image has to be on the
		// classpath.
		URL jdcUrl = getClass().getResource("/com/toedter/calendar/images/JDateChooserIcon.gif");		
		ImageIcon calendarIcon = new ImageIcon(jdcUrl);
		
		date = new JDateChooserWrapper(format,false,calendarIcon);

		setLabel(label);
		dctPanel.add(date, "0,0");
		
		setComponent(dctPanel);
	}

	public void setDate(Date date)
	{
		this.date.setDate(date);
		
	}
	
	/**
	 * Copies the chooser's time into a Calendar and reads it back, so the result is a separate
	 * Date with the same instant. If the chooser returns null, Calendar.setTime throws a
	 * NullPointerException.
	 */
	public Date getDate(){
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTime(date.getDate());
		
		return tempCalendar.getTime();
	}

	public JDateChooserWrapper getDateChooser()
	{
		return date;
	}
	
	/**
	 * Does not call the superclass, so only the chooser's enabled state changes here.
	 */
	public void setEnabled(boolean enabled) {
		date.setEnabled(enabled);
	}

	/**
	 * Use this method for testing purposes.
	 */
	public static void main(String[] args)
	{
		LookAndFeel.setLookAndFeel();

		// The display format is read from the global GUI configuration, so that configuration must
		// be loaded before the field is built.
		DateChooserField f = new DateChooserField("label", GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.DATE_TIME_FORMAT));
		
		JFrame frame = new JFrame();
		frame.getContentPane().add(f);
		frame.pack();
		frame.setVisible(true);
	}

}
