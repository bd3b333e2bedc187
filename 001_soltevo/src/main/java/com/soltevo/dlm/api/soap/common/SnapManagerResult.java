package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Base of every SnapManager SOAP result: an error code (0 = success), an error string, the log messages of the
 * operation and the id of the operation that produced the result.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class SnapManagerResult implements Serializable {

	/**
	 * Error codes a SnapManager result can carry besides the message codes of the operations.
	 */
	public enum ReturnCode {
		SUCCESS(0),
		AUTHENTICATION_FAILED_FOR_USER_ON_HOST(1),
		AUTHORIZATION_FAILED_FOR_USER_ON_HOST(2);

		private final int code;

		private ReturnCode(int code) {
			this.code = code;
		}

		public int toInt() {
			return code;
		}
	}

	private int errorCode;

	private String errorString;

	@XmlElementWrapper(name = "logMessages", nillable = true)
	@XmlElement(name = "logMessage")
	private List<LogMessage> logMessages;

	private OperationId operationId;

	public SnapManagerResult() {
		logMessages = new ArrayList<LogMessage>();
	}

	public SnapManagerResult(int errorCode, String errorString, List<LogMessage> logMessages, OperationId operationId) {
		this.errorCode = errorCode;
		this.errorString = errorString;
		this.logMessages = logMessages;
		this.operationId = operationId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	/**
	 * Never null: a result built with a null list answers an empty one.
	 */
	public List<LogMessage> getLogMessages() {
		if (logMessages == null) {
			logMessages = new ArrayList<LogMessage>();
		}
		return logMessages;
	}

	public void setLogMessages(List<LogMessage> logMessages) {
		this.logMessages = logMessages;
	}

	public OperationId getOperationId() {
		return operationId;
	}

	public void setOperationId(OperationId operationId) {
		this.operationId = operationId;
	}

	/**
	 * @return true if the error code is {@link ReturnCode#SUCCESS}.
	 */
	public boolean isSuccess() {
		return errorCode == ReturnCode.SUCCESS.toInt();
	}

	@Override
	public boolean equals(Object that) {
		return EqualsBuilder.reflectionEquals(this, that);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[errorCode=" + errorCode + ", errorString=" + errorString
				+ ", operationId=" + operationId + "]";
	}
}
