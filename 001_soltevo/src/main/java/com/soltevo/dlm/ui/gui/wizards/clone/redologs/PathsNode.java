/*
 * Label node that groups the file paths of one redo group. On construction it creates one PathNode
 * per FileType in the group's file list. Its add action appends a new file with a default name to
 * the group and inserts the matching PathNode as the last child. Both paths append in the same
 * direction, so the group's file list and this node's children stay in the same order.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.DefaultTreeModel;

public class PathsNode extends AbstractLabelTreeNode implements Addable {

    protected static final String PATHS_NODE_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_PATHS_LABEL);

    protected static final String ADD_PATH_ACTION_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ADD_PATH_ACTION_LABEL);

    protected static final String DELETE_PATH_ACTION_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_PATH_ACTION_LABEL);

    protected static final String DEFAULT_REDOLOG_FILENAME =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DEFAULT_REDO_LOG_FILE_LABEL);

    /**
     * Shared with each child PathNode, which reaches it through getParent to remove its own file.
     */
    private DatabaseSpecificationType.Redologs.Redogroup redogroup;

    public PathsNode(
                     final DefaultTreeModel model,
                     final DatabaseSpecificationType.Redologs.Redogroup redogroup,
                     final boolean showIcons) {
        super(model, PATHS_NODE_LABEL, WRAP_TAGS, showIcons);
        this.redogroup = redogroup;
        // Children are built at once, so the node is complete before the tree model ever sees it.
        buildNode();
    }

    public void add() {
        addPathAction.actionPerformed(null);
    }

    protected void buildNode() {
        for (final FileType fileType : getRedogroup().getFileList()) {
            this.add(new PathNode(getModel(), fileType, isShowIcons()));
        }
    }

    @Override
    public List<Action> getActions() {
        final List<Action> actions = new ArrayList<Action>();
        actions.add(addPathAction);
        return actions;
    }

    private Action addPathAction = new AbstractAction(ADD_PATH_ACTION_LABEL) {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(final ActionEvent e) {
            final PathsNode node = PathsNode.this;
            // addNewFile appends a FileType to the group; giving it the localized default name at
            // once keeps the new path from starting out empty, which PathNode.isValid would
            // reject.
            final FileType fileType = node.getRedogroup().addNewFile();
            fileType.setStringValue(DEFAULT_REDOLOG_FILENAME);
            // Inserting through the model at index getChildCount places the node last, matching
            // the file's position at the end of the list, and fires the insert event the tree
            // needs to show it.
            getModel().insertNodeInto(new PathNode(getModel(), fileType, node.isShowIcons()), node,
                node.getChildCount());
        }
    };

    /**
     * {@inheritDoc}
     */
    public String getToolTipText() {
        return POPUP_AVAILABLE_LABEL;
    }

    public DatabaseSpecificationType.Redologs.Redogroup getRedogroup() {
        return redogroup;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPsuedoRoot() {
        return false;
    }
}
