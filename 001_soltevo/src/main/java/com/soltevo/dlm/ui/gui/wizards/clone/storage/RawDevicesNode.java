package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

public class RawDevicesNode extends LabelTreeNode {
    private static final String RAW_DEVICES_NODE_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_RAW_DEVICES_LABEL);
    
    private List<MappingType> rawDevices;
    
    public RawDevicesNode (CloneSpecificationModel cloneSpecificationModel, List<MappingType> rawDevices) {
        super(RAW_DEVICES_NODE_LABEL);
        // Set before buildNode, which iterates this list to create the children.
        this.rawDevices = rawDevices;
        buildNode(cloneSpecificationModel);
    }
    
    @Override
    protected void buildNode(CloneSpecificationModel cloneSpecificationModel) {

        for (MappingType rawDevice : rawDevices) {
            add(new RawDeviceNode(cloneSpecificationModel, rawDevice));
        }
    }

}
