package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for SheduleInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SheduleInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StartTime" type="{http://www.w3.org/2001/XMLSchema}time"/>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Frequency" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="ScheduleType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DayOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="WeekOfMonth" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="DayOfWeek" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SheduleInfo", propOrder = { "startTime", "endTime",
		"frequency", "scheduleType", "dayOfMonth", "weekOfMonth", "dayOfWeek" })
public class SheduleInfo {

	// xs:time maps to XMLGregorianCalendar holding only hour, minute, second and an optional
	// timezone, with the date fields left undefined. It is required but not nillable, so null is
	// left out of the output.
	@XmlElement(name = "StartTime", required = true)
	@XmlSchemaType(name = "time")
	protected XMLGregorianCalendar startTime;
	// EndTime is a plain string in the schema, not xs:time, so it is not parsed or checked as a
	// time here.
	@XmlElement(name = "EndTime", required = true)
	protected String endTime;
	// A primitive int, so an absent Frequency reads as 0, indistinguishable from an explicit 0.
	@XmlElement(name = "Frequency")
	protected int frequency;
	// The enum is written in its string form, and a null value is left out of the output.
	@XmlElement(name = "ScheduleType", required = true)
	@XmlSchemaType(name = "string")
	protected ScheduleType scheduleType;
	// Like frequency, DayOfMonth and WeekOfMonth are primitives. They are always written, as 0 if
	// never set, and read as 0 when absent.
	@XmlElement(name = "DayOfMonth")
	protected int dayOfMonth;
	@XmlElement(name = "WeekOfMonth")
	protected int weekOfMonth;
	// Required string that is not nillable, so null is left out rather than written as xsi:nil.
	@XmlElement(name = "DayOfWeek", required = true)
	protected String dayOfWeek;

	/**
	 * Gets the value of the startTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getStartTime() {
		return startTime;
	}

	/**
	 * Sets the value of the startTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setStartTime(XMLGregorianCalendar value) {
		this.startTime = value;
	}

	/**
	 * Gets the value of the endTime property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * Sets the value of the endTime property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEndTime(String value) {
		this.endTime = value;
	}

	/**
	 * Gets the value of the frequency property.
	 * 
	 */
	public int getFrequency() {
		return frequency;
	}

	/**
	 * Sets the value of the frequency property.
	 * 
	 */
	public void setFrequency(int value) {
		this.frequency = value;
	}

	/**
	 * Gets the value of the scheduleType property.
	 * 
	 * @return possible object is {@link ScheduleType }
	 * 
	 */
	public ScheduleType getScheduleType() {
		return scheduleType;
	}

	/**
	 * Sets the value of the scheduleType property.
	 * 
	 * @param value
	 *            allowed object is {@link ScheduleType }
	 * 
	 */
	public void setScheduleType(ScheduleType value) {
		this.scheduleType = value;
	}

	/**
	 * Gets the value of the dayOfMonth property.
	 * 
	 */
	public int getDayOfMonth() {
		return dayOfMonth;
	}

	/**
	 * Sets the value of the dayOfMonth property.
	 * 
	 */
	public void setDayOfMonth(int value) {
		this.dayOfMonth = value;
	}

	/**
	 * Gets the value of the weekOfMonth property.
	 * 
	 */
	public int getWeekOfMonth() {
		return weekOfMonth;
	}

	/**
	 * Sets the value of the weekOfMonth property.
	 * 
	 */
	public void setWeekOfMonth(int value) {
		this.weekOfMonth = value;
	}

	/**
	 * Gets the value of the dayOfWeek property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * Sets the value of the dayOfWeek property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDayOfWeek(String value) {
		this.dayOfWeek = value;
	}

}
