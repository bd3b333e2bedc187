package com.soltevo.common.remote.jvm;

/**
 * Starts JVMs, on this host or on another one.
 * <p>
 * {@link #launch(JvmLaunchCommand)} returns once the launched program has written a line starting
 * with {@link #READY_LINE_PREFIX} to its stdout, or has ended, or has not done either in
 * {@link #LAUNCH_TIMEOUT_MILLIS}; a program that serves others after its start tells that it is
 * ready by such a line.
 */
public interface JvmLauncher
{
    String READY_LINE_PREFIX = "JVM-READY ";

    long LAUNCH_TIMEOUT_MILLIS = 300000L;

    JvmLaunchResult launch(JvmLaunchCommand jvmLaunchCommand);

    /**
     * @return whether the JVMs start on another host
     */
    boolean isRemote();
}
