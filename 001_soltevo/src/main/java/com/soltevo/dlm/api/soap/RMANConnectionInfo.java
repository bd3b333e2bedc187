/*
 * Describes a database connection for RMAN: login credentials, a TNS name and a flag for using the
 * control file, each settable as a CLI option. equals and hashCode compare and combine all three
 * fields. Each carries a guard, so a call that re-enters the same instance while one is already
 * running does not recurse without end.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.dlm.api.soap.common.LoginCredentials;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class RMANConnectionInfo implements Serializable {
  private LoginCredentials loginCredentials;
  private String tnsName;
  private boolean useControlFile;

  public RMANConnectionInfo() {
  }

  public RMANConnectionInfo(LoginCredentials loginCredentials, String tnsName, boolean useControlFile) {
    this.loginCredentials = loginCredentials;
    this.tnsName = tnsName;
    this.useControlFile = useControlFile;
  }


  public LoginCredentials getLoginCredentials() {
    return loginCredentials;
  }

  @CliParameter(option="login",type=CliParameter.Type.BEAN)
  public void setLoginCredentials(LoginCredentials loginCredentials) {
    this.loginCredentials = loginCredentials;
  }

  public String getTnsName() {
    return tnsName;
  }

  @CliParameter(option="tnsname")
  public void setTnsName(String tnsName) {
    this.tnsName = tnsName;
  }

  public boolean isUseControlFile() {
    return useControlFile;
  }

  @CliParameter(option="controlfile")
  public void setUseControlFile(boolean useControlFile) {
    this.useControlFile = useControlFile;
  }

  /**
   * Holds the object under comparison while equals runs; a nested equals call on this instance,
   * reached through the fields' own equals, answers by identity with that object, which ends
   * cycles.
   */
  private Object equalsCalc = null;

  public synchronized boolean equals(Object obj) {
    if (!(obj instanceof RMANConnectionInfo)) return false;
    RMANConnectionInfo other = (RMANConnectionInfo) obj;
    if (obj == null) return false;
    if (this == obj) return true;
    if (equalsCalc != null) {
      return (equalsCalc == obj);
    }
    equalsCalc = obj;
    // Each reference field matches when both sides are null or this side's value equals the
    // other's.
    boolean equals =
        ((this.loginCredentials == null && other.getLoginCredentials() == null) ||
            (this.loginCredentials != null &&
                this.loginCredentials.equals(other.getLoginCredentials()))) &&
        ((this.tnsName == null && other.getTnsName() == null) ||
            (this.tnsName != null &&
                this.tnsName.equals(other.getTnsName()))) &&
        this.useControlFile == other.isUseControlFile();
    equalsCalc = null;
    return equals;
  }

  private boolean hashCodeCalc = false;

  /**
   * Sums 1, each non-null field's hash and the Boolean hash of the flag; with null credentials and
   * TNS name and the flag true, that is 1 + 1231 = 1232. A re-entrant call during the sum returns
   * 0.
   */
  public synchronized int hashCode() {
    if (hashCodeCalc) {
      return 0;
    }
    hashCodeCalc = true;
    int hashCode = 1;
    if (getLoginCredentials() != null) {
      hashCode += getLoginCredentials().hashCode();
    }
    if (getTnsName() != null) {
      hashCode += getTnsName().hashCode();
    }
    hashCode += (isUseControlFile() ? Boolean.TRUE : Boolean.FALSE).hashCode();
    hashCodeCalc = false;
    return hashCode;
  }

}
