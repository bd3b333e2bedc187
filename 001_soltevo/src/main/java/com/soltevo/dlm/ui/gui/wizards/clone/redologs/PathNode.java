/*
 * Tree node for one redo log file path inside a redo group. It wraps one FileType from the group's
 * file list and shows that FileType's string value as its name. The user can edit the value in
 * place, or use the delete action to drop the file from the group and the node from the tree.
 * Edits and deletes write straight to the shared FileType and group, then notify the
 * DefaultTreeModel so the view repaints.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.tree.DefaultTreeModel;

public class PathNode extends AbstractEditableTreeNode implements Removable {
            
    private FileType fileType;
            
    protected static final String DELETE_PATH_ACTION_LABEL =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_DELETE_PATH_ACTION_LABEL);
      
    public PathNode(final DefaultTreeModel model,
                    final FileType fileType,
                    final boolean showIcons) {
        super(model, showIcons);
        this.fileType = fileType;
        setName(fileType.getStringValue());
    }
    
    public void remove() {
        // Runs the same deletion as the popup menu entry; passing null works because the action
        // never reads its event.
        deletePathAction.actionPerformed(null);
    }
    
    public List<Action> getActions() {
        List<Action> actions = new ArrayList<Action>();
        actions.add(deletePathAction);
        return actions;
    }
    
    /**
     * Removes the file from the redogroup's file list and this node from the tree.
     */
    private Action deletePathAction = new AbstractAction(DELETE_PATH_ACTION_LABEL) {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(final ActionEvent e) {
            final PathNode node = PathNode.this;
            final PathsNode parentNode = (PathsNode) node.getParent();
            // Finds the file's position by its FileType object and removes it from the group by
            // that index before detaching the node, so the specification and the tree lose it
            // together.
            final int ndx = parentNode.getRedogroup().getFileList().indexOf(node.getFileType());
            parentNode.getRedogroup().removeFile(ndx);
            getModel().removeNodeFromParent(node);
        }
    };
    
    /**
     * {@inheritDoc}
     */    
    public String getToolTipText() {
        return POPUP_AND_DOUBLE_CLICK_LABEL;
    }   
    
    /**
     * {@inheritDoc}
     */    
    public String getName() {
        // Read from the FileType on every call, so the label follows any change made to the model,
        // including edits through setValue.
        return this.fileType.getStringValue();
    }
    
    /**
     * {@inheritDoc}
     */    
    protected void setValue(final String value) {
        final String oldValue = getName();
        // Skips the write and the repaint when the text is unchanged; a null old value always
        // counts as a change.
        if (oldValue == null || !oldValue.equals(value)) {
            fileType.setStringValue(value);
            getModel().nodeChanged(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPsuedoRoot() {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */    
    public boolean isValid() {
        // A path counts as valid only when its text is non-empty as judged by Utils.isEmpty, so
        // clearing the field makes the whole tree invalid.
        return !Utils.isEmpty(fileType.getStringValue());
    }
    
    public FileType getFileType() {
        return fileType;
    }
    
}
