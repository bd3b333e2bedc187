package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

/**
 * Stacks same-sized icons into one image. Later icons are drawn over earlier ones, but only where
 * their pixels are fully opaque.
 */
public class LayeredImageGenerator implements ImageGenerator {
    private static LayeredImageGenerator instance = new LayeredImageGenerator();

    private static final NALogger LOGGER = NALogger.getLogger(LayeredImageGenerator.class);

    private LayeredImageGenerator() {

    }

    public static synchronized LayeredImageGenerator getInstance() {
        if (instance == null) {
            instance = new LayeredImageGenerator();
        }
        return instance;
    }

    /**
     * Generates a new image based on an array of input images. The first image
     * is the picture that will be on the bottom.
     * 
     * @param images
     *            first image is bottom
     * @return the layered image, or null if the array is empty or the images
     *         differ in size
     */
    public ImageIcon generateImage(ImageIcon[] images) {
        ImageIcon retVal = null;

        // An empty array returns null. A null array or a null element throws NullPointerException.
        // Arrays with mismatched sizes are logged in checkImages and return null.
        if (images.length > 0 && checkImages(images)) {
            int width = images[0].getIconWidth();
            int height = images[0].getIconHeight();
            int[] pixels = new int[(width * height)];

            for (int i = 0; i < images.length; i++) {
                ImageIcon icon = images[i];
                // This is a position test. If the first ImageIcon object appears again later in
                // the array, it is layered over the image like any other icon.
                if (i == 0) {
                    // first image - so just get their pixel values
                    PixelGrabber bottomPixelGrabber = new PixelGrabber(icon.getImage(), 0, 0, width, height, pixels, 0,
                            width);
                    try {
                        bottomPixelGrabber.grabPixels();
                    } catch (InterruptedException e) {
                        LOGGER.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_CREATE_LAYERED_IMAGE);
                        // No image is built from a partial grab.
                        Thread.currentThread().interrupt();
                        return null;
                    }

                    // status should be ImageObserver.ALLBITS
                    if ((bottomPixelGrabber.getStatus() & ImageObserver.ABORT) != 0) {
                        LOGGER.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_CREATE_LAYERED_IMAGE);
                        break;
                    }
                } else {
                    int[] topPixels = new int[(width * height)];

                    PixelGrabber topPixelGrabber = new PixelGrabber(icon.getImage(), 0, 0, width, height, topPixels, 0,
                            width);
                    try {
                        topPixelGrabber.grabPixels();
                    } catch (InterruptedException e) {
                        LOGGER.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_CREATE_LAYERED_IMAGE);
                        Thread.currentThread().interrupt();
                        return null;
                    }

                    // status should be ImageObserver.ALLBITS
                    if ((topPixelGrabber.getStatus() & ImageObserver.ABORT) != 0) {
                        LOGGER.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UNABLE_TO_CREATE_LAYERED_IMAGE);
                        break;
                    }

                    // handlePixels returns a new array, so the bottom array passed in is not
                    // modified.
                    pixels = handlePixels(pixels, topPixels, width, height);
                }
            }

            // ARGB keeps the alpha byte from the grabbed pixels, so transparent areas of the
            // bottom image stay transparent.
            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            bi.setRGB(0, 0, width, height, pixels, 0, width);

            retVal = new ImageIcon(bi);
        }
        return retVal;
    }

    /**
     * Protected so that subclasses can replace the per-pixel rule.
     */
    protected int[] handlePixels(int[] bottomPixels, int[] topPixels, int width, int height) {
        int[] handledPixels = new int[bottomPixels.length];

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                handledPixels[j * width + i] = handlePixel(bottomPixels[j * width + i], topPixels[j * width + i]);
            }
        }
        return handledPixels;
    }

    /**
     * There is no blending. For example, a top pixel 0x80FF0000 (alpha 128) leaves the bottom
     * pixel unchanged, and any top pixel with alpha 255 replaces the bottom pixel entirely.
     */
    protected int handlePixel(int bottomPixel, int topPixel) {
        int retVal = 0;

        // top image.
        int overlayAlpha = (topPixel >> 24) & 0xff;
        if (overlayAlpha == 255) {
            retVal = topPixel;
        } else
        // underlying image.
        {
            retVal = bottomPixel;
        }

        return retVal;
    }

    /**
     * Every icon is compared with the first one. The first mismatch logs an error and returns
     * false.
     */
    private static boolean checkImages(ImageIcon[] images) {
        boolean retVal = true;

        int width = -1;
        int height = -1;
        for (int i = 0; i < images.length; i++) {
            if (i == 0) {
                width = images[i].getIconWidth();
                height = images[i].getIconHeight();
            } else if (images[i].getIconWidth() != width || images[i].getIconHeight() != height) {
                LOGGER.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_IMAGE_NOT_THE_SAME_SIZE);
                retVal = false;
                break;
            }
        }

        return retVal;
    }

}
