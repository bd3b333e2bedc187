/*
 * Holds options for a database recovery: whether to apply all logs or none, an until value kept as
 * an unparsed string, and whether a backup control file is used. Each setter is exposed as a CLI
 * option and accepts its value without checking it against the other fields. equals and hashCode
 * cover all four fields, with the same re-entrancy guards used by the other info classes here.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RecoveryType implements Serializable {
  private boolean allLogs;
  private boolean noLogs;
  private String until;
  private boolean usingBackupControlfile;

  public RecoveryType() {
  }

  public RecoveryType(boolean allLogs, boolean noLogs, String until, boolean usingBackupControlfile) {
    this.allLogs = allLogs;
    this.noLogs = noLogs;
    this.until = until;
    this.usingBackupControlfile = usingBackupControlfile;
  }


  public boolean isAllLogs() {
    return allLogs;
  }

  @CliParameter(option="alllogs")
  public void setAllLogs(boolean allLogs) {
    this.allLogs = allLogs;
  }

  public boolean isNoLogs() {
    return noLogs;
  }

  @CliParameter(option="nologs")
  public void setNoLogs(boolean noLogs) {
    this.noLogs = noLogs;
  }

  public String getUntil() {
    return until;
  }

  @CliParameter(option="until")
  public void setUntil(String until) {
    this.until = until;
  }

  public boolean isUsingBackupControlfile() {
    return usingBackupControlfile;
  }

  @CliParameter(option="using-backup-controlfile")
  public void setUsingBackupControlfile(boolean usingBackupControlfile) {
    this.usingBackupControlfile = usingBackupControlfile;
  }

  /**
   * Prints the four values in braces; a default-built instance yields {allLogs=false,
   * noLogs=false, until=null, usingBackupControlFile=false}.
   */
  @Override
  public String toString() {
    return String.format("{allLogs=%b, noLogs=%b, until=%s, usingBackupControlFile=%b}",
			 allLogs,
			 noLogs,
			 until,
			 usingBackupControlfile);
  }

  /**
   * Set to the object being compared while equals runs, so a nested call on this instance answers
   * by identity with that object instead of recursing.
   */
  private Object equalsCalc = null;

  public synchronized boolean equals(Object obj) {
    if (!(obj instanceof RecoveryType)) return false;
    RecoveryType other = (RecoveryType) obj;
    if (obj == null) return false;
    if (this == obj) return true;
    if (equalsCalc != null) {
      return (equalsCalc == obj);
    }
    equalsCalc = obj;
    boolean equals =
        this.allLogs == other.isAllLogs() &&
        this.noLogs == other.isNoLogs() &&
        ((this.until == null && other.getUntil() == null) ||
            (this.until != null &&
                this.until.equals(other.getUntil()))) &&
        this.usingBackupControlfile == other.isUsingBackupControlfile();
    equalsCalc = null;
    return equals;
  }

  private boolean hashCodeCalc = false;

  /**
   * Adds to 1 the Boolean hashes of the three flags (1231 for true, 1237 for false) and the hash
   * of until when present. With all flags false and until null, the result is 1 + 3 × 1237 = 3712.
   * A re-entrant call returns 0.
   */
  public synchronized int hashCode() {
    if (hashCodeCalc) {
      return 0;
    }
    hashCodeCalc = true;
    int hashCode = 1;
    hashCode += (isAllLogs() ? Boolean.TRUE : Boolean.FALSE).hashCode();
    hashCode += (isNoLogs() ? Boolean.TRUE : Boolean.FALSE).hashCode();
    if (getUntil() != null) {
      hashCode += getUntil().hashCode();
    }
    hashCode += (isUsingBackupControlfile() ? Boolean.TRUE : Boolean.FALSE).hashCode();
    hashCodeCalc = false;
    return hashCode;
  }
}
