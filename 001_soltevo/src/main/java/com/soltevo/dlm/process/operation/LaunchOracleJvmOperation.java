/*
 * Launches a JVM like its parent, but inside the environment of a given Oracle instance.
 * createShellExecutor builds the Oracle database from the sid and database name and takes the
 * environment of the instance with that sid. It wraps that environment in an Oracle shell
 * executor. When the oracle.client.home setting is non-empty, that home's lib directory goes ahead
 * of the existing library path value.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;
import com.soltevo.oracle.platform.OracleShellExecutor;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class LaunchOracleJvmOperation extends LaunchJvmOperation {
	private String sid;
	private String databaseName;
	private final static NALogger logger = NALogger.getLogger();
	
	@LazilyAutowired
	private OracleDatabaseFactory oracleDatabaseFactory;
	@Autowired
	private OraclePlatform oraclePlatform;
	@Autowired @Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;
	
	/**
	 * The empty default means unset, and only a non-empty value changes the library path.
	 */
	private static final ConfigProperty<String> ORACLE_CLIENT_HOME = ConfigProperty.stringProperty("oracle.client.home", ""); 
	
	public LaunchOracleJvmOperation(
			SnapManagerSession snapManagerSession,
			JvmLaunchRequest jvmLaunchRequest, 
			String sid,
			String databaseName) {
		// Uses the parent constructor that takes no profile name.
		super(snapManagerSession, jvmLaunchRequest);
		this.sid = sid;
		this.databaseName = databaseName;
	}
	
	@Override
	protected ShellExecutor createShellExecutor() {
		// sid is used twice: once with the database name to build the database, and again to pick
		// the instance whose environment is used.
		OracleDatabase targetOracleDatabase = oracleDatabaseFactory.createOracleDatabase(sid, databaseName);
		OracleEnvironment oracleEnvironment = targetOracleDatabase.findInstanceWithSID(sid).getOracleEnvironment();
		String oracleClientHome = ORACLE_CLIENT_HOME.lookup(configBundle);
		OracleShellExecutor shellExecutor = oraclePlatform.createOracleShellExecutor(oracleEnvironment);
		/*
		 * When "oracle.client.home" is configured, prepend its lib directory
		 * to the library path variable of the shell executor
		 */
		if(oracleClientHome.length()!=0){
			OperatingSystem.createInstance();
			// For example, home /opt/client with a colon path separator and a current value of
			// /usr/lib gives /opt/client/lib:/usr/lib.
			shellExecutor.setEnvironmentVariable(new EnvironmentVariable(operatingSystem.getLibraryEnvironmentName(),  oracleClientHome + File.separator + "lib" 
					+ File.pathSeparator + shellExecutor.getEnvironmentVariable(operatingSystem.getLibraryEnvironmentName()).getValue()));
			// The value is read back after the update, so the log shows the combined path.
			logger.internal("JVM Updating OS Variable::" + operatingSystem.getLibraryEnvironmentName() + " with Value::" 
					+ shellExecutor.getEnvironmentVariable(operatingSystem.getLibraryEnvironmentName()).getValue());
		}
		return shellExecutor;
	}
	
	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_LAUNCH_ORACLE_JVM_OPERATION_NAME);
	}
}
