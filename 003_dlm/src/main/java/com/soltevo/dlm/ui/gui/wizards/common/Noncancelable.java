package com.soltevo.dlm.ui.gui.wizards.common;

/**
 * <code>Noncancelable</code> denotes a component or object where
 * cancellation of actions is not supported.
 */
public interface Noncancelable {

}
