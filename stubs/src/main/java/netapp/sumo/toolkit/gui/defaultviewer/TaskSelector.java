// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.Timer;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * The task list of a viewer: one link per action, run on the current selection (the links take no
 * focus, so that it stays with the tree or report whose selection they act on). While shown, the
 * links follow the enabled state of the actions as the selection and the objects change.
 */
public class TaskSelector extends JPanel {
    public TaskSelector() {
        super(new GridBagLayout());
        setBackground(Color.white);
        new Timer(700, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isShowing()) {
                    ActionModel.updateEnabled(TaskSelector.this, TaskSelector.this);
                }
            }
        }).start();
    }

    public void setTasks(List<ActionNode> tasks) {
        removeAll();
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(1, 4, 1, 4), 0, 0);
        for (ActionNode node : tasks) {
            if (node.isSeparator()) {
                continue;
            }
            AbstractButton link = ActionModel.createButton(node);
            link.setBorderPainted(false);
            link.setContentAreaFilled(false);
            link.setFocusable(false);
            link.setHorizontalAlignment(AbstractButton.LEFT);
            link.setForeground(Color.blue.darker());
            link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            add(link, c);
            c.gridy++;
        }
        ActionModel.updateEnabled(this, this);
        c.weighty = 1.0;
        add(new JPanel() {
            {
                setOpaque(false);
            }
        }, c);
        revalidate();
        repaint();
    }
}
