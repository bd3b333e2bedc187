/*
 * Base for resizable tabbed property dialogs. It falls back to the application's parent frame when
 * no parent is given, names itself PROPERTIES_DIALOG, and supplies a help button panel whose topic
 * ID SMOHelpSet derives from this dialog.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpTopicKeyProducer;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.ButtonPanel;
import netapp.sumo.toolkit.gui.form.TabbedOCADialog;
import netapp.sumo.toolkit.gui.form.field.Field;

public abstract class AbstractBaseTabbedDialog extends TabbedOCADialog implements HelpTopicKeyProducer
{
	public static final String PROPERTIES_DIALOG = "PROPERTIES_DIALOG";

    public AbstractBaseTabbedDialog( JFrame parent )
    {
        super( parent != null ? parent : SnapManager.getCurrentApp().getParentFrame() );
        setResizable( true );
		setName( PROPERTIES_DIALOG );
    }
	
	/**
	 * Attaches the inherited change listener, so edits to the field feed the dialog's change
	 * tracking.
	 */
	public void enableApplyOnChange( Field field )
	{
        field.addChangeListener( _changeListener );
	}

    public boolean hasPendingChanges()
    { return super.hasPendingChanges(); }

	protected ButtonPanel getButtonPanel()
	{
		// The topic ID is looked up on each call, with the enclosing dialog acting as the
		// HelpTopicKeyProducer.
		return new HelpOCAButtonPanel( this )
                    {
                        protected String getHelpTopicID()
                        { return SMOHelpSet.getHelpTopicIDString( AbstractBaseTabbedDialog.this ); }
                    };
	}
}
