package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.utilities.SMOVersion;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SMenuBar;
import netapp.sumo.toolkit.gui.SToolBar;

/**
 * This is based on toolkit's browser. Purpose of this class is to
 * set the menu and actions for all window. This also sets the title
 * and location (in terms of the window frame) of the main GUI frame.
 */
public class SMOBrowser extends SBrowser {

    /**
     * Constructor - This sets menus and menu bar.
     */
    public SMOBrowser() {
        // The action model is set on the browser before any menu, tool bar or task action is built
        // from it.
        SMOActionModel actionModel = new SMOActionModel();
        setActionModel(actionModel);

        // menu bar setup
        List menuBarActions = actionModel.createMenuBarActions(this);
        actionModel.setActions(menuBarActions);
        SMenuBar menuBar = new SMenuBar();
        menuBar.setMenus(menuBarActions, actionModel);
        setMenuBar(menuBar);

        // tool bar setup
        List toolBarActions = actionModel.createToolBarActions();
        // A tool bar is created only when there are tool bar actions. With the current empty list
        // the window has none.
        if (!toolBarActions.isEmpty()) {
            SToolBar toolBar = new SToolBar();
            toolBar.setButtons(toolBarActions, actionModel);
            setToolBar(toolBar);
        }

        // task pane setup
        // Default task actions are created and set on the SMOViewer.
        List taskActions = actionModel.createDefaultTaskActions();
        DefaultViewer viewer = new SMOViewer(this);
        viewer.setDefaultTaskActions(taskActions);
        setComponent(viewer);
        // pack() runs last so the frame is sized to the menu bar and the viewer set above.
        pack();
    }

    /**
     * Main frame title is set here. Version info. is returned.
     *
     * @return the version string
     */
    protected String getFrameTitle() {
        return SMOVersion.VERSION;
    }

    /**
     * Saves the repositories before the window closes.
     * @param e the window event
     */
    @Override
    public void windowClosing(WindowEvent e) {
        // Repositories are saved before the superclass handles the close.
        saveRepositories();
        super.windowClosing(e);
    }

    /**
     * Saves all repositories shown under the tree root.
     */
    private void saveRepositories() {
        // getTreeModel() builds the tree on first use. Every child of the root is cast to
        // RepositoryNode, which relies on getTree() adding only RepositoryNode children to the
        // root.
        Enumeration e = SMOModel.getTreeModel().getRootNode().children();
        List<Repository> list = new ArrayList<Repository>();
        while (e.hasMoreElements()) {
            list.add(((RepositoryNode) e.nextElement()).getObject());
        }
        // With no repositories in the tree, nothing is saved.
        if (list.size() > 0) {
            RepositoryStore.saveAllRepositories(list);
        }
    }

    /**
     * Returns a location that centers a window of the given size on the screen.
     *
     * @param windowSize the size of the window
     * @return the centered location
     */
    protected Point getNextLocation(Dimension windowSize) {
        Dimension parentSize = getToolkit().getScreenSize();

        // This centers the window. For example, a 1920x1080 screen and an 800x600 window give
        // (560, 240). A window larger than the screen gets a negative coordinate.
        int xLoc = (parentSize.width - windowSize.width) / 2;
        int yLoc = (parentSize.height - windowSize.height) / 2;
        return new Point(xLoc, yLoc);
    }

    /**
     * To be used during load up.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {
        new SMOBrowser().setVisible(true);
    }
}
