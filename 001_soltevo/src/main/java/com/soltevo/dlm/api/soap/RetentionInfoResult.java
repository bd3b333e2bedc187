/*
 * Result that carries one RetentionInfo alongside the error, log and operation values passed to
 * SnapManagerResult. equals and hashCode use reflection, so the nested RetentionInfo is compared
 * through its own equals and hashed through its own hashCode.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class RetentionInfoResult extends SnapManagerResult implements Serializable {
  private RetentionInfo retentionInfo;

  /**
   * Leaves retentionInfo null; callers that read it from a default-built result must handle null.
   */
  public RetentionInfoResult() {
  }

  /**
   * Stores the given RetentionInfo reference without copying it.
   */
  public RetentionInfoResult(int errorCode, String errorString, List<LogMessage> logMessages,
                             OperationId operationId,
                             RetentionInfo retentionInfo) {
    super(errorCode, errorString, logMessages, operationId);
    this.retentionInfo = retentionInfo;
  }

  public RetentionInfo getRetentionInfo() {
    return retentionInfo;
  }

  public void setRetentionInfo(RetentionInfo retentionInfo) {
    this.retentionInfo = retentionInfo;
  }

  @Override
  public boolean equals(Object that) {
    return EqualsBuilder.reflectionEquals(this, that);
  }

  @Override
  public int hashCode() {
    return HashCodeBuilder.reflectionHashCode(this);
  }

}
