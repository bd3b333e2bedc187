package com.soltevo.oracle.platform;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ProcessListener;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.execution.StackedShellCommand;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.jdbc.OracleUserDetails;
import com.soltevo.oracle.logging.MsgKey;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Driver class for executing SQLPlus commands.
 *
 * This class starts a sqlplus process through the OracleShellExecutor, feeds it the statements of a
 * SQLPlusCommand and wraps the raw output in a SQLPlusResult.
 *
 */
public class SQLPlusExecutor
{
    private static final NALogger logger = NALogger.getLogger(SQLPlusExecutor.class);
    private String oracleVersion;
	private OracleShellExecutor oracleShellExecutor;
    private OracleUserDetails oracleUserDetails;
	/**
	 * Without user details, or when the password is null, execute connects through OS
	 * authentication.
	 */
	public SQLPlusExecutor(OracleShellExecutor oracleShellExecutor, OracleUserDetails oracleUserDetails)
    {
		this.oracleShellExecutor = oracleShellExecutor;
        this.oracleUserDetails = oracleUserDetails;
	}
	public SQLPlusExecutor(OracleShellExecutor oracleShellExecutor)
	{
		this.oracleShellExecutor = oracleShellExecutor;
	}

    public SQLPlusExecutor(OracleShellExecutor oracleShellExecutor, String userName, String password)
    {
        this.oracleShellExecutor = oracleShellExecutor;
        this.oracleUserDetails = new OracleUserDetails(userName, password, true);
    }

	public void executeIgnoringErrors(SQLPlusCommand sqlPlusCommand, OracleErrorCode... oracleErrorCodesToIgnore)
	{
		try
		{
			execute(sqlPlusCommand);
		}
		catch (OracleException e)
		{
			// Works on a copy so the exception's own list stays unchanged. Each ignore entry
			// removes only one occurrence, so a code present twice is eaten only if it is listed
			// twice.
			List<OracleErrorCode> nonIgnoredCodes = new ArrayList<OracleErrorCode>(e.getErrorCodes());

			for (OracleErrorCode code : oracleErrorCodesToIgnore)
			{
				nonIgnoredCodes.remove(code);
			}

			// The exception is eaten only if all codes are in the ignore list
			if (!nonIgnoredCodes.isEmpty())
			{
				// The original exception is rethrown with all of its codes, not only the codes
				// that were not ignored.
				throw e;
			}
		}
	}
	/**
	 * Runs the SQLPlusCommand on the relevant database.
	 */
	public SQLPlusResult execute(SQLPlusCommand sqlPlusCommand)
	{
		return execute(sqlPlusCommand, true, ShellResult.NULL_LISTENER);
	}

    /**
     * Runs the SQLPlusCommand on the relevant database, but does not issue the EXIT
     * command when the sql statement is complete, so the session stays open.
     *
     * The given ProcessListener gets call backs for the output of this process.
     */
    public SQLPlusResult executeInteractive(SQLPlusCommand sqlPlusCommand, ProcessListener processListener)
    {
        return execute(sqlPlusCommand, false, processListener);
    }

