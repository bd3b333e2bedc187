package com.soltevo.common.remote.jvm;

import java.io.Serializable;

/**
 * What a JVM is launched for: the class whose main method runs, and its arguments.
 */
public class JvmLaunchCommand implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String className;

    private final String[] args;

    public JvmLaunchCommand(String className, String... args)
    {
        this.className = className;
        this.args = args == null ? new String[0] : args.clone();
    }

    public String getClassName()
    {
        return className;
    }

    public String[] getArgs()
    {
        return args.clone();
    }

    @Override
    public String toString()
    {
        return className + " " + java.util.Arrays.asList(args);
    }
}
