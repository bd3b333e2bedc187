/*
 * Command-line entry point for the backint program: it configures per-host client logging in a
 * static initializer, builds a BackintFacade against the configured server port, parses the
 * arguments with "backint" prefixed as the command word and runs the bound facade method. Console
 * output goes through a ClientLogCallback, first at ERROR and then at the level the facade reports
 * after its global options are bound. The process ends through System.exit: the success code only
 * when the command returned something other than a failed SnapManagerResult, and 8 on every other
 * path, including parse and validation errors that print usage.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.common.cli.BindingException;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.Logging;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.signal.SignalHandlerImpl;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.BackintFacade;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.apache.commons.cli2.OptionException;

/**CLI Main entry point of the program*/
public class BackintCLI
{
    private static final NALogger logger;
    private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();
    
    static {
        // Runs before main and before the logger field is read, so every log call in this class
        // goes to the client-side logger built here.
        Logging.setUseUserDirectory(true);
        // The host name is part of both file names; for a host named db01 the files are
        // backint_cli_db01.log and backint_cli_db01_cxf.log.
        String filename = "backint_cli_" + HostUtils.getHostName(true) + ".log";
        String cxfFilename = "backint_cli_" + HostUtils.getHostName(true) + "_cxf.log";
        GlobalContext.setLogger(UserPersistenceManager.getInstance().getClientSideLoggerInstance(filename, cxfFilename));
        GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.CLI);
        logger = GlobalContext.getLogger(SMOMainCLI.class);
    }

    private BackintCLI()
    {
    }
    
    public static void main(String[] args)
    {
        logger.info(MsgKey.PROCESS_BACKINTCLI_VERSION);
        Utils.logSystemInformation();
        // Signal handlers are replaced before the facade is built, so an interrupt during any
        // later step is handled by them.
        catchSignals();
        CliResultRenderer cliResultRenderer = new CliResultRenderer();
        BackintFacade backintFacade = null;        
        try
        {
            // The server port comes from the SMO_SERVER_PORT configuration entry as an int; the
            // facade also gets the renderer used for SmoException output below.
            backintFacade = new BackintFacade(cliResultRenderer, PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
            ClientLogCallback clientLogCallback = new ClientLogCallback(LogLevel.ERROR);
            // Registered globally with NALogger; starting at ERROR keeps parsing and setup quiet
            // on the console until the user's own level is known.
            NALogger.addListener(clientLogCallback);
            CliParser cliParser = new CliParser(BackintFacade.class, false);
            // The facade's command word is the program's name ("backint -u ...", "backint
            // register-sld ..."): the arguments follow it.
            String[] commandLine = new String[args.length + 1];
            // The array is one longer than args, so for args {"-u", "sid"} the parser receives
            // {"backint", "-u", "sid"}.
            commandLine[0] = "backint";
            System.arraycopy(args, 0, commandLine, 1, args.length);
            CommandBinding commandBinding = cliParser.parse(commandLine);
            commandBinding.setGlobalFields(backintFacade);
            // The level is read only after setGlobalFields has applied the parsed options; if the
            // facade returns null, ClientLogCallback prints every message to standard output.
            clientLogCallback.setLevel(backintFacade.getLogLevel());
            logger.internal("Args " + Arrays.toString(args));
            logger.debug(MsgKey.UI_CLI_EXECUTING_COMMAND, commandBinding.toString());
            if (backintFacade == null)
            {
                logger.internal("backintFacade was null");
            }
            Object result = commandBinding.execute(backintFacade);
            logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_COMMAND, commandBinding.toString());
            // Exit code 0 is reached only when execute returned normally with no failed result (a failed
            // backup or restore has written #ERROR lines and returns its failed result).
            if (!(result instanceof SnapManagerResult) || ((SnapManagerResult) result).getErrorCode() == 0)
            {
                // A command that returns null or a non-SnapManagerResult exits here; a
                // SnapManagerResult with error code 3, for example, skips this and reaches exit
                // code 8.
                System.exit(GlobalContext.SUCCESS_EXIT_CODE);
            }
        }
        catch (OptionException e)
        {
            logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage());
            showUsage(backintFacade, args);
        }
        catch (BindingException e)
        {
            logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage());
            showUsage(backintFacade, args);
        }
        catch (ValidationException e)
        {
            logger.error(MsgKey.UI_CLI_VALIDATION_ERROR, e, e.getLocalizedMessage());
            showUsage(backintFacade, args);
        }
        catch (InvocationTargetException e)
        {
            // The facade method's own exception is wrapped by the reflective call, so its cause is
            // what gets inspected.
            Throwable rootCause = e.getCause();
            if (rootCause instanceof SmoException)
            {
                logger.internal("Internal Stack Trace", e);
                SmoException smoException = (SmoException) rootCause;
                // SmoException is rendered as a user-facing result, with the full stack trace kept
                // at internal level.
                cliResultRenderer.render(smoException);
            }
            else
            {
                logger.error(MsgKey.UI_CLI_INVOCATION_ERROR, rootCause, Utils.niceThrowableMessage(rootCause));
            }
        }
        catch (Throwable t)
        {
            logger.error(MsgKey.UI_CLI_UNEXPECTED_ERROR, t, Utils.niceThrowableMessage(t));
        }
        // reaching here means the command failed; wrong arguments that only printed the usage count as an error too
        System.exit(8);
    }
    
    /**
     * The first argument is tried as a help topic; with no arguments, or when help rejects that
     * topic with IllegalArgumentException, the general "backint" help is shown.
     */
    private static void showUsage(BackintFacade backintFacade, String[] args)
    {
        try
        {
            if (args.length > 0) backintFacade.help(args[0]);
            else backintFacade.help("backint");
        }
        catch (IllegalArgumentException e)
        {
            backintFacade.help("backint");
        }
    }
    
    /**Replace some system signal handlers with our own, e.g., for ^C*/
    private static void catchSignals()
    {
        // INT gets false as its second argument while TERM and HUP get true.
        new SignalHandlerImpl("INT", false, SignalHandlerImpl.ProgramType.CLI).replace();
        new SignalHandlerImpl("TERM", true, SignalHandlerImpl.ProgramType.CLI).replace();
        new SignalHandlerImpl("HUP", true, SignalHandlerImpl.ProgramType.CLI).replace();
    }

    
    
}
