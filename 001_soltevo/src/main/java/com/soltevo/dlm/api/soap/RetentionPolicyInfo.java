/*
 * Holds a retention policy (a count of backups to keep, a duration and a retention class name) as
 * a serializable value whose fields JAXB binds directly. The two numeric setters carry CLI option
 * annotations with numeric validation, while the class name setter has none. equals and hashCode
 * compare all three fields, treating null as equal to null, and use per-instance flags to stop
 * re-entrant recursion.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RetentionPolicyInfo implements Serializable {
  private Integer backupsToRetain;
  private Integer duration;
  private String  retentionClass;

  // Guards against re-entrant equals/hashCode calls on cyclic object graphs
  private Object  __equalsCalc;
  private boolean __hashCodeCalc;

  public RetentionPolicyInfo(){
  }

  public RetentionPolicyInfo(final Integer backupsToRetain, final Integer duration, final String retentionClass){
    this.backupsToRetain = backupsToRetain;
    this.duration = duration;
    this.retentionClass = retentionClass;
  }

  public Integer getBackupsToRetain(){
    return this.backupsToRetain;
  }

  @CliParameter(option = "count", validators = ValidatorType.NUMERIC)
  public void setBackupsToRetain(final Integer backupsToRetain){
    this.backupsToRetain = backupsToRetain;
  }

  public Integer getDuration(){
    return this.duration;
  }

  @CliParameter(option = "duration", validators = ValidatorType.NUMERIC)
  public void setDuration(final Integer duration){
    this.duration = duration;
  }

  public String getRetentionClass(){
    return this.retentionClass;
  }

  public void setRetentionClass(final String retentionClass){
    this.retentionClass = retentionClass;
  }

  @Override
  public synchronized boolean equals(final Object obj){
    // instanceof is false for null and for unrelated types, so both are rejected before the cast.
    if (!(obj instanceof RetentionPolicyInfo))
      return false;

    final RetentionPolicyInfo other = (RetentionPolicyInfo) obj;

    if (obj == null)
      return false;

    if (this == obj)
      return true;

    // A non-null marker means a comparison on this instance is already under way, so the nested
    // call answers by identity instead of recursing.
    if (this.__equalsCalc != null)
      return this.__equalsCalc == obj;

    this.__equalsCalc = obj;

    boolean _equals;

    // Each field matches when both sides are null or both are equal; for example (3, null, "gold")
    // equals (3, null, "gold") but not (3, 0, "gold").
    _equals = (((this.backupsToRetain == null) && (other.getBackupsToRetain() == null))
        || ((this.backupsToRetain != null) && (this.backupsToRetain.equals(other.getBackupsToRetain())))) && (((this.duration == null) && (other.getDuration() == null))
            || ((this.duration != null) && (this.duration.equals(other.getDuration())))) && (((this.retentionClass == null) && (other.getRetentionClass() == null))
                || ((this.retentionClass != null) && (this.retentionClass.equals(other.getRetentionClass()))));
    // Clearing the marker lets later calls compare normally; synchronized keeps other threads from
    // seeing it while it is set.
    this.__equalsCalc = null;

    return _equals;
  }

  @Override
  public synchronized int hashCode(){
    int _hashCode = 1;

    // A re-entrant call made while hashing is in progress returns 0 instead of recursing.
    if (this.__hashCodeCalc)
      return 0;

    this.__hashCodeCalc = true;

    // The sum starts at 1 and adds each non-null field's hash; backups 3 with the other fields
    // null gives 4.
    if (getBackupsToRetain() != null)
      _hashCode += getBackupsToRetain().hashCode();

    if (getDuration() != null)
      _hashCode += getDuration().hashCode();

    if (getRetentionClass() != null)
      _hashCode += getRetentionClass().hashCode();

    this.__hashCodeCalc = false;

    return _hashCode;
  }

  @Override
  public String toString(){
    // Null fields print as "null" through string concatenation.
    return "Retention Class: " + this.retentionClass + ", Backups To Retain: " + this.backupsToRetain + ", Duration: " + this.duration;
  }
}
