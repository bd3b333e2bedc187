/*
 * Builds menu action nodes for the SMO GUI: a New Window entry wired to an operation that opens
 * another SMOBrowser, and the dynamic actions for a tree selection, which come unchanged from
 * SMAction.
 */
package com.soltevo.dlm.ui.gui.snapmanager.smo;

import com.soltevo.dlm.ui.gui.snapmanager.SMAction;

import java.util.List;

import netapp.sumo.toolkit.actions.FileActions;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class SMOAction extends SMAction {

    public static ActionNode newWindowAction() {
        ActionNode actionNode = FileActions.createNewWindowAction();
        AsyncOperation op = new SMOOperations.NewWindowOp();
        // The enabled state is copied once, when the node is built; NewWindowOp always reports
        // true.
        actionNode.setEnabled(op.isEnabled());
        actionNode.addActionListener(op);
        return actionNode;
    }

    public static List<ActionNode> getDynamicActions(STreeComponent stree, SBrowser sBrowser) {
        List<ActionNode> list = SMAction.getDynamicActions(stree, sBrowser);
        return list;
    }

}
