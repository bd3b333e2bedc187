/*
 * Group node under a localized label that holds one MountpointNode per mountpoint mapping, in list
 * order; it is not editable and is valid only when it has children that are all valid.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

public class MountpointsNode extends LabelTreeNode {
    private static final String MOUNTPOINTS_NODE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DATA_FILES_LABEL);
    private List<MappingType> mountpoints;
    
    public MountpointsNode (CloneSpecificationModel cloneSpecificationModel, List<MappingType> mountpoints) {
        super(MOUNTPOINTS_NODE_LABEL);
        // The list must be set before buildNode iterates it, which is why this constructor, not
        // LabelTreeNode, calls buildNode.
        this.mountpoints = mountpoints;
        buildNode(cloneSpecificationModel);
    }
    
    @Override
    protected void buildNode(CloneSpecificationModel cloneSpecificationModel) {
        for (MappingType mountpoint : mountpoints) {
            add(new MountpointNode(cloneSpecificationModel, mountpoint));
        }
    }
    
    @Override
    String getToolTipText() {
        return "Double-click mountpoint clone cell to edit value";
    }
}
