/*
 * Prints command-line usage for a facade whose commands are declared with @CliCommand. Subclasses
 * supply only the executable name used in headers and usage text.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParser;
import com.soltevo.common.cli.Command;
import com.soltevo.common.cli.UsageHelpPrinter;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.MsgKey;

abstract public class AbstractCLIFacade implements CLIFacade {
    abstract String getExecutableName();

    @CliCommand(command = "help")
    @Override
    public final void help() {
        // Parsing this.getClass() lists the concrete subclass's annotated commands, not just this
        // one's.
        final CliParser cliParser = new CliParser(this.getClass());
        final String usage = cliParser.getUsage(getExecutableName());
        printMessage(MessageBundle.localizeMessage(MsgKey.UI_CLI_GENERIC_USAGE_HEADER, getExecutableName()));
        printMessage(usage);
    }

    @Override
    public final String help(final String commandString) {
        final CliParser cliParser = new CliParser(this.getClass());
        final UsageHelpPrinter usagePrinter = new UsageHelpPrinter(getExecutableName());
        String usage = usagePrinter.getUsage(commandString);
        final Command command = new Command(commandString);
        // An empty string from the printer means it has no usage for this command, so the parser
        // generates it instead.
        if ("".equals(usage)) {
            usage = cliParser.getUsage(getExecutableName(), command);
        }
        // The header appears only for a command the parser accepts, while the usage is printed and
        // returned either way.
        if (cliParser.isCommandValid(command))
            printMessage(MessageBundle.localizeMessage(MsgKey.UI_CLI_USAGE_HEADER, getExecutableName(), commandString));
        printMessage(usage);
        return usage;
    }

    final void printMessage(final String message) {
        System.out.println(message);
    }

}
