/*
 * Main view of an SMOBrowser, plugging in the SMO action model and an object selector that adds
 * SMO dynamic actions.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smo;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMObjectSelector;
import com.soltevo.dlm.ui.gui.snapmanager.SMViewer;

import java.util.List;

import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;

public class SMOViewer extends SMViewer {
    public SMOViewer(SMOBrowser browser) {
        super(browser);
    }

    protected ObjectSelector initObjectSelector() {
        return new SMOObjectSelector();
    }

    protected SMActionModel initActionModel() {
        return new SMOActionModel();
    }

    private class SMOObjectSelector extends SMObjectSelector {
        @Override
        public void getDynamicActions(List actions) {
            // The base selector fills the list first, and the SMO actions are then appended after
            // its entries. The selector itself is passed as the tree component.
            super.getDynamicActions(actions);
            actions.addAll(SMOAction.getDynamicActions(this, SMOViewer.this.getBrowser()));
        }
    }

}
