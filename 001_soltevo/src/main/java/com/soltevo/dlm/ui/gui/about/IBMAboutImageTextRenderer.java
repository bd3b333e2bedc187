package com.soltevo.dlm.ui.gui.about;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * IBM-branded renderer for the text of the about image.
 *
 */
public class IBMAboutImageTextRenderer implements ImageTextRenderer {

	/** Logger for this class */
	private final static NALogger logger = NALogger.getLogger(IBMAboutImageTextRenderer.class);

	/** height of string */
	private int calculatedHeight;

	/** The width of the area to draw within. */
	private int width;

	/** Title. */
	protected static final String TITLE = "SnapManager for Oracle";

	/** Version. */
	protected static final String VERSION = SmoVersionInfo.VERSION;

	/** Copyright. */
	protected static final String COPYRIGHT = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_COPYRIGHT);

	/** Copyright note - IBM-specific. */
	protected static final String COPYRIGHT_NOTE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_COPYRIGHT_IBM_NOTE);

	/** Warranty. */
	protected static final String WARRANTY = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_WARRANTY,
					new Object[] { "IBM" });

	/** Trademark. */
	protected static final String TRADEMARK = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_TRADEMARK);

	/** License. */
	protected static final String LICENSE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_LICENSE);

	/** Warning. */
	protected static final String WARNING = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_WARNING);

	/** Font name. */
	protected static final String FONT_NAME = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_FONT_NAME);

	/** Number of pixels to pad on each side. */
	protected static final int PADDING = 6;

	/**
	 * Constructor.
	 *
	 * @param xiWidth
	 *            the total width of the area to draw within.
	 * @param riCalculatedHeight the calculated height of the area to draw within.
	 */
	public IBMAboutImageTextRenderer(int xiWidth, final int riCalculatedHeight) {
		super();
		width = xiWidth;
		// The height is fixed by the caller, and drawText never changes it.
		this.calculatedHeight = riCalculatedHeight;
	}

	/** {@inheritDoc} */
	@Override
	public void drawText(Graphics xvGraphics) {
		Graphics2D g2 = (Graphics2D) xvGraphics;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Despite its name, this is the left edge of every line.
		int lRight = 110;

		int vLocation = 30;
		int lineGap = 1;

		g2.setColor(new Color(50, 50, 90));
		g2.setFont(new Font(FONT_NAME, Font.BOLD, 18));

		// A line fits when 110 plus its width is at most width minus PADDING. For example, a width
		// of 400 leaves 284 pixels per line.
		vLocation = drawString(g2, TITLE, lRight, vLocation, lineGap, PADDING);
		vLocation += 18;

		g2.setFont(new Font(FONT_NAME, Font.BOLD, 13));

		vLocation = drawString(g2, VERSION, lRight, vLocation, lineGap, PADDING);
		vLocation += 21;

		g2.setFont(new Font(FONT_NAME, Font.PLAIN, 9));

		vLocation = drawString(g2, COPYRIGHT, lRight, vLocation, lineGap, PADDING);

		vLocation += 12;

		vLocation = drawString(g2, COPYRIGHT_NOTE, lRight, vLocation, lineGap, PADDING);

		int fontSize = 9;
		int gap = fontSize + 2;

		// This leaves 20 pixels before the warranty.
		vLocation += gap + fontSize;

		g2.setFont(new Font(FONT_NAME, Font.PLAIN, fontSize));

		vLocation = drawString(g2, WARRANTY, lRight, vLocation, lineGap, PADDING);

		vLocation += gap;
		// Each later paragraph starts 21 pixels (11 + 9 + 1) below the last baseline of the one
		// before.
		vLocation += fontSize + lineGap;

		vLocation = drawString(g2, TRADEMARK, lRight, vLocation, lineGap, PADDING);

		vLocation += gap;
		vLocation += fontSize + lineGap;

		vLocation = drawString(g2, LICENSE, lRight, vLocation, lineGap, PADDING);

		vLocation += gap;
		vLocation += fontSize + lineGap;

		// The returned baseline is not used, and unlike the default renderer no height is derived
		// from it.
		vLocation = drawString(g2, WARNING, lRight, vLocation, lineGap, PADDING);

	}

	/**
	 * Draws a multiline aligned string.
	 *
	 * @param xvG2
	 *            graphics context.
	 * @param riString
	 *            the string to draw.
	 * @param riLeft
	 *            the left edge of the first line of text
	 * @param riPosition
	 *            beginning vertical position for string.
	 * @param riGap
	 *            line gap pixels.
	 * @param riPadding
	 *            pixels to pad on the right edge.
	 * @return the vertical position of the line just printed
	 */
	private int drawString(Graphics2D xvG2, String riString, int riLeft,
			int riPosition, int riGap, int riPadding) {
		String[] lStrings = breakString(riString, xvG2, riLeft,
				riPosition, width, riPadding);

		xvG2.drawString(lStrings[0], riLeft, riPosition);

		// The loop ends only when breakString leaves no remainder. Nothing here limits the
		// vertical position; a word wider than a line is drawn alone on its own line.
		while (!(lStrings[1].length() <= 0)) {
			riPosition += (xvG2.getFont().getSize() + riGap);

			lStrings = breakString(lStrings[1], xvG2, riLeft,
					riPosition, width, riPadding);

			xvG2.drawString(lStrings[0], riLeft, riPosition);
		}
		return riPosition;
	}

	/**
	 * Break up a string into a left aligned string that fits inside the
	 * given width.
	 *
	 * @param riString
	 *            The long string that must be broken up in pieces of the
	 *            appropriate length to fit
	 * @param riGraphics
	 *            The graphics object that is used to do the font calculations
	 * @param riLeftJustificationPoint
	 *            the left justification point
	 * @param riVPosition
	 *            the vertical location of the string to print
	 * @param riWidth
	 *            the width to try not to exceed
	 * @param riPadding
	 *            pixels to pad on the right edge.
	 * @return two strings, the one to print on the current line and the
	 *         remainder to attempt on the next line
	 */
	private String[] breakString(String riString, Graphics riGraphics,
			int riLeftJustificationPoint, int riVPosition, int riWidth, int riPadding) {
		String[] lReturn = { "", "" };

		int i = 0;
		// Consecutive spaces give empty tokens, which are kept and rejoined into the remainder.
		String[] lToks = riString.split(" ");
		StringBuffer lSB = new StringBuffer();
		StringBuffer lTemp = new StringBuffer();
		int j = 0;
		for (j = 0; j < lToks.length; j++) {
			lTemp.append(lToks[j]);

			// The candidate is measured before its trailing space is added, so the space never
			// counts against the width.
			if ((calculateRightFinishPosition(lTemp.toString(),
					riGraphics, riLeftJustificationPoint) <= (riWidth
					- riPadding))) {
				lTemp.append(" ");

				lSB.append(lToks[j]).append(" ");
			} else {
				// The first word that does not fit, and every word after it, become the remainder;
				// j keeps that word's index. A first word that does not fit is kept on this line.
				if (j == 0) {
					lSB.append(lToks[j]).append(" ");
					j++;
				}
				break;
			}
		}

		if (lSB.length() > 0) {
			lSB.deleteCharAt(lSB.length() - 1);
		}
		lReturn[0] = lSB.toString();

		lSB = new StringBuffer();

		for (; j < lToks.length; j++) {
			lSB.append(lToks[j]).append(" ");
		}

		if (lSB.length() > 0) {
			lSB.deleteCharAt(lSB.length() - 1);
		}
		lReturn[1] = lSB.toString();

		return lReturn;
	}

	/**
	 * Calculates the right finish point of the string given.
	 *
	 * @param riString
	 *            the string to calculate the right finish point of.
	 * @param riGraphics
	 *            the graphics context to do the calculation.
	 * @param riLeft
	 *            the left justification point.
	 * @return the right finish point of string
	 */
	private int calculateRightFinishPosition(String riString,
			Graphics riGraphics, int riLeft) {
		int lReturn = riLeft;

		lReturn = riLeft
				+ riGraphics.getFontMetrics().stringWidth(riString);

		return lReturn;
	}

	/**
	 * Returns the calculatedHeight.
	 * @return the calculatedHeight
	 */
	@Override
	public int getCalculatedHeight() {
		return calculatedHeight;
	}

	/**
	 * @param calculatedHeight the calculatedHeight to set
	 */
	protected void setCalculatedHeight(int calculatedHeight) {
		this.calculatedHeight = calculatedHeight;
	}

	/**
	 * Returns the width.
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

}
