package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.cli.parsing.CliParser;
import com.soltevo.dlm.ui.cli.parsing.binding.CommandBinding;
import com.soltevo.dlm.ui.facade.SmoServerFacade;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.cli2.OptionException;

/**
 * The Command-line entry point to the SMO server.
 * 
 */
public class SMOServerCLI {
	private static SMOLogger logger;
	private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

	static {
		GlobalContext.setLogger(SMOLogger.getInstance(
				new File((File) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_DIR), "server.log"),
				CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.LINE_PATTERN),
				(LogLevel) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_LEVEL),
				CONFIG_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.IS_CONTEXT_ON),
				CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.MAX_LOG_FILES),
				CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.MAX_LOG_FILE_SIZE))
			);
		logger = SMOLogger.getLogger(SMOServer.class);
	}

	/**
	 * Do not allow an instance of this class to be created.
	 */
	private SMOServerCLI() {
	}

	/**
	 * Executes a CLI command from the arguments and exits with the command's
	 * result as exit code, if it returns one.
	 * 
	 * @param args The arguments submitted and parsed by the program
	 */
	public static void main(String[] args) {
		Utils.logSystemInformation();

		logger.info(MsgKey.PROCESS_COMMON_OPERATION_PID, new Object[]{GlobalContext.getOperatingSystem().getPID()});

		CliParser cliParser = new CliParser(SmoServerFacade.class);
		try {
			CommandBinding commandBinding = cliParser.parse(args);
			Object returnValue = commandBinding.execute(new SmoServerFacade());
			if (returnValue != null) {
				int exitCode = (Integer) returnValue;
				System.exit(exitCode);
			}
		} catch (InvocationTargetException e) {
			System.err.println(logger.error(MsgKey.UI_CLI_INVOCATION_ERROR, Utils.niceThrowableMessage(e.getCause()), e));
			System.exit(1);
		} catch (OptionException e) {
			System.err.println(logger.error(MsgKey.UI_CLI_PARSE_ERROR, e.getLocalizedMessage() , e));
			System.exit(1);
		} catch (Throwable t) {
			System.err.println(logger.error(MsgKey.UI_CLI_UNEXPECTED_ERROR, Utils.niceThrowableMessage(t), t));
			System.exit(1);
		}		
	}
}
