/*
 * Holds retention choices parsed from the command line, with each boolean bound through its
 * setter's @CliParameter to the option of the same name and read back through the matching
 * is-getter. All flags start false, so an option never given reads as false, and any combination
 * of flags can be true at once.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;

/**
 * This class is used to pass information about retention from CLI to the Facade
 * classes.
 *
 *
 */
public class BackupRetentionInfo {
    private boolean hourly;
    private boolean daily;
    private boolean weekly;
    private boolean monthly;
    private boolean unlimited;

    public boolean isDaily() {
        return daily;
    }

    @CliParameter(option = "daily")
    public void setDaily(final boolean daily) {
        this.daily = daily;
    }

    public boolean isHourly() {
        return hourly;
    }

    @CliParameter(option = "hourly")
    public void setHourly(final boolean hourly) {
        this.hourly = hourly;
    }

    public boolean isMonthly() {
        return monthly;
    }

    @CliParameter(option = "monthly")
    public void setMonthly(final boolean monthly) {
        this.monthly = monthly;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    @CliParameter(option = "unlimited")
    public void setUnlimited(final boolean unlimited) {
        this.unlimited = unlimited;
    }

    public boolean isWeekly() {
        return weekly;
    }

    @CliParameter(option = "weekly")
    public void setWeekly(final boolean weekly) {
        this.weekly = weekly;
    }
}
