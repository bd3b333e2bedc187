package com.soltevo.dlm.ui.gui.wizards.common.selectable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * SelectionModel with the following functionality:
 * 
 * Having selected a node A, do not allow selecting any nodes of other type, i.e. type that is not compatible with A's
 * 
 */
public class SelectableTreeSelectionModel extends DefaultTreeSelectionModel
{
	/**
	 * Used to turn paths into row numbers for the distance checks.
	 */
	private JTree tree;
	/**
	 * The first path is the anchor that later additions are checked against. The last path is the
	 * added path farthest in rows from the anchor.
	 */
	private TreePath firstSelectedPath;
	private TreePath lastSelectedPath;

	public SelectableTreeSelectionModel(JTree tree)
	{
		this.tree = tree;
	}

	public TreePath getFirstSelectedPath()
	{
		return firstSelectedPath;
	}

	public void setFirstSelectedPath(TreePath firstSelectedPath)
	{
		this.firstSelectedPath = firstSelectedPath;
	}

	public TreePath getLastSelectedPath()
	{
		return lastSelectedPath;
	}

	public void setLastSelectedPath(TreePath lastSelectedPath)
	{
		this.lastSelectedPath = lastSelectedPath;
	}

	public void addSelectionPath(TreePath path)
	{
		// The first accepted path becomes the anchor for all later checks.
		if (canPathsBeAdded(new TreePath[] { path }))
		{
			if (getFirstSelectedPath() == null)
			{
				setFirstSelectedPath(path);
			}
			setLastSelectedPath(path);
			super.addSelectionPath(path);
		}
	}

	public void addSelectionPaths(TreePath[] paths)
	{
		if (canPathsBeAdded(paths))
		{
			if (getFirstSelectedPath() == null && paths.length > 0)
			{
				setFirstSelectedPath(paths[0]);
			}
			// For example, with the anchor at row 2 and new paths at rows 3 and 7, the row-7 path
			// is stored as last.
			setLastSelectedPath(getFarthestPath(getFirstSelectedPath(), paths));
			super.addSelectionPaths(paths);
		}
	}

	/**
	 * Determine if the list of paths can be selected with the currently selected first path.
	 */
	protected boolean canPathsBeAdded(TreePath[] paths)
	{
		boolean bRetVal = true;

		// If we have a firstSelectedPath defined, get the last node in it and ensure that we can select every
		// node in the newly added list with it.
		if (getFirstSelectedPath() != null)
		{
			// Every new node is tested against the anchor.
			Selectable firstNode = (Selectable) getFirstSelectedPath().getLastPathComponent();
			for (int i = 0; bRetVal && i < paths.length; i++)
			{
				bRetVal = firstNode.isSelectableWith((Selectable) paths[i].getLastPathComponent());
			}
		}
		else
		{
			// With no anchor yet, every new node must be selectable and go with the first new node.
			for (int i = 0; bRetVal && i < paths.length; i++)
			{
				Selectable node = (Selectable) paths[i].getLastPathComponent();
				bRetVal = node.isSelectable()
						&& (i == 0 || ((Selectable) paths[0].getLastPathComponent()).isSelectableWith(node));
			}
		}

		if (bRetVal)
		{
			bRetVal = super.canPathsBeAdded(paths);
		}

		return bRetVal;
	}

	/**
	 * Returns the path that is farthest from the anchor path in the list of paths.
	 */
	private TreePath getFarthestPath(TreePath anchor, TreePath[] paths)
	{
		TreePath farthestPath = anchor;
		// The count starts at 0, so paths on the anchor's own row never replace it. An empty array
		// returns the anchor.
		int maxDistance = 0;
		for (int i = 0; i < paths.length; i++)
		{
			if (pathDistance(anchor, paths[i]) > maxDistance)
			{
				farthestPath = paths[i];
				maxDistance = pathDistance(anchor, paths[i]);
			}
		}

		return farthestPath;
	}

