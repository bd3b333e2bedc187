package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.common.OracleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * This is the node that shows an tablespace inside the
 * FilesAndTablespacesTree.
 * 
 * It holds an object corresponding to a Tablespace object having all the
 * information about the tablespace.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("Se")
public class TablespaceNode extends FilesAndTablespacesNode {
  private Tablespace tablespace;

  /**
   * Constructor of the TablespaceNode object.
   * 
   * 
   * @param tablespace
   *          The tablespace that contains all the specific information for
   *          the node.
   */
  public TablespaceNode(Tablespace tablespace) {
    super(tablespace);

    this.tablespace = tablespace;
    setSmallIcon(ImagesResourceManager.getInstance().getIcon("TABLESPACE"));
  }

  public boolean isSelectable() {
    return true;
  }
  
  /**
   * Adds one child node per datafile of the tablespace. If the datafiles
   * cannot be read, an error dialog is shown and no children are added.
   */
    @Override
    protected void load() {

      // Each datafile of the tablespace becomes a child node.
        List<Datafile> dateFiles = new ArrayList<Datafile>(1);
        
        // Starts empty so a failed read adds no children; load() still returns normally, so the
        // node is marked loaded and not retried.
        try {
          dateFiles = tablespace.getDatafiles();
        } catch (OracleException e) {
          // Shown while the wait cursor is still on, because expandNode clears it only after
          // load() returns; the tree set by TablespacesNode gives the parent frame.
          Dialog.showScrollErrorDialog(WindowUtil.getParentFrame(getTree()),
              MessageBundle
                  .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
              "", MessageBundle
                  .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                  + e.getLocalizedMessage(), 0, 0);
        } catch (Exception e) {
          // Any other failure gets the same dialog and text as a database error.
          Dialog.showScrollErrorDialog(WindowUtil.getParentFrame(getTree()),
              MessageBundle
                  .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR_TITLE),
              "", MessageBundle
                  .localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_DATABASE_ACCESS_ERROR)
                  + e.getLocalizedMessage(), 0, 0);
        }
        
        for (Datafile datafile : dateFiles) {
          add(new TablespaceFileNode(datafile));
        }
      }
    
    /**
     * This method returns false, as a TablespaceNode contains its datafiles
     * as children.
     * 
     * @return always false.
     */
    public boolean isLeaf() {
      // Kept false even when the tablespace has no datafiles, so it always shows as expandable.
      return false;
    }

    /**
     * Returns the UnmodifiableCollection containing TablespaceNode.class.
     * A tablespace can only be selected with other tablespace.
     * 
     * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getClassesSelectedWith()
     */
    @Override
    public Collection<Class> getClassesSelectedWith() {
      return CLASSES_SELECTED_WITH;
    }

    /**
     * Checked with isInstance, so only tablespace nodes and their subclasses can share a selection
     * with this one.
     */
    private static final Collection<Class> CLASSES_SELECTED_WITH = Collections
        .unmodifiableCollection(Arrays
            .asList(new Class[] { TablespaceNode.class }));
}
