/*
 * Base for fixed label nodes in the redo-log tree: the name is passed through Utils.wrapInXML with
 * the given tags, the node cannot be edited, and its validity comes from its children.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.redologs;

import com.soltevo.dlm.ui.gui.common.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

abstract class AbstractLabelTreeNode extends AbstractRedoLogsTreeNode {
	
	private static final String HTML = "html";

	private static final String B = "b";

	/**
	 * Shared, unmodifiable default tag list, html then b, that subclasses such as NumberLabelNode
	 * pass to the constructor.
	 */
	public static final List<String> WRAP_TAGS = Collections.unmodifiableList(Arrays.asList(HTML, B));
	
	public AbstractLabelTreeNode(DefaultTreeModel model, String name, List<String> htmlTags, boolean showIcons) {
		super(model, showIcons);
		setName(Utils.wrapInXML(name, htmlTags));
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public boolean isValid() {
		boolean retVal = true;
		// must makes sure all children are valid for this to be valid 
		// as well
		if (children == null || children.isEmpty()) {
			// A label with no children counts as invalid, so getSmallIcon shows the invalid icon
			// for an empty label.
			retVal = false;
		} else {
			Iterator iter = children.iterator();
			while (iter.hasNext()) {
				// The cast assumes every child is an AbstractRedoLogsTreeNode; one invalid child
				// is enough to make the whole label invalid.
				AbstractRedoLogsTreeNode node = (AbstractRedoLogsTreeNode)iter.next();
				if (!node.isValid()) {
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Subclasses call this from their own constructor after assigning their fields, because the
	 * base constructor runs before those fields are set.
	 */
	protected abstract void buildNode();
}
