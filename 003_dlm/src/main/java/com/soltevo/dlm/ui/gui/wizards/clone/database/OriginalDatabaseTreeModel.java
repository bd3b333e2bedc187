/*
 * Shows the original database's control files, redo log groups and parameters as a tree on the
 * source side of the clone wizard, and lets the user copy parameters into the clone tree.
 * buildTree creates or refills the root from a CloneSpecificationModel, and updateRoot makes the
 * top-level section holding a given node the displayed root. Parameter nodes offer popup actions
 * that read the selection in the original tree and pass the chosen parameters to addParameters.
 * That method skips names the clone already has and adds the rest through the clone tree's model.
 * setOriginalTree must run before buildTree, because each parameter node captures the original
 * tree when it is created, and setCloneTree must run before any add action.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Controlfiles;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Parameters;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Parameters.Parameter;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Redologs;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Redologs.Redogroup;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducer;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The model used for the left side of the create clone wizard which displays
 * the objects that can be used in the OraInit specification. 
 */
public class OriginalDatabaseTreeModel extends DatabaseTreeModel {

	private static final ResourceBundle resources = 
		GlobalContext.getSmoLocalizedProperties();
	
	/**
	 * Full root holding all three sections; it is created on the first buildTree and kept
	 * afterwards, even while updateRoot makes a single section the displayed root.
	 */
	private RootNode rootNode;
	
	private JTree originalTree;
	private JTree cloneTree;
	
	private static final String ADD_ALL_PARAMETERS_LABEL =
		resources.getString("ui.gui.wizards.clone.addAllParametersActionLabel");
	private static final String ADD_SELECTED_PARAMETERS_LABEL =
		resources.getString("ui.gui.wizards.clone.addSelectedParametersActionLabel");
	
	public void setCloneTree(JTree tree) {
		cloneTree = tree;
	}
	
	public void setOriginalTree(JTree tree) {
		originalTree = tree;
	}
	
	/**
	 * Returns the first direct child of the clone tree's root that is a ParametersNode, or null if
	 * there is none; only top-level children are examined, and the root is cast to RootNode.
	 */
	private ParametersNode findCloneParametersNode() {
		ParametersNode cloneParametersNode = null;
		for (Iterator i = ((RootNode)cloneTree.getModel().getRoot()).getChildren().iterator(); i.hasNext(); ) {
			Object node = i.next();
			if (node instanceof ParametersNode) {
				cloneParametersNode = (ParametersNode)node;
				break;
			}
		}
		return cloneParametersNode;
	}
	
	/**
	 * Build the tree using the original database's specification.
	 * If the rootNode is already present then the model is set if needed,
	 * otherwise its children are removed; if absent a new rootNode is made
	 */
	public void buildTree(CloneSpecificationModel model) {
		// Three cases: the first call creates the root with the given model; a root whose model is
		// null takes the given one; otherwise the root keeps its existing model and only loses its
		// children before init and reload run.
		if (rootNode == null) {
			rootNode = new OriginalRootNode(model);
		}
		else if (rootNode.getModel() == null) {
			rootNode.setModel(model);
		}
		else {
			rootNode.removeAllChildren();
		}
		rootNode.init();
		reload();
	}

	/**
	 * Do the standard clear of all the children
	 */	
	public void clearTree() {
		rootNode.removeAllChildren();
		reload();		
	}
	
	/**
	 * Walks up from current to the nearest pseudo-root ancestor, then picks the child of rootNode
	 * with the same name. newRoot stays null if current is null, has no pseudo-root ancestor, or
	 * matches no name.
	 */
	public DatabaseTreeNode updateRoot(DatabaseTreeNode current) {
		//Find the psuedo root for the current node
		for (; current != null && !current.isPsuedoRoot();
			current = (DatabaseTreeNode)current.getParent());
		DatabaseTreeNode newRoot = null;
		if (current != null) {
			for (Iterator i=rootNode.getChildren().iterator(); i.hasNext(); ) {
				Object next = i.next();
				DatabaseTreeNode dbNextNode = (DatabaseTreeNode)next;
				if (current.getName().equals(dbNextNode.getName())) {
					newRoot = dbNextNode;
					break;
				}
			}
		}
		// setRoot is skipped only when the current root is non-null and equals newRoot, so a null
		// result still clears a non-null root.
		if (getRoot() == null || !getRoot().equals(newRoot))
			setRoot(newRoot);
		return newRoot;
	}
	
