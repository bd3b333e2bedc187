/*
 * Paints the splash: the background image at its natural size, the product name one word per line
 * in a large font, a trademark sign after the last word, then a version line and the caller's
 * message. The text lines are centred on a point that sits half of hShift right of the middle.
 * Sizes come from the image at construction; colours, shifts and the main font come from
 * initSettings, which subclasses override to restyle the panel.
 */
package com.soltevo.dlm.ui.gui.splash;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * <code>SplashImagePanel</code> is a JPanel implementation to render
 * SnapManager splash
 * 
 */
class SplashImagePanel extends JPanel
{

    // parameters which define splash (images)
    private int width;
    private int height;
    private Image backgroundImage;

    // parameters which are situated on splash (text, positions)
    private String message;
    private int gap;
    /**
     * hShift moves the text centre right by half its value; vShift is the baseline of the first
     * title line.
     */
    private int hShift;
    private int shadowShift;
    private int vShift;
    private Color shadowColor;
    private Color topColor;
    private Color versionColor;
    private Font font;

    protected static final String FONT_NAME = "San Serif";
    protected static final String TRADE_MARK = "\u2122";

    int counter;

    SplashImagePanel(String message)
    {
        this(ImagesResourceManager.getInstance().getIcon("SPLASH_BACKGROUND").getImage(), message);
    }

    SplashImagePanel(Image backgroundImage, String message)
    {
        this.message = message;
        setBorder(BorderFactory.createLineBorder(new Color(50, 50, 50), 1));
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setOpaque(true);

        this.backgroundImage = backgroundImage;

        // Image.getWidth(null) returns -1 while the size is still unknown, so the image must
        // already be loaded or the preferred size is invalid.
        width = this.backgroundImage.getWidth(null);
        height = this.backgroundImage.getHeight(null);
        setPreferredSize(new Dimension(width, height));

        // initSettings runs last, so overrides such as IBMSplashImagePanel's can rely on the image
        // size, but they run before any subclass field initialisers.
        initSettings();
    }

    public Color getVersionColor()
    {
        return versionColor;
    }

    public void setVersionColor(Color versionColor)
    {
        this.versionColor = versionColor;
    }

    protected void initSettings()
    {
        gap = 4;
        hShift = 68;
        vShift = 80;
        shadowShift = 1;
        setTopColor(Color.WHITE);
        setShadowColor(new Color(50, 50, 90));
        setVersionColor(Color.WHITE);
        font = new Font(FONT_NAME, Font.PLAIN, 32);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.drawImage(backgroundImage, 0, 0, null);

        g2.setFont(font);

        FontMetrics fm = g2.getFontMetrics();

        String productName = "SnapManager for Oracle";
        // Starts one line-step above vShift so the first loop pass lands on vShift; with defaults
        // 80 - 32 - 4 = 44, and the three words get baselines 80, 116 and 152.
        int vPos = vShift - font.getSize() - gap;
        int lineWidth = 0;
        for (String string : productName.split(" "))
        {
            vPos += font.getSize() + gap;
            lineWidth = fm.stringWidth(string);

            g2.setColor(getTopColor());
            // This x centres the word on (width + hShift) / 2; for a 400-pixel image and hShift 68
            // that is 234 minus half the word width.
            g2.drawString(string, (width + hShift - lineWidth) / 2, vPos);
        }
        Font smallFont = new Font(FONT_NAME, Font.BOLD, font.getSize() / 2);
        g2.setFont(smallFont);
        fm = g2.getFontMetrics();
        String line = TRADE_MARK;
        g2.setColor(getTopColor());
        // lineWidth still holds the last word's width, so the sign starts at that word's right
        // edge; with the 16-point font it is raised (int) 12.8 = 12 pixels, to 140.
        g2.drawString(line, (width + hShift + lineWidth) / 2, vPos - (int) (smallFont.getSize() * 4.0 / 5));

        smallFont = new Font(FONT_NAME, Font.PLAIN, 12);
        g2.setFont(smallFont);
        fm = g2.getFontMetrics();
        vPos += font.getSize() + gap;
        // Net step is 26 pixels below the last title line, 152 + 36 - 10 = 178, and shadowShift
        // then moves the drawn version down and right by one.
        vPos -= 10;
        line = "Version: " + SmoVersionInfo.VERSION;
        lineWidth = fm.stringWidth(line);
        g2.setColor(getVersionColor());
        g2.drawString(line, (width + hShift - lineWidth) / 2 + shadowShift, vPos + shadowShift);

        smallFont = new Font(FONT_NAME, Font.PLAIN, 10);
        g2.setFont(smallFont);
        fm = g2.getFontMetrics();
        vPos += font.getSize() + gap;
        // Net step 20, so the message baseline is 198 plus shadowShift; drawString throws
        // NullPointerException on a null string, so message must not be null.
        vPos -= 16;
        line = message;
        lineWidth = fm.stringWidth(line);
        g2.setColor(getVersionColor());
        g2.drawString(line, (width + hShift - lineWidth) / 2 + shadowShift, vPos + shadowShift);
    }

    /**
     * Reports the stored image height, or what setHeight stored, rather than the size given by the
     * layout.
     */
    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public Font getFont()
    {
        return font;
    }

    @Override
    public void setFont(Font font)
    {
        this.font = font;
    }

    public int getGap()
    {
        return gap;
    }

    public void setGap(int gap)
    {
        this.gap = gap;
    }

    public Color getShadowColor()
    {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public int getShadowShift()
    {
        return shadowShift;
    }

    public void setShadowShift(int shadowShift)
    {
        this.shadowShift = shadowShift;
    }

    public int getHShift()
    {
        return hShift;
    }

    public void setHShift(int shift)
    {
        hShift = shift;
    }

    public Color getTopColor()
    {
        return topColor;
    }

    public void setTopColor(Color topColor)
    {
        this.topColor = topColor;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getVShift()
    {
        return vShift;
    }

    public void setVShift(int shift)
    {
        vShift = shift;
    }

}
