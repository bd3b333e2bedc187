/*
 * Builds a wizard page that collects retention settings and, on non-Windows hosts, an optional
 * protection policy, and copies them into the wizard's new profile settings. createPanel asks a
 * facade for the database host for retention defaults and shows them in a PoliciesPanel. Unless
 * the settings say Windows, it also adds the panel built by createProtectionPanel, which fills a
 * combo box from the host's protection policy list and records any failure or empty list in the
 * message field. updateNewSettings reads the components that createPanel creates, so it relies on
 * createPanel having run; validateGUIInput checks only the retention panel.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatasetInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyInfo;
import com.soltevo.dlm.api.soap.ProtectionPolicyListResult;
import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.profile.PoliciesPanel;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This page collects the retention and protection policy settings for a new profile.
 */
public class PoliciesPage extends ValidatableProfileWizardPage {

    /**
     * Logger
     */
    private static final NALogger   logger             = NALogger.getLogger( PoliciesPage.class );

    /**
     * Header of this wizard page
     */
    private final static String     PAGE_TITLE         = MessageBundle
                                                               .localizeMessage( GuiMsgKey.UI_GUI_WIZARDS_PROFILE_POLICIES_TITLE );

    /**
     * Page name applied through setName in the constructor, so the page can be looked up by name.
     */
    public static final String      POLICIES_PAGE      = "POLICIES_PAGE";

    /**
     * Current components
     */
    private PoliciesPanel           policiesPanel;
    /**
     * Created only on non-Windows hosts; its listener enables or disables the policy combo, and it
     * is disabled when the policy list could not be fetched.
     */
    private JCheckBox                protectionCB;
    private JComboBox                protectionListCB;
    /**
     * Note text set while building the protection panel; when non-empty, a note area is added
     * under the combo and createPanel lets the protection panel fill in both directions.
     */
    private String                   message;

    public PoliciesPage() {
        setName( POLICIES_PAGE );
    }

    public String getTitle() {
        return PAGE_TITLE;
    }

    @Override
    protected JPanel createPanel() {
        JPanel mainPanel = new JPanel( new GridBagLayout() );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        
        // On Windows only the retention panel is added, so it takes the vertical weight and
        // absorbs the spare height; otherwise the protection panel below gets that weight.
        boolean windows = getNewSettings( ).isWindows( );
        if (windows) {
            gbc.weighty = 1;
        }
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        // The facade is created for the database host held in the wizard's settings, and the
        // retention defaults it returns seed the retention panel.
        ProfileSettings settings = ( ( ProfileWizard )getWizard( ) ).getSettings( );
        SMGUIFacade guiFacade = SnapManager.createFacade( settings.getDbHost( ) );
        RetentionInfo retentionInfo = guiFacade.getRetentionDefaults( );
        
        policiesPanel = new PoliciesPanel( null, retentionInfo );
        policiesPanel.setBorder( BorderFactory.createTitledBorder( "Retention Policy" ) );
        
        mainPanel.add( policiesPanel, gbc );
        if (!windows) {
            // Build protection panel
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            JPanel protectionPanel = createProtectionPanel( );
            // message is only set inside createProtectionPanel, so this check has to come after
            // that call; when a note is shown the panel is stretched vertically as well.
            if (!Utils.isEmpty( message ))
                gbc.fill = GridBagConstraints.BOTH;
            mainPanel.add( protectionPanel, gbc );
        }
        return mainPanel;
    }

