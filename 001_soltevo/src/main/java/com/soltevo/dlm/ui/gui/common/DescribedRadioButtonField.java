/*
 * A form field that pairs a radio button in a caller-supplied ButtonGroup with a two-line label
 * and makes the label act as part of the button. Clicking the label selects the button, runs its
 * action listeners and moves focus to it. Mouse enter and exit on the label are passed on to the
 * button's own mouse listeners. While the button has focus, the focus border is drawn around the
 * label. Each action event calls fireChanged.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A labeled radio button with an additional description line.
 */
public class DescribedRadioButtonField extends DescribedField	
{
	/**
	 * Typed as FocusableRadioButton so the focus override below can call getOriginalBorder.
	 */
	private FocusableRadioButton 		radioButton;
	
	public DescribedRadioButtonField(String label, String desc, boolean isSelected, ButtonGroup buttongroup)
	{	
		super(label, desc);
		
		setLayout(4);
		
		// Create the radio button and add it to the field	
		radioButton = new FocusableRadioButton()
		{
			// Paints focus on the label instead of the button, then lets the button's own focus
			// handling run.
			public void processFocusEvent(FocusEvent event)
			{
				JComponent labelComp = DescribedRadioButtonField.this.getLabel();
				if (labelComp != null)
				{
					if (event.getID() == FocusEvent.FOCUS_GAINED) {
						labelComp.setBorder(LAFProperties.FOCUS_BORDER);
					} else {
						// Restores the button's remembered border onto the label. The label starts
						// on UNFOCUS_BORDER as well, so the two normally match.
						labelComp.setBorder(getOriginalBorder());					
					}
				}
				
				super.processFocusEvent(event);
				
			}
		};
		radioButton.setOpaque(false);
		radioButton.setSelected(isSelected);
		// The group must not be null. Group membership is what deselects the other buttons when
		// this one is chosen.
		buttongroup.add(radioButton);
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Runs for user actions only; setSelected called from code does not reach it.
				fireChanged();
			}
			});
			setComponent(radioButton);
		
		JComponent labelComp = getLabel();
		if (labelComp != null)
		{
			// Matches the label's starting border to the unfocused look that is restored when
			// focus leaves.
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
	 * Only ever selects, never deselects, because a radio button is turned off by choosing another
	 * one in its group. setSelected fires no action events, so the listeners are called by hand,
	 * with the label as the event source.
	 */
	private void handleMouseClick(MouseEvent evt)
	{
		if (radioButton.isEnabled()) {
			radioButton.setSelected(true);
			ActionEvent evt2 = new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "");
			ActionListener[] actionListeners = radioButton.getActionListeners();
			for(ActionListener al : actionListeners) {
				al.actionPerformed(evt2);
			}
			radioButton.requestFocus();
		}
	}
	
	private void handleMouseEnter(MouseEvent evt)
	{
		if (radioButton.isEnabled()) {
			// Re-sent with the radio button as source; x and y stay in the label's coordinates.
			MouseEvent evt2 = new MouseEvent(radioButton, evt.getID(), evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger());
			MouseListener[] mouseListeners = radioButton.getMouseListeners();
			for(MouseListener ml : mouseListeners) {
				ml.mouseEntered(evt2);
			}
		}
	}
	
	/**
	 * Same forwarding as on enter: the button's listeners see a mouse exit event whose source is
	 * the button.
	 */
	private void handleMouseExit(MouseEvent evt)
	{
		if (radioButton.isEnabled()) {
			MouseEvent evt2 = new MouseEvent(radioButton, evt.getID(), evt.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger());
			MouseListener[] mouseListeners = radioButton.getMouseListeners();
			for(MouseListener ml : mouseListeners) {
				ml.mouseExited(evt2);
			}
		}
	}
	
	/**
	 * Changes the selection quietly: no action listener runs, so fireChanged is not called.
	 */
	public void setSelected(boolean selected)
	{
		radioButton.setSelected(selected);
	}
	
	public boolean isSelected()
	{
		return radioButton.isSelected();
	}
	
	public void setMnemonic(int mnemonic)
	{
		radioButton.setMnemonic(mnemonic);
	}

}
