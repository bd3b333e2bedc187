package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

/**
 * Used to represent the datafile nodes under a Tablespace.
 */
public class TablespaceFileNode extends FileNode {
    private static final long serialVersionUID = -2180744574569953647L;

    public TablespaceFileNode(Datafile item) {
        super(item);
    }

    /**
     * Datafiles under a tablespace cannot be selected; only the tablespace node itself can.
     */
    public boolean isSelectable() {
        return false;
    }
}
