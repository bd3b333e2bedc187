/*
 * Pairs an optional numeric backup copy id with an optional temporary volume name, both settable
 * as CLI options. equals and hashCode treat the two as value fields. Both methods carry guards, so
 * a call that re-enters the same instance does not recurse.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RestoreFromSecondaryInfo implements Serializable {
  private Integer backupCopyId;
  private String temporaryVolumeName;

  public RestoreFromSecondaryInfo() {
  }

  public RestoreFromSecondaryInfo(Integer backupCopyId, String temporaryVolumeName) {
    this.backupCopyId = backupCopyId;
    this.temporaryVolumeName = temporaryVolumeName;
  }


  public Integer getBackupCopyId() {
    return backupCopyId;
  }

  @CliParameter(option="copy-id")
  public void setBackupCopyId(Integer backupCopyId) {
    this.backupCopyId = backupCopyId;
  }

  public String getTemporaryVolumeName() {
    return temporaryVolumeName;
  }

  @CliParameter(option="temp-volume")
  public void setTemporaryVolumeName(String temporaryVolumeName) {
    this.temporaryVolumeName = temporaryVolumeName;
  }

  /**
   * While equals runs this holds the other object; a re-entrant call on this instance returns
   * whether it is that same object.
   */
  private Object equalsCalc = null;

  public synchronized boolean equals(Object obj) {
    if (!(obj instanceof RestoreFromSecondaryInfo)) return false;
    RestoreFromSecondaryInfo other = (RestoreFromSecondaryInfo) obj;
    if (obj == null) return false;
    if (this == obj) return true;
    if (equalsCalc != null) {
      return (equalsCalc == obj);
    }
    equalsCalc = obj;
    // The ids compare with Integer.equals, so two distinct Integer objects holding the same number
    // match.
    boolean equals =
        ((this.backupCopyId == null && other.getBackupCopyId() == null) ||
            (this.backupCopyId != null &&
                this.backupCopyId.equals(other.getBackupCopyId()))) &&
        ((this.temporaryVolumeName == null && other.getTemporaryVolumeName() == null) ||
            (this.temporaryVolumeName != null &&
                this.temporaryVolumeName.equals(other.getTemporaryVolumeName())));
    equalsCalc = null;
    return equals;
  }

  private boolean hashCodeCalc = false;

  /**
   * Returns 1 plus the hashes of the non-null fields; with copy id 5 and no volume name that is 1
   * + 5 = 6, and with both null it is 1. A nested call during the sum returns 0.
   */
  public synchronized int hashCode() {
    if (hashCodeCalc) {
      return 0;
    }
    hashCodeCalc = true;
    int hashCode = 1;
    if (getBackupCopyId() != null) {
      hashCode += getBackupCopyId().hashCode();
    }
    if (getTemporaryVolumeName() != null) {
      hashCode += getTemporaryVolumeName().hashCode();
    }
    hashCodeCalc = false;
    return hashCode;
  }
}
