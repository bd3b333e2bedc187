/*
 * Picks the small icon for an operation: backups and clones defer to their own image managers, and
 * any other operation gets an icon keyed by its state.
 */
package com.soltevo.dlm.ui.gui.operation;

import com.soltevo.dlm.ui.gui.backup.BackupImageManager;
import com.soltevo.dlm.ui.gui.clone.CloneImageManager;
import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import javax.swing.ImageIcon;

public class OperationImageManager extends ImageManager {
	private static OperationImageManager instance = new OperationImageManager();

	protected OperationImageManager() {
	}

	public static synchronized OperationImageManager getInstance() {
		return instance;
	}
	
    public ImageIcon getSmallIcon(Operation operation) {
    	ImageIcon ii = null;
    	if ( operation.isBackup() ) {
    		ii = BackupImageManager.getInstance().getSmallIcon( operation );
    	} else if ( operation.isClone() ) {
    		ii = CloneImageManager.getInstance().getSmallIcon( operation );
    	} else {
    		// The key is chosen by state. Success is tested first, so a successful operation gets
    		// GOOD_OPERATION even if it also reports running; not successful but running gives
    		// INCOMPLETE_OPERATION, and anything else gives FAILED_OPERATION.
    		String key = null;
    		if(operation.isSuccessful())
    			key = "GOOD_OPERATION";
    		else if(operation.isRunning())
    			key = "INCOMPLETE_OPERATION";
    		else
    			key = "FAILED_OPERATION";
    		ii = getImageIcon( key );
    	}
    	return ii;
    }

}
