/*
 * Shows the About image in a dialog that cannot be resized. The title joins a localized label with
 * the running application's product name. The content pane is a transparent panel that paints one
 * shared AboutImage. It is sized from that image's width and its renderer's calculated height,
 * then packed and centered.
 */
package com.soltevo.dlm.ui.gui.about;

import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;

public class AboutFrame extends SDialog {

	/** The class-level logger */
	private static final SMOLogger logger = GlobalContext.getLogger(AboutFrame.class);
	
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

	/**
	 * Built when the class loads, so SMO.getSMO() must already return the running SMO instance by
	 * then.
	 */
	public final static String ABOUT_FRAME_TITLE = resources.getString("ui.gui.about.about") + " " + SMO.getSMO().getProductName();
	/**
	 * One image is shared by every dialog, and its text is drawn only once, when it is built.
	 */
	private final static AboutImage ABOUT_IMAGE = new AboutImage();

	/**
	 * Constructor for the About window
	 */
	public AboutFrame(JFrame parent) {

		// With no parent given, the SMO browser window becomes the owner.
		super(parent == null ? SMO.getSMO().getBrowser() : parent, ABOUT_FRAME_TITLE, true);
		setResizable(false); 		
		addComponents();
		centerDialog();
	}

	/**
	 * Method for adding the panels and other components to the JDialog
	 */
	private void addComponents() {

		JPanel imagePanel = new JPanel() {

			/**
			 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
			 */
			@Override
			protected void paintComponent(Graphics g) {

				g.drawImage(ABOUT_IMAGE, 0, 0, null);
				// The panel is not opaque, so this call does not fill its background over the
				// image drawn just before.
				super.paintComponent(g);
			}
		};
		// The height is the text renderer's calculated height, not the image's own height.
		imagePanel.setPreferredSize(new Dimension(ABOUT_IMAGE.getWidth(null), ABOUT_IMAGE.getCalculatedHeight()));
		imagePanel.setOpaque(false);
		setContentPane(imagePanel);
		// Packing must come first so the dialog has its final size when it is centered.
		pack();
	}

	/**
	 * Method for centering the JDialog on the screen
	 */
	protected void centerDialog() {
		WindowUtil.centerWindow(this, null);
	}	
}
