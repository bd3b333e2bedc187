package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.oracle.common.OracleState;

public class ServerControl
{
    /**
     * The default is 120 s in milliseconds. The field is static, so setSrvctlTimeout changes the
     * limit for every ServerControl in the process.
     */
    private static long srvctlTimeout = 120 * 1000;

    private OracleShellExecutor oracleShellExecutor;

	public ServerControl(OracleShellExecutor oracleShellExecutor)
	{
		this.oracleShellExecutor = oracleShellExecutor;
	}

    public static void setSrvctlTimeout(long timeout)
    {
        srvctlTimeout = timeout;
    }

	/**
	 * Starts a single instance of a cluster database via srvctl.
	 */
	public SrvctlTransitionResult start(String databaseName, String databaseSid, OracleState targetState)
	{
		ShellCommand startCommand = new ShellCommand("srvctl", "start", "instance", "-d", databaseName, "-i", databaseSid);

        // isStarted is tested first, so a state that reports both started and mounted gets
        // "nomount". When neither holds, no -o is passed and srvctl uses its default start option.
        if ( targetState.isStarted() )
            startCommand.append("-o", "nomount");
        else if( targetState.isMounted() )
            startCommand.append("-o", "mount");

		return new SrvctlTransitionResult( run(startCommand) );
	}


	/**
	 * Stops a single instance of a cluster database via srvctl.
	 */
	public SrvctlTransitionResult stop(String databaseName, String databaseSid, boolean isAbort)
	{
		ShellCommand stopCommand = new ShellCommand("srvctl", "stop", "instance", "-d", databaseName, "-i", databaseSid );

        // Any non-abort stop is always "immediate"; other stop options are never used.
        if ( isAbort )
            stopCommand.append("-o", "abort");
        else
            stopCommand.append("-o", "immediate");

		return new SrvctlTransitionResult( run( stopCommand ) );
	}

	/**
	 * Uses SRVCTL to return the status of a database in the RAC cluster in this environment.
	 *
	 * The SRVCTL executable must be able to provide this information.
	 */
	public SrvctlStatusResult status(String databaseName)
	{
		ShellCommand command = new ShellCommand("srvctl", "status", "database", "-d", databaseName );

		return new SrvctlStatusResult( run( command ) );
	}

    /**
     * Uses SRVCTL to return the status of an ASM instance running on a given host/node.
     *
     * The SRVCTL executable must be able to provide this information.
     */
    public SrvctlAsmStatusResult asmStatus( String host )
    {
        ShellCommand command = new ShellCommand("srvctl", "status", "asm", "-n", host );

        return new SrvctlAsmStatusResult( run( command ) );
    }

    public SrvctlAsmConfigResult asmConfig( String host )
    {
        ShellCommand command = new ShellCommand("srvctl", "config", "asm", "-n", host );
        return new SrvctlAsmConfigResult( run( command ) );
    }

	public SrvctlConfigResult config(String databaseName)
	{
		return new SrvctlConfigResult( run( new ShellCommand( "srvctl", "config", "database", "-d", databaseName ) ) );
	}


	/**
	 * Starts a whole database via srvctl.
	 */
	public SrvctlTransitionResult startDatabase(String databaseName, OracleState targetState)
	{
		ShellCommand startCommand = new ShellCommand( "srvctl", "start", "database", "-d", databaseName );

		// Uses the same option mapping as start: nomount wins over mount, and neither means no -o.
		if ( targetState.isStarted() )
			startCommand.append( "-o","nomount" );
		else if (targetState.isMounted())
			startCommand.append( "-o", "mount" );

		return new SrvctlTransitionResult( run( startCommand ) );
	}


	/**
	 * Stops a whole database via srvctl.
	 */
	public SrvctlTransitionResult stopDatabase(String databaseName, boolean isAbort)
	{
		ShellCommand stopCommand = new ShellCommand("srvctl", "stop", "database", "-d", databaseName );

        if ( isAbort )
            stopCommand.append("-o", "abort");
        else
            stopCommand.append("-o", "immediate");

		return new SrvctlTransitionResult( run( stopCommand ) );
	}


	private ShellResult run(ShellCommand shellCommand)
	{
		// Every srvctl call reads the static timeout at call time, so a change affects only the
		// calls made afterwards.
		return oracleShellExecutor.execute(shellCommand, srvctlTimeout);
	}
}
