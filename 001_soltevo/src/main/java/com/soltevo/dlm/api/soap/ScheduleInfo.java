/*
 * Records which recurrence kinds apply to a schedule (hourly, daily, weekly, monthly, one-time),
 * each as a nullable Boolean bound to XML through its fields. Each setter carries a CliParameter
 * annotation whose option, argument name and prefix are derived from that kind's name. equals and
 * hashCode use the same synchronized re-entrancy guards as ScheduleCreateInfo, and toString prints
 * the flags in a fixed order.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ScheduleInfo implements java.io.Serializable
{
    private Boolean daily;
    private Boolean hourly;
    private Boolean monthly;
    private Boolean weekly;

    /**
     * Null on any flag means it was never set, which is distinct from an explicit false.
     */
    private Boolean onetime;

    public ScheduleInfo()
    {
    }

    /**
     * The parameter order is daily, hourly, monthly, weekly, onetime, which is not the order
     * toString prints.
     */
    public ScheduleInfo(Boolean daily, Boolean hourly, Boolean monthly, Boolean weekly, Boolean onetime)
    {
        this.daily = daily;
        this.hourly = hourly;
        this.monthly = monthly;
        this.weekly = weekly;
        this.onetime = onetime;
    }

    public Boolean getDaily()
    {
        return this.daily;
    }

    @CliParameter(
            option = "daily", 
			argumentName="daily",
            prefix = "daily_")
    public void setDaily(Boolean daily)
    {
        this.daily = daily;
    }


    public Boolean getHourly()
    {
        return this.hourly;
    }

    @CliParameter(
            option = "hourly",
			argumentName="hourly",
            prefix = "hourly_")
    public void setHourly(Boolean hourly)
    {
        this.hourly = hourly;
    }

    public Boolean getMonthly()
    {
        return this.monthly;
    }

    @CliParameter(
            option = "monthly",
			argumentName="monthly",
            prefix = "monthly_")
    public void setMonthly(Boolean monthly)
    {
        this.monthly = monthly;
    }

    public Boolean getWeekly()
    {
        return this.weekly;
    }

    @CliParameter(
            option = "weekly", 
			argumentName="weekly",
            prefix = "weekly_")
    public void setWeekly(Boolean weekly)
    {
        this.weekly = weekly;
    }
    
    public Boolean getOnetime()
    {
        return this.onetime;
    }

    @CliParameter(
            option = "onetime", 
			argumentName="onetime",
            prefix = "onetime_")
    public void setOnetime(Boolean onetime)
    {
        this.onetime = onetime;
    }


    private Object __equalsCalc = null;

    public synchronized boolean equals(Object obj)
    {
        if (!(obj instanceof ScheduleInfo))
        {
            return false;
        }

        ScheduleInfo other = (ScheduleInfo) obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // A re-entrant call during a comparison is true only against the object already being
        // compared.
        if (__equalsCalc != null)
        {
            return (__equalsCalc == obj);
        }

        __equalsCalc = obj;
        boolean _equals;
        // Each step keeps the running result, so after the first mismatch the later comparisons
        // short-circuit.
        _equals = (this.daily == null && other.getDaily() == null)
                    || (this.daily != null && this.daily.equals(other.getDaily()));
        _equals = _equals &&
                ((this.hourly == null && other.getHourly() == null) ||
                      (this.hourly != null && this.hourly.equals(other.getHourly())));
        _equals = _equals &&
                ((this.monthly == null && other.getMonthly() == null) ||
                      (this.monthly != null && this.monthly.equals(other.getMonthly())));
        _equals = _equals &&
                ((this.weekly == null && other.getWeekly() == null) ||
                      (this.weekly != null && this.weekly.equals(other.getWeekly())));
        _equals = _equals &&
                ((this.onetime == null && other.getOnetime() == null) ||
                      (this.onetime != null && this.onetime.equals(other.getOnetime())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;

    public synchronized int hashCode()
    {
        // A re-entrant call contributes 0.
        if (__hashCodeCalc)
        {
            return 0;
        }

        __hashCodeCalc = true;
        // For example, with only daily set: TRUE gives 1 + 1231 = 1232, FALSE gives 1 + 1237 =
        // 1238, and null leaves 1.
        int _hashCode = 1;
        if (getDaily() != null)
        {
            _hashCode += getDaily().hashCode();
        }
        if (getHourly() != null)
        {
            _hashCode += getHourly().hashCode();
        }
        if (getMonthly() != null)
        {
            _hashCode += getMonthly().hashCode();
        }
        if (getWeekly() != null)
        {
            _hashCode += getWeekly().hashCode();
        }
        if (getOnetime() != null)
        {
            _hashCode += getOnetime().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    public String toString()
    {
        // Prints hourly, daily, weekly, monthly, onetime, with "null" for unset flags. For
        // example, new ScheduleInfo(true, null, false, null, null) prints "null, true, null,
        // false, null".
        return hourly + ", " + daily + ", " + weekly + ", " + monthly + ", " + onetime;
    }


}
