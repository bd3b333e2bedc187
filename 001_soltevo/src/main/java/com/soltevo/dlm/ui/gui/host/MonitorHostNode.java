/*
 * Tree node for a host in the monitor view. It gets profile child nodes from each profile's
 * monitor variant and its icon from the shared host image registry keyed by the wrapped host. Its
 * right-click actions come from the current application's host action set.
 */
package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class MonitorHostNode extends AbstractHostNode {
	private static final NALogger logger = NALogger
			.getLogger(MonitorHostNode.class);

	public MonitorHostNode(Host host, SumoTreeModel flatModel) {
		super(host, flatModel);
	}

	/**
	 * Asks the profile for its monitor-flavored node; ScheduleHostNode asks for the schedule
	 * variant instead.
	 */
	public AbstractProfileNode createProfileNode(Profile profile) {
		return profile.createProfileNodeForMonitor();
	}

	public ImageIcon getSmallIcon() {
		return HostImageManager.getInstance().getSmallIcon(getObject());
	}

	/**
	 * Returns the popup actions to be displayed in sTreeComponent via
	 * right-click menu
	 */
	public List<ActionNode> getPopupActions(STreeComponent sTreeComponent) {
		// The same host action set serves the host report, so the tree and the report offer
		// matching actions.
		return SnapManager.getCurrentApp().getActionManager()
				.getHostActions().getPopupActions(sTreeComponent);
	}
}
