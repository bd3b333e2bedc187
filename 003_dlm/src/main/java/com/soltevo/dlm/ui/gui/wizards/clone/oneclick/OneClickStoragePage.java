package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.clone.storage.StoragePage;

/**
 * Storage page of the one-click flow, from which the user can never step back.
 */
public class OneClickStoragePage extends StoragePage {

	/**
	 * The back button is always disabled for this page.
	 * 
	 * @return <code>false</code>
	 */
	@Override
	public boolean isBackEnabled() {
		return false;
	}

}
