/*
 * Runs JDBC commands against one Oracle database over a single thin-driver connection built from a
 * DatabaseCredential. connect opens the connection lazily; doExecute, getConnection and
 * createJDBCCommand call it first, and the connection is reused until close. Reusable commands are
 * cached by SQL text and stay open until close. Every execution commits, and SQL failures become
 * OracleExecutionException carrying the Oracle error codes taken from the exception.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.pool.OracleDataSource;

public class JDBCExecutor 
	extends Executor  
{
	//////////////////////////////////////////////////////////////////////////////
	// DATA MEMBERS
	//////////////////////////////////////////////////////////////////////////////
	
	private static final SMOLogger logger = GlobalContext.getLogger(Executor.class);

	/**
	 * Finds each ORA code in a message, for example "ORA-01017" in "ORA-01017: invalid
	 * username/password".
	 */
	private static final Pattern ERROR_PATTERN = Pattern.compile("(ORA-\\d+)");

	protected Connection connection;
	protected DatabaseCredential credential;
	/**
	 * True only between a successful connect and close. While it is false, the next connect opens
	 * a new connection.
	 */
	private boolean connected;
	
	//////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR AND INITIALIZATION
	//////////////////////////////////////////////////////////////////////////////
	
	public JDBCExecutor(DatabaseCredential credential, long defaultTimeout)
	{
		super(defaultTimeout);
		this.credential = credential;
		this.connected = false;
		logger.internal("Created JDBCExecutor for: " + credential + " (" + credential.canonicalToString() + ")");
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// EXECUTION
	//////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected Result doExecute(Command command) 
	{
		// connect runs first, so a new executor can execute at once. JDBCQueryCommand is tested
		// before JDBCCommand because it is a subclass and would otherwise take the non-query
		// branch.
		Result result = null;
		try 
		{
			connect();
			
			if ( command instanceof JDBCQueryCommand )
			{
				JDBCQueryCommand jdbcQueryCommand = (JDBCQueryCommand) command;
				
				PreparedStatement statement = jdbcQueryCommand.getPreparedStatement();
				if ( statement == null )
				{
					// A command built from SQL alone gets its statement prepared here. The
					// statement is stored on the command, so a reused command is prepared only
					// once.
					statement = connection.prepareStatement(jdbcQueryCommand.getSql());
					jdbcQueryCommand.setPreparedStatment(statement);					
				}
				
				ResultSet rs = statement.executeQuery();
				// The commit happens while the ResultSet is still open. JDBCQueryResult.close
				// releases it later.
				connection.commit();
				return jdbcQueryCommand.createResult(rs);
			}
			else if ( command instanceof JDBCCommand )
			{
				JDBCCommand jdbcCommand = (JDBCCommand) command;

				PreparedStatement statement = jdbcCommand.getPreparedStatement();
				if ( statement == null )
				{
					statement = connection.prepareStatement(jdbcCommand.getSql());
					jdbcCommand.setPreparedStatment(statement);					
				}
					
				statement.execute();
				// A non-reusable statement is closed right after execute, before the commit. A
				// reusable one stays open for later runs.
				if ( !jdbcCommand.isReusable() )
				{
					jdbcCommand.close();
				}
				connection.commit();
				
				result = new JDBCResult();
			}
			else
			{
				throw new ExecutionException(logger.error("services.execution.illegalCommand",command.getClass().getName()));	
			}
		}
		catch (SQLException e)
		{					
			// The cast holds because only the two JDBC branches can throw SQLException; connect
			// reports its own failures as OracleExecutionException.
			String error = logger.debug(
				"services.execution.errorExecutingSQLCommand", 
				new Object[] { ((JDBCCommand) command).getSql(), e.getLocalizedMessage() });

			throw new OracleExecutionException(error, getSqlErrorCodes(e), e);
		}
		
		return result;
	}

	//////////////////////////////////////////////////////////////////////////////
	// CONNECTION MANAGEMENT
	//////////////////////////////////////////////////////////////////////////////

	public void close()
	{
		// connected is cleared first, so even if the commit or close below fails, the next connect
		// builds a new connection. Reusable commands are closed and dropped before the connection
		// itself is closed.
		if ( connected ) 
		{
			try
			{
				connected = false;
				
				for ( JDBCCommand reusableJDBCCommand : reusableCommandMap.values() )
				{
					reusableJDBCCommand.close();
				}
				reusableCommandMap.clear();
				
				connection.commit();
				connection.close();
			}
			catch (SQLException e)
			{
				String error = logger.error(
					"services.execution.sqlCannotCloseConnection", 
					new Object[] { connection.toString(), credential }, e);
				try { connection.close(); } catch (SQLException ce) {}
				throw new OracleExecutionException(error, getSqlErrorCodes(e), e);				
			}			
		}
	}

	/**
	 * Closes the connection when the executor is garbage-collected without an explicit close.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		close();
	}
	
	public void connect()
	{
		// Does nothing when already connected. A failed attempt leaves connected false, so the
		// next call tries again.
		if ( !connected  )
		{
			try 
			{
				connection = createConnection(credential);
				connected = true;
			}
			catch (SQLException e)
			{
				throw new OracleExecutionException(e.getLocalizedMessage(), getSqlErrorCodes(e), e);
			}
		}
	}
	
	/**
	 * Tries connect up to numTries times and sleeps timeToWaitBetweenTries milliseconds after each
	 * failure, including the last. For example, 3 tries and 2000 ms allow three attempts and about
	 * six seconds of waiting, and the final error wraps the last failure. With numTries of 0, no
	 * attempt is made and the error has no cause.
	 */
	public void connect(int numTries, int timeToWaitBetweenTries)
	{
		String sid = credential.getSid();
		String hostName = credential.getHostName();
		String instanceStr = sid + "@" + hostName;
		
		ExecutionException execException = null;
		for ( int i = 0; i < numTries; ++i )
		{
			try
			{
				logger.info(MsgKey.SERVICES_EXECUTION_JDBC_ATTEMPTING_CONNECTION, instanceStr);
				
				connect();
				logger.info(MsgKey.SERVICES_EXECUTION_JDBC_SUCCESSFUL_CONNECTION, instanceStr);
				
				return;
			}
			catch (ExecutionException e)
			{
				execException = e;
				
				// wait between tries 
				try
				{
					Thread.sleep(timeToWaitBetweenTries);
				}
				catch (InterruptedException e1)
				{
					assert false : "This thread can never be interrupted - it is the parent";
				} 				
			}
		}
		
		String error = logger.debug(MsgKey.SERVICES_EXECUTION_JDBC_CANNOT_CONNECT, instanceStr);
		throw new OracleExecutionException(error, execException);
	}
	
	public Connection getConnection()
	{
		if ( !connected ) connect();
		return connection;
	}

	public static Connection createConnection(DatabaseCredential credential) throws SQLException
	{
		Connection connection = null;		
		
		// Thin-driver descriptor with one TCP address and the SID; for example, host db1, port
		// 1521 and SID ORCL give (HOST = db1)(PORT = 1521) and (SID = ORCL).
		String url = 
				"jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = " +
	             credential.getHostName() + 
		         ")(PORT = " + 
	             credential.getPortNumber() + "))" +
		     ")(CONNECT_DATA = (SID = " + 
			     credential.getSid() + ")))";
		logger.internal("JDBCExecutor " + credential.getUsername() + " connecting to: " + url);
		
		String addInfo;
		try 
		{
			// The first attempt logs on as SYSDBA when the credential asks for it.
			connection = createConnection(url, credential, false);			
			return connection;
		}
		catch (SQLException se) {
			List errorCodes = getSqlErrorCodes(se);
			// If a SYSDBA logon is denied, a second logon without SYSDBA separates a wrong
			// password from a user who lacks SYSDBA. If that logon succeeds, its connection is
			// closed at once and the error says SYSDBA is required. If it fails as well, the
			// original error is reported below.
			if (credential.getIsSysDBA() && errorCodes.contains(OracleErrorCode.LOGIN_DENIED)) {
				// Try again without sysdba
				try 
				{
					connection = createConnection(url, credential, true);
					
					if ( connection != null ) {
						try {connection.close();} catch (SQLException cse) {}	
					}
					
					addInfo = logger.localizeMessage(MsgKey.SERVICES_EXECUTION_JDBC_CONNECTION_REQUIRES_SYSDBA, credential.getUsername()) + "  ";
					addInfo += logger.localizeMessage(MsgKey.SERVICES_EXECUTION_JDBC_CONNECTION_USER_AND_URL, credential.getUsername(), url);
					
					
					// This exception is unchecked, so it is not a SQLException; it passes the
					// catch below and leaves the method.
					throw new OracleExecutionException(se.getLocalizedMessage() + "  " + addInfo, errorCodes, se);
				}
				catch (SQLException se2) 
				{
					//well we tried..  keep going and throw the original error message.
				}
			}
			
			addInfo = logger.localizeMessage(MsgKey.SERVICES_EXECUTION_JDBC_CONNECTION_USER_AND_URL, credential.getUsername(), url);	
			// The driver's message reaches the caller with the user name and URL appended.
			throw new OracleExecutionException(se.getLocalizedMessage() + "  " + addInfo, errorCodes, se);
		}

	}
	
	private static Connection createConnection(String url, DatabaseCredential credential, boolean disableSysdba) throws SQLException
	{
		OracleDataSource ods = new OracleDataSource();	    
	    Properties prop = new Properties();

	    prop.put("user", credential.getUsername());
		prop.put("password", credential.getPassword());	        
		// internal_logon=sysdba is the Oracle driver property for a SYSDBA logon. disableSysdba
		// leaves it out for the second logon above.
		if ( credential.getIsSysDBA() && !disableSysdba ) prop.put("internal_logon", "sysdba");

		ods.setConnectionProperties(prop);
		ods.setURL(url);
		
	    return ods.getConnection();
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// OVERRIDE FROM REMOTE
	//////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean check()
	{
		// A denied login always fails the check. Other connection errors fail it only for ASM
		// instance credentials. For any other credential they are logged as a warning and the
		// check still passes.
		try
		{
			connect();
			return true;
		}
		catch (OracleExecutionException e)
		{
			if ( e.getErrorCodes().contains(OracleErrorCode.LOGIN_DENIED) )
			{
				logger.error("services.execution.checkInvalidLogin", e.getLocalizedMessage(), e);
				return false;
			}
			else
			{
				if ( credential instanceof ASMInstanceCredential )
				{
					logger.error("services.execution.checkCantConnect",e.getLocalizedMessage(), e);
					return false;
				}
				else
				{
					logger.warning("services.execution.checkCantConnect",e.getLocalizedMessage(), e);
					return true;
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// MISCELLANEOUS
	//////////////////////////////////////////////////////////////////////////////
	
	protected static List getSqlErrorCodes(SQLException e) 
	{
		// collects the numeric error code (if any) and every ORA-nnnnn code
		// found in the message text
		
		List<OracleErrorCode> errorCodes = new ArrayList<OracleErrorCode>();
		
		// A vendor code of 0 means the driver gave none. Codes are not de-duplicated, so one code
		// can appear twice.
		if ( e.getErrorCode() != 0) errorCodes.add(OracleErrorCode.fromInt(e.getErrorCode()));
		
		Matcher matcher = ERROR_PATTERN.matcher(e.getMessage());
		while ( matcher.find() )
		{
			String errorCodeString = matcher.group(1);
			errorCodes.add(OracleErrorCode.fromString(errorCodeString));
		}
		
		return errorCodes;
	}
	
	public DatabaseCredential getCredentials() 
	{
		return credential;
	}
	
	@Override
	public String toString()
	{
		return "JDBCExecutor[" + credential.toString() + "]";
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// JDBCCommand UTILITY FUNCTIONS
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a JDBCCommand for the given SQL text.
	 */
	public <T extends JDBCCommand> T createJDBCCommand(Class<T> jdbcCommandClass, String sql)
	{
		return createJDBCCommand(jdbcCommandClass, sql, false);
	}

	/**
	 * Creates a JDBCCommand for the given SQL text. If a reusable command is requested, we will reuse the
	 * same PreparedStatement for multiple actions.
	 */
	public <T extends JDBCCommand> T createJDBCCommand(Class<T> jdbcCommandClass, String sql, boolean isReusable)
	{
		try
		{			
			// Reusable commands are looked up by SQL text alone, so a cached entry is returned
			// whatever class is requested.
			@SuppressWarnings("unchecked")
			T jdbcCommand = (T) reusableCommandMap.get(sql);			
			// A non-reusable request always builds a new command with a new statement, even if the
			// same SQL is cached.
			if ( !isReusable || jdbcCommand  == null )
			{			
				connect();
	
				// create the JDBCCommand
	    			Constructor<T> constructor = jdbcCommandClass.getConstructor(PreparedStatement.class, String.class, boolean.class);
	    			// Reflection needs a public (PreparedStatement, String, boolean) constructor,
	    			// which both JDBCCommand and JDBCQueryCommand have. The statement is prepared
	    			// on this executor's connection.
	    			jdbcCommand = constructor.newInstance(connection.prepareStatement(sql),sql, isReusable);
	    			if ( isReusable ){
	    				reusableCommandMap.put(sql, jdbcCommand);
	    			}
			}
			return jdbcCommand;
		}
		catch (SecurityException e)
		{
			// Reflection failures and SQL failures alike are wrapped in ExecutionException.
			throw new ExecutionException(e);
		}
		catch (NoSuchMethodException e)
		{
			throw new ExecutionException(e);
		}
		catch (IllegalArgumentException e)
		{
			throw new ExecutionException(e);
		}
		catch (InstantiationException e)
		{
			throw new ExecutionException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new ExecutionException(e);
		}
		catch (InvocationTargetException e)
		{
			throw new ExecutionException(e);
		}
		catch (SQLException e)
		{
			throw new ExecutionException(e);
		}
	}
	
	public JDBCQueryCommand loadReusableJDBCQueryCommand(String sql)
	{
		// Returns the cached query command for this SQL, building it on first use. Its statement
		// stays open until the executor closes.
		return createJDBCCommand(JDBCQueryCommand.class, sql, true);
	}
	
	public JDBCQueryCommand createJDBCQueryCommand(String sql)
	{
		// Not reusable, so its statement is closed when the result of its execution is closed.
		return createJDBCCommand(JDBCQueryCommand.class, sql);
	}
	
	public JDBCCommand createJDBCCommand(String sql)
	{
		// Not reusable, so doExecute closes its statement right after execution.
		return createJDBCCommand(JDBCCommand.class, sql);
	}
	/**
	 * Reusable jdbc commands keyed by their sql
	 */
	private Map<String,JDBCCommand> reusableCommandMap = new HashMap<String,JDBCCommand>();
	
}
