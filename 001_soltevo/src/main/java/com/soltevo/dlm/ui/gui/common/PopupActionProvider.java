package com.soltevo.dlm.ui.gui.common;

import java.util.List;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A simple interface for classes which can provide
 * pop-up actions for &lt;j:popup&gt; tags
 */

public interface PopupActionProvider {
    /**
     * 
     * @param tree the tree component the popup is shown for
     * @return A list of ActionNodes that should be added into a popup menu when the user right clicks on the STreeComponent
     */
    public List<ActionNode> getPopupActions(STreeComponent tree);
}
