package com.soltevo.dlm.ui.gui.about;

import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Delivers the user an image with the application name in large text.
 *
 */
public class AboutImage extends BufferedImage {

	/** This renderer renders the text on the image. */
	private ImageTextRenderer textRenderer = GUIBrandManager.getInstance().getTextRenderer();

	/** Shared instance of background image. */
	private static final Image BACKGROUND_IMAGE = ImagesResourceManager
			.getInstance()
			.getIcon(GUIBrandManager.getInstance().getAboutImagePath()).getImage();

	/**
	 * Generates an image.
	 */
	public AboutImage() {
		// BufferedImage needs a positive width and height, so the background image must already be
		// loaded with a known size here.
		super(BACKGROUND_IMAGE.getWidth(null), BACKGROUND_IMAGE.getHeight(null),
				TYPE_INT_RGB);

		Graphics g = getGraphics();
		g.drawImage(BACKGROUND_IMAGE, 0, 0, null);
		// For the default renderer this call also sets the calculated height that
		// getCalculatedHeight returns.
		textRenderer.drawText(g);
		g.dispose();
	}
	
	/**
	 * Returns the calculated height of the image
	 * @return the height calculated by the text renderer
	 */
	public int getCalculatedHeight() {
		return textRenderer.getCalculatedHeight();
	}

	/**
	 * Linearly maps a value from the range [xiFromMin, xiFromMax] onto the
	 * range [xiToMin, xiToMax].
	 */
	public static int map(int xiFromMin, int xiFromMax, int xiToMin,
			int xiToMax, int xiCurrentValue) {
		double rise = xiToMax - xiToMin;
		double run = xiFromMax - xiFromMin;
		// Double division keeps a fractional slope, and the cast truncates toward zero. For
		// example, map(0, 10, 0, 100, 5) gives 50, and map(400, 0, 120, 120, v) gives 120 for any
		// v.
		double m = rise / run;
		return (int) ((m * (xiCurrentValue - xiFromMin)) + xiToMin);
	}

}