	/**
	 * Returns the path that is closest to the anchor path in the list of paths, not including the anchor path itself.
	 * If the only one in the list happens to be the anchor path, return null.
	 */
	private TreePath getNearestPathNotThis(TreePath anchor, TreePath[] paths)
	{
		TreePath nearestPath = null;
		int minDistance = Integer.MAX_VALUE;
		for (int i = 0; i < paths.length; i++)
		{
			// The first non-anchor path is always taken. After that, only a strictly smaller
			// distance replaces it, so ties keep the earlier path.
			if (anchor.equals(paths[i]) == false && (nearestPath == null || pathDistance(anchor, paths[i]) < minDistance))
			{
				nearestPath = paths[i];
				minDistance = pathDistance(anchor, paths[i]);
			}
		}

		return nearestPath;
	}

	/**
	 * Returns the distance in rows of two paths from each other.
	 */
	private int pathDistance(TreePath path1, TreePath path2)
	{
		// For example, rows 4 and 1 give a distance of 3.
		return Math.abs(tree.getRowForPath(path1) - tree.getRowForPath(path2));
	}

	public void clearSelection()
	{
		setFirstSelectedPath(null);
		setLastSelectedPath(null);
		super.clearSelection();
	}

	@Override
	public void removeSelectionPath(TreePath path)
	{
		// The anchor moves to the nearest other selected path before removal, so later additions
		// are still checked against a selected path.
		if (path.equals(getFirstSelectedPath()))
		{
			setFirstSelectedPath(getNearestPathNotThis(getFirstSelectedPath(), getSelectionPaths()));
		}

		if (path.equals(getLastSelectedPath()))
		{
			setLastSelectedPath(getNearestPathNotThis(getLastSelectedPath(), getSelectionPaths()));
		}

		super.removeSelectionPath(path);
	}

	public void setSelectionPath(TreePath path)
	{
		// The selection is cleared first, so choosing a non-selectable node leaves nothing
		// selected rather than keeping the old selection.
		Selectable node = (Selectable) path.getLastPathComponent();
		clearSelection();
		if (node.isSelectable())
		{
			setFirstSelectedPath(path);
			setLastSelectedPath(path);
			super.setSelectionPath(path);
		}
	}

	public void setSelectionPaths(TreePath[] paths)
	{
		// The anchor is kept only if it is part of the new selection; otherwise the first selectable path becomes it.
		if (getFirstSelectedPath() != null && !Arrays.asList(paths).contains(getFirstSelectedPath()))
		{
			setFirstSelectedPath(null);
		}
		List<TreePath> selectablePaths = new ArrayList<TreePath>();
		for (int i = 0; i < paths.length; i++)
		{
			// Paths that fail the check are dropped one by one instead of rejecting the whole set.
			if (isPathSelectable(paths[i]))
			{
				if (getFirstSelectedPath() == null)
				{
					setFirstSelectedPath(paths[i]);
				}
				selectablePaths.add(paths[i]);
			}
		}
		TreePath[] selectablePathsArray = selectablePaths.toArray(new TreePath[0]);
		// Only the last path is recomputed here.
		setLastSelectedPath(getFarthestPath(getFirstSelectedPath(), selectablePathsArray));
		super.setSelectionPaths(selectablePathsArray);
	}

	private boolean isPathSelectable(TreePath path)
	{
		boolean bRetVal = true;
		Selectable firstSelectedNode = null;

		if (getFirstSelectedPath() != null)
			firstSelectedNode = (Selectable) getFirstSelectedPath().getLastPathComponent();

		Selectable testNode = (Selectable) path.getLastPathComponent();

		// path is selectable if its node is selectable and there is no first path, or it's the same as first path,
		// or isSelectableWith first path
		bRetVal = testNode.isSelectable()
				&& (firstSelectedNode == null || path.equals(firstSelectedPath) || testNode.isSelectableWith(firstSelectedNode));

		return bRetVal;
	}
}
