/*
 * Builds form row panels whose sections are borderless unless the row asks for a border. Each row
 * is turned into a section that carries the row's optional title, description and icon, and the
 * row's components become the rows of a grid panel, in list order.
 */
package com.soltevo.dlm.ui.gui.common;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.form.FormGridPanel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.FormSectionPanel;

public class BorderlessFormRowPanel extends FormRowPanel
{
   /* Create a FormSectionPanel, borderless unless the row asks for a border.
    *
    * @param formRow 'row' to be placed in the FormSectionPanel
    */
    protected FormSectionPanel  createFormSectionPanel( FormRow formRow )
    {
        FormSectionPanel sect = null;
         
        // Only a true return value gives a bordered FormSectionPanel; every other row gets the
        // borderless variant, whose setTitle uses an empty border.
        if ( formRow.isShowBorder() != true )
            sect = new BorderlessFormSectionPanel();
        else
            sect = new FormSectionPanel();

        // Each of title, description and icon is applied only when non-null, so the section's own
        // defaults remain otherwise.
        String title = formRow.getTitle();
        if( title != null )
            sect.setTitle( title );
    
        String desc = formRow.getDescription();
        if( desc != null )
            sect.setDescription( desc );
    
        ImageIcon icon = formRow.getIcon();
        if( icon != null )
            sect.setIcon( icon );
    
        FormGridPanel contents = new FormGridPanel();
        // The raw list's elements are cast to JComponent, so any other element type throws
        // ClassCastException. Each component is inserted at its list index, which keeps the list
        // order.
        List components = formRow.getComponents();
        for( int ii = 0; ii < components.size(); ++ii )
        {
            JComponent comp = (JComponent) components.get( ii );
            contents.insertRow( comp, ii );
        }
    
        sect.setContents( contents );
        return sect;
    }

 
}
