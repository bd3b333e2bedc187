/*
 * Builds and edits the tree for a clone specification. buildTree hands a CloneSpecificationModel
 * to the root node, and the root's buildNode fills four groups from that model: control files,
 * redo logs, parameters and SQL statements. Group and item nodes return Swing actions for a popup.
 * Each add action first creates the entry in the specification object and then calls
 * insertNodeInto; each delete action removes the entry from the parent's list and then calls
 * removeNodeFromParent. This keeps the specification and the displayed nodes in step. The JTree
 * stored by setTree is handed to the parameter and SQL statement nodes and actions when they are
 * created.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.oracle.common.OracleVersionCheck;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;

/**
 * @see javax.swing.tree.DefaultTreeModel
 * 
 */
public class CloneDatabaseTreeModel
    extends DatabaseTreeModel
{
    /* ------------------------------------------- */
    /* Instance Data */
    /* ------------------------------------------- */
    private JTree tree;

    /* ------------------------------------------- */
    /* Constructors */
    /* ------------------------------------------- */
    public CloneDatabaseTreeModel()
    {
    }

    /**
     * The parameter and SQL statement nodes, and the parameter actions, receive whatever value
     * this field holds when they are constructed. Call this before buildTree so they get the real
     * tree rather than null.
     */
    public void setTree(JTree tree)
    {
        this.tree = tree;
    }

    /**
     * Handles three cases. With no root, a new CloneRootNode is created for the given model. With
     * a root but no model, the model is attached to it. With a root that already has a model, only
     * the children are cleared; the root keeps its current model and the argument is not applied.
     * In every case the nodes are then rebuilt from the root's model.
     */
    public void buildTree(CloneSpecificationModel model)
    {
        // The cast assumes any existing root was created as a RootNode.
        RootNode r = (RootNode) getRoot();
        if (r == null)
        {
            r = new CloneRootNode(model);
            this.setRoot(r);
        }
        else
        {
            if (r.getModel() == null)
            {
                r.setModel(model);
            }
            else
            {
                r.clear();
            }
        }

        // init rebuilds the child nodes from the model, and reload then notifies the tree's
        // listeners that the whole structure changed, so the JTree redraws it.
        r.init();
        reload();
    }

    /**
     * The order matters: the old nodes are cleared, the specification is reset in the model, and
     * init rebuilds the nodes from the reset data. There is no null check, so a root must already
     * exist, as set up by buildTree.
     */
    public void resetDatabaseSpecification()
    {
        RootNode r = (RootNode) getRoot();
        r.clear();
        r.getModel().resetDatabaseSpecification();
        r.init();
        reload();
    }

    /**
     * Removes the nodes but leaves the root's model attached. A later buildTree therefore takes
     * the "clear and rebuild" path and keeps that model.
     */
    public void clearTree()
    {
        RootNode r = (RootNode) getRoot();
        r.clear();

        reload();
    }

    public CloneSpecificationModel getModel()
    {
        return ((RootNode) getRoot()).getModel();
    }

    /**
     * Serialises the root's clone specification model; an IOException from the model reaches the
     * caller unchanged.
     */
    public String stringifyCloneMap()
        throws IOException
    {

        return ((RootNode) getRoot()).getModel().stringify();
    }

    /**
     * Returns false before any root exists; otherwise the result is whatever the root's own
     * validation returns.
     */
    public boolean isValid()
    {
        boolean retVal = false;
        if (getRoot() != null)
        {
            RootNode root = (RootNode) getRoot();
            retVal = root.isValid();
        }

        return retVal;
    }

    /* ------------------------------------------- */
    /* Inner Classes */
    /* ------------------------------------------- */
    private class CloneRootNode
        extends RootNode
    {

        /**
         * @param model
         */
        public CloneRootNode(CloneSpecificationModel model)
        {
            super(model, true);
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("IA")
        protected void buildNode()
        {

            // Clears any earlier children so that calling buildNode again does not duplicate the
            // groups. The order of the adds below sets the display order: control files, redo
            // logs, parameters, SQL statements.
            this.removeAllChildren();
            this.add(new CloneControlfilesNode(getModel().getControlfiles(), isShowIcons()));
            this.add(new CloneRedologsNode(getModel().getRedologs(), this.isShowIcons()));
            this.add(new CloneParametersNode(getModel().getParameters(), getModel().getFullOracleVersion(), isShowIcons()));
            // The SQL statements node receives the outer model's tree field as it is at this
            // moment.
            this.add(new CloneDatabaseTreeModel.SQLStatementsNode(tree, getModel().getSqlStatements(), isShowIcons()));
        }

        public boolean isPsuedoRoot()
        {
            return false;
        }
    }

    class CloneRedogroupNode
        extends RedogroupNode
    {

        // =========================================
        // Public Constructors and Initialization
        // =========================================
        /**
         * @param redogroup
         */
        public CloneRedogroupNode(DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons)
        {
            super(redogroup, showIcons);
        }

        // =========================================
        // Public methods
        // =========================================
        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            // The popup for a single redo group offers only the delete action.
            actions.add(deleteRedogroupAction);
            return actions;
        }

        // =========================================
        // Protected Methods
        // =========================================
        protected void buildNode()
        {
            // Each redo group shows three children in this order: its file paths, its number and
            // its size.
            this.add(new ClonePathsNode(this.getRedogroup(), isShowIcons()));
            this.add(new NumberLabelNode(this.getRedogroup(), isShowIcons()));
            this.add(new SizeLabelNode(this.getRedogroup(), isShowIcons()));
        }

        // =========================================
        // Private Implementation methods
        // and variables
        // =========================================
        private Action deleteRedogroupAction = new AbstractAction(DELETE_REDO_GROUP_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                // CloneRedogroupNode.this refers to the node that owns this action, not to the
                // anonymous action object.
                RedogroupNode rn = CloneRedogroupNode.this;
                RedologsNode parentNode = (RedologsNode) rn.getParent();

                // The group is first removed from the parent's redo log list in the specification.
                // removeNodeFromParent then detaches the node and fires the removal event. The
                // parent is assumed to be a RedologsNode.
                parentNode.getRedologs().getRedogroupList().remove(rn.getRedogroup());
                removeNodeFromParent(rn);
            }
        };

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AVAILABLE_LABEL;
        }
    }

    // ==================================================
    // ControlFilesNode child tree node classes
    // ==================================================
    class CloneControlfilesNode
        extends ControlfilesNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        public CloneControlfilesNode(DatabaseSpecificationType.Controlfiles controlfiles, boolean showIcons)
        {
            super(controlfiles, showIcons);
        }

        // ========================================================
        // Public Methods
        // ========================================================

        protected void buildNode()
        {
            // Adds one child per control file entry, in the order of the specification's file
            // list.
            for (FileType ft : getControlfiles().getFileList())
            {
                add(new CloneControlfileNode(ft, isShowIcons()));
            }
        }

        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            actions.add(addControlFileAction);
            return actions;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private Action addControlFileAction = new AbstractAction(ADD_CONTROL_FILE_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                addControlFileNode(CloneControlfilesNode.this);
            }
        };

        private void addControlFileNode(ControlfilesNode n)
        {
            // addNewFile creates the new file entry inside the specification. It gets the default
            // control file name, and the node's name is set to the same text so the display
            // matches the stored value.
            FileType ft = n.getControlfiles().addNewFile();
            ft.setStringValue(DEFAULT_CONTROL_FILENAME);
            ControlfileNode pn = new CloneControlfileNode(ft, n.isShowIcons());
            pn.setName(ft.getStringValue());
            // Inserting at index getChildCount appends the node as the last child, and
            // insertNodeInto fires the insertion event so the tree shows it straight away.
            insertNodeInto(pn, n, n.getChildCount());
        }

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AVAILABLE_LABEL;
        }
    }

    class CloneControlfileNode
        extends ControlfileNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        public CloneControlfileNode(FileType fileType, boolean showIcons)
        {
            super(fileType, showIcons);
        }

        // ========================================================
        // Public Methods
        // ========================================================
        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            actions.add(deleteControlFileAction);
            return actions;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private Action deleteControlFileAction = new AbstractAction(DELETE_CONTROL_FILE_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                ControlfileNode cn = CloneControlfileNode.this;

                ControlfilesNode parentNode = (ControlfilesNode) cn.getParent();
                // The entry is removed from the parent's file list by object, using List.remove
                // and its equals check, before the node itself is detached.
                parentNode.getControlfiles().getFileList().remove(cn.getFileType());
                removeNodeFromParent(cn);
            }
        };

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AND_DOUBLE_CLICK_LABEL;
        }
    }

    class CloneRedologsNode
        extends RedologsNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        public CloneRedologsNode(DatabaseSpecificationType.Redologs redologs, boolean showIcons)
        {
            super(redologs, showIcons);
        }

        // ========================================================
        // Public Methods
        // ========================================================
        protected void buildNode()
        {
            for (DatabaseSpecificationType.Redologs.Redogroup rg : getRedologs().getRedogroupList())
            {
                add(new CloneRedogroupNode(rg, isShowIcons()));
            }
        }

        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            actions.add(addRedogroupAction);
            return actions;
        }

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AVAILABLE_LABEL;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private Action addRedogroupAction = new AbstractAction(ADD_REDO_GROUP_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                RedologsNode rn = CloneRedologsNode.this;

                // A new redo group starts with one file using the default redo log name, a size of
                // "-1" with the default unit, and a number of -1. setRedogroupNumber then replaces
                // that number.
                DatabaseSpecificationType.Redologs.Redogroup rg = rn.getRedologs().addNewRedogroup();
                // add a default file value
                FileType ft = rg.addNewFile();
                ft.setStringValue(DEFAULT_REDOLOG_FILENAME);
                // add a default size
                SizeType size = rg.addNewSize();
                size.setStringValue("-1");
                size.setUnit(DEFAULT_REDOLOG_UNIT);
                rg.setNumber(new BigInteger("-1"));
                setRedogroupNumber(rg);

                insertNodeInto(new CloneRedogroupNode(rg, rn.isShowIcons()), rn, rn.getChildCount());
            }

            // assigns the lowest positive number not used by another group
            private void setRedogroupNumber(DatabaseSpecificationType.Redologs.Redogroup rg)
            {
                // Collects the numbers of every other group. The new group is skipped through its
                // equals check, because its -1 placeholder would otherwise be counted. getRedologs
                // resolves to the enclosing CloneRedologsNode.
                Set<BigInteger> numbers = new HashSet<BigInteger>();
                for (DatabaseSpecificationType.Redologs.Redogroup val : getRedologs().getRedogroupList())
                {
                    if (!rg.equals(val))
                    {
                        numbers.add(val.getNumber());
                    }
                }

                int counter = 0;
                BigInteger newNumber = null;
                do
                {
                    // The counter is pre-incremented, so numbering starts at 1. Example: if the
                    // other groups use 1, 2 and 4, the loop tries 1 (taken), 2 (taken), then 3
                    // (free), and the group gets 3. With no other groups it gets 1.
                    newNumber = new BigInteger(Integer.toString(++counter));
                }
                while (numbers.contains(newNumber));

                rg.setNumber(newNumber);
            }
        };
    }

    // ==================================================
    // Paths nodes tree nodes classes
    // ==================================================
    class ClonePathsNode
        extends PathsNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        /**
         * @param redogroup
         */
        public ClonePathsNode(DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons)
        {
            super(redogroup, showIcons);
        }

        // ========================================================
        // Public Methods
        // ========================================================
        protected void buildNode()
        {
            for (FileType fileType : getRedogroup().getFileList())
            {
                add(new ClonePathNode(fileType, isShowIcons()));
            }
        }

        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            actions.add(addPathAction);
            return actions;
        }

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AVAILABLE_LABEL;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private Action addPathAction = new AbstractAction(ADD_PATH_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                PathsNode pn = ClonePathsNode.this;
                // Appends a new file entry with the default redo log name to this redo group in
                // the specification, then appends the matching node as the last child.
                FileType ft = pn.getRedogroup().addNewFile();
                ft.setStringValue(DEFAULT_REDOLOG_FILENAME);
                insertNodeInto(new ClonePathNode(ft, pn.isShowIcons()), pn, pn.getChildCount());
            }
        };
    }

    class ClonePathNode
        extends PathNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        /**
         * @param fileType
         * @param showIcons
         */
        public ClonePathNode(FileType fileType, boolean showIcons)
        {
            super(fileType, showIcons);
        }

        // ========================================================
        // Public Methods
        // ========================================================
        public List<Action> getActions()
        {
            List<Action> actions = new ArrayList<Action>();
            actions.add(deletePathAction);
            return actions;
        }

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AND_DOUBLE_CLICK_LABEL;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private Action deletePathAction = new AbstractAction(DELETE_PATH_ACTION_LABEL) {

            public void actionPerformed(ActionEvent ae)
            {
                PathNode pn = ClonePathNode.this;
                PathsNode pn2 = (PathsNode) pn.getParent();
                // The file is removed from the parent redo group's file list by object before its
                // node is removed from the tree.
                pn2.getRedogroup().getFileList().remove(pn.getFileType());
                removeNodeFromParent(pn);
            }
        };
    }

    class CloneParametersNode
        extends ParametersNode
    {
        // ========================================================
        // Constructors
        // ========================================================
        public CloneParametersNode(DatabaseSpecificationType.Parameters parameters, String fullOracleVersion, boolean showIcons)
        {
            super(parameters, fullOracleVersion, showIcons);

            // These actions are created after the super constructor runs. They keep the tree
            // reference and this node for later use by the popup.
            addParameterAction = new AddParameterAction(tree, this);
            deleteSelectedParametersAction = new DeleteSelectedParametersAction(tree);
            deleteAllParametersAction = new DeleteAllParametersAction(this);
        }

        protected void buildNode()
        {
            // required parameters are read-only, all others can be edited
            for (DatabaseSpecificationType.Parameters.Parameter parameter : getParameters().getParameterList())
            {
                // Whether a parameter is required depends on both the full Oracle version and the
                // parameter name. Required parameters become plain ParameterNode objects, and all
                // others become EditableParameterNode objects bound to the tree.
                if (CloneSpecificationModel.isRequiredParameter(getFullOracleVersion(), parameter.getName()))
                {
                    add(new ParameterNode(parameter, isShowIcons()));
                }
                else
                {
                    add(new EditableParameterNode(tree, parameter, isShowIcons()));
                }
            }
        }

        // ========================================================
        // Public Methods
        // ========================================================

        public List<Action> getActions()
        {
            // The add action is always offered. Delete-all is added only when areParameters
            // reports parameters under this node, and delete-selected only when
            // isParameterSelected finds a selection in the tree. The list is rebuilt on each call,
            // so it follows the current state.
            List<Action> actions = new ArrayList<Action>();
            actions.add(addParameterAction);
            if (areParameters(this))
            {
                actions.add(deleteAllParametersAction);
            }

            if (isParameterSelected(tree))
            {
                actions.add(deleteSelectedParametersAction);
            }
            return actions;
        }

        public boolean isValid()
        {
            boolean retVal = true;

            String veroracle = getFullOracleVersion();

            // Only versions matched by is9i or is10g run the parent's validation. For any other
            // version string, retVal stays true and no parameter check is done.
            if (OracleVersionCheck.is9i(veroracle) || OracleVersionCheck.is10g(veroracle))
            {
                // only 9i and 10g use the parent's validation
                retVal = super.isValid();
            }
            return retVal;
        }

        public String getToolTipText()
        {
            return DatabaseTreeModel.POPUP_AVAILABLE_LABEL;
        }

        // ========================================================
        // Private Implementation Methods
        // and Variables
        // ========================================================
        private AddParameterAction addParameterAction;

        private DeleteSelectedParametersAction deleteSelectedParametersAction;

        private DeleteAllParametersAction deleteAllParametersAction;
    }
}
