/*
 * Implements the host operations for Unix by running standard commands through a shell executor
 * and by reading POSIX file attributes through java.nio. Process control (kill, ps), account
 * lookups (id, getent, with /etc/group scanned when getent cannot be found) and event logging
 * (logger) each build a ShellCommand and judge it by exit code and stdout. File permissions and
 * ownership go through Files and the file system's principal lookup service. Permission names
 * convert both ways between PosixFilePermission and AccessControl by swapping the OTHERS_ and ALL_
 * prefixes. Failures surface as PlatformException or CredentialNotFoundException carrying a
 * localized message.
 */
package com.soltevo.common.platform;

import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.FileSecurityDescriptor.AccessControl;
import com.soltevo.common.util.ConfigBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A Unix system, through its standard commands (id, getent, ps, kill, logger) and the POSIX file
 * attributes of the JVM.
 */
public class PosixOperatingSystem extends OperatingSystem
{
    /** Exit value of a shell for a command it cannot find. */
    private static final int COMMAND_NOT_FOUND = 127;

    /**
     * Chooses the library search variable from the name getPlatform returns; any other name, or
     * null, falls back to LD_LIBRARY_PATH.
     */
    @Override
    public String getLibraryEnvironmentName()
    {
        if ("aix".equals(getPlatform()))
        {
            return "LIBPATH";
        }
        if ("hpux".equals(getPlatform()))
        {
            return "SHLIB_PATH";
        }
        if ("mac".equals(getPlatform()))
        {
            return "DYLD_LIBRARY_PATH";
        }
        return "LD_LIBRARY_PATH";
    }

