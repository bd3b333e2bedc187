// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.pane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.LookAndFeel;

/** A titled section of a DividedPane. A tree component contributes its view (the selector stays out of the layout). */
public class ResizableTitledSection extends JPanel {
    private final JLabel title = new JLabel();
    private JComponent contents;
    private Component shown;

    public ResizableTitledSection() {
        super(new BorderLayout());
        title.setOpaque(true);
        title.setBackground(LookAndFeel.getEdgeShadowColor());
        title.setForeground(Color.white);
        title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(title, BorderLayout.NORTH);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setContents(JComponent contents) {
        if (shown != null) {
            remove(shown);
        }
        this.contents = contents;
        Component view = contents instanceof STreeComponent && ((STreeComponent) contents).getViewComponent() != null
                ? ((STreeComponent) contents).getViewComponent() : contents;
        shown = new JScrollPane(view);
        add(shown, BorderLayout.CENTER);
        revalidate();
    }

    public JComponent getContents() {
        return contents;
    }
}
