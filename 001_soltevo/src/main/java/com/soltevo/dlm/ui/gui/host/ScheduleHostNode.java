/*
 * Tree node for a host in the schedule view. It gets profile child nodes from each profile's
 * schedule variant and its icon from the shared host image registry keyed by the wrapped host. Its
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

public class ScheduleHostNode extends AbstractHostNode {
	private static final NALogger logger = NALogger
			.getLogger(ScheduleHostNode.class);

	public ScheduleHostNode(Host host, SumoTreeModel flatModel) {
		super(host, flatModel);
	}

	public AbstractProfileNode createProfileNode(Profile profile) {
		// Asks the profile for its schedule-flavored node; MonitorHostNode asks for the monitor
		// variant instead.
		return profile.createProfileNodeForSchedule();
	}

	public ImageIcon getSmallIcon() {
		return HostImageManager.getInstance().getSmallIcon(getObject());
	}

	/**
	 * Returns the popup actions to be displayed in sTreeComponent via
	 * right-click menu
	 */
	public List<ActionNode> getPopupActions(STreeComponent sTreeComponent) {
		return SnapManager.getCurrentApp().getActionManager()
				.getHostActions().getPopupActions(sTreeComponent);
	}
}
