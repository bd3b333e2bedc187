package com.soltevo.dlm.server;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.ReloadLoggingSignalHandlerImpl;
import com.soltevo.common.signal.SignalHandlerImpl;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.springframework.stereotype.Component;

/**
 * WindowsService runs the SMO server as a native service on Windows.
 */

@Component
class WindowsService{
	private static NALogger logger;
	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	/**
	 * Created on first use. setLogger replaces it for every instance because the field is static.
	 */
	static NALogger getLogger(){
		if (WindowsService.logger == null){
			WindowsService.logger = NALogger.getLogger(WindowsService.class);
		}
		return WindowsService.logger;
	}

	static void setLogger(NALogger logger){
		WindowsService.logger = logger;
	}


	private static final String WEBAPP_DIR="webapp";

	@LazilyAutowired
	private OperationManager operationManager;


	private int pollingInterval;

	private SMOServer smoServer;

	public WindowsService(){
		// The configured value is in seconds, which is what the other constructor expects.
		this(GlobalContext.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SERVER_STATUS_POLL_INTERVAL));
	}


	/**
	 * Package-level constructor taking the shutdown polling interval in seconds
	 */
	WindowsService(int pollingInterval){
		this.pollingInterval=pollingInterval;
	}

	/**
	 * WrapperManager will call this to start the service.
	 */
	void start() throws Exception{
		final int serverPort = CONFIG_MANAGER.getConfigAsInt(ConfigEnum.SMO_SERVER_PORT);

		// Handlers are replaced before the server is constructed, so INT, TERM and HUP are handled
		// from startup onward. HUP reloads logging.
		new SignalHandlerImpl("INT", false, SignalHandlerImpl.ProgramType.SERVER).replace();
		new SignalHandlerImpl("TERM", false, SignalHandlerImpl.ProgramType.SERVER).replace();

		new ReloadLoggingSignalHandlerImpl("HUP", false, SignalHandlerImpl.ProgramType.SERVER).replace();

		final File webAppRoot = new File((File)CONFIG_MANAGER.getConfig(ConfigEnum.INSTALL_DIR), WEBAPP_DIR);

		smoServer = new SMOServer(serverPort,webAppRoot);
		// the operation manager of the server's web-app, which runs the operations the services start
		setOperationManager(smoServer.getApplicationContext().getBean(OperationManager.class));

		GlobalContext.getOperatingSystem().systemEvent(LogLevel.INFO, "SnapManager for Oracle", MsgKey.SERVER_SERVER_STARTED_ON_PORT, Integer.toString(serverPort), Long.toString(GlobalContext.getOperatingSystem().getPID()));
		getLogger().info(MsgKey.SERVER_SERVER_STARTED_ON_PORT, Integer.toString(serverPort), Long.toString(GlobalContext.getOperatingSystem().getPID()));

		String host;
		try {
			host = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (final UnknownHostException e){
			// A failed name lookup does not stop startup. The logged URL then uses "localhost".
			host="localhost";
		}

		getLogger().info(MsgKey.SERVER_SERVER_STARTED_ON_URL, SMOServer.getEndPointUrlString("SMO", host, serverPort));

		// The port is logged without grouping, e.g. 1099 rather than "1,099".
		getLogger().info(MsgKey.SERVER_RMI_REGISTRY_STARTED, Utils.numberToStringNoCommas(CONFIG_MANAGER.getConfigAsInt(ConfigEnum.SMO_SERVER_RMI_REGISTRY_PORT)));

		// return once we start up successfully

	}

	/**
	 * Receives a stop notice from the ServiceWrapper Will shutdown all outstanding
	 * operations. Will only exit when all ops have been terminated, then stops the server
	 */
	void stop() throws Exception{
		GlobalContext.getOperatingSystem().systemEvent(LogLevel.INFO, "SnapManager for Oracle", MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED);

		getLogger().info(MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED);

		// Without an operation manager there is nothing to wait for, and shutdown completes at
		// once.
		if (operationManager != null){
			//shutdown all running ops
			OperationId[] outstandingOps=operationManager.shutdown();

			// There is no timeout. stop returns only after getOutstandingOps reports an empty
			// array, and an interrupt just starts the next wait.
			while(outstandingOps.length!=0){
				try {
					// Converts seconds to milliseconds, e.g. 5 becomes 5000. The int product stays
					// valid only for intervals up to 2147483, and 0 makes the loop poll without
					// pausing.
					Thread.sleep(pollingInterval*1000);
					//loop thru and get any outstanding ops
					outstandingOps=operationManager.getOutstandingOps();
					//log out the outstanding ops raw values
					logOutstandingOps(outstandingOps);
				} catch (final InterruptedException ie){
					//ignore exception
				}
			}
		}

		if (smoServer != null){
			smoServer.stop();
		}

		GlobalContext.getOperatingSystem().systemEvent(LogLevel.INFO, "SnapManager for Oracle", MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE);
		getLogger().info(MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE);
	}

	protected void logOutstandingOps(OperationId[] outstandingOps){
		StringBuffer operationsAsString=new StringBuffer();
		for (OperationId oid : outstandingOps){
			// Ids are joined with a trailing space, e.g. "12 13 ".
			operationsAsString.append(oid.getRawId()+" ");
		}
		getLogger().debug(MsgKey.SERVER_SHUTDOWN_LOOP, outstandingOps.length, operationsAsString);
	}

	public OperationManager getOperationManager(){
		return operationManager;
	}

	public void setOperationManager(OperationManager operationManager) {
		this.operationManager = operationManager;
	}

}
