package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

public class RawDeviceNode extends StorageTreeNode {
    private CloneSpecificationModel cloneSpecificationModel;
    private MappingType rawDevice;
    
    public static final String AUTO_GENERATED_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_AUTO_GENERATED_LABEL);
    
    public RawDeviceNode (CloneSpecificationModel cloneSpecificationModel, MappingType rawDevice) {
        this.cloneSpecificationModel = cloneSpecificationModel;
        this.rawDevice = rawDevice;
        setName(this.rawDevice.getSource());
        buildNode();
    }
    
    protected void buildNode() {
        
    }
    
    @Override
    public boolean isEditable () {
        // The tree editor never opens on this node, and updateValue keeps the base behaviour of
        // returning false.
        return false;
    }
    
    public Object getValueAt () {
        return isValid() ? getDestination() : INVALID;
    }
    
    private String getDestination() {
        String retVal = null;
        if (rawDevice.getDestination().getAutoGenerate()) {
            retVal = AUTO_GENERATED_LABEL;
        } else {
            retVal = rawDevice.getDestination().getStringValue();
        }
        return retVal;
    }
    
    @Override
    public boolean isValid () {
        return (rawDevice.getDestination().getAutoGenerate());
    }
    
}
