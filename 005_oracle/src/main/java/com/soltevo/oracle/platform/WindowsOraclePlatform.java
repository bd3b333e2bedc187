/*
 * Manages Oracle database services on Windows: registrations come from the Oracle registry reader,
 * and services are created, removed, started and stopped by commands built by OradimCommand, run
 * in an OracleEnvironment made from a registration. Every such command goes through
 * runOradimCommand, except an add with a password, which feeds the password on the process's
 * standard input. Service state is read from the operating system wrapper under a name derived
 * from the SID. Most methods are synchronized, so registry lookups and command runs on one
 * instance happen one at a time.
 */
package com.soltevo.oracle.platform;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.windows.OperatingSystemImpl;
import com.soltevo.common.platform.windows.ServiceState;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;

import org.springframework.util.Assert;

public class WindowsOraclePlatform extends OraclePlatform 
{
	private static final NALogger logger = NALogger.getLogger(WindowsOraclePlatform.class);

	/**
	 * Source of every registration lookup; the service methods below need a registration to build
	 * their environment.
	 */
	private OracleWindowsRegistry windowsOracleRegistry = new OracleWindowsRegistry();

	private OperatingSystemImpl windowsOperatingSystem;

	protected WindowsOraclePlatform(OperatingSystemImpl windowsOperatingSystem) {
		this.windowsOperatingSystem = windowsOperatingSystem;
	}

	@Override
	public synchronized Collection<DatabaseRegistration> getDatabaseRegistrations() 
	{
		return windowsOracleRegistry.getDatabaseRegistrations();
	}

	private synchronized DatabaseRegistration lookupDatabaseRegistration(String sid) {
		return windowsOracleRegistry.lookupDatabaseRegistration(sid);
	}

