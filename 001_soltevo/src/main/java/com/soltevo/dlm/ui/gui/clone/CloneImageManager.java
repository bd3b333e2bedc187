/*
 * Maps an operation's state to a clone icon, through one shared instance of the image manager.
 */
package com.soltevo.dlm.ui.gui.clone;

import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import javax.swing.ImageIcon;

public class CloneImageManager extends ImageManager {
	private static CloneImageManager instance = new CloneImageManager();

	private CloneImageManager() {
	}

	public static synchronized CloneImageManager getInstance() {
		return instance;
	}


	/**
	 * Running is checked first: a running operation gets the incomplete icon, a finished
	 * successful one the good icon, and every other case the failed icon.
	 */
	public ImageIcon getSmallIcon(Operation operation) {
		String key = null;
		if (operation.isRunning()){
			 key = "INCOMPLETE_CLONE";
		}
		else if(operation.isSuccessful()){
			key = "GOOD_CLONE";
		}
		else
			key = "FAILED_CLONE";
		
		return ImageManager.getImageIcon(key);}
}
