/*
 * Holds four optional retention numbers, daily, count, monthly and weekly, set from CLI options
 * whose setters carry a numeric validator and bound to XML field by field. Any of them may be
 * null, which equals treats as matching only another null. Equality and hashing lock the instance
 * and use a flag so that a re-entrant call on the same object does not recurse.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryRetentionInfo implements Serializable
{
    private Integer daily;

    private Integer count;

    private Integer monthly;

    private Integer weekly;
    
    private java.lang.Object equalsCalc = null;

    private boolean hashCodeCalc = false;

    public HistoryRetentionInfo()
    {
    }

    public HistoryRetentionInfo(Integer daily, Integer count, Integer monthly, Integer weekly)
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

    @CliParameter(option = "daily", validators = ValidatorType.NUMERIC)
    public void setDaily(Integer daily)
    {
	this.daily = daily;
    }

    public Integer getCount()
    {
	return count;
    }

    @CliParameter(option = "count", validators = ValidatorType.NUMERIC)
    public void setCount(Integer count)
    {
	this.count = count;
    }

    public Integer getMonthly()
    {
	return monthly;
    }

    @CliParameter(option = "monthly", validators = ValidatorType.NUMERIC)
    public void setMonthly(Integer monthly)
    {
	this.monthly = monthly;
    }

    public Integer getWeekly()
    {
	return weekly;
    }

    @CliParameter(option = "weekly", validators = ValidatorType.NUMERIC)
    public void setWeekly(Integer weekly)
    {
	this.weekly = weekly;
    }

    public synchronized boolean equals(java.lang.Object obj)
    {
	if (!(obj instanceof HistoryRetentionInfo))
	{
	    return false;
	}
	HistoryRetentionInfo other = (HistoryRetentionInfo) obj;
	if (obj == null)
	{
	    return false;
	}
	if (this == obj)
	{
	    return true;
	}
	// A nested call made while this comparison runs returns true only if it compares against the
	// object already being compared.
	if (equalsCalc != null)
	{
	    return (equalsCalc == obj);
	}
	equalsCalc = obj;
	boolean retVal = (this.daily == null && other.getDaily() == null) || (this.daily != null &&
		this.daily.equals(other.getDaily()));
		retVal = retVal && ((this.count == null && other.getCount() == null) || (this.count != null &&
			this.count.equals(other.getCount())));
		retVal = retVal && ((this.monthly == null && other.getMonthly() == null) || (this.monthly != null &&
			this.monthly.equals(other.getMonthly())));
		retVal = retVal && ((this.weekly == null && other.getWeekly() == null) || (this.weekly != null &&
			this.weekly.equals(other.getWeekly())));
		equalsCalc = null;
		return retVal;
    }

    public synchronized int hashCode()
    {
	if (hashCodeCalc)
	{
	    return 0;
	}
	hashCodeCalc = true;
	int hashCode = 1;
	// Each non-null value is added to a base of 1 and null adds nothing, so daily 7 and count 3
	// with the rest null give 1 + 7 + 3 = 11, the same as daily 3 and count 7; equals still tells
	// those two apart.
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
	// Prints in the order count, daily, weekly, monthly rather than constructor order: new
	// HistoryRetentionInfo(1, 2, 3, 4) gives "2, 1, 4, 3", and null values print as null.
	return count + ", " + daily + ", " + weekly + ", " + monthly;
    }
}
