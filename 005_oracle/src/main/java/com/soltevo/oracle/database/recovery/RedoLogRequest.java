/*
 * Identifies a requested redo log by thread and change number, with an optional date. Equality and
 * hashing use only the two numbers, so requests that differ only in date are equal; the date still
 * appears in toString.
 */
package com.soltevo.oracle.database.recovery;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RedoLogRequest {

	/**
	 * Sentinels with -1 and -2 in both numbers; each compares equal to any request built with the
	 * same numbers.
	 */
	public static final RedoLogRequest NONE = new RedoLogRequest(-1, -1);

	public static final RedoLogRequest UNKNOWN = new RedoLogRequest(-2, -2);

	private long threadNumber;
	private long changeNumber;
	private Date date;

	public RedoLogRequest(long threadNumber, long changeNumber) {
		this.changeNumber = changeNumber;
		this.threadNumber = threadNumber;
	}

	public RedoLogRequest(long threadNumber, long changeNumber, Date date) {
		this.changeNumber = changeNumber;
		this.threadNumber = threadNumber;
		this.date = date;
	}

	public long getThreadNumber() {
		return threadNumber;
	}

	public long getChangeNumber() {
		return changeNumber;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(threadNumber).append(changeNumber).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof, so the result is false.
		if (!(obj instanceof RedoLogRequest))
			return false;
		RedoLogRequest rhs = (RedoLogRequest) obj;
		return new EqualsBuilder().append(this.threadNumber, rhs.threadNumber).append(this.changeNumber, rhs.changeNumber).isEquals();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