    /**
     * Create protection panel
     * 
     * @return JPanel with the protection policy components
     */
    protected JPanel createProtectionPanel() {
        JPanel panel = new JPanel( new GridBagLayout() );
        panel.setBorder( BorderFactory.createTitledBorder( "Protection Policy" ) );
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // check box to enable or disable the protection panel
        protectionCB = new JCheckBox( "Protection Manager Protection Policy:" );
        // protectionListCB is only assigned further down in this method, but the listener reads
        // the field only when the box is clicked, and by then it is set.
        protectionCB.addActionListener( new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                protectionListCB.setEnabled( protectionCB.isSelected( ) );
            }
        } );
        panel.add( protectionCB, gbc );
        // the combo box to select among protection policy
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        SMGUIFacade smoFacade = SnapManager.createFacade( ( ( ProfileWizard )getWizard() ).getSettings().getDbHost( ) );
        // Starts as an empty list, so when the fetch fails the combo still holds just the
        // placeholder entry.
        List<ProtectionPolicyInfo> protectionPolicyList = new ArrayList<ProtectionPolicyInfo>( );
        try {
            ProtectionPolicyListResult result = smoFacade.createProtectionPolicyList();
            protectionPolicyList = result.getProtectionPolicyList( );
            if (protectionPolicyList.isEmpty( ))
                message = "No protection policies found";
        } catch (SmoException e) {
            // The cause's message is preferred, and the exception itself is used when it has no
            // cause. The text returned by logger.internal becomes the shown message, and the check
            // box is disabled so protection cannot be turned on.
            Throwable cause = e.getCause( );
            if (cause == null) {
                cause = e;
            }
            message = logger.internal( Utils.niceThrowableMessage( cause ) );
            protectionCB.setEnabled( false );
        }
        // One extra slot holds the placeholder at index 0, so for example policies A and B give
        // the entries "(no policy)", "A" and "B".
        String[] policyStrings = new String[protectionPolicyList.size() + 1];
        policyStrings[0] = "(no policy)";
        for (int i = 0; i < protectionPolicyList.size( ); i++) {
            policyStrings[ i + 1] = protectionPolicyList.get( i ).getName( );
        }
        protectionListCB = new JComboBox( policyStrings );

        // The combo stays disabled until the check box is ticked, so a policy can only be picked
        // after opting in.
        protectionListCB.setEnabled( false );
        panel.add( protectionListCB, gbc );
        // showing a message for protection panel if needed
        if (!Utils.isEmpty( message )) {
            // The message is wrapped at 80 characters before it is placed in the text area.
            message = com.soltevo.dlm.ui.gui.common.Utils.wrapString( message, 80 );
            gbc = new GridBagConstraints( );
            gbc.gridx = 0;
            gbc.gridy = 1;
            // The note spans both columns, under the check box and the combo.
            gbc.gridwidth = 2;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.insets = new Insets( 4, 0, 4, 0 ); 
            JPanel notePanel = new JPanel( new BorderLayout( ) );
            notePanel.setOpaque( false );
            TitledBorder messageBorder = BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder( ),
                                                        "Errors" );
            messageBorder.setTitleColor( Color.BLACK );
            notePanel.setBorder( messageBorder );
            JTextArea protectionNote = new JTextArea ( message );
            Border textBorder = BorderFactory.createLineBorder( LookAndFeel.getPropertyBackgroundColor( ),
                                                        4 );
            protectionNote.setBorder( textBorder );
            FocusableScrollPane noteScrollPane = new FocusableScrollPane( protectionNote,
                                                                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
            notePanel.add( noteScrollPane, BorderLayout.CENTER );
            panel.add( notePanel, gbc );
        }
        return panel;
    }

    /**
     * Retention settings are always copied. Dataset info is handled only on non-Windows hosts,
     * where the protection components exist: ticked gives a DatasetInfo with the chosen name, and
     * unticked clears the dataset info to null.
     */
    @Override
    public void updateNewSettings( ) {
        ProfileSettings newSettings = getNewSettings( );
        newSettings.setRetentionInfo( policiesPanel.getCurrentRetentionSettings() );
        // protection policy
        if (!newSettings.isWindows( )) {
            if (protectionCB.isSelected( )) {
                DatasetInfo datasetInfo = new DatasetInfo( );
                String selectedItem = ( String )protectionListCB.getSelectedItem( );
                // The string must match the placeholder put at index 0 of the combo; choosing it
                // stores a DatasetInfo whose policy name is null.
                if ( "(no policy)".equals( selectedItem ) ) {
                    selectedItem = null;
                }
                datasetInfo.setProtectionPolicyName( selectedItem );
                newSettings.setDatasetInfo( datasetInfo );
            } else {
                newSettings.setDatasetInfo( null );
            }
        }
    }

    @Override
    public void verifyNewSettings( ) {
    }

    @Override
    protected WizardPage getNewNextPage( ) {
        return new ProfileNotificationPage();
    }

    @Override
    public void validateGUIInput( ) throws ValidationException {
        // Only the retention input is validated; the combo can only hold the placeholder or names
        // from the fetched list.
        policiesPanel.validateInput( );
    }
}
