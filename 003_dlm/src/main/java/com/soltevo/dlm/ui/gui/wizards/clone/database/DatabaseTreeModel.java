package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Controlfiles;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Parameters;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.Redologs;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType.SqlStatements;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.event.ActionEvent;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The model for the tree
 */
public abstract class DatabaseTreeModel extends DefaultTreeModel {
	/**
	 * Localized resources
	 */
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

	protected static final String DEFAULT_CONTROL_FILENAME = 
		resources.getString("ui.gui.wizards.clone.defaultControlFileLabel");
	
	protected static final String DEFAULT_REDOLOG_FILENAME = 
		resources.getString("ui.gui.wizards.clone.defaultRedoLogFileLabel");

	protected static final String DEFAULT_PARAMETER_NAME = 
		resources.getString("ui.gui.wizards.clone.defaultParemeterNameLabel");
	
	protected static final String DEFAULT_PARAMETER_VALUE = 
		resources.getString("ui.gui.wizards.clone.defaultParameterValueLabel");
	
	protected static final String DEFAULT_STATEMENT_VALUE = "--new sql statement--";
	
	protected static final String DEFAULT_REDOLOG_SIZE = "-1";
	protected static final UnitType.Enum DEFAULT_REDOLOG_UNIT = UnitType.M;
	protected static final String DEFAULT_REDOLOG_NUMBER = "-1";
	
	protected static final String ROOT_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.databaseSpecificationLabel");

	protected static final String CONTROL_FILES_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.controlFilesLabel");

	protected static final String ADD_CONTROL_FILE_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.addControlFileActionLabel");
	
	protected static final String DELETE_CONTROL_FILE_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteControlFileActionLabel");

	protected static final String REDO_LOGS_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.redoLogsLabel");
	
	protected static final String ADD_REDO_GROUP_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.addRedoGroupActionLabel");
	
	protected static final String REDO_GROUP_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.redoGroupLabel");

	protected static final String DELETE_REDO_GROUP_ACTION_LABEL =
		resources.getString("ui.gui.wizards.clone.deleteRedoGroupActionLabel");
	
	protected static final String ADD_PATH_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.addPathActionLabel");
	
	protected static final String DELETE_PATH_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deletePathActionLabel");
	
	protected static final String ADD_PARAMETER_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.addParameterActionLabel");
	
	protected static final String DELETE_PARAMETER_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteParameterActionLabel");

	protected static final String DELETE_SELECTED_PARAMETER_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteSelectedParametersActionLabel");

	protected static final String DELETE_ALL_PARAMETER_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteAllParametersActionLabel");

	protected static final String DELETE_SELECTED_STATEMENT_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteSelectedStatementsActionLabel");

	protected static final String DELETE_ALL_STATEMENT_ACTION_LABEL = 
		resources.getString("ui.gui.wizards.clone.deleteAllStatementsActionLabel");

	protected static final String PATHS_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.pathsLabel");
	
	protected static final String NUMBER_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.numberLabel");
	
	protected static final String SIZE_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.sizeLabel");
	
	protected static final String PARAMETERS_NODE_LABEL = 
		resources.getString("ui.gui.wizards.clone.parametersLabel");

	protected static final String ADD_STATEMENT_ACTION_LABEL =
		resources.getString("ui.gui.wizards.clone.addStatementActionLabel");

	protected static final String SQLSTATEMENTS_NODE_LABEL = "SQL Statements";
	
	protected static final String DELETE_STATEMENT_ACTION_LABEL =
		resources.getString("ui.gui.wizards.clone.deleteStatementActionLabel");

	protected static final String ERROR_MESSAGE_UNABLE_TO_FIND_REDOLOGS =
		resources.getString("ui.gui.errorMessage.unableToFindRedologs");

	protected static final String ERROR_MESSAGE_UNABLE_TO_PARSE_SIZE =
		resources.getString("ui.gui.errorMessage.unableToParseSize");

	protected static final String POPUP_AVAILABLE_LABEL = 
		resources.getString("ui.gui.wizards.clone.popupAvailableLabel");
	
	protected static final String DOUBLE_CLICK_LABEL = 
		resources.getString("ui.gui.wizards.clone.editorAvailableLabel");

	/**
	 * Joins the two labels with ". ", so "A" and "B" give "A. B".
	 */
	protected static final String POPUP_AND_DOUBLE_CLICK_LABEL =
		POPUP_AVAILABLE_LABEL + ". " + DOUBLE_CLICK_LABEL;

	protected static final String REQUIRED = "required";
	
	/** Html tag */
	private static final String HTML = "html";
	
	/** Bold tag */
	private static final String B = "b";
	
	/** default wrapped tags */
	public static final String [] WRAP_TAGS = {HTML, B};
	
	/**
	 * Constructor
	 */
	public DatabaseTreeModel() {
		// Starts with no root. The tree shows nothing until a root is set.
		super(null);
	}
	
	/**
	 * An abstract Tree node for the Database tree
	 *
	 */
	abstract class DatabaseTreeNode extends ActionProducerTreeNode implements Selectable {
		/** a green icon for valid nodes */
		private ImageIcon validIcon = ImagesResourceManager.getInstance().getIcon("CHECK_MARK");
		
		/** a red icon for invalid nodes */
		private ImageIcon invalidIcon = ImagesResourceManager.getInstance().getIcon("UNCHECK_MARK");

		/** Whether to show the small icons on the nodes */
		private boolean showIcons;
		
		/** Default value for classesSelectedWith, a zero length array */
		private final Class[] defaultClasses = new Class[0];
	
		/**
		 * Constructor
		 * @param showIcons whether to show the small icons
		 */
		DatabaseTreeNode(boolean showIcons) {
			// When icons are off, both icons are dropped and getSmallIcon returns null. The
			// setters can still put an icon back later.
			this.showIcons = showIcons;
			if (!showIcons) {
				validIcon = null;
				invalidIcon = null;
			}			 
		}

		/**
		 * Returns whether to show the small icons
		 * @return Returns whether to show the small icons
		 */
		public boolean isShowIcons() {
			return showIcons;
		}

