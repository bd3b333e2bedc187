/*
 * Abstract base for the main window viewer. It names itself after the tool and its version and
 * gives BaseViewer a report selector and a plain task selector. A selected report is shown by
 * passing the first selected ReportNode straight to the object selector.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.awt.Component;

import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TaskSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public abstract class SMViewer extends BaseViewer {
    private static final String TOOL_NAME = "SnapManager for Oracle " + SmoVersionInfo.VERSION;

    public SMViewer(SMBrowser browser) {
        super(browser);
        this.setName(TOOL_NAME);
    }

    /**
     * Records the component as the current report and returns that same component as the page.
     */
    protected Object getPage(java.awt.Component component) {
        setReport(component);
        return component;
    }

    protected DefaultNodeSelector initReportSelector() {
        return new SMViewer.ReportSelector();
    }

    protected TaskSelector initTaskSelector() {
        return new TaskSelector();
    }

    protected String getTitle() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_VIEW_MAIN);
    }

    private class ReportSelector extends DefaultNodeSelector {
        public ReportSelector () {
            // Keeps the selector's view out of keyboard focus traversal.
            getViewComponent().setFocusable(false);
        }

        /**
         * Expects at least one selected node, the first being a ReportNode; it displays the report
         * directly and returns null instead of a ShowEvent.
         */
        public ShowEvent createShowEvent(PresentationNode[] selection) {
            ReportNode reportNode = (ReportNode)selection[0];
            SMViewer.this.getObjectSelector().displayReport(reportNode);
            return null;
        }
    }
}
