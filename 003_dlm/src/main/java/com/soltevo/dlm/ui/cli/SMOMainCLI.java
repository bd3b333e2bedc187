/*
 * Runs a single client command from the command line. The static block routes logging to `cli.log`
 * before `main` runs. `main` installs signal handlers, parses the arguments into a binding against
 * `SmoFacade`, applies the global options, and executes the command. Console output goes through a
 * log listener: it starts at `ERROR` level and switches to the facade's level once the options are
 * known. Parse and validation failures print help, while command failures are rendered or logged.
 * Success exits with 0 and every caught failure with 1.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.cli.parsing.BindingException;
import com.soltevo.dlm.ui.cli.parsing.CliParser;
import com.soltevo.dlm.ui.cli.parsing.CommandCode;
import com.soltevo.dlm.ui.cli.parsing.binding.CommandBinding;
import com.soltevo.dlm.ui.cli.parsing.validators.ValidationException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.LogListener;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.RawLogMessage;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOSignalHandler;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.cli2.OptionException;

/**
 * The Command-line entry point to the SMO client.
 * 
 */
public class SMOMainCLI {

		
	/**
	 * Assigned only after the global logger is replaced, so it writes to `cli.log`.
	 */
	private static SMOLogger logger;
	
	/**
	 * Declared above the static block, so it is already set when that block reads configuration.
	 */
	private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();

	static {
		// Every setting except the file name `cli.log` comes from configuration.
		GlobalContext.setLogger(SMOLogger.getInstance(
				new File((File) PREFERENCE_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_DIR), "cli.log"),
				PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.LINE_PATTERN),
				(LogLevel) PREFERENCE_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_LEVEL),
				PREFERENCE_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.IS_CONTEXT_ON),
				PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.MAX_LOG_FILES),
				PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.MAX_LOG_FILE_SIZE))
			);
		logger = GlobalContext.getLogger(SMOMainCLI.class);
	}
	
	/**
	 * Do not allow instances of this class to be created
	 */
	private SMOMainCLI() { }
	
	/**
     * Parses and executes a CLI command based upon the 1st argument. 
     * 
     * @param args The arguments submitted and parsed by the program
     */
    public static void main(String[] args) {
        Utils.logSystemInformation();

        catchSignals();

        // Shared by the facade for normal output and by the error path that renders
        // `SmoException`.
        CliResultRenderer cliResultRenderer = new CliResultRenderer();
        SmoFacade smoFacade = new SmoFacade(cliResultRenderer,
                PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
        try {
            // Until the global options are applied, only errors reach the console, such as those
            // raised while parsing.
            ClientLogCallback preliminaryClientLogCallback = new ClientLogCallback();
            logger.registerForLog(LogLevel.ERROR, preliminaryClientLogCallback);

            CliParser cliParser = new CliParser(SmoFacade.class);
            CommandBinding commandBinding = cliParser.parse(args);
            // This must happen before `getLogLevel` is read below, since the level comes from the
            // facade after these fields are set.
            commandBinding.setGlobalFields(smoFacade);

            // The early listener is removed first, so a message is not printed twice.
            logger.unregisterForLog(preliminaryClientLogCallback);
            logger.registerForLog(smoFacade.getLogLevel(),
                    new ClientLogCallback());

            logger.debug(MsgKey.UI_CLI_EXECUTING_COMMAND, commandBinding.toString());
            commandBinding.execute(smoFacade);
            logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_COMMAND, commandBinding.toString());

            // Exiting here means only the failure paths reach the exit below.
            System.exit(0);
        } catch (OptionException e) {
            logger.error(MsgKey.UI_CLI_PARSE_ERROR, e.getLocalizedMessage(), e);
            showUsage(smoFacade, args);
        } catch (BindingException e) {
            logger.error(MsgKey.UI_CLI_PARSE_ERROR, e.getLocalizedMessage(), e);
            showUsage(smoFacade, args);
        } catch (ValidationException e) {
            // No detail argument is passed; the exception itself carries the validation failure.
            logger.error(MsgKey.UI_CLI_VALIDATION_ERROR, null, e);
            showUsage(smoFacade, args);
        } catch (InvocationTargetException e) {
            // Reflective invocation wraps whatever the command threw, so the cause is inspected. A
            // `SmoException` is shown through the renderer, and anything else is logged.
            Throwable rootCause = e.getCause();
            if (rootCause instanceof SmoException) {
                SmoException smoException = (SmoException) rootCause;
                cliResultRenderer.render(smoException);
            } else {
                logger.error(MsgKey.UI_CLI_INVOCATION_ERROR, Utils.niceThrowableMessage(rootCause), rootCause);
            }
        } catch (Throwable t) {
            logger.error(MsgKey.UI_CLI_UNEXPECTED_ERROR, 
                    Utils.niceThrowableMessage(t), t);
        }
        // Every catch branch falls through to this exit status.
        System.exit(1);
    }

    /**
     * In case of an Exception, help will reproduce the usage of the command
     * 
     * @param args
     */
    private static void showUsage(SmoFacade smoFacade, String[] args) {
        try {
            // `args[0]` is taken as the command name, so help is specific to that command when the
            // name is recognised.
            if (args.length > 0) {
                smoFacade.help(CommandCode.fromString(args[0]));
            } else {
                smoFacade.help();
            }
        } catch (IllegalArgumentException e) {
            // If `fromString` rejects `args[0]` with `IllegalArgumentException`, general help is
            // shown instead.
            smoFacade.help();
        }
    }

    /**
     * This {@link LogListener} prints an entire, pretty-formatted log message
     * to the console.
     */
    public static class ClientLogCallback implements LogListener {
        /**
         * Every notified message goes to stdout, whatever its level.
         */
        public void notify(RawLogMessage logMsg) {
            String message = logMsg.toLocalizedString();
            LogLevel level = logMsg.getLogLevel();
            System.out.println(RawLogMessage.prettyFormat(message, level));
        }
    }

    /**
     * Registers signal handlers that log a message when INT (non-fatal),
     * HUP or TERM (fatal) is sent to the program.
     */
    private static void catchSignals() {
        // `INT` is registered as non-fatal and `HUP` and `TERM` as fatal, each with its own
        // message key.
        SMOSignalHandler.replace("INT", false, MsgKey.UI_CLI_NONFATAL_SIGNAL);
        SMOSignalHandler.replace("HUP", true, MsgKey.UI_CLI_FATAL_SIGNAL);
        SMOSignalHandler.replace("TERM", true, MsgKey.UI_CLI_FATAL_SIGNAL);
    }
}
