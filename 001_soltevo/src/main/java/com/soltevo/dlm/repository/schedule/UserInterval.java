/*
 * Defines five schedule intervals as PersistentStringEnum constants whose name and code are the
 * same text. It maps them to and from names matched without regard to case, integer indexes 0 to
 * 4, and localized display strings from MessageBundle. Every comparison goes through the equals
 * inherited from PersistentStringEnum.
 */
package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.MsgKey;

public class UserInterval extends PersistentStringEnum {

	private static final NALogger logger = NALogger
			.getLogger(UserInterval.class);

	public static final UserInterval HOURLY = new UserInterval("HOURLY",
			"HOURLY");
	public static final UserInterval DAILY = new UserInterval("DAILY", "DAILY");
	public static final UserInterval WEEKLY = new UserInterval("WEEKLY",
			"WEEKLY");
	public static final UserInterval MONTHLY = new UserInterval("MONTHLY",
			"MONTHLY");
	public static final UserInterval ONETIMEONLY = new UserInterval(
			"ONETIMEONLY", "ONETIMEONLY");

	/**
	 * fromIndex and toIndex both translate through these indexes, so changing one value changes
	 * the mapping in both directions.
	 */
	public static final int HOURLY_INDEX = 0;
	public static final int DAILY_INDEX = 1;
	public static final int WEEKLY_INDEX = 2;
	public static final int MONTHLY_INDEX = 3;
	public static final int ONETIMEONLY_INDEX = 4;

	public boolean isHourly() {
		return equals(HOURLY);
	}

	public boolean isDaily() {
		return equals(DAILY);
	}

	public boolean isWeekly() {
		return equals(WEEKLY);
	}

	public boolean isMonthly() {
		return equals(MONTHLY);
	}

	public boolean isOnetimeonly() {
		return equals(ONETIMEONLY);
	}

	public UserInterval() {
	}

	public UserInterval(String name, String enumCode) {
		super(name, enumCode);
	}

	/**
	 * Matching ignores case, so "weekly" returns WEEKLY; unknown text or null returns null rather
	 * than a default.
	 */
	public static UserInterval fromString(String userInterval) {
		if (HOURLY.name.equalsIgnoreCase(userInterval))
			return HOURLY;
		if (DAILY.name.equalsIgnoreCase(userInterval))
			return DAILY;
		if (WEEKLY.name.equalsIgnoreCase(userInterval))
			return WEEKLY;
		if (MONTHLY.name.equalsIgnoreCase(userInterval))
			return MONTHLY;
		if (ONETIMEONLY.name.equalsIgnoreCase(userInterval))
			return ONETIMEONLY;
		return null;
	}

	/**
	 * Anything not matching the first four constants, ONETIMEONLY included, falls through to index
	 * 4.
	 */
	public int toIndex() {
		if (isHourly())
			return HOURLY_INDEX;
		if (isDaily())
			return DAILY_INDEX;
		if (isWeekly())
			return WEEKLY_INDEX;
		if (isMonthly())
			return MONTHLY_INDEX;
		// default:
		return ONETIMEONLY_INDEX;
	}

	/**
	 * Out-of-range indexes map to ONETIMEONLY, so fromIndex(7) and fromIndex(-1) both give
	 * ONETIMEONLY; for 0 to 4, toIndex(fromIndex(i)) returns i.
	 */
	public static UserInterval fromIndex(int index) {
		switch (index) {
		case HOURLY_INDEX:
			return HOURLY;
		case DAILY_INDEX:
			return DAILY;
		case WEEKLY_INDEX:
			return WEEKLY;
		case MONTHLY_INDEX:
			return MONTHLY;
		case ONETIMEONLY_INDEX:
			return ONETIMEONLY;
		default:
			return ONETIMEONLY;
		}
	}

	/**
	 * method to return UserInterval in an internationalized locale
	 */
	public String toLocalizedString() {
		if (this.isHourly())
			return MessageBundle
					.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_USER_INTERVAL_HOURLY);
		if (this.isDaily())
			return MessageBundle
					.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_USER_INTERVAL_DAILY);
		if (this.isWeekly())
			return MessageBundle
					.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_USER_INTERVAL_WEEKLY);
		if (this.isMonthly())
			return MessageBundle
					.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_USER_INTERVAL_MONTHLY);
		if (this.isOnetimeonly())
			return MessageBundle
					.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_USER_INTERVAL_ONE_TIME_ONLY);
		// Reached only by an instance equal to none of the five constants; callers get an empty
		// string instead of null.
		return "";
	}
}
