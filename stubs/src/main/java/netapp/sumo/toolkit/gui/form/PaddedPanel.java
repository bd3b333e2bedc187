// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A panel with an empty margin around its inner panel. */
public class PaddedPanel extends JPanel {
    private final JPanel innerPanel = new JPanel(new BorderLayout());

    public PaddedPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        innerPanel.setOpaque(false);
        add(innerPanel, BorderLayout.CENTER);
    }

    public JPanel getInnerPanel() {
        return innerPanel;
    }
}
