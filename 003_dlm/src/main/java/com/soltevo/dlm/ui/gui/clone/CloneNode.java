/*
 * Tree node that wraps a Clone. The clone's name becomes the node name, the icon reflects the
 * clone's state, and refresh does nothing.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class CloneNode  extends PresentationNode{
	private Clone clone;

	public CloneNode(Clone clone) {		
		setObject(clone);		
		setName(clone.getName());
		// Running clones share the good icon with successful ones. Only a clone that is neither
		// running nor successful gets the failed icon.
		if (clone.isSuccessful() || clone.isRunning())
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("GOOD_CLONE")); 
		else
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("FAILED_CLONE")); 
	}
	
	public Clone getObject() {
		return clone;
	}
	
	public void setObject(Clone clone) {
		this.clone = clone;
	}
	
	public void refresh() {

	}	
}
