/*
 * Root of the storage tree. On each build it discards its children and adds one group node per
 * non-empty list in the model's storage mapping: mountpoints first, then ASM disk groups, then raw
 * devices. An empty list gets no group node, so a mapping with only raw devices yields a single
 * RawDevicesNode child.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

public class CloneStorageRootNode extends LabelTreeNode {
    private static final String ROOT_NODE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_CLONE_MAP_LABEL);
    
    public CloneStorageRootNode() {
        super(ROOT_NODE_LABEL);
    }
    
    @Override
    protected void buildNode(CloneSpecificationModel cloneSpecificationModel) {
        // Clearing first lets a repeated init rebuild the tree without duplicating the group
        // nodes.
        clear();
                
        StorageSpecificationType.StorageMapping storageMapping = cloneSpecificationModel.getStorageMapping();
        
        List<MappingType> mountpoints = storageMapping.getMountpointList();
        if (!mountpoints.isEmpty()) {
            add(new MountpointsNode(cloneSpecificationModel, mountpoints));
        }
        
        List<MappingType> asmDiskGroups = storageMapping.getAsmDiskgroupList();
        if (! asmDiskGroups.isEmpty()) {
            add(new AsmDiskgroupsNode(cloneSpecificationModel, asmDiskGroups));
        }
        List<MappingType> rawDevices = storageMapping.getRawDeviceList();
        if (! rawDevices.isEmpty()) {
            add(new RawDevicesNode(cloneSpecificationModel, rawDevices));
        }
    }
    
    public void init(CloneSpecificationModel cloneSpecificationModel) {
        buildNode(cloneSpecificationModel);
    }
}
