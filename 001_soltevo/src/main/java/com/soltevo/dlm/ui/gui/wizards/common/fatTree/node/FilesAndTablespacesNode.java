package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseContainer;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JTree;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.GlassPane;

/**
 * This abstract class provides essential functionality for nodes showing files
 * or tablespaces of a database, or the nodes that represents files and
 * tablespaces of a database, whose children are files or tablespaces.
 * 
 * To ensure expansion is done just once, a lock must be used. Derived
 * subclasses should implement the load method instead of expandNode.
 */
public abstract class FilesAndTablespacesNode extends PresentationNode
		implements Selectable {

	/**
	 * This determines whether the expansion was already done.
	 */
	private boolean loaded;

	/**
	 * This determines whether we are in the middle of the expansion.
	 */
	private boolean loading;

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * This is the JTree that will use this node. This is required to display a
	 * Wait cursor while the node expand starts.
	 */
	private JTree tree;

	public JTree getTree() {
		return tree;
	}

	public void setTree(JTree tree) {
		this.tree = tree;
	}

	public FilesAndTablespacesNode(String nodeTitle) {
		super();

		setUserObject(nodeTitle);
	}

	public FilesAndTablespacesNode(DatabaseContainer container) {
		super();

		setUserObject(container);
	}

	/**
	 * One lock per node, so expansions of different nodes can run at the same time.
	 */
	private Object loadingLock = new Object();

	/**
	 * This should be implemented by subclasses in order to add the children of
	 * this node. The loaded flag is set by expandNode once this returns.
	 */
	protected void load() {
		// The default adds no children, yet such a node is still marked loaded.
		return;
	}

	/**
	 * This makes sure only one expansion is active at only one time.
	 */
	public void expandNode() {
		synchronized (loadingLock) {
			// The lock is reentrant, so a call from inside load() on the same thread reaches this
			// check; the loading flag is what stops that nested call.
			if (!isLoaded() && !isLoading()) {
				setLoading(true);
				try {
					if (tree != null) {
						GlassPane.setWaitCursorVisible(tree, true);
					}
					load();
				} finally {
					// finally block to ensure that internal state is
					// consistent.
					setLoading(false);
					if (tree != null) {
						GlassPane.setWaitCursorVisible(tree, false);
					}
				}
				// Reached only if load() returns normally; if it throws, loaded stays false and
				// the next expansion calls load() again.
				setLoaded(true);
			}
		}
	}


	/**
	 * This returns a view of the name of this node. By default, the name of a
	 * node is the toString() of the UserObject that is contained by it.
	 * 
	 * @see PresentationNode#getName()
	 */
	@Override
	public String getName() {
		// Throws if the user object is null; the constructors set it to the title or the
		// container.
		return userObject.toString();
	}

	/**
	 * Returns the classes that are allowed to be selected with nodes that are
	 * instances of this class.
	 * 
	 * You must override this method if you intend to mark those nodes as
	 * Selectable.
	 * 
	 * The default implementation returns an empty immutable collection, so if
	 * this method is not overriden by a subclass, two nodes of this type could
	 * not be selected at the same time, because isSelectableWith will return
	 * false for anything.
	 */
	public Collection<Class> getClassesSelectedWith() {
		return DEFAULT_CLASSES;
	}

	private static final Collection<Class> DEFAULT_CLASSES = Collections
			.emptyList();

	/**
	 * Checks if this object can be selected at the same time with another
	 * object. This implementation uses the getClassesSelectedWith() method to
	 * implement this funcionality. Overriding the getClassesSelectedWith
	 * method will result in this method working as expected.
	 * 
	 * @param anotherNode
	 *            The other Selectable object
	 * @return Whether this object can be selected with another
	 */
	public boolean isSelectableWith(Object anotherNode) {
		if (anotherNode != null) {
			boolean retVal = false;
			// anotherNode must implement Selectable, or this cast throws.
			Selectable anotherSelectable = (Selectable) (anotherNode);
			if (anotherSelectable.isSelectable()) {
				for (Class selectableWithClass : getClassesSelectedWith()) {
					// isInstance also accepts subclasses of each listed class.
					if (selectableWithClass.isInstance(anotherNode)) {
						retVal = true;
						break;
					}
				}
			}

			return retVal;
		} else {
			return false;
		}
	}

	/**
	 * Returns whether this node represent a TablespacesNode.
	 */
	public boolean isTablespacesNode() {
		// Exact class match; a subclass of TablespacesNode would not count.
		return getClass() == TablespacesNode.class;
	}
}
