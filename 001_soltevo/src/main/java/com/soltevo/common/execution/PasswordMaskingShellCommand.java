package com.soltevo.common.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * A shell command one of whose arguments holds a password: the password is run as given but
 * shows as {@link #MASK} wherever the command is logged or put into a message.
 */
public class PasswordMaskingShellCommand extends ShellCommand
{
    public static final String MASK = "********";

    private final String password;

    public PasswordMaskingShellCommand(String password, String[] arguments)
    {
        super(arguments);
        this.password = password;
    }

    @Override
    public String getLogFacingCommand()
    {
        if (password == null || password.length() == 0)
        {
            return super.getLogFacingCommand();
        }
        List<String> masked = new ArrayList<String>();
        for (String argument : getArguments())
        {
            masked.add(argument == null ? null : argument.replace(password, MASK));
        }
        return toCommandLine(masked);
    }
}
