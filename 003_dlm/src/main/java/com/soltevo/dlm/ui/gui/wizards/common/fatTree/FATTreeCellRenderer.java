package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.ColorUtil;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * The one renderer instance paints every cell, so each call resets colors, border, text and icon
 * before returning itself.
 */
class FATTreeCellRenderer extends DefaultTreeCellRenderer
{
    private Color backgroundColor;

    /**
     * Set the value of the renderer based on a PresentationNode. The value will be set to the name
     * of the node, the small icon, and whether or not this node is enabled.
     * 
     * @param node the node from which renderer values are set
     */
    protected void setValue(PresentationNode node)
    {
        setText(node.getName());
        setIcon(node.getSmallIcon());
        setEnabled(node.isEnabled());
    }

    /**
     * Set selection with focus decorations such that the foreground color is the text selection
     * color, and the background is the selection color WITH focus.
     */
    protected void setSelectionWithFocusDecorations()
    {
        setForeground(getTextSelectionColor());
        setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
    }

    /**
     * Set selection without focus decorations such that the foreground color is the 
     * text non-selection color, and the background is the selection color WITHOUT focus.
     */
    protected void setSelectionWithoutFocusDecorations()
    {
        setForeground(getTextNonSelectionColor());
        setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
    }

    /**
     * Reset the background colors such that when the node is not selected, the background color
     * matches that of the JTree.
     * @param comp the component whose background will set the non-selection color
     */
    private void resetColors(Component comp)
    {
        // The unselected background tracks the tree's own color. If none is found, the previous
        // color is kept.
        backgroundColor = ColorUtil.getBackgroundColor(comp);
        if (backgroundColor != null) {
            setBackgroundNonSelectionColor(backgroundColor);
        }
    }

    /**
     * Set a custom renderer for a PresentationNode.
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     *      java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
        boolean expanded, boolean leaf, int row, boolean focus)
    {
        // These are inherited fields that DefaultTreeCellRenderer reads when painting the
        // selection background and focus border.
        selected = sel;
        hasFocus = focus;

        resetColors(tree);
        // This is reset on every call, or a selected cell's foreground would carry over to the
        // next cell painted.
        setForeground(getTextNonSelectionColor());

        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        if (value instanceof PresentationNode) {
            PresentationNode node = (PresentationNode) value;
            setValue(node);
        }
        else {
            // A null value would throw here.
            setText(value.toString());
            setIcon(null);
        }

        if (sel) {
            // this tree is selected, now decide if it also has focus
            if (Focus.isPermanentFocusOwner(tree)) {
                setSelectionWithFocusDecorations();
            }
            else {
                setSelectionWithoutFocusDecorations();
            }
        }

        // This runs after setValue and combines the tree's enabled state with the node's own, so a
        // disabled tree draws every node disabled and a disabled node stays disabled.
        setEnabled(tree.isEnabled()
            && (!(value instanceof PresentationNode) || ((PresentationNode) value).isEnabled()));

        return this;
    }
}
