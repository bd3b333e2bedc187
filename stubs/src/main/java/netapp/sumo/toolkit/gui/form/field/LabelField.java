// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JLabel;

/** A labelled read-only value. */
public class LabelField extends Field {
    public LabelField(String label, String value) {
        setLabel(label);
        setComponent(new JLabel(value));
    }

    public String getText() {
        return ((JLabel) getComponent()).getText();
    }

    public void setText(String value) {
        ((JLabel) getComponent()).setText(value);
    }
}
