// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.report;

import java.util.List;
import netapp.sumo.toolkit.gui.node.ReportNode;

/** A report page: its report node and the actions it offers. */
public interface Report {
    ReportNode getReportNode();

    List getTaskActions();

    List getPopupActions();

    List getDynamicActions();
}
