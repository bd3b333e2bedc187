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
 * Default renderer for the text of the about image.
 */
public class DefaultAboutImageTextRenderer implements ImageTextRenderer {

	/** Logger for this class */
	private final static NALogger logger = NALogger.getLogger(DefaultAboutImageTextRenderer.class);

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

	/** Warranty. */
	protected static final String WARRANTY = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_TEXT_WARRANTY,
					new Object[] { MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_COMPANY_NAME) });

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
	protected static final int PADDING = 10;

	/** The left margin of the text. */
	private static final int LEFT_MARGIN = 120;

	/**
	 * Horizontal coordinates of the way points of the text area outline;
	 * each corresponds to the same index in Y_WAY_POINTS.
	 */
	private static final int[] X_WAY_POINTS = { 120, 120 };

	/**
	 * Vertical coordinates of the way points of the text area outline;
	 * each corresponds to the same index in X_WAY_POINTS.
	 */
	private static final int[] Y_WAY_POINTS = { 0, 400 };

	/**
	 * Constructor.
	 *
	 * @param xiWidth
	 *            the total width of the area to draw within.
	 */
	public DefaultAboutImageTextRenderer(int xiWidth) {
		super();
		width = xiWidth;
	}

	/** {@inheritDoc} */
	@Override
	public void drawText(Graphics xvGraphics) {
		Graphics2D g2 = (Graphics2D) xvGraphics;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Text must fit between the way-point margin plus PADDING and this right limit. For
		// example, a width of 500 gives 490, so with the 120 margin a line fits if it is at most
		// 360 pixels wide.
		int lRight = getWidth() - PADDING;

		int vLocation = 30;
		int lineGap = 1;

		g2.setColor(Color.WHITE);
		g2.setFont(new Font(FONT_NAME, Font.BOLD, 18));

		// drawString returns the baseline of its last line, so the added 18 positions the next
		// block's baseline.
		vLocation = drawString(g2, TITLE, lRight, vLocation, lineGap);
		vLocation += 18;

		g2.setFont(new Font(FONT_NAME, Font.BOLD, 14));

		vLocation = drawString(g2, VERSION, lRight, vLocation, lineGap);
		vLocation += 14;

		g2.setFont(new Font(FONT_NAME, Font.PLAIN, 11));

		vLocation = drawString(g2, COPYRIGHT, lRight, vLocation, lineGap);

		int fontSize = 10;
		int gap = fontSize + 2;

		vLocation += gap + fontSize;

		g2.setColor(new Color(200, 200, 200));
		g2.setFont(new Font(FONT_NAME, Font.PLAIN, fontSize));

		vLocation = drawString(g2, WARRANTY, lRight, vLocation, lineGap);

		vLocation += gap;
		// Each later paragraph starts 23 pixels (12 + 10 + 1) below the last baseline of the one
		// before.
		vLocation += fontSize + lineGap;

		vLocation = drawString(g2, TRADEMARK, lRight, vLocation, lineGap);

		vLocation += gap;
		vLocation += fontSize + lineGap;

		vLocation = drawString(g2, LICENSE, lRight, vLocation, lineGap);

		vLocation += gap;
		vLocation += fontSize + lineGap;

		vLocation = drawString(g2, WARNING, lRight, vLocation, lineGap);

		// The height is the last baseline plus PADDING and 40 more pixels. It stays 0 until
		// drawText has run.
		calculatedHeight = vLocation + PADDING + (2 * 20);
	}

	/**
	 * Draws a multiline aligned string.
	 *
	 * @param xvG2
	 *            graphics context.
	 * @param riString
	 *            the string to draw.
	 * @param riRight
	 *            right align to this.
	 * @param riPosition
	 *            beginning vertical position for string.
	 * @param riGap
	 *            line gap pixels.
	 * @return the vertical position of the line just printed
	 */
	private int drawString(Graphics2D xvG2, String riString, int riRight,
			int riPosition, int riGap) {
		String[] lStrings = breakString(riString, xvG2, riRight,
				riPosition);

		// Every line starts at LEFT_MARGIN; riRight only limits how much text goes on a line.
		xvG2.drawString(lStrings[0], LEFT_MARGIN, riPosition);

		// When a single word is too wide, breakString returns it unchanged as the remainder. The
		// loop then ends only once the baseline reaches the last way point (400) and breakString
		// returns two empty strings.
		while (!(lStrings[1].length() <= 0)) {
			riPosition += (xvG2.getFont().getSize() + riGap);

			lStrings = breakString(lStrings[1], xvG2, riRight,
					riPosition);

			xvG2.drawString(lStrings[0], LEFT_MARGIN, riPosition);
		}
		return riPosition;
	}

	/**
	 * Break up a string into pieces that fit inside the text area on the
	 * left side of the image that is used to display the text.
	 *
	 * @param riString
	 *            The long string that must be broken up in pieces of the
	 *            appropriate length to fit in the space given by the way
	 *            points
	 * @param riGraphics
	 *            The graphics object that is used to do the font calculations
	 * @param riRightJustificationPosition
	 *            the right justification point
	 * @param riVPosition
	 *            the vertical location of the string to print
	 * @return <p>
	 *         Two strings, one to print on the current line with left edge
	 *         beginning at {@link #LEFT_MARGIN} and the second is the remainder
	 *         of the string to attempt on the next line.
	 *         </p>
	 */
	private String[] breakString(String riString, Graphics riGraphics,
			int riRightJustificationPosition, int riVPosition) {
		String[] lReturn = { "", "" };

		int i = 0;
		// This finds the first way point below riVPosition. riVPosition must be at least
		// Y_WAY_POINTS[0], or i stays 0 and i - 1 is out of range.
		for (i = 0; (i < Y_WAY_POINTS.length) && (Y_WAY_POINTS[i] <= riVPosition); i++) {
			/* null body intentional */
		}

		// i equals the length once the baseline is at or past the last way point. Nothing is drawn
		// then, and the rest of the text is dropped.
		if (i < Y_WAY_POINTS.length) {
			// Interpolates the left edge of the text area at this height. Both X points are 120,
			// so the result is always 120.
			int lLeftMargin = AboutImage.map(Y_WAY_POINTS[i], Y_WAY_POINTS[i - 1],
					X_WAY_POINTS[i], X_WAY_POINTS[i - 1], riVPosition);

			// Consecutive spaces give empty tokens, which are kept and rejoined, so the spacing
			// survives into the remainder.
			String[] lToks = riString.split(" ");
			StringBuffer lSB = new StringBuffer();
			StringBuffer lTemp = new StringBuffer();
			int j = 0;
			for (j = 0; j < lToks.length; j++) {
				lTemp.append(lToks[j]);

				// The candidate is measured before its trailing space is added, so a space at the
				// right edge never stops a word from fitting.
				if (calculateLeftStartingPosition(lTemp.toString(),
						riGraphics, riRightJustificationPosition)
						>= (lLeftMargin + PADDING)) {
					lTemp.append(" ");

					lSB.append(lToks[j]).append(" ");
				} else {
					// The first word that does not fit, and every word after it, become the
					// remainder; j keeps that word's index.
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
		} else {
			logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ABOUT_IMAGE_LENGTH_EXCEEDED);
		}

		return lReturn;
	}

	/**
	 * Calculates the left starting point of the string given.
	 *
	 * @param riString
	 *            the string to calculate the left starting point of.
	 * @param riGraphics
	 *            the graphics context to do the calculation.
	 * @param riRight
	 *            the right justification point.
	 * @return the left starting location where drawString should start.
	 */
	private int calculateLeftStartingPosition(String riString,
			Graphics riGraphics, int riRight) {
		int lReturn = riRight;

		lReturn = riRight
				- riGraphics.getFontMetrics().stringWidth(riString);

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
