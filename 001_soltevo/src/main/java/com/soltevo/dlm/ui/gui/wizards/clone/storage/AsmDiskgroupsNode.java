/*
 * Groups the ASM disk group mappings under one non-editable, localized label node, with one
 * AsmDiskgroupNode child per mapping in list order; LabelTreeNode makes it valid only when it has
 * children and all of them are valid.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

public class AsmDiskgroupsNode extends LabelTreeNode {
    private static final String ASM_DISK_GROUP_NODE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ASM_DISK_GROUP_LABEL);
    private List<MappingType> asmDiskGroups;
    
    public AsmDiskgroupsNode (CloneSpecificationModel cloneSpecificationModel, List<MappingType> asmDiskGroups) {
        super(ASM_DISK_GROUP_NODE_LABEL);
        // The list must be stored before buildNode runs, since buildNode iterates it; an empty
        // list leaves the node childless and so invalid.
        this.asmDiskGroups = asmDiskGroups;
        buildNode(cloneSpecificationModel);
    }
    
    @Override
    protected void buildNode(CloneSpecificationModel cloneSpecificationModel) {
        for (MappingType asmDiskGroup : asmDiskGroups) {
            add(new AsmDiskgroupNode(cloneSpecificationModel, asmDiskGroup));
        }
    }
    
    @Override
    String getToolTipText() {
        return "Double-click ASM disk group clone cell to edit value";
    }
}
