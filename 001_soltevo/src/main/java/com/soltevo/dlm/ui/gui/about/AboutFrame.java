/*
 * Builds a dialog showing the shared pre-rendered about image with one Close button in its
 * bottom-right corner. The constructor lays out the content, which ends in pack(), and only then
 * centers the dialog, so it is centered at its final size.
 */
package com.soltevo.dlm.ui.gui.about;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * About dialog showing the branded about image with a close button.
 *
 */
public class AboutFrame extends SDialog {

	/** Frame title. */
	public static final String ABOUT_FRAME_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_ABOUT_FRAME_TITLE, new Object[] { SnapManager
					.getCurrentApp().getProductName() });

	/** Image for background. */
	private static final AboutImage ABOUT_IMAGE = new AboutImage();

	/**
	 * Starts the dialog.
	 *
	 * @param parent
	 *            the parent of this dialog
	 */
	public AboutFrame(final JFrame parent) {
		// A null parent falls back to the current application's parent frame.
		super((parent == null) ? SnapManager.getCurrentApp().getParentFrame()
				: parent, ABOUT_FRAME_TITLE, true);
		setResizable(false);
		addComponents();
		centerDialog();
	}

	/**
	 * Close about frame action.
	 */
	private Action closeAction = new AbstractAction("Close") {

		/** {@inheritDoc} */
		@Override
		public void actionPerformed(ActionEvent xva) {
			dispose();
		}
	};

	/**
	 * Adds components.
	 */
	private void addComponents() {

		JPanel imagePanel = new JPanel(new GridBagLayout()) {

			/** {@inheritDoc} */
			@Override
			protected void paintComponent(Graphics xvg) {
				// The image is painted before super.paintComponent. Because the panel is
				// non-opaque, the super call does not fill the background, so the image stays
				// visible behind the button.
				xvg.drawImage(ABOUT_IMAGE, 0, 0, null);
				super.paintComponent(xvg);
			}

		};

		// Glue in close button
		GridBagConstraints closeConstraints = new GridBagConstraints();
		closeConstraints.anchor = GridBagConstraints.SOUTHEAST;
		// Giving the only cell all spare space lets the SOUTHEAST anchor push the button to the
		// corner.
		closeConstraints.weightx = 1.0;
		closeConstraints.weighty = 1.0;
		closeConstraints.insets = new Insets(10, 10, 10, 10);
		imagePanel.add(new JButton(closeAction), closeConstraints);

		// The height comes from the text renderer rather than the image's own height.
		imagePanel.setPreferredSize(new Dimension(ABOUT_IMAGE.getWidth(null),
				ABOUT_IMAGE.getCalculatedHeight()));
		imagePanel.setOpaque(false);

		setContentPane(imagePanel);
		pack();
	}

	/**
	 * Centers the dialog.
	 */
	protected void centerDialog() {
		WindowUtil.centerWindow(this, null);
	}

}
