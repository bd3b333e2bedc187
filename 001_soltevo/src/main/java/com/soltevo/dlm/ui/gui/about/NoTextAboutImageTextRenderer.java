/*
 * Draws no text; drawText only records the image height for getCalculatedHeight, which returns
 * zero until drawText first runs.
 */
package com.soltevo.dlm.ui.gui.about;

import java.awt.Graphics;
import java.awt.Image;

public class NoTextAboutImageTextRenderer implements ImageTextRenderer
{
    private int calculatedHeight;
    private Image image;

    public NoTextAboutImageTextRenderer(Image image)
    {
        this.image = image;

    }

    @Override
    public void drawText(Graphics g)
    {
        // With no observer, AWT returns -1 while the height is still unknown.
        calculatedHeight = image.getHeight(null);
    }

    @Override
    public int getCalculatedHeight()
    {
        return calculatedHeight;
    }

}
