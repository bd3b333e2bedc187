/*
 * Represents one ASM disk group mapping as an editable leaf. Its label comes from the mapping's
 * source, while the value shown, edited and validated is the destination string, which edits write
 * straight back into the MappingType.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

public class AsmDiskgroupNode extends EditableTreeNode {
    private CloneSpecificationModel cloneSpecificationModel;
    private MappingType asmDiskGroup;
    
    public AsmDiskgroupNode (CloneSpecificationModel cloneSpecificationModel, MappingType asmDiskGroup) {
        this.cloneSpecificationModel = cloneSpecificationModel;
        this.asmDiskGroup = asmDiskGroup;
        // EditableTreeNode overrides getName to return the destination, so this source name is not
        // what getName reports.
        setName(this.asmDiskGroup.getSource());
        buildNode();
    }
    
    protected void buildNode() {
        
    }

    @Override
    protected Object getValue() {
        return asmDiskGroup.getDestination().getStringValue();
    }
    
    protected void setValue(Object value) {
        asmDiskGroup.getDestination().setStringValue((String)value);
    }
    
    @Override
    public boolean isValid() {
        return ! Utils.isEmpty(asmDiskGroup.getDestination().getStringValue());
    }
    
    @Override
    String getToolTipText() {
        return "Double-click clone cell to edit value";
    }
}
