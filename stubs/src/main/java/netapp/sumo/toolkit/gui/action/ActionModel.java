// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.action;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * The actions of a view (menus with their items). Also builds Swing menus and buttons from action
 * nodes: when chosen, an item runs the same-id action bound to the current selection if the view
 * offers one (see ActionProvider), else its own listeners.
 */
public class ActionModel {
    private List<ActionNode> actions = new ArrayList<ActionNode>();

    public void setActions(List<ActionNode> actions) {
        this.actions = actions;
    }

    public List<ActionNode> getActions() {
        return actions;
    }

    /** The action with this id anywhere in the model, or null. */
    public ActionNode getAction(ActionId id) {
        return find(actions, id);
    }

    /** The model of the nearest enclosing ActionModelProvider (or browser), or null. */
    public static ActionModel getActionModel(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof ActionModelProvider) {
                return ((ActionModelProvider) p).getActionModel();
            }
            if (p instanceof SBrowser) {
                return ((SBrowser) p).getActionModel();
            }
        }
        return null;
    }

    /** The actions bound to the current selection, from the nearest ActionProvider. */
    public static List<ActionNode> getDynamicActions(Component c) {
        List<ActionNode> list = new ArrayList<ActionNode>();
        for (Component p = c; p != null; p = p.getParent()) {
            if (p instanceof JPopupMenu) {
                p = ((JPopupMenu) p).getInvoker();
            }
            if (p instanceof ActionProvider) {
                ((ActionProvider) p).getDynamicActions(list);
                break;
            }
            if (p instanceof SBrowser && ((SBrowser) p).getComponent() instanceof ActionProvider) {
                ((ActionProvider) ((SBrowser) p).getComponent()).getDynamicActions(list);
                break;
            }
        }
        return list;
    }

    static ActionNode find(List<? extends Object> nodes, ActionId id) {
        if (id == null || nodes == null) {
            return null;
        }
        for (Object o : nodes) {
            ActionNode node = (ActionNode) o;
            if (id.equals(node.getId())) {
                return node;
            }
            List<Object> children = new ArrayList<Object>();
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                children.add(e.nextElement());
            }
            ActionNode found = find(children, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The action that runs for this node now: the selection-bound one if there is one. */
    static ActionNode current(ActionNode node, Component context) {
        ActionNode dynamic = find(getDynamicActions(context), node.getId());
        return dynamic != null ? dynamic : node;
    }

    /** Adds menu items for the nodes (sub-menus for nodes with children, separators) to a menu or popup. */
    public static void addMenuItems(JComponent menu, List<? extends Object> nodes) {
        for (Object o : nodes) {
            ActionNode node = (ActionNode) o;
            if (node.isSeparator()) {
                menu.add(new JSeparator());
            } else {
                menu.add(createMenuItem(node));
            }
        }
    }

    /** Pops up the nodes' items over the invoker, enabled as the invoker's selection-bound copies of the actions are. */
    public static void showPopup(List<? extends Object> nodes, Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu();
        addMenuItems(menu, nodes);
        menu.setInvoker(invoker);
        updateEnabled(menu, menu);
        menu.show(invoker, x, y);
    }

    /** A menu (node with children) or an item running the node's action. */
    public static JMenuItem createMenuItem(final ActionNode node) {
        if (node.getChildCount() > 0) {
            final JMenu menu = new JMenu(node.getName());
            menu.setMnemonic(node.getMnemonic());
            List<Object> children = new ArrayList<Object>();
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                children.add(e.nextElement());
            }
            addMenuItems(menu, children);
            menu.addMenuListener(new MenuListener() {
                public void menuSelected(MenuEvent e) {
                    updateEnabled(menu.getPopupMenu(), menu);
                }

                public void menuDeselected(MenuEvent e) {
                }

                public void menuCanceled(MenuEvent e) {
                }
            });
            return menu;
        }
        final JMenuItem item = new JMenuItem(node.getName(), node.getSmallIcon());
        item.setMnemonic(node.getMnemonic());
        item.setAccelerator(node.getAcceleratorKeystroke());
        item.setEnabled(node.isEnabled());
        item.putClientProperty(ActionNode.class, node);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                current(node, item).fireActionPerformed(e);
            }
        });
        return item;
    }

    /** A button (tool bar, task list) running the node's action. */
    public static AbstractButton createButton(final ActionNode node) {
        final javax.swing.JButton button = new javax.swing.JButton(node.getName(), node.getSmallIcon());
        button.setMnemonic(node.getMnemonic());
        button.setEnabled(node.isEnabled());
        button.putClientProperty(ActionNode.class, node);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                current(node, button).fireActionPerformed(e);
            }
        });
        return button;
    }

    /** Enables the items of a menu or panel from the selection-bound copies of their actions, where the view offers them. */
    public static void updateEnabled(Container items, Component context) {
        List<ActionNode> dynamic = getDynamicActions(context);
        for (Component item : items.getComponents()) {
            Object node = item instanceof JComponent ? ((JComponent) item).getClientProperty(ActionNode.class) : null;
            if (node instanceof ActionNode) {
                ActionNode bound = find(dynamic, ((ActionNode) node).getId());
                item.setEnabled((bound != null ? bound : (ActionNode) node).isEnabled());
            }
        }
    }
}
