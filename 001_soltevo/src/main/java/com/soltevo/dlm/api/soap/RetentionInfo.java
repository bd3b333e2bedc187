/*
 * Groups four retention policies, one each for the daily, hourly, monthly and weekly periods, any
 * of which may be null. Each setter is annotated as a CLI bean option with its own prefix. equals
 * compares the four slots in turn and hashCode sums their hashes, both guarded against calls that
 * re-enter the same instance. toString lists the slots from the shortest period to the longest.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RetentionInfo implements Serializable {
  private RetentionPolicyInfo daily;
  private RetentionPolicyInfo hourly;
  private RetentionPolicyInfo monthly;
  private RetentionPolicyInfo weekly;

  public RetentionInfo() {
  }

  /**
   * The argument order is daily, hourly, monthly, weekly, which differs from the order toString
   * prints.
   */
  public RetentionInfo(RetentionPolicyInfo daily,
                       RetentionPolicyInfo hourly,
                       RetentionPolicyInfo monthly,
                       RetentionPolicyInfo weekly) {
    this.daily = daily;
    this.hourly = hourly;
    this.monthly = monthly;
    this.weekly = weekly;
  }


  public RetentionPolicyInfo getDaily() {
    return daily;
  }

  @CliParameter(option="daily",prefix="daily_",type=CliParameter.Type.BEAN)
  public void setDaily(RetentionPolicyInfo daily) {
    this.daily = daily;
  }

  public RetentionPolicyInfo getHourly() {
    return hourly;
  }

  @CliParameter(option="hourly",prefix="hourly_",type=CliParameter.Type.BEAN)
  public void setHourly(RetentionPolicyInfo hourly) {
    this.hourly = hourly;
  }

  public RetentionPolicyInfo getMonthly() {
    return monthly;
  }

  @CliParameter(option="monthly",prefix="monthly_",type=CliParameter.Type.BEAN)
  public void setMonthly(RetentionPolicyInfo monthly) {
    this.monthly = monthly;
  }

  public RetentionPolicyInfo getWeekly() {
    return weekly;
  }

  @CliParameter(option="weekly",prefix="weekly_",type=CliParameter.Type.BEAN)
  public void setWeekly(RetentionPolicyInfo weekly) {
    this.weekly = weekly;
  }

  /**
   * Holds the object under comparison during equals; a nested call on this instance answers by
   * identity with that object, which stops cycles through the nested policies.
   */
  private Object equalsCalc = null;

  public synchronized boolean equals(Object obj) {
    if (!(obj instanceof RetentionInfo)) return false;
    RetentionInfo other = (RetentionInfo) obj;
    if (obj == null) return false;
    if (this == obj) return true;
    if (equalsCalc != null) {
      return (equalsCalc == obj);
    }
    equalsCalc = obj;
    // A slot matches when both sides are null or this side's policy equals the other's, so
    // RetentionPolicyInfo.equals decides each comparison.
    boolean equals =
        ((this.daily == null && other.getDaily() == null) ||
            (this.daily != null &&
                this.daily.equals(other.getDaily()))) &&
        ((this.hourly == null && other.getHourly() == null) ||
            (this.hourly != null &&
                this.hourly.equals(other.getHourly()))) &&
        ((this.monthly == null && other.getMonthly() == null) ||
            (this.monthly != null &&
                this.monthly.equals(other.getMonthly()))) &&
        ((this.weekly == null && other.getWeekly() == null) ||
            (this.weekly != null &&
                this.weekly.equals(other.getWeekly())));
    equalsCalc = null;
    return equals;
  }

  private boolean hashCodeCalc = false;

  /**
   * Starts at 1 and adds the hash of each non-null policy; with all four null the result is 1. A
   * call that re-enters while the sum runs returns 0.
   */
  public synchronized int hashCode() {
    if (hashCodeCalc) {
      return 0;
    }
    hashCodeCalc = true;
    int hashCode = 1;
    if (getDaily() != null) {
      hashCode += getDaily().hashCode();
    }
    if (getHourly() != null) {
      hashCode += getHourly().hashCode();
    }
    if (getMonthly() != null) {
      hashCode += getMonthly().hashCode();
    }
    if (getWeekly() != null) {
      hashCode += getWeekly().hashCode();
    }
    hashCodeCalc = false;
    return hashCode;
  }
  
    /**
     * Null slots print as null, so an instance holding only a daily policy yields "null, "
     * followed by that policy's text and then ", null, null".
     */
    public String toString()
    {
        return hourly + ", " + daily + ", " + weekly + ", " + monthly; 
    }
}