    @Override
    public void kill(long pid, int signal)
    {
        // The signal is passed as a numeric option, so signal 9 for pid 1234 runs "kill -9 1234".
        // A non-zero exit, such as for a pid that does not exist, becomes a PlatformException with
        // the command's combined output.
        ShellResult result = newShellExecutor().execute(new ShellCommand("kill", "-" + signal, Long.toString(pid)));
        if (result.isNonZeroExitCode())
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_CANNOT_KILL, Long.valueOf(pid),
                    result.allOutAsString()));
        }
    }

    @Override
    public boolean isProcessRunning(Long pid)
    {
        // Exit code and line count must agree: with pid 1234 running, stdout holds the header and
        // one process line, so its size is 2.
        ShellResult result = newShellExecutor().execute(new ShellCommand("ps", "-p", pid.toString()));
        // a header line, then the process
        return result.isZeroExitCode() && result.getStdOut().size() > 1;
    }

    @Override
    public File getUserApplicationDirectory()
    {
        // The home directory itself is used, unlike the Windows version, which prefers APPDATA.
        return getUserHomeDir();
    }

    @Override
    public boolean isUserPrivileged()
    {
        // id -u prints the effective numeric uid, and 0 is root; trim drops the line ending left
        // in the output.
        return "0".equals(run(new ShellCommand("id", "-u")).stdOutAsString().trim());
    }

    @Override
    public User getUserFromUsername(String username)
    {
        // id -u exits non-zero for an unknown name; the result only decides existence, and the
        // returned User holds the name exactly as given.
        ShellResult result = newShellExecutor().execute(new ShellCommand("id", "-u", username));
        if (username == null || result.isNonZeroExitCode())
        {
            throw new CredentialNotFoundException(MessageBundle.localizeMessage(MsgKey.PLATFORM_USER_NOT_FOUND, username));
        }
        return new User(username);
    }

    @Override
    public Group getGroupFromGroupname(String groupname)
    {
        if (groupname != null)
        {
            ShellResult result = newShellExecutor().execute(new ShellCommand("getent", "group", groupname));
            // A zero exit means the group database knows the name. Exit 127 means the shell found
            // no getent, and only then is /etc/group scanned. Any other non-zero exit, like a null
            // name, ends in the exception below.
            if (result.isZeroExitCode() || (result.getExitValue() == COMMAND_NOT_FOUND && isInGroupFile(groupname)))
            {
                return new Group(groupname);
            }
        }
        throw new CredentialNotFoundException(MessageBundle.localizeMessage(MsgKey.PLATFORM_GROUP_NOT_FOUND, groupname));
    }

    /**
     * Looks for a line whose first field is exactly the name: the appended colon keeps "adm" from
     * matching "admin:x:4:". An unreadable file counts as not found rather than as an error.
     */
    private static boolean isInGroupFile(String groupname)
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader("/etc/group"));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.startsWith(groupname + ":"))
                {
                    return true;
                }
            }
            return false;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            close(reader);
        }
    }

    /**
     * Package-visible so ShadowPasswordAuthenticator can reuse it. It accepts null because finally
     * blocks call it even when opening the file failed, and it swallows a close failure because
     * the data was already read.
     */
    static void close(BufferedReader reader)
    {
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                // read already
            }
        }
    }

    @Override
    public boolean canExecute(File file, User user)
    {
        // For the current user, or when no user is given, the JVM's own check is enough. For
        // another user, "test -x" runs under that user's identity, so its exit code reflects that
        // user's rights.
        if (user == null || user.getName().equals(getUsername()))
        {
            return file.canExecute();
        }
        return ShellExecutorFactory.createUserSwitchingShellExecutor(user.getName())
                .execute(new ShellCommand("test", "-x", file.getAbsolutePath())).isZeroExitCode();
    }

    @Override
    public FileSecurityDescriptor getFileSecurityDescriptor(File file)
    {
        PosixFileAttributes attributes;
        try
        {
            attributes = Files.readAttributes(file.toPath(), PosixFileAttributes.class);
        }
        catch (IOException e)
        {
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_CANNOT_READ_FILE_SECURITY, file,
                    e.getLocalizedMessage()), e);
        }
        List<AccessControl> accessControls = new java.util.ArrayList<AccessControl>();
        // Each POSIX permission maps to the AccessControl of the same name, with OTHERS_ renamed
        // to ALL_, so OTHERS_READ becomes ALL_READ. valueOf throws IllegalArgumentException for a
        // name without a matching constant.
        for (PosixFilePermission permission : attributes.permissions())
        {
            accessControls.add(AccessControl.valueOf(permission.name().replace("OTHERS_", "ALL_")));
        }
        return new FileSecurityDescriptor(new FileOwner(new User(attributes.owner().getName()), new Group(attributes
                .group().getName())), accessControls.toArray(new AccessControl[accessControls.size()]));
    }

    @Override
    protected void changePermissions(File file, FileSecurityDescriptor fileSecurityDescriptor)
    {
        // The set starts empty, so any control absent from the descriptor leaves its bit cleared
        // when setPosixFilePermissions writes the whole set. The name mapping reverses the one in
        // getFileSecurityDescriptor.
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        for (AccessControl accessControl : fileSecurityDescriptor.getAccessControls())
        {
            permissions.add(PosixFilePermission.valueOf(accessControl.name().replace("ALL_", "OTHERS_")));
        }
        try
        {
            Files.setPosixFilePermissions(file.toPath(), permissions);
        }
        catch (IOException e)
        {
            // The message is phrased as the equivalent chmod, with the permission bits in octal,
            // such as 755, although no command ran.
            throw new PlatformException(MessageBundle.localizeMessage(MsgKey.PLATFORM_COMMAND_FAILED, "chmod "
                    + Integer.toOctalString(fileSecurityDescriptor.getPermissionBits()) + " " + file, "-",
                    e.getLocalizedMessage()), e);
        }
    }

    @Override
    public void changeOwner(File file, FileOwner fileOwner)
    {
        // Owner and group are set separately, and each only when given, so a FileOwner with a null
        // group leaves the file's group unchanged. A name the lookup service does not know raises
        // a UserPrincipalNotFoundException, which is an IOException and is reported as a chown
        // failure.
        PosixFileAttributeView view = Files.getFileAttributeView(file.toPath(), PosixFileAttributeView.class);
        UserPrincipalLookupService lookupService = file.toPath().getFileSystem().getUserPrincipalLookupService();
        try
        {
            if (fileOwner.getUser() != null)
            {
                view.setOwner(lookupService.lookupPrincipalByName(fileOwner.getUser().getName()));
            }
            if (fileOwner.getGroup() != null)
            {
                view.setGroup(lookupService.lookupPrincipalByGroupName(fileOwner.getGroup().getName()));
            }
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
        // This class always returns a shadow-file authenticator; the config bundle is not
        // consulted.
        return new ShadowPasswordAuthenticator();
    }

    @Override
    protected ShellCommand systemEventCommand(LogLevel level, String source, String message)
    {
        // Maps the log level to a syslog priority under the user facility, so WARN becomes
        // user.warning, while INFO and any unlisted level fall to info; logger tags the entry with
        // the source through -t.
        String priority;
        switch (level)
        {
        case FATAL:
            priority = "crit";
            break;
        case ERROR:
            priority = "err";
            break;
        case WARN:
            priority = "warning";
            break;
        case DEBUG:
            priority = "debug";
            break;
        default:
            priority = "info";
        }
        return new ShellCommand("logger", "-t", source, "-p", "user." + priority, message);
    }
}
