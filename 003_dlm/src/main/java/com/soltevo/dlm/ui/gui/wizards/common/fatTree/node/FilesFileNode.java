package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

/**
 * Tree node representing a file node - node for files that we get simply from the Files node
 */
public class FilesFileNode extends FileNode
{
    private static final long serialVersionUID = -3664600180592732157L;

    /**
     * Files from the Files section can be selected only together with each other, not with
     * tablespaces.
     */
    private static Class[] selectableWith = { FilesFileNode.class };

    public FilesFileNode(Datafile childFile)
    {
        super(childFile);
    }

    public boolean isSelectable()
    {
        return true;
    }

    public Class[] getClassesSelectedWith()
    {
        return selectableWith;
    }
}
