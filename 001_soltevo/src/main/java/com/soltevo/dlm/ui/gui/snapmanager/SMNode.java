package com.soltevo.dlm.ui.gui.snapmanager;

/**
 * This interface will be used for nodes not supported by other interfaces.
 */
public interface SMNode
{
}
