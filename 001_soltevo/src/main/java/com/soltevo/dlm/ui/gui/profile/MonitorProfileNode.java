/*
 * Profile node for the monitor tree that keeps its operations node in a field instead of finding
 * it among its tree children. refreshNode swaps in the new Profile and its name, then rebuilds the
 * operations node on the Swing thread. That node is created only once the profile has a non-empty
 * operation list; it is linked to this node as its parent and refreshed with the profile's
 * operations. Exceptions from either refresh step are logged rather than passed on.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.monitor.MonitorTreeModel;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.operation.MonitorOperationsNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class MonitorProfileNode extends AbstractProfileNode {
    private static final NALogger logger = NALogger
    .getLogger(MonitorProfileNode.class);

    /**
     * Null until a profile with a non-empty operation list is refreshed, or until
     * setOperationsNode is called.
     */
    private AbstractOperationsNode operationsNode;
    
    public MonitorProfileNode(Profile profile,SumoTreeModel model) {
        
        super(profile,model);
    }
    @Override
    public void refreshNode(Profile profile) {
        setObject(profile);
        setName(profile.getName());
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    refreshOperations();
                }

            });
        } catch (Exception e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    
    
    /**
     * Returns the field directly, replacing the parent's search of the child list.
     */
    public AbstractOperationsNode getOperationsNode() {
        return operationsNode;
    }
    
    private void refreshOperations() {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {

                    // getObject already returns the profile set by refreshNode, so the new
                    // profile's operations are read.
                    Operations operations = getObject().getOperations();
                    if (operations != null) {
                        List<Operation> operationList = operations.getOperations();
                       
                        // An existing node is refreshed even when the new operation list is empty.
                        if(operationsNode!=null){
                            operationsNode.refreshNode(operations);
                        }else{
                            // With an empty list and no existing node, operationsNode stays null;
                            // a null operations object takes the logging branch instead.
                            if (!Utils.isEmpty(operationList)) {
                                operationsNode = new MonitorOperationsNode(operations,
                                        MonitorTreeModel.getInstance().getTreeModel());
                                // The new node gets the monitor tree model and points back to this
                                // profile node as its parent.
                                operationsNode.setParent(MonitorProfileNode.this);
                            }	
                         // A freshly created node is refreshed at once so it reflects the
                         // operations it was built from.
                         if(operationsNode != null) operationsNode.refreshNode(operations);
                        }
                    } else {
                        logger.internal("Unable to refresh operation as operations object is null.");
                    }
                }
            });
        } catch (Exception e) {
            logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
        }
    }

    
    /**
     * Does nothing, so a child passed here is not added to this node.
     */
    public void add(MutableTreeNode newChild) {
     
       }
    
    /**
     * Does nothing, like add, whatever the index.
     */
    public void insert(MutableTreeNode newChild,int childIndex) {
             
    }
    
	@Override
	public ImageIcon getSmallIcon() {
	    // Uses getObject because the profile field of the parent class is private.
	    return ProfileImageManager.getInstance().getSmallIcon(getObject());
	}

	@Override
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		return SnapManager.getCurrentApp().getActionManager().getProfileActions().getPopupActions(stree);
	}
	/**
	 * The node set here is the one the next refreshNode will refresh instead of creating a new
	 * one.
	 */
	public void setOperationsNode(AbstractOperationsNode operationsNode) {
		this.operationsNode = operationsNode;
	}

}
