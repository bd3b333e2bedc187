package com.soltevo.dlm.ui.gui.snapmanager;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.action.ActionModelProvider;
import netapp.sumo.toolkit.gui.action.ActionProvider;

/**
 * A JPanel that implements the ActionModelProvider and ActionProvider
 * interfaces.
 */
public abstract class ActionModelPanel extends JPanel implements ActionModelProvider, ActionProvider {
}
