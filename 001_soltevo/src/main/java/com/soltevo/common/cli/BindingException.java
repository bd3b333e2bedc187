package com.soltevo.common.cli;

/**
 * An exception thrown when something goes wrong with a command line binding
 * @see com.soltevo.common.cli.CliParameter for more information about how to set up annotations
 * for binding command line arguments to a Bean
 */
public class BindingException extends Exception {

    /**
     * Create a new BindingException, only used internally to {@link com.soltevo.common.cli} 
     * @param message the error message
     */
    protected BindingException(String message) {
        // Protected, so only subclasses and classes in this package can raise it. CliParser builds
        // the message from a localized key.
        super(message);
    }
}