	/**
	 * Reports false from isPsuedoRoot, so updateRoot's upward walk passes over this node and ends
	 * with null if it gets this far.
	 */
	private class OriginalRootNode extends RootNode {

		public OriginalRootNode(CloneSpecificationModel model) {
			super(model, false);
		}
		
		protected void buildNode() {
			// Clearing first keeps repeated builds from duplicating sections; sections are added
			// in this order: control files, redo logs, parameters.
			removeAllChildren();
			add(new OriginalControlfilesNode(getModel().
				getOriginalControlfiles(), isShowIcons()));
			add(new OriginalRedologsNode(getModel().
				getOriginalRedologs(), isShowIcons()));
			add(new OriginalParametersNode(getModel().
				getOriginalParameters(), isShowIcons()));
		}
		
		public boolean isPsuedoRoot() {
			return false;
		}
		
	}
	
	class OriginalRedogroupNode extends RedogroupNode {
		public OriginalRedogroupNode(Redogroup redogroup, boolean showIcons) {
			super(redogroup, showIcons);
		}
		
		protected void buildNode() {
			add(new OriginalPathsNode(getRedogroup(), isShowIcons()));
			add(new NumberLabelNode(getRedogroup(), isShowIcons()));
			add(new SizeLabelNode(getRedogroup(), isShowIcons()));
		}
	}
	
	class OriginalControlfilesNode extends ControlfilesNode {
		public OriginalControlfilesNode(Controlfiles controlfiles, boolean showIcons) {
			super(controlfiles, showIcons);
		}
		
		protected void buildNode() {
			for (Iterator controlfileIter = getControlfiles().
					getFileList().iterator(); controlfileIter.hasNext(); ) {
				FileType fileType = (FileType)controlfileIter.next();
				add(new OriginalControlfileNode(fileType, isShowIcons()));
			}
		}
	}
	
	class OriginalControlfileNode extends ControlfileNode {
		public OriginalControlfileNode(FileType fileType, boolean showIcons) {
			super(fileType, showIcons);
		}
	}


	class OriginalRedologsNode extends RedologsNode {
		public OriginalRedologsNode(Redologs redologs, boolean showIcons) {
			super(redologs, showIcons);
		}
		protected void buildNode() {
			for (Iterator rg = getRedologs().getRedogroupList().iterator(); rg.hasNext(); ) {
				Redogroup redogroup = (Redogroup)rg.next();
				add(new OriginalRedogroupNode(redogroup, isShowIcons()));
			}
		}
	}
	
	class OriginalPathsNode extends PathsNode {
		public OriginalPathsNode(Redogroup redogroup, boolean showIcons) {
			super(redogroup, showIcons);
		}
		protected void buildNode() {
			for (Iterator path = getRedogroup().getFileList().iterator(); path.hasNext(); ) {
				FileType fileType = (FileType)path.next();
				add(new OriginalPathNode(fileType, isShowIcons()));
			}
		}
	}
	
	class OriginalPathNode extends PathNode {
		public OriginalPathNode(FileType fileType, boolean showIcons) {
			super(fileType, showIcons);
		}
	}
	
	class OriginalParametersNode extends ParametersNode {
		public OriginalParametersNode(Parameters parameters, boolean showIcons) {
			super(parameters, showIcons);
		}
		protected void buildNode() {
			for (Iterator param = getParameters().getParameterList().
			iterator(); param.hasNext(); ) {
				Parameter parameter = (Parameter)param.next();
				// The model's rule decides the required flag, which adds the " (required)" suffix
				// to the node's name and stops the node counting in
				// isNonRequiredParameterSelected.
				if (CloneSpecificationModel.isRequiredParameter(parameter.getName())) {
					add(new OriginalParameterNode(parameter, isShowIcons(), true));
				} else {
					add(new OriginalParameterNode(parameter, isShowIcons(), false));
				}
			}
		}
		
		public List<Action> getActions() {
			ArrayList<Action> actions = new ArrayList<Action>();
			actions.add(addAllParametersAction);
			// Add-all is always offered; add-selected appears only when a parameter is selected in
			// the original tree.
			if (isParameterSelected(originalTree)) {
				actions.add(addSelectedParametersAction);
			}
			return actions;
		}

		private Action addAllParametersAction = 
			new AbstractAction(ADD_ALL_PARAMETERS_LABEL) {
				public void actionPerformed(ActionEvent e) {
					addParameters(getParameters().getParameterList());
				}
			};
		private Action addSelectedParametersAction = 
			new AbstractAction(ADD_SELECTED_PARAMETERS_LABEL) {
				public void actionPerformed(ActionEvent e) {
					addParameters(getSelectedParameters());
				}
			};
			
