/*
 * A label whose minimum, preferred, maximum and current sizes all report one fixed dimension,
 * reset on each read to the width and height it was created with. With a null dimension, every
 * size getter returns the superclass's maximum size instead.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Dimension;

import javax.swing.JLabel;

public class FixedSizeLabel extends JLabel
{
	private Dimension dimension;
	
	private int height;
	private int width;
	
	public FixedSizeLabel(String text, Dimension dim)
	{
		super(text);
		dimension = dim;

		if (dimension != null) {
			height = dimension.height;
			width = dimension.width;
		}
		
	}
	
	/**
	 * Starts with empty text; the size is fixed whatever text is set later.
	 */
	public FixedSizeLabel(Dimension dim)
	{
		this("", dim);
	}
	
	/**
	 * Writes the first width and height back into the shared object, so changes made through an
	 * earlier returned reference are undone.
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
