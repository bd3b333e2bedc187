// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.util;

import netapp.sumo.toolkit.event.SumoLog;

/** Writes the JVM's memory use to the GUI log once a minute; starts when created. */
public class MemoryLoggerThread extends Thread {
    private static final long INTERVAL_MILLIS = 60000L;

    public MemoryLoggerThread() {
        super("MemoryLogger");
        setDaemon(true);
        start();
    }

    public void run() {
        Runtime rt = Runtime.getRuntime();
        while (!isInterrupted()) {
            SumoLog.log("memory used " + (rt.totalMemory() - rt.freeMemory()) / 1024 + " KB of "
                    + rt.totalMemory() / 1024 + " KB (max " + rt.maxMemory() / 1024 + " KB)");
            try {
                Thread.sleep(INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
