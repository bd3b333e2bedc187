/*
 * Common named type for the datafiles and tablespaces that the tree shows.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

public interface DatabaseContainer
{
    String getName();
}
