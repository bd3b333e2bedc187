package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import java.util.List;

/**
 * Unlike a Datafile, a tablespace also exposes the datafiles that belong to it.
 */
public interface Tablespace extends DatabaseContainer
{
    /**
     * Return a List<Datafile> of this Tablespace's members.
     */
    List<Datafile> getDatafiles();
}
