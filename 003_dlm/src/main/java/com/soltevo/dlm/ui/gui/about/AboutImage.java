package com.soltevo.dlm.ui.gui.about;

import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class AboutImage extends BufferedImage {

	private ImageTextRenderer textRenderer;
	
	/** the only image used for the About screen */
	private static final Image BACKGROUND_IMAGE =
		ImagesResourceManager.getInstance().getIcon("ABOUT").getImage();

	public AboutImage() {

		// The buffer takes the background's size; the background and text are baked in once, here.
		super(BACKGROUND_IMAGE.getWidth(null), BACKGROUND_IMAGE.getHeight(null), BufferedImage.TYPE_INT_RGB);
		
		/** the renderer to draw text on the image */
		textRenderer = GUIBrandManager.getInstance().getTextRenderer();
		
		// BufferedImage.getGraphics() returns a Graphics2D, which DefaultAboutImageTextRenderer
		// relies on when it casts.
		Graphics g = getGraphics();
		g.drawImage(BACKGROUND_IMAGE, 0, 0, null);
		textRenderer.drawText(g);
	}
	
	public int getCalculatedHeight() {
		// Valid only because the constructor has already called drawText.
		return textRenderer.getCalculatedHeight();
	}

	/**
	 * Maps x in [x1, x2] to y in [y1, y2].
	 * @param x1
	 * @param x2
	 * @param y1
	 * @param y2
	 * @param x
	 * @return the mapped value of y
	 */
    public static int map(int x1, int x2, int y1, int y2, int x) {
        double rise = y2 - y1;
        double run = x2 - x1;
        double m = rise / run;
        // Linear interpolation, truncated toward zero. For example, map(80, 160, 50, 68, 100)
        // gives 50 + 20 * 18 / 80 = 54.5, so 54.
        return (int) (m * (x - x1) + y1);
    }
}
