/*
 * Main view of an SMSAPBrowser, plugging in the SMSAP action model and an object selector that
 * adds SMSAP dynamic actions.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smsap;

import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMObjectSelector;
import com.soltevo.dlm.ui.gui.snapmanager.SMViewer;

import java.util.List;

import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;

public class SMSAPViewer extends SMViewer {

    private class SMSAPObjectSelector extends SMObjectSelector {


        public SMSAPObjectSelector() {
            super();
        }

        @Override
        public void getDynamicActions(List actions) {
            // The base selector fills the list first, and the SMSAP actions are then appended
            // after its entries. The selector itself is passed as the tree component.
            super.getDynamicActions(actions);
            actions.addAll(SMSAPAction.getDynamicActions(this, SMSAPViewer.this.getBrowser()));
        }
    }

    public SMSAPViewer(SMSAPBrowser browser) {
        super(browser);
    }

    protected SMActionModel initActionModel() {
        return new SMSAPActionModel();
    }

    /**
     * Called through the SMViewer initialization hook, which gives each viewer its own selector
     * instance.
     */
    protected ObjectSelector initObjectSelector() {
        return new SMSAPObjectSelector();
    }

}
