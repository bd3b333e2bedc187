/*
 * Toggle button that paints its own face: an icon followed by one of two labels. When selected it
 * shows the hide label with the SORT_ASCENDING icon; otherwise it shows the show label with
 * SORT_DESCENDING.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class DetailsToggleButton extends JToggleButton {

	private String showLabel;
	private String hideLabel;

	public DetailsToggleButton(Action a, String showLabel, String hideLabel) {
		super(a);

		this.showLabel = showLabel;
		this.hideLabel = hideLabel;

		this.setIcon(ImagesResourceManager.getInstance().getIcon("SORT_DESCENDING"));

		this.setSelectedIcon(
				ImagesResourceManager
						.getInstance().getIcon("SORT_ASCENDING"));

		
	}

	@Override
	public void paint(Graphics g) {
		// The casts below expect ImageIcon instances from the resource manager; any other Icon
		// type throws ClassCastException.
		ImageIcon icon = null;
		String label = null;
		if (this.isSelected()) {
			icon = (ImageIcon) this.getSelectedIcon();
			label = this.hideLabel;
		} else {
			icon = (ImageIcon) this.getIcon();
			label = this.showLabel;
		}

		// Location of the image
		int x = 0, y = 5;
		int imageTextGap = 5;
		int height = 16;
		int width = 16;

		if (icon != null) {
			g.drawImage(icon.getImage(), x, y, this);
			height = icon.getIconHeight();
			width = icon.getIconWidth();
		}

		// The baseline is height + y - 4. With a 16-pixel icon the text starts at x 21 with
		// baseline 17, and the 16 by 16 defaults keep that spot when no icon is set.
		g.drawString(label, x + width + imageTextGap, height + y - 4);
	}

}
