/*
 * Browser window for the SMO GUI: it supplies an SMOViewer as its main view and uses the version
 * string as its frame title.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smo;

import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.ui.gui.snapmanager.SMViewer;
import com.soltevo.dlm.utilities.SmoVersionInfo;

public class SMOBrowser extends SMBrowser {

    @Override
    protected SMViewer getMainViewer() {
        return new SMOViewer(this);
    }

    protected String getFrameTitle() {
        return SmoVersionInfo.VERSION;
    }

}
