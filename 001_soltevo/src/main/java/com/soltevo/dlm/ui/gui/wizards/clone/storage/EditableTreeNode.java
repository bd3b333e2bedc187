/*
 * Base for leaf nodes whose value can be edited in the tree; subclasses supply getValue and
 * setValue.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.storage;

public abstract class EditableTreeNode extends StorageTreeNode {
    
    @Override
    public boolean isEditable () {
        return true;
    }
    
    @Override
    public Object getValueAt() {
        return isValid() ? getValue() : INVALID;
    }
    
    @Override
    public boolean updateValue(Object value) {
        // Equal values report no change, and a setValue that throws, such as on a failed cast,
        // also reports false instead of passing the exception on.
        boolean changed = !value.equals(getValue());
        if (changed) {
            try {
                setValue(value);
            } catch (Exception e) {
                changed = false;
            }
        }
        return changed;
    }
    
    @Override
    public String getName() {
        return getValue().toString();
    }
    
    protected abstract Object getValue();
    protected abstract void setValue(Object value);
}
