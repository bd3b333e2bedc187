/*
 * Tree node for one redo group of the redo log settings. It builds three fixed children, the file
 * paths, the group number and the group size, and all three share the same Redogroup object. Its
 * delete action removes that group from the parent's redologs list and then removes this node from
 * the tree. Its tooltip tells the user a popup menu is available.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.DefaultTreeModel;

public class RedogroupNode extends AbstractLabelTreeNode implements Removable {

    private DatabaseSpecificationType.Redologs.Redogroup redogroup;

    protected static final String REDO_GROUP_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_REDO_GROUP_LABEL);

    protected static final String DELETE_REDO_GROUP_ACTION_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_REDO_GROUP_ACTION_LABEL);

    protected static final String POPUP_AVAILABLE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_POPUP_AVAILABLE_LABEL);

    private static final String HTML = "html";

    private static final String B = "b";

    /**
     * Tag names passed with the label to the base class; wrapping the list as unmodifiable keeps
     * any caller from changing it.
     */
    public final static List<String> WRAP_TAGS = Collections.unmodifiableList(Arrays.asList(HTML, B));

    public RedogroupNode(final DefaultTreeModel model,
                         final DatabaseSpecificationType.Redologs.Redogroup redogroup,
                         final boolean showIcons) {
        super(model, REDO_GROUP_NODE_LABEL, WRAP_TAGS, showIcons);
        this.redogroup = redogroup;
        buildNode();
    }

    public void remove() {
        deleteRedogroupAction.actionPerformed(null);
    }

    protected void buildNode() {
        // The order of these adds fixes the child order shown under every group: paths, then
        // number, then size.
        add(new PathsNode(getModel(), getRedogroup(), isShowIcons()));
        add(new NumberLabelNode(getModel(), getRedogroup(), isShowIcons()));
        add(new SizeLabelNode(getModel(), getRedogroup(), isShowIcons()));
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPsuedoRoot() {
        return false;
    }

    public DatabaseSpecificationType.Redologs.Redogroup getRedogroup() {
        return redogroup;
    }

    /**
     * {@inheritDoc}
     */
    public List<Action> getActions() {
        final List<Action> actions = new ArrayList<Action>();
        actions.add(deleteRedogroupAction);
        return actions;
    }

    private Action deleteRedogroupAction = new AbstractAction(DELETE_REDO_GROUP_ACTION_LABEL) {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(final ActionEvent e) {
            final RedogroupNode node = RedogroupNode.this;
            // The cast requires this node to sit directly under a RedologsNode, which is where
            // RedologsNode.buildNode and its add action place it.
            final RedologsNode parentNode = (RedologsNode) node.getParent();
            // Removes the group from the model list by equals before detaching the node, so the
            // specification and the tree drop it together.
            parentNode.getRedologs().getRedogroupList().remove(node.getRedogroup());
            getModel().removeNodeFromParent(node);
        }
    };

    /**
     * {@inheritDoc}
     */
    public String getToolTipText() {
        return POPUP_AVAILABLE_LABEL;
    }

}
