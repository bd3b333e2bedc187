package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.backup.report.BackupReport;
import com.soltevo.dlm.ui.gui.backup.report.BackupSummaryReport;
import com.soltevo.dlm.ui.gui.clone.CloneNode;
import com.soltevo.dlm.ui.gui.clone.report.CloneReport;
import com.soltevo.dlm.ui.gui.clone.report.CloneSummaryReport;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.custom.CustomReport;
import com.soltevo.dlm.ui.gui.host.HostNode;
import com.soltevo.dlm.ui.gui.host.report.HostReport;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.profile.report.ProfileReport;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.report.RepositoryReport;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;
import netapp.sumo.toolkit.gui.util.Selection;

/**
 * The main object view manages the different views on the main
 * object tree.  Different views can be associated with an top-level
 * node, and switching values in the node will switch the type of view
 * accordingly.
 */
public abstract class SMObjectSelector extends ObjectSelector
{
    /**
     * Report last shown for each node class. getLastReport fills it lazily and displayReport
     * overwrites it.
     */
    private HashMap<Class,ReportNode> classToReportNodeMap = new HashMap<Class,ReportNode>();
    /**
     * Report list for each node class, built once by createReportList and then reused.
     * REPORTS_SHOW is therefore read only the first time a class is seen.
     */
    private HashMap<Class, List<ReportNode>> classToReportListMap = new HashMap<Class, List<ReportNode>>();
    private PresentationNode dataNode;
    private boolean reportReload;

