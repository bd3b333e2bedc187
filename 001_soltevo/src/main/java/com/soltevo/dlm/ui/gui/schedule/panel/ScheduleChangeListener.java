/*
 * Funnels Swing value changes, list-model changes and button actions into one callback: every
 * handler calls changed(), which notifies the current Changeable. setChangeable can swap the
 * target at any time, and events that arrive while it is null are dropped.
 */
package com.soltevo.dlm.ui.gui.schedule.panel;

import com.soltevo.dlm.ui.gui.common.Changeable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Listens for Things That Change in Windows and Calls A Common Listener
 *
 */
public class ScheduleChangeListener implements ChangeListener, ListDataListener, ActionListener {
	private Changeable changeable;

	@Override
	public void stateChanged(ChangeEvent e) {
		changed();
	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		changed();
	}

	@Override
	public void intervalAdded(ListDataEvent e) {
		changed();
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		changed();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		changed();
	}

	/**
	 * The null check lets controls be wired to this listener before any Changeable is assigned.
	 */
	private void changed() {
		if (changeable != null) {
			changeable.changed();
		}
	}

	public Changeable getChangeable() {
		return changeable;
	}

	public void setChangeable(Changeable changeable) {
		this.changeable = changeable;
	}
}
