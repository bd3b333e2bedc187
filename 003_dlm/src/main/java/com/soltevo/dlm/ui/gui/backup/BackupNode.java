/*
 * Shows one Backup in the tree, with its clones as CloneNode children. The constructor fills the
 * children straight from backup.getClones(). Later changes come through addCloneNodes, which
 * appends without checks, or through refresh. Refresh reloads clones via the RepositoryNode two
 * levels up and reconciles them against the current children through the shared SMOModel tree
 * model. Both update paths run inside SwingRunnableHandler.invokeAndWait and log a
 * SwingRunnableException instead of propagating it.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.ui.gui.clone.Clone;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class BackupNode extends PresentationNode {
    private static final SMOLogger logger = GlobalContext.getLogger(Backup.class);
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();


    /**
     * getObject and setObject override the base pair so callers get a typed Backup from this
     * field.
     */
    private Backup backup;

    public BackupNode(Backup backup) {
        // Stores the backup before anything else reads it; a null backup fails on the getName call
        // that follows.
        setObject(backup);
        setName(backup.getName());

        // A running backup also gets the good icon; only a backup that is neither successful nor
        // running gets the failed one.
        if(backup.isSuccessful() || backup.isRunning()){
            setSmallIcon(ImagesResourceManager.getInstance().getIcon("GOOD_BACKUP"));
        }else{
            setSmallIcon(ImagesResourceManager.getInstance().getIcon("FAILED_BACKUP"));
        }

        // Children are appended with add, not through the tree model, in the order getClones
        // returns them.
        for (Iterator iter = backup.getClones().iterator(); iter.hasNext();){
            add(new CloneNode((Clone)iter.next()));
        }
    }

    public Backup getObject() {
        return backup;
    }

    public void setObject(Backup backup) {
        this.backup = backup;
    }

    /**
     * Each clone is appended at the end, with no date ordering and no duplicate check. Every list
     * element must be a Clone, or the cast throws.
     */
    public void addCloneNodes(final List clones){
        try{
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    for (Iterator iter = clones.iterator(); iter.hasNext();){
                        add(new CloneNode((Clone)iter.next()));
                    }
                }
            });
        }catch(SwingRunnableException e){
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    public void refresh() {
        // This requires the node's grandparent to be a RepositoryNode. A node without two
        // ancestors, or with a different grandparent type, throws here.
        List clones = backup.getClonesFromRepository(((RepositoryNode)getParent().getParent()).getObject(), null);
        refreshCloneNodesInModel(clones);
    }

    private void refreshCloneNodesInModel(final List clones) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    SumoTreeModel model = SMOModel.getTreeModel();
                    boolean matched = false;

                    // go through the list of children and compare to a new set of children and update.
                    Enumeration childEnum = children();
                    // The existing children are copied first because removeNodeFromParent below
                    // changes the child list while it is being scanned.
                    Vector tempOldChildren = new Vector();
                    while (childEnum.hasMoreElements()) {
                        tempOldChildren.add(childEnum.nextElement());
                    }

                    // creating a temporary list of clone nodes.
                    Vector tempNewChildren = new Vector(clones);
                    // looking for a match, if found modify the existing node, if not found delete from tree
                    for (int i = 0; i < tempOldChildren.size(); i++) {
                        CloneNode cn = (CloneNode) tempOldChildren.get(i);
                        matched = false;
                        for (int j = 0; j < tempNewChildren.size(); j++) {
                            Clone c = (Clone) tempNewChildren.get(j);
                            // Matching uses Clone.equals. On a match, the node takes the fresh
                            // object and name and fires nodeChanged instead of being rebuilt.
                            if (c.equals(cn.getObject())) {
                                cn.setObject(c);
                                cn.setName(c.getName());
                                model.nodeChanged(cn);
                                tempNewChildren.remove(c);
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) {
                            // A child with no equal clone in the new list is removed through the
                            // model, so tree views are notified.
                            model.removeNodeFromParent(cn);
                        }
                    }

                    // Add new clone nodes
                    for (int i = 0; i < tempNewChildren.size(); i++) {
                        CloneNode newNode = new CloneNode((Clone) tempNewChildren.get(i));

                        // inserting them into the model in order
                        Enumeration childEnum2 = children();
                        boolean inserted = false;
                        while (childEnum2.hasMoreElements()) {
                            CloneNode oldNode = (CloneNode) childEnum2.nextElement();
                            // The new node goes before the first child whose start date is not
                            // later than its own, which keeps the children newest-first. For
                            // example, with existing dates 10 and 5 and a new date of 7, the first
                            // child that is 7 or earlier is 5, at index 1, giving 10, 7, 5.
                            if (oldNode.getObject().getStartDate().compareTo(newNode.getObject().getStartDate()) <= 0) {
                                model.insertNodeInto(newNode, BackupNode.this, model.getIndexOfChild(BackupNode.this, oldNode));
                                inserted = true;
                                break;
                            }
                        }
                        // When every existing child starts later than the new clone, or there are
                        // no children, it is appended at the end.
                        if (!inserted) {
                            model.insertNodeInto(newNode, BackupNode.this, model.getChildCount(BackupNode.this));
                        }
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }
}
