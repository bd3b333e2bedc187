// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit;

import java.awt.Window;
import java.io.File;
import java.util.ResourceBundle;

/** The application singleton: the constructor registers the instance, so subclass constructors can reach it. */
public abstract class SumoApp {
    private static SumoApp currentApp;
    private ResourceBundle imageResourceBundle;
    private boolean isThereAGUI;

    protected SumoApp() {
        currentApp = this;
    }

    public static SumoApp getCurrentApp() {
        return currentApp;
    }

    public String getInstallDir() {
        return System.getProperty("user.dir");
    }

    public String getSeparator() {
        return File.separator;
    }

    public void setImageResourceBundle(ResourceBundle bundle) {
        this.imageResourceBundle = bundle;
    }

    public ResourceBundle getImageResourceBundle() {
        return imageResourceBundle;
    }

    public void setIsThereAGUI(boolean isThereAGUI) {
        this.isThereAGUI = isThereAGUI;
    }

    public boolean isThereAGUI() {
        return isThereAGUI;
    }

    /** Closes every window of the application. */
    public void gracefullyExit() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }
}