    /**
     * Constructor.  Creates an object view on the SMModel tree model.
     */
    public SMObjectSelector()
    {
        setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_MAIN_PANE_NAME));

        // Every selector shares the singleton model's tree model.
        setTreeModel(SMModel.getInstance().getTreeModel());

        /*
         * We attach the tree view to the TEASM, which will manage the
         * expansion and selection based on the current GUI states.
         */
        TreeExpansionAndSelectionManager teasm = TreeExpansionAndSelectionManager.getInstance();
        teasm.addTreeView(getTreeView());
        teasm.addTreeModelNodeSelector(this);

        // Multi-node selections are allowed, and createShowEvent gathers them into one data node.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        /*
         * Set the root node as the selected node.  Doing this allows for reports to be
         * shown when one of these object views in initially shown.
         */
        setSelectionNode(getRootNode());
    }


    /**
     * Gets the list of popup actions that is to be displayed with the selection
     * of objects.
     */
    public List<ActionNode> getPopupActions()
    {
        PresentationNode [] nodes = getFocusedSelectionNodes();
        // Popup actions come only from a first node that provides them, and only when every
        // selected node has that exact class. Otherwise an empty list is returned, never null.
        if (nodes.length > 0 && nodes[0] instanceof PopupActionProvider)
        {
            PopupActionProvider firstNode = (PopupActionProvider)nodes[0];

            if (Selection.isHomogenousSelection(nodes, firstNode.getClass()))
                return(firstNode.getPopupActions(this));
        }

        return(new ArrayList<ActionNode>());
    }


    /**
     * Creates the report lists for the specific object class.  This is
     * needed as there are portions of the report list that are dependent
     * upon specific conditions.
     */
    public List<ReportNode> createReportList(@SuppressWarnings("rawtypes") Class objectClass)
    {
        List<ReportNode> list = new ArrayList<ReportNode>();

        // Matching uses exact class equality, so any other class, including a subclass, gets an
        // empty list. Each level down the hierarchy drops the reports for the levels above it.
        if (objectClass.equals(AllRepositoriesNode.class))
        {
            list.add(BackupSummaryReport.createReportNode());
            list.add(CloneSummaryReport.createReportNode());
        }
        else if (objectClass.equals(RepositoryNode.class))
        {
            list.add(RepositoryReport.createReportNode());
            list.add(HostReport.createReportNode());
            list.add(ProfileReport.createReportNode());
            list.add(BackupReport.createReportNode());
            list.add(CloneReport.createReportNode());

            // The custom report is offered only while REPORTS_SHOW is true. Lists are cached, so a
            // later change does not reach classes already seen.
            if (GlobalContext.getGUIConfigManager().getConfigAsBoolean(GUIConfigManager.ConfigEnum.REPORTS_SHOW))
            {
                list.add(CustomReport.createReportNode());
            }
        }
        else if (objectClass.equals(HostNode.class))
        {
            list.add(HostReport.createReportNode());
            list.add(ProfileReport.createReportNode());
            list.add(BackupReport.createReportNode());
            list.add(CloneReport.createReportNode());

            if (GlobalContext.getGUIConfigManager().getConfigAsBoolean(GUIConfigManager.ConfigEnum.REPORTS_SHOW))
            {
                list.add(CustomReport.createReportNode());
            }
        }
        else if (objectClass.equals(ProfileNode.class))
        {
            list.add(ProfileReport.createReportNode());
            list.add(BackupReport.createReportNode());
            list.add(CloneReport.createReportNode());
            
            if (GlobalContext.getGUIConfigManager().getConfigAsBoolean(GUIConfigManager.ConfigEnum.REPORTS_SHOW))
            {
                list.add(CustomReport.createReportNode());
            }
        }
        else if (objectClass.equals(BackupNode.class))
        {
            list.add(BackupReport.createReportNode());
            list.add(CloneReport.createReportNode());
            
            if (GlobalContext.getGUIConfigManager().getConfigAsBoolean(GUIConfigManager.ConfigEnum.REPORTS_SHOW))
            {
                list.add(CustomReport.createReportNode());
            }
        }
        else if (objectClass.equals(CloneNode.class))
        {
            list.add(CloneReport.createReportNode());
            
            if (GlobalContext.getGUIConfigManager().getConfigAsBoolean(GUIConfigManager.ConfigEnum.REPORTS_SHOW))
            {
                list.add(CustomReport.createReportNode());
            }
        }

        return(list);
    }


    /**
     * Gets the list of actions to be displayed when this panel is present.  Unlike
     * the popup actions, the list of all actions is displayed as part of the
     * GUI.
     */
    public void getDynamicActions(@SuppressWarnings("rawtypes") List actions)
    {
        super.getDynamicActions(actions);

        List<ActionNode> tempList = new ArrayList<ActionNode>();
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRootActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getHostActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getProfileActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getBackupActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getCloneActions().getDynamicActions(this));        
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getOperationActions().getDynamicActions(this));
        // Actions are appended after the superclass's in a fixed order: root, repository, host,
        // profile, backup, clone, operation.
        actions.addAll(tempList);
    }


    /**
     * Method which gets the default report for the specified objectClass.
     * This enables us to provide an alternate default report through overriding of this method.
     */
    public ReportNode getDefaultReport(List reportList, Class nodeClass)
    {
        // A report whose component class equals nodeClass is preferred. When none matches, the
        // superclass picks the default.
        ReportNode retVal = getReportByClass(reportList, nodeClass);
        if (retVal == null)
        {
            retVal = super.getDefaultReport(reportList, nodeClass);
        }

        return(retVal);
    }


    /**
     * Creates the event used to (re)display the contents of the report
     * panel.
     */
    protected ShowEvent createShowEvent(PresentationNode[] selection)
    {
        /*
         * If there is a multi-node selection, then accumulate the nodes for use
         * by the report.  Otherwise the single selected node is used.
         */
        if (selection.length > 1)
        {
            // A fresh container is built for each multi-node selection, holding every selected
            // node for the report.
            dataNode = new PresentationNode();
            for (int ii = 0; ii < selection.length; ii++)
            {
                dataNode.addWithParent(selection[ii]);
            }
        }
        else
        {
            // The selection must hold at least one node, or this index fails.
            dataNode = selection[0];
        }

        /*
         * Get the single node selected (the first member of the selection array),
         * and use it to determine the current report.  A given report is always
         * tied to one node type, meaning that the current node selected will provide
         * the basis for the report type, irrespective of what else is in the list.
         */
        PresentationNode firstNodeSelected = getFirstNodeSelected();
        // The report type follows only the first selected node's class, whatever else is selected.
        ReportNode reportNode = getLastReport(firstNodeSelected.getClass());
        JComponent report = reportNode.getReport();
        setReportData(report, dataNode);
        ShowEvent event = new ShowEvent(report);
        
        // These keys are plain strings, so receivers must use exactly the same text.
        event.setProperty("ObjectSelector.REPORT_DATA_PROPERTY", dataNode);
        event.setProperty("ObjectSelector.REPORT_NODE_PROPERTY", reportNode);
        event.setProperty("ObjectSelector.REPORT_LIST_PROPERTY", getReportList(firstNodeSelected.getClass()));

        return(event);        
    }


    /**
     * Gets the last report shown for the specified node type.
     */
    protected ReportNode getLastReport(@SuppressWarnings("rawtypes") Class nodeClass)
    {
        // The default is stored only on the first request for a class. Later requests return
        // whatever displayReport last stored.
        if (!classToReportNodeMap.containsKey(nodeClass))
        {
            @SuppressWarnings("rawtypes")
            List reportList = getReportList(nodeClass);
            classToReportNodeMap.put(nodeClass, getDefaultReport(reportList, nodeClass));
        }

        return(classToReportNodeMap.get(nodeClass));
    }


    /**
     * Gets a report list from the report map.  If the class is not found, a
     * new list is created and the mappings updated.
     */
    private List getReportList(@SuppressWarnings("rawtypes") Class nodeClass)
    {
        if (!classToReportListMap.containsKey(nodeClass))
        {
            classToReportListMap.put(nodeClass, createReportList(nodeClass));
        }

        return(classToReportListMap.get(nodeClass));
    }


    /**
     * Sets the report data on the component displayed on the report panel.
     * There are two types of components that can be displayed on this pane.
     * The first, STreeComponent, gets the data node as its root node.
     * The second, SummaryTabbedPane, is a summary report for a given data node.
     */
    protected void setReportData(JComponent report, PresentationNode dataNode)
    {
        if (report instanceof STreeComponent)
        {
            ((STreeComponent)report).setRootNode(dataNode);
        }
        else if (report instanceof SummaryTabbedPane)
        {
            SummaryTabbedPane summaryCompenent = (SummaryTabbedPane)report;
            summaryCompenent.setDataNode(dataNode);
            summaryCompenent.updateDisplay();
        }
    }

    /**
     * Displays the new report that has been selected (likely based upon the
     * user having selected a new report in the reporting list).  Calling this
     * method will force an update on the node type map, which has the effect
     * of both changing the report for the current node type as well as making
     * the new report the current default.
     */
    public void displayReport(ReportNode reportNode)
    {
        // The choice is stored under the first selected node's class, the same key that
        // createShowEvent uses to look up the report.
        classToReportNodeMap.put(getFirstNodeSelected().getClass(), reportNode);
        fireShowEvent();
    }


    /**
     * Searches for and retrieves the report from the list of reports that the
     * user has selected.
     */
    protected ReportNode getReportByClass(List reportList, @SuppressWarnings("rawtypes") Class reportClass)
    {
        Iterator iter = reportList.iterator();
        while (iter.hasNext())
        {
            ReportNode reportNode = (ReportNode)iter.next();
            // The report component's class must equal the requested class exactly. The first match
            // wins, and no match gives null.
            if (reportClass.equals(reportNode.getReport().getClass()))
                return(reportNode);
        }

        return(null);
    }

    /**
     * Sets the tree model associated with this tree view.  When report
     * reloading is enabled, the reports are listeners to the
     * tree model associated with this view.  Consequently, every
     * time that the model changes, the report is refreshed accordingly.
     */
    public void setTreeModel(SumoTreeModel treeModel)
    {
        super.setTreeModel(treeModel);

        // The listener is attached only if reloading was enabled before this call. The
        // constructor's own call runs before setReportReload can be called.
        if (reportReload)
        {
            treeModel.addTreeModelListener(
                new TreeModelListener()
                {
                    public void treeNodesChanged(TreeModelEvent e)
                    {
                        fireShowEvent();
                    }

                    public void treeNodesInserted(TreeModelEvent e)
                    {
                        fireShowEvent();
                    }

                    public void treeNodesRemoved(TreeModelEvent e)
                    {
                        // Removals and structure changes can leave selected paths pointing at
                        // detached nodes, so the selection is pruned before the redisplay.
                        cleanUpSelection();
                        fireShowEvent();
                    }

                    public void treeStructureChanged(TreeModelEvent e)
                    {
                        cleanUpSelection();
                        fireShowEvent();
                    }
                }
            );
        }
    }


    /**
     * This takes effect only for later setTreeModel calls. A listener that is already attached
     * stays.
     */
    public void setReportReload(boolean reportReload)
    {
        this.reportReload = reportReload;
    }
    
    /**
     * When deletions occur within the tree, we need to get rid of the
     * gaps left in the selection after these occur.  We determine if the
     * selected node is still attached to the current root.  If it is,
     * it stays selected.  If not, it is dropped from the selection.
     */
    @SuppressWarnings({"unchecked"})
	private void cleanUpSelection()
    {
        PresentationNode rootNode = getRootNode();
        TreeSelectionModel selModel = getTreeSelectionModel();
        TreePath[] selection = selModel.getSelectionPaths();
        // getSelectionPaths gives null when nothing is selected. The selection is cleared first
        // and then rebuilt from the surviving paths only.
        selModel.clearSelection();

        if (selection != null)
        {
            for (int ii = 0; ii < selection.length; ii++)
            {
                PresentationNode node = (PresentationNode)selection[ii].getLastPathComponent();
                // A node stays selected only if it is the current root, or has a parent and
                // still reaches the current root.
                if (node == rootNode || ((node.getParent() != null) && node.getRoot() == rootNode))
                    selModel.addSelectionPath(selection[ii]);
            }
        }
    }
}
