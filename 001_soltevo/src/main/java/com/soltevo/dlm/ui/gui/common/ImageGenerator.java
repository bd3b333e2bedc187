package com.soltevo.dlm.ui.gui.common;

import javax.swing.ImageIcon;

/**
 * This is a the interface that a generator has to implement in order
 * to be handled by an ImageManager.
 */

public interface ImageGenerator {
    ImageIcon generateImage(ImageIcon[] sourceImages);
}
