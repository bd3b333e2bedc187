/*
 * Base for non-editable group nodes that show a tagged label and no value cell, and that are valid
 * only when every child is valid.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class LabelTreeNode extends StorageTreeNode {
    private static final String HTML = "html";
    private static final String B    = "b";
    private static final List<String> WRAP_TAGS = Collections.unmodifiableList(Arrays.asList(new String[] {HTML, B }));

    public LabelTreeNode(String name) {
        setName(name);
    }
    
    @Override
    public void setName(String name) {
        // Every name, including the one passed to the constructor, goes through Utils.wrapInXML
        // with the html and b tags before it is stored.
        super.setName(Utils.wrapInXML(name, WRAP_TAGS));
    }

    @Override
    public boolean isEditable () {
        return false;
    }
    
    @Override
    public Object getValueAt() {
        return null;
    }
    
    @Override
    public boolean isValid() {
        boolean retVal = true;
        if (children != null && !children.isEmpty()) {
            for (Object child : children) {
                StorageTreeNode node = (StorageTreeNode)child;
                if (!node.isValid()) {
                    retVal = false;
                    break;
                }
            }
        } else {
            // A group with no children counts as invalid, so an empty category makes the whole
            // tree's validity check fail.
            retVal = false;
        }
        return retVal;
    }
    
    protected abstract void buildNode (CloneSpecificationModel cloneSpecificationModel);
}
