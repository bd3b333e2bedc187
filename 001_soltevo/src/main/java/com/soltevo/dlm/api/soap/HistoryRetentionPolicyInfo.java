/*
 * Holds the same four optional retention numbers as HistoryRetentionInfo, daily, count, monthly
 * and weekly. Its CLI setters declare no validator and store whatever value they receive. The
 * fields bind to XML directly. Equality, hashing and the text form follow the same rules as that
 * class: null matches only null, and each check runs under the instance lock with a re-entrancy
 * flag.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryRetentionPolicyInfo implements Serializable
{
    private Integer daily;

    private Integer count;

    private Integer monthly;

    private Integer weekly;

    private java.lang.Object equalsCalc = null;

    private boolean hashCodeCalc = false;

    public HistoryRetentionPolicyInfo()
    {
    }

    public HistoryRetentionPolicyInfo(Integer daily, Integer count, Integer monthly, Integer weekly)
    {
	this.daily = daily;
	this.count = count;
	this.monthly = monthly;
	this.weekly = weekly;
    }

    public Integer getDaily()
    {
	return daily;
    }

    @CliParameter(option = "daily")
    public void setDaily(Integer daily)
    {
	this.daily = daily;
    }

    public Integer getCount()
    {
	return count;
    }

    @CliParameter(option = "count")
    public void setCount(Integer count)
    {
	this.count = count;
    }

    public Integer getMonthly()
    {
	return monthly;
    }

    @CliParameter(option = "monthly")
    public void setMonthly(Integer monthly)
    {
	this.monthly = monthly;
    }

    public Integer getWeekly()
    {
	return weekly;
    }

    @CliParameter(option = "weekly")
    public void setWeekly(Integer weekly)
    {
	this.weekly = weekly;
    }

    public synchronized boolean equals(java.lang.Object obj)
    {
	if (!(obj instanceof HistoryRetentionPolicyInfo))
	{
	    return false;
	}
	HistoryRetentionPolicyInfo other = (HistoryRetentionPolicyInfo) obj;
	if (obj == null)
	{
	    return false;
	}
	if (this == obj)
	{
	    return true;
	}
	// While a comparison is in progress, a nested equals on this instance returns true only for
	// the object already being compared, which keeps it from recursing.
	if (equalsCalc != null)
	{
	    return (equalsCalc == obj);
	}
	equalsCalc = obj;
	boolean retVal = (this.daily == null && other.getDaily() == null) || (this.daily != null &&
		this.daily.equals(other.getDaily()));
	retVal = retVal && ((this.count == null && other.getCount() == null) || (this.count != null && this.count
		.equals(other.getCount())));
	retVal = retVal && ((this.monthly == null && other.getMonthly() == null) || (this.monthly != null && this.monthly
		.equals(other.getMonthly())));
	retVal = retVal && ((this.weekly == null && other.getWeekly() == null) || (this.weekly != null && this.weekly
		.equals(other.getWeekly())));
	equalsCalc = null;
	return retVal;
    }

    public synchronized int hashCode()
    {
	// A re-entrant call during hashing returns 0 instead of recursing; otherwise the result is 1
	// plus each non-null value, so weekly 4 and monthly 2 alone give 7.
	if (hashCodeCalc)
	{
	    return 0;
	}
	hashCodeCalc = true;
	int hashCode = 1;
	if (getDaily() != null)
	{
	    hashCode += getDaily().hashCode();
	}
	if (getCount() != null)
	{
	    hashCode += getCount().hashCode();
	}
	if (getMonthly() != null)
	{
	    hashCode += getMonthly().hashCode();
	}
	if (getWeekly() != null)
	{
	    hashCode += getWeekly().hashCode();
	}
	hashCodeCalc = false;
	return hashCode;
    }

    public java.lang.String toString()
    {
	// Output order is count, daily, weekly, monthly, so count 5 with the rest null prints "5,
	// null, null, null".
	return count + ", " + daily + ", " + weekly + ", " + monthly;
    }
}
