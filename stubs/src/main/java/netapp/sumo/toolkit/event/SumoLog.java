// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.event;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/** Logs the user's GUI actions (buttons, menus) to a file. */
public final class SumoLog {
    private static String logFilePath;

    private SumoLog() {
    }

    public static void setLogFilePath(String path) {
        logFilePath = path;
    }

    public static void addEventListeners() {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                if (event.getID() == MouseEvent.MOUSE_CLICKED && event.getSource() instanceof AbstractButton) {
                    log("clicked " + ((AbstractButton) event.getSource()).getText());
                }
            }
        }, AWTEvent.MOUSE_EVENT_MASK);
    }

    public static synchronized void log(String message) {
        if (logFilePath == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(logFilePath, true))) {
            out.println(new Date() + " " + message);
        } catch (IOException e) {
            // the GUI log is best effort
        }
    }
}
