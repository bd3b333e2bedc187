/*
 * Supplies a report node and a table view that lists profiles. createReportNode builds one shared
 * ReportNode, which creates its ProfileReport on the first getReport call and returns that same
 * instance afterwards. The table filters nodes with ProfileNodeFilter, shows six fixed columns,
 * and takes its task, popup and dynamic actions from the current application's profile actions.
 */
package com.soltevo.dlm.ui.gui.profile.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.HostColumn;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.RepositoryColumn;
import com.soltevo.dlm.ui.gui.profile.column.ConformanceColumn;
import com.soltevo.dlm.ui.gui.profile.column.DbNameColumn;
import com.soltevo.dlm.ui.gui.profile.column.SidColumn;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class ProfileReport extends TableReport {
    private static final String NAME =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_REPORT);
    /**
     * Shared by every caller; it is set on the first createReportNode call and never reset.
     */
    private static ReportNode node;

    public static ReportNode createReportNode() {
        if (node == null) {
            node = new ReportNode(NAME) {
                private ProfileReport comp;

                public JComponent getReport() {
                    // The table and its columns are built only when the report is first requested,
                    // then reused.
                    if (comp == null) {
                        comp = new ProfileReport(this);
                    }
                    return comp;
                }
            };
        }
        return node;
    }

    public ProfileReport(ReportNode reportNode) {
        super(reportNode);
        ((JTable)getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);
        // Discontiguous selection lets the user pick several non-adjacent profiles at once.
        getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
       
        setNodeFilter(new ProfileNodeFilter());
        // The order of adds is the display order: profile, repository, database name, SID, host,
        // conformance. Only the first two get a localized header set here.
        List<SumoTableColumn> columns = new ArrayList<SumoTableColumn>();
        
        ProfileColumn pColumn = new ProfileColumn();
        pColumn.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_NAME_COLUMN));
        columns.add(pColumn);
        
        RepositoryColumn rColumn = new RepositoryColumn();
        rColumn.setHeaderValue(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_REPOSITORY_COLUMN));
        columns.add(rColumn);
        
        columns.add(new DbNameColumn());
        
        columns.add(new SidColumn());
        
        columns.add(new HostColumn());

        columns.add(new ConformanceColumn());
        
        setColumns(columns);
    }

    public List getTaskActions() {
        return SnapManager.getCurrentApp().getActionManager()
                .getProfileActions().getTaskActions();
    }

    public List getPopupActions() {
        // Unlike getTaskActions, this passes the report itself to the profile actions.
        return SnapManager.getCurrentApp().getActionManager().getProfileActions()
                .getPopupActions(this);
    }

    public List getDynamicActions() {
        return SnapManager.getCurrentApp().getActionManager().getProfileActions()
                .getDynamicActions(this);
    }
    
    
}
