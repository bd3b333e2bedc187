// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.pane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import netapp.sumo.toolkit.gui.ActionId;

/**
 * Sections stacked top to bottom, each taking its share of the height (a negative size takes what is
 * left). A section can be tied to a View action that shows and hides it.
 */
public class DividedPane extends JPanel {
    private static final Map<ActionId, List<Component>> SECTIONS_BY_ACTION = new HashMap<ActionId, List<Component>>();
    private final List<Component> sections = new ArrayList<Component>();
    private final int gap;

    public DividedPane() {
        this(4);
    }

    /** @param gap space between sections, in pixels */
    public DividedPane(int gap) {
        super(new GridBagLayout());
        this.gap = gap;
        setOpaque(false);
    }

    public void addSection(JPanel section) {
        sections.add(section);
        add(section, constraints(sections.size() - 1, 1.0));
    }

    /** @param size share of the height (0..1), or negative for the rest */
    public void setSectionSize(JPanel section, double size) {
        int index = sections.indexOf(section);
        if (index >= 0) {
            ((GridBagLayout) getLayout()).setConstraints(section, constraints(index, size < 0 ? 1.0 : size));
            revalidate();
        }
    }

    public List<Component> getSections() {
        return sections;
    }

    /** Ties the section to the action that shows and hides it (see toggleSections). */
    public void setSectionVisibleActionId(ResizableTitledSection section, ActionId id, String name) {
        List<Component> list = SECTIONS_BY_ACTION.get(id);
        if (list == null) {
            list = new ArrayList<Component>();
            SECTIONS_BY_ACTION.put(id, list);
        }
        list.add(section);
    }

    /** Shows or hides every section tied to the action. */
    public static void toggleSections(ActionId id) {
        List<Component> list = SECTIONS_BY_ACTION.get(id);
        if (list == null) {
            return;
        }
        for (Component c : list) {
            c.setVisible(!c.isVisible());
            if (c.getParent() != null) {
                c.getParent().revalidate();
            }
        }
    }

    private GridBagConstraints constraints(int index, double weight) {
        return new GridBagConstraints(0, index, 1, 1, 1.0, weight, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                new Insets(index == 0 ? 0 : gap, 0, 0, 0), 0, 0);
    }
}
