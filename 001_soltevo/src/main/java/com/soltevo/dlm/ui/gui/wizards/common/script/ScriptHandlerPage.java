/*
 * Shows one script's text in a modal dialog with a close button. The constructor loads the file
 * content through the SnapManager facade for the given path and host, then places it in a scroll
 * pane with both scrollbars always on. Closing by button or window control disposes the dialog.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.FixedSizeButton;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.common.FocusableTextArea;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

public class ScriptHandlerPage extends JDialog
{
	private static final String CLOSE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMMON_SCRIPT_HANDLER_PAGE_CLOSE_BUTTON_LABEL);
	private static final long serialVersionUID = 1L;

	private FocusableTextArea scriptArea;
	private FixedSizeButton closeButton;

	private JPanel scriptPanel;
	private JPanel buttonPanel;

	public ScriptHandlerPage(String fileName, String scriptPath,String host)
	{
		
		super();
		setTitle(fileName);
		scriptArea = new FocusableTextArea();
		// Content is fetched in the constructor on the caller's thread, so the dialog is only
		// built after the facade call returns.
		scriptArea.setText(SnapManager.createFacade().getPluginContent(scriptPath,host).getFileContent());
		// closeAction already exists here because field initializers run before the constructor
		// body.
		closeButton  = new FixedSizeButton(closeAction, new Dimension(84, 24));
		
		
		scriptPanel = new JPanel(new BorderLayout());
		buttonPanel = new JPanel();
		
		Container contentPane = getContentPane();
		FocusableScrollPane jscrollPane = new FocusableScrollPane(scriptArea);
		jscrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jscrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		scriptPanel.add(jscrollPane,BorderLayout.CENTER);
		buttonPanel.add(closeButton);
		
		contentPane.add(scriptPanel,BorderLayout.CENTER);
		contentPane.add(buttonPanel,BorderLayout.PAGE_END);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// As a modal dialog, setVisible(true) blocks the caller until dispose runs.
		setModal(true);
		
	}

	 private Action closeAction = new AbstractAction(CLOSE){

	        @Override
	        public void actionPerformed(ActionEvent e)
	        {
	        		dispose();
	        }
	        
	    };
}
