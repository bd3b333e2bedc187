package com.soltevo.dlm.ui.gui.splash;

/**
 * <code>IBMSplash</code> is a splash frame that uses {@link IBMSplashImagePanel}.
 * 
 */
public class IBMSplash extends Splash
{

    /**
     * Wraps the message in an IBMSplashImagePanel, so this frame gets that panel's background and
     * colours.
     */
    public IBMSplash(String message)
    {
        super(new IBMSplashImagePanel(message));
    }

}
