/*
 * Borderless splash window whose icon is the small logo and whose title is the product name with
 * its version; it hosts one splash panel, packs itself to that panel's preferred size (the
 * background image's size), and then passes itself to WindowUtil.centerWindow with a null parent.
 */
package com.soltevo.dlm.ui.gui.splash;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.awt.Image;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * <code>Splash</code> is a JFrame implementation to render SnapManager splash
 * 
 */
public class Splash extends JFrame
{

    protected static final Image FRAME_ICON = ImagesResourceManager.getInstance().getIcon(
            "LOGO_SMALL").getImage();

    public Splash(String message)
    {
        this(new SplashImagePanel(message));
    }

    public Splash(SplashImagePanel panel)
    {
        setIconImage(FRAME_ICON);
        setTitle("SnapManager for Oracle - " + SmoVersionInfo.VERSION);
        setAlwaysOnTop(false);
        setUndecorated(true);
        add(panel);
        pack();
        WindowUtil.centerWindow(this, null);
    }

}
