package com.soltevo.common.cli;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the hand-written usage text of a command, kept on the class path as
 * "usage/&lt;executable&gt;/&lt;command&gt;.txt" (UTF-8). Commands without such a text get "", and
 * the caller falls back to the usage {@link CliParser} derives from the annotations.
 */
public class UsageHelpPrinter {

    private final String executableName;

    /**
     * @param executableName the name the program is started with, e.g. "smo"
     */
    public UsageHelpPrinter(String executableName) {
        this.executableName = executableName;
    }

    /**
     * @param command the command as typed on the command line, e.g. "profile"
     * @return the usage text of the command, or "" if there is none
     */
    public String getUsage(String command) {
        InputStream in = UsageHelpPrinter.class.getClassLoader().getResourceAsStream(
                "usage/" + executableName + "/" + command + ".txt");
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
    }
}
