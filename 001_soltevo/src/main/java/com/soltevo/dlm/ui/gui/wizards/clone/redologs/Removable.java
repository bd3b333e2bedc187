package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

/**
 * For nodes that can delete themselves from both the tree and the specification, such as PathNode
 * and RedogroupNode.
 */
public interface Removable {

    /**
     * Removes this element.
     */
    public void remove();
}
