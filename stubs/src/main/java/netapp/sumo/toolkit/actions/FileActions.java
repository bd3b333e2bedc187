// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** The File menu and its standard actions. */
public final class FileActions {
    public static final ActionId FILE_MENU_ACTION_ID = new ActionId("FileActions.FILE_MENU");
    public static final ActionId EXIT_ACTION_ID = new ActionId("FileActions.EXIT");
    public static final ActionId CLOSE_ACTION_ID = new ActionId("FileActions.CLOSE");
    public static final ActionId PRINT_ACTION_ID = new ActionId("FileActions.PRINT");
    public static final ActionId NEW_WINDOW_ACTION_ID = new ActionId("FileActions.NEW_WINDOW");

    private FileActions() {
    }

    public static ActionNode createFileMenuAction() {
        return Actions.create(FILE_MENU_ACTION_ID, "File", KeyEvent.VK_F);
    }

    /** Exit: closes the browser (which ends the application). */
    public static ActionNode createExitAction(final SBrowser browser, STreeComponent stree) {
        ActionNode node = Actions.create(EXIT_ACTION_ID, "Exit", KeyEvent.VK_X);
        node.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (browser != null) {
                    browser.close();
                } else if (SumoApp.getCurrentApp() != null) {
                    SumoApp.getCurrentApp().gracefullyExit();
                }
            }
        });
        return node;
    }

    /** Close: closes the browser window. */
    public static ActionNode createCloseAction(final SBrowser browser) {
        ActionNode node = Actions.create(CLOSE_ACTION_ID, "Close", KeyEvent.VK_C);
        node.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browser.close();
            }
        });
        return node;
    }

    public static ActionNode createPrintAction() {
        ActionNode node = Actions.create(PRINT_ACTION_ID, "Print...", KeyEvent.VK_P);
        node.setAcceleratorKeystroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
        return node;
    }

    public static ActionNode createNewWindowAction() {
        ActionNode node = Actions.create(NEW_WINDOW_ACTION_ID, "New Window", KeyEvent.VK_N);
        node.setAcceleratorKeystroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK);
        return node;
    }
}
