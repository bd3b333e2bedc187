package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.profile.snapshot.StringListCellRenderer;

import java.awt.event.FocusEvent;

import javax.swing.JList;
import javax.swing.border.Border;

/**
 * A list that is able to get and lose focus without mucking up the border (which is often used
 * as a focus indicator).
 */
public class FocusableList extends JList
{
	private Border originalBorder;
	private boolean settingFocus;
	/**
	 * When set, the focus border goes on this pane instead of the list; null keeps it on the list.
	 */
	private FocusableScrollPane scrollPane;
	
	public FocusableList()
	{
		// Set with settingFocus false, so it also becomes the border restored on focus loss.
		setBorder(LAFProperties.UNFOCUS_BORDER);
		// Cells use StringListCellRenderer unless a caller replaces it.
		setCellRenderer(new StringListCellRenderer());
	}
	
	public FocusableScrollPane getScrollPane()
	{
		return scrollPane;
	}

	public void setScrollPane(FocusableScrollPane scrollPane)
	{
		this.scrollPane = scrollPane;
	}

	public void processFocusEvent(FocusEvent event)
	{
		if (scrollPane != null)
		{
			// NOTE: The list is usually placed in a scroll pane and it is the scroll pane which should
			// show a border around the list.
			
			scrollPane.setSettingFocus(true);
			// The pane's flag is raised only for the duration of this border change, as
			// settingFocus is below.
			if (event.getID() == FocusEvent.FOCUS_GAINED) {
				scrollPane.setBorder(LAFProperties.FOCUS_BORDER);
			} else {
				scrollPane.setBorder(scrollPane.getOriginalBorder());					
			}
			scrollPane.setSettingFocus(false);
			super.processFocusEvent(event);
		}
		else
		{
			settingFocus = true;
			if (event.getID() == FocusEvent.FOCUS_GAINED) {
				setBorder(LAFProperties.FOCUS_BORDER);
			} else {
				setBorder(originalBorder);					
			}
			settingFocus = false;
			super.processFocusEvent(event);
		}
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
}
