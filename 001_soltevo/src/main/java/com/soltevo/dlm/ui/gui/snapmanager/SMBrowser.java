/*
 * Window that shows a monitor view, a schedule view and a subclass-supplied main viewer as tabs in
 * a TabManager, and keeps them in a list at the MONITOR, SCHEDULE and MAIN indexes. The
 * constructor takes the monitor view's action model and uses it to build the menu bar for the
 * whole window. It then sizes the window from stored user preferences and packs it.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.monitor.MonitorView;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.schedule.ScheduleView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SMenuBar;
import netapp.sumo.toolkit.gui.SToolBar;
import netapp.sumo.toolkit.gui.node.ActionNode;

public abstract class SMBrowser extends SBrowser {
	private static final NALogger logger = NALogger.getLogger(SMBrowser.class);

	public static final String BROWSER_COMPONENT = "BROWSER_COMPONENT";

	/**
	 * List positions match the *_INDEX constants only because the constructor adds the views in
	 * that order.
	 */
	private List<BaseViewer> views;
	public static final int MONITOR_INDEX = 0;
	public static final int SCHEDULE_INDEX = 1;
	public static final int MAIN_INDEX = 2;

	private TabManager tabManager;

	public SMBrowser() {
		super();
		this.setName(BROWSER_COMPONENT);

		tabManager = new TabManager();
		views = new ArrayList<BaseViewer>();
		BaseViewer view;

		view = new MonitorView(this);
		tabManager.addTab(view.getTitle(), view);
		views.add(MONITOR_INDEX, view);
		// Requires the monitor view's model to be an SMActionModel, or the cast throws; this same
		// model later drives the browser's menus.
		SMActionModel actionModel = (SMActionModel) view.getActionModel();
		view.setDefaultTaskActions(actionModel.createDefaultTaskActions());

		view = new ScheduleView(this);
		tabManager.addTab(view.getTitle(), view);
		views.add(SCHEDULE_INDEX, view);

		// Called from within the superclass constructor, so an implementation runs before the
		// subclass's own field initializers and constructor body.
		view = this.getMainViewer();
		tabManager.addTab("Backups/Clones", view);
		views.add(MAIN_INDEX, view);

		this.updateMenuBarActions(actionModel);
		this.setActionModel(actionModel);

		this.setComponent(tabManager);
		// The preferred size must be set before pack so that pack lays the window out at the
		// stored browser size.
		this.initPreferredSize();
		this.pack();

		TreeExpansionAndSelectionManager.getInstance().setEnabled(true);
		this.setTitle(SnapManager.getCurrentApp().getProductName());
	}

	public BaseViewer getCurrentView() {
		return (BaseViewer) tabManager.getSelectedTab();
	}

	public List<BaseViewer> getViews() {
		return views;
	}

	/**
	 * The nodes are stored on the model before the menu bar is built from them; a toolbar is
	 * installed only when there are actions, and otherwise any existing toolbar is left in place.
	 */
	public void updateMenuBarActions(SMActionModel actionModel) {
		List<ActionNode> nodes = actionModel.createMenuBarActions(this);
		actionModel.setActions(nodes);
		SMenuBar menuBar = new SMenuBar();
		menuBar.setMenus(nodes, actionModel);
		this.setMenuBar(menuBar);

		List<ActionNode> toolBarActions = actionModel.createToolBarActions();
		if (!toolBarActions.isEmpty()) {
			SToolBar toolBar = new SToolBar();
			toolBar.setButtons(toolBarActions, actionModel);
			this.setToolBar(toolBar);
		}
	}

	protected abstract SMViewer getMainViewer();

	private void initPreferredSize() {
		this.setPreferredSize(UserPreferencesManager.getInstance().getBrowserBounds().getSize());
	}

	/**
	 * Ignores frameSize and returns the stored browser location.
	 */
	protected Point getNextLocation(Dimension frameSize) {
		return UserPreferencesManager.getInstance().getBrowserBounds().getLocation();
	}
}
