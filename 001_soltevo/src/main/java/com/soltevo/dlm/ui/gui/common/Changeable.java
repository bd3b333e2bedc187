/*
 * Declares one callback, changed(), for an object to be told that something changed.
 */
package com.soltevo.dlm.ui.gui.common;

public interface Changeable
{
	public void changed();
}
