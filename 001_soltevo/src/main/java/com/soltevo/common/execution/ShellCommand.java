package com.soltevo.common.execution;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A command run through the shell of the host: each argument is one word of the command line,
 * quoted as needed when the line is built, so "C:\Program Files\x" or "a b" stay one argument.
 * Shell operators given as arguments of their own ("|", "&&", "2>&1" ...) and arguments that are
 * already quoted ("'{print $1}'") are left as they are, so a command may be a pipeline, e.g.
 * <code>new ShellCommand("snapdrive", "config", "list", "|", "grep", "-w", storage)</code>.
 */
public class ShellCommand implements ShellRunnable
{
    /** Shell operators kept unquoted. */
    private static final Set<String> OPERATORS = new HashSet<String>(Arrays.asList("|", "||", "&&", "&", ";", "<", ">",
            ">>", "2>", "2>>", "1>", "2>&1", ">&", "<<"));

    /** Words that need no quoting on Unix shells. */
    private static final Pattern UNIX_PLAIN = Pattern.compile("[A-Za-z0-9_@%+=:,./-]+");

    /** Words that need no quoting for cmd.exe. */
    private static final Pattern WINDOWS_PLAIN = Pattern.compile("[A-Za-z0-9_@%+=:,./\\\\-]+");

    private final List<String> arguments = new ArrayList<String>();

    public ShellCommand(String... arguments)
    {
        append(arguments);
    }

    /**
     * Adds arguments at the end of the command line.
     *
     * @return this command, so calls can be chained
     */
    public ShellCommand append(String... moreArguments)
    {
        if (moreArguments != null)
        {
            arguments.addAll(Arrays.asList(moreArguments));
        }
        return this;
    }

    public List<String> getArguments()
    {
        return Collections.unmodifiableList(new ArrayList<String>(arguments));
    }

    public String getUserFacingCommand()
    {
        return toCommandLine(arguments);
    }

    public String getLogFacingCommand()
    {
        return getUserFacingCommand();
    }

    @Override
    public String toString()
    {
        return getLogFacingCommand();
    }

    /**
     * Joins arguments into one command line for the shell of this host.
     */
    protected static String toCommandLine(List<String> words)
    {
        boolean windows = File.separatorChar == '\\';
        StringBuilder line = new StringBuilder();
        for (String word : words)
        {
            if (line.length() > 0)
            {
                line.append(' ');
            }
            line.append(quote(word == null ? "" : word, windows));
        }
        return line.toString();
    }

    private static String quote(String word, boolean windows)
    {
        if (OPERATORS.contains(word) || isQuoted(word) || (windows ? WINDOWS_PLAIN : UNIX_PLAIN).matcher(word).matches())
        {
            return word;
        }
        if (windows)
        {
            return '"' + word.replace("\"", "\"\"") + '"';
        }
        return "'" + word.replace("'", "'\\''") + "'";
    }

    private static boolean isQuoted(String word)
    {
        return word.length() >= 2
                && ((word.startsWith("'") && word.endsWith("'")) || (word.startsWith("\"") && word.endsWith("\"")));
    }
}
