/*
 * Tree node that shows one Clone under the clone's name, picks its icon from the clone's state,
 * and takes its popup entries from the application's shared clone action set.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Clone;

import java.util.List;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class CloneNode extends PresentationNode implements SMNode, PopupActionProvider {

	private static final NALogger logger = NALogger.getLogger(CloneNode.class);

	private Clone clone;

	/**
	 * A null clone fails here on getName(); refreshNode later replaces both the held clone and the
	 * shown name together, so the two stay in step.
	 */
	public CloneNode(Clone clone) {
		setObject(clone);
		this.setName(clone.getName());
	}

	public Clone getObject() {
		return this.clone;
	}

	protected void setObject(Clone clone) {
		this.clone = clone;
	}

	public void refreshNode(Clone clone) {
		setObject(clone);
		this.setName(clone.getName());
	}

	@Override
	public ImageIcon getSmallIcon() {
		// The held clone is handed over as the Operation whose running and success flags choose
		// the icon.
		return CloneImageManager.getInstance().getSmallIcon(clone);
	}

	/**
	 * A new list is built on each call, so the detach preference applies from the next popup on.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		return SnapManager.getCurrentApp().getActionManager()
				.getCloneActions().getPopupActions(stree);
	}
}
