/*
 * Drives the history tree and decides which report is shown for the current selection. The
 * constructor binds it to the shared history tree model, registers it with the expansion and
 * selection manager, builds two report lists (one for the root node, one for every other node) and
 * selects the root. Each selection or tree-model change goes through createShowEvent, which picks
 * a report via getLastReport and getDefaultReport, loads the selected data into it and packs data,
 * report and report list into a ShowEvent. selectedReportClass carries the last report choice from
 * displayReport into the next lookup.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.history.report.AllOperationReport;
import com.soltevo.dlm.ui.gui.history.report.BackupOperationReport;
import com.soltevo.dlm.ui.gui.history.report.BackupVerificationOperationReport;
import com.soltevo.dlm.ui.gui.history.report.CloneOperationReport;
import com.soltevo.dlm.ui.gui.history.report.CloneSplitOperationReport;
import com.soltevo.dlm.ui.gui.history.report.RestoreRecoveryOperationReport;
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

public class HistoryObjectSelector extends ObjectSelector {
	/**
	 * Report nodes offered for any selected node other than the root.
	 */
	private List<ReportNode> reportList;
	private List<ReportNode> rootReportList;
	private PresentationNode dataNode;
	/**
	 * Class of the ReportNode last chosen, written by displayReport and getDefaultReport; null
	 * until the first choice.
	 */
	private Class selectedReportClass;
	/**
	 * When true, setTreeModel attaches a listener that refreshes the report on every tree-model
	 * change.
	 */
	private boolean reportReload;
	/**
	 * Caches the report list per selected node class; the values are the list fields themselves,
	 * not copies.
	 */
	private java.util.HashMap<Class, List<ReportNode>> classToReportListMap;

	public HistoryObjectSelector() {
		super();

		setName(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_MAIN_PANE_NAME));
		// reportReload is still false at this point, so this first setTreeModel call adds no
		// listener.
		setTreeModel(HistoryTreeModel.getInstance().getTreeModel());

		TreeExpansionAndSelectionManager teasm = TreeExpansionAndSelectionManager.getInstance();
		teasm.addTreeView(getTreeView());
		teasm.addTreeModelNodeSelector(this);

		classToReportListMap = new java.util.HashMap<Class, List<ReportNode>>();
		reportList = new ArrayList<ReportNode>();
		reportList.add(AllOperationReport.createReportNode());
		reportList.add(BackupOperationReport.createReportNode());
		reportList.add(BackupVerificationOperationReport.createReportNode());
		reportList.add(CloneOperationReport.createReportNode());
		reportList.add(CloneSplitOperationReport.createReportNode());
		reportList.add(RestoreRecoveryOperationReport.createReportNode());
		// The root gets a list of its own, filled by separate createReportNode calls, with the
		// same six report kinds in the same order.
		rootReportList = new ArrayList<ReportNode>();
		rootReportList.add(AllOperationReport.createReportNode());
		rootReportList.add(BackupOperationReport.createReportNode());
		rootReportList.add(BackupVerificationOperationReport.createReportNode());
		rootReportList.add(CloneOperationReport.createReportNode());
		rootReportList.add(CloneSplitOperationReport.createReportNode());
		rootReportList.add(RestoreRecoveryOperationReport.createReportNode());
		setReportReload(true);
		setRootVisible(true);

		setSameTreeModel();
		new TreeModelPopupMenuController(this);
		new TreeModelActionController(this);

		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		setSelectionNode(getRootNode());
	}

	/**
	 * Needs a non-empty selection, since index 0 is read. Several nodes are gathered under a new
	 * PresentationNode that becomes the report's data; a single node is used directly. The report
	 * itself is chosen from the class of the first selected node, not from the merged node.
	 */
	protected ShowEvent createShowEvent(PresentationNode[] selection) {
		PresentationNode node;
		if (selection.length > 1) {
			node = new PresentationNode();
			for (int count = 0; count < selection.length; count++) {
				node.addWithParent(selection[count]);
			}
		} else {
			node = selection[0];
		}

		PresentationNode firstNodeSelected = getFirstNodeSelected();
		ReportNode reportNode = getLastReport(firstNodeSelected.getClass());
		JComponent report = reportNode.getReport();

		setReportData(report, node);

		ShowEvent event = new ShowEvent(report);
		event.setProperty("ObjectSelector.REPORT_DATA_PROPERTY", node);
		event.setProperty("ObjectSelector.REPORT_NODE_PROPERTY", reportNode);
		event.setProperty("ObjectSelector.REPORT_LIST_PROPERTY", getReportList(firstNodeSelected.getClass()));
		dataNode = node;
		return event;
	}

	/**
	 * Fills the cache lazily: the first request for a class stores createReportList's result, and
	 * later requests return that same list.
	 */
	private List getReportList(Class nodeClass) {
		if (!classToReportListMap.containsKey(nodeClass)) {
			classToReportListMap.put(nodeClass, createReportList(nodeClass));
		}
		return classToReportListMap.get(nodeClass);
	}

	/**
	 * Only tree components and summary panes receive the data; any other component is left
	 * unchanged. A summary pane is also redrawn at once.
	 */
	protected void setReportData(JComponent report, PresentationNode dataNode) {
		if (report instanceof STreeComponent) {
			((STreeComponent) report).setRootNode(dataNode);
		} else if (report instanceof SummaryTabbedPane) {
			SummaryTabbedPane summaryCompenent = (SummaryTabbedPane) report;
			summaryCompenent.setDataNode(dataNode);
			summaryCompenent.updateDisplay();
		}
	}

	/**
	 * Two passes: first returns the entry whose report component's class equals reportClass;
	 * failing that, the first entry whose ReportNode class equals selectedReportClass. Returns
	 * null when neither matches, or when the second pass runs before any report was chosen.
	 */
	protected ReportNode getReportByClass(List reportList, Class reportClass) {
		ReportNode reportNode;
		Iterator iter = reportList.iterator();
		while (iter.hasNext()) {
			reportNode = (ReportNode) iter.next();
			if (reportClass.equals(reportNode.getReport().getClass())) {
				return reportNode;
			}
		}
		iter = reportList.iterator();
		if (null != selectedReportClass) {
			while (iter.hasNext()) {
				reportNode = (ReportNode) iter.next();
				if (selectedReportClass.equals(reportNode.getClass())) {
					return reportNode;
				}
			}
		}
		return null;

	}

	/**
	 * The listener fires a new show event on every change; on removals and structure changes it
	 * first prunes selection paths that no longer lie under the root, so the event is built from
	 * nodes still in the tree.
	 */
	public void setTreeModel(SumoTreeModel treeModel) {
		super.setTreeModel(treeModel);
		if (reportReload) {
			treeModel.addTreeModelListener(new TreeModelListener() {
				public void treeNodesChanged(TreeModelEvent e) {
					fireShowEvent();
				}

				public void treeNodesInserted(TreeModelEvent e) {
					fireShowEvent();
				}

				public void treeNodesRemoved(TreeModelEvent e) {
					cleanUpSelection();
					fireShowEvent();
				}

				public void treeStructureChanged(TreeModelEvent e) {
					cleanUpSelection();
					fireShowEvent();
				}
			});
		}
	}

	public void setReportReload(boolean isReportReload) {
		reportReload = isReportReload;
	}

	/**
	 * Re-adds the current root node and paths whose node still has a parent and sits under the
	 * current root. Removed nodes are dropped.
	 */
	private void cleanUpSelection() {
		PresentationNode rootNode = getRootNode();
		TreeSelectionModel selModel = getTreeSelectionModel();
		TreePath[] selection = selModel.getSelectionPaths();
		selModel.clearSelection();
		if (null != selection) {
			for (int count = 0; count < selection.length; count++) {
				PresentationNode node = (PresentationNode) selection[count].getLastPathComponent();
				// The root is kept by identity; any other node is kept only if it still has a
				// parent and its tree root is the current root.
				if (node == rootNode || (null != node.getParent() && node.getRoot() == rootNode)) {
					selModel.addSelectionPath(selection[count]);
				}
			}
		}
	}

	/**
	 * Actions come from the first focused node only when it implements PopupActionProvider and
	 * every focused node has that same class; otherwise, for example with two nodes of different
	 * classes, a new empty list is returned.
	 */
	public List<ActionNode> getPopupActions() {
		PresentationNode[] nodes = getFocusedSelectionNodes();
		if (nodes.length > 0 && nodes[0] instanceof PopupActionProvider) {
			PopupActionProvider firstNode = (PopupActionProvider) nodes[0];
			if (Selection.isHomogenousSelection(nodes, firstNode.getClass())) {
				return firstNode.getPopupActions(this);
			}
		}
		return new ArrayList<ActionNode>();
	}

	/**
	 * Adds the actions that apply contextually to what is selected, such as
	 * root, repository, host, profile and history operation actions.
	 */
	public void getDynamicActions(List actions) {

		super.getDynamicActions(actions);

		// Gathered into a temporary list and appended after the superclass's actions, in the order
		// root, repository, host, profile, history operation, then the shared SMAction ones.
		List<ActionNode> tempList = new ArrayList<ActionNode>();
		tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRootActions().getDynamicActions(this));
		tempList.addAll(SnapManager.getCurrentApp().getActionManager().getRepositoryActions().getDynamicActions(this));
		tempList.addAll(SnapManager.getCurrentApp().getActionManager().getHostActions().getDynamicActions(this));
		tempList.addAll(SnapManager.getCurrentApp().getActionManager().getProfileActions().getDynamicActions(this));
		tempList.addAll(SnapManager.getCurrentApp().getActionManager().getHistoryOperationActions().getDynamicActions(this));
		tempList.addAll(SMAction.getDynamicActions(this, SnapManager.getCurrentApp().getBrowser()));
		actions.addAll(tempList);
	}

	/**
	 * Falls back to the list's first entry when nothing matches, and stores the chosen node's
	 * class so that the next lookup finds the same kind again through getReportByClass's second
	 * pass. An empty list yields null and leaves selectedReportClass unchanged.
	 */
	public ReportNode getDefaultReport(List reportList, Class nodeClass) {
		ReportNode retVal = getReportByClass(reportList, nodeClass);
		if (retVal == null && reportList.size() > 0) {
			retVal = (ReportNode) reportList.get(0);
		}
		if (retVal != null) {
			selectedReportClass = retVal.getClass();
		}
		return retVal;
	}

	/**
	 * Records the chosen report's class, then fires a show event, and createShowEvent resolves the
	 * report through that class.
	 */
	public void displayReport(ReportNode reportNode) {
		selectedReportClass = reportNode.getClass();
		fireShowEvent();
	}

	/**
	 * The root node draws from rootReportList; every other node class draws from reportList.
	 */
	protected ReportNode getLastReport(Class nodeClass) {
		if (nodeClass == HistoryNode.class)
			return getDefaultReport(rootReportList, nodeClass);
		else
			return getDefaultReport(reportList, nodeClass);
	}

	/**
	 * Returns the list field itself, so all non-root classes share one cached list instance.
	 */
	protected List createReportList(Class nodeClass) {
		List list = null;
		if (nodeClass.equals(HistoryNode.class)) {
			list = rootReportList;
		} else {
			list = reportList;
		}
		return list;
	}

}
