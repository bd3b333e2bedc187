package com.soltevo.dlm.ui.gui.wizards.clone;

import java.util.List;

import javax.swing.Action;

/**
 * Implemented by objects that supply a list of Swing actions.
 */
public interface ActionProducer
{
	/**
	 * @return A List<Action> containing all the Actions
	 *  relevant to this class
	 */
	public List<Action>getActions();
}
