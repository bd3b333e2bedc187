package com.soltevo.common.platform;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.FileSecurityDescriptor.AccessControl;
import com.soltevo.common.util.ConfigBundle;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The operating system of this host: its users, files, processes and devices.
 * {@link #createInstance()} gives the one for this host; the class for a platform is
 * com.soltevo.common.platform.&lt;platform&gt;.OperatingSystemImpl, and Unix systems without a
 * class of their own get {@link PosixOperatingSystem}.
 */
public abstract class OperatingSystem
{
    private static final NALogger logger = NALogger.getLogger(OperatingSystem.class);

    public static final String WINDOWS = "windows";

    public static final String UNIX = "unix";

    private String platform;

    /**
     * @return the operating system of this host
     */
    public static OperatingSystem createInstance()
    {
        return createInstance(currentPlatform());
    }

    /**
     * @param platform "linux", "solaris", "aix", "hpux", "mac" or "windows"
     */
    public static OperatingSystem createInstance(String platform)
    {
        OperatingSystem operatingSystem;
        try
        {
            Class<?> implementation = Class.forName(OperatingSystem.class.getPackage().getName() + "." + platform
                    + ".OperatingSystemImpl");
            operatingSystem = (OperatingSystem) implementation.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            if (WINDOWS.equals(platform) || platform == null)
            {
                throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNSUPPORTED, platform), e);
            }
            operatingSystem = new PosixOperatingSystem();
        }
        catch (InstantiationException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNSUPPORTED, platform), e);
        }
        catch (IllegalAccessException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_UNSUPPORTED, platform), e);
        }
        operatingSystem.platform = platform;
        return operatingSystem;
    }

    /**
     * @return the platform name of this host, from the "os.name" system property
     */
    static String currentPlatform()
    {
        String osName = System.getProperty("os.name");
        if (osName.startsWith("Windows"))
        {
            return WINDOWS;
        }
        if (osName.equals("SunOS") || osName.equals("Solaris"))
        {
            return "solaris";
        }
        if (osName.equals("HP-UX"))
        {
            return "hpux";
        }
        if (osName.startsWith("Mac"))
        {
            return "mac";
        }
        return osName.toLowerCase();
    }

    public final String getPlatform()
    {
        return platform;
    }

    /**
     * @return {@link #WINDOWS} or {@link #UNIX}
     */
    public String getBasicPlatform()
    {
        return isWindows() ? WINDOWS : UNIX;
    }

    public boolean isWindows()
    {
        return WINDOWS.equals(platform);
    }

    public boolean isUnix()
    {
        return !isWindows();
    }

    public String getVersion()
    {
        return System.getProperty("os.version");
    }

    public String getArch()
    {
        return System.getProperty("os.arch");
    }

    /**
     * @return the environment variable naming the directories of shared libraries
     */
    public abstract String getLibraryEnvironmentName();

    /**
     * @return the process id of this JVM
     */
    public Long getPID()
    {
        // "<pid>@<host>"
        String name = ManagementFactory.getRuntimeMXBean().getName();
        return Long.valueOf(name.substring(0, name.indexOf('@')));
    }

    /**
     * Sends the signal to the process (on Windows: ends it).
     */
    public abstract void kill(long pid, int signal);

    public abstract boolean isProcessRunning(Long pid);

    /**
     * @return the user this process runs as
     */
    public User getUser()
    {
        return new User(getUsername());
    }

    public String getUsername()
    {
        return System.getProperty("user.name");
    }

    public File getUserHomeDir()
    {
        return new File(System.getProperty("user.home"));
    }

    /**
     * @return the directory where applications keep the data of this user
     */
    public abstract File getUserApplicationDirectory();

    /**
     * @return whether this process runs with administrator rights
     */
    public abstract boolean isUserPrivileged();

    /**
     * @throws CredentialNotFoundException if no such user exists
     */
    public abstract User getUserFromUsername(String username);

    /**
     * @throws CredentialNotFoundException if no such group exists
     */
    public abstract Group getGroupFromGroupname(String groupname);

    /**
     * @return whether the user may run the file
     */
    public abstract boolean canExecute(File file, User user);

    public FileSecurityDescriptor createFileSecurityDescriptor(User user, Group group, AccessControl... accessControls)
    {
        return new FileSecurityDescriptor(new FileOwner(user, group), accessControls);
    }

    public abstract FileSecurityDescriptor getFileSecurityDescriptor(File file);

    /**
     * Gives the file the owner and the permissions of the descriptor, where they are set.
     */
    public void changeFileSecurity(File file, FileSecurityDescriptor fileSecurityDescriptor)
    {
        if (fileSecurityDescriptor.getFileOwner() != null)
        {
            changeOwner(file, fileSecurityDescriptor.getFileOwner());
        }
        if (fileSecurityDescriptor.getAccessControls() != null)
        {
            changePermissions(file, fileSecurityDescriptor);
        }
    }

    protected abstract void changePermissions(File file, FileSecurityDescriptor fileSecurityDescriptor);

    /**
     * Gives the file the user and the group of the owner, where they are set.
     */
    public abstract void changeOwner(File file, FileOwner fileOwner);

    /**
     * Copies a file, replacing the target.
     */
    public void copyFile(File source, File target) throws IOException
    {
        logger.internal("Copying %s to %s", source, target);
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public DeviceAnalyzer createDeviceAnalyzer()
    {
        return new DeviceAnalyzer();
    }

    public abstract Authenticator createAuthenticator(ConfigBundle configBundle);

    /**
     * Writes a message to the log of the system (syslog, the Windows event log).
     */
    public void systemEvent(LogLevel level, String source, MessageKey messageKey, Object... args)
    {
        String message = MessageBundle.localizeMessage(messageKey, args);
        ShellResult result = newShellExecutor().execute(systemEventCommand(level, source, message));
        if (result.isNonZeroExitCode())
        {
            logger.internal("Cannot write system event '%s': %s", message, result.allOutAsString());
        }
    }

    protected abstract ShellCommand systemEventCommand(LogLevel level, String source, String message);

    /**
     * Runs a command, failing on a non-zero exit value.
     *
     * @return its output
     */
    protected ShellResult run(ShellCommand command)
    {
        ShellResult result = newShellExecutor().execute(command);
        if (result.isNonZeroExitCode())
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_COMMAND_FAILED, command,
                    Integer.valueOf(result.getExitValue()), result.allOutAsString()));
        }
        return result;
    }

    protected ShellExecutor newShellExecutor()
    {
        return ShellExecutorFactory.createShellExecutor();
    }

    @Override
    public String toString()
    {
        return platform + " " + getVersion() + " " + getArch();
    }
}
