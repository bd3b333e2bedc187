package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.logging.MsgKey;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Recovery up to the given time.
 */
public class DateRecoveryPoint extends RecoveryPoint {

	private static final long serialVersionUID = 1L;

	private final Date date;

	public DateRecoveryPoint(Date date) {
		this.date = new Date(date.getTime());
	}

	public Date getDate() {
		return new Date(date.getTime());
	}

	@Override
	public String getDisplayString() {
		return MessageBundle.localizeMessage(MsgKey.DATABASE_RECOVERY_POINT_DATE, date);
	}

	/**
	 * SQL*Plus takes the time as 'YYYY-MM-DD:HH24:MI:SS'.
	 */
	@Override
	public String toSQLPlusUntilClause() {
		return " UNTIL TIME '" + new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss").format(date) + "' ";
	}

	/**
	 * Reached once the session asks for redo generated at or after the time.
	 */
	@Override
	public boolean isReachedBy(Long changeNumber, Date requestedDate) {
		return requestedDate != null && !requestedDate.before(date);
	}
}
