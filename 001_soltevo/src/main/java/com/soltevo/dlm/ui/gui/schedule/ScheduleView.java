/*
 * Builds the schedule view for the browser by handing BaseViewer an action model, an object
 * selector, a report selector and a task selector through the init factory methods, plus a
 * localized title. getPage makes the given table the current report and wraps it in a BorderLayout
 * panel that is cached per table. When a node is selected in the report selector, the report is
 * passed to the object selector for display and no show event is produced.
 */
package com.soltevo.dlm.ui.gui.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TaskSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class ScheduleView extends BaseViewer {

	/**
	 * The title is localized once, when the class is loaded, and every view shares it.
	 */
	public final static String TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_VIEW_SCHEDULE);

	public ScheduleView(SMBrowser browser) {
		super(browser);
	}

	protected SMActionModel initActionModel() {
		return new ScheduleActionModel();
	}

	protected ObjectSelector initObjectSelector() {
		return new ScheduleObjectSelector();
	}

	protected DefaultNodeSelector initReportSelector() {
		return new ReportSelector();
	}

	protected TaskSelector initTaskSelector() {
		return new TaskSelector();
	}

	public String getTitle() {
		return TITLE;
	}

	static class Page extends JPanel {
		Page(Component table) {
			setLayout(new BorderLayout());
			add(table, BorderLayout.CENTER);
		}
	}
	// hashmap of pages, keyed by table
	private HashMap<Component, Page> pageMap = new HashMap<Component, Page>();
	/**
	 * Return a non-null container for the component, created on first use
	 * and reused afterwards.
	 */
	protected Component getPage(Component table) {
		// The report is set on every call, including calls that reuse a cached page.
		setReport(table);
		Page page = pageMap.get(table);
		// The first request for a table creates its page, and later requests return the same
		// panel.
		if (page == null) {
			page = new Page(table);
			pageMap.put(table, page);
		}
		return page;
	}

	private class ReportSelector extends DefaultNodeSelector {
		public ReportSelector() {
			// The report list's view component is kept out of keyboard focus traversal.
			getViewComponent().setFocusable(false);
		}

		public ShowEvent createShowEvent(PresentationNode[] selection) {
			// This assumes the selection is non-empty and that its first element is a ReportNode.
			// Any further selected nodes are ignored.
			ReportNode reportNode = (ReportNode) selection[0];
			ScheduleView.this.getObjectSelector().displayReport(reportNode);
			// Null means no show event is raised, because the display has already been done
			// directly through the object selector.
			return null;
		}
	}

}
