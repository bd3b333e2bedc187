/*
 * Summarizes operation statuses over four fixed look-back windows: one hour, one day, one week and
 * 31 days. Each window is a report node holding a timed summary filter, built lazily once and
 * cached in a static map under its range name, and every node hands out the same static tabbed
 * pane as its report. The pane and the report pick their starting filter the same way: the saved
 * monitor-table report name when saving view settings is on and the name is a map key, otherwise
 * the one-hour filter.
 */
package com.soltevo.dlm.ui.gui.monitor.report.summary;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReport;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReportNode;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;

import java.util.HashMap;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class MultipleTimeRangeOperationSummaryReport extends OperationReport {
    /**
     * Shared by every instance and the tabbed pane, keyed by the range names below. A saved report
     * name that is not one of these keys falls back to the one-hour range.
     */
    private static HashMap <String, OperationReportNode> nodeMap = new HashMap <String, OperationReportNode> ();
    /**
     * Filter applied by getFilteredNodes, where null means the root comes back unfiltered;
     * getNodeFilter instead replaces null with the one-hour filter.
     */
    private NodeFilter activeFilter;

    private static final String ONE_HOUR_NAME = "One Hour";
    private static final String ONE_DAY_NAME = "One Day";
    private static final String ONE_WEEK_NAME = "One Week";
    private static final String ONE_MONTH_NAME = "One Month";
    
    /**
     * Window lengths are in milliseconds: one hour is 3,600,000 and one day is 86,400,000.
     */
    private static final long ONE_HOUR_LONG = 1000*60*60;
    private static final long ONE_DAY_LONG = 1000*60*60*24;
    private static final long ONE_WEEK_LONG = ONE_DAY_LONG * 7;
    /**
     * Multiplying the long ONE_DAY_LONG keeps this in long arithmetic: 86,400,000 × 31 =
     * 2,678,400,000, which is above the int maximum.
     */
    private static final long ONE_MONTH_LONG = ONE_DAY_LONG * 31;
    
    public static class MonitorSummaryTabbedPane extends SummaryTabbedPane {
	public MonitorSummaryTabbedPane() {
	    // Ensures all four nodes exist in nodeMap before the saved report name is looked up.
	    createOneHourReportNode();
	    createOneDayReportNode();
	    createOneWeekReportNode();
	    createOneMonthReportNode();

	    setBackground(LookAndFeel.getPropertyBackgroundColor());
	    NodeFilter filter = null;
	    if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS)) {
		String reportName = UserPreferencesManager.getInstance().getTableReportInformation(UserPreferencesManager.TableName.MONITOR_TABLE);
		if (!Utils.isEmpty(reportName)) {
		    OperationReportNode savedNode = nodeMap.get(reportName);
		    if (savedNode != null)
			filter = savedNode.getFilter();
		}
	    }
	    
	    // Fallback used when saving view settings is off, no name is saved, or the saved name is
	    // not one of the four range names.
	    if (filter == null) {
		filter = nodeMap.get(ONE_HOUR_NAME).getFilter();
	    }
	    setNodeFilter(filter);
	}
    }
    
    /**
     * Built during static initialization, so it must stay declared after nodeMap; otherwise the
     * create methods called by the pane constructor would find nodeMap null and class
     * initialization would fail.
     */
    private static SummaryTabbedPane comp = new MonitorSummaryTabbedPane();
    
    private static final class OneHourOperationReportNode extends OperationReportNode {
	private OneHourOperationReportNode(String name) {
	    // With ONE_HOUR_NAME this passes "One Hour Summary", "One Hour" and a filter reaching back
	    // 3,600,000 ms; the other three node types differ only in window length.
	    super(name + " Summary", name, new SummaryTimedOperationNodeFilter(ONE_HOUR_LONG, name));
	}

	@Override
	public JComponent getReport() {
	    return comp;
	}
    }
    
    private static final class OneDayOperationReportNode extends OperationReportNode {
	private OneDayOperationReportNode(String name) {
	    super(name + " Summary", name, new SummaryTimedOperationNodeFilter(ONE_DAY_LONG, name));
	}

	@Override
	public JComponent getReport() {
	    return comp;
	}
    }
    
    private static final class OneWeekOperationReportNode extends OperationReportNode {
	private OneWeekOperationReportNode(String name) {
	    super(name + " Summary", name, new SummaryTimedOperationNodeFilter(ONE_WEEK_LONG, name));
	}
	@Override
	public JComponent getReport() {
	    return comp;
	}
    }
    
    private static final class OneMonthOperationReportNode extends OperationReportNode {
	private OneMonthOperationReportNode(String name) {
	    super(name + " Summary", name, new SummaryTimedOperationNodeFilter(ONE_MONTH_LONG, name));
	}
	@Override
	public JComponent getReport() {
	    return comp;
	}
    }
    
    /**
     * Get-or-create: the first call builds the node and caches it under its range name, and later
     * calls return that same node.
     */
    public static OperationReportNode createOneHourReportNode() {
	OperationReportNode node = nodeMap.get(ONE_HOUR_NAME);
	if (node == null) {
	    node = new OneHourOperationReportNode(ONE_HOUR_NAME);
	    nodeMap.put(ONE_HOUR_NAME, node);
	}
	
	return node;
    }
    
    public static OperationReportNode createOneDayReportNode() {
	OperationReportNode node = nodeMap.get(ONE_DAY_NAME);
	if (node == null) {
	    node = new OneDayOperationReportNode(ONE_DAY_NAME);
	    nodeMap.put(ONE_DAY_NAME, node);
	}
	
	return node;
    }
    
    public static OperationReportNode createOneWeekReportNode() {
	OperationReportNode node = nodeMap.get(ONE_WEEK_NAME);
	if (node == null) {
	    node = new OneWeekOperationReportNode(ONE_WEEK_NAME);
	    nodeMap.put(ONE_WEEK_NAME, node);
	}
	
	return node;
    }
    
    public static OperationReportNode createOneMonthReportNode() {
	OperationReportNode node = nodeMap.get(ONE_MONTH_NAME);
	if (node == null) {
	    node = new OneMonthOperationReportNode(ONE_MONTH_NAME);
	    nodeMap.put(ONE_MONTH_NAME, node);
	}
	
	return node;
    }
    
    public MultipleTimeRangeOperationSummaryReport() {
	super(null);
	// Static initialization has already created these nodes through comp, so these calls return
	// the cached ones.
	createOneHourReportNode();
	createOneDayReportNode();
	createOneWeekReportNode();
	createOneMonthReportNode();
	
	// We will use one of the default node filters to start out with
	NodeFilter filter = null;
	if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS)) {
	    String reportName = UserPreferencesManager.getInstance().getTableReportInformation(UserPreferencesManager.TableName.MONITOR_TABLE);
	    if (!Utils.isEmpty(reportName)) {
		OperationReportNode savedNode = nodeMap.get(reportName);
		if (savedNode != null)
		    filter = savedNode.getFilter();
	    }
	}
	
	if (filter == null)
	    filter = nodeMap.get(ONE_HOUR_NAME).getFilter();
	// Goes through the overridden setNodeFilter, so construction ends with a reload.
	setNodeFilter(filter);
    }

    @Override
    public ReportNode getReportNode() {
        return super.getReportNode();
    }

    @Override
    public void setNodeFilter(NodeFilter filter) {
	this.activeFilter = filter;
	reload();
    }

    @Override
    public NodeFilter getNodeFilter() {
	// Lazy one-hour default; that node always exists because static initialization creates it.
	if (activeFilter == null) {
	    // we default to the one hour
	    activeFilter = nodeMap.get(ONE_HOUR_NAME).getFilter();
	}
	return activeFilter;
    }

    /**
     * Return the set of filtered nodes
     * 
     * @return the list of filtered nodes
     */
    public PresentationNode getFilteredNodes() {
	PresentationNode rootNode = getRootNode();
	// Checked before the root, so with no filter a null root is returned as null.
	if (activeFilter == null) {
	    return rootNode;
	}
	if (rootNode == null) {
	    return null;
	}
	// With the timed summary filters built here, the result is a SummaryPresentationNode of status
	// rows, not a subset of the root's nodes.
	return activeFilter.getFilteredNodes(rootNode);
    }
}
