package com.soltevo.common.execution;

import java.util.List;

/**
 * Something a {@link ShellExecutor} can run: a command line of separate arguments.
 */
public interface ShellRunnable
{
    /**
     * @return the arguments, the program first
     */
    List<String> getArguments();

    /**
     * @return the command line as it is given to the shell, each argument quoted as needed
     */
    String getUserFacingCommand();

    /**
     * @return the command line as it may be written to logs and messages: secrets masked
     */
    String getLogFacingCommand();
}
