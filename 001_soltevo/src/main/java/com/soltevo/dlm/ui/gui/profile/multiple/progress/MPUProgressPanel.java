package com.soltevo.dlm.ui.gui.profile.multiple.progress;

import netapp.sumo.toolkit.gui.progress.ProgressBarPanel;

/**
 * We will use the sumo toolkit progress bar panel to handle the job of displaying a progress bar
 * and a running timer.
 */
public class MPUProgressPanel extends ProgressBarPanel {
}
