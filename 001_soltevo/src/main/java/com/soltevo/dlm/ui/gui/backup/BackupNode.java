/*
 * A tree node that wraps a Backup model object and whose children are clone nodes. refreshNode
 * swaps in a fresh Backup and then, on the Swing thread through invokeAndWait, brings the children
 * into line with that backup's clone list. Children whose clone name still appears are refreshed
 * in place. Children with no match are removed. Clones with no equal node are inserted in
 * start-date order. If any child was removed, the clone report shown in the browser's third view
 * is reloaded. The icon and the popup actions come from shared managers, keyed on the wrapped
 * backup.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.clone.report.CloneReport;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SMModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class BackupNode extends PresentationNode implements SMNode, PopupActionProvider
{

    private static final NALogger logger = NALogger.getLogger(BackupNode.class);

    /**
     * Replaced by setObject; the constructor and refreshNode are the only callers here.
     */
    private Backup backup;

    public BackupNode(Backup backup)
    {
        // The object is set before the name so that getObject and getSmallIcon see the backup from
        // construction onward.
        setObject(backup);
        setName(backup.getName());
    }

    public List<CloneNode> getCloneNodes()
    {
        // The raw children are returned as CloneNodes unchecked, so every child is assumed to be a
        // CloneNode; this is the live vector, not a copy.
        return getChildren();
    }

    public List<CloneNode> copyCloneNodes()
    {
        // Stays null when the node has no children vector, so callers must check for null.
        List<CloneNode> copy = null;
        Vector childs = this.getChildren();
        if (childs != null)
        {
            // A snapshot lets the removal loop detach nodes from the tree without changing the
            // list it iterates.
            copy = new ArrayList(childs);
        }

        return copy;
    }

    public Backup getObject()
    {
        return backup;
    }

    public void setObject(Backup backup)
    {
        this.backup = backup;
    }

    /**
     * Object and name are updated on the calling thread, then the call blocks until the tree sync
     * finishes on the Swing thread; any exception from the sync is logged, not rethrown.
     */
    public void refreshNode(Backup backup)
    {
        setObject(backup);
        setName(backup.getName());
        try
        {
            SwingRunnableHandler.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    boolean reload = false;

                    SumoTreeModel model = SMModel.getInstance().getTreeModel();
                    // Read through BackupNode.this, so it is the backup just stored by setObject
                    // above.
                    List<Clone> clones = BackupNode.this.backup.getClones();

                    // remove any that are no longer there
                    List<CloneNode> cloneNodes = copyCloneNodes();
                    if (cloneNodes != null)
                    {
                        for (CloneNode node : cloneNodes)
                        {
                            boolean match = false;
                            // Matching is by clone name; a match refreshes the existing node with
                            // the new Clone object instead of replacing it.
                            for (Clone clone : clones)
                            {
                                Clone oldClone = node.getObject();
                                if (clone.getName().equals(oldClone.getName()))
                                {
                                    node.refreshNode(clone);
                                    match = true;
                                    break;
                                }
                            }
                            if (!match)
                            {
                                reload = true;
                                // Only attached nodes are removed from the model, but reload is
                                // set for any unmatched node.
                                if (node.getParent() != null)
                                {
                                    model.removeNodeFromParent(node);
                                }
                            }
                        }
                    }

                    // Children are kept newest-first. A clone equal to a child is skipped.
                    // Otherwise it goes before the first child it is newer than. For example, with
                    // children dated 10 and 5, a clone dated 7 is not after 10 but is after 5, so
                    // it lands at 5's index, giving 10, 7, 5.
                    for (Clone clone : clones)
                    {
                        boolean insert = true;
                        // The live children are re-read for each clone, so nodes inserted for
                        // earlier clones take part in later comparisons.
                        cloneNodes = getCloneNodes();
                        if (cloneNodes != null)
                        {
                            for (CloneNode node : cloneNodes)
                            {
                                Clone oldClone = node.getObject();
                                if (clone.equals(oldClone))
                                {
                                    insert = false;
                                    break;
                                }
                                else if (clone.getStartDate().after(oldClone.getStartDate()))
                                {
                                    insert = false;
                                    model.insertNodeInto(clone.createCloneNode(), BackupNode.this, getIndex(node));
                                    break;
                                }
                            }
                        }
                        // Reached when there are no children or no child is equal or older; the
                        // clone node is appended at the end.
                        if (insert)
                        {
                            model.insertNodeInto(clone.createCloneNode(), BackupNode.this, getChildCount());
                        }
                    }
                    if (reload)
                    {
                        // Takes the report of view index 2 and reloads it only when that report is
                        // a CloneReport.
                        Component report = SnapManager.getCurrentApp().getBrowser().getViews().get(2).getReport();
                        if (report instanceof CloneReport)
                        {
                            ((CloneReport) report).reload();
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    @Override
    public ImageIcon getSmallIcon()
    {
        return BackupImageManager.getInstance().getSmallIcon(backup);
    }

    public List<ActionNode> getPopupActions(STreeComponent stree)
    {
        return SnapManager.getCurrentApp().getActionManager().getBackupActions().getPopupActions(stree);
    }

}
