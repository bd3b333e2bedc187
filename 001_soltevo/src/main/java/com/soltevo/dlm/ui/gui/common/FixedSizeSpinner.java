/*
 * A spinner whose four size getters all report one fixed dimension given at construction. The
 * stored object is reset to its first width and height on every read. A null dimension makes all
 * four getters return the superclass's maximum size.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class FixedSizeSpinner extends JSpinner 
{
	/**
	 * Always replaced by the constructor's argument, even when that argument is null.
	 */
	private Dimension dimension = new Dimension(0,0);
	
	private int height;
	private int width;
	
	public FixedSizeSpinner(SpinnerModel model, Dimension dim)
	{
		super(model);
		dimension = dim;
		
		if (dimension != null) {
			height = dimension.height;
			width = dimension.width;
		}
		
	}
	
	/**
	 * Resets before returning because the same Dimension object is handed to every caller.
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
