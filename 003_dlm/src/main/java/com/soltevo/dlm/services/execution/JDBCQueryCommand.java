/*
 * Marks a command as a query. JDBCExecutor runs it with executeQuery and passes the open ResultSet
 * to createResult; the JDBCQueryResult it returns then owns closing that ResultSet.
 */
package com.soltevo.dlm.services.execution;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCQueryCommand 
	extends JDBCCommand
{
	public JDBCQueryCommand(PreparedStatement preparedStatement, String sql)
	{
		this(preparedStatement, sql, false);
	}

	public JDBCQueryCommand(PreparedStatement preparedStatement, String sql, boolean isReusable)
	{
		super(preparedStatement, sql, isReusable);
	}

	public JDBCQueryCommand(String sql)
	{
		super(sql);
	}
	
	public JDBCQueryResult createResult(ResultSet rs) 
		throws SQLException 
	{
		return new JDBCQueryResult(rs, this);
	}	
}
