package com.soltevo.dlm.ui.gui.about;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws nothing; the reported height is simply the image's own height.
 */
public class NoTextAboutImageTextRenderer implements ImageTextRenderer {

	/** the height of the image, calculated after calling drawText() */
	private int calculatedHeight;
	
	/** the image **/
	private Image image;

	public NoTextAboutImageTextRenderer(Image image) {
		this.image = image;
	}
	
	/**
	 * @see com.soltevo.dlm.ui.gui.about.ImageTextRenderer#drawText(java.awt.Graphics)
	 */
	public void drawText(Graphics graphics) {
		
		// Image.getHeight returns -1 while the height is not yet known.
		calculatedHeight = image.getHeight(null);
	}

	/**
	 * @see com.soltevo.dlm.ui.gui.about.ImageTextRenderer#getCalculatedHeight()
	 */
	public int getCalculatedHeight() {

		return calculatedHeight;
	}
}
