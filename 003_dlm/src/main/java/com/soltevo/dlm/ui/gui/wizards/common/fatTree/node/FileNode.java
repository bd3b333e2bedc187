package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

/**
 * Abstract class for file nodes - file nodes that come from the Tablespaces node and Files node.
 */
public abstract class FileNode extends FilesAndTablespacesNode
{        
    public FileNode(Datafile childFile)
    {
        super(childFile);
        // Both file node kinds share the small document icon; each subclass decides whether it can
        // be selected.
        setSmallIcon(ImagesResourceManager.getInstance().getIcon("DOCUMENT_ICON_SMALL"));
    }
}
