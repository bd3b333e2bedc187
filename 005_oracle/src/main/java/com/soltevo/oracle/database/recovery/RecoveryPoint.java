package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.oracle.logging.MsgKey;

import java.io.Serializable;
import java.util.Date;

/**
 * The point a media recovery runs to: complete (all redo), the earliest consistent point (no more
 * redo than needed), an SCN or a time.
 */
public abstract class RecoveryPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Recover through all available redo.
	 */
	public static final RecoveryPoint COMPLETE_RECOVERY_POINT = new CompleteRecoveryPoint();

	/**
	 * Recover only until the files are consistent; the session is cancelled at the first prompt.
	 */
	public static final RecoveryPoint EARLIEST_CONSISTENT_RECOVERY_POINT = new EarliestConsistentRecoveryPoint();

	public abstract String getDisplayString();

	/**
	 * The UNTIL clause of the RECOVER statement, empty for complete recovery.
	 */
	public abstract String toSQLPlusUntilClause();

	/**
	 * Whether a session that asks for the given change (generated at the given date) has already
	 * applied all redo this point needs.
	 */
	public abstract boolean isReachedBy(Long changeNumber, Date date);

	public boolean isEarliestConsistent() {
		return false;
	}

	public boolean isGuaranteedComplete() {
		return false;
	}

	/**
	 * True for every point short of complete recovery; such a recovery needs an open with
	 * RESETLOGS.
	 */
	public boolean isPotentiallyIncomplete() {
		return !isGuaranteedComplete();
	}

	@Override
	public String toString() {
		return getDisplayString();
	}

	private static final class CompleteRecoveryPoint extends RecoveryPoint {
		private static final long serialVersionUID = 1L;

		@Override
		public String getDisplayString() {
			return MessageBundle.localizeMessage(MsgKey.DATABASE_RECOVERY_POINT_COMPLETE);
		}

		@Override
		public String toSQLPlusUntilClause() {
			return "";
		}

		@Override
		public boolean isReachedBy(Long changeNumber, Date date) {
			return false;
		}

		@Override
		public boolean isGuaranteedComplete() {
			return true;
		}

		private Object readResolve() {
			return COMPLETE_RECOVERY_POINT;
		}
	}

	private static final class EarliestConsistentRecoveryPoint extends RecoveryPoint {
		private static final long serialVersionUID = 1L;

		@Override
		public String getDisplayString() {
			return MessageBundle.localizeMessage(MsgKey.DATABASE_RECOVERY_POINT_EARLIEST_CONSISTENT);
		}

		@Override
		public String toSQLPlusUntilClause() {
			return " UNTIL CANCEL ";
		}

		@Override
		public boolean isReachedBy(Long changeNumber, Date date) {
			return true;
		}

		@Override
		public boolean isEarliestConsistent() {
			return true;
		}

		private Object readResolve() {
			return EARLIEST_CONSISTENT_RECOVERY_POINT;
		}
	}
}
