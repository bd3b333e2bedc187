package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

public class SMSAP extends SnapManager {

    static {
        initLogging();
    }

    private static SMSAP instance;

    /**
     * Creates the SMSAP object on the first call and returns that same object on every later call.
     */
    public static SMSAP getInstance() {
        if (instance == null) {
            instance = new SMSAP();
        }
        return instance;
    }


    // **** CONSTRUCTORS ****

    /**
     * Creates the SnapManager for SAP application object.
     */
    private SMSAP() {

    }

    // **** PUBLIC METHODS ****

    /**
     * This method should return a SMBrowser instance that is
     * intialized for the particular SnapManager program.
     */
    @Override
    protected SMBrowser getNewBrowser() {
        return new SMSAPBrowser();
    }

    @Override
    public boolean isSMO() {
        return false;
    }

    @Override
    public boolean isSMSAP() {
        return true;
    }

    @Override
    public SMActionManager getActionManager() {
        // Shared code that reaches actions through the running application gets the SAP variants
        // from this manager.
        return SMSAPActionManager.getInstance();
    }

    /**
     * Starts up the SnapManager for SAP GUI application.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // main only forces the application object to be created; the returned reference is not
        // kept.
        getInstance();
    }

}
