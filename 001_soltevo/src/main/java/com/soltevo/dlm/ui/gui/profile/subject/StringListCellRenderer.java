/*
 * Renders list entries as labels with 5-pixel side padding and alternating row backgrounds for
 * unselected rows. A selected row uses the look-and-feel selection colours only while the list
 * holds permanent focus, and a softer unfocused colour otherwise. The selection and foreground
 * colours are read from UIManager once, in the constructor.
 */
package com.soltevo.dlm.ui.gui.profile.subject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Focus;

public class StringListCellRenderer extends DefaultListCellRenderer
{
	private Color selectionForeground, selectionBackground, nonSelectionForeground;

	public StringListCellRenderer()
	{
		selectionForeground = (Color) UIManager.get("List.selectionForeground");
		selectionBackground = (Color) UIManager.get("List.selectionBackground");
		nonSelectionForeground = (Color) UIManager.get("List.foreground");

		setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
	}

	// ========================================================================
	// color accessors
	// ========================================================================

	protected Color getSelectionForeground()
	{
		return selectionForeground;
	}

	protected Color getSelectionBackground()
	{
		return selectionBackground;
	}

	protected Color getNonSelectionForeground()
	{
		return nonSelectionForeground;
	}

	/**
	 * With focus, the UIManager selection colours are used. Without focus, the text keeps the
	 * normal foreground on the look-and-feel's unfocused selection colour.
	 */
	protected void setSelectionColors(boolean hasFocus)
	{
		if (hasFocus)
		{
			setForeground(getSelectionForeground());
			setBackground(getSelectionBackground());
		}
		else
		{
			setForeground(getNonSelectionForeground());
			setBackground(LookAndFeel.getSelectionWithoutFocusColor());
		}
	}

	private static final Border BORDER = new EmptyBorder(0, 5, 0, 5);

	public Component getListCellRendererComponent(
	JList list,
	Object value,
	int index,
	boolean isSelected,
	boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent
		(
			list,
			value,
			index,
			isSelected,
			cellHasFocus
		);

		// The superclass sets its own focus or no-focus border on each call, so the padding is
		// applied again afterwards.
		label.setBorder(BORDER);

		if (isSelected)
		{
			setSelectionColors(Focus.isPermanentFocusOwner(list));
		}
		else
		{
			setForeground(getNonSelectionForeground());

			// Rows 0, 2, 4 use the list background and rows 1, 3, 5 use the alternate row colour.
			if (index % 2 == 0)
			{
				setBackground(list.getBackground());
			}
			else
			{
				setBackground(LookAndFeel.getAlternateTableRowColor());
			}
		}

		// The superclass configures and returns this same component, so label and this are the
		// same object.
		return this;
	}
}