		/**
		 * clear all children
		 *
		 */
		public void clear() {
			removeAllChildren();
		}
		
		/**
		 * Sets the icon for invalid nodes
		 * @param invalidIcon Sets the icon for invalid nodes
		 */
		public void setInvalidIcon(ImageIcon invalidIcon) {
			this.invalidIcon = invalidIcon;
		}

		/**
		 * Sets the icon for valid nodes
		 * @param validIcon Sets the icon for valid nodes
		 */
		public void setValidIcon(ImageIcon validIcon) {
			this.validIcon = validIcon;
		}

		/**
		 * A green checked icon for valid nodes
		 * , a red black x for invalid nodes
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getSmallIcon()
		 */
		public ImageIcon getSmallIcon() {
			// Validity is checked on every call. The icon therefore follows edits, and for label
			// nodes it also follows their descendants.
			return isValid() ? validIcon : invalidIcon;			
		}
		
		/**
		 * Checks to see if the node and it's children
		 * are valid
		 * @return true if the nodes and the children are valid
		 */
		public abstract boolean isValid();
		
		/**
		 * Tells whether the node is editable
		 * @return whether the node is editable
		 */
		public abstract boolean isEditable();
		
		/**
		 * Tells whether this node is the psuedo root
		 * @return true if this node is the psuedo root
		 */
		public abstract boolean isPsuedoRoot();
	
		/**
		 * Returns the tool tip text for the node
		 */
		public String getToolTipText() {
			return null;
		}
	
		/**
		 * SINGLE_SELECTION
		 *
		 */
		public int getTreeSelectionMode() {
			return TreeSelectionModel.SINGLE_TREE_SELECTION;
		}
		
		public Class [] getClassesSelectedWith() {
			return defaultClasses;
		}
		
		public boolean isSelectable() {
			return true;
		}
		
		public boolean isSelectableWith(Object otherNode) {
			boolean retVal = false;

			if (otherNode != null) {
				// otherNode must implement Selectable, or the cast throws ClassCastException. A
				// null node is never selectable with this one.
				if (((Selectable)otherNode).isSelectable()) {
					Class [] selectableWith = getClassesSelectedWith();
					// The default list of classes is empty, so a node can be selected with another
					// only when a subclass supplies classes.
					for (int i =0; i < selectableWith.length; i++) {
						if (selectableWith[i].isInstance(otherNode)) {
							retVal = true;
							break;
						}
					}
				}
			}
			return retVal;
		}
	}
	
	/**
	 * A Node that is editable
	 *
	 */
	abstract class EditableTreeNode extends DatabaseTreeNode {

		/**
		 * Constructor
		 * @param showIcons if the small icons should be shown
		 */
		EditableTreeNode(boolean showIcons) {
			super(showIcons);
		}
		
		/**
		 *
		 * @see DatabaseTreeNode#isEditable()
		 */
		public boolean isEditable() {
			return true;
		}
		
		/**
		 * Sets the value for the node
		 * @param value set the new value
		 */
		protected abstract void setValue(String value);		
	}

	/**
	 * A node that is not editable whose value may not be edited
	 *
	 */
	abstract class LabelTreeNode extends DatabaseTreeNode {
	
		/**
		 * Constructor
		 * @param name the name of the node
		 * @param htmlTags the tags to be applied to the name
		 * @param showIcons if the small icons should be shown
		 */
		public LabelTreeNode(String name, String[] htmlTags, boolean showIcons) {
			super(showIcons);
			// The name is wrapped in the given tags once, here. ParameterNode passes no tags.
			setName(com.soltevo.dlm.ui.gui.common.Utils.wrapInXML(name, htmlTags));
		}
		
		/**
		 *
		 * @see DatabaseTreeNode#isEditable()
		 */
		public boolean isEditable() {
			return false;
		}
		
		/**
		 * Checks to see if the node and the child nodes are
		 * valid.
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			boolean retVal = true;

			// must have at least one child				
			if (children == null || children.isEmpty()) {
				retVal = false;
			} else {
				for (Iterator iter = children.iterator(); iter.hasNext();) {
					if (!((DatabaseTreeNode)iter.next()).isValid()) {
						retVal = false;
						break;
					}
				}
			}
			
			return retVal;
		}
		
		/**
		 * Add the child nodes to the node
		 * 
		 */
		protected abstract void buildNode();		
	}
	

	/**
	 * The root node for the Database tree
	 *
	 */
	abstract class RootNode extends LabelTreeNode {
		/** The model that the root represents */
		private CloneSpecificationModel model;
		
		/**
		 * Constructor
		 * @param model the model the root represents
		 * @param showIcons if the small icons should be shown
		 */
		public RootNode(CloneSpecificationModel model, boolean showIcons) {
			// Unlike the other label nodes, the root builds no children here. init() must be
			// called to add them.
			super(ROOT_NODE_LABEL, WRAP_TAGS, showIcons);
			this.model = model;
		}		
		
		/**
		 * Returns the CloneSpecificationModel that this was created from
		 * @return  Returns the CloneSpecificationModel that this was created from
		 */
		public CloneSpecificationModel getModel() {
			return model;
		}
	
		/**
		 * Sets the underlying CloneSpecification for this node
		 * @param model set the CloneSpecificationModel
		 */
		public void setModel(CloneSpecificationModel model) {
			this.model = model;
		}
			
		/**
		 * Add the child nodes
		 *
		 */
		public void init() {
			buildNode();
		}	 
	}
	
	/**
	 * Node that groups the list of controlfiles
	 *
	 */
	abstract class ControlfilesNode extends LabelTreeNode {	
		/** The controlfiles that this node represents*/
		private Controlfiles controlfiles;
		
		/**
		 * @param controlfiles the controlfiles that this node represents.
		 * @param showIcons if the small icons should be shown
		 */
		public ControlfilesNode(Controlfiles controlfiles, boolean showIcons) {
			super(CONTROL_FILES_NODE_LABEL, WRAP_TAGS, showIcons);
			// The field is set before buildNode runs, because buildNode reads it through the
			// getter. A subclass's own fields are not yet initialized while this constructor runs,
			// so its buildNode may use only what has been set here.
			this.controlfiles = controlfiles;	
		
			buildNode();
		}
	
