package com.soltevo.common.cli.input;

import java.io.Console;
import java.io.IOException;

/**
 * Asks for a password. When the prompt reads the standard input of a process that has a
 * console, the typed characters are not echoed; otherwise (input redirected from a file or
 * another stream) the line is read as it comes.
 */
public class PasswordInputPrompt extends InputPrompt {

    public PasswordInputPrompt(java.io.InputStream in, java.io.PrintStream out) {
        super(in, out);
    }

    @Override
    protected String readInput() throws IOException {
        Console console = System.console();
        if (console != null && getInputStream() == System.in) {
            char[] password = console.readPassword();
            return password == null ? null : new String(password);
        }
        return super.readInput();
    }
}
