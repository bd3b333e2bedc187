/*
 * Base for the nodes of the files-and-tablespaces tree, which load their children lazily. On first
 * expansion, expandNode runs the subclass's load through SwingRunnableHandler.runJob, shows a wait
 * cursor on the tree meanwhile, and then marks the node loaded. Two nodes can be selected together
 * only if the other node is selectable and matches one of the classes from getClassesSelectedWith.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseContainer;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable;

import foxtrot.Job;

import javax.swing.JTree;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.GlassPane;

/**
 * Base node implementation for files and tablespaces trees
 */
public abstract class FilesAndTablespacesNode extends PresentationNode implements Selectable
{
	private boolean loaded;
	private JTree tree;
	private static final Class[] DEFAULT_CLASSES = new Class[0];

	public FilesAndTablespacesNode(String userObject)
	{
		setUserObject(userObject);
	}

	public FilesAndTablespacesNode(DatabaseContainer container)
	{
		setUserObject(container);
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public JTree getTree()
	{
		return tree;
	}

	public void setTree(JTree tree)
	{
		this.tree = tree;
	}

	/**
	 * This method loads the children of this node.
	 * 
	 * This implementation does nothing.
	 */
	protected void load()
	{

	}

	public void expandNode()
	{
		if (!isLoaded())
		{
			try
			{
				// The wait cursor is shown only if a tree was given through setTree; the finally
				// block hides it again even if the job fails.
				if (tree != null) GlassPane.setWaitCursorVisible(tree, true);

				SwingRunnableHandler.runJob(new Job()
				{
					public Object run()
					{
						load();
						return null;
					}
				});

			}
			finally
			{
				if (tree != null) GlassPane.setWaitCursorVisible(tree, false);
			}
			// The node is marked loaded only after load returns, so later expansions do not add
			// the children a second time.
			setLoaded(true);
		}
	}

	public String getName()
	{
		return userObject.toString();
	}

	public Class[] getClassesSelectedWith()
	{
		// An empty list means this node can be selected with nothing.
		return DEFAULT_CLASSES;
	}

	public boolean isSelectableWith(Object aNode)
	{
		boolean bRetVal = false;

		// aNode is cast to Selectable. For example, a TablespaceNode lists TablespaceNode, so it
		// pairs with another TablespaceNode but not with a FilesFileNode.
		if (aNode != null && ((Selectable) aNode).isSelectable())
		{
			Class[] classList = getClassesSelectedWith();
			for (int i = 0; i < classList.length; i++)
			{
				if (classList[i].isInstance(aNode))
				{
					bRetVal = true;
					break;
				}
			}
		}
		return bRetVal;
	}

	public boolean isTablespacesNode()
	{
		// Only an exact class match counts; a subclass of TablespacesNode returns false.
		return getClass() == TablespacesNode.class;
	}
}
