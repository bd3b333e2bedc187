/*
 * A form field that pairs a checkbox with a two-line label and makes the label act as part of the
 * checkbox. Clicks on the label toggle the box and run its action listeners. Mouse enter and exit
 * on the label are passed on to the box's own mouse listeners. While the box has focus, the focus
 * border is drawn around the label. Every action event on the box calls fireChanged, so callers
 * hear about a change whether the user clicks the box or the label.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A labeled checkbox with an additional description line.
 */
public class DescribedCheckBoxField extends DescribedField	
{
	/**
	 * Holds a FocusableCheckBox, which is what supplies getOriginalBorder inside the focus
	 * override.
	 */
	private JCheckBox 		checkBox;
	
	public DescribedCheckBoxField(String label, String desc, boolean isSelected)
	{	
		super(label, desc);
		
		setLayout(4);
		
		// Create the checkbox and add it to the field	
		checkBox = new FocusableCheckBox()
		{
			// Focus is shown on the label's border; the checkbox's own focus handling still runs
			// afterwards.
			public void processFocusEvent(FocusEvent event)
			{
				JComponent labelComp = DescribedCheckBoxField.this.getLabel();
				if (labelComp != null)
				{
					if (event.getID() == FocusEvent.FOCUS_GAINED) {
						labelComp.setBorder(LAFProperties.FOCUS_BORDER);
					} else {
						// When focus is lost, the label gets the checkbox's remembered border, not
						// a border stored for the label. Both start as UNFOCUS_BORDER, so they
						// normally match.
						labelComp.setBorder(getOriginalBorder());					
					}
				}
				super.processFocusEvent(event);
			}			
		};
		checkBox.setOpaque(false);
		checkBox.setSelected(isSelected);
		checkBox.setFocusable(true);
		// Notifies fireChanged on user actions only; setSelected calls made from code do not reach
		// this listener.
		checkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				fireChanged();
			}
		});
		setComponent(checkBox);
		
		JComponent labelComp = getLabel();
		if (labelComp != null)
		{
			// Starts the label on the same unfocused border the checkbox remembers, so gaining and
			// then losing focus returns the label to how it looked at first.
			labelComp.setBorder(LAFProperties.UNFOCUS_BORDER);
			
			labelComp.addMouseListener(new MouseAdapter() {	
				public void mouseClicked(MouseEvent evt)
				{					
					handleMouseClick(evt);
				}	
				public void mouseEntered(MouseEvent evt)
				{					
					handleMouseEnter(evt);
				}
				
				public void mouseExited(MouseEvent evt)
				{					
					handleMouseExit(evt);
				}
			});
		}
	}	
	
	/**
	 * setSelected does not fire action events, so after toggling, each action listener is called
	 * by hand. The event's source is the label, not the checkbox. Requesting focus afterwards
	 * moves the focus border onto the label. Disabled boxes ignore the click.
	 */
	private void handleMouseClick(MouseEvent evt)
	{
		if (checkBox.isEnabled()) {
			checkBox.setSelected(!checkBox.isSelected());
			ActionEvent evt2 = new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "");
			ActionListener[] actionListeners = checkBox.getActionListeners();
			for(ActionListener al : actionListeners) {
				al.actionPerformed(evt2);
			}
			checkBox.requestFocus();
		}
	}
	
	/**
	 * Builds a copy of the event with the checkbox as its source, so the checkbox's listeners
	 * react as if the pointer entered the box. x and y stay in the label's coordinates.
	 */
	private void handleMouseEnter(MouseEvent evt)
	{
		if (checkBox.isEnabled()) {
			MouseEvent evt2 = new MouseEvent(checkBox, evt.getID(), evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger());
			MouseListener[] mouseListeners = checkBox.getMouseListeners();
			for(MouseListener ml : mouseListeners) {
				ml.mouseEntered(evt2);
			}
		}
	}
	
	private void handleMouseExit(MouseEvent evt)
	{
		if (checkBox.isEnabled()) {
			MouseEvent evt2 = new MouseEvent(checkBox, evt.getID(), evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger());
			MouseListener[] mouseListeners = checkBox.getMouseListeners();
			for(MouseListener ml : mouseListeners) {
				ml.mouseExited(evt2);
			}
		}
	}
	
	/**
	 * Changes the state quietly: no action listener runs, so fireChanged is not called.
	 */
	public void setSelected(boolean selected)
	{
		checkBox.setSelected(selected);
	}
	
	public boolean isSelected()
	{
		return checkBox.isSelected();
	}
	
	public void setMnemonic(int mnemonic)
	{
		checkBox.setMnemonic(mnemonic);
	}
}
