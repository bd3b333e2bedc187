/*
 * Browser window for the SMSAP GUI: it supplies an SMSAPViewer as its main view and takes its
 * title from the same SmoVersionInfo.VERSION constant as SMOBrowser.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.ui.gui.snapmanager.SMViewer;
import com.soltevo.dlm.utilities.SmoVersionInfo;

public class SMSAPBrowser extends SMBrowser {

    @Override
    protected SMViewer getMainViewer() {
        return new SMSAPViewer(this);
    }

    protected String getFrameTitle() {
        return SmoVersionInfo.VERSION;
    }

}
