/*
 * Tree node that stands for one Profile, taking its display name from it at construction. Its icon
 * and popup actions come from shared managers, and getOperationsNode finds the operations child
 * among the node's children. Subclasses decide how the node is rebuilt when a newer Profile
 * arrives, through refreshNode.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public abstract class AbstractProfileNode extends PresentationNode implements SMNode, PopupActionProvider {
	private Profile profile;
	private SumoTreeModel model;
	
	/**
	 * Stores the profile through setObject, so an overriding setObject in a subclass runs here
	 * too.
	 */
	protected AbstractProfileNode(Profile profile,SumoTreeModel model) {
		this.model = model;
		setObject(profile);
		setName(profile.getName());
	}

	public SumoTreeModel getModel() {
		return model;
	}

	public Profile getObject() {
		return profile;
	}

	protected void setObject(Profile profile) {
		this.profile = profile;
	}
	/**
	 * Called with a fresh Profile to replace the held one and rebuild anything derived from it.
	 */
	public abstract void refreshNode(Profile profile) ;
	 public AbstractOperationsNode getOperationsNode() {
		     // Returns the first child that is an AbstractOperationsNode, or null when there are
		     // no children or none match.
		     AbstractOperationsNode operationsNode = null;
		     Vector childs = this.getChildren();
		     if(childs!= null) {
		     for (Iterator iterator = childs.iterator(); iterator
		         .hasNext();) {
		         Object child = iterator.next();
		         if(child instanceof AbstractOperationsNode){
		          operationsNode =  (AbstractOperationsNode)child;
		          break;
		          }
		     }
		     }
		    return operationsNode; 
		    }
	@Override
	public ImageIcon getSmallIcon() {
	    return ProfileImageManager.getInstance().getSmallIcon(profile);
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.common.PopupActionProvider#getPopupActions(netapp.sumo.toolkit.gui.STreeComponent)
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		// Actions depend only on the tree component, not on which profile node is asked.
		return SnapManager.getCurrentApp().getActionManager().getProfileActions().getPopupActions(stree);
	}

}
