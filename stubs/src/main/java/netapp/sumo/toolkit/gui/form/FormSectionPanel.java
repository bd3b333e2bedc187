// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A titled, bordered section of a form: an optional icon and description over its contents. */
public class FormSectionPanel extends JPanel {
    private final JLabel header = new JLabel();
    private JPanel contents;

    public FormSectionPanel() {
        super(new BorderLayout());
        setOpaque(false);
        setBorder(BorderFactory.createEtchedBorder());
        header.setFont(header.getFont().deriveFont(Font.PLAIN));
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public void setDescription(String description) {
        header.setText(description);
        showHeader();
    }

    public void setIcon(ImageIcon icon) {
        header.setIcon(icon);
        showHeader();
    }

    public void setContents(JPanel contents) {
        if (this.contents != null) {
            remove(this.contents);
        }
        this.contents = contents;
        add(contents, BorderLayout.CENTER);
    }

    private void showHeader() {
        if (header.getParent() == null) {
            add(header, BorderLayout.NORTH);
        }
    }
}
