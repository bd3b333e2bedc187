package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

/**
 * Listener used to be notified when the database structure has been loaded and
 * all the information is ready to be used.
 *
 *
 */
public interface DatabaseStructureLoadingListener {

	/**
	 * Method called by the <code>DatabaseStructureLoadingThread</code> that
	 * wants to notify that its loaded its database structure.
	 *
	 * @param loadingThread
	 *            The thread that's initiating this method
	 */
	public void databaseLoaded(DatabaseStructureLoadingThread loadingThread);
}
