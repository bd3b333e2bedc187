package com.soltevo.oracle.database;

import java.io.Serializable;
import java.util.Date;

/**
 * One database incarnation, as listed in V$DATABASE_INCARNATION or in the RMAN catalog. Two
 * incarnations are the same when their resetlogs change number and resetlogs time agree; the
 * incarnation key is numbered differently by the database and by each catalog.
 */
public class IncarnationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long incarnationKey;
	private final long resetLogsChangeNum;
	private final Date resetLogsTime;
	private final boolean current;

	public IncarnationInfo(long incarnationKey, long resetLogsChangeNum, Date resetLogsTime, boolean current) {
		this.incarnationKey = incarnationKey;
		this.resetLogsChangeNum = resetLogsChangeNum;
		this.resetLogsTime = resetLogsTime == null ? null : new Date(resetLogsTime.getTime());
		this.current = current;
	}

	public long getIncarnationKey() {
		return incarnationKey;
	}

	public long getResetLogsChangeNum() {
		return resetLogsChangeNum;
	}

	public Date getResetLogsTime() {
		return resetLogsTime == null ? null : new Date(resetLogsTime.getTime());
	}

	public boolean isCurrent() {
		return current;
	}

	public boolean incarnationEquals(IncarnationInfo other) {
		if (other == null || resetLogsChangeNum != other.resetLogsChangeNum) {
			return false;
		}
		if (resetLogsTime == null || other.resetLogsTime == null) {
			return resetLogsTime == other.resetLogsTime;
		}
		return resetLogsTime.getTime() == other.resetLogsTime.getTime();
	}

	public String toIncarnationString() {
		return String.format("incarnation %d (resetlogs change# %d at %s%s)", incarnationKey, resetLogsChangeNum, resetLogsTime,
				current ? ", current" : "");
	}

	@Override
	public String toString() {
		return toIncarnationString();
	}
}
