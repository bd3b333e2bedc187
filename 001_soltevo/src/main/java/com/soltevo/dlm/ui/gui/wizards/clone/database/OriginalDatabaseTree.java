/*
 * A read-only database tree: editing is off, and right-clicks go to the shared popup handler.
 * Tooltips come from the node under the mouse, or fall back to a localized hint when the pointer
 * is not over a node. updateRoot passes the new root to the OriginalDatabaseTreeModel and then
 * adopts the selection mode that the returned root asks for.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.clone.TreePopupHandler;
import com.soltevo.dlm.ui.gui.wizards.clone.TreeProducer;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.MouseEvent;

import javax.swing.JTree;

/**
 * This class is the implementation of the JTree class. Its the view class of
 * the MVC pattern.
 * 
 */
@SuppressWarnings("serial")
public class OriginalDatabaseTree
    extends DatabaseTree implements TreeProducer
{

    /* ------------------------------------------- */
    /* Constants */
    /* ------------------------------------------- */
    private final static String DEFAULT_TOOLTIP = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ORIGINAL_DISPLAY_HINT);

    /* ------------------------------------------- */
    /* Constructors */
    /* ------------------------------------------- */
    public OriginalDatabaseTree()
    {
        this.setEditable(false);
        // Add the tree pop-up handler
        addMouseListener(new TreePopupHandler());
        // A non-null tooltip text registers the component with Swing's ToolTipManager, so
        // getToolTipText(MouseEvent) is consulted for each hover.
        this.setToolTipText("");
    }

    public String getToolTipText(MouseEvent event)
    {
        String retVal = DEFAULT_TOOLTIP;
        DatabaseTreeModel.DatabaseTreeNode node = getNodeAt(event.getPoint());
        if (node != null)
        {
            retVal = node.getToolTipText();
        }
        return retVal;
    };

    public JTree getTree()
    {
        return this;
    }

    public void updateRoot(DatabaseTreeModel.DatabaseTreeNode root)
    {
        // The cast requires this tree's model to be an OriginalDatabaseTreeModel.
        OriginalDatabaseTreeModel model = (OriginalDatabaseTreeModel) this.getModel();

        DatabaseTreeModel.DatabaseTreeNode newRoot = model.updateRoot(root);
        // When the model returns null, the previous selection mode stays in place.
        if (newRoot != null)
        {
            this.getSelectionModel().setSelectionMode(newRoot.getTreeSelectionMode());
        }
    }
}
