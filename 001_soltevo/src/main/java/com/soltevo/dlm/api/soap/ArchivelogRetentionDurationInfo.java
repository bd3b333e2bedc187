/*
 * Records how long archivelog backups are kept, in hours, days, weeks or months. Each CLI-bound
 * int setter does three things: it sets that unit's flag, stores the unit name from
 * ArchivelogRetentionDurationClass and the count in the shared class and duration fields, and
 * records the count in the unit's own Integer field. The shared fields hold whichever unit was set
 * last.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.dlm.repository.profile.ArchivelogRetentionDurationClass;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogRetentionDurationInfo implements Serializable {

    /**
     * The four unit flags are independent booleans, not a single choice. Nothing here clears the
     * others, so binding two units leaves both flags true.
     */
    private boolean isHours;

    private boolean isDays;

    private boolean isWeeks;

    private boolean isMonths;

    /**
     * Written together with archivelogRetentionDurationClass by setArchivelogRetention. For
     * example, setDays(7) sets the class to ArchivelogRetentionDurationClass.DAYS.getName() and
     * this field to 7. It stays 0 when no unit was set.
     */
    private int archivelogRetentionDuration;

    private String archivelogRetentionDurationClass;

    // Stores the input values entered by the user in CLI

    private Integer hourRetentionDuration;

    /**
     * The per-unit Integer fields stay null until their unit is set, so a null shows that unit was
     * not given. The int duration field cannot show this, because it defaults to 0.
     */
    private Integer weeksRetentionDuration;

    private Integer daysRetentionDuration;

    private Integer monthsRetentionDuration;

    /**
     * The annotations bind these int overloads. The boolean overloads further down only set a
     * flag.
     */
    @CliParameter(option = "hours", argumentName = "hourRetentionDuration",
            validators = ValidatorType.NUMERIC)
    public void setHours(int hours) {
        setHours(true);
        setArchivelogRetention(
                ArchivelogRetentionDurationClass.HOURS.getName(),
                hours);
        // By this point isHours is true and the boxed int is never null, so the helper takes its
        // first branch. The count lands in hourRetentionDuration, just as the other three setters
        // store theirs directly.
        setRetentionDurationForAutoCLI(hours);
    }

    @CliParameter(option = "days", argumentName = "daysRetentionDuration",
            validators = ValidatorType.NUMERIC)
    public void setDays(int days) {
        setDays(true);
        setArchivelogRetention(
                ArchivelogRetentionDurationClass.DAYS.getName(),
                days);
        setDaysRetentionDuration(days);
    }

    @CliParameter(option = "weeks", argumentName = "weeksRetentionDuration",
            validators = ValidatorType.NUMERIC)
    public void setWeeks(int weeks) {
        setWeeks(true);
        setArchivelogRetention(
                ArchivelogRetentionDurationClass.WEEKS.getName(),
                weeks);
        setWeeksRetentionDuration(weeks);
    }

    @CliParameter(option = "months", argumentName = "monthsRetentionDuration",
            validators = ValidatorType.NUMERIC)
    public void setMonths(int months) {
        setMonths(true);
        setArchivelogRetention(
                ArchivelogRetentionDurationClass.MONTHS.getName(),
                months);
        setMonthsRetentionDuration(months);
    }

    public String getArchivelogRetentionDurationClass() {
        return archivelogRetentionDurationClass;
    }

    public void setArchivelogRetentionDurationClass(
            String archivelogRetentionDurationClass) {
        this.archivelogRetentionDurationClass = archivelogRetentionDurationClass;
    }

    public int getArchivelogRetentionDuration() {
        return archivelogRetentionDuration;
    }

    public void setArchivelogRetentionDuration(int archivelogRetentionDuration) {
        this.archivelogRetentionDuration = archivelogRetentionDuration;
    }

    /**
     * The unit setters write the class name and count through this one call so the two change as a
     * pair.
     */
    private void setArchivelogRetention(String retentionDurationClass, int duration) {
        setArchivelogRetentionDurationClass(retentionDurationClass);
        setArchivelogRetentionDuration(duration);
    }

    // Calling respective setters of hours, weeks, days, months,
    // based on CLI values entered
    private void setRetentionDurationForAutoCLI(Integer retentionDuration) {

        // Checks the flags in the order hours, days, weeks, months and uses the first one that is
        // set. Its only caller is setHours(int), which has just set isHours.
        if (isHours() && retentionDuration != null) {
            setHourRetentionDuration(retentionDuration);
        } else if (isDays() && retentionDuration != null) {
            setDaysRetentionDuration(retentionDuration);
        } else if (isWeeks() && retentionDuration != null) {
            setWeeksRetentionDuration(retentionDuration);
        } else if (isMonths() && retentionDuration != null) {
            setMonthsRetentionDuration(retentionDuration);
        }
    }

    public boolean isHours() {
        return isHours;
    }

    /**
     * Flag-only overload: it touches neither the shared nor the per-unit duration fields.
     */
    public void setHours(boolean isHours) {
        this.isHours = isHours;
    }

    public boolean isDays() {
        return isDays;
    }

    public void setDays(boolean isDays) {
        this.isDays = isDays;
    }

    public boolean isWeeks() {
        return isWeeks;
    }

    public void setWeeks(boolean isWeeks) {
        this.isWeeks = isWeeks;
    }

    public boolean isMonths() {
        return isMonths;
    }

    public void setMonths(boolean isMonths) {
        this.isMonths = isMonths;
    }

    public Integer getHourRetentionDuration() {
        return hourRetentionDuration;
    }

    public void setHourRetentionDuration(Integer hoursRetention) {
        this.hourRetentionDuration = hoursRetention;
    }

    public Integer getWeeksRetentionDuration() {
        return weeksRetentionDuration;
    }

    public void setWeeksRetentionDuration(Integer weeksRetention) {
        this.weeksRetentionDuration = weeksRetention;
    }

    public Integer getDaysRetentionDuration() {
        return daysRetentionDuration;
    }

    public void setDaysRetentionDuration(Integer daysRetention) {
        this.daysRetentionDuration = daysRetention;
    }

    public Integer getMonthsRetentionDuration() {
        return monthsRetentionDuration;
    }

    public void setMonthsRetentionDuration(Integer monthsRetention) {
        this.monthsRetentionDuration = monthsRetention;
    }
}
