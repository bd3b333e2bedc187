package com.soltevo.dlm.ui.gui.snapmanager.smo;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

/**
 * Starts up a SnapManager for Oracle application.
 */

public class SMO extends SnapManager {

    /**
     * Holds the one SMO application object; it stays null until the first getInstance call.
     */
    private static SMO instance;

    // load logging defaults
    static {
        // Runs when the class loads, so logging is set up before main or getInstance can build the
        // application object.
        initLogging(); // note, this executes before constructor, or main() call
    }

    /**
     * Creates the SMO object on the first call and returns that same object on every later call.
     */
    public static SMO getInstance() {
        if (instance == null) {
            instance = new SMO();
        }
        return instance;
    }


    // **** CONSTRUCTORS ****

    /**
     * Creates the SnapManager for Oracle application object.
     */
    private SMO() {

    }

    // **** PUBLIC METHODS ****

    /**
     * This method should return a SMBrowser subclass that is
     * instantiated to create the proper kind of browser for the
     * particular SnapManager program.
     */
    @Override
    protected SMBrowser getNewBrowser() {
        return new SMOBrowser();
    }

    @Override
    public boolean isSMO() {
        return true;
    }

    @Override
    public boolean isSMSAP() {
        return false;
    }

    @Override
    public SMActionManager getActionManager() {
        // Shared code that reaches actions through the running application gets the SMO variants
        // from this manager.
        return SMOActionManager.getInstance();
    }

    /**
     * Starts up the SnapManager for Oracle GUI application.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // main only forces the application object to be created; the returned reference is not
        // kept.
        getInstance();
    }

}
