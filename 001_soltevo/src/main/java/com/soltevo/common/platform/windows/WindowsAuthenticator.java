/*
 * Validates a local Windows account's user name and password with a PowerShell script that reads
 * both from stdin and asks the machine's PrincipalContext. The script's exit code carries the
 * answer: 0 for valid, 1 for rejected, and any other value for a failure to check. On false, the
 * reason is left in the error message.
 */
package com.soltevo.common.platform.windows;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.Authenticator;
import com.soltevo.common.platform.MsgKey;

import java.io.PrintStream;

/**
 * Checks a password with the account management of Windows, through PowerShell; the user name and
 * password go to PowerShell on stdin, so they never show in a command line.
 */
class WindowsAuthenticator extends Authenticator
{
    private static final String SCRIPT = "$u = [Console]::In.ReadLine(); $p = [Console]::In.ReadLine(); "
            + "Add-Type -AssemblyName System.DirectoryServices.AccountManagement; "
            + "$c = New-Object System.DirectoryServices.AccountManagement.PrincipalContext('Machine'); "
            + "if ($c.ValidateCredentials($u, $p)) { exit 0 } else { exit 1 }";

    @Override
    public boolean authenticate(String username, String password)
    {
        // Clears the message of an earlier call, so a true result never leaves a stale error
        // behind.
        setErrorMessage(null);
        if (username == null || password == null)
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_NO_CREDENTIALS));
            return false;
        }
        ProcessContext processContext = ShellExecutorFactory.createShellExecutor().executeInteractive(
                new ShellCommand("powershell", "-NoProfile", "-NonInteractive", "-Command", SCRIPT));
        ShellResult result = new ShellResult(processContext);
        PrintStream stdin = new PrintStream(processContext.getProcess().getOutputStream());
        stdin.println(username);
        stdin.println(password);
        // Closing stdin ends the input that the script's two ReadLine calls wait on; the user name
        // must be written first and the password second.
        stdin.close();
        result.waitFor();
        if (result.isNonZeroExitCode())
        {
            // Exit 1 is the script's own rejection; any other non-zero value, such as a PowerShell
            // or assembly failure, is reported with the process output.
            setErrorMessage(result.getExitValue() == 1 ? MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_WRONG_PASSWORD,
                    username) : MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_CANNOT_CHECK, username, result.allOutAsString()));
            return false;
        }
        return true;
    }
}
