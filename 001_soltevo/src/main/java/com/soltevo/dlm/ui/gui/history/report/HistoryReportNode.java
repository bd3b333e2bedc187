/*
 * A report node that also carries a NodeFilter and a separate saved name, both set once in the
 * constructor and exposed only through getters, while the report name goes to ReportNode.
 */
package com.soltevo.dlm.ui.gui.history.report;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class HistoryReportNode extends ReportNode
{
    private NodeFilter filter;
    private String savedName;

    public HistoryReportNode(String reportName, String savedName, NodeFilter filter)
    {
        super(reportName);
        this.filter = filter;
        this.savedName = savedName;
    }

    public NodeFilter getFilter()
    {
        return filter;
    }

    public String getSavedName()
    {
        return savedName;
    }
}
