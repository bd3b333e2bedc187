/*
 * Describes when a notification recurs as four schedules: hourly, daily, weekly and monthly. Each
 * is filled from CLI options under its own prefix and serialized through JAXB field access. A
 * schedule's flag turns on whenever any of its setters runs, so it is active once one of its
 * options is given, or when its boolean constructor receives true. All four start as non-null
 * instances with the flag off.
 */
package com.soltevo.dlm.notification;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Field access means JAXB reads and writes the fields directly, including the is* flags, so
 * unmarshalling restores the flags from XML without calling the flag-setting setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NotificationFrequency  implements Serializable{
	
	/**
	 * These defaults keep the getters non-null until a setter replaces one.
	 */
	private Hourly	hourly	= new Hourly();
	private Daily	daily	= new Daily();
	private Weekly	weekly	= new Weekly();
	private Monthly	monthly	= new Monthly();
	
	public Hourly getHourly() {
		return hourly;
	}
	@CliParameter(option = "hourly",
			prefix = "hourly_",
			type = CliParameter.Type.BEAN)
	public void setHourly(Hourly hourly) {
		this.hourly = hourly;
	}
	public Daily getDaily() {
		return daily;
	}
	@CliParameter(option = "daily",
			prefix = "daily_",
			type = CliParameter.Type.BEAN)
	public void setDaily(Daily daily) {
		this.daily = daily;
	}
	public Weekly getWeekly() {
		return weekly;
	}
	@CliParameter(option = "weekly",
			prefix = "weekly_",
			type = CliParameter.Type.BEAN)
	public void setWeekly(Weekly weekly) {
		this.weekly = weekly;
	}
	public Monthly getMonthly() {
		return monthly;
	}
	@CliParameter(option = "monthly",
			prefix = "monthly_",
			type = CliParameter.Type.BEAN)
	public void setMonthly(Monthly monthly) {
		this.monthly = monthly;
	}

	/**
	 * Holds only a time; the no-argument constructor is what JAXB uses to create instances.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Hourly implements Serializable{
		private String	time;
		private boolean isHourly;
		
		public Hourly(){}
		
		public Hourly(boolean isHourly){
			this.isHourly = isHourly;
		}

		public boolean isHourly() {
			return isHourly;
		}
		
		
		public String getTime() {
			return time;
		}
		@CliParameter(option = "time",
				validators = ValidatorType.NOT_NULL)
		public void setTime(String time) {
			// Marks the schedule hourly even when the time is null; the NOT_NULL validator applies
			// only to CLI input.
			isHourly = true;
			this.time = time;
		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Daily implements Serializable{
		private String	time;
		private boolean isDaily;
		
		public Daily(){}
		
		public Daily(boolean isDaily){
			this.isDaily = isDaily;
		}
		
		
		
		public boolean isDaily() {
			return isDaily;
		}
		public String getTime() {
			return time;
		}
		@CliParameter(option = "time",
				validators = ValidatorType.NOT_NULL)
		public void setTime(String time) {
			isDaily = true;
			this.time = time;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Weekly implements Serializable{
		private String	time;
		/**
		 * The day stays 0 when only the time is given, and its range is not checked here.
		 */
		private int		day;
		private boolean isWeekly;
		
		public Weekly(){}
		
		public Weekly(boolean isWeekly){
			this.isWeekly = isWeekly;
		}
		
		
		
		
		public boolean isWeekly() {
			return isWeekly;
		}
		public String getTime() {
			return time;
		}
		@CliParameter(option = "time",
				validators = ValidatorType.NOT_NULL)
		public void setTime(String time) {
			isWeekly = true;
			this.time = time;
		}
		public int getDay() {
			return day;
		}
		@CliParameter(option = "day",
				validators = ValidatorType.NOT_NULL)
		public void setDay(int day) {
			isWeekly = true;
			this.day = day;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Monthly implements Serializable{
		private String		time;
		/**
		 * The date is a plain int that is not checked against month length here, and it defaults
		 * to 0.
		 */
		private int			date;
		private boolean isMonthly;
		
		public Monthly(){}
		
		public Monthly(boolean isMonthly){
			this.isMonthly = isMonthly;
		}
		
		
		
		
		public boolean isMonthly() {
			return isMonthly;
		}
		public int getDate() {
			return date;
		}
		@CliParameter(option = "date",
				validators = ValidatorType.NOT_NULL)
		public void setDate(int date) {
			// Like every setter in these schedules, this sets the flag before storing the value,
			// so any single option is enough to activate the monthly schedule.
			isMonthly = true;
			this.date = date;
		}
		public String getTime() {
			return time;
		}
		@CliParameter(option = "time",
				validators = ValidatorType.NOT_NULL)
		public void setTime(String time) {
			isMonthly = true;
			this.time = time;
		}
	}

}
