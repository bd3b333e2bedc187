/*
 * Holds the cutoff for pruning archived logs, given either as a date string or as counts of
 * months, days, weeks or hours, plus a resolved Date. The CLI fills the counts through the
 * annotated setters, keyed by option names such as "days". JAXB exposes the same fields through
 * field access. Nothing here checks the fields against each other, so several can be set at once.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ArchivelogPruneDurationInfo implements Serializable {
    private Date pruneBeforeDate;

    /**
     * Has no CLI option of its own; ArchivelogPruneInfo.setUntilDate writes it when a date is
     * given.
     */
    private String beforeDate;

    private Long beforeMonths;

    private Long beforeDays;

    private Long beforeWeeks;

    private Long beforeHours;

    public ArchivelogPruneDurationInfo() {
    }

    /**
     * Takes every field except pruneBeforeDate, which stays null until setPruneBeforeDate is
     * called.
     */
    public ArchivelogPruneDurationInfo(String beforeDate, Long beforeMonths, Long beforeDays,
            Long beforeWeeks, Long beforeHours) {
        this.beforeDate = beforeDate;
        this.beforeMonths = beforeMonths;
        this.beforeDays = beforeDays;
        this.beforeWeeks = beforeWeeks;
        this.beforeHours = beforeHours;
    }

    public String getBeforeDate() {
        return beforeDate;
    }

    public void setBeforeDate(String beforeDate) {
        this.beforeDate = beforeDate;
    }

    public Long getBeforeMonths() {
        return beforeMonths;
    }

    @CliParameter(option = "months", argumentName = "beforeMonths")
    public void setBeforeMonths(Long beforeMonths) {
        this.beforeMonths = beforeMonths;
    }

    public Long getBeforeDays() {
        return beforeDays;
    }

    @CliParameter(option = "days", argumentName = "beforeDays")
    public void setBeforeDays(Long beforeDays) {
        this.beforeDays = beforeDays;
    }

    public Long getBeforeWeeks() {
        return beforeWeeks;
    }

    @CliParameter(option = "weeks", argumentName = "beforeWeeks")
    public void setBeforeWeeks(Long beforeWeeks) {
        this.beforeWeeks = beforeWeeks;
    }

    public Long getBeforeHours() {
        return beforeHours;
    }

    @CliParameter(option = "hours", argumentName = "beforeHours")
    public void setBeforeHours(Long beforeHours) {
        this.beforeHours = beforeHours;
    }

    public Date getPruneBeforeDate() {
        return pruneBeforeDate;
    }

    public void setPruneBeforeDate(Date pruneBeforeDate) {
        this.pruneBeforeDate = pruneBeforeDate;
    }
}
