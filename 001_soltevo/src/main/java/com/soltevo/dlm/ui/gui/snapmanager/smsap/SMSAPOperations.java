/*
 * Holds the New Window operation: execute does no work, updateComponent opens a new visible
 * SMSAPBrowser, and isEnabled always reports true.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.snapmanager.SMOperations;

import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class SMSAPOperations extends SMOperations {

    public static class NewWindowOp extends AsyncOperation {
        public void execute() {
        }

        public void updateComponent() {
            new SMSAPBrowser().setVisible(true);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

    }

}
