// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;

/** A form row led by a selecting component (radio button, check box, button) placed before its other components. */
public class SelectableFormRow extends FormRow {
    private JComponent selectableComponent;

    public JComponent getSelectableComponent() {
        return selectableComponent;
    }

    public void setSelectableComponent(JComponent component) {
        this.selectableComponent = component;
    }
}
