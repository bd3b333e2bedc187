/*
 * Assembles the history view by supplying its parts to BaseViewer: the history action model, the
 * history object selector, a report selector and a plain task selector. getPage wraps report
 * components in cached panels. Choosing a report in the report selector is forwarded to the object
 * selector, which rebuilds the display.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.SMActionModel;
import com.soltevo.dlm.ui.gui.snapmanager.SMBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.defaultviewer.DefaultNodeSelector;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TaskSelector;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class HistoryView extends BaseViewer {

	public static final String TITLE = "History";
	/**
	 * Last ReportNode chosen in the report selector.
	 */
	private ReportNode reportNode;

	private List<TableColumn> oldList = new ArrayList<TableColumn>();
	
	public HistoryView(SMBrowser browser) {
			super(browser);
	}
	
	protected SMActionModel initActionModel() {
		return new HistoryActionModel(); 
	}
	
	protected ObjectSelector initObjectSelector() {
		ObjectSelector objectSelector = new HistoryObjectSelector();
		return objectSelector;
	}
	
	protected DefaultNodeSelector initReportSelector() {
		return new ReportSelector();	
	}
	
	protected TaskSelector initTaskSelector() {
		TaskSelector selector = new TaskSelector();
		return selector;
	}
	
	public String getTitle() {
		return TITLE;
	}

	/**
	 * Puts the component at CENTER of a BorderLayout panel so it fills the page area.
	 */
	static class Page extends JPanel {

		Page(Component table) {
			setLayout(new BorderLayout());
			add(table, BorderLayout.CENTER);
		}
	}
	
	/**
	 * Holds one Page per component, so showing the same table again reuses its wrapper and builds
	 * no new panel.
	 */
	private HashMap<Component,Page> pageMap = new HashMap<Component,Page>();
	
	protected java.awt.Component getPage(java.awt.Component table) {
		// setReport is called on every request, whether or not the page is already cached.
		setReport(table); 
		Page page = pageMap.get(table);
		if(page == null) {
			page = new Page(table);
			pageMap.put(table,page);
		}
		return page;
	}
	/**
	 * Report selector whose view does not take the focus; selecting a report
	 * displays it through the object selector.
	 */
	private class ReportSelector extends DefaultNodeSelector {

		public ReportSelector() {
			super();
			getViewComponent().setFocusable(false);
		}

		/**
		 * Records the node only when it is a ReportNode, then passes every node on to the
		 * superclass.
		 */
		@edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
		public void setSelectionNode(PresentationNode node) {
			if (node instanceof ReportNode) {
				reportNode = (ReportNode) node;
			}
			super.setSelectionNode(node);
		}

		/**
		 * Reads index 0 as a ReportNode and hands it to the object selector, which fires its own
		 * show event; this method returns null and builds no event.
		 */
		public ShowEvent createShowEvent(PresentationNode[] selection) {
			reportNode = (ReportNode) selection[0];
			getObjectSelector().displayReport(reportNode);
			return null;
		}
	}
	
	public void updateHistorySettings() {
	}
}
