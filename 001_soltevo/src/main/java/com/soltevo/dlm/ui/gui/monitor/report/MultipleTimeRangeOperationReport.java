/*
 * Offers four operation report views limited to the last hour, day, week or 31 days, all backed by
 * one shared report component. Each range node is created lazily, cached by its name in a static
 * map, and carries a TimedOperationNodeFilter for its span. Every node's getReport returns the
 * same static instance. That instance is built during class initialization, and its constructor
 * picks the starting filter: the saved monitor table report name when view settings are saved,
 * else the one-hour filter.
 */
package com.soltevo.dlm.ui.gui.monitor.report;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;

import java.util.HashMap;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class MultipleTimeRangeOperationReport extends OperationReport
{
    /**
     * Must stay declared before _comp: static initializers run in textual order, and _comp's
     * constructor puts into this map, so reversing them would leave the map null at that point.
     */
    private static HashMap<String, OperationReportNode> _nodeMap =
            new HashMap<String, OperationReportNode>();

    /**
     * The single component returned by all four range nodes' getReport, so the four nodes share
     * one table and one active filter.
     */
    private static MultipleTimeRangeOperationReport _comp =
            new MultipleTimeRangeOperationReport();

    /**
     * Null means unfiltered in getFilteredNodes. It has no initializer, so a value stored while
     * the superclass constructor runs is not reset afterwards.
     */
    private NodeFilter _activeFilter;

    /**
     * Each name is its node's display name, saved name and _nodeMap key, so a saved report name
     * must equal one of these to be restored.
     */
    private static final String ONE_HOUR_NAME = "One Hour";
    private static final String ONE_DAY_NAME = "One Day";
    private static final String ONE_WEEK_NAME = "One Week";
    private static final String ONE_MONTH_NAME = "One Month";

    /**
     * One hour is 3,600,000 ms and a day is 86,400,000. The month is fixed at 31 days,
     * 2,678,400,000, which exceeds int range but stays exact because ONE_DAY_LONG makes the
     * product long.
     */
    private static final long ONE_HOUR_LONG = 1 * 60 * 60 * 1000;
    private static final long ONE_DAY_LONG = 24 * ONE_HOUR_LONG;
    private static final long ONE_WEEK_LONG = 7 * ONE_DAY_LONG;
    private static final long ONE_MONTH_LONG = 31 * ONE_DAY_LONG;

    /**
     * The four range nodes differ only in the span given to their filter.
     */
    private static final class OneHourOperationReportNode
            extends OperationReportNode
    {
        private OneHourOperationReportNode(String name)
        {
            super(name, name, new TimedOperationNodeFilter(ONE_HOUR_LONG));
        }

        public JComponent getReport()
        {
            return _comp;
        }
    }

    private static final class OneDayOperationReportNode
            extends OperationReportNode
    {
        private OneDayOperationReportNode(String name)
        {
            super(name, name, new TimedOperationNodeFilter(ONE_DAY_LONG));
        }

        public JComponent getReport()
        {
            return _comp;
        }
    }

    private static final class OneWeekOperationReportNode
            extends OperationReportNode
    {
        private OneWeekOperationReportNode(String name)
        {
            super(name, name, new TimedOperationNodeFilter(ONE_WEEK_LONG));
        }

        public JComponent getReport()
        {
            return _comp;
        }
    }

    private static final class OneMonthOperationReportNode
            extends OperationReportNode
    {
        private OneMonthOperationReportNode(String name)
        {
            super(name, name, new TimedOperationNodeFilter(ONE_MONTH_LONG));
        }

        public JComponent getReport()
        {
            return _comp;
        }
    }

    /**
     * Returns the cached node, creating and caching it on the first call, so repeated calls yield
     * the same node and filter instance; the other three factories work the same way with their
     * own names.
     */
    static public OperationReportNode createOneHourReportNode()
    {
        OperationReportNode node = _nodeMap.get(ONE_HOUR_NAME);
        if (node == null)
        {
            node = new MultipleTimeRangeOperationReport.OneHourOperationReportNode(ONE_HOUR_NAME);
            _nodeMap.put(ONE_HOUR_NAME, node);
        }
        return node;
    }

    static public OperationReportNode createOneDayReportNode()
    {
        OperationReportNode node = _nodeMap.get(ONE_DAY_NAME);
        if (node == null)
        {
            node = new MultipleTimeRangeOperationReport.OneDayOperationReportNode(ONE_DAY_NAME);
            _nodeMap.put(ONE_DAY_NAME, node);
        }
        return node;
    }

    static public OperationReportNode createOneWeekReportNode()
    {
        OperationReportNode node = _nodeMap.get(ONE_WEEK_NAME);
        if (node == null)
        {
            node = new MultipleTimeRangeOperationReport.OneWeekOperationReportNode(ONE_WEEK_NAME);
            _nodeMap.put(ONE_WEEK_NAME, node);
        }
        return node;
    }

    static public OperationReportNode createOneMonthReportNode()
    {
        OperationReportNode node = _nodeMap.get(ONE_MONTH_NAME);
        if (node == null)
        {
            node = new MultipleTimeRangeOperationReport.OneMonthOperationReportNode(ONE_MONTH_NAME);
            _nodeMap.put(ONE_MONTH_NAME, node);
        }
        return node;
    }

    public MultipleTimeRangeOperationReport()
    {
        // No report node is passed up. The superclass constructor calls the overridden
        // getNodeFilter and setNodeFilter before this body runs, which already installs the
        // one-hour filter and reloads once.
        super(null);

        // All four nodes must be in the map before the saved name is looked up.
        createOneHourReportNode();
        createOneDayReportNode();
        createOneWeekReportNode();
        createOneMonthReportNode();

        NodeFilter filter = null;
        if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.
                        SAVE_MONITOR_VIEW_SETTINGS))
        {
            String reportName = UserPreferencesManager.getInstance().getTableReportInformation(UserPreferencesManager.
                    TableName.MONITOR_TABLE);
            if(!Utils.isEmpty(reportName))
            {
                // The saved report name is used as a map key; a name that is not one of the
                // four range names leaves the filter unset.
                OperationReportNode savedNode = _nodeMap.get(reportName);
                if (savedNode != null)
                    filter = savedNode.getFilter();
            }
        }

        // Falls back to one hour when saving is off, no name or an unknown name was saved, or the
        // saved node has no filter.
        if(filter == null)
            filter = _nodeMap.get(ONE_HOUR_NAME).getFilter();
        // Reloads again, now with the chosen filter.
        this.setNodeFilter(filter);
    }

    public ReportNode getReportNode()
    {
        return super.getReportNode();
    }

    /**
     * Set the new active filter.
     * The filter can be set to null.
     * In this case, no filter will be in effect.
     */
    public void setNodeFilter(NodeFilter filter)
    {
        // The filter is assigned before reloading so that the reload sees the new value.
        _activeFilter = filter;
        this.reload();
    }

    /**
     * Return the current active filter.
     */
    public NodeFilter getNodeFilter()
    {
        // After setNodeFilter(null), a call here stores the one-hour filter without reloading, so
        // later getFilteredNodes calls filter again.
        if (_activeFilter == null)
            _activeFilter = createOneHourReportNode().getFilter();

        return _activeFilter;
    }

    /**
     * Return a <CODE>PresentationNode</CODE> object, which reflects
     * the active filter.
     * @return <CODE>PresentationNode</CODE> representing all filtered nodes,
     * the unfiltered root node if no filter is in effect,
     * or <CODE>null</CODE> if there is no root node.
     */
    public PresentationNode getFilteredNodes()
    {
        // Null filter returns the root as is, even when it is null. A filter with no root gives
        // null. Otherwise the filter builds a new tree from the root.
        PresentationNode rootNode = this.getRootNode();
        if (_activeFilter == null)
            return rootNode;
        else if (rootNode == null)
            return null;

        return _activeFilter.getFilteredNodes(rootNode);
    }

}
