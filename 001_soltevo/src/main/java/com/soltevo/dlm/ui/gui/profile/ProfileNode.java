/*
 * Tree node for a profile that keeps its backup child nodes in step with the profile's current
 * backup list. refreshNode stores the new profile and name. Then, only when the profile is
 * authenticated and loaded, refreshBackups reconciles the children through the shared tree model:
 * nodes whose backup names are gone are removed, matching ones are refreshed in place, and new
 * backups are inserted by start date. When a node was removed, the backup report in the browser's
 * view at index 2 is reloaded. The tree work runs inside SwingRunnableHandler.invokeAndWait, and
 * failures are logged rather than thrown.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.report.BackupReport;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * The ProfileNodes that present the underlying {@link Profile}.
 */
public class ProfileNode extends AbstractProfileNode
{
	private static final NALogger logger = NALogger.getLogger(ProfileNode.class);
	
	public ProfileNode( final Profile profile, SumoTreeModel parent )
	{
		super( profile, parent );
	}

    /**
     * Returns a new list of only the children that are BackupNodes, in child order, and an empty
     * list when there are no children. Because it is a separate list, callers can remove nodes
     * from the model while iterating it.
     */
    @SuppressWarnings("unchecked")
    public List<BackupNode> getBackupNodes()
    {
        List<BackupNode> retVal = new ArrayList<BackupNode>();
        Vector childs = getChildren();

        if(childs != null)
        {
            for(Object object:childs)
            {
                if(object instanceof BackupNode )
                {
                    retVal.add((BackupNode)object);
                }
            }
        }

        return retVal;
    }

	/**
	 * Refresh the node assuming new data has been acquired by the UI
	 */
	public void refreshNode( final Profile profile )
	{
		// The object is set before the runnable runs because the runnable reads it back through
		// getObject() to decide whether to reload backups.
		setObject(profile);
		setName(profile.getName());
        try
        {
            SwingRunnableHandler.invokeAndWait(
                new Runnable()
                {
                    public void run()
                    {
                        Profile profile = getObject();
                        // Backups are reconciled only for a profile that is both authenticated and
                        // loaded; otherwise the existing children are left untouched.
                        if( profile.isAuthenticated() && profile.isLoaded() )
                        {
                        	refreshBackups();
                        }
                    }
                }
            );
        }
        catch(Exception e)
        {
            // Any exception reaching here is logged and not rethrown.
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
	}

    /**
     * Updates only the stored profile and the displayed name; the backup children are not
     * reconciled here.
     */
    public void refreshNodeForMonitor( final Profile profile, boolean refreshModel )
    {
    	setObject(profile);
    	setName(profile.getName());
    }
    
	/**
	 * Brings the backup children in line with getObject().getBackups() in two passes: first it
	 * removes or refreshes existing nodes, then it inserts nodes for backups not yet shown.
	 */
	private void refreshBackups()
	{
        try
        {
            SwingRunnableHandler.invokeAndWait(
                new Runnable()
                {
                    public void run()
                    {
                    	boolean reloadReport = false;
                        BackupNode backupNode;
                        BackupNode deletedNode;
                        Backup backup;

                    	List<Backup> backups = getObject().getBackups();
                        List<BackupNode> oldBackups = getBackupNodes();

                        /*
                           Remove the backup nodes that aren't in the new list; refresh the ones that are.
                         */
                        if(oldBackups != null)
                        {
                            for(Iterator iterator = oldBackups.iterator(); iterator.hasNext();)
                            {
                                deletedNode = (BackupNode)iterator.next();
                                // Old nodes are matched to new backups by name only. A match
                                // refreshes the node with the new Backup; no match marks the node
                                // for removal.
                                boolean remove = true;
                                for(Iterator iterator1 = backups.iterator(); iterator1.hasNext();)
                                {
                                    backup = (Backup)iterator1.next();
                                    Backup oldBackup = deletedNode.getObject();
                                    if(!backup.getName().equals(oldBackup.getName()))
                                    {
                                        continue;
                                    }
                                    remove = false;
                                    deletedNode.refreshNode(backup);
                                    break;
                                }

                                if(remove)
                                {
                                	reloadReport = true;
                                    // A node already detached from the tree is skipped here, but
                                    // it still triggers the report reload.
                                    if(deletedNode.getParent() != null)
                                    {
                                        getModel().removeNodeFromParent(deletedNode);
                                    }
                                }
                            }

                        }

                        /*
                          Add backups that weren't in the old list.  These may be new backups that weren't
                          there before, or backups that should be added in between 2 older backups that were.
                         */
                        for(Iterator iterator2 = backups.iterator(); iterator2.hasNext();)
                        {
                            backup = (Backup)iterator2.next();
                            boolean add= true;
                            // The node list is re-read on every pass so that nodes inserted for
                            // earlier backups in this loop count as existing.
                            oldBackups = getBackupNodes();
                            if(oldBackups != null)
                            {
                                for(Iterator iterator3 = oldBackups.iterator(); iterator3.hasNext();)
                                {
                                    backupNode = (BackupNode)iterator3.next();
                                    Backup oldbackup = backupNode.getObject();
                                    if(backup.equals(oldbackup))
                                    {
                                        add = false;
                                        break;
                                    }
                                    // Children are expected newest first, so the new node goes
                                    // before the first existing node it is newer than. Example:
                                    // children dated 3 and 1, new backup dated 2. It is not after
                                    // 3 but is after 1, so it is inserted at 1's index, giving 3,
                                    // 2, 1.
                                    if(backup.getStartDate().after(oldbackup.getStartDate()))
                                    {
                                        add = false;
                                        getModel().insertNodeInto(backup.createBackupNode(), ProfileNode.this, getIndex(backupNode));
                                        break;
                                    }
                                }

                            }
                            // Reached when no equal node exists and the backup is not newer than
                            // any child, so the backup is appended last. With no children, it
                            // becomes the first child.
                            if(add)
                            {
                                getModel().insertNodeInto(backup.createBackupNode(), ProfileNode.this, getChildCount());
                            }
                        }
                        if( reloadReport )
                        {
                        	// Takes the browser's view at index 2 and reloads its report only when
                        	// that report is a BackupReport.
                        	BaseViewer bv = SnapManager.getCurrentApp().getBrowser().getViews().get(2);
                        	Component c = bv.getReport();
                        	if( c instanceof BackupReport )
                        	{
                        		((BackupReport)c).reload();
                        	}
                        }
                    }
                }
            );
        }
        catch(Exception e)
        {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }

	}

	public ImageIcon getSmallIcon()
	{
		return ProfileImageManager.getInstance().getSmallIcon( getObject() );
	}

    public List<ActionNode> getPopupActions(STreeComponent tree)
    {
        // Popup actions come from the application's shared profile action set rather than from
        // this node.
        return SnapManager.getCurrentApp().getActionManager().getProfileActions().getPopupActions(tree);
    }
}