	@Override
	public synchronized void addDatabaseRegistration(DatabaseRegistration databaseRegistration) {
		// The identifier and Oracle home must be set, since both the command and the
		// OracleEnvironment are built from them.
		Assert.notNull(databaseRegistration, "Argument 'databaseRegistration' cannot be null.");
		Assert.notNull(databaseRegistration.getIdentifier(), "Argument 'databaseRegistration' cannot have null getSid().");
		Assert.notNull(databaseRegistration.getOracleHome(), "Argument 'databaseRegistration' cannot have null getOracleHome().");

		logger.debug(MsgKey.PLATFORM_WINDOWS_SERVICE_ADD, databaseRegistration.getIdentifier());
		
		ShellCommand oradimNewCommand = OradimCommand.createNewCommand(databaseRegistration.getIdentifier());
		OracleShellExecutor oracleShellExecutor = createOracleShellExecutor(new OracleEnvironment(databaseRegistration));
		  
		ShellResult shellResult = null;
		// A non-blank password selects the interactive run; a null, empty or all-space password
		// uses the plain run.
		if(	databaseRegistration.getOracleHomeUserPassword() != null && 
			!databaseRegistration.getOracleHomeUserPassword().trim().equals("")) 
		{
			ProcessContext processContext = oracleShellExecutor.executeInteractive(oradimNewCommand);
			shellResult = new ShellResult(processContext);
			// The password goes to the process's standard input, followed by an empty line;
			// checkError reports whether any write or flush failed, and the process is then
			// destroyed before throwing.
			PrintStream printStream = new PrintStream(processContext.getProcess().getOutputStream());
			printStream.println(databaseRegistration.getOracleHomeUserPassword());
			printStream.println(); // empty line for a follow-up prompt
			printStream.flush();
			if(printStream.checkError()) {
				shellResult.destroy();
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_ERROR, oradimNewCommand, shellResult.getAllOut()));
			}
			// Waits for the process to end before its exit code is read.
			shellResult.waitFor();
			if(shellResult.isNonZeroExitCode()) {
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_ORADIM_ERROR, oradimNewCommand.getUserFacingCommand(),
						shellResult.stdErrAsString()));
			}
			
		} else 	{ 
			shellResult = runOradimCommand(oracleShellExecutor, oradimNewCommand);
		}
		// A duplicate service is detected only from this text in the output. The interactive
		// branch checks only the exit code, not stderr.
		if(shellResult.toString().contains("service already exists")) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_SERVICE_ADD_ERROR, databaseRegistration.getIdentifier(), databaseRegistration.getOracleHome()));
		}
	}

	@Override
	public synchronized void removeDatabaseRegistration(String sid) 
	{
		Assert.isTrue(!StringUtils.isBlank(sid), "Argument 'sid' cannot be empty.");

		logger.debug(MsgKey.PLATFORM_WINDOWS_SERVICE_REMOVE, sid);
		
		DatabaseRegistration databaseRegistration = lookupDatabaseRegistration(sid);
		// Removing an unknown SID does nothing, unlike startup and shutdown, which throw.
		if(null == databaseRegistration) {
			return;
		}
		ShellCommand oradimDeleteCommand = OradimCommand.createDeleteCommand(sid);
		OracleShellExecutor oracleShellExecutor = createOracleShellExecutor(new OracleEnvironment(databaseRegistration));
		runOradimCommand(oracleShellExecutor, oradimDeleteCommand);
	}

	public ServiceState queryServiceState(String sid) {
		// The service name is OracleService plus the upper-cased SID, so sid orcl gives
		// OracleServiceORCL.
		return this.windowsOperatingSystem.getServiceState("OracleService" + sid.toUpperCase());
	}

	public synchronized void startupService(String sid) 
	{
		Assert.isTrue(!StringUtils.isBlank(sid), "Argument 'sid' cannot be empty.");

		logger.info(MsgKey.PLATFORM_WINDOWS_SERVICE_STARTUP, sid);
		
		DatabaseRegistration databaseRegistration = lookupDatabaseRegistration(sid);
		if(null == databaseRegistration) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_SERVICE_STARTUP_ERROR, sid));
		}
		
		ShellCommand oradimStartupCommand = OradimCommand.createStartupCommand(sid);
		OracleShellExecutor oracleShellExecutor = createOracleShellExecutor(new OracleEnvironment(databaseRegistration));
		
		runOradimCommand(oracleShellExecutor, oradimStartupCommand);
		
		ServiceState serviceState;
		// Polls once a second, with the first check after one second, until the service leaves
		// START_PENDING; any other state, a stopped one included, ends the wait.
		do {
			Utils.sleep(1000);
			serviceState = queryServiceState(sid);
		} while(serviceState == ServiceState.START_PENDING);
	}

	public synchronized void shutdownService(String sid) 
	{
		Assert.isTrue(!StringUtils.isBlank(sid), "Argument 'sid' cannot be empty.");

		logger.info(MsgKey.PLATFORM_WINDOWS_SERVICE_SHUTDOWN, sid);
		
		DatabaseRegistration databaseRegistration = lookupDatabaseRegistration(sid);
		if(null == databaseRegistration) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_SERVICE_SHUTDOWN_ERROR, sid));
		}

		ShellCommand oradimShutdownCommand = OradimCommand.createShutdownCommand(sid);
		OracleShellExecutor oracleShellExecutor = createOracleShellExecutor(new OracleEnvironment(databaseRegistration));
		// Returns as soon as the command ends, without the service state polling that
		// startupService does.
		runOradimCommand(oracleShellExecutor, oradimShutdownCommand);
	}

	@Override
	public OracleShellExecutor createOracleShellExecutor(OracleEnvironment oracleEnvironment) {
		// Each call gets a new shell executor from the factory.
		return createOracleShellExecutor(oracleEnvironment, ShellExecutorFactory.createShellExecutor());
	}

	private ShellResult runOradimCommand(OracleShellExecutor oracleShellExecutor, ShellCommand shellCommand) {
		ShellResult shellResult = oracleShellExecutor.execute(shellCommand);
		// Any stderr text counts as failure even with exit code zero, and the message shows only
		// stderr.
		if(shellResult.isNonZeroExitCode() 
				|| !shellResult.getStdErr().isEmpty()
				) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_ORADIM_ERROR, shellCommand.getUserFacingCommand(),
					shellResult.stdErrAsString()));
		}
		return shellResult;
	}
	
	@Override
	public File getDatabasesSubDirectory(File oracleHome) {
		return new File(oracleHome, "database");
	}

	@Override
	public File getPwFile(File oracleHome, String sid) {
		// For home C:\oracle and sid orcl this gives C:\oracle\database\PWDorcl.ora; the SID keeps
		// its case here, unlike in the service name.
		return new File(getDatabasesSubDirectory(oracleHome), "PWD" + sid + ".ora");
	}
	
	@Override
	protected OracleEnvironment doDiscoverOracleEnvironment(String sid, String databaseName) {
		// Needs a registered SID: lookupDatabaseRegistration returns null for an unknown one, and
		// the next line dereferences the result.
		DatabaseRegistration databaseRegistration = lookupDatabaseRegistration(sid);
		return new OracleEnvironment(databaseRegistration.getOracleHome(), null, sid, databaseName);
	}
	
	/**
	 * The user and group arguments are not used; the same localized message comes back for any
	 * input.
	 */
	public String helpMessageForInsufficientPrivilegesError(String user, String group) {
		return MessageBundle.localizeMessage(MsgKey.PLATFORM_WINDOWS_INSUFFICIENT_PRIVILEGES_ACTION);
	}
}
