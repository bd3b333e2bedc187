/*
 * Editable leaf for one mountpoint mapping whose label, value and validity all come from the
 * mapping's destination string; edits write the new string straight into that MappingType.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

public class MountpointNode extends EditableTreeNode {
    private MappingType mountpoint;
    
    public MountpointNode (CloneSpecificationModel cloneSpecificationModel, MappingType mountpoint) {
        this.mountpoint = mountpoint;
        setName(this.mountpoint.getDestination().getStringValue());
        buildNode(cloneSpecificationModel);
    }

    protected void buildNode(CloneSpecificationModel cloneSpecificationModel) {

    }
    
    @Override
    protected Object getValue() {
        return mountpoint.getDestination().getStringValue();
    }

    @Override
    protected void setValue(Object value) {
        // A non-String value fails the cast, and EditableTreeNode.updateValue turns that into a
        // false result.
        mountpoint.getDestination().setStringValue((String)value);
    }
    
    @Override
    public boolean isValid() {
        // An empty destination makes the node invalid, so getValueAt shows INVALID and the parent
        // group fails its check.
        return ! Utils.isEmpty(mountpoint.getDestination().getStringValue());
    }
    
    @Override
    String getToolTipText() {
        return "Double-click clone cell to edit value";
    }
}
