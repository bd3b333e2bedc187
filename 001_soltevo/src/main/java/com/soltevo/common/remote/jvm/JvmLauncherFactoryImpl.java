package com.soltevo.common.remote.jvm;

import com.soltevo.common.execution.ShellExecutor;

import java.io.File;

/**
 * Launches local JVMs with the Java launcher given at construction (e.g. the path of the java
 * program, or of a script starting it); without one, with the java program of this JVM. The
 * launched JVM gets the class path of this one. Subclasses know how to reach other hosts.
 */
public abstract class JvmLauncherFactoryImpl implements JvmLauncherFactory
{
    private final String javaLauncher;

    /**
     * @param defaultJavaLauncherParam the command starting a JVM, words separated by blanks; null
     *        or empty for the java program of this JVM
     */
    public JvmLauncherFactoryImpl(String defaultJavaLauncherParam)
    {
        if (defaultJavaLauncherParam == null || defaultJavaLauncherParam.trim().length() == 0)
        {
            javaLauncher = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        }
        else
        {
            javaLauncher = defaultJavaLauncherParam.trim();
        }
    }

    public JvmLauncher createLocalJvmLauncher(ShellExecutor shellExecutor)
    {
        return new LocalJvmLauncher(javaLauncher.split("\\s+"), shellExecutor);
    }
}
