package com.soltevo.dlm.ui.gui.common.summary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

import org.springframework.util.Assert;

/**
 * Tabbed pane with summary tables.
 */
public class SummaryTabbedPane extends JTabbedPane {

    private NodeFilter nodeFilter;
    private PresentationNode dataNode;    
    private RepositorySummaryTable repositorySummaryTable;
    private HostSummaryTable hostSummaryTable;
    private ProfileSummaryTable profileSummaryTable = new ProfileSummaryTable();
    
    /**
     * Constructor.
     */
    public SummaryTabbedPane() {
        hostSummaryTable = new HostSummaryTable();
        repositorySummaryTable = new RepositorySummaryTable();
        
        // Tab indices follow insertion order: Profile is 0, Host is 1 and Repository is 2.
        addTab("Profile", initSummaryPane(profileSummaryTable));
        addTab("Host", initSummaryPane(hostSummaryTable));
        addTab("Repository", initSummaryPane(repositorySummaryTable));
    }
    
    /**
     * Initialize a pane for a specific summary tab.
     * 
     * @param summaryTable
     *            table needing a pane to be initialized
     * @return the panel holding the scrollable table and a note
     */
    private JPanel initSummaryPane(JComponent summaryTable) {
        JPanel panel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(summaryTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JViewport vp = scrollPane.getViewport();
        // An opaque white viewport paints the area below the last table row white instead of the
        // scroll pane's default background.
        vp.setOpaque(true);
        vp.setBackground(Color.white);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(new JLabel("<html>&nbsp;&nbsp;<b>Note:</b>&nbsp;&nbsp;Inaccessible repositories"
                + " and repositories from previous releases do not appear in the summary views.</html>"), 
                BorderLayout.SOUTH);
        
        return panel;
    }

    /**
     * Set data node
     * @param dataNode Data node
     */
    public void setDataNode(PresentationNode dataNode) {
        this.dataNode = dataNode;
    }
    
    /**
     * Set the node filter used to filter nodes which are to be displayed
     * @param nodeFilter The node filter
     */
    public void setNodeFilter(NodeFilter nodeFilter) {
        this.nodeFilter = nodeFilter;
    }
    
    /**
     * Update the components in the display
     */
    public void updateDisplay() {
        // setNodeFilter and setDataNode must have been called first; with a null filter this line
        // throws NullPointerException.
        PresentationNode node = nodeFilter.getFilteredNodes(dataNode);
        if (node instanceof SummaryPresentationNode) {
            List<StatusRow> results = ((SummaryPresentationNode)node).getSummary();
            // All three tables receive the same result list.
            profileSummaryTable.updateDisplay(results);
            hostSummaryTable.updateDisplay(results);
            repositorySummaryTable.updateDisplay(results);
        }
        else {
            // Spring's Assert throws IllegalArgumentException here, so any other node type fails
            // at once and the tables keep their previous contents.
            Assert.isTrue(false);
        }
    }
}
