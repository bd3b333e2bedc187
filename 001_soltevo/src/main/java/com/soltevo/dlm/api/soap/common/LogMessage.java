package com.soltevo.dlm.api.soap.common;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * With field access every non-static, non-transient field is bound to XML, including the two guard
 * fields below.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class LogMessage implements Serializable {
	private Integer code;
	private String localizedMessage;
	private String logLevel;
	private Calendar timestamp;

	/**
	 * Holds the object under comparison while equals runs. A re-entrant call on this instance
	 * answers by identity against it instead of recursing.
	 */
	private java.lang.Object equalsCalc = null;
	/**
	 * True while hashCode runs; a re-entrant call returns 0 so a cycle terminates.
	 */
	private boolean hashCodeCalc = false;

	public LogMessage() {
	}

	public LogMessage(Integer code, String localizedMessage, String logLevel, Calendar timestamp) {
		this.code = code;
		this.localizedMessage = localizedMessage;
		this.logLevel = logLevel;
		this.timestamp = timestamp;
	}

	/**
	 * Gets the code value for this LogMessage.

	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * Sets the code value for this LogMessage.

	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	/**
	 * Gets the localizedMessage value for this LogMessage.

	 */
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	/**
	 * Sets the localizedMessage value for this LogMessage.

	 */
	public void setLocalizedMessage(String localizedMessage) {
		this.localizedMessage = localizedMessage;
	}

	/**
	 * Gets the logLevel value for this LogMessage.

	 */
	public String getLogLevel() {
		return logLevel;
	}

	/**
	 * Sets the logLevel value for this LogMessage.

	 */
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * Gets the timestamp value for this LogMessage.

	 */
	public Calendar getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the timestamp value for this LogMessage.

	 */
	public void setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public synchronized boolean equals(Object obj) {
		if (!(obj instanceof LogMessage))
			return false;
		LogMessage other = (LogMessage) obj;
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		// Re-entered during a comparison: true only when the nested call compares against the same
		// object.
		if (this.equalsCalc != null) {
			return (this.equalsCalc == obj);
		}
		this.equalsCalc = obj;

		// now begin the equals scrutiny
		boolean _equals;
		// Each field matches when both are null or equals holds. Calendar.equals also compares
		// settings such as time zone, so the same instant in two zones is unequal.
		_equals = true
				&& ((this.code == null && other.getCode() == null) || (this.code != null && this.code
						.equals(other.getCode())))
				&& ((this.localizedMessage == null && other.getLocalizedMessage() == null) || (this.localizedMessage != null && this.localizedMessage
						.equals(other.getLocalizedMessage())))
				&& ((this.logLevel == null && other.getLogLevel() == null) || (this.logLevel != null && this.logLevel
						.equals(other.getLogLevel())))
				&& ((this.timestamp == null && other.getTimestamp() == null) || (this.timestamp != null && this.timestamp
						.equals(other.getTimestamp())));

		// Cleared before returning so the next top-level call compares the fields again.
		this.equalsCalc = null;
		return _equals;
	}

	@Override
	public synchronized int hashCode() {
		if (this.hashCodeCalc)
			return 0;

		this.hashCodeCalc = true;
		// Field hashes are summed and may wrap past Integer.MAX_VALUE; with every field null the
		// result is 1.
		int hc = 1;

		if (this.getCode() != null) {
			hc += getCode().hashCode();
		}
		if (this.getLocalizedMessage() != null) {
			hc += getLocalizedMessage().hashCode();
		}
		if (this.getLogLevel() != null) {
			hc += getLogLevel().hashCode();
		}
		if (this.getTimestamp() != null) {
			hc += getTimestamp().hashCode();
		}

		this.hashCodeCalc = false;
		return hc;
	}

}
