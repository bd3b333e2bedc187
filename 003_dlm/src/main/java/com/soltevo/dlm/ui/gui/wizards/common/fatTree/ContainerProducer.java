package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import java.util.List;

/**
 * Supplies the datafiles and tablespaces that the tree's nodes are built from.
 */
public interface ContainerProducer
{
    /**
     * Return the List<Datafile> of the database.
     */
    List<Datafile> getDatafiles();

    /**
     * Return the List<Tablespace> of the database.
     */
    List<Tablespace> getTablespaces();
}
