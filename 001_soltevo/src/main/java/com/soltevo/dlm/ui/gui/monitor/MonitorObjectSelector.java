package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.monitor.report.MultipleTimeRangeOperationReport;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReportNode;
import com.soltevo.dlm.ui.gui.monitor.report.summary.MultipleTimeRangeOperationSummaryReport;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMAction;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.TreeExpansionAndSelectionManager;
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
import netapp.sumo.toolkit.gui.tree.TreeModelActionController;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;
import netapp.sumo.toolkit.gui.util.Selection;

/**
 *
 * ObjectSelector overridden class for monitor
 */
public class MonitorObjectSelector extends ObjectSelector 
{
    /**
     * Default reports for every node type except MonitorNode, in one-hour, one-day, one-week,
     * one-month order. Index 0 is the fallback in getDefaultReport.
     */
    private List<ReportNode> reportList;
    /**
     * Reports used only when the selected node's class is MonitorNode.
     */
    private List<ReportNode> rootReportList;

    private PresentationNode dataNode;
    
    private Class selectedReportClass;
    private HashMap<Class, List<ReportNode>> classToReportListMap;
    private boolean reportReload;
    
	/**
     * Constructor
     */
    public MonitorObjectSelector() 
    {
        setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_MAIN_PANE_NAME));
		classToReportListMap = new HashMap<Class, List<ReportNode>>();
        // reportReload is still false here, so the overridden setTreeModel registers no model
        // listener on this call.
        setTreeModel(MonitorTreeModel.getInstance().getTreeModel());
        
        TreeExpansionAndSelectionManager teasm = TreeExpansionAndSelectionManager.getInstance();
        teasm.addTreeView(getTreeView());
        teasm.addTreeModelNodeSelector(this);
        
        reportList = new ArrayList<ReportNode>();
        reportList.add(MultipleTimeRangeOperationReport.createOneHourReportNode());
        reportList.add(MultipleTimeRangeOperationReport.createOneDayReportNode());
        reportList.add(MultipleTimeRangeOperationReport.createOneWeekReportNode());
        reportList.add(MultipleTimeRangeOperationReport.createOneMonthReportNode());
        
        rootReportList = new ArrayList<ReportNode>();
        rootReportList.add(MultipleTimeRangeOperationSummaryReport.createOneHourReportNode());
        rootReportList.add(MultipleTimeRangeOperationSummaryReport.createOneDayReportNode());
        rootReportList.add(MultipleTimeRangeOperationSummaryReport.createOneWeekReportNode());
        rootReportList.add(MultipleTimeRangeOperationSummaryReport.createOneMonthReportNode());

		// Must be true before any later setTreeModel call, or no listener is registered and model
		// changes never refresh the report.
		setReportReload(true);
		setRootVisible(true);
        
        setSameTreeModel();
        
        new TreeModelPopupMenuController(this);
        new TreeModelActionController(this);
        
        // Allows several disjoint nodes to be selected. createShowEvent groups them under one
        // parent node.
        getTreeSelectionModel().setSelectionMode(
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        
        setSelectionNode(getRootNode());
    }
    
    // gets a showEvent for the selection nodes
    protected ShowEvent createShowEvent(PresentationNode[] selection) 
    {
		PresentationNode node;
		
		// The selection must hold at least one node; an empty array throws on selection[0].
		if (selection.length > 1) 
		{
			// create a root node and add its the nodes in the selection
            // together as children of it
			node = new PresentationNode();
            
			for (int index = 0; index < selection.length; index++) 
				node.addWithParent(selection[index]);
		} 
		else 
            node = selection[0];
        
        // The report is chosen from the first selected node's class only, even when the selection
        // mixes types.
        PresentationNode firstNodeSelected = getFirstNodeSelected();
        
        // Never null here: both lists hold four entries and getDefaultReport falls back to the
        // first.
        ReportNode reportNode = getLastReport(firstNodeSelected.getClass());
        JComponent report = reportNode.getReport();

        setReportData(report, node);

        ShowEvent event = new ShowEvent(report);
        // MonitorView.getPageTitle reads these same literal keys, so they must stay in step.
        event.setProperty("ObjectSelector.REPORT_DATA_PROPERTY", node);
        event.setProperty("ObjectSelector.REPORT_NODE_PROPERTY", reportNode);
        event.setProperty("ObjectSelector.REPORT_LIST_PROPERTY", getReportList(firstNodeSelected.getClass()));
        
        dataNode = node;
		return event;
    }
    
    /**
     * Caches per node class. The stored value is one of the two shared lists, not a copy.
     */
    private List getReportList(Class nodeClass) 
    {
    	if (!classToReportListMap.containsKey(nodeClass))
    		classToReportListMap.put(nodeClass, createReportList(nodeClass));
    	
    	return classToReportListMap.get(nodeClass);
    }

    // sets the report's nodes based on the selection(s)
    protected void setReportData(JComponent report, PresentationNode dataNode) 
    {
        // Report types other than these two are shown without receiving the data node.
        if (report instanceof STreeComponent) 
            ((STreeComponent) report).setRootNode(dataNode);
        else if (report instanceof SummaryTabbedPane)
        {
            SummaryTabbedPane summaryCompenent = ((SummaryTabbedPane)report);
            summaryCompenent.setDataNode(dataNode);
            summaryCompenent.updateDisplay();
        }
    }

	// gets a report node for a class
    protected ReportNode getReportByClass(List reportList, Class reportClass) 
    {
    	Iterator iter = reportList.iterator();

    	while (iter.hasNext()) 
    	{
    		ReportNode reportNode = (ReportNode) iter.next();

			if (reportClass.equals(reportNode.getReport().getClass())) 
				return reportNode;
    	}
    	
    	// The first loop exhausted the iterator, so a fresh one is needed.
    	iter= reportList.iterator();
    	
    	// selectedReportClass keeps the last report type chosen, so reselecting nodes keeps
    	// showing that report.
    	if (selectedReportClass != null)
    	{
	    	while (iter.hasNext()) 
	    	{
	    		ReportNode reportNode = (ReportNode) iter.next();
	
				if (selectedReportClass.equals(reportNode.getClass())) 
					return reportNode;
	    	}
    	}

    	return null;
    }
    
	/**
	 * Sets the tree model for the tree view. The tree model is one shared
	 * by other tree views. Register a tree model listener, so that this
	 * node selector can listen for model changes and update its selection
	 * accordingly. 
	 * 
     * @param treeModel The SumoTreeModel displayed
	 */
    public void setTreeModel(SumoTreeModel treeModel) 
    {
		super.setTreeModel(treeModel);

		// Each call made while reportReload is true adds another listener, and none is removed
		// here.
		if (reportReload)
		{
			treeModel.addTreeModelListener(new TreeModelListener() 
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
					// Prune the selection before refiring, so the show event is not built from
					// nodes that left the tree.
					cleanUpSelection();
					fireShowEvent();
		        }
		
		        public void treeStructureChanged(TreeModelEvent e) 
		        {
					cleanUpSelection();
					fireShowEvent();
		        }
			});
		}
    }

	public void setReportReload(boolean isReportReload)
	{
		reportReload = isReportReload;
	}
    
	/**
	 * Clears the selection, then re-adds only paths whose node is the current root, or still has
	 * a parent and belongs to the current root. A null selection just leaves it cleared.
	 */
	private void cleanUpSelection() 
	{
		PresentationNode rootNode = getRootNode();
		TreeSelectionModel selModel = getTreeSelectionModel();
		TreePath[] selection = selModel.getSelectionPaths();
		selModel.clearSelection();
		
		if (selection == null)
			return;
		
		for (int index = 0; index < selection.length; index++) 
		{
			PresentationNode node = (PresentationNode) selection[index].getLastPathComponent();
			
			if (node == rootNode || (node.getParent() != null && node.getRoot() == rootNode)) 
				selModel.addSelectionPath(selection[index]);
		}
	}
	
	/**
	 * Returns the popup actions provided by treenode. The popup actions can be
	 * displayed by either the action panel, or the popup menu, or both. Popup
	 * actions do not require the screen to be another type of ShowEvent.
	 *
	 * @return the popup actions provided by treenode, or an empty list for
	 *         mixed selections.
	 */
    public List<ActionNode> getPopupActions() 
    {
       	PresentationNode[] nodes = getFocusedSelectionNodes();
		
    	// An empty selection returns the empty list below.
    	if (nodes.length > 0 && nodes[0] instanceof PopupActionProvider) 
		{
			// only return the specialized popup actoins if all the selections
			// are same
			PopupActionProvider firstNode = (PopupActionProvider) nodes[0];
			
			if (Selection.isHomogenousSelection(nodes, firstNode.getClass())) 
				return firstNode.getPopupActions(this);
		}
		// otherwise, for mixed selections, just return an empty list
		return new ArrayList<ActionNode>();
	}

	/**
	 * Adds the dynamic actions provided by the object selector. It collects
	 * the dynamic actions of each action group in a temp list.
	 *
	 * @param actions the list the actions are added to
	 */
	public void getDynamicActions(List actions) 
    {
    	// Superclass actions come first, then each group in the fixed order below, so the action
    	// list order follows this sequence.
    	super.getDynamicActions(actions);
    	
        List<ActionNode> tempList = new ArrayList<ActionNode>();
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRootActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getHostActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getProfileActions().getDynamicActions(this));
        tempList.addAll(SnapManager.getCurrentApp().getActionManager().getOperationActions().getDynamicActions(this));
        tempList.addAll(SMAction.getDynamicActions(this,SnapManager.getCurrentApp().getBrowser()));
    	
        actions.addAll(tempList);    	
	}
	
	/**
	 * Returns the default report for the given underlying type.
	 *
     * @param reportList a list of reports
     * @param nodeClass The class of nodes
	 * @return a ReportNode which is the default report for the type or null. If
     * no reports defined for that type, it will return null
	 */
	public ReportNode getDefaultReport(List reportList, Class nodeClass) 
	{
		// Precedence: class match, then the saved report name when monitor settings are saved,
		// then the first entry.
		ReportNode retVal = getReportByClass(reportList, nodeClass);		
		
		if (retVal == null)
		{
			if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS))
			{
				String reportName = UserPreferencesManager.getInstance().getTableReportInformation(UserPreferencesManager.TableName.MONITOR_TABLE);

				for (Object item: reportList)
				{
					// Every entry must be an OperationReportNode when the save setting is on, or
					// this cast throws. A missing saved name matches nothing and falls through.
					OperationReportNode reportNode = (OperationReportNode)item;
					
					if (reportNode.getSavedName().equals(reportName))
					{
						retVal = reportNode;
						break;
					}
				}
			}

			if (retVal == null && reportList.size() > 0)
				retVal = (ReportNode) reportList.get(0);
		}

		// Remembered so later lookups in getReportByClass return this same report type.
		if (retVal != null)
			selectedReportClass = retVal.getClass();
		
		return retVal;
	}

	/**
	 * displays the given report.
	 *
     * @param reportNode the report node to display
	 */
	public void displayReport(ReportNode reportNode) 
	{
		// Recorded before firing, so the show event's getReportByClass finds this report by its
		// node class.
		selectedReportClass = reportNode.getClass();
		fireShowEvent();
	}
	
    // gets the last report used for the given class; defaults to
    // the first one
    protected ReportNode getLastReport(Class nodeClass)
    {
    	// Check if the type's the root type
		if (nodeClass == MonitorNode.class) 
		{
			// if so, use the root report list
			return getDefaultReport(rootReportList, nodeClass);
		}
		else
			return getDefaultReport(reportList, nodeClass);
    }
    
    // creates a list of report nodes for a class
    protected List<ReportNode> createReportList(Class nodeClass) 
	{
    	List<ReportNode> list = null;
    	
		// Check if the type's the root type
		if (nodeClass.equals(MonitorNode.class)) 
			// if so, use the root report list
			list = rootReportList;
		else
			list = reportList;

		return list;
    }
}