		/**
		 * Returns the controlfiles
		 * @return returns the controlfiles
		 */
		public Controlfiles getControlfiles() {
			return controlfiles;
		}
		
		/**
		 *
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return true;
		}
	}
	
	/**
	 * A single control file
	 */
	abstract class ControlfileNode extends EditableTreeNode {
		/** The file that this node represents */
		private FileType fileType;
		
		/**
		 * Constructor
		 * @param fileType The file that this node represents
		 * @param showIcons if the small icon should be shown on this node
		 */
		public ControlfileNode(FileType fileType, boolean showIcons) {
			super(showIcons);
			this.fileType = fileType;
		}
		
		/**
		 * Returns the underlying file that this node represents
		 * @return the underlying file
		 */
		public FileType getFileType() {
			return fileType;
		}
		
		/**
		 * Returns the String value for FileType
		 * @return Returns the String
		 */
		public String getName() {
			return fileType.getStringValue();
		}
	
		/**
		 * Sets the String for FileType
		 * @param value the new String of the FileType
		 */
		protected void setValue(String value) {	
			// don't modify anything is the value has not changed
			// best to do this here incase other things reference this object, eg the model
			String oldValue = getName();
			// A null old value always counts as a change. An equal value skips both the write and
			// the nodeChanged event.
			if (oldValue == null || !oldValue.equals(value)) {
					// place the value in the underlying field; this value will get put into the model.
					fileType.setStringValue(value);						
					nodeChanged(this);
			}			
		}

		/**
		 * A Controlfile is not a psuedo root
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		/**
		 * checks that the file name of the FileType has been set.
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			return !Utils.isEmpty(fileType.getStringValue());
		}		
	}

	/**
	 * A node that has redologs contained as children.
	 *
	 */
	abstract class RedologsNode extends LabelTreeNode {
		/** The redologs that this node represents */
		private Redologs redologs;
		
		/**
		 * Constructor
		 * @param redologs The list of redologs to display
		 * @param showIcons if the small icons should be shown
		 */
		public RedologsNode(Redologs redologs, boolean showIcons) {
			super(REDO_LOGS_NODE_LABEL, WRAP_TAGS, showIcons);
			// Same order as ControlfilesNode: the field is set first, and buildNode runs inside
			// this constructor.
			this.redologs = redologs;
			buildNode();
		}
		
		/**
		 * This node is a psuedo root
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return true;
		}

		/**
		 * The redologs that this node represents
		 * @return The redologs that this node represents
		 */
		public Redologs getRedologs() {
			return redologs;
		}

	}
	
	/**
	 * A node that represents a single redo group.
	 *
	 */
	abstract class RedogroupNode extends LabelTreeNode {
		/** The redogroup that this node represents */
		private Redologs.Redogroup redogroup;
		
		/**
		 * Constructor
		 * @param redogroup The redogroup to display
		 * @param showIcons if the small icons should be shown
		 */
		public RedogroupNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(REDO_GROUP_NODE_LABEL, WRAP_TAGS, showIcons);
			// The redogroup is set before buildNode, which builds the children from it.
			this.redogroup = redogroup;
			buildNode();
		}
		
		/**
		 * This node is not a psuedo root		 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		/**
		 * The redogroup that this node represents
		 * @return The redogroup that this node represents
		 */
		public Redologs.Redogroup getRedogroup() {
			return redogroup;
		}

	}

	
	abstract class PathsNode extends LabelTreeNode {
		private Redologs.Redogroup redogroup;
		
		public PathsNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(PATHS_NODE_LABEL, WRAP_TAGS, showIcons);
			// The redogroup is set before buildNode, which reads it through getRedogroup.
			this.redogroup = redogroup;
			buildNode();
		}
		
		public Redologs.Redogroup getRedogroup() {
			return redogroup;
		}
		
		/**
		 *
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
	}
	
	abstract class PathNode extends EditableTreeNode {
		/** The file that this node represents */
		private FileType fileType;
		
		public PathNode(FileType fileType, boolean showIcons) {
			super(showIcons);
			this.fileType = fileType;
			setName(fileType.getStringValue() );
		}
		
		public String getName() {
			return fileType.getStringValue();
		}
			
		protected void setValue(String value) {	
			// don't modify anything is the value has not changed
			// best to do this here incase other things reference this object, eg the model
			String oldValue = getName();
			// Same rule as ControlfileNode. A null old value is always written, and an unchanged
			// value fires no event.
			if (oldValue == null || !oldValue.equals(value)) {
				// place the name in the underlying field; this value will get put into the model.
				fileType.setStringValue(value);	
				nodeChanged(this);
			}
			
		}
	
		public boolean isPsuedoRoot() {
			return false;
		}
	
		/**
		 * checks that the path of the FileType has been set
		 */
		public boolean isValid() {
			return !Utils.isEmpty(fileType.getStringValue());
		}
	
		public FileType getFileType() {
			return fileType;
		}	
	}
	
	class NumberLabelNode extends LabelTreeNode {
		/** The redogroup that this node represents */
		private Redologs.Redogroup redogroup;
		
		/**
		 * Constructor
		 * @param showIcons if the small icons should be shown
		 * @param redogroup the redogroup that this represents
		 */
		public NumberLabelNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(NUMBER_NODE_LABEL, WRAP_TAGS, showIcons);
			// The redogroup must be set before buildNode, because the NumberNode child is built
			// from it.
			this.redogroup = redogroup;
			
			buildNode();
		}
	
		/**
		 * Build the child nodes
		 */
		protected void buildNode() {
			add(new NumberNode(redogroup, isShowIcons()));
		}
		
		/**
		 * This node is not a psuedo root 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
	}
	
	class NumberNode extends EditableTreeNode {
		/** The redogroup that this node represents */
		private Redologs.Redogroup redogroup;
		
