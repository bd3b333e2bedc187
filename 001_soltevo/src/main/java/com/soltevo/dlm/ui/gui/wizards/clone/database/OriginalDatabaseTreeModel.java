/*
 * Builds the tree of an original database's control files, redo log groups and parameters from a
 * CloneSpecificationModel, and lets the user copy parameters from it into a separate clone tree.
 * buildTree sets up or reuses the root, calls init on it and reloads, and the buildNode overrides
 * of the nested node classes fill in each level's children. Parameter nodes offer popup actions
 * that collect the selected OriginalParameterNodes from originalTree and pass them to
 * addParameters. addParameters writes into the first ParametersNode of the clone tree through that
 * tree's own model. setOriginalTree must run before buildTree, because each OriginalParameterNode
 * constructor reads originalTree, and setCloneTree must run before any copy action.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.ui.gui.wizards.clone.ActionProducer;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class OriginalDatabaseTreeModel extends DatabaseTreeModel
{
  private RootNode rootNode;
  private JTree originalTree;
  private JTree cloneTree;
  private static final String ADD_ALL_PARAMETERS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ADD_ALL_PARAMETERS_ACTION_LABEL);
  private static final String ADD_SELECTED_PARAMETERS_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ADD_SELECTED_PARAMETERS_ACTION_LABEL);

  public void setCloneTree(JTree cloneTree)
  {
    this.cloneTree = cloneTree;
  }

  public void setOriginalTree(JTree originalTree)
  {
    this.originalTree = originalTree;
  }

  /**
   * Returns the first direct child of the clone tree's root that is a ParametersNode, or null if
   * there is none; the root is cast to RootNode, so the clone tree's model must have a RootNode
   * root.
   */
  private ParametersNode findCloneParametersNode()
  {
    DatabaseTreeModel.ParametersNode node = null;
    for (Object child : ((RootNode)this.cloneTree.getModel().getRoot()).getChildren())
    {
      if ((child instanceof ParametersNode))
      {
        node = (ParametersNode)child;
        break;
      }
    }
    return node;
  }

  /**
   * On the first call a new OriginalRootNode is created, a root with no model is given this one,
   * and otherwise only the old children are removed, so the existing model stays; in every case
   * the root is then initialised and the tree reloaded.
   */
  public void buildTree(CloneSpecificationModel model) {
    if (this.rootNode == null)
       this.rootNode = new OriginalRootNode(model);
    else if (this.rootNode.getModel() == null)
      this.rootNode.setModel(model);
    else {
       this.rootNode.removeAllChildren();
     }
     this.rootNode.init();
     reload();
  }

  /**
   * Needs an earlier buildTree call, since rootNode stays null until then.
   */
  public void clearTree() {
    this.rootNode.removeAllChildren();
    reload();
  }

  /**
   * Moves up from node to the nearest node, itself included, whose isPsuedoRoot is true, then
   * looks for a top-level child of rootNode with the same name. If no pseudo root or no match is
   * found, the model root becomes null.
   */
  public DatabaseTreeModel.DatabaseTreeNode updateRoot(DatabaseTreeModel.DatabaseTreeNode node)
  {
    // Walk up to the enclosing pseudo root, if any
    for (; ((node != null) && (!node.isPsuedoRoot())); node = (DatabaseTreeNode)node.getParent());
    DatabaseTreeModel.DatabaseTreeNode newRoot = null;
    if (node != null) {
      for (Object child : this.rootNode.getChildren())
      {
        DatabaseTreeModel.DatabaseTreeNode originalNode = (DatabaseTreeModel.DatabaseTreeNode) child;
        if (node.getName().equals(originalNode.getName())) {
          newRoot = originalNode;
          break;
        }
      }
    }
    // setRoot is called only when the root actually changes, so repeated calls with the same
    // section leave the model alone.
    if ((getRoot() == null) || (!getRoot().equals(newRoot))) {
      setRoot(newRoot);
    }
    return newRoot;
  }

  /**
   * The top-level children are always control files, redo logs and parameters, in that order.
   * Because isPsuedoRoot is false, updateRoot's upward walk passes over this node.
   */
  private class OriginalRootNode extends DatabaseTreeModel.RootNode
  {
    public OriginalRootNode(CloneSpecificationModel model)
    {
      super(model, false);
    }

    protected void buildNode() {
      // Clears the old children first, so building the node again replaces the three sections
      // instead of adding a second copy.
      removeAllChildren();
      add(new OriginalDatabaseTreeModel.OriginalControlfilesNode(getModel().getOriginalControlfiles(), isShowIcons()));
      add(new OriginalDatabaseTreeModel.OriginalRedologsNode(getModel().getOriginalRedologs(), isShowIcons()));
      add(new OriginalDatabaseTreeModel.OriginalParametersNode(getModel().getOriginalParameters(), getModel().getFullOracleVersion(), isShowIcons()));
    }

    public boolean isPsuedoRoot()
    {
      return false;
    }
  }

  class OriginalRedogroupNode extends DatabaseTreeModel.RedogroupNode
  {
    public OriginalRedogroupNode(DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons)
    {
      super(redogroup, showIcons);
    }

    /**
     * Each redo group gets a paths node with one child per file, followed by its number and size
     * label nodes.
     */
    protected void buildNode() {
      add(new OriginalDatabaseTreeModel.OriginalPathsNode(getRedogroup(), isShowIcons()));
      add(OriginalDatabaseTreeModel.this.new NumberLabelNode(getRedogroup(), isShowIcons()));
      add(OriginalDatabaseTreeModel.this.new SizeLabelNode(getRedogroup(), isShowIcons()));
    }
  }

  class OriginalControlfilesNode extends DatabaseTreeModel.ControlfilesNode
  {
    public OriginalControlfilesNode(DatabaseSpecificationType.Controlfiles controlfiles, boolean showIcons)
    {
      super(controlfiles, showIcons);
    }

    protected void buildNode() {
      // Adds one control file node per FileType, in list order.
      for (FileType fileType : getControlfiles().getFileList())
      {
        add(new OriginalDatabaseTreeModel.OriginalControlfileNode(fileType, isShowIcons()));
      }
    }
  }

  class OriginalControlfileNode extends DatabaseTreeModel.ControlfileNode
  {
    public OriginalControlfileNode(FileType fileType, boolean showIcons)
    {
      super(fileType, showIcons);
    }
  }

  class OriginalRedologsNode extends DatabaseTreeModel.RedologsNode
  {
    public OriginalRedologsNode(DatabaseSpecificationType.Redologs redologs, boolean showIcons)
    {
      super(redologs, showIcons);
    }

    protected void buildNode() {
      for (DatabaseSpecificationType.Redologs.Redogroup redogroup : getRedologs().getRedogroupList())
      {
        add(new OriginalDatabaseTreeModel.OriginalRedogroupNode(redogroup, isShowIcons()));
      }
    }
  }

  class OriginalPathsNode extends DatabaseTreeModel.PathsNode
  {
    public OriginalPathsNode(DatabaseSpecificationType.Redologs.Redogroup redogroup, boolean showIcons)
    {
      super(redogroup, showIcons);
    }

    protected void buildNode() {
      for (FileType fileType : getRedogroup().getFileList())
      {
        add(new OriginalDatabaseTreeModel.OriginalPathNode(fileType, isShowIcons()));
      }
    }
  }

  class OriginalPathNode extends DatabaseTreeModel.PathNode
  {
    public OriginalPathNode(FileType fileType, boolean showIcons)
    {
      super(fileType, showIcons);
    }
  }

  class OriginalParametersNode extends DatabaseTreeModel.ParametersNode
  {
    public OriginalParametersNode(DatabaseSpecificationType.Parameters parameters, String fullOracleVersion, boolean showIcons)
    {
      super(parameters, fullOracleVersion, showIcons);
    }

    /**
     * Adds one node for each parameter, in list order. A node is marked required when
     * CloneSpecificationModel says that name is required for the model's full version. The loop
     * ends through the return once the iterator is empty.
     */
    protected void buildNode()
    {
      Iterator<DatabaseSpecificationType.Parameters.Parameter> iterator = getParameters().getParameterList().iterator();

      do
      {
        if (!(iterator.hasNext())) return;
        DatabaseSpecificationType.Parameters.Parameter parameter = iterator.next();
        if (CloneSpecificationModel.isRequiredParameter(getFullOracleVersion(), parameter.getName()))
          add(new OriginalDatabaseTreeModel.OriginalParameterNode(parameter, isShowIcons(), true));
        else
          add(new OriginalDatabaseTreeModel.OriginalParameterNode(parameter, isShowIcons(), false));
      }
      while (true);
    }

    /**
     * The add-all action is always offered; the add-selected action is added only when
     * originalTree has a parameter selected.
     */
    public List<Action> getActions()
    {
      List<Action> actions = new ArrayList<>();
      actions.add(this.addAllParametersAction);
      if (isParameterSelected(OriginalDatabaseTreeModel.this.originalTree)) {
        actions.add(this.addSelectedParametersAction);
      return actions;
      }
      return actions;
    }

    /**
     * Copies every parameter under this node, not just the selected ones; names the clone already
     * has are skipped in addParameters.
     */
    private Action addAllParametersAction = new AbstractAction(ADD_ALL_PARAMETERS_LABEL)
    {
      public void actionPerformed(ActionEvent e) {
        OriginalDatabaseTreeModel.this.addParameters(OriginalDatabaseTreeModel.OriginalParametersNode.this.getParameters().getParameterList());
      }
    };

    private Action addSelectedParametersAction = new AbstractAction(ADD_SELECTED_PARAMETERS_LABEL)
    {
      public void actionPerformed(ActionEvent e) {
        OriginalDatabaseTreeModel.this.addParameters(OriginalDatabaseTreeModel.this.getSelectedParameters());
      }
    };

    public String getToolTipText()
    {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_POPUP_AVAILABLE_LABEL);
    }

    // Discontiguous tree selection
    public int getTreeSelectionMode()
    {
      return 4;
    }
  }

  /**
   * The required flag is set at construction and never changes afterwards. It affects only the
   * label and which popup actions are offered.
   */
  class OriginalParameterNode extends DatabaseTreeModel.EditableParameterNode
    implements ActionProducer
  {
    private boolean required;

    public OriginalParameterNode(DatabaseSpecificationType.Parameters.Parameter parameter, boolean showIcons, boolean required)
    {
      super(OriginalDatabaseTreeModel.this.originalTree, parameter, showIcons);
      this.required = required;
    }

    /**
     * Shows the flag in the label, so "db_name" appears as "db_name (required)"; addParameters
     * reads getParameter().getName(), so the suffix never reaches the clone.
     */
    public String getName()
    {
      String name = getParameter().getName();
      if (this.required) {
        name = name + " (required)";
      return name;
      }
      return name;
    }

    public boolean isRequired()
    {
      return this.required;
    }

    /**
     * Add-selected is offered only if at least one selected parameter is not required. When run,
     * it still copies every selected parameter, required ones included.
     */
    public List<Action> getActions()
    {
      List<Action> actions = new ArrayList<>();
      if (isNonRequiredParameterSelected()) actions.add(this.addSelectedParametersAction);
      return actions;
    }

    private boolean isNonRequiredParameterSelected()
    {
      boolean retVal = false;
      // The cast assumes every parameter node selected in originalTree is an
      // OriginalParameterNode.
      for (DatabaseTreeModel.EditableParameterNode selectedNode : DatabaseTreeModel.getSelectedParameterNodes(OriginalDatabaseTreeModel.this.originalTree))
      {
        OriginalDatabaseTreeModel.OriginalParameterNode oNode = (OriginalDatabaseTreeModel.OriginalParameterNode)selectedNode;
        if (!(oNode.isRequired())) {
          retVal = true;
          break;
        }
      }
      return retVal;
    }

    private Action addSelectedParametersAction = new AbstractAction(OriginalDatabaseTreeModel.ADD_SELECTED_PARAMETERS_LABEL)
    {
      public void actionPerformed(ActionEvent e)
      {
        OriginalDatabaseTreeModel.this.addParameters(OriginalDatabaseTreeModel.this.getSelectedParameters());
      }
    };

    public String getToolTipText()
    {
      return POPUP_AVAILABLE_LABEL;
    }
  }

  /**
   * Keeps, in selection order, the parameter of each selected path that ends in an
   * OriginalParameterNode; section nodes and other selected nodes are ignored.
   */
  private List<DatabaseSpecificationType.Parameters.Parameter> getSelectedParameters()
  {
    TreePath[] paths = this.originalTree.getSelectionPaths();
    List<DatabaseSpecificationType.Parameters.Parameter> selectedParameters = new ArrayList<>();
    for (int i = 0; i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      if (o instanceof OriginalParameterNode)
      {
        selectedParameters.add(((OriginalParameterNode)o).getParameter());
      }
    }
    return selectedParameters;
  }

  /**
   * Copies params before filtering, because add-all passes the node's own parameter list and
   * removing from it would change the original specification. Example: with a and b selected and
   * the clone already holding b, only a is added, using the original name and value.
   */
  private void addParameters(List<DatabaseSpecificationType.Parameters.Parameter> params)
  {
    DatabaseTreeModel.ParametersNode cloneParametersNode = findCloneParametersNode();
    List<DatabaseSpecificationType.Parameters.Parameter> tempParams = new ArrayList<>();
    for (DatabaseSpecificationType.Parameters.Parameter parameter : params) {
      tempParams.add(parameter);
    }
    // Skip parameters the clone already has
    for (DatabaseSpecificationType.Parameters.Parameter selectedParam : params) {
      for (DatabaseSpecificationType.Parameters.Parameter cloneParam : cloneParametersNode.getParameters().getParameterList())
      {
        if (cloneParam.getName().equals(selectedParam.getName())) {
          tempParams.remove(selectedParam);
        }
      }
    }

    // Each add goes through the clone tree's model, so that model sees every inserted parameter.
    for (DatabaseSpecificationType.Parameters.Parameter selectedParam : tempParams) {
      ((DatabaseTreeModel)this.cloneTree.getModel()).addParameter(this.cloneTree, cloneParametersNode, selectedParam.getName(), selectedParam.getValue());
    }
  }
}
