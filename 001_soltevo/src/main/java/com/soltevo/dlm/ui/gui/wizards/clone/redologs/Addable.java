package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

/**
 * Interface for models/nodes that have the ability to be added (inserted). This allows
 * nodes to be added from a "popup" menu.
 */
public interface Addable {

	/**
	 * Adds (<i>inserts</i>) underlying model. 
	 */
	void add();
}
