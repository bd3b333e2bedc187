package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.logging.MsgKey;

import java.util.Date;

/**
 * Recovery up to, but not including, the given SCN.
 */
public class SCNRecoveryPoint extends RecoveryPoint {

	private static final long serialVersionUID = 1L;

	private final long scn;

	public SCNRecoveryPoint(long scn) {
		this.scn = scn;
	}

	public SCNRecoveryPoint(Long scn) {
		this(scn.longValue());
	}

	public long getSCN() {
		return scn;
	}

	@Override
	public String getDisplayString() {
		return MessageBundle.localizeMessage(MsgKey.DATABASE_RECOVERY_POINT_SCN, scn);
	}

	@Override
	public String toSQLPlusUntilClause() {
		return " UNTIL CHANGE " + scn + " ";
	}

	/**
	 * Reached once the session asks for a change at or after the SCN: every change before it is
	 * applied.
	 */
	@Override
	public boolean isReachedBy(Long changeNumber, Date date) {
		return changeNumber != null && changeNumber.longValue() >= scn;
	}
}
