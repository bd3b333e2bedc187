/*
 * Provides the clone summary report. A shared node, built lazily, creates a single
 * CloneSummaryReport tabbed pane the first time it is asked for its component.
 * CloneSummaryNodeFilter supplies the pane's rows.
 */
package com.soltevo.dlm.ui.gui.clone.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.summary.SummaryTabbedPane;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.node.ReportNode;

public class CloneSummaryReport extends SummaryTabbedPane
{
    /**
     * The title is the localized clone report name followed by the literal text " Summary", which
     * is not localized.
     */
    private static final String NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_CLONE_REPORT)+" Summary";
    private static ReportNode node;
    public static ReportNode createReportNode()
    {
        if (node == null)
        {
            node = new ReportNode(NAME)
            {
                private CloneSummaryReport comp;
                
                // Creates the pane once and returns the same instance on every later call.
                public JComponent getReport()
                {
                    if ( comp == null )
                    {
                        comp = new CloneSummaryReport();
                    }
                    return comp;
                }
            };
        }
        return node;
    }
    
    public CloneSummaryReport()
    {
    	super();
        setNodeFilter( new CloneSummaryNodeFilter() );
    }
    
    /**
     * Only task actions are supplied here, taken from the running application's clone actions.
     */
    public List getTaskActions()
    {
    	return SnapManager.getCurrentApp().getActionManager().getCloneActions().getTaskActions();
    }
    
}
