// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons: some on the left, the main ones on the right. */
public class ButtonPanel extends JPanel {
    private final JPanel left = new JPanel();
    private final JPanel right = new JPanel();

    public ButtonPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        left.setLayout(new BoxLayout(left, BoxLayout.X_AXIS));
        right.setLayout(new BoxLayout(right, BoxLayout.X_AXIS));
        left.setOpaque(false);
        right.setOpaque(false);
        add(left, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
    }

    /** Adds the buttons of this panel; subclasses call it from their constructor. */
    protected void constructButtons() {
    }

    public void addButton(JButton button) {
        right.add(button);
    }

    public void addPadding(int width) {
        right.add(Box.createHorizontalStrut(width));
    }

    public void addButtonLeft(JButton button) {
        left.add(button);
    }

    public void addPaddingLeft(int width) {
        left.add(Box.createHorizontalStrut(width));
    }

    protected void setButtonFocusability(boolean focusable) {
        for (JPanel p : new JPanel[] { left, right }) {
            for (Component c : p.getComponents()) {
                c.setFocusable(focusable);
            }
        }
    }

    /** Enables or disables every button. */
    public void setButtonsEnabled(boolean enabled) {
        for (JPanel p : new JPanel[] { left, right }) {
            for (Component c : p.getComponents()) {
                if (c instanceof JButton) {
                    c.setEnabled(enabled);
                }
            }
        }
    }
}
