// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/** A button that drops a component (e.g. a tree of objects or reports) down in a popup. */
public class SDropDownButton extends JButton {
    private final JPopupMenu popup = new JPopupMenu();

    /** @param position where the icon sits, as a SwingConstants value (2 = LEFT) */
    public SDropDownButton(final Component dropDown, Icon icon, int position) {
        super(icon);
        setHorizontalTextPosition(position == LEFT ? RIGHT : LEFT);
        setContentAreaFilled(false);
        setBorderPainted(false);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popup.removeAll();
                popup.add(dropDownView(dropDown));
                popup.show(SDropDownButton.this, 0, getHeight());
            }
        });
    }

    /** A tree selector stays where it is: the popup shows a second tree on the same model and selection. */
    private Component dropDownView(Component dropDown) {
        if (dropDown instanceof STreeComponent && ((STreeComponent) dropDown).getViewComponent() instanceof JTree) {
            JTree source = (JTree) ((STreeComponent) dropDown).getViewComponent();
            JTree tree = new JTree(source.getModel());
            tree.setRootVisible(source.isRootVisible());
            tree.setCellRenderer(source.getCellRenderer());
            tree.setSelectionModel(source.getSelectionModel());
            tree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    popup.setVisible(false);
                }
            });
            return new JScrollPane(tree);
        }
        return dropDown;
    }
}
