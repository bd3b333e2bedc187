/*
 * Implements the host operations for Windows by running its command-line tools through a shell
 * executor and by reading file owners through java.nio. Processes are checked with tasklist and
 * ended with taskkill; accounts are verified with net user and net localgroup; events are written
 * with eventcreate. getServiceState parses the output of sc query. File security reduces to an
 * owner plus the current process's read, write and execute flags, and ALL_READ is the only control
 * for others that gets applied.
 */
package com.soltevo.common.platform.windows;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.Authenticator;
import com.soltevo.common.platform.CredentialNotFoundException;
import com.soltevo.common.platform.FileOwner;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.FileSecurityDescriptor.AccessControl;
import com.soltevo.common.platform.Group;
import com.soltevo.common.platform.MsgKey;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.platform.PlatformException;
import com.soltevo.common.platform.User;
import com.soltevo.common.util.ConfigBundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Windows, through its standard commands (net, tasklist, taskkill, sc, reg, eventcreate). Files
 * have an owner but no group; the read, write and execute permissions map to the file flags.
 */
public class OperatingSystemImpl extends OperatingSystem
{
    /** "        STATE              : 4  RUNNING" */
    private static final Pattern SERVICE_STATE = Pattern.compile("\\s*STATE\\s*:\\s*(\\d+).*");

    @Override
    public String getLibraryEnvironmentName()
    {
        // Windows searches PATH for DLLs, so PATH is the variable to extend.
        return "PATH";
    }

