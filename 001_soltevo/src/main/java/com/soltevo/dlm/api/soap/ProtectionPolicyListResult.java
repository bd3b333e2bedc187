/*
 * Result of a listing call that carries protection policies alongside the error, log, operation
 * and more-results values passed to ListResult. The list is bound to XML through its field, and
 * equality and hashing are derived by reflection over field values.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.ListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProtectionPolicyListResult extends ListResult implements Serializable {
  /**
   * Marshals as a protectionPolicyList wrapper holding one protectionPolicy element per entry; a
   * null list is written as a nil wrapper rather than left out.
   */
  @XmlElementWrapper(name = "protectionPolicyList",nillable=true)
  @XmlElement(name = "protectionPolicy")
  private List<ProtectionPolicyInfo> protectionPolicyList;

  public ProtectionPolicyListResult() {
    super();
    protectionPolicyList = new ArrayList<ProtectionPolicyInfo>();
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show in this result, and a
   * null argument leaves the field null, unlike the default constructor.
   */
  public ProtectionPolicyListResult(int errorCode, String errorString,
      List<LogMessage> logMessages, OperationId operationId, boolean more,
      List<ProtectionPolicyInfo> protectionPolicyList) {
    super(errorCode, errorString, logMessages, operationId, more);
    this.protectionPolicyList = protectionPolicyList;
  }

  public List<ProtectionPolicyInfo> getProtectionPolicyList() {
    return protectionPolicyList;
  }

  public void setProtectionPolicyList(List<ProtectionPolicyInfo> protectionPolicyList) {
    this.protectionPolicyList = protectionPolicyList;
  }

  @Override
  public boolean equals(Object that) {
    return EqualsBuilder.reflectionEquals(this,that);
  }
  
  @Override
  public int hashCode() {
    return HashCodeBuilder.reflectionHashCode(this);	
  }

}
