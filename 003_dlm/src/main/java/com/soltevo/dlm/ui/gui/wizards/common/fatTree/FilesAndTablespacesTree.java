package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.FilesAndTablespacesNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.FilesNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.RootNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.TablespacesNode;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.SelectableTreeSelectionModel;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * FilesAndTablespacesTree is a JTree whose root holds a tablespaces node and a files node, each
 * of which is a selectable FilesAndTablespacesNode.
 */
public class FilesAndTablespacesTree extends JTree
{
    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    /** Private constructor. Use buildTree() instead. */
    private FilesAndTablespacesTree(TreeNode root)
    {
        super(root);
    }

    /**
     * Return whether the given paths lie under the tablespaces node rather than the files node.
     * 
     * @param paths the selected TreePaths
     * @return a boolean
     */
    public static boolean isTablespaces(TreePath[] paths)
    {
        // all paths will have the same path to the root -- get one
        return ((FilesAndTablespacesNode) paths[0].getParentPath().getLastPathComponent())
                .isTablespacesNode();
    }

    /**
     * Static factory method for creating new FilesAndTablespacesTrees. The root node gets a
     * tablespaces node and a files node, both populated from the given producer.
     * 
     * @param name the name of the root node
     * @param producer the producer of the datafiles and tablespaces shown in the tree
     * @return a FilesAndTablespacesTree
     */
    public static FilesAndTablespacesTree buildTree(String name, ContainerProducer producer)
    {

        // Root children are added in order: tablespaces first, then files. A missing resource key
        // throws MissingResourceException.
        RootNode root = new RootNode(name);
        FilesAndTablespacesNode tsNode = new TablespacesNode(producer,
                resources.getString("ui.gui.wizards.tablespaces"));
        root.add(tsNode);
        FilesAndTablespacesNode fileNode = new FilesNode(producer,
                resources.getString("ui.gui.wizards.files"));
        root.add(fileNode);

        FilesAndTablespacesTree tree = new FilesAndTablespacesTree(root);
        
        // provide references to the tree which will be used by the node
        tsNode.setTree(tree);
        // Nodes receive the tree only after it exists, because the tree constructor needs the
        // finished root.
        fileNode.setTree(tree);
        
        // This handler casts every expanding node to FilesAndTablespacesNode.
        tree.addTreeWillExpandListener(new FATTreeExpansionHandler());

        // The selection model takes the tree itself, so it can only be set after construction.
        tree.setSelectionModel(new SelectableTreeSelectionModel(tree));
        tree.setCellRenderer(new FATTreeCellRenderer());

        return tree;

    }

}
