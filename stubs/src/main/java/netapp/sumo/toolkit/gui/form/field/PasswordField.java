// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A labelled password field. */
public class PasswordField extends Field {
    private final JPasswordField passwordField;

    public PasswordField(String label, String text, int columns) {
        passwordField = new JPasswordField(text, columns);
        passwordField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                fireChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        setLabel(label);
        setComponent(passwordField);
    }

    public String getPassword() {
        return new String(passwordField.getPassword());
    }

    public void setText(String text) {
        passwordField.setText(text);
    }
}
