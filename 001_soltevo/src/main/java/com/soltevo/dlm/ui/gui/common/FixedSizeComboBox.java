/*
 * A combo box whose four size getters all report one fixed dimension taken from the constructor.
 * The stored dimension is reset to its first width and height on every read. With a null
 * dimension, the getters return the superclass's maximum size.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class FixedSizeComboBox extends JComboBox
{
	/**
	 * This initial value is always replaced by the constructor's argument, null included.
	 */
	private Dimension dimension = new Dimension(0,0);
	
	private int height;
	private int width;
	
	public FixedSizeComboBox(Object[] items, Dimension dim)
	{
		super(items);
		dimension = dim;

		if (dimension != null) {
			height = dimension.height;
			width = dimension.width;
		}
		
	}
	
	/**
	 * Writes the first width and height back before returning, so changes a caller made to an
	 * earlier result do not last.
	 */
	private Dimension getDimension()
	{
		if (dimension == null)
		{
			return super.getMaximumSize();
		}
		else
		{
			dimension.setSize(width, height);
			return dimension;
		}
	}
	
	public Dimension getMaximumSize() {
		Dimension d = getDimension();
		return d;
	}
	
	public Dimension getMinimumSize() {
		return getDimension();
	}
	
	public Dimension getPreferredSize() {
		return getDimension();
	}
	
	public Dimension getSize()
	{
		return getDimension();
	}

}
