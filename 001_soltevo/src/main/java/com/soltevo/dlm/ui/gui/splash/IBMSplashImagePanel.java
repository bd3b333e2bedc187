/*
 * Splash panel painted on the login background image that keeps the base layout but moves the text
 * further right and uses a dark blue title with black version text.
 */
package com.soltevo.dlm.ui.gui.splash;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Color;
import java.awt.Image;

/**
 * <code>IBMSplashImagePanel</code> is a splash panel drawn on the login
 * background with its own colour settings.
 * 
 */
class IBMSplashImagePanel extends SplashImagePanel
{

    IBMSplashImagePanel(String message)
    {
        this(null, message);
    }

    IBMSplashImagePanel(Image backgroundImage, String message)
    {
        super(ImagesResourceManager.getInstance().getIcon("LOGIN_BACKGROUND").getImage(), message);
    }

    @Override
    protected void initSettings()
    {
        super.initSettings();

        setShadowShift(1);
        // The text centre lands at (width + 100) / 2, fifty pixels right of the middle, against 34
        // pixels with the base value 68.
        setHShift(100);

        setTopColor(new Color(50, 50, 90));
        setVersionColor(Color.BLACK);
        setShadowColor(Color.WHITE);
    }

}
