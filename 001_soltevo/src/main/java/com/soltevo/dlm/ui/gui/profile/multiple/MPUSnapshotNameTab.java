/*
 * Shows and edits the snapshot name pattern for a multiple-profile update, and tracks whether that
 * pattern must be written back to the shared settings. The constructor fills the panel from the
 * settings through setFields and only then attaches its listeners, so the initial text does not
 * count as a user change. Real text changes and actions on the format output field set the update
 * flag of the snapname UpdateState. extractSettings and validateInput act only when that state is
 * both updatable and flagged, and refreshGUI redisplays the pattern from given settings.
 */
package com.soltevo.dlm.ui.gui.profile.multiple;

import com.soltevo.common.text.SubstitutionPatternSyntaxException;
import com.soltevo.dlm.process.operation.SnapshotName;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.profile.ProfileUpdateSettings;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNameKeyListener;
import com.soltevo.dlm.ui.gui.profile.snapshot.SnapshotNamePanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

public class MPUSnapshotNameTab extends ValidatableMPUTab
{
	/**
	 * Owns the format output field that every listener below watches; its format is what
	 * extractSettings stores and getPattern validates.
	 */
	private SnapshotNamePanel snapshotNamePanel;

	public MPUSnapshotNameTab(MPUProperties props)
	{
		super(props);
		
		setLayout(new BorderLayout());
		setBackground(LookAndFeel.getPropertyBackgroundColor());
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setOpaque(false);
		
		// Row counter: the snapshot name panel takes row 0 and the filler label takes row 1.
		int y = 0;
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y++;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		snapshotNamePanel = new SnapshotNamePanel("", "profile_name", 
				"db_name", "db_sid", "db_host", getProperties(), true);
		
		mainPanel.add(snapshotNamePanel, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y++;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		// The empty label takes all spare vertical space (weighty 1.0), so the panel stays at the
		// top instead of being centred vertically.
		mainPanel.add(new JLabel(), gbc);
		
		add(mainPanel, BorderLayout.CENTER);
		
		// Runs before any listener is attached, so filling the field here never sets the update
		// flag.
		setFields(props.getSettings());
		
		// Called right after setFields, so it receives the format that setFields just loaded,
		// which may be "(varies)" or "No update allowed".
		snapshotNamePanel.setOriginalSnapnamePattern(snapshotNamePanel.getSnapshotNameFormat());
		
		// No reference is kept; the mediator's constructor registers it on the field, and those
		// registrations keep it working.
		new FormatOutputFieldListenerMediator(snapshotNamePanel);
		
		final JTextField formatOutputField = snapshotNamePanel.getFormatOutputField();
		
		// Only inserts or removals that actually change the text mark the pattern for update. The
		// text is compared with the last text seen.
		formatOutputField.getDocument().addDocumentListener(new DocumentListener() {
			// Starts from the text setFields put in, so the first comparison does not treat the
			// loaded text as an edit.
			private String text = formatOutputField.getText();
			
			public void changedUpdate(DocumentEvent e)
			{
			}
			
			public void insertUpdate(DocumentEvent e)
			{
				checkText(e);
			}
			
			public void removeUpdate(DocumentEvent e)
			{
				checkText(e);
			}
			
			private void checkText(DocumentEvent e)
			{
				String newText = formatOutputField.getText();
				
				if (!text.equals(newText))
				{
					getProperties().getSettings().getSnapnameUpdateState().setUpdate(true);
					
					text = newText;
				}
			}
		});
		
		// Pressing Enter in the field fires an action, which sets both the update and same flags
		// of the snapname state.
		formatOutputField.addActionListener(new UpdateListener(
				getProperties().getSettings().getSnapnameUpdateState()));
	}
	
	/*
	 * Routes events of the format output field: while the field shows the varies text, document
	 * events go to the varies listener; otherwise key events go to the snapshot name key listener.
	 */
	static class FormatOutputFieldListenerMediator implements DocumentListener, KeyListener
	{
		private SnapshotNamePanel snapshotNamePanel;
		private SnapshotNameKeyListener snapshotNameKeyListener;
		private TextVariesListener textVariesListener;
		private String varies = ValidatableMPUTab.VARIES_TEXT;
		/**
		 * Field text after the last handled event; each handler routes on this previous value and
		 * then refreshes it from the field.
		 */
		private String text;
		
		public FormatOutputFieldListenerMediator(SnapshotNamePanel snapshotNamePanel)
		{
			this.snapshotNamePanel = snapshotNamePanel; 
			JTextField formatOutputField = this.snapshotNamePanel.getFormatOutputField();
			
			textVariesListener = new TextVariesListener(formatOutputField);
			snapshotNameKeyListener = new SnapshotNameKeyListener(this.snapshotNamePanel);
			text = formatOutputField.getText();
			
			formatOutputField.getDocument().addDocumentListener(this);
			formatOutputField.addKeyListener(this);
		}
		
		public void keyPressed(KeyEvent e)
		{
			// Example: while "(varies)" is shown, a typed key skips the snapshot name key
			// listener, and only the resulting document insert reaches textVariesListener.
			if (!text.equals(varies))
				snapshotNameKeyListener.keyPressed(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
		
		public void keyReleased(KeyEvent e)
		{
			if (!text.equals(varies))
				snapshotNameKeyListener.keyReleased(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
		
		public void keyTyped(KeyEvent e)
		{
			if (!text.equals(varies))
				snapshotNameKeyListener.keyTyped(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
		
		public void changedUpdate(DocumentEvent e)
		{
			// Document events are forwarded only while the previous text was "(varies)"; otherwise
			// they are ignored here apart from refreshing text.
			if (text.equals(varies))
				textVariesListener.changedUpdate(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
		
		public void insertUpdate(DocumentEvent e)
		{
			if (text.equals(varies))
				textVariesListener.insertUpdate(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
		
		public void removeUpdate(DocumentEvent e)
		{
			if (text.equals(varies))
				textVariesListener.removeUpdate(e);
			
			text = snapshotNamePanel.getFormatOutputField().getText();
		}
	}
	
	public void extractSettings(MPUSettings settings) throws ValidationException
	{
		// Both flags are required: a state that is not updatable is never written, even when
		// flagged.
		boolean updateSnapnamePattern = settings.getSnapnameUpdateState().isUpdatable() && 
				settings.getSnapnameUpdateState().isUpdate();
		
		// When not flagged, the pattern already in settings is left unchanged.
		if (updateSnapnamePattern)
			settings.setSnapnamePattern(snapshotNamePanel.getSnapshotNameFormat());
	}
	
	public void validateInput() throws ValidationException
	{
		// Reads the state from the tab's own properties rather than from a passed settings object,
		// unlike extractSettings.
		MPUSettings.UpdateState updateState = getProperties().getSettings().getSnapnameUpdateState();
		boolean updateSnapnamePattern = updateState.isUpdatable() && updateState.isUpdate();
		
		try
		{
			// Checks run only when the pattern will be saved; a "(varies)" value the user never
			// touched is not validated.
			if (updateSnapnamePattern)
			{
				String pattern = getPattern();
				
				ProfileUpdateSettings.verifyProfileField(pattern, "", "snapnamePattern", false);
				
				SnapshotName.verifySnapnamePattern(pattern);
			}
		}
		catch (SubstitutionPatternSyntaxException e)
		{
			// Pattern syntax errors become a ValidationException, so callers deal with a single
			// exception type.
			throw Utils.createValidationException(e);
		}
	}
	
	protected String getPattern()
	{
		return Utils.getTrimmedNonNullText(snapshotNamePanel.getSnapshotNameFormat());
	}

	public void setEnabledAll(boolean enabled)
	{
		snapshotNamePanel.setEnabledAll(enabled);
	}
	
	public void unupdateAll()
	{
		// Afterwards extractSettings writes nothing until the field text changes or an action
		// fires again.
		getProperties().getSettings().getSnapnameUpdateState().setUpdate(false);
	}
	
	/**
	 * Nothing to enable, because all listeners are attached in the constructor.
	 */
	@Override
	public void enableChangeListeners()
	{
	}
	
	public void recheckSame(MPUSettings settings)
	{
		// Non-updatable states are skipped, leaving their same flag as it is.
		if (settings.getSnapnameUpdateState().isUpdatable())
			settings.getSnapnameUpdateState().checkSame();
	}
	
	public void refreshGUI(MPUSettings settings)
	{
		setFields(settings);
	}
	
	protected void setFields(MPUSettings settings)
	{	
		String snapnamePattern = "";
		
		// Example: updatable and same shows the shared pattern; updatable but not same shows
		// "(varies)"; not updatable shows "No update allowed" whatever the pattern holds.
		if (!settings.getSnapnameUpdateState().isUpdatable())
			snapnamePattern = "No update allowed";
		else if (settings.getSnapnameUpdateState().isSame())
			snapnamePattern = settings.getSnapnamePattern();
		else
			snapnamePattern = ValidatableMPUTab.VARIES_TEXT;
		
		// Unlike the constructor call, calls through refreshGUI happen while the field's listeners
		// are attached.
		snapshotNamePanel.updateSnapshotFormat(snapnamePattern);
	}
}
