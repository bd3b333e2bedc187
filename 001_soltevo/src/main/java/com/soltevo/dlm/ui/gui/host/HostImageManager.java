package com.soltevo.dlm.ui.gui.host;

import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;

import javax.swing.ImageIcon;

/**
 * This is the image manager for host images. This manages several images of
 * host node such as enabled host, disabled host image etc in the host tree.
 * 
 */
public class HostImageManager extends ImageManager {
	/**
	 * Host image manager instance.
	 */
	private static HostImageManager instance;
	
	/*
	 * static initialization.
	 */
	static {
		// The single instance is created when the class loads, so getInstance always returns the
		// same object.
		instance = new HostImageManager();
	}

	/**
	 * Default constructor. shouldn't be instantiated outside to this class.
	 */
	private HostImageManager() {
	}

	/**
	 * Returns the host image manager instance.
	 * 
	 * @return image manager instance
	 */
	public synchronized static HostImageManager getInstance() {
		return instance;
	}

	/**
	 * returns the small icon for related host displayed in host tree.
	 * 
	 * @param host instance
	 * @return small icon for host
	 */
	public ImageIcon getSmallIcon(Host host) {
    	// A host shows as enabled only when its authentication state is true, not null, and it is
    	// loaded. Any other state gives the disabled icon.
    	String key = null;

    	if (host.isAuthenticatedNoSync() != null && host.isAuthenticatedNoSync()
    			&& host.isLoaded()) {
			key = "ENABLED_HOST";
		} else {
			key = "DISABLED_HOST";
		}
		return ImageManager.getImageIcon(key);
	}
}
