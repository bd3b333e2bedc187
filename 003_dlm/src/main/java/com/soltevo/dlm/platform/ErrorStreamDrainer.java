/*
 * Reads and discards a child process's error stream until it ends, so the child is not held up
 * writing to a full pipe.
 */
package com.soltevo.dlm.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ErrorStreamDrainer implements Runnable {
    final Process process;
    final OperatingSystemTest operatingSystemTest;
    
    ErrorStreamDrainer(OperatingSystemTest test, Process process) {
        this.operatingSystemTest = test;
        this.process = process;
    }
    
    public void run() {
        try {
            BufferedReader read =
                new BufferedReader(new InputStreamReader(process.getErrorStream()));

            // Each line is read only to empty the stream and is dropped.
            String line = read.readLine();
            while (line != null) {
                
                line = read.readLine();
            }
        } catch (IOException ioe) {
            // Unchecked, so it escapes run() and ends the running thread.
            throw new RuntimeException(ioe);
        }
    }
}
