/*
 * Runs one CLI command against a given facade and returns an exit code instead of ending the
 * process, leaving the exit to the caller. invoke parses the arguments against the facade's class,
 * binds the global options, runs the bound method and returns the facade's own exitCode. Any
 * failure returns GlobalContext.ERROR_EXIT_CODE after printing the logged error. Usage is shown
 * for parse, binding, validation and unexpected errors, but not for errors thrown by the command
 * itself.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.common.cli.BindingException;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.CLIFacade;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.cli2.OptionException;

/**
 * CLIFacade is used without type arguments, which the rawtypes suppression covers.
 */
@SuppressWarnings("rawtypes")
public class CLIFacadeInvocation<T extends CLIFacade>
{
    private String[] args;
    private T facade;
    private NALogger logger;

    /**
     * Package-private; the arguments must already start with the command word, since they go to
     * the parser unchanged.
     */
    CLIFacadeInvocation(String[] args, T facade, NALogger logger)
    {
        this.args = args;
        this.facade = facade;
        this.logger = logger;
    }
    
    @SuppressWarnings("unchecked")
    int invoke()
    {
        CliParser cliParser = new CliParser(facade.getClass(), false);
        try
        {
            // The parser was built from facade.getClass(), so commands of the concrete subclass
            // are found, not only those declared on CLIFacade.
            CommandBinding commandBinding = cliParser.parse(args);
            commandBinding.setGlobalFields(facade);
            commandBinding.execute(facade);
            // Success is decided by the facade after execute; the return value of execute is not
            // used.
            return facade.exitCode();
        }
        catch (InvocationTargetException e)
        {
            // The arguments parsed fine here, so usage is not shown; only the cause's message is
            // printed.
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_INVOCATION_ERROR, e, Utils.niceThrowableMessage(e.getCause())));
            // Returns at once, so the usage text below is never printed for a failing command.
            return GlobalContext.ERROR_EXIT_CODE;
        }
        catch (OptionException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage()));
            showUsage(facade, args);
        }
        catch (BindingException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_PARSE_ERROR, e, e.getLocalizedMessage()));
            showUsage(facade, args);
        }
        catch (ValidationException e)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_VALIDATION_ERROR, e, e.getLocalizedMessage()));
            showUsage(facade, args);
        }
        catch (Throwable t)
        {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_UNEXPECTED_ERROR, t, Utils.niceThrowableMessage(t)));
            showUsage(facade, args);
        }
        // Reached after each catch that showed usage; those paths share this error code.
        return GlobalContext.ERROR_EXIT_CODE;
    }
    
    private void showUsage(CLIFacade cliFacade, String[] args)
    {
        try
        {
            // With an empty args array the general help is shown; an unknown first argument that
            // help rejects also falls back to it.
            if (args.length > 0) cliFacade.help(args[0]);
            else cliFacade.help();
        }
        catch (IllegalArgumentException e)
        {
            cliFacade.help();
        }
    }
}
