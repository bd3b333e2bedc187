package com.soltevo.dlm.ui.gui.wizards.common.selectable;

/**
 * Interface defining selectable and isSelectableWith functions, so that we know which nodes can be selected with which
 * nodes.
 * 
 */
public interface Selectable
{

    /**
     * Determines whether this node can be selected
     * 
     * @return true if this node can be selected, false otherwise
     */
    public boolean isSelectable();

    /**
     * Determines whether this node can be selected with another node aNode
     * 
     * @param aNode
     *            the other node to check compatibility with
     * @return true if these two nodes can be selected together
     */
    public boolean isSelectableWith(Object aNode);

}