    private SQLPlusResult execute(SQLPlusCommand sqlPlusCommand, boolean issueExitCommand, ProcessListener processListener)
    {
        logger.debug(MsgKey.PLATFORM_SQL_PLUS_EXECUTING_S_Q_L, sqlPlusCommand.getLogFacingCommand());

        ShellCommand shellCommand = new ShellCommand();
        shellCommand.append("sqlplus");
        // Silent mode suppresses the banner; getVersion turns it off because the version is parsed
        // from that banner.
        if (sqlPlusCommand.getSilent())
            shellCommand.append("-S");
        // /NOLOG starts sqlplus without a connection. The CONNECT line below is written to stdin,
        // so credentials never appear in the process arguments.
        shellCommand.append("/NOLOG");

        StackedShellCommand stackedShellCommand = new StackedShellCommand(shellCommand, sqlPlusCommand);

        ProcessContext processContext = oracleShellExecutor.executeInteractive(stackedShellCommand);
        ShellResult shellResult = new ShellResult(processContext, processListener);

        PrintStream printStream = new PrintStream(processContext.getProcess().getOutputStream());

        if (sqlPlusCommand.getConnect())
        {
            // A user name without a password also falls back to OS authentication.
            if (oracleUserDetails != null && oracleUserDetails.getPassword()!= null) {
                // Pass user credentials to connect
                logger.internal("Connecting as user :" + oracleUserDetails.getUserName());
                printStream.println("CONNECT " + oracleUserDetails.getUserName() + "/" + oracleUserDetails.getPassword() + " AS SYSDBA");
            } else {
                logger.internal("Connecting via CONNECT "+" AS SYSDBA:");
                // Use OS authentication to connect.
                printStream.println("CONNECT / AS SYSDBA");
            }
        }

        // Configure the output so it's easier for us to parse (less noise)
        printStream.println("SET ECHO off");                 // don't repeat SQL statements read from script
        printStream.println("SET VERIFY off");               // don't echo substitutions
        printStream.println("SET NEWPAGE none");             // don't output blank lines
        printStream.println("SET UNDERLINE off");            // don't underline column headers
        printStream.println("SET FEEDBACK off");             // don't print sql responses
        printStream.println("SET HEADING off");              // don't print column headings
        printStream.println("SET LINESIZE 100");             // limit width of output lines to 100 characters
        printStream.println("SET WRAP off");                 // don't wrap long lines

        for(String statement : sqlPlusCommand.getSqlStatements() )
        {
            printStream.println( statement );
        }

        // append EXIT command so the sql process actually terminates
        if (issueExitCommand)
        {
            // The blank line ends any SQL statement left without a terminator, so EXIT is read as
            // a command of its own.
            printStream.println();
            printStream.println("EXIT");
        }

        printStream.flush();

        // PrintStream swallows IOExceptions. checkError is the only way to learn that a write
        // failed, for example because the process already exited. In that case the process is
        // destroyed and the output gathered so far goes into the message.
        if(printStream.checkError())
        {
            shellResult.destroy();
            throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_SQL_PLUS_ERROR,sqlPlusCommand,shellResult.getAllOut()));
        }

        // In interactive mode nothing written here ends the session.
        shellResult.waitFor();

        return new SQLPlusResult(shellResult);
    }

    public String getFullVersion()
    {
        // Cached for the lifetime of this executor; it is read without connecting or querying.
        if (oracleVersion == null)
            oracleVersion = getVersion(false, false);

        return oracleVersion;
    }

    public String getVersion(boolean mustConnect, boolean mustQuery)
    {
        if (mustQuery && !mustConnect)
            throw new IllegalArgumentException("mustQuery implies mustConnect");

        try
        {
            SQLPlusCommand sqlPlusCommand;

            if (mustQuery)
                sqlPlusCommand = new SQLPlusCommand("SELECT STATUS FROM V$INSTANCE;");
            else
                sqlPlusCommand = new SQLPlusCommand("");

            sqlPlusCommand.setConnect(mustConnect);
            sqlPlusCommand.setSilent(false);

            SQLPlusResult sqlPlusResult = execute(sqlPlusCommand);
            SQLPlusVersionResult versionResult = new SQLPlusVersionResult( sqlPlusResult.getRawShellResult() );

            return versionResult.getFullVersion();
        }
        catch(SQLPlusOracleException e)
        {
            if ( e.getErrorCodes().contains( OracleErrorCode.TNS_PROTOCOL_ADAPTER_ERROR ) )
            {
                // Without a query, the banner in the failed run's output still carries the
                // version, so it is parsed from the exception's shell result.
                if (mustQuery)
                    throw e;
                else
                    return new SQLPlusVersionResult( e.getShellResult() ).getFullVersion();
            }
            else if ( e.getErrorCodes().contains( OracleErrorCode.ORACLE_NOT_AVAILABLE))
            {
                throw new OracleException(
                        MessageBundle.localizeMessage(
                        MsgKey.PLATFORM_SQL_PLUS_CANNOT_CONNECT,
                                oracleShellExecutor.getSID(),
                                e.getLocalizedMessage()),e);
            }
            else
                throw e;
        }
    }

	public EnvironmentVariable getEnvironmentVariable(String key)
	{
		return oracleShellExecutor.getEnvironmentVariable(key);
	}

	public List<EnvironmentVariable> getUserRelevantEnvironmentVariables()
	{
		return oracleShellExecutor.getUserRelevantEnvironmentVariables();
	}

	public String getUser()
	{
		return oracleShellExecutor.getUser();
	}

}
