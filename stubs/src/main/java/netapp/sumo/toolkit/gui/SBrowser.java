// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.gui.action.ActionModel;

/** Main window: menu bar, tool bar and one main component; closing it exits the application. */
public class SBrowser extends SFrame implements WindowListener {
    private ActionModel actionModel;
    private JComponent component;
    private SToolBar toolBar;
    private boolean located;

    public SBrowser() {
        super(true);
        getContentPane().setLayout(new BorderLayout());
        addWindowListener(this);
    }

    public void setActionModel(ActionModel actionModel) {
        this.actionModel = actionModel;
    }

    public ActionModel getActionModel() {
        return actionModel;
    }

    public void setComponent(JComponent component) {
        if (this.component != null) {
            getContentPane().remove(this.component);
        }
        this.component = component;
        getContentPane().add(component, BorderLayout.CENTER);
        validate();
    }

    public JComponent getComponent() {
        return component;
    }

    public void setToolBar(SToolBar toolBar) {
        if (this.toolBar != null) {
            getContentPane().remove(this.toolBar);
        }
        this.toolBar = toolBar;
        getContentPane().add(toolBar, BorderLayout.NORTH);
        validate();
    }

    public void setMenuBar(JMenuBar menuBar) {
        setJMenuBar(menuBar);
        validate();
    }

    public void setVisible(boolean visible) {
        if (visible && !located) {
            located = true;
            setLocation(getNextLocation(getSize()));
        }
        super.setVisible(visible);
    }

    /** Closes this window; the application exits with it. */
    public void close() {
        SumoApp app = SumoApp.getCurrentApp();
        if (app != null) {
            app.gracefullyExit();
        } else {
            dispose();
        }
    }

    public void windowClosing(WindowEvent e) {
        close();
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

}
