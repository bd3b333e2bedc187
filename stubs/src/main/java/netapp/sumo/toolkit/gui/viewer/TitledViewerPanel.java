// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import netapp.sumo.toolkit.gui.action.ActionProvider;
import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.pane.DividedPane;
import netapp.sumo.toolkit.gui.pane.ResizableTitledSection;
import netapp.sumo.toolkit.gui.report.Report;

/** A viewer: selectors on the left, a title and the shown page on the right. */
public class TitledViewerPanel extends JPanel implements ActionProvider {
    private final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private final JPanel right = new JPanel(new BorderLayout());
    private DividedPane selector;
    private JComponent title;
    private Component page;

    public TitledViewerPanel() {
        super(new BorderLayout());
        split.setRightComponent(right);
        split.setDividerLocation(250);
        split.setResizeWeight(0.0);
        add(split, BorderLayout.CENTER);
    }

    protected void setSelector(DividedPane selector) {
        this.selector = selector;
        split.setLeftComponent(selector);
    }

    protected void setTitle(JComponent newTitle) {
        if (title != null) {
            right.remove(title);
        }
        title = newTitle;
        if (title != null) {
            right.add(title, BorderLayout.NORTH);
        }
        right.revalidate();
        right.repaint();
    }

    /** Shows the event's object as the page. */
    protected void setPage(ShowEvent event) {
        if (page != null) {
            right.remove(page);
        }
        page = (Component) event.getObject();
        if (page != null) {
            right.add(page, BorderLayout.CENTER);
        }
        right.revalidate();
        right.repaint();
    }

    /** The selection-bound actions: the page's when it has the focus, else the object selector's. */
    public void getDynamicActions(List actions) {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        Component report = page;
        while (report != null && !(report instanceof Report) && report instanceof java.awt.Container
                && ((java.awt.Container) report).getComponentCount() > 0) {
            report = ((java.awt.Container) report).getComponent(0);
        }
        if (report instanceof Report && focus != null && SwingUtilities.isDescendingFrom(focus, page)) {
            List list = ((Report) report).getDynamicActions();
            if (list != null) {
                actions.addAll(list);
            }
            return;
        }
        if (selector != null) {
            for (Component c : selector.getSections()) {
                if (c instanceof ResizableTitledSection) {
                    JComponent contents = ((ResizableTitledSection) c).getContents();
                    if (contents instanceof ObjectSelector && !(contents instanceof DefaultNodeSelector)) {
                        ((ObjectSelector) contents).getDynamicActions(actions);
                        return;
                    }
                }
            }
        }
    }
}
