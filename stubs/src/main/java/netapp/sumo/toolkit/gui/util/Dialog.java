// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Message boxes. */
public final class Dialog {
    private Dialog() {
    }

    public static void showErrorDialog(Component parent, String title, String message) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showMessageDialog(Component parent, String title, String message) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * An error message with details in a scrolling text area.
     *
     * @param rows visible rows of the details (0 for the default)
     * @param columns visible columns of the details (0 for the default)
     */
    public static void showScrollErrorDialog(Component parent, String title, String message, String details, int rows,
            int columns) {
        JTextArea area = new JTextArea(details, rows > 0 ? rows : 10, columns > 0 ? columns : 50);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        if (message != null && message.length() > 0) {
            panel.add(new JLabel(message), BorderLayout.NORTH);
        }
        panel.add(new JScrollPane(area), BorderLayout.CENTER);
        JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.ERROR_MESSAGE);
    }

    /** @return JOptionPane.YES_OPTION or NO_OPTION */
    public static int showConfirmDialog(Component parent, String title, String message) {
        return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
    }
}
