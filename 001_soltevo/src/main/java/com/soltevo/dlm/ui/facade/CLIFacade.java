package com.soltevo.dlm.ui.facade;

/**
 * Contract for CLI front ends: built-in help, per-command usage, and an exit code for the
 * operation.
 */
public interface CLIFacade {
    /**
     * Gets the exit code of the operation.
     *
     * @return the exit code
     */
    public int exitCode();

    /**
     * Handles the inbuilt help command. Outputs the help to the console.
     */
    public void help();

    /**
     * A more specific way to get help. Prints the usage of the given command.
     *
     * @param commandString
     *            the command string
     * @return the usage
     */
    public String help(String commandString);
}
