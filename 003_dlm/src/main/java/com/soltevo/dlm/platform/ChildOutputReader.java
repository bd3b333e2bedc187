/*
 * Reads a child process's standard output line by line until the stream ends. The first line is
 * appended to a shared pid buffer, and every line, the first one included, is added to a shared
 * list. An IOException is rethrown unchecked.
 */
package com.soltevo.dlm.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

class ChildOutputReader implements Runnable {
    final Process process;
    final StringBuffer childPid;
    final List childLines;
    final OperatingSystemTest operatingSystemTest;

    ChildOutputReader(OperatingSystemTest test, Process process, StringBuffer childPid, List childLines) {
        this.operatingSystemTest = test;
        this.process = process;
        this.childPid = childPid;
        this.childLines = childLines;
    }

    public void run() {
        try {
            BufferedReader read =
                new BufferedReader(new InputStreamReader(process.getInputStream()));

            // The first line is taken as the child's pid text, and the loop below still adds it to
            // childLines.
            String line = read.readLine();
            childPid.append(line);
            
            while (line != null) {
                childLines.add(line);
                line = read.readLine();
            }
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }
}
