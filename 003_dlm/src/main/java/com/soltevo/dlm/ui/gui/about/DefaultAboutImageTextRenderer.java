package com.soltevo.dlm.ui.gui.about;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Draws right-aligned text that wraps so each line stays right of a sloped left boundary.
 */
public class DefaultAboutImageTextRenderer implements ImageTextRenderer {

	/** the logger for this class */
	private static final SMOLogger logger = GlobalContext.getLogger(DefaultAboutImageTextRenderer.class);
	
	/** the height of the image, calculated after calling drawText() */
	private int calculatedHeight;
	
	private int width;

	/** choices for about image text - All localized */
	private static final String TITLE = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_TITLE);
	private static final String VERSION = SMOVersion.VERSION;
	private static final String COPYRIGHT = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_COPYRIGHT);
	private static final String WARRANTY = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_WARRANTY);
	private static final String TRADEMARK = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_TRADEMARK);
	private static final String LICENSE = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_LICENSE);
	private static final String WARNING = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_TEXT_WARNING);

	/** font for localized messages */
	private static String fontName = MessageManager.getInstance().getLocalizedMessage(MsgKey.UI_GUI_ABOUT_FONT_NAME);
	
	/** minimum gap between text and the shape */
	private static final int PADDING = 10;

	/** the shape of the image boundary */
	private final static int[] X_WAY_POINTS = {40, 50, 68, 96, 139, 217};
	/**
	 * Paired with X_WAY_POINTS: at y = Y[i] the boundary is at x = X[i], interpolated in between.
	 * Text is never placed at y >= 400.
	 */
	private final static int[] Y_WAY_POINTS = {0, 80, 160, 240, 320, 400};
	
	public DefaultAboutImageTextRenderer(int width) {
		this.width = width;
	}
	
	/**
	 * this method renders text on the image passed to it.
	 * All text rendered is aligned to the right.
	 * @param g
	 */
	public void drawText(Graphics g) {
		
		Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        // Every line ends at this x.
        int rightMargin = width - PADDING;
        // Baseline of the first title line.
        int vTitlePos = 30;
        int lineGap = 1;

        // write TITLE
        g2.setColor(Color.WHITE);
        g2.setFont(new Font(fontName, Font.BOLD, 18));
        // drawString returns the baseline of its last wrapped line, so each gap is added after
        // that line.
        vTitlePos = drawString(g2, TITLE, rightMargin, vTitlePos, lineGap);

        //write VERSION
        vTitlePos += 18;
        g2.setFont(new Font(fontName, Font.BOLD, 14));
        vTitlePos = drawString(g2, VERSION, rightMargin, vTitlePos, lineGap);
        
        //write COPYRIGHT
        vTitlePos += 14;
        g2.setFont(new Font(fontName, Font.PLAIN, 11));
        vTitlePos = drawString(g2, COPYRIGHT, rightMargin, vTitlePos, lineGap);
        
        //write WARRANTY
        int fontSize = 10;
        int gap = fontSize + 2;
        vTitlePos += gap + fontSize;
        g2.setColor(new Color(25, 25, 50));
        g2.setFont(new Font(fontName, Font.PLAIN, fontSize));
        vTitlePos = drawString(g2, WARRANTY, rightMargin, vTitlePos, lineGap);

        //write TRADEMARK
        vTitlePos+= gap;
        // Each of the three remaining blocks starts 12 + 10 + 1 = 23 pixels below the previous
        // block's last baseline.
        vTitlePos += fontSize + lineGap;
        vTitlePos = drawString(g2, TRADEMARK, rightMargin, vTitlePos, lineGap);

        //write LICENSE
        vTitlePos+= gap;
        vTitlePos += fontSize + lineGap;
        vTitlePos = drawString(g2, LICENSE, rightMargin, vTitlePos, lineGap);

        //write WARNING
        vTitlePos+= gap;
        vTitlePos += fontSize + lineGap;
        vTitlePos = drawString(g2, WARNING, rightMargin, vTitlePos, lineGap);

        // The last baseline plus padding; descenders are expected to fit within the padding.
        calculatedHeight = vTitlePos + PADDING;
	}

	private int drawString(Graphics2D g2, String string, int rightMargin, int vPos, int lineGap) {

		String[] pieces = breakString(string, g2, rightMargin, vPos);
        g2.drawString(pieces[0], calculateLeftStartingPosition(pieces[0],g2,rightMargin), vPos);
        // The loop ends because vPos grows every pass and breakString returns empty pieces once
        // vPos reaches 400. A single word too wide for any line is therefore dropped after
        // repeated empty lines.
        while (pieces[1].length() > 0) {
        	vPos += g2.getFont().getSize() + lineGap;
        	pieces = breakString(pieces[1], g2, rightMargin, vPos);
        	g2.drawString(pieces[0], calculateLeftStartingPosition(pieces[0],g2,rightMargin), vPos);
        }
        
        return vPos;
	}

	/**
	 * break the string to fit the shape.
	 * 
	 * @param aString
	 * @param g
	 * @param rightMargin
	 * @param yPos
	 * @return a 2-elements string array having the fragments of the original string.
	 */
	private String[] breakString(String aString, Graphics g, int rightMargin, int yPos) {

        String[] pieces = {"",""};

        // find the boundary segment for this line; past the last way point the text no longer fits
        int i;
		// Requires yPos >= 0: Y[0] is 0, so i is at least 1 and i - 1 is a valid index.
		for (i = 0; i < Y_WAY_POINTS.length; i++) {
			if (Y_WAY_POINTS[i] > yPos)
				break;
		}
        if (i < Y_WAY_POINTS.length) {
	        // Left boundary at this baseline. For example, yPos 100 lies between (80, 50) and
	        // (160, 68), which gives 54.
	        int absoluteLeftMargin  = AboutImage.map(Y_WAY_POINTS[i], Y_WAY_POINTS[i-1], X_WAY_POINTS[i], X_WAY_POINTS[i-1], yPos);

	        // Runs of spaces give empty tokens; when rejoined, each space is kept as it was.
	        String[] tokens = aString.split(" ");
	        
	        StringBuffer sb = new StringBuffer();
	        StringBuffer tempSB = new StringBuffer();
	        int j = 0;
	        
	        for (; j < tokens.length; j++) {
	        	
	        	tempSB.append(tokens[j]);
	        	
	        	// Measures the whole line so far in the current font; the first word that would
	        	// start left of boundary + PADDING ends the line.
	        	if (calculateLeftStartingPosition(tempSB.toString(),g,rightMargin) < absoluteLeftMargin + PADDING)
	        		break;
	        	else {
	        		tempSB.append(" ");
	        		sb.append(tokens[j]).append(" ");
	        	}
	        }
	        
	        if (sb.length() > 0)
	        	sb.deleteCharAt(sb.length()-1);
	        
	        pieces[0] = sb.toString();
	        
	        sb = new StringBuffer();
	        
	        // Continues from the word that did not fit, so that word starts the remainder.
	        for (; j < tokens.length; j++)
	        	sb.append(tokens[j]).append(" ");

	        if (sb.length() > 0)
	        	sb.deleteCharAt(sb.length()-1);

	        pieces[1] = sb.toString();
        }
        else {
        	
        	logger.warning(MsgKey.UI_GUI_WARNING_MESSAGE_ABOUT_IMAGE_LENGTH_EXCEEDED);
        }
        
        return pieces;
	}

	private int calculateLeftStartingPosition(String text, Graphics g, int margin) {

		// Negative when the text is wider than the margin.
		return margin - g.getFontMetrics().stringWidth(text);
	}

	/**
	 * @return the calculatedHeight
	 */
	public int getCalculatedHeight() {
		return calculatedHeight;
	}
}
