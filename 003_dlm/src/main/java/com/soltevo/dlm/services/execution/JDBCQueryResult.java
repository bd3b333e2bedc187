/*
 * Wraps the open ResultSet of an executed JDBCQueryCommand. The caller reads rows through
 * getResultSet and must call close, which closes the ResultSet and also the command's statement
 * unless the command is reusable.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.derby.tools.JDBCDisplayUtil;

public class JDBCQueryResult 
	extends JDBCResult
{
	private static final SMOLogger logger = SMOLogger.getLogger(JDBCQueryResult.class);

	protected ResultSet resultSet;
	private JDBCQueryCommand jdbcQueryCommand;
	private boolean isClosed;
	
	public JDBCQueryResult(ResultSet resultSet, JDBCQueryCommand jdbcQueryCommand)
	{
		this.resultSet = resultSet;
		this.jdbcQueryCommand = jdbcQueryCommand;
	}

	public ResultSet getResultSet()
	{
		return resultSet;
	}
	
	protected void setResultSet(ResultSet resultSet)
	{
		this.resultSet = resultSet;
	}
	
	public void close()
	{
		if ( !isClosed )
		{
			try
			{
				logger.internal("Closing ResultSet for Command[" + jdbcQueryCommand.getSql() + "]");
				// The ResultSet is closed before the statement. A reusable command's statement is
				// left open for its executor to close.
				resultSet.close();
				
				// close the associated Command
				if ( !jdbcQueryCommand.isReusable() )
				{
					jdbcQueryCommand.close();
				}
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
	
	@Override
	public String toString()
	{
		return Utils.shortClassName(this);
	}
		
	public void prettyPrint(PrintStream printStream)
	{
			try {
				// Checked only when assertions are enabled: the cursor must not have moved yet, so
				// every row gets printed. Derby's JDBCDisplayUtil prints the rows using the result
				// set's own connection.
				assert resultSet.isBeforeFirst();
				JDBCDisplayUtil.DisplayResults(printStream, resultSet, resultSet.getStatement().getConnection());
			} catch (SQLException e) {
				throw new OracleExecutionException(e);
			}
	}
	
}