		/**
		 * Constructor
		 * @param showIcons if the small icons should be shown
		 * @param redogroup the redogroup that this represents
		 */
		public NumberNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(showIcons);
			this.redogroup = redogroup;
		}	
		
		/**
		 * Gets the number of the redogroup
		 * @return the number of the redogroup
		 */
		public String getName() {
			// The redogroup's number must be set. A null number fails here.
			return redogroup.getNumber().toString();
		}
		
		/**
		 * Sets the number of the redogroup
		 * @param value the new number
		 */
		protected void setValue(String value) {
			
			// The comparison is on strings, so "07" differs from "7" and goes on. The number is
			// still 7, and isTaken skips this group, so the same number is written again.
			// Non-numeric text makes the BigInteger constructor throw NumberFormatException.
			if (!getName().equals(value)) {
				BigInteger intVal = new BigInteger(value);
				
				// don't take a number another redogroup already uses
				if (!isTaken(intVal)) {
					redogroup.setNumber(intVal);
					nodeChanged(this);				
				}				
			}
		}
		
		private boolean isTaken(BigInteger value) {
			boolean retVal = false;
			
			// cannot use the same number, so check if one is taken					
			for (Iterator iter = getRedologs().getRedogroupList().iterator(); iter.hasNext();) {
				Redologs.Redogroup sibling = (Redologs.Redogroup)iter.next();
				// Skips this node's own group, so keeping the current number never counts as
				// taken. Numbers are compared by BigInteger value.
				if (!sibling.equals(redogroup) && sibling.getNumber().equals(value)) {
					retVal = true;
					break;	
				}		
			}			
			return retVal;
		}
		
		/**
		 * Returns the redologs this redogroup belongs to
		 * @return the redologs of the enclosing RedologsNode
		 */
		private Redologs getRedologs() {
			// This node must be attached somewhere below a RedologsNode. Otherwise the walk
			// reaches the top and throws.
			Redologs retVal = null;

			// get the RedologsNode
			TreeNode node = this;	
			// Stops at the nearest RedologsNode ancestor, or at the top of the tree when there is
			// none.
			while(!(node instanceof RedologsNode) && node.getParent() != null) {
				node = node.getParent();
			}
			
			if (node instanceof RedologsNode) {
				retVal = ((RedologsNode)node).getRedologs();
			} else {
				throw new RuntimeException(ERROR_MESSAGE_UNABLE_TO_FIND_REDOLOGS);
			}
			return retVal;				
		}
		
		/**
		 * This node is not a psuedo root 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		/**
		 * Number node is always valid
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			return true;				
		}

		public String getToolTipText() {
			return DOUBLE_CLICK_LABEL;
		}
	}
	
	class SizeLabelNode extends LabelTreeNode {
		/** The redogroup that this node represents */
		private Redologs.Redogroup redogroup;
		
		/**
		 * Constructor
		 * @param showIcons if the small icons should be shown
		 * @param redogroup the redogroup that this represents
		 */
		public SizeLabelNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(SIZE_NODE_LABEL, WRAP_TAGS, showIcons);
			// The redogroup must be set before buildNode, because the SizeNode child is built from
			// it.
			this.redogroup = redogroup;
			
			buildNode();
		}
	
		/**
		 * Build the child nodes
		 */
		protected void buildNode() {
			add(new SizeNode(redogroup, isShowIcons()));
		}
		/**
		 * This node is not a psuedo root 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
	}
	
	/**
	 * A node that represents the SizeType of a redogroup
	 */
	class SizeNode extends EditableTreeNode {
		/** The redogroup that this node represents */
		private Redologs.Redogroup redogroup;
		
		/**
		 * Constructor
		 * @param showIcons if the small icons should be shown
		 * @param redogroup the redogroup that this represents
		 */
		public SizeNode(Redologs.Redogroup redogroup, boolean showIcons) {
			super(showIcons);
			this.redogroup = redogroup;			
			// The redogroup's size must be set, or this fails.
			setName(this.redogroup.getSize().getStringValue());
		}	
		
		/**
		 * Gets the size and unit of the redogroup
		 * @return the size and unit of the redogroup
		 */
		public String getName() {
			SizeType size = redogroup.getSize();
			return size.getStringValue() + size.getUnit();
		}
		
		/**
		 * Sets the size and unit of the SizeType
		 * @param value the size followed by the unit
		 */
		protected void setValue(String value) {
			// getName() joins the number and the unit, so "100" and M give "100M". Typing "100M"
			// again is a no-op. "100 M" is parsed and written back even though the values match.
			if (!getName().equals(value)) {
				// parseValues throws before anything is written, so bad input leaves the redogroup
				// untouched and fires no event.
				String [] vals = parseValues(value);
				String unit = vals[1];
				
				// The unit and the size are written only after both parts have been checked.
				redogroup.getSize().setUnit(UnitType.Enum.forString(unit));
				redogroup.getSize().setBigIntegerValue(new BigInteger(vals[0]));
				nodeChanged(this);
			}
		}
		
		private boolean isValidUnit(String unit) {
			// forString returns null for a string that is not a UnitType value, so null means
			// unknown.
			return UnitType.Enum.forString(unit) != null;
		}
		
		/**
		 * Splits the value into the size and the unit, either separated by
		 * a space or written together
		 */
		private String [] parseValues(String value) {
			// Splits the text into a size and a unit. "100M" gives {"100", "M"}, "100 M" gives
			// {"100", "M"} and "1GB" gives {"1", "GB"}. Any other shape, a size that does not
			// parse as an int above zero, or an unknown unit throws instead of returning.
			boolean parseError = true;
			String [] vals;
			String [] retVal = new String[0];
			
			// The split is on a single space. "10 M" gives two parts, and "100M" gives one. "10
			// M", with two spaces, gives three parts, so parseError stays true and the call
			// throws.
			vals = value.trim().split(" ");
			if (vals.length == 1) {
				retVal = new String[] {"", ""};
				int ndx = 1;
				// Grows the numeric prefix one character at a time while it still parses as an
				// int. For "100M" the prefixes "1", "10" and "100" parse, then ndx reaches the
				// length 4 and the loop ends. For "1GB", "1" parses and "1G" fails, so the loop
				// breaks with ndx at 2.
				while(ndx < vals[0].length()) {
					String temp = vals[0].substring(0, ndx).trim();
					
					try {
						Integer.parseInt(temp);
						retVal[0] = temp;
						ndx++;						
					} catch(NumberFormatException e) {
						break;
					}
				}
				// On either exit ndx - 1 is the length of the last prefix that parsed. "100M"
				// leaves substring(3), which is "M", and "1GB" leaves substring(1), which is "GB".
				retVal[1] = vals[0].substring(ndx - 1).trim();				
			} else if (vals.length == 2) {
				retVal = vals;
			}
			if (retVal.length == 2) {
				retVal[0] = retVal[0].trim();
				retVal[1] = retVal[1].trim();
				
				// Stays -1 when the size is not an int, so non-numeric, zero and negative sizes
				// all fail. A size above Integer.MAX_VALUE also fails here, even though it is
				// stored as a BigInteger later.
				int size = -1;
				try {
					size = Integer.parseInt(retVal[0]);
				} catch(NumberFormatException e) {};
				
				parseError = size <= 0 || !isValidUnit(retVal[1]);
			}
			
			if (parseError) {
				throw new RuntimeException(ERROR_MESSAGE_UNABLE_TO_PARSE_SIZE);
			}
			
			return retVal;
		}
		
		/**
		 * This node is not a psuedo root 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		/**
		 * Size node is always valid
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			return true;				
		}
		/**
		 *
		 * @see DatabaseTreeNode#getToolTipText()
		 */
		public String getToolTipText() {
			return DOUBLE_CLICK_LABEL;
		}
	}
	
	class ValueNode extends EditableTreeNode {
		/** The parameter that this node represents */
		private Parameters.Parameter parameter;
		
		/**
		 * Constructor
		 * @param parameter the parameter that this node represents
		 * @param showIcons if the small icons should be shown
		 */
		public ValueNode(Parameters.Parameter parameter, boolean showIcons) {
			super(showIcons);
			this.parameter = parameter;
		}
		
		/**
		 * Returns the value of the parameter
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getName()
		 */
		public String getName() {
			return parameter.getValue();
		}

		/**
		 * Sets the value and places into the model
		 * @see EditableTreeNode#setValue(java.lang.String)
		 */
		protected void setValue(String value) {
			String oldValue = getName();
			// Same rule as ControlfileNode, applied to the parameter value.
			if (oldValue == null || !oldValue.equals(value)) {
					// place the value in the underlying field; this value will get put into the model.
					parameter.setValue(value);						
					nodeChanged(this);
			}						
		}
		
		/**
		 * Returns false, since this is not a psuedo root
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		/**
		 * Parameter value must not be empty
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			return !Utils.isEmpty(parameter.getValue());
		}

		/**
		 *
		 * @see DatabaseTreeNode#getToolTipText()
		 */
		public String getToolTipText() {
			return DOUBLE_CLICK_LABEL;
		}
	}
	
	/**
	 *
	 *	A node that has parameters contained as children.
	 */
	abstract class ParametersNode extends LabelTreeNode {
		/** The parameters that this node represents */
		private Parameters parameters;
		
		/**
		 * Constructor
		 * @param parameters the parameters that this node represents
		 * @param showIcons if the small icons should be shown
		 */
		public ParametersNode(Parameters parameters, boolean showIcons) {
			super(PARAMETERS_NODE_LABEL, WRAP_TAGS, showIcons);
			this.parameters = parameters;
			buildNode();
		}
		
		/**
		 * Returns the underlying JavaBean
		 * @return the underlying JavaBean
		 */
		public Parameters getParameters() {
			return parameters;
		}

		/**
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return true;
		}
	}
	
	/**
	 * A node for a required parameter, with its value as child.
	 *
	 */
	class ParameterNode extends LabelTreeNode {
		/** The parameter that this node represents */
		private Parameters.Parameter parameter;
		
		/**
		 * Constructor
		 * @param parameter the parameter that this represents
		 * @param showIcons if the small icons should be shown
		 */
		public ParameterNode(Parameters.Parameter parameter, boolean showIcons) {
			// The label is the parameter name followed by " (required)". A parameter named "foo"
			// shows "foo (required)".
			super(parameter.getName() + " (" + REQUIRED + ")", new String [] {}, showIcons);
			this.parameter = parameter;
			buildNode();
		}
		
		/**
		 * Adds the ValueNode to this node
		 */
		protected void buildNode() {			
			add(new ValueNode(parameter, isShowIcons()));
		}		
		
		/**
		 * Returns the underlying Parameter
		 * @return the underlying parameter
		 */
		public Parameters.Parameter getParameter() {
			return parameter;
		}
		
		/**
		 * This node is not a psuedo root		 
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
	}	

	/**
	 * A parameter node whose name can be edited, with its value as child.
	 *
	 */
	class EditableParameterNode extends EditableTreeNode {
		/** The parameter that this node represents */
		private Parameters.Parameter parameter;
		private JTree tree;
		private DeleteParameterAction deleteParameterAction;
		private DeleteSelectedParametersAction deleteSelectedParametersAction;
		/** Classes that this node can be selected with */
		private Class [] selectableClasses = new Class[]{EditableParameterNode.class};
		
		/**
		 * Constructor
		 * @param tree the tree this node is shown in
		 * @param parameter the parameter that this represents
		 * @param showIcons if the small icons should be shown
		 */
		public EditableParameterNode(JTree tree, Parameters.Parameter parameter, boolean showIcons) {
			super(showIcons);
			this.parameter = parameter;
			// The tree is set before the actions are built, because DeleteSelectedParametersAction
			// keeps this.tree.
			this.tree = tree;
			deleteParameterAction = new DeleteParameterAction(this);
			deleteSelectedParametersAction = new DeleteSelectedParametersAction(this.tree);
			buildNode();
		}
		
		/**
		 * Returns the underlying Parameter
		 * @return the underlying parameter
		 */
		public Parameters.Parameter getParameter() {
			return parameter;
		}
		
		/**
		 * Adds the ValueNode to this node
		 */
		protected void buildNode() {			
			add(new ValueNode(parameter, isShowIcons()));
		}		

		/**
		 *
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getName()
		 */
		public String getName() {
			return parameter.getName();
		}

		/**
		 *
		 * @see EditableTreeNode#setValue(java.lang.String)
		 */
		protected void setValue(String value) {			
			String oldValue = getName();
			// Same rule, applied to the parameter name.
			if (oldValue == null || !oldValue.equals(value)) {
					// place the value in the underlying field; this value will get put into the model.
					parameter.setName(value);						
					nodeChanged(this);
			}
		}

		/**
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		public boolean isValid() {
			// Validity is decided by the parameter value, not by the name this node edits.
			return !Utils.isEmpty(parameter.getValue());
		}
		
		/**
		 *
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getActions()
		 */
		public List<Action> getActions() {
			List<Action> actions = new ArrayList<Action>();

			actions.add(deleteParameterAction);
			
			// Delete-selected is offered only while at least one EditableParameterNode is selected
			// anywhere in the tree.
			if (isParameterSelected(tree)) {
				actions.add(deleteSelectedParametersAction);
			}
			
			return actions;
		}	
		
		/**
		 * 
		 * @see DatabaseTreeNode#getToolTipText()
		 */
		public String getToolTipText() {
			return POPUP_AND_DOUBLE_CLICK_LABEL;
		}

		/**
		 * This node can only be selected with instances of itself
		 * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getClassesSelectedWith()
		 */
		public Class[] getClassesSelectedWith() {
			return selectableClasses;
		}

	}	

	class SQLStatementsNode extends LabelTreeNode {
		/** The statements that this node represents */
		private SqlStatements statements;
		private JTree tree;
		private AddStatementAction addStatementAction;
		private DeleteSelectedStatementsAction deleteSelectedStatementsAction;
		private DeleteAllStatementsAction deleteAllStatementsAction;
		
		/**
		 * Constructor
		 * @param tree the tree this node is shown in
		 * @param statements the statements that this represents
		 * @param showIcons if the small icons should be shown
		 */
		public SQLStatementsNode(JTree tree, SqlStatements statements, boolean showIcons) {
			// The constructor does not call buildNode. Statement children are added only through
			// addStatement.
			super(SQLSTATEMENTS_NODE_LABEL, WRAP_TAGS, showIcons);
			this.statements = statements;
			this.tree = tree;		
			addStatementAction = new AddStatementAction(this.tree, this);
			deleteSelectedStatementsAction = new DeleteSelectedStatementsAction(this.tree);
			deleteAllStatementsAction = new DeleteAllStatementsAction(this);
		}
		
		/**
		 * Builds no child nodes
		 */
		protected void buildNode() {			
		}		

		
		
		/**
		 * Returns the underlying statements
		 * @return the underlying statements
		 */
		public SqlStatements getStatements() {
			return statements;
		}

		/**
		 * This node is always valid.
		 * @see DatabaseTreeNode#isValid()
		 */
		public boolean isValid() {
			// Always valid, so an empty statement list does not mark the tree invalid.
			return true;
		}

		/**
		 * This node manages the children beneath
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return true;
		}
		
		/**
		 *
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getActions()
		 */
		public List<Action> getActions() {
			List<Action> actions = new ArrayList<Action>();

			actions.add(addStatementAction);
			
			// Delete-all is offered only when at least one statement node is present.
			if (areStatements(this)) {
				actions.add(deleteAllStatementsAction);
			}
			
			if (isStatementSelected(tree)) {
				actions.add(deleteSelectedStatementsAction);
			}
			
			return actions;
		}
		
		/**
		 * 
		 * @see DatabaseTreeNode#getToolTipText()
		 */
		public String getToolTipText() {
			return POPUP_AVAILABLE_LABEL;
		}
	}
	
	/**
	 * A node for a single SQL statement.
	 *
	 */
	class SQLStatementNode extends EditableTreeNode {
		/** The statement that this node represents */
		private SqlStatementType statement;
		private JTree tree;
		private DeleteStatementAction deleteStatementAction;
		private DeleteSelectedStatementsAction deleteSelectedStatementsAction;
		/** Classes that this node can be selected with */
		private Class [] selectableClasses = new Class[]{SQLStatementNode.class};
		
		/**
		 * Constructor
		 * @param tree the tree this node is shown in
		 * @param statement the statement that this represents
		 * @param showIcons if the small icons should be shown
		 */
		public SQLStatementNode(JTree tree, SqlStatementType statement, boolean showIcons) {
			super(showIcons);
			this.statement = statement;
			this.tree = tree;
			deleteStatementAction = new DeleteStatementAction(this);
			deleteSelectedStatementsAction = new DeleteSelectedStatementsAction(this.tree);
		}
		
		/**
		 * Returns the underlying statement
		 * @return the underlying statement
		 */
		public SqlStatementType getStatement() {
			return statement;
		}

		/**
		 *
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getName()
		 */
		public String getName() {
			return statement.getStringValue();
		}

		/**
		 *
		 * @see EditableTreeNode#setValue(java.lang.String)
		 */
		protected void setValue(String value) {
			// Unlike the other editors, there is no null check, so the statement text must be
			// non-null.
			if (!getName().equals(value)) {
				statement.setStringValue(value);
				nodeChanged(this);
			}
		}

		/**
		 * @see DatabaseTreeNode#isPsuedoRoot()
		 */
		public boolean isPsuedoRoot() {
			return false;
		}
		
		public boolean isValid() {
			return true;
		}
		/**
		 * 
		 * @see DatabaseTreeNode#getToolTipText()
		 */
		public String getToolTipText() {
			return POPUP_AND_DOUBLE_CLICK_LABEL;
		}
		
		/**
		 *
		 * @see com.soltevo.dlm.ui.gui.wizards.clone.ActionProducerTreeNode#getActions()
		 */
		public List<Action> getActions() {
			List<Action> actions = new ArrayList<Action>();

			actions.add(deleteStatementAction);
			
			// Delete-selected is offered only while some SQLStatementNode is selected in the tree.
			if (isStatementSelected(tree)) {
				actions.add(deleteSelectedStatementsAction);
			}
			
			return actions;
		}

		/**
		 * This node can only be selected with instances of itself
		 * @see com.soltevo.dlm.ui.gui.wizards.common.selectable.Selectable#getClassesSelectedWith()
		 */
		public Class[] getClassesSelectedWith() {
			return selectableClasses;
		}
	}
	
	
	class AddParameterAction extends AbstractAction {
		private ParametersNode node;
		private JTree tree;
		
		public AddParameterAction(JTree tree, ParametersNode node) {
			super(ADD_PARAMETER_ACTION_LABEL);
			this.node = node;			
			this.tree = tree;
		}

		/**
		 * Adds a parameter
		 */
		public void actionPerformed(ActionEvent e) {
			addParameter(tree, node, DEFAULT_PARAMETER_NAME, DEFAULT_PARAMETER_VALUE);
		}
	}

	/**
	 * adds a parameter with the given name and value to the node
	 * @param node
	 */
	protected void addParameter(JTree tree, ParametersNode node, String name, String value) {
		// tree.getModel() must be a DatabaseTreeModel, because the insert goes through that model
		// rather than through this one.
		EditableParameterNode newNode;
		Parameters.Parameter parameter;
		
		// add the parameter to the model
		Parameters parameters = node.getParameters();
		// The entry is added to the specification first, so the new node wraps the stored
		// parameter. The node is then appended as the last child.
		parameter = parameters.addNewParameter();
		parameter.setName(name);
		parameter.setValue(value);

		// add the node to the tree
		newNode = new EditableParameterNode(tree, parameter, node.isShowIcons());
		((DatabaseTreeModel)tree.getModel()).insertNodeInto(newNode, node, node.getChildCount());		
	}

	class AddStatementAction extends AbstractAction {
		private SQLStatementsNode node;
		private JTree tree;
		
		public AddStatementAction(JTree tree, SQLStatementsNode node) {
			super(ADD_STATEMENT_ACTION_LABEL);
			this.node = node;			
			this.tree = tree;
		}

		/**
		 * Adds a statement
		 */
		public void actionPerformed(ActionEvent e) {
			addStatement(tree, node, DEFAULT_STATEMENT_VALUE);
		}
	}
	
	/**
	 * adds a statement with the given value to the node
	 * @param node
	 */
	protected void addStatement(JTree tree, SQLStatementsNode node, String value) {
		SQLStatementNode newNode;
		SqlStatementType statement;
		
		// add the statement to the model
		SqlStatements statements = node.getStatements();
		// Same order as addParameter: the statement is stored first, then its node is appended
		// after the existing children.
		statement = statements.addNewSqlStatement();
		statement.setStringValue(value);

		// add the node to the tree
		newNode = new SQLStatementNode(tree, statement, node.isShowIcons());
		((DatabaseTreeModel)tree.getModel()).insertNodeInto(newNode, node, node.getChildCount());		
	}	
	
	class DeleteParameterAction extends AbstractAction {
		private EditableParameterNode node;
		
		public DeleteParameterAction(EditableParameterNode node) {
			super(DELETE_PARAMETER_ACTION_LABEL);
			this.node = node;			
		}

		/**
		 * Removes a parameter
		 */
		public void actionPerformed(ActionEvent e) {
			removeParameter(node);
		}
	}
	
	class DeleteStatementAction extends AbstractAction {
		private SQLStatementNode node;
		
		public DeleteStatementAction(SQLStatementNode node) {
			super(DELETE_STATEMENT_ACTION_LABEL);
			this.node = node;			
		}

		/**
		 * Removes a statement
		 */
		public void actionPerformed(ActionEvent e) {
			removeStatement(node);
		}
	}
	
	class DeleteSelectedParametersAction extends AbstractAction {
		private JTree tree;
		
		public DeleteSelectedParametersAction(JTree tree) {
			super(DELETE_SELECTED_PARAMETER_ACTION_LABEL);
			this.tree = tree;
		}

		/**
		 * Deletes all selected parameters
		 */
		public void actionPerformed(ActionEvent e) {		
			removeParameterNodes(getSelectedParameterNodes(tree));
		}
	}

	class DeleteSelectedStatementsAction extends AbstractAction {
		private JTree tree;
		
		public DeleteSelectedStatementsAction(JTree tree) {
			super(DELETE_SELECTED_STATEMENT_ACTION_LABEL);
			this.tree = tree;
		}

		/**
		 * Deletes all selected statements
		 */
		public void actionPerformed(ActionEvent e) {		
			removeStatementNodes(getSelectedStatementNodes(tree));
		}
	}

	class DeleteAllParametersAction extends AbstractAction {
		private ParametersNode parametersNode;
		
		public DeleteAllParametersAction(ParametersNode parametersNode) {
			super(DELETE_ALL_PARAMETER_ACTION_LABEL);
			this.parametersNode = parametersNode;
		}

		/**
		 * Removes all parameters from the tree
		 */
		public void actionPerformed(ActionEvent e) {			
			removeParameterNodes(getParameterNodes(parametersNode));
		}
	}
	
	class DeleteAllStatementsAction extends AbstractAction {
		private SQLStatementsNode statementsNode;
		
		public DeleteAllStatementsAction(SQLStatementsNode statementsNode) {
			super(DELETE_ALL_STATEMENT_ACTION_LABEL);
			this.statementsNode = statementsNode;
		}

		/**
		 * Removes all statements from the tree
		 */
		public void actionPerformed(ActionEvent e) {			
			removeStatementNodes(getStatementNodes(statementsNode));
		}
	}
	
	/**
	 * removes the given nodes from the underlying model and
	 * from the tree
	 * @param parameterNodes the nodes to remove
	 */
	protected void removeParameterNodes(List<EditableParameterNode> parameterNodes) {
		// The lists passed in are new ArrayLists built by the getters, so removing nodes does not
		// disturb a child list while it is being walked.
		for (EditableParameterNode node : parameterNodes) {
			removeParameter(node);
		}
	}
	
	protected void removeStatementNodes(List<SQLStatementNode> statementNodes) {
		for (SQLStatementNode node : statementNodes) {
			removeStatement(node);
		}
	}
	
	/**
	 * Returns a list of EditableParameter nodes selected in the tree
	 * @return returns a list of EditableParameter nodes selected in the tree
	 */
	protected static List<EditableParameterNode> getSelectedParameterNodes(JTree tree) {
		
		// JTree returns null when nothing is selected. Selected nodes of other types are skipped,
		// so the result may be empty.
		TreePath [] paths = tree.getSelectionPaths();
		List<EditableParameterNode> selectedParameterNodes = new ArrayList<EditableParameterNode>(); 
		
		if (paths != null) {
			for (int i = 0; i < paths.length; i++) {
				Object o = paths[i].getLastPathComponent();
				if (o instanceof EditableParameterNode) {				
					selectedParameterNodes.add((EditableParameterNode)o);					
				}
			}
		}
		
		return selectedParameterNodes;
	}
	
	/**
	 * Returns a list of SQLStatement nodes selected in the tree
	 * @return returns a list of SQLStatement nodes selected in the tree
	 */
	protected static List<SQLStatementNode> getSelectedStatementNodes(JTree tree) {
		
		// Null means nothing is selected. Only SQLStatementNode selections are kept.
		TreePath [] paths = tree.getSelectionPaths();
		List<SQLStatementNode> selectedStatementNodes = new ArrayList<SQLStatementNode>(); 
		
		if (paths != null) {
			for (int i = 0; i < paths.length; i++) {
				Object o = paths[i].getLastPathComponent();
				if (o instanceof SQLStatementNode) {				
					selectedStatementNodes.add((SQLStatementNode)o);					
				}
			}
		}
		
		return selectedStatementNodes;
	}
		
	/**
	 * Returns a list of all EditableParameter nodes that are under
	 * the parametersNode.
	 * @param parametersNode the parameters node to get children from
	 * @return a list of all EditableParameter nodes that are under
	 * the parametersNode.
	 */
	protected static List<EditableParameterNode> getParameterNodes(ParametersNode parametersNode) {
		List<EditableParameterNode> parameterNodes = new ArrayList<EditableParameterNode>();
		
		// A null child list gives an empty result rather than an exception.
		Vector childs = parametersNode.getChildren();
		
		if (childs != null) {
			for (Object o : parametersNode.getChildren()) {
				if (o instanceof EditableParameterNode) {				
					parameterNodes.add((EditableParameterNode)o);					
				}
			}
		}
		
		return parameterNodes;
	}

	/**
	 * Returns a list of all SQLStatement nodes that are under
	 * the statementsNode.
	 * @param statementsNode the statements node to get children from
	 * @return a list of all SQLStatement nodes that are under
	 * the statementsNode.
	 */
	protected static List<SQLStatementNode> getStatementNodes(SQLStatementsNode statementsNode) {
		List<SQLStatementNode> statementNodes = new ArrayList<SQLStatementNode>();
		
		// A null child list gives an empty result.
		Vector childs = statementsNode.getChildren();
		
		if (childs != null) {
			for (Object o : childs) {
				if (o instanceof SQLStatementNode) {				
					statementNodes.add((SQLStatementNode)o);					
				}
			}
		}
		
		return statementNodes;
	}
	
	/**
	 * removes the node from the underlying model and
	 * the tree
	 * @param node the EditableParameterNode to remove
	 */
	protected void removeParameter(EditableParameterNode node) {
		// The parent is read before removeNodeFromParent detaches the node. The cast requires the
		// parent to be a ParametersNode.
		ParametersNode parentNode = (ParametersNode)node.getParent();
		// Removes the entry from the specification first, then from the tree, so both stay in
		// step.
		parentNode.getParameters().getParameterList().remove(node.getParameter());
		removeNodeFromParent(node);
	}
	
	/**
	 * removes the node from the underlying model and
	 * the tree
	 * @param node the SQLStatementNode to remove
	 */
	protected void removeStatement(SQLStatementNode node) {
		// Same order as removeParameter. The parent must be a SQLStatementsNode and is read before
		// the node is detached.
		SQLStatementsNode parentNode = (SQLStatementsNode)node.getParent();
		parentNode.getStatements().getSqlStatementList().remove(node.getStatement());
		removeNodeFromParent(node);
	}
	
	/**
	 * Checks to see if any nodes are selected in the specified tree
	 * @return true if a statement node is selected false otherwise
	 */
	protected static boolean isStatementSelected(JTree tree) {
		boolean retVal = false;
		
		List<SQLStatementNode> parameterNodes = getSelectedStatementNodes(tree);
	
		retVal = !parameterNodes.isEmpty();
		
		return retVal;
	}
	
	/**
	 * Checks to see if there are any nodes beneath the specified node
	 * @param node the node to check for children
	 * @return true if the node contains statement nodes
	 */
	protected static boolean areStatements(SQLStatementsNode node) {
		boolean retVal = false;
		
		List<SQLStatementNode> childNodes = getStatementNodes(node);
		
		retVal = !childNodes.isEmpty();
		return retVal;
	}

	
	/**
	 * Checks to see if any nodes are selected in the specified tree
	 * @return true if a parameter node is selected false otherwise
	 */
	protected static boolean isParameterSelected(JTree tree) {
		boolean retVal = false;
		
		List<EditableParameterNode> parameterNodes = getSelectedParameterNodes(tree);
	
		retVal = !parameterNodes.isEmpty();
		
		return retVal;
	}
	
	/**
	 * Checks to see if there are any nodes beneath the specified node
	 * @param parametersNode the node to check for children
	 * @return true if the node containes parameter nodes
	 */
	protected static boolean areParameters(ParametersNode parametersNode) {
		boolean retVal = false;
		
		List<EditableParameterNode> childNodes = getParameterNodes(parametersNode);
		
		retVal = !childNodes.isEmpty();
		return retVal;
	}

	
}
