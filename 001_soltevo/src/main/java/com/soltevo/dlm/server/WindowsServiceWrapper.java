/*
 * Connects the Tanuki service wrapper to WindowsService. main hands a new listener to
 * WrapperManager, which then calls start, stop and controlEvent on it. start creates the
 * WindowsService on its first call, and stop shuts down that same instance. Failures are logged
 * and raised as system events. The log file names are set in a static initializer, so they are in
 * place before main runs.
 */
package com.soltevo.dlm.server;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

/**
 * This class would be the main class executed by a native start-service command
 * on Windows. It implements tanuki's WrapperListener.
 */
public class WindowsServiceWrapper implements WrapperListener{

	private static final NALogger logger;

	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	static {
		logger = NALogger.getLogger(WindowsServiceWrapper.class);
		// Points the appenders named file and cxf at server.log and server_cxf.log in the
		// configured server log directory.
		SMRollingFileAppender.setFileName("file", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigEnum.SERVER_LOG_DIR), "server.log"));
		SMRollingFileAppender.setFileName("cxf", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigEnum.SERVER_LOG_DIR), "server_cxf.log"));
	}

	private WindowsService windowsService;

	/**
	 * Private, so the only instance is the one main creates.
	 */
	private WindowsServiceWrapper(){
	}

	public Integer start(String[] args){
		// Created once, so a repeated start call reuses the same service.
		if (windowsService == null){
			windowsService = new WindowsService();
		}
		// Catching Throwable turns even an Error into exit code 1; returning null instead tells
		// WrapperManager that startup succeeded.
		try {
			windowsService.start();
		} catch (Throwable e){
			GlobalContext.getOperatingSystem().systemEvent(LogLevel.ERROR, "SnapManager for Oracle", MsgKey.UI_WINDOWS_SERVICE_START_FAILED, Utils.niceThrowableMessage(e));
			logger.error(MsgKey.UI_WINDOWS_SERVICE_START_FAILED, e, Utils.niceThrowableMessage(e));
			return Integer.valueOf(1);
		}
		return null;
	}

	public int stop(int exitCode){
		try {
			windowsService.stop();
		} catch (Throwable e){
			logger.error(MsgKey.UI_WINDOWS_SERVICE_STOP_FAILED, e, Utils.niceThrowableMessage(e));
			GlobalContext.getOperatingSystem().systemEvent(LogLevel.ERROR, "SnapManager for Oracle", MsgKey.UI_WINDOWS_SERVICE_STOP_FAILED, Utils.niceThrowableMessage(e));
			exitCode = 0;
		}
		return exitCode;
	}

	public void controlEvent(int event){
		if (!WrapperManager.isControlledByNativeWrapper()){
			// When running as a Java Application, stop the JVM
			// on a control event.
			if ((event == WrapperManager.WRAPPER_CTRL_C_EVENT) || (event == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT) || (event == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT)){
				// Exit code 0 asks WrapperManager for a normal shutdown, which calls stop on this
				// listener.
				WrapperManager.stop(0);
			}
		}
	}

	public static void main(String[] args){
		WrapperManager.start(new WindowsServiceWrapper(), args);
	}

}
