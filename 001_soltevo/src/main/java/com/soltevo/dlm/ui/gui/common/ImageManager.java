package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.HashMap;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;

/**
 * ImageManager is an abstract class that supplies images to provide graphical
 * support to the application. Clients simply request an image using the
 * getImageIcon() method and are agnostic as to how the image is obtained.
 */

public abstract class ImageManager {
    private static HashMap<String, ImageIcon> iconHash = new HashMap<String, ImageIcon>();

    private static ImageGenerator generator = LayeredImageGenerator.getInstance();
    private static final NALogger LOGGER = NALogger.getLogger(ImageManager.class);

    /**
     * A key may combine several resource keys with this delimiter to
     * request an image built from their layers
     */
    public static final String KEY_DELIMITER = ":";

    protected ImageManager() {
    }

    protected static ImageIcon getImageIcon(String key) {
        ImageIcon retVal = iconHash.get(key);
        if (retVal == null) {
            try {
                retVal = ImagesResourceManager.getInstance().getIcon(key);
            } catch (MissingResourceException e) {

                // If we were asked for a key that wasn't there, see if it is a
                // combined key; if so, generate the image from the resources
                // referenced by its parts
                if (key.indexOf(KEY_DELIMITER) < 0) {
                    throw e;
                }

                LOGGER.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_MISSING_RESOURCE, new Object[] { key });

                String[] keys = key.split(KEY_DELIMITER);

                if (keys.length <= 1) {
                    throw e;
                }

                ImageIcon[] images = new ImageIcon[keys.length];

                for (int i = 0; i < images.length; i++) {
                    try {
                        images[i] = ImagesResourceManager.getInstance().getIcon(keys[i]);

                        if (images[i] == null) {
                            return retVal;
                        }
                    } catch (MissingResourceException e2) {
                        // A part is missing too. Throw the original error.
                        LOGGER.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_MISSING_RESOURCE, new Object[] { keys[i] });
                        throw e;
                    }
                }

                retVal = generator.generateImage(images);

            }

            iconHash.put(key, retVal);
        }
        return retVal;
    }
}