		public String getToolTipText() {
			return "Popup menu available";
		}
		
		/**
		 * We want users to select more than one entity on the left hand
		 * side of the create clone wizard
		 */
		public int getTreeSelectionMode() {
			return TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
		}
	}
	
	class OriginalParameterNode extends EditableParameterNode implements ActionProducer {
		private boolean required;
		public OriginalParameterNode(Parameter parameter, boolean showIcons, boolean required) {
			// The outer originalTree field is read at this point, so nodes built before
			// setOriginalTree get null.
			super(originalTree, parameter, showIcons);			
			this.required = required;
		}
		
		/**
		 * Override the getName so it includes the required flag
		 */
		public String getName() {
			// Only the displayed name carries the suffix; addParameters copies the Parameter's own
			// name, so the clone gets the plain name.
			String name = getParameter().getName();
			if (required) {
				name += " (required)";
			}
			return name;
		}
		
		public boolean isRequired() {
			return this.required;
		}
		
		/**
		 * Construct a list of actions when the user right clicks over parameters we
		 * put up a poup menu so they can be added to the clone's parameters.
		 */
		public List<Action> getActions() {
			ArrayList<Action> actions = new ArrayList<Action>();
			// If only required parameters are selected, the list is empty. One non-required node
			// in a mixed selection brings the action back, and it then copies the required ones
			// too.
			if (isNonRequiredParameterSelected()) {
				actions.add(addSelectedParametersAction);
			}
			return actions;
		}
		
		/**
		 * Search through the selected parameters to see if any of the nodes
		 * are not required.  
		 * @return true if we find a node that's not required
		 */
		private boolean isNonRequiredParameterSelected() {
			boolean retVal = false;
			List<EditableParameterNode> nodes = getSelectedParameterNodes(originalTree);
			for (EditableParameterNode node : nodes) {
				// Every selected node is cast, so each must be an OriginalParameterNode; the first
				// non-required one ends the loop.
				OriginalParameterNode oNode = (OriginalParameterNode)node;
				if (!oNode.isRequired()) {
					retVal = true;
					break;
				}
			}
			return retVal;
		}
		private Action addSelectedParametersAction = 
			new AbstractAction(ADD_SELECTED_PARAMETERS_LABEL) {
				public void actionPerformed(ActionEvent e) {
					addParameters(getSelectedParameters());
				}
			};
		
		public String getToolTipText() {
			return POPUP_AVAILABLE_LABEL;
		}
		
	}
	
	private List<Parameter> getSelectedParameters() {
		// Keeps only selections that end at a parameter node; other selected nodes, such as the
		// parameters section itself, are left out.
		TreePath[] selectionPaths = originalTree.getSelectionPaths();
		List<Parameter> selectedParameters = new ArrayList<Parameter>();
		for (int i=0; i < selectionPaths.length; i++) {
			Object o = selectionPaths[i].getLastPathComponent();
			if (o instanceof OriginalParameterNode) {
				OriginalParameterNode node = (OriginalParameterNode)o;
				selectedParameters.add(node.getParameter());
			}
		}
		return selectedParameters;
	}
	
	/**
	 * Adds entries built from each name and value to the clone, except those whose name already
	 * appears among the clone's parameters. Example: params A, B, C with B already in the clone
	 * adds A, then C.
	 */
	private void addParameters(List<Parameter> params) {
		ParametersNode cloneParametersNode = findCloneParametersNode();
		// Removals go to this copy, so params, which the next loop iterates, stays unchanged.
		List<Parameter> tempParams = new ArrayList<Parameter>();
		for (Parameter parameter : params) {
			tempParams.add(parameter);
		}		
		/**
		 * If this list already contains parameters then skip them
		 */
		for (Parameter selectedParam : params) {
			for (Parameter cloneParam : cloneParametersNode.getParameters().getParameterList()) {
				if (cloneParam.getName().equals(selectedParam.getName())) {
					// remove compares with equals and drops one occurrence for each clone
					// parameter with a matching name.
					tempParams.remove(selectedParam);
				}
			}
		}
		// Each addition goes through the clone tree's own model, cast to DatabaseTreeModel, with
		// cloneParametersNode as the parent.
		for (Parameter selectedParam : tempParams) {
			((DatabaseTreeModel)cloneTree.getModel()).addParameter(cloneTree,
				cloneParametersNode, selectedParam.getName(), selectedParam.getValue());
		}
	}
	
}
