/*
 * Persistent string enum of the four units an archivelog retention period can use. It offers a
 * case-insensitive lookup by name and a helper that turns a count of the unit into a cut-off date
 * counted back from now.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

import java.util.Calendar;
import java.util.Date;

public class ArchivelogRetentionDurationClass extends PersistentStringEnum
{
    /**
     * The logger instance to use in this class.
     */
    private static final NALogger logger = NALogger.getLogger(ArchivelogRetentionDurationClass.class);
    
    public static final ArchivelogRetentionDurationClass DAYS = new ArchivelogRetentionDurationClass("DAYS", "DAYS");
    public static final ArchivelogRetentionDurationClass HOURS = new ArchivelogRetentionDurationClass("HOURS", "HOURS");
    public static final ArchivelogRetentionDurationClass WEEKS = new ArchivelogRetentionDurationClass("WEEKS", "WEEKS");
    public static final ArchivelogRetentionDurationClass MONTHS = new ArchivelogRetentionDurationClass("MONTHS", "MONTHS");

    public boolean isDays()
    {
        return this.equals(DAYS);
    }
    
    public boolean isHours()
    {
        return this.equals(HOURS);
    }
    
    public boolean isWeeks()
    {
        return this.equals(WEEKS);
    }
    
    public boolean isMonths()
    {
        return this.equals(MONTHS);
    }
    
    public ArchivelogRetentionDurationClass()
    {
    }
    
    public ArchivelogRetentionDurationClass(String name, String enumCode)
    {
        super(name, enumCode);
    }

    /**
     * Converts a string to a ArchivelogRetentionDurationClass. 
     * 
     * @param opScope
     * @return ArchivelogRetentionDurationClass.  Null if no matches.
     */
    public static ArchivelogRetentionDurationClass fromString(String opScope)
    {
        // Matches the given text against each constant's name ignoring case, so "days" or "Days"
        // gives DAYS; anything else, including null, gives null.
        if(HOURS.name.equalsIgnoreCase(opScope))
        {
            return HOURS;
        }
        else if(DAYS.name.equalsIgnoreCase(opScope))
        {
            return DAYS;
        }
        else if(WEEKS.name.equalsIgnoreCase(opScope))
        {
            return WEEKS;
        }
        else if(MONTHS.name.equalsIgnoreCase(opScope))
        {
            return MONTHS;
        }

        
        return null;
    }
    /**
     * Calculate the expiration time based on the duration.
     * 
     * @param duration
     * @return the current time moved back by the duration
     */
    public Date calculateExpirationDate(final int duration)
    {
        // Zero returns the current time directly; a negative duration falls through and moves the
        // date forward instead of back.
        if(duration == 0)
        {
            return Calendar.getInstance().getTime();
        }

        // Calendar.getInstance uses the default time zone and locale, and add() carries over into
        // larger fields: HOURS with 36 on the 10th at 12:00 gives the 9th at 00:00.
        Calendar calendar = Calendar.getInstance();

        if(this.isHours())
        {
            calendar.add(Calendar.HOUR_OF_DAY, -duration);
        }
        else if(this.isDays())
        {
            calendar.add(Calendar.DAY_OF_YEAR, -duration);
        }
        else if(this.isWeeks())
        {
            calendar.add(Calendar.WEEK_OF_YEAR, -duration);
        }
        else if(this.isMonths())
        {
            // Subtracting months clamps the day to the target month's length, so one month before
            // 31 March is the last day of February.
            calendar.add(Calendar.MONTH, -duration);
        }


        // An instance that equals none of the four constants falls through to here with the
        // current time unchanged.
        return calendar.getTime();
    }
}
