package com.soltevo.dlm.ui.gui;

/**
 * Receives the plain text messages of an operation, as the GUI result renderer gets them from the
 * server.
 */
public interface MessageListener {

	public void handleMessage(String message);

}
