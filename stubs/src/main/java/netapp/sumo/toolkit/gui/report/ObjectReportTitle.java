// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.report;

import java.awt.Color;
import java.awt.FlowLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

/** Title of a report page: the shown object and the report, each dropping down its selector. */
public class ObjectReportTitle extends JPanel {
    public ObjectReportTitle(PresentationNode object, ObjectSelector objectSelector, ReportNode report,
            ObjectSelector reportSelector) {
        super(new FlowLayout(FlowLayout.LEFT));
        setBackground(LookAndFeel.getEdgeShadowColor());
        if (object != null) {
            add(button(object, objectSelector));
        }
        if (report != null && report != object) {
            add(button(report, reportSelector));
        }
    }

    private static SDropDownButton button(PresentationNode node, ObjectSelector selector) {
        SDropDownButton button = new SDropDownButton(selector, node.getSmallIcon(), SwingConstants.LEFT);
        button.setText(node.getName());
        button.setForeground(Color.white);
        return button;
    }
}
