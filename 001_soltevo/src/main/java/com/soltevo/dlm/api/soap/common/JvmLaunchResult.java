/*
 * Carries the outcome of launching a JVM: a running flag, an exit value, and three lists of output
 * lines. It extends the common result type with its error code, message, logs and operation id.
 * JAXB writes each list as a wrapper element holding one "line" element per entry. Equality and
 * hashing go by reflection over all fields.
 */
package com.soltevo.dlm.api.soap.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(value = XmlAccessType.FIELD)
public class JvmLaunchResult extends SnapManagerResult {
	private boolean isRunning;
	/**
	 * Boxed, so it can be null; the result does not force a value.
	 */
	private Integer exitValue;
	/**
	 * The wrapper is nillable, so a null list is written as a nil element and not left out.
	 */
	@XmlElementWrapper(
			name = "stdErr",
			nillable = true)
	@XmlElement(
			name = "line")
	private List<String> stdErr;

	@XmlElementWrapper(
			name = "stdOut",
			nillable = true)
	@XmlElement(
			name = "line")
	private List<String> stdOut;

	@XmlElementWrapper(
			name = "allOut",
			nillable = true)
	@XmlElement(
			name = "line")
	private List<String> allOut;

	/**
	 * Starts with empty lists so that the getters on a freshly built or unmarshalled result return
	 * lists.
	 */
	public JvmLaunchResult() {
		stdErr = new ArrayList<String>();
		stdOut = new ArrayList<String>();
		allOut = new ArrayList<String>();
	}

	public JvmLaunchResult(int errorCode, String errorString, List<LogMessage> logMessages,
			OperationId operationId, boolean isRunning, Integer exitValue, List<String> stdErr,
			List<String> stdOut, List<String> allOut) {
		super(errorCode, errorString, logMessages, operationId);
		this.isRunning = isRunning;
		this.exitValue = exitValue;
		// The given lists are stored as passed, so a null argument leaves that getter returning
		// null.
		this.stdErr = stdErr;
		this.stdOut = stdOut;
		this.allOut = allOut;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public Integer getExitValue() {
		return exitValue;
	}

	public void setExitValue(Integer exitValue) {
		this.exitValue = exitValue;
	}

	/**
	 * Returns the stored list itself. Changes made through it change this result.
	 */
	public List<String> getStdErr() {
		return stdErr;
	}

	public void setStdErr(List<String> stdErr) {
		this.stdErr = stdErr;
	}

	public List<String> getStdOut() {
		return stdOut;
	}

	public void setStdOut(List<String> stdOut) {
		this.stdOut = stdOut;
	}

	public List<String> getAllOut() {
		return allOut;
	}

	public void setAllOut(List<String> allOut) {
		this.allOut = allOut;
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
