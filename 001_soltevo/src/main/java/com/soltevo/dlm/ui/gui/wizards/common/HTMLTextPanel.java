package com.soltevo.dlm.ui.gui.wizards.common;

import javax.swing.JEditorPane;

/**
 * This panel displays HTML text.  It uses default start and end tags,
 * but allows them to be replaced using mutators.
 * 
 */

public class HTMLTextPanel  extends JEditorPane {
	
	private String startTag = "" +
		"<html>" +
			"<style>body {}</style>" +
			"<body>" +
				"<font face='Dialog,Default' size='-1'>";
	private String endTag = "</body></font></html>";			
				
	public HTMLTextPanel(){
		this(false);
	}
	
	/**
	 * add functionality to set focus if needed.
	 * @param focusable
	 */
	public HTMLTextPanel(boolean focusable){
		super();
		setContentType("text/html");
		// Not opaque, so the parent's background shows through; the text is also read-only.
		setOpaque(false);
		setFocusable(focusable);
		setEditable(false);
		
	}
	
	/**
	 * sets the pure text of this textpanel
	 * @param text to set
	 */
	@Override
	public void setText(String text){
		super.setText(text);
	}
	
	/**
	 * sets the text as html, wrapped in the start and end tags.
	 * @param htmlText to set.
	 */
	public void setHTMLText(String htmlText){
		// The start and end tags in effect at this call are used. Changing them later affects only
		// later calls.
		this.setText(startTag + htmlText + endTag);
	}

	/**
	 * sets the html start tag
	 * @param startTag, the html start tag.
	 */
	public void setStartTag(String startTag) {
		this.startTag = startTag;
	}

	/**
	 * sets the html end tag
	 * @param endTag, the html end tag.
	 */
	public void setEndTag(String endTag) {
		this.endTag = endTag;
	}
}
