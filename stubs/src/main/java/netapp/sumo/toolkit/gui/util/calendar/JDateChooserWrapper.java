// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util.calendar;

import java.awt.BorderLayout;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A date field: a spinner over a SpinnerDateModel, in the given date format. */
public class JDateChooserWrapper extends JPanel {
    private final SpinnerDateModel model = new SpinnerDateModel();
    private final JSpinner spinner = new JSpinner(model);

    /**
     * @param dateFormat SimpleDateFormat pattern of the field
     * @param editable whether the text can be typed in
     * @param icon shown beside the field, may be null
     */
    public JDateChooserWrapper(String dateFormat, boolean editable, ImageIcon icon) {
        super(new BorderLayout());
        setOpaque(false);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, dateFormat);
        editor.getTextField().setEditable(editable);
        spinner.setEditor(editor);
        add(spinner, BorderLayout.CENTER);
        if (icon != null) {
            add(new JLabel(icon), BorderLayout.EAST);
        }
    }

    public SpinnerDateModel getModel() {
        return model;
    }

    public Date getDate() {
        return model.getDate();
    }

    public void setDate(Date date) {
        if (date != null) {
            model.setValue(date);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
