package com.soltevo.dlm.ui.gui.common;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.form.FormSectionPanel;

public class BorderlessFormSectionPanel extends FormSectionPanel
{
    /*
     * Set the title of this section.
     * @param title the title
     */
    public void setTitle( String title )
    {
         // Each call replaces the whole border.
         setBorder( new LocalTitledBorder( title ) );
    }

    /** 
     * Stripped-down version of titled border. Actually this
     * is a borderless titled border.
     */
    private static class LocalTitledBorder extends TitledBorder
    {
        public LocalTitledBorder( String title )
        {
            // The title is padded with one space on each side. A null title becomes " null ".
            super( " " + title + " " );
            
            this.setTitleJustification( TitledBorder.LEFT );
			// The empty border keeps the title text but draws no line.
			this.setBorder( BorderFactory.createEmptyBorder() );
        }
    }
 
}
