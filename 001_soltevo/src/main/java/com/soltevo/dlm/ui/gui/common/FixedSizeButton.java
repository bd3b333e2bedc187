/*
 * A button whose minimum, preferred, maximum and current sizes all report one fixed dimension, and
 * whose margin reports fixed insets, when these are supplied. The constructors keep the passed
 * objects and copy their numbers into ints. Each getter writes those numbers back into the shared
 * object before returning it, so a caller that changed an earlier result still gets the original
 * values. When a dimension or insets is null, the matching getter falls back to the superclass.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public class FixedSizeButton extends JButton
{
	private Dimension dimension;
	private Insets insets;
	
	/**
	 * Copies of the first values passed in, used to reset the shared Dimension and Insets on every
	 * read.
	 */
	private int height;
	private int width;
	private int top;
	private int left;
	private int bottom;
	private int right;
	
	public FixedSizeButton(Action action, Dimension dim, Insets insets)
	{
		super(action);
		dimension = dim;
		this.insets = insets;
		
		if (dimension != null) {
			height = dimension.height;
			width = dimension.width;
		}
		
		if (this.insets != null) {
			top = this.insets.top;
			left = this.insets.left;
			bottom = this.insets.bottom;
			right = this.insets.right;
		}
	}
	
	public FixedSizeButton(Action action, Dimension dim)
	{
		this(action, dim, null);
	}
	
	public FixedSizeButton(Action action, Insets insets)
	{
		this(action, null, insets);
	}
	
	
	public FixedSizeButton(Dimension dim, Insets insets)
	{
		this(null, dim, insets);
	}
	
	public FixedSizeButton(Dimension dim)
	{
		this(null, dim, null);
	}
	
	public FixedSizeButton(Insets insets)
	{
		this(null, null, insets);
	}
	
	/**
	 * Resets the stored object before returning it. With an 80x24 dimension, a caller that set the
	 * result to 0x0 still gets 80x24 on the next call. With no dimension, every size getter
	 * returns the superclass's maximum size.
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
    
	/**
	 * getSize is overridden too, so the reported size stays fixed even if layout sets the bounds
	 * to something else.
	 */
	public Dimension getSize()
	{
		return getDimension();
	}
	
	public Insets getMargin()
	{
		if (insets == null)
		{
			return super.getMargin();
		}
		else
		{	
			// Resets the stored insets to the first values passed in, in the same way the
			// dimension is reset.
			insets.set(top, left, bottom, right);
			return insets;
		}
	}

}
