/*
 * Provides the monitor view. It plugs a monitor action model, a MonitorObjectSelector, a report
 * selector and a task selector into the BaseViewer. Each report component is wrapped in a cached
 * Page panel. The inner ReportSelector records the chosen OperationReportNode, pushes that node's
 * filter into its report and asks the object selector to show it. updateMonitorSettings saves the
 * selected report, its sorting and its column layout through UserPreferencesManager, and writes
 * the layout only when it differs from the last snapshot.
 */
package com.soltevo.dlm.ui.gui.monitor;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReport;
import com.soltevo.dlm.ui.gui.monitor.report.OperationReportNode;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TaskSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class MonitorView extends BaseViewer 
{
	public static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_MONITOR);
	/**
	 * Last OperationReportNode chosen in the report selector. The save methods dereference it, so
	 * updateMonitorSettings needs a report to have been selected first.
	 */
	private OperationReportNode reportNode;
	/**
	 * Header and width copies of the columns seen by the last saveReportColumns call. It starts
	 * empty, so the first call with one or more columns counts as a change, while a table with
	 * zero columns matches it and is not saved.
	 */
	private List<TableColumn> oldList = new ArrayList<TableColumn>();
 	
	/**
	 * Constructor.
	 */
	public MonitorView(SMBrowser browser) 
    {
		super(browser);
	}
    
	protected SMActionModel initActionModel() 
    {
		return new MonitorActionModel();
	}

	protected ObjectSelector initObjectSelector() 
    {
		return new MonitorObjectSelector();
	}
    
	protected DefaultNodeSelector initReportSelector() 
    {
		return new ReportSelector();
	}
    
	protected TaskSelector initTaskSelector() 
    {
		return new TaskSelector();
	}

	public String getTitle() 
    {
		return TITLE;
	}
	
    static class Page extends JPanel 
    {
        Page(Component table) 
        {
            setLayout(new BorderLayout());

            add(table, BorderLayout.CENTER);
        }
    }

    /**
     * One Page per report component, so switching back to a report reuses the panel that already
     * wraps it.
     */
    private HashMap<Component, Page> pageMap = new HashMap<Component, Page>();
    
    protected Component getPage(Component report) 
    {
        // The report is registered as current before the cache lookup, so this runs on cache hits
        // as well as on first creation.
        setReport(report);
        
        Page page = pageMap.get(report);
        
        if( page == null )
        {
            page = new Page( report );
            pageMap.put( report, page );
        }
        return page;
    }
    
    // Handler for report selection
    private class ReportSelector extends DefaultNodeSelector 
    {
    	public ReportSelector() 
        {
			getViewComponent().setFocusable(false);
    	}
        
		@edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
        public void setSelectionNode(PresentationNode node) 
        {
			// Only OperationReportNode selections replace the remembered report; any other node
			// keeps the previous value but is still passed to the superclass.
			if (node instanceof OperationReportNode)
				reportNode = (OperationReportNode)node;
            
            super.setSelectionNode(node);
		}

        /**
         * Returns null on every path. For an OperationReportNode it displays through the object
         * selector instead, whose displayReport records the report class and fires its own show
         * event. An empty selection, or one led by another node type, does nothing.
         */
        public ShowEvent createShowEvent(PresentationNode[] selection) 
        {
            if (selection.length > 0)
            {
                if (selection[0] instanceof OperationReportNode)
                {
                    reportNode = (OperationReportNode)selection[0];
                    
                    // With the save-settings option on, settings are stored each time a report is
                    // chosen.
                    if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS))
                        UserPreferencesManager.getInstance().updateMonitorSettings();
                    
                    JComponent report = reportNode.getReport();
                    
                    // The node's filter is applied only to these two report component types; any
                    // other component is shown unfiltered.
                    if (report instanceof OperationReport )
                    {
                        OperationReport operationReport = (OperationReport)report;
                        operationReport.setNodeFilter(reportNode.getFilter());
                    }
                    else if (report instanceof SummaryTabbedPane)
                    {
                        SummaryTabbedPane summaryCompenent = ((SummaryTabbedPane)report);
                        summaryCompenent.setNodeFilter(reportNode.getFilter());
                    }
                    
                    getObjectSelector().displayReport(reportNode);
                }
            }
            return null;
        }
    }

    /**
     * Each step reads reportNode, so all three persist the same report.
     */
    public void updateMonitorSettings()
    {
        saveSelectedReport();
        saveReportSorting();
        saveReportColumns();
    }

    private void saveSelectedReport()
    {
        UserPreferencesManager.getInstance().saveTableReportInformation(reportNode, UserPreferencesManager.TableName.MONITOR_TABLE);
    }

    private void saveReportSorting()
    {
        Component report = reportNode.getReport();
        
        if (report instanceof OperationReport)
        {
            OperationReport operationReport = (OperationReport)report;
            UserPreferencesManager.getInstance().saveTableSortingInformation(operationReport, operationReport.getColumns(),  
                    UserPreferencesManager.TableName.MONITOR_TABLE);
        }
    }

    private void saveReportColumns()
    {
        Component report = reportNode.getReport();
        
        if (report instanceof OperationReport)
        {
            OperationReport operationReport = (OperationReport)reportNode.getReport();
            
            // Only the header and width are copied into fresh TableColumn objects, so the snapshot
            // kept in oldList does not follow later resizing of the live columns.
            List<TableColumn> newList = new ArrayList<TableColumn>();
            Enumeration<TableColumn> newColumns = operationReport.getTable().getColumnModel().getColumns();

            while (newColumns.hasMoreElements())
            {
                TableColumn oldColumn = newColumns.nextElement();
                TableColumn newColumn = new TableColumn();
                newColumn.setHeaderValue(oldColumn.getHeaderValue());
                newColumn.setWidth(oldColumn.getWidth());
                newList.add(newColumn);
            }
            
            // oldList is replaced even when the save option is off, so a layout changed while
            // saving was off is not written after the option is turned on until the columns change
            // again.
            if (columnsDiffer(newList, oldList))
            {
                if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS))
                    UserPreferencesManager.getInstance().saveTableColumnInformation(newList, UserPreferencesManager.TableName.MONITOR_TABLE);
                
                oldList = newList;
            }
        }
    }
    
    /**
     * Returns true when either list is null or their sizes differ; otherwise it compares pairs in
     * order by header equality and width. For example, [Name 100, Status 80] against [Name 100,
     * Status 90] differs at the second pair and gives true.
     */
    private boolean columnsDiffer(List<TableColumn> c1, List<TableColumn> c2) 
    {
        boolean retVal = true;

        if ((c1 != null) && (c2 != null) && (c1.size() == c2.size())) 
        {
            retVal = false;
            Iterator iter1 = c1.iterator();
            Iterator iter2 = c2.iterator();

            while (iter1.hasNext() && iter2.hasNext()) 
            {
                TableColumn column1 = (TableColumn) iter1.next();
                TableColumn column2 = (TableColumn) iter2.next();

                Object header1 = column1.getHeaderValue();
                Object header2 = column2.getHeaderValue();

                if (!header1.equals(header2) || column1.getWidth() != column2.getWidth()) 
                {
                    retVal = true;
                    break;
                }
            }
        }
        return retVal;
    }
    
    protected JComponent getPageTitle(ShowEvent event) 
    {
        // These properties are set by MonitorObjectSelector.createShowEvent: the data node (a
        // synthetic parent when several nodes are selected) and the report node that was chosen.
        PresentationNode object = (PresentationNode) event.getProperty("ObjectSelector.REPORT_DATA_PROPERTY");
        ReportNode rNode = (ReportNode) event.getProperty("ObjectSelector.REPORT_NODE_PROPERTY");
        return new MonitorObjectReportTitle(object, getObjectSelector(), rNode, getReportSelector());
    }
}
