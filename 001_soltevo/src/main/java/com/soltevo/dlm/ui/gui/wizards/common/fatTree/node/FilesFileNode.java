package com.soltevo.dlm.ui.gui.wizards.common.fatTree.node;

import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * This node represents a file that is showed under the files node of the
 * FilesAndTablespacesTree. This specialized version of FileNode overrides
 * getClassesSelectedWith to have other FilesFileNodes selectables
 * simultaneously with this one, but not objects of any other type.
 */
public class FilesFileNode extends FileNode {
	private static final long serialVersionUID = -3664600180592732157L;

	/**
	 * Constructor of the FilesFileNode object.
	 * 
	 * 
	 * @param datafile
	 *            The datafile shown by the node.
	 */
	public FilesFileNode(Datafile datafile) {
		super(datafile);
	}

	/**
	 * As FilesFileNodes can be selected, this indicates it will return true to
	 * isSelectable().
	 * 
	 * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#isSelectable()
	 */
	public boolean isSelectable() {
		// Always true, so any file under the files node may join a selection of other such files.
		return true;
	}

	/**
	 * Returns the UnmodifiableCollection containing FilesFileNode.class, This
	 * way FilesFileNodes can be selected simultaneously only with other
	 * FilesFileNodes.
	 * 
	 * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getClassesSelectedWith()
	 */
	@Override
	public Collection<Class> getClassesSelectedWith() {
		return CLASSES_SELECTED_WITH;
	}

	/**
	 * Checked with isInstance, so subclasses of FilesFileNode match too, while other FileNode
	 * types and tablespace nodes never do.
	 */
	private static final Collection<Class> CLASSES_SELECTED_WITH = Collections
			.unmodifiableCollection(Arrays
					.asList(new Class[] { FilesFileNode.class }));

}
