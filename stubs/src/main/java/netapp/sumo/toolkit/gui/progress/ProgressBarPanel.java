// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.progress;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** A message over a progress bar. */
public class ProgressBarPanel extends JPanel {
    private final JLabel message = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar();

    public ProgressBarPanel() {
        super(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        bar.setStringPainted(true);
        add(message, BorderLayout.NORTH);
        add(bar, BorderLayout.CENTER);
    }

    public void setProgressMessage(String text) {
        message.setText(text);
    }

    public void setProgressRange(int min, int max) {
        bar.setMinimum(min);
        bar.setMaximum(max);
    }

    public void setProgressValue(int value) {
        bar.setValue(value);
    }
}
