/*
 * Marks a datafile; it adds nothing beyond the container's name.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

public interface Datafile extends DatabaseContainer
{
}
