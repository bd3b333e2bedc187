package com.soltevo.dlm.api.soap.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * SnapManager session result
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class InitiateSnapManagerSessionResult extends SnapManagerResult {

	/**
	 * Holds the session for the active session
	 */
	private SnapManagerSession snapManagerSession;

	/**
	 * JAXB needs this no-argument constructor; the session stays null.
	 */
	public InitiateSnapManagerSessionResult() {
	}

	/**
	 * @param snapManagerSession
	 *            the session that was initiated
	 */
	public InitiateSnapManagerSessionResult(SnapManagerSession snapManagerSession) {
		this.snapManagerSession = snapManagerSession;
	}

	/**
	 * Gets the snapManagerSession value for this InitiateSnapManagerSessionResult.
	 * 
	 * @return Holds the session for the active session
	 */
	public SnapManagerSession getSnapManagerSession() {
		return snapManagerSession;
	}

	@Override
	public boolean equals(Object lhs) {
		// Compares the session and every field inherited from SnapManagerResult by reflection.
		return EqualsBuilder.reflectionEquals(this, lhs);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

}
