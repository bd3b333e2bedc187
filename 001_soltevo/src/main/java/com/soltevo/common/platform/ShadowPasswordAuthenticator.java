/*
 * Authenticates a name and password by recomputing the stored crypt hash and comparing strings.
 * readStoredHash finds the user's second field in the shadow file; authenticate splits it into
 * algorithm and salt, feeds the password to openssl and compares the output with the stored value.
 * Every failure path sets an error message before returning false. Because the message is cleared
 * at the start, a successful call leaves it null.
 */
package com.soltevo.common.platform;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Checks a password against the hash in /etc/shadow (readable by root only): the password is
 * hashed with the salt and algorithm of the stored hash by "openssl passwd", which reads it from
 * stdin so it never shows in a command line. MD5 ($1$), SHA-256 ($5$) and SHA-512 ($6$) hashes
 * are known.
 */
class ShadowPasswordAuthenticator extends Authenticator
{
    private static final String SHADOW_FILE = "/etc/shadow";

    @Override
    public boolean authenticate(String username, String password)
    {
        setErrorMessage(null);
        if (username == null || password == null)
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_NO_CREDENTIALS));
            return false;
        }
        String storedHash = readStoredHash(username);
        if (storedHash == null)
        {
            return false;
        }
        // "$<algorithm>$<salt>$<digest>"
        String[] parts = storedHash.split("\\$");
        // Splitting "$6$abc$xyz" on '$' yields "", "6", "abc" and "xyz", so a usable hash has four
        // parts with the algorithm in parts[1]. An empty field or "*" splits into a single part
        // and fails here.
        if (parts.length != 4 || !(parts[1].equals("1") || parts[1].equals("5") || parts[1].equals("6")))
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_CANNOT_CHECK, username,
                    "locked, empty or of an unknown hash type"));
            return false;
        }
        // executeInteractive returns while the process is still running, so the password can be
        // written to its stdin. The order is write, close, then waitFor: with -stdin, openssl
        // reads the password from stdin until end of input.
        ProcessContext processContext = ShellExecutorFactory.createShellExecutor().executeInteractive(
                new ShellCommand("openssl", "passwd", "-" + parts[1], "-salt", parts[2], "-stdin"));
        ShellResult result = new ShellResult(processContext);
        PrintStream stdin = new PrintStream(processContext.getProcess().getOutputStream());
        stdin.println(password);
        stdin.close();
        result.waitFor();
        if (result.isNonZeroExitCode())
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_CANNOT_CHECK, username, result.allOutAsString()));
            return false;
        }
        // openssl prints the full "$id$salt$digest" string, so equality with the stored field
        // means the password matched; trim removes the line ending.
        if (!storedHash.equals(result.stdOutAsString().trim()))
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_WRONG_PASSWORD, username));
            return false;
        }
        return true;
    }

    private String readStoredHash(String username)
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(SHADOW_FILE));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                // The limit -1 keeps trailing empty fields, so a line like "bob:$6$s$d:::" keeps
                // all its fields; fields[1] is the hash field, which may be empty or a lock
                // marker.
                String[] fields = line.split(":", -1);
                if (fields.length > 1 && fields[0].equals(username))
                {
                    return fields[1];
                }
            }
            // Reaching the end means no line's first field equals the name exactly.
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_USER_NOT_FOUND, username));
            return null;
        }
        catch (IOException e)
        {
            setErrorMessage(MessageBundle.localizeMessage(MsgKey.PLATFORM_AUTH_CANNOT_CHECK, username, SHADOW_FILE + ": "
                    + e.getLocalizedMessage()));
            return null;
        }
        finally
        {
            PosixOperatingSystem.close(reader);
        }
    }
}
