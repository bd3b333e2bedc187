/*
 * Holds SQL text and, once prepared, the PreparedStatement that JDBCExecutor runs it with. A
 * reusable command keeps its statement open across executions until the executor closes. Other
 * commands are closed after one execution or by their result. Calling close more than once is
 * harmless, and an assertion at finalization reports a command that was never closed.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBCCommand 
	extends Command  
{
	private static final SMOLogger logger = SMOLogger.getLogger(JDBCCommand.class);
	
	protected String sql;
	
	private PreparedStatement preparedStatement;
	private boolean isReusable;
	private boolean isClosed;
	public JDBCCommand(PreparedStatement preparedStatement, String sql)
	{
		this(preparedStatement, sql, false);
	}
	
	public JDBCCommand(PreparedStatement preparedStatement, String sql, boolean isReusable)
	{
		this.preparedStatement = preparedStatement;
		this.sql = sql;
		this.isReusable = isReusable;
	}
	
	/**
	 * Starts with no statement. JDBCExecutor prepares one on the first execution and stores it
	 * through setPreparedStatment.
	 */
	public JDBCCommand(String sql)
	{
		this.sql = sql;
		this.isReusable = false;
	}	

	protected String getSql()
	{
		return sql;
	}

	protected void setSql(String sql)
	{
		this.sql = sql;
	}

	@Override
	public String toString()
	{
		return sql;
	}

	public PreparedStatement getPreparedStatement()
	{
		return preparedStatement;
	}
	
	public void close()
	{
		// isClosed is set in finally, so a close that fails is not retried by a later call.
		if ( !isClosed )
		{
			try
			{
				logger.internal("Closing PreparedStatement for Command[" + sql + "]");
				preparedStatement.close();
			}
			catch (SQLException e)
			{
				throw new ExecutionException(e);
			}
			finally
			{
				isClosed = true;
			}
		}
	}

	/**
	 * Ensure user calls close on the current Command to prevent memory leak.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		// Checked only when assertions are enabled.
		assert isClosed : "JDBCCommand NOT CLOSED Command[" + sql + "]";
	}

	public boolean isReusable()
	{
		return isReusable;
	}

	public void setPreparedStatment(PreparedStatement statement)
	{
		preparedStatement = statement;
	}	
}