    @Override
    public void kill(long pid, int signal)
    {
        // The signal is not used: /F forces termination whatever signal is asked for. A non-zero
        // exit, such as for an unknown pid, becomes a PlatformException.
        ShellResult result = newShellExecutor().execute(new ShellCommand("taskkill", "/F", "/PID", Long.toString(pid)));
        if (result.isNonZeroExitCode())
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_CANNOT_KILL, Long.valueOf(pid),
                    result.allOutAsString()));
        }
    }

    @Override
    public boolean isProcessRunning(Long pid)
    {
        // The PID filter keeps only matching rows and /NH drops the header. A row reads like
        // "java.exe  1234 Console ...", so the second whitespace-separated field is compared with
        // the pid.
        ShellResult result = newShellExecutor().execute(
                new ShellCommand("tasklist", "/NH", "/FI", "PID eq " + pid));
        for (String line : result.getStdOut())
        {
            String[] fields = line.trim().split("\\s+");
            if (fields.length > 1 && fields[1].equals(pid.toString()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public File getUserApplicationDirectory()
    {
        // When APPDATA is unset, the home directory is used instead.
        String appData = System.getenv("APPDATA");
        return appData == null ? getUserHomeDir() : new File(appData);
    }

    @Override
    public boolean isUserPrivileged()
    {
        // only administrators may list the sessions
        return newShellExecutor().execute(new ShellCommand("net", "session")).isZeroExitCode();
    }

    @Override
    public User getUserFromUsername(String username)
    {
        // Null is checked before any command runs, and net user exits non-zero for an unknown
        // account.
        if (username == null || newShellExecutor().execute(new ShellCommand("net", "user", username)).isNonZeroExitCode())
        {
            throw new CredentialNotFoundException(MessageBundle.localizeMessage(MsgKey.PLATFORM_USER_NOT_FOUND, username));
        }
        return new User(username);
    }

    @Override
    public Group getGroupFromGroupname(String groupname)
    {
        // The same pattern as the user lookup: a null name or a non-zero exit of net localgroup
        // ends in CredentialNotFoundException.
        if (groupname == null
                || newShellExecutor().execute(new ShellCommand("net", "localgroup", groupname)).isNonZeroExitCode())
        {
            throw new CredentialNotFoundException(MessageBundle.localizeMessage(MsgKey.PLATFORM_GROUP_NOT_FOUND, groupname));
        }
        return new Group(groupname);
    }

    @Override
    public boolean canExecute(File file, User user)
    {
        // The user argument is not consulted; only the current process's view of the file counts,
        // and isFile excludes directories.
        return file.isFile() && file.canExecute();
    }

    @Override
    public FileSecurityDescriptor getFileSecurityDescriptor(File file)
    {
        String owner;
        try
        {
            owner = Files.getOwner(file.toPath()).getName();
        }
        catch (IOException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_CANNOT_READ_FILE_SECURITY, file,
                    e.getLocalizedMessage()), e);
        }
        // The flags describe what the current process may do, yet they are recorded as OWNER_
        // controls; the group is left null.
        List<AccessControl> accessControls = new ArrayList<AccessControl>();
        if (file.canRead())
        {
            accessControls.add(AccessControl.OWNER_READ);
        }
        if (file.canWrite())
        {
            accessControls.add(AccessControl.OWNER_WRITE);
        }
        if (file.canExecute())
        {
            accessControls.add(AccessControl.OWNER_EXECUTE);
        }
        return new FileSecurityDescriptor(new FileOwner(new User(owner), null),
                accessControls.toArray(new AccessControl[accessControls.size()]));
    }

    @Override
    protected void changePermissions(File file, FileSecurityDescriptor fileSecurityDescriptor)
    {
        Set<AccessControl> accessControls = fileSecurityDescriptor.getAccessControls();
        // The owner flags are applied in the order read, write, execute with ownerOnly true, and
        // && stops at the first setter that fails. setReadable(true, false) then widens read
        // access to everyone when ALL_READ is present. No other control is applied.
        boolean ok = file.setReadable(accessControls.contains(AccessControl.OWNER_READ), true)
                && file.setWritable(accessControls.contains(AccessControl.OWNER_WRITE), true)
                && file.setExecutable(accessControls.contains(AccessControl.OWNER_EXECUTE), true);
        if (ok && accessControls.contains(AccessControl.ALL_READ))
        {
            ok = file.setReadable(true, false);
        }
        if (!ok)
        {
            // The File setters report only a boolean, so "-" stands in for both output and cause;
            // the chmod text shows the requested bits in octal.
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_COMMAND_FAILED, "chmod "
                    + Integer.toOctalString(fileSecurityDescriptor.getPermissionBits()) + " " + file, "-", "-"));
        }
    }

    @Override
    public void changeOwner(File file, FileOwner fileOwner)
    {
        // A FileOwner without a user does nothing, and a group is never applied.
        if (fileOwner.getUser() == null)
        {
            return;
        }
        try
        {
            Files.setOwner(file.toPath(), file.toPath().getFileSystem().getUserPrincipalLookupService()
                    .lookupPrincipalByName(fileOwner.getUser().getName()));
        }
        catch (IOException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_COMMAND_FAILED, "chown "
                    + fileOwner + " " + file, "-", e.getLocalizedMessage()), e);
        }
    }

    @Override
    public Authenticator createAuthenticator(ConfigBundle configBundle)
    {
        return new WindowsAuthenticator();
    }

    @Override
    protected ShellCommand systemEventCommand(LogLevel level, String source, String message)
    {
        // ERROR and FATAL become ERROR, WARN becomes WARNING, and every other level becomes
        // INFORMATION. Each event uses id 1 in the Application log, with the source as its name.
        String type = level == LogLevel.ERROR || level == LogLevel.FATAL ? "ERROR"
                : level == LogLevel.WARN ? "WARNING" : "INFORMATION";
        return new ShellCommand("eventcreate", "/T", type, "/ID", "1", "/L", "APPLICATION", "/SO", source, "/D", message);
    }

    /**
     * @return the state of the service, or null if it does not exist
     */
    public ServiceState getServiceState(String serviceName)
    {
        // The first line shaped like SERVICE_STATE wins: its code, such as 4 in the pattern's
        // example, goes to ServiceState.fromCode. When no line matches, the result is null.
        ShellResult result = newShellExecutor().execute(new ShellCommand("sc", "query", serviceName));
        for (String line : result.getStdOut())
        {
            Matcher matcher = SERVICE_STATE.matcher(line);
            if (matcher.matches())
            {
                return ServiceState.fromCode(Integer.parseInt(matcher.group(1)));
            }
        }
        return null;
    }

    public WindowsRegistry getWindowsRegistry()
    {
        // Each call builds a new registry accessor; nothing is cached.
        return new WindowsRegistry();
    }

    /**
     * @return the Windows directory, e.g. C:\Windows
     */
    public String getWindowsRoot()
    {
        // Read from the environment on each call; null when SystemRoot is not set.
        return System.getenv("SystemRoot");
    }
}
