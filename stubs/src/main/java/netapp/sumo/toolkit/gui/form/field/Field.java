// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A form field: a label and an input component laid out on one line, with change listeners that
 * subclasses notify through fireChanged().
 */
public class Field extends JPanel {
    /** Label before the component (default). */
    public static final int LABEL_LEFT = 0;
    /** Label above the component. */
    public static final int LABEL_TOP = 1;
    /** Component before the label (check boxes, radio buttons). */
    public static final int LABEL_RIGHT = 4;

    private JComponent label;
    private JComponent component;
    private int fieldLayout = LABEL_LEFT;
    private int componentFill = GridBagConstraints.HORIZONTAL;
    private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

    public Field() {
        super(new GridBagLayout());
        setOpaque(false);
    }

    public JComponent getLabel() {
        return label;
    }

    public void setLabel(JComponent label) {
        this.label = label;
        layoutField();
    }

    public void setLabel(String text) {
        if (label instanceof JLabel) {
            ((JLabel) label).setText(text);
        } else {
            setLabel(new JLabel(text));
        }
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
        layoutField();
    }

    /** @param layout LABEL_LEFT, LABEL_TOP or LABEL_RIGHT */
    public void setLayout(int layout) {
        this.fieldLayout = layout;
        layoutField();
    }

    /** @param fill GridBagConstraints fill of the component */
    public void setComponentFill(int fill) {
        this.componentFill = fill;
        layoutField();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /** Tells the change listeners that the value changed. */
    protected void fireChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(changeListeners)) {
            l.stateChanged(e);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (label != null) {
            label.setEnabled(enabled);
        }
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    public void requestFocus() {
        if (component != null) {
            component.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    private void layoutField() {
        removeAll();
        boolean componentFirst = fieldLayout == LABEL_RIGHT;
        boolean top = fieldLayout == LABEL_TOP;
        int x = 0;
        int y = 0;
        if (label != null && !componentFirst) {
            add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(2, 2, 2, 6), 0, 0));
            if (top) {
                y = 1;
            } else {
                x = 1;
            }
        }
        if (component != null) {
            add(component, new GridBagConstraints(x, y, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, componentFill,
                    new Insets(2, 2, 2, 2), 0, 0));
        }
        if (label != null && componentFirst) {
            add(label, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(2, 4, 2, 2), 0, 0));
        }
        revalidate();
    }
}
