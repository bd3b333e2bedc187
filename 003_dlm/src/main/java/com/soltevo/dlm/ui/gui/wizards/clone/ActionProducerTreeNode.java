package com.soltevo.dlm.ui.gui.wizards.clone;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Tree node that offers no actions; each call returns a new, empty, modifiable list.
 */
public class ActionProducerTreeNode extends PresentationNode implements ActionProducer {
	/**
	 * @return A List<Action> containing all the Actions
	 *		relevant to this class
	 */
	public List<Action> getActions() {
		// Stub: this node provides no actions.
		List<Action> actions = new ArrayList<Action>();
		return actions;
	}
}
