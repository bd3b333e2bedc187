package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.facade.SmoException;

/** 
 * Thrown when a user cancels a dialog.
 */
public class DialogCanceledException extends SmoException
{

	/**
	 * Catching this type separates a user's cancel from other SmoException failures.
	 */
	public DialogCanceledException(String message)
	{
		super(message);
	}

}
