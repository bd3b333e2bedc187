// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.Frame;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import netapp.sumo.toolkit.gui.form.field.Field;

/** A property dialog with tabs and OK, Cancel, Apply; field changes mark the dialog as changed. */
public class TabbedOCADialog extends OCDialog {
    /** Give it to fields (addChangeListener) so that editing them enables Apply. */
    protected ChangeListener _changeListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            changed();
        }
    };
    private JTabbedPane tabbedPane;

    public TabbedOCADialog(Frame owner) {
        super(owner);
    }

    protected ButtonPanel getButtonPanel() {
        return new OCAButtonPanel(this);
    }

    public void addTab(String title, JComponent component) {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            getTopPanel().add(tabbedPane);
        }
        tabbedPane.addTab(title, component);
    }

    /** Editing the field marks the dialog as changed. */
    public void enableApplyOnChange(Field field) {
        field.addChangeListener(_changeListener);
    }

    /** Something was edited. */
    public void changed() {
        setHasPendingChanges(true);
    }

    protected void disableButtons() {
        getCurrentButtonPanel().setButtonsEnabled(false);
    }

    protected void enableButtons() {
        getCurrentButtonPanel().setButtonsEnabled(true);
    }
}
