/*
 * Builds a Swing tree whose volume-named root holds a tablespaces branch and a files branch, both
 * filled from the same ContainerProducer. The tree is created only after its root exists, then
 * handed back to both branches, and an expansion listener, selection model and renderer are
 * attached.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.FilesAndTablespacesNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.FilesNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.RootNode;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.node.TablespacesNode;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.SelectableTreeSelectionModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FilesAndTablespacesTree extends JTree {
	private FilesAndTablespacesTree(TreeNode root) {
		super(root);
	}

	/**
	 * Only the first path's parent is checked, so paths must be non-empty and that path must not
	 * be the root. A tablespace under the tablespaces branch gives true; a file under a tablespace
	 * gives false.
	 */
	public static boolean isTablespaces(TreePath[] paths) {
		TreePath firstPath = paths[0];
		TreePath parentPath = firstPath.getParentPath();
		FilesAndTablespacesNode parent = (FilesAndTablespacesNode) parentPath
				.getLastPathComponent();
		return parent.isTablespacesNode();
	}

	public static FilesAndTablespacesTree buildTree(String volumeName,
			ContainerProducer producer) {
		RootNode root = new RootNode(volumeName);

		FilesAndTablespacesNode tablespacesNode = new TablespacesNode(producer,
				MessageBundle
						.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_TABLESPACES));

		root.add(tablespacesNode);

		FilesAndTablespacesNode filesNode = new FilesNode(producer,
				MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_FILES));
		root.add(filesNode);

		FilesAndTablespacesTree tree = new FilesAndTablespacesTree(root);

		// Without the tree, expandNode skips the wait cursor, and tablespace children copy this
		// tree when loaded.
		tablespacesNode.setTree(tree);

		filesNode.setTree(tree);

		tree.addTreeWillExpandListener(new FATTreeExpansionHandler());
		// Overriding the default TreeSelectionModel so that we allow selecting
		// multiple
		// nodes of the tree, but only if those nodes are both of the same type,
		// and only
		// in case they actually are selectable.
		tree.setSelectionModel(new SelectableTreeSelectionModel(tree));

		tree.setCellRenderer(new FATTreeCellRenderer());

		return tree;
	}

}
