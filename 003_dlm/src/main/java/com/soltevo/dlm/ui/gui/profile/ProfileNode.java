/*
 * Presents a Profile as a tree node whose children are BackupNode entries for that profile's
 * backups. The node starts with the disabled profile icon; enableAuthenticatedIcon switches it to
 * the enabled icon, loads the backups through refresh and tells the tree model the subtree
 * changed. refresh does nothing until the profile is authenticated, then fetches the backups from
 * the repository held by the parent RepositoryNode and merges them into the existing children.
 * Each model change runs inside SwingRunnableHandler.invokeAndWait, and a SwingRunnableException
 * is logged rather than rethrown.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.smo.SMOModel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class ProfileNode extends PresentationNode {

    private static final SMOLogger logger = GlobalContext.getLogger(BackupOperations.class);
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    private Profile profile;

    /**
     * The profile must be non-null, since its name is read at once for the node label.
     */
    public ProfileNode(Profile profile) {
        setObject(profile);
        setName(profile.getName());
        setSmallIcon(ImagesResourceManager.getInstance().getIcon("DISABLED_PROFILE"));
    }

    public Profile getObject() {
        return profile;
    }

    public void setObject(Profile profile) {
        this.profile = profile;
    }

    public void refresh() {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    if (profile.isAuthenticated()) {
                        // The parent must be a RepositoryNode; its repository is where this
                        // profile's backups are read from.
                        refreshBackupNodesInModel(profile.getBackupsFromRepository(((RepositoryNode) getParent()).getObject()));
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    private void refreshBackupNodesInModel(List backups) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    SumoTreeModel model = SMOModel.getTreeModel();
                    boolean matched = false;
                    // Children are copied out first because removeNodeFromParent below changes the
                    // child list, which would disturb an enumeration still walking it.
                    Enumeration childEnum = children();
                    Vector tempOldChildren = new Vector();

                    while (childEnum.hasMoreElements()) {
                        tempOldChildren.add(childEnum.nextElement());
                    }

                    // Copying lets matched backups be removed without touching the caller's list;
                    // whatever is left after the matching loop is new.
                    Vector tempNewChildren = new Vector(backups);

                    //update matching backups and remove deleted backups from the model
                    for (int i = 0; i < tempOldChildren.size(); i++) {
                        BackupNode bn = (BackupNode) tempOldChildren.get(i);
                        matched = false;
                        for (int j = 0; j < tempNewChildren.size(); j++) {
                            Backup b = (Backup) tempNewChildren.get(j);
                            // Matching uses Backup.equals; the node keeps its place but takes the
                            // fresh object and name. Each backup is consumed by the first equal
                            // node, so a second node equal to the same backup finds no match and
                            // is removed.
                            if (b.equals(bn.getObject())) {
                                //found match
                                bn.setObject(b);
                                bn.setName(b.getName());
                                model.nodeChanged(bn);
                                tempNewChildren.remove(b);
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) { // not found in the new backups
                            model.removeNodeFromParent(bn);
                        }
                    }

                    //insert the new backups
                    for (int i = 0; i < tempNewChildren.size(); i++) {
                        // Children stay ordered by start date, latest first. Example: existing
                        // dates 10, 8, 5 and a new 7; the first child not later than 7 is 5 at
                        // index 2, so the new node goes there, giving 10, 8, 7, 5.
                        BackupNode newNode = new BackupNode((Backup) tempNewChildren.get(i));
                        // The enumeration is taken afresh for each new backup, so nodes inserted
                        // earlier in this loop take part in the ordering.
                        Enumeration childEnum2 = children();
                        boolean inserted = false;
                        while (childEnum2.hasMoreElements()) {
                            BackupNode oldNode = ((BackupNode) childEnum2.nextElement());
                            if (oldNode.getObject().getStartDate().compareTo(newNode.getObject().getStartDate()) <= 0) {
                                // the new start date is not earlier than the existing node's, so insert new node before it.
                                model.insertNodeInto(newNode, ProfileNode.this, model.getIndexOfChild(ProfileNode.this, oldNode));
                                inserted = true;
                                break;
                            }
                        }
                        // A backup older than every child, such as 3 against 10, 8, 5, is
                        // appended, as is any backup when the node has no children.
                        if (!inserted) {
                            // if the new node is earlier than all the others then just insert it at the end
                            model.insertNodeInto(newNode, ProfileNode.this, model.getChildCount(ProfileNode.this));
                        }
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    public void enableAuthenticatedIcon() {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    setSmallIcon(ImagesResourceManager.getInstance().getIcon("ENABLED_PROFILE"));
                    //refresh the backups
                    refresh();
                    // Fired after refresh so the tree redraws the new icon and reloads this node's
                    // whole set of children in one step.
                    SMOModel.getTreeModel().nodeStructureChanged(ProfileNode.this);
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }
}
