/*
 * Reads standard output like ChildOutputReader: the first line goes into the pid buffer and every
 * line goes into the list. The difference is that an IOException is swallowed, so the buffer and
 * list keep only what was read before the failure.
 */
package com.soltevo.dlm.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

class QuietChildOutputReader implements Runnable {
    final Process process;
    final StringBuffer childPid;
    final List childLines;
    final OperatingSystemTest operatingSystemTest;

    QuietChildOutputReader(OperatingSystemTest test, Process process, StringBuffer childPid, List childLines) {
        this.operatingSystemTest = test;
        this.process = process;
        this.childPid = childPid;
        this.childLines = childLines;
    }

    public void run() {
        try {
            BufferedReader read =
                new BufferedReader(new InputStreamReader(process.getInputStream()));

            // Read once before the loop so the pid text is captured a single time.
            String line = read.readLine();
            childPid.append(line);

            while (line != null) {
                childLines.add(line);
                line = read.readLine();
            }
        } catch (IOException ioe) {
            //quiet
        }
    }
}
