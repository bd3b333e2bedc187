package com.soltevo.dlm.ui.gui.about;

import java.awt.Graphics;

/**
 * abstract responsibility to render text on an about image.
 */
public interface ImageTextRenderer {

	/**
	 * Must run before getCalculatedHeight returns a meaningful value.
	 */
	public void drawText(Graphics graphics);
	
	public int getCalculatedHeight();
	
}
