package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;

import java.util.Calendar;
import java.util.Date;

/**
 * A set of values for retention policy classes.
 * Also has some utility related to retention classes.
 */
public enum RetentionClass {
    /**
     * Declaration order is priority order: valuesNotUnlimited expects UNLIMITED first, and
     * isHigherPriority and the policy comparator rely on the ordinal.
     */
    UNLIMITED(-1, RetentionType.UNLIMITED, null),
    HOURLY(Calendar.HOUR_OF_DAY, RetentionType.HOURLY, MsgKey.UI_COMMON_RETENTION_HIGHER_PRIORITY_HOURLY),
    DAILY(Calendar.DAY_OF_YEAR, RetentionType.DAILY, MsgKey.UI_COMMON_RETENTION_HIGHER_PRIORITY_DAILY),
    WEEKLY(Calendar.WEEK_OF_YEAR, RetentionType.WEEKLY, MsgKey.UI_COMMON_RETENTION_HIGHER_PRIORITY_WEEKLY),
    MONTHLY(Calendar.MONTH, RetentionType.MONTHLY, null);

    RetentionClass(int calendarUnit, RetentionType retentionType, MsgKey higherPriorityMsgKey) {
        this.calendarField = calendarUnit;
        this.retentionType = retentionType;
        if (higherPriorityMsgKey == null) {
            this.higherPriorityRetentionClasses = "";
        } else {
            // Localized once, when the enum is initialized, so a later change of message locale is
            // not reflected here.
            this.higherPriorityRetentionClasses = MessageBundle.localizeMessage(higherPriorityMsgKey);
        }
    }

    private final int calendarField;
    private final RetentionType retentionType;
    private final String higherPriorityRetentionClasses;

    public int getCalendarField() {
        return calendarField;
    }

    /**
     * Get the localized string representing this retention class.
     */
    public String toLocalizedString() {
        return MessageBundle.localizeMessage(GuiMsgKey.parseKey("ui.gui.retentionClass." + name()));
    }

    /**
     * Get all of the defined values except for UNLIMITED.
     */
    public static RetentionClass[] valuesNotUnlimited() {
        RetentionClass[] values = values();
        // Skip the first element because that should always be UNLIMITED
        assert UNLIMITED == values[0];
        // With five constants this yields the four from HOURLY to MONTHLY.
        RetentionClass[] valuesNotUnlimited = new RetentionClass[values.length - 1];
        System.arraycopy(values, 1, valuesNotUnlimited, 0, valuesNotUnlimited.length);
        return valuesNotUnlimited;
    }

    /**
     * Translate a localized string into a retention class after ignoring case.
     * Returns null if no match is found.
     */
    public static RetentionClass fromString(String s) {
        for (RetentionClass rc : RetentionClass.values()) {
            // A null argument throws NullPointerException.
            if (rc.toLocalizedString().toUpperCase().equals(s.toUpperCase())) {
                return rc;
            }
        }
        return null;
    }

    /**
     * Calculate an expiration date given a duration.
     * If duration is zero, return null for the date.
     */
    public Date calculateExpirationDate(int duration) {
        if (duration == 0) {
            return null;
        } else {
            Calendar calendar = Calendar.getInstance();
            // Counts back from now; for DAILY with duration 7 the result is seven days before the
            // current time.
            calendar.add(this.getCalendarField(), -duration);
            return calendar.getTime();
        }
    }

    /**
     * Converts RetentionClass to RetentionType
     */
    public RetentionType toRetentionType() {
        return this.retentionType;
    }
    
    public boolean isHigherPriority(RetentionClass other) {
        // Example: DAILY over HOURLY is true (ordinal 2 > 1); any class over UNLIMITED is false.
        return this.ordinal() > other.ordinal() &&
               !other.equals(UNLIMITED);
    }
    
    public String getHigherPriorityRetentionClasses() {
        return higherPriorityRetentionClasses;
    }
}
