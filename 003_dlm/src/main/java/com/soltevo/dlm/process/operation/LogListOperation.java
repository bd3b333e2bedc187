package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.LogListResult;
import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pages through one operation's log messages: each doExecute returns at most maxToReturn messages
 * starting at nextSequenceNumber, reusing one connection and statement until end().
 */
public class LogListOperation extends ListOperation<LogListResult> {
	private static SMOLogger logger = GlobalContext.getLogger(LogListOperation.class);

	private OperationId targetOperationId;
	private String logLevelStr;

	// JDBC connection and prepared statement
	private Connection repoConnection;
	private PreparedStatement queryStmt;
	/**
	 * Lowest sequence the next query fetches; 0 until the first page, so the first call starts at
	 * the beginning.
	 */
	private int nextSequenceNumber;

	private boolean isInitialized;

	/**
	 * @param profileName
	 *            The name of the repository profile.
	 * @param operationId
	 *            The associated operation identifier.
	 * @param maxToReturn
	 *            the maximum number of messages returned per call.
	 * @param logLevelStr
	 *            the logging level in a {@link String} format.
	 */
	public LogListOperation(String profileName, OperationId operationId, int maxToReturn, String logLevelStr) {
		super(maxToReturn, profileName);
		targetOperationId = operationId;
		this.logLevelStr = logLevelStr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.process.common.SMOOperation#validate()
	 */
	@Override
	public void validate() {
		super.validate();
	}

	/**
	 * Returns whether there are more results to be fetched after this call.
	 * 
	 * @return boolean indicating whether there are any more results to be returned.
	 */
	public boolean isMoreResults() {
		// Reruns the page query from nextSequenceNumber; true if any matching row is left.
		// Requires initialize to have run.
		ResultSet rs = null;
		try {
			queryStmt.setString(1, targetOperationId.getRawId());
			queryStmt.setLong(2, nextSequenceNumber);
			rs = queryStmt.executeQuery();
			boolean isMore = rs.next();
			return isMore;
		} catch (SQLException e) {
			throw new OperationException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				// ignored
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.process.common.SMOOperation#getName()
	 */
	@Override
	public String getName() {
		return logger.getSmoLocalizedProperties().getString(MsgKey.PROCESS_OPERATION_LOG_LIST_OPERATION_NAME.toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.process.common.SMOOperation#doExecute()
	 */
	@Override
	protected LogListResult doExecute() {
		// Set up lazily on the first call; later calls reuse the same statement.
		if (!isInitialized) {
			initialize();
		}
		ResultSet rs = null;
		try {
			queryStmt.setString(1, targetOperationId.getRawId());
			queryStmt.setLong(2, nextSequenceNumber);
			rs = queryStmt.executeQuery();

			List<LogMessage> logMessages = new ArrayList<LogMessage>();
			int numMessages = 0;
			// rs.next() runs before the count check, so a full page reads one extra row and drops
			// it; with max 2 and sequences 5, 6, 7 this returns 5 and 6, leaves nextSequenceNumber
			// at 7, and the next call starts with 7.
			while (rs.next() && (numMessages++) < getMaxElementsToReturn()) {
				// Adding one is needed because the query selects sequence >= the bound.
				nextSequenceNumber = rs.getInt(1) + 1;
				Calendar calendar = Utils.calendarFromDate(rs.getTimestamp(5));
				BigDecimal bigDecimalCode = (BigDecimal) rs.getObject(4);
				// messageCode arrives as a BigDecimal; a null column stays null instead of
				// becoming 0.
				Integer code = bigDecimalCode == null ? null : Integer.valueOf(bigDecimalCode.intValue());
				logMessages.add(new LogMessage(code, rs.getString(2), rs.getString(3), calendar));
			}

			return new LogListResult(0, null, null, getOperationId(), isMoreResults(), logMessages.toArray(new LogMessage[0]));

		} catch (SQLException e) {
			throw new OperationException(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				// ignored
			}
		}
	}

	/**
	 * Does any initialization necessary for running the operation.
	 */
	protected void initialize() {
		// Set only after the setup succeeds, so a failed initialize is repeated by later calls.
		try {
			// Set up the JDBC connection.
			RepositoryDescriptorFile descFile = newRepositoryDescriptorFile(profileName);
			RepositoryDescriptor repositoryDescriptor = descFile.read();
			repoConnection = repositoryDescriptor.getRawJdbcConnection();

			// Build up the prepared statement
			LogLevel desiredLogLevel = LogLevel.fromString(logLevelStr);
			StringBuffer query = new StringBuffer();
			query.append("select LM.sequence, LM.localizedMessage, LM.logLevel, LM.messageCode, LM.logDate from SMO_LogMessage LM, SMO_OperationCycle OC ");
			query.append("where LM.forCycle = OC.id AND OC.id = ? AND LM.sequence >= ?");
			query.append("AND (");
			boolean isFirst = true;
			for (LogLevel logLevel : LogLevel.getLogLevelOrder()) {
				// Keeps every level that compares equal to or above the requested one in
				// getLogLevelOrder.
				if (desiredLogLevel.compareTo(logLevel) <= 0) {
					if (!isFirst) {
						query.append(" OR ");
					} else {
						isFirst = false;
					}
					// Level codes are put into the SQL as literals; only the operation id and
					// starting sequence are bound.
					query.append("LM.logLevel = '" + logLevel.getEnumCode() + "'");
				}
			}
			query.append(") ORDER BY LM.sequence ASC");

			// Parameter 1 is the operation's raw id, parameter 2 the starting sequence.
			queryStmt = repoConnection.prepareStatement(query.toString());
			isInitialized = true;
		} catch (SQLException e) {

			throw new OperationException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.process.common.SMOOperation#end()
	 */
	@Override
	public void end() {
		try {
			// The statement is closed before the connection it belongs to.
			try {
				if (queryStmt != null) {
					queryStmt.close();
				}
			} finally {
				if (repoConnection != null) {
					repoConnection.close();
				}
			}
		} catch (SQLException e) {
			throw new OperationException(e);
		}
	}

	/**
	 * @return the targetOperationId
	 */
	public OperationId getTargetOperationId() {
		return targetOperationId;
	}

}
