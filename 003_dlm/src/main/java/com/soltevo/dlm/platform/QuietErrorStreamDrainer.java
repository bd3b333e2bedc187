/*
 * Reads and discards a child process's error stream until it ends, so the pipe does not fill.
 * Unlike ErrorStreamDrainer, a read failure is ignored and run() just returns.
 */
package com.soltevo.dlm.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class QuietErrorStreamDrainer implements Runnable {
    final Process process;
    final OperatingSystemTest operatingSystemTest;

    QuietErrorStreamDrainer(OperatingSystemTest test, Process process) {
        this.operatingSystemTest = test;
        this.process = process;
    }

    public void run() {
        try {
            BufferedReader read =
                new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String line = read.readLine();
            while (line != null) {
                
                line = read.readLine();
            }
        } catch (IOException ioe) {
            //quiet
        }
    }
}
