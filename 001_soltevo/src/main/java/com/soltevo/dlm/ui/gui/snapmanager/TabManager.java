/*
 * Hosts a tabbed pane whose tabs each supply their own action model. When the selected tab
 * changes, the nested listener reads that tab's model and installs it on the application browser,
 * so the browser's actions and menu bar follow the visible tab. The tab list is built only through
 * addTab.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.action.ActionModelProvider;
import netapp.sumo.toolkit.gui.action.ActionProvider;

class TabManager extends JPanel implements ActionProvider {

	private JTabbedPane tabbedPane;

	TabManager() {
		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();
		tabbedPane.setBackground(LookAndFeel.getPropertyBackgroundColor());
		tabbedPane.addChangeListener(new TabChangeListener());

		add(tabbedPane, BorderLayout.CENTER);
	}

	public void getDynamicActions(List actionNodes) {
		((ActionProvider) tabbedPane.getSelectedComponent()).getDynamicActions(actionNodes);
	}

	/**
	 * Only ActionModelProvider components are accepted, because the change listener casts every
	 * selected tab to that type. Adding the first tab to an empty JTabbedPane selects it, which
	 * fires the listener.
	 */
	public void addTab(String text, Component panel) {
		if (panel instanceof ActionModelProvider) {
			tabbedPane.addTab(text, panel);
		}
		else {
			throw new RuntimeException("Tab must be an ActionModelProvider");
		}
	}

	public Component getSelectedTab() {
		return tabbedPane.getSelectedComponent();
	}

	static class TabChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SMActionModel actionModel;

			JTabbedPane jTabbedPane = (JTabbedPane) e.getSource();
			actionModel = (SMActionModel) getTabByIndex(jTabbedPane, jTabbedPane.getSelectedIndex()).getActionModel();

			// getBrowser builds the browser on its first call, so this check can create it rather
			// than just test for it.
			if (SnapManager.getCurrentApp() != null && SnapManager.getCurrentApp().getBrowser() != null) {
				SMBrowser browser = SnapManager.getCurrentApp().getBrowser();
				browser.setActionModel(actionModel);
				browser.updateMenuBarActions(actionModel);
			}
		}

		private ActionModelProvider getTabByIndex(JTabbedPane tabbedPane, int index) {
			return (ActionModelProvider) tabbedPane.getComponentAt(index);
		}
	}
}
