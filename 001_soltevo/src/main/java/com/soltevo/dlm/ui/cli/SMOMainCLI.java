/*
 * Main command-line entry point: a static initializer sets up per-host client logging, and main
 * loads a Spring context from cli-context.xml, builds an SmoFacade on it, parses and binds the
 * arguments, runs any pending user data import and executes the bound command. Exceptions thrown
 * by the command are unwrapped so SmoException can be rendered as a result, while parse, binding
 * and validation errors print the error and the usage text. Success exits with
 * GlobalContext.SUCCESS_EXIT_CODE; every other path closes the Spring context if it was created
 * and exits with GlobalContext.ERROR_EXIT_CODE.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.common.cli.BindingException;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.logging.Logging;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.signal.SignalHandlerImpl;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.user.UserDataImporter;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.cli2.OptionException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**CLI Main entry point of the program*/
public class SMOMainCLI
{
    private static final NALogger logger;

    static {
        // Runs before main, so logging is routed to the client-side logger before
        // Utils.logSystemInformation writes anything.
        Logging.setUseUserDirectory(true);
        // For a host named db01 the log files are cli_db01.log and cli_db01_cxf.log.
        String filename = "cli_" + HostUtils.getHostName(true) + ".log";
        String cxfFilename = "cli_" + HostUtils.getHostName(true) + "_cxf.log";
        GlobalContext.setLogger(UserPersistenceManager.getInstance().getClientSideLoggerInstance(filename, cxfFilename));
        GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.CLI);
        logger = GlobalContext.getLogger(SMOMainCLI.class);
    }

    private SMOMainCLI()
    {
    }

    public static void main(String[] args)
    {
        Utils.logSystemInformation();
        catchSignals();
        CliResultRenderer cliResultRenderer = new CliResultRenderer();
        SmoFacade smoFacade = null;
        ClassPathXmlApplicationContext springContext = null;
        try
        {
            logger.internal("BEGIN Spring Initialization...");
            // The context is loaded before any argument is parsed, so a failure here reaches the
            // Throwable catch and no usage is shown.
            springContext = new ClassPathXmlApplicationContext("classpath:cli-context.xml");
            logger.internal("END Spring Initialization");

            // The facade is created before parsing, so the showUsage calls in the parse-related
            // catches have a facade to ask for help.
            smoFacade = new SmoFacade(springContext, cliResultRenderer);

            CliParser cliParser = new CliParser(SmoFacade.class, false);
            CommandBinding commandBinding = cliParser.parse(args);
            commandBinding.setGlobalFields(smoFacade);
            
            // See if we need to do any import
            UserDataImporter userDataImporter = new UserDataImporter(UserPersistenceManager.getInstance());
            // The import runs only after parsing and binding succeeded, so invalid arguments never
            // trigger it.
            userDataImporter.importIfNecessary();
                        
            logger.debug(MsgKey.UI_CLI_EXECUTING_COMMAND, commandBinding.toString());
            
            try
            {
                commandBinding.execute(smoFacade);
            }
            catch (InvocationTargetException e)
            {
                // Rethrowing the cause lets the outer catches see the command's own exception, so
                // an SmoException from the command reaches the renderer below.
                throw e.getCause();
            }
            
            logger.debug(MsgKey.UI_CLI_FINISHED_EXECUTING_COMMAND, commandBinding.toString());
            
            // if we got here, we successfully returned
            System.exit(GlobalContext.SUCCESS_EXIT_CODE);
        }
        catch (OptionException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage()));
            showUsage(smoFacade, args);
        }
        catch (BindingException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage()));
            showUsage(smoFacade, args);
        }
        catch (ValidationException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_VALIDATION_ERROR, e, e.getLocalizedMessage()));
            showUsage(smoFacade, args);
        }
        catch (SmoException e)
        {
            // SmoException is shown through the renderer as a result, without the usage text.
            cliResultRenderer.render(e);
        }
        catch (Throwable t)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_INVOCATION_ERROR, t, Utils.niceThrowableMessage(t)));
        }
        
        // If we got here, we didn't exit successfully
        if (springContext != null)
        {
            // Only a context that was actually created is closed; if its construction failed the
            // variable is still null.
            springContext.close();
        }
        // wrong arguments that only printed the usage count as an error too
        System.exit(GlobalContext.ERROR_EXIT_CODE);
    }
    
    private static void showUsage(SmoFacade smoFacade, String[] args)
    {
        try
        {
            // The first argument is tried as the help topic; with no arguments, or when help
            // rejects that topic with IllegalArgumentException, the general help is printed.
            if (args.length > 0) smoFacade.help(args[0]);
            else smoFacade.help();
        }
        catch (IllegalArgumentException e)
        {
            smoFacade.help();
        }
    }
    
    /**Replace some system signal handlers with our own, e.g., for ^C*/
    private static void catchSignals()
    {
        // INT is given false as its second argument, TERM and HUP true.
        new SignalHandlerImpl("INT", false, SignalHandlerImpl.ProgramType.CLI).replace();
        new SignalHandlerImpl("TERM", true, SignalHandlerImpl.ProgramType.CLI).replace();
        new SignalHandlerImpl("HUP", true, SignalHandlerImpl.ProgramType.CLI).replace();
    }

    
    
}
