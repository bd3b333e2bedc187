package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.logging.MsgKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Simple implementation of {@link RedoLogSource} where the user has already determined which redo logs are
 * needed for recovery and their thread number and change ranges.
 * 
 */
public class ManuallySuppliedRedoLogSource implements RedoLogSource {

	/** Simple holder of data regarding redo logs. */
	static class RedoLogMetaData implements Comparable<RedoLogMetaData> {
		private String fileName;
		private long firstChangeNumber;
		private long nextChangeNumber;

		RedoLogMetaData(String fileName, long firstChangeNumber, long nextChangeNumber) {
			super();
			this.fileName = fileName;
			this.firstChangeNumber = firstChangeNumber;
			this.nextChangeNumber = nextChangeNumber;
		}

		long getFirstChangeNumber() {
			return firstChangeNumber;
		}

		long getNextChangeNumber() {
			return nextChangeNumber;
		}

		String getFileName() {
			return fileName;
		}

		/**
		 * Orders logs by first change number only, so two logs in one thread with the same first
		 * change number compare as equal.
		 */
		public int compareTo(RedoLogMetaData rhs) {
			return firstChangeNumber < rhs.firstChangeNumber ? -1 : (firstChangeNumber == rhs.firstChangeNumber ? 0 : 1);
		}

		@Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this);
		}
	}

	/** Simple holder of data regarding a list (sequence) of redo logs in a redo thread. */
	static class RedoLogSequence {
		private List<RedoLogMetaData> redoLogs = new LinkedList<RedoLogMetaData>();

		/**
		 * Inserts a redo log in the sequence
		 * 
		 * @param metaData metadata about the redo log to be inserted
		 */
		public void insertRedoLog(RedoLogMetaData metaData) {
			// Keeps the list sorted by first change number. A log whose first change number is
			// already present is not inserted, so the first one added is kept.
			final int index = Collections.binarySearch(redoLogs, metaData);
			if (index < 0) {
				// When the key is absent, binarySearch returns -(insertion point) - 1. For
				// example, -3 gives insert index 2.
				final int insertIndex = -index - 1; // see Arrays.binarySearch()
				redoLogs.add(insertIndex, metaData);
			}
		}

		/**
		 * Finds the redo log containing the change number
		 * 
		 * @param changeNumber the change number to search for
		 * @return the name of the redo log containing the change number (null if no redo log in the sequence contains the
		 *         change number).
		 */
		String find(long changeNumber) {
			for (final RedoLogMetaData meta : redoLogs) {
				// Ranges are half-open. A log with first 100 and next 200 matches changes 100 to
				// 199, and change 200 must come from the next log. The first matching log in
				// sorted order is returned.
				if (meta.getFirstChangeNumber() <= changeNumber && meta.getNextChangeNumber() > changeNumber) {
					return meta.getFileName();
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return redoLogs.toString();
		}
	}

	static final NALogger logger = NALogger.getLogger(ManuallySuppliedRedoLogSource.class);

	// Redo logs are organized per thread into redo log sequences
	private Map<Long, RedoLogSequence> redoLogSequenceByThread = new HashMap<Long, RedoLogSequence>();

	// When true, no other sources are tried if this source cannot supply a log
	private boolean tryOnlySuppliedSource;

	/**
	 * Default constructor.
	 */
	public ManuallySuppliedRedoLogSource() {
		this(false);
	}

	/**
	 * Constructor supporting trust-ability.
	 * 
	 * @param tryOnlySuppliedSource true means the redo log source supplied is absolutely trust-worthy. If true, then no
	 *          further redo logs are attempted when this source cannot supply a log.
	 */
	public ManuallySuppliedRedoLogSource(boolean tryOnlySuppliedSource) {
		this.tryOnlySuppliedSource = tryOnlySuppliedSource;
	}

	/**
	 * Adds a redo log.
	 * 
	 * @param fileName name of the redo log
	 * @param threadNumber thread of the redo log
	 * @param firstChangeNumber first change number in the redo log
	 * @param nextChangeNumber next change number after those in the log
	 */
	public void addRedoLog(String fileName, long threadNumber, long firstChangeNumber, long nextChangeNumber) {
		// Each thread number gets its own sequence, created when the first log for that thread is
		// added.
		RedoLogSequence redoSequence = redoLogSequenceByThread.get(threadNumber);
		if (redoSequence == null) {
			redoSequence = new RedoLogSequence();
			redoLogSequenceByThread.put(threadNumber, redoSequence);
		}
		redoSequence.insertRedoLog(new RedoLogMetaData(fileName, firstChangeNumber, nextChangeNumber));
	}

	/**
	 * {@inheritDoc}
	 */
	public String satisfy(RedoLogRequest redoLogRequest) {
		logger.debug(MsgKey.DATABASE_RECOVERY_LOOKING_UP_REDO_LOG_FOR_THREAD_AND_CHANGE_NUMBER, redoLogRequest.getThreadNumber(),
				redoLogRequest.getChangeNumber());
		RedoLogSequence redoSequence = redoLogSequenceByThread.get(redoLogRequest.getThreadNumber());
		if (redoSequence == null) {
			logger.debug(MsgKey.DATABASE_RECOVERY_COULD_NOT_FIND_ANY_REDO_LOGS_FOR_REDO_THREAD, redoLogRequest.getThreadNumber());
			return null;
		}
		// A null here means the thread has logs but none of them covers the requested change.
		String fileName = redoSequence.find(redoLogRequest.getChangeNumber());
		if (fileName == null) {
			logger.debug(MsgKey.DATABASE_RECOVERY_COULD_NOT_FIND_ANY_REDO_LOGS_FOR_REDO_THREAD_AND_CHANGE_NUMBER, redoLogRequest
					.getThreadNumber(), redoLogRequest.getChangeNumber());
		}
		return fileName;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean shouldTry(String suggestion, RedoLogRequest redoLogKey) {
		// Both arguments are ignored; the answer depends only on the constructor flag.
		return !tryOnlySuppliedSource;
	}

}
