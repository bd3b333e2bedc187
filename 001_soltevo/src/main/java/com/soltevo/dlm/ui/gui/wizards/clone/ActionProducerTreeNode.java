package com.soltevo.dlm.ui.gui.wizards.clone;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Implements ActionProducer, mainly used for right-click menu context support.
 * When use PresentationNode as tree node, if there is ActionProducer
 * implementation in it, the {@link #getActions()}. will be
 * called for right-click menu support.
 * 
 *
 */
public class ActionProducerTreeNode extends PresentationNode implements
		ActionProducer {

	@Override
	public List<Action> getActions() {
		// Each call returns a new, empty, modifiable list, so this node adds no context-menu
		// actions unless a subclass overrides this method.
		List<Action> actions = new ArrayList<Action>();
		return actions;
	}

}
