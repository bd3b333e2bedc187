package com.soltevo.dlm.ui.gui.common;

import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.border.Border;

/**
 * A checkbox that remembers its original border so that when it gets focus, it can set the border to
 * the default focus border and return to the original border when it loses focus.
 */
public class FocusableCheckBox extends JCheckBox
{
	private Border originalBorder;
	private boolean settingFocus;
	
	public FocusableCheckBox()
	{
		// Not a focus change, so this also becomes the border restored on focus loss.
		setBorder(LAFProperties.UNFOCUS_BORDER);
	}
	
	public void processFocusEvent(FocusEvent event)
	{
		// Keeps setBorder from recording the focus border as the one to restore.
		settingFocus = true;
		if (event.getID() == FocusEvent.FOCUS_GAINED) {
			setBorder(LAFProperties.FOCUS_BORDER);
		} else {
			setBorder(originalBorder);					
		}
		settingFocus = false;
		super.processFocusEvent(event);
	}

	/**
	 * Remember the original border so that when the field loses focus, the original
	 * border can be put back with no visual effects.
	 */
	public void setBorder(Border b)
	{		
		if (!settingFocus)
		{
			// Only remember the border if it isn't being set by this class to do the focus painting.
			this.originalBorder = b;
		}
		
		super.setBorder(b);
	}
	
	/**
	 * Returns the last border set outside a focus change.
	 */
	public Border getOriginalBorder()
	{
		return originalBorder;
	}
}
