/*
 * Pages through the log messages recorded for one operation cycle, reading them straight from the
 * repository tables over a raw JDBC connection. The first doExecute call builds one prepared
 * statement that filters by cycle id, a starting sequence and a set of log levels. Each call then
 * binds the id and nextSequenceNumber, reads up to the page limit, and moves nextSequenceNumber
 * past the last row returned. isMoreResults reruns the same statement from the new position to see
 * whether any row remains, and doEnd closes the statement and connection, so it must come after
 * the last execution.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.MsgKey;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LogListOperation extends ListOperation<LogListResult>{

	private OperationId targetOperationId;
	private String logLevelStr;
	private Connection  repoConnection;
	private PreparedStatement     queryStmt;
	/**
	 * Inclusive sequence the next query starts from; it begins at the constructor value and is set
	 * to one past the last returned row after each page.
	 */
	private int nextSequenceNumber;
	private boolean isInitialized;
		
	public LogListOperation(SnapManagerSession userCredentials, String profileName, OperationId operationId, int maxToReturn, String level, int startAtSequenceNumber){
		super( userCredentials, maxToReturn, profileName);
		this.targetOperationId = operationId;
		this.logLevelStr 		= level;
		this.nextSequenceNumber = startAtSequenceNumber;
	}
	
	@Override
	public void validate() {
		super.validate();
	}

	
	/**
	 * Uses queryStmt, so it works only after initialize has run; it rebinds the statement and
	 * checks only whether a first row exists.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
	public boolean isMoreResults() {
		boolean isMore = false;
		ResultSet resultSet = null;
		try {
				this.queryStmt.setString(1, this.targetOperationId.getRawId());
				this.queryStmt.setLong  (2, nextSequenceNumber);
 
				resultSet = this.queryStmt.executeQuery();

				isMore = resultSet.next();
			
		  }catch(SQLException e){
			  throw new OperationException(e);
		  }finally{
				try{
					if (resultSet != null){
						resultSet.close();
					}
				}catch (SQLException e){}			
			}
  	return isMore;
	}
	
	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_LOG_LIST_OPERATION_NAME);
	}

	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
	protected LogListResult doExecute() {
		
		// The check and the setup run together under the instance lock, so concurrent first calls
		// open only one connection and statement.
		synchronized(this){
			if (! this.isInitialized){
				this.initialize();
			}
		}

		ResultSet resultSet = null;
		try {
				this.queryStmt.setString(1, this.targetOperationId.getRawId());
				this.queryStmt.setLong  (2, this.nextSequenceNumber);
 
				resultSet = this.queryStmt.executeQuery();

				List<LogMessage>   logMessages = new ArrayList<LogMessage>();
				
				int numMessages = 0;
				// The count is checked only after next() succeeds, so one row past the limit is
				// fetched but skipped: with start 10, limit 3 and rows 10 to 13, rows 10, 11 and
				// 12 are returned, nextSequenceNumber becomes 13, and isMoreResults then finds row
				// 13.
				while( resultSet.next() && numMessages++ < getMaxElementsToReturn()){
					this.nextSequenceNumber   	= resultSet.getInt(1) + 1;

					Calendar  calendar 		  	= Utils.calendarFromDate(resultSet.getTimestamp(5));
					// messageCode is read as a BigDecimal and narrowed to Integer, and it stays
					// null when the column is null.
					BigDecimal bigDecimalCode 	= ((BigDecimal)resultSet.getObject(4));
					Integer    code   	        = (bigDecimalCode==null ? null : bigDecimalCode.intValue());
					
					LogMessage  logMessage = new LogMessage(code,resultSet.getString(2), resultSet.getString(3), calendar);
					
					logMessages.add(logMessage);
				}
			
				// isMoreResults runs after the loop, so it queries from the updated
				// nextSequenceNumber.
				return new LogListResult( 0, null,
				                          new ArrayList<>(),
				                          getOperationId(),
				                          isMoreResults(),
				                          logMessages);
		  }catch(SQLException e){
			  throw new OperationException(e);
		  }finally{
				try{
					if (resultSet != null){
						resultSet.close();
					}
				}catch (SQLException e){}			
			}
	}
	

	@edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
	protected void initialize(){
		try{
			this.repoConnection  = getRepositoryDescriptor().createRawJdbcConnection();
			
			LogLevel desiredLogLevel = LogLevel.fromString(this.logLevelStr);
				
			StringBuffer query = new StringBuffer();

			query.append("select LM.sequence, LM.localizedMessage, LM.logLevel, LM.messageCode, LM.logDate from " +
					         "SMO_31_LOGMESSAGE" + "  LM," + 
							 "SMO_31_OPERATIONCYCLE" +" OC " );
			
			query.append("where LM.forCycle = OC.id AND " + "OC.id = ? " + "AND LM.sequence >= ?" );
			query.append("AND (");
			
			boolean isFirst = true;
			// Keeps each level whose enum ordinal is not lower than the requested level's, and
			// joins their equality tests with OR.
			for (LogLevel logLevel : LogLevel.getLogLevelOrder()){
				if (desiredLogLevel.compareTo(logLevel) <= 0) {
					if (! isFirst){
						query.append(" OR " );
					}else{
						isFirst = false;
					}
					query.append("LM.logLevel = '" + logLevel.getEnumCode() + "'");
				}
			}
			query.append(") ORDER BY LM.sequence ASC");
			
			this.queryStmt = this.repoConnection.prepareStatement(query.toString());
			isInitialized = true;
		}catch(SQLException e){
			throw new OperationException(e);
		}
	}

	
	@Override
	public void  doEnd() {
		try{
			// The nested finally closes the connection even if closing the statement throws, and
			// either failure becomes an OperationException.
			try{
				if (this.queryStmt != null){
					this.queryStmt.close();
				}
			}finally{
				if(this.repoConnection != null){
					this.repoConnection.close();
				}
			}
		}catch(SQLException e){
			throw new OperationException(e);
		}

}

	public void assertRunnableOnLocalhost() throws RemoteException{	
	}
	
	public OperationId getTargetOperationId() {
		return targetOperationId;
	}

	@Override
	protected boolean wantsRepository() {
		return false;
	}
}
