/*
 * Builds a Swing panel for a monthly summary-notification schedule and converts between its
 * controls and a seven-field cron string: seconds, minutes, hours, day of month, month, day of
 * week and year. The constructor stacks the inherited upper panel over a lower panel whose
 * builders create the radio buttons, spinner and combo boxes and store them in fields;
 * getCronString, initFromOperation and setEnabledAll read those fields, so they rely on the
 * constructor having run. Three radio buttons in one group choose a fixed day of month, the last
 * day, or an nth weekday. Their listeners and setEnabledAll keep only the inputs of the chosen
 * option enabled.
 */
package com.soltevo.dlm.ui.gui.schedule.panel.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.schedule.panel.AbstractScheduleDefinitionPanel;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Panel providing a graphical interface for entering Monthly scheduling
 * information.
 */
public class SummaryNotificationMonthlyDefinitionPanel extends AbstractScheduleDefinitionPanel
{
    /**
     * Combo box for the day modifier, EG 'First', 'Second'
     */
    private JComboBox modifierCB;
    
    /**
     * Combo box for the day of the week
     */
    private JComboBox dayOfWeekCB;
    
    /**
     * Spinner for the day of the month
     */
    private JSpinner daySpinner;
    
    /**
     * Radio button for selecting the 'day'
     */
    private JRadioButton dayRB;
    
    /**
     * Radio button for selecting the X'th day of days, when paired with the
     * modifier. EG - 'the first' 'the second'. 'the sunday'. 'the saturday'.
     */
    private JRadioButton theRB;
    
    /**
     * Radio button for selecting the last day of the month.
     */
    private JRadioButton lastDayRB;

    /**
     * Create a new {@link SummaryNotificationMonthlyDefinitionPanel} for the given start date
     * 
     * @param startDate the date to display initially
     */
    public SummaryNotificationMonthlyDefinitionPanel( final Date startDate )
    {
        super(startDate);

        this.setLayout(new GridBagLayout());
        this.setOpaque(false);

        final GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.weightx = 1;
        gbc1.anchor = GridBagConstraints.NORTHWEST;

        this.add(getUpperPanel(), gbc1);

        final GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.weightx = 1;
        // A weighty of 1 on the lower row takes all spare vertical space, so with the NORTHWEST
        // anchors both rows stay packed at the top-left.
        gbc2.weighty = 1;
        gbc2.anchor = GridBagConstraints.NORTHWEST;

        this.add(getLowerPanel(), gbc2);
    }

    /**
     * <p>Builds the lower portion of the panel.</p>
     * 
     * @return the panel that will show the lower portion
     */
    protected JPanel getLowerPanel()
    {        
        // Stacks three rows in one column: the select-day label, the day chooser and the note
        // label. It also sets the initial selection and enablement of the chooser's controls.
        JPanel panel = new JPanel( new GridBagLayout());
        panel.setOpaque( false );
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel dayOfTheWeekLabel = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_SELECT_DAY_OF_MONTH ));
        dayOfTheWeekLabel.setVisible( false );
        panel.add( dayOfTheWeekLabel, gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        createDayChooser().setVisible( false );
        // createDayChooser is what assigns dayRB, daySpinner, lastDayRB, theRB, modifierCB and
        // dayOfWeekCB. It must run before the selection code below, which would otherwise
        // dereference null fields.
        panel.add( createDayChooser(), gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1;
        // The weighty of 1 on the last row absorbs spare height, keeping the rows above pinned to
        // the top.
        gbc.weighty = 1;
        gbc.insets = new Insets(10, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel performLabel = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SUMMARY_NOTIFICATION_SCHEDULE_MONTHLY_NOTE ));
        panel.add( performLabel, gbc );
        
        // The day-of-month option is selected by default
        dayRB.setSelected( true);
        // setSelected does not fire dayRB's action listeners, so the enablement they would apply
        // is set by hand here: spinner on, both combo boxes off.
        boolean selected = dayRB.isSelected();
        daySpinner.setEnabled( selected );
        modifierCB.setEnabled( !selected );
        dayOfWeekCB.setEnabled( !selected );

        
        return panel;
    }
    
    /**
     * Generate the core day chooser, where specific days are selected
     * @return the day chooser panel
     */
    private JPanel createDayChooser()
    {
        // Places the day-of-month row, the last-day button and the nth-weekday row in one column,
        // rows 0 to 2.
        JPanel panel = new JPanel( new GridBagLayout());
        panel.setOpaque( false );
        
        // The one group is passed to every builder, so dayRB, lastDayRB and theRB exclude each
        // other; selecting one clears whichever was selected before.
        final ButtonGroup bg = new ButtonGroup();
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 4);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        createDayOfMonthSpinnerPanel( bg ).setVisible( false );
        panel.add( createDayOfMonthSpinnerPanel( bg ), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        lastDayRB = new JRadioButton( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY_LAST_DAY ));
        lastDayRB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                // Action events come from user clicks. The last-day option needs no further input,
                // so the spinner and both combo boxes are disabled.
                boolean selected = lastDayRB.isSelected();
                
                daySpinner.setEnabled( !selected );
                modifierCB.setEnabled( !selected );
                dayOfWeekCB.setEnabled( !selected );
            }
        } );
        lastDayRB.setOpaque( false );
        // The inherited change listener is also told of each click on this option.
        lastDayRB.addActionListener(getChangeListener());
        bg.add( lastDayRB );
        lastDayRB.setVisible( false );
        panel.add( lastDayRB, gbc );
               
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        createDayOfMonthSelectionPanel( bg );
        panel.add( createDayOfMonthSelectionPanel( bg ), gbc );
        
        return panel;
    }
    
    /**
     * Generate a day chooser panel, which is used to select days of the month
     * from a set of discreet days
     * 
     * @return the day-of-month spinner panel
     */
    private JPanel createDayOfMonthSpinnerPanel( final ButtonGroup bg )
    {
        JPanel panel = new JPanel( new GridBagLayout());
        panel.setOpaque( false );
        
        // Starts at 1 and steps by 1 within 1 to 31, whatever the month's length.
        daySpinner = new JSpinner( new SpinnerNumberModel(1, 1, 31, 1));
        daySpinner.setOpaque( false );
        // The listener is registered on the model rather than the spinner, so values set in code,
        // as in initFromOperation, are reported too.
        daySpinner.getModel().addChangeListener(getChangeListener());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 4);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        dayRB = new JRadioButton( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_DAY ));
        dayRB.setOpaque( false );
        dayRB.addActionListener(getChangeListener());
        bg.add( dayRB );
        dayRB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                // A click on the day option enables only the spinner and disables the weekday
                // combo boxes.
                boolean selected = dayRB.isSelected();
                
                daySpinner.setEnabled( selected );
                modifierCB.setEnabled( !selected );
                dayOfWeekCB.setEnabled( !selected );
            }
        } );
        dayRB.setVisible( false );
        panel.add( dayRB, gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        daySpinner.setVisible(false);
        panel.add( daySpinner, gbc );

        return panel;
    }
    
    /**
     * Generate the panel which allows for day-of-week selection in days of
     * months. Includes elements like 'first', 'second' and 'monday', 'friday'
     * etc.
     * 
     * @return the day-of-week selection panel
     */
    private JPanel createDayOfMonthSelectionPanel( final ButtonGroup bg )
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque( false );
        
        // Index order matters: First to Fourth sit at 0 to 3 and Last at 4. initFromOperation maps
        // "#n" to index n-1 and "L" to index 4.
        modifierCB = new JComboBox( new String[]{ 
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_FIRST ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_SECOND ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_THIRD ), 
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_FOURTH ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_LAST )} );
        // Fixed preferred sizes keep the combo boxes from resizing with the localized text.
        modifierCB.setPreferredSize( new Dimension( 80, 20 ));
        modifierCB.setOpaque( false );
        // The combo box's default model fires contents-changed events when its selection changes,
        // so the change listener hears each pick.
        modifierCB.getModel().addListDataListener(getChangeListener());
        
        // Sunday is at index 0 and Saturday at 6. getCronString adds 1 to get the 1 = Sunday
        // numbering, so reordering these entries would shift every generated weekday.
        dayOfWeekCB = new JComboBox( new String[]{ 
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_SUNDAY ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_MONDAY ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_TUESDAY ), 
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_WEDNESDAY ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_THURSDAY ), 
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_FRIDAY ),
            MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_SATURDAY )} );
        dayOfWeekCB.setPreferredSize( new Dimension( 100, 20 ));
        dayOfWeekCB.setOpaque( false );
        dayOfWeekCB.getModel().addListDataListener(getChangeListener());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 4);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        
        theRB = new JRadioButton( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_THE ));
        theRB.setOpaque( false );
        theRB.addActionListener(getChangeListener());
        bg.add( theRB );
        theRB.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                // The nth-weekday option is the reverse of the day option: both combo boxes are
                // enabled and the spinner is disabled.
                boolean selected = theRB.isSelected();
                
                daySpinner.setEnabled( !selected );
                modifierCB.setEnabled( selected );
                dayOfWeekCB.setEnabled( selected );
            }
        } );
        
        panel.add( theRB, gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
       
        panel.add( modifierCB, gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add( dayOfWeekCB, gbc );
        
        panel.setVisible( false );
        return panel;    
    }
    
    @Override
    public String getCronString()
    {
        // Hour and minute come from the inherited getters, while the seconds and, for the day
        // option, the day of month come from the date in the start date chooser.
        final int hour = getStartHour();
        final int minute = getStartMinute();
        
        Calendar cal = new GregorianCalendar();
        cal.setTime(getStartDateChooser().getDate() );
        
        final StringBuilder cronSB = new StringBuilder();
        cronSB.append( cal.get( Calendar.SECOND )).append(" ");
        cronSB.append( minute).append(" ");
        cronSB.append( hour ).append(" ");
        
        // Day option: a start date on the 15th at 09:30:00 gives "0 30 9 15 * ? *". In every
        // branch one of the two day fields is "?".
        if( dayRB.isSelected() )
        {
            // X day of month
            cronSB.append( cal.get( Calendar.DAY_OF_MONTH ) ).append(" ");
            cronSB.append("*").append(" ");
            cronSB.append("?").append(" ");
        }
        else if( lastDayRB.isSelected() )
        {
            // Last day of month
            cronSB.append("L").append(" ");
            cronSB.append("*").append(" ");
            cronSB.append("?").append(" ");
        }
        else if( theRB.isSelected() )
        {
            // modifier, day of month
            cronSB.append("?").append(" ");
            cronSB.append("*").append(" ");
            
            // Now map the day of the week, the cron format is:
            // 1 = Sunday, 7 = Saturday
            final String modifier = (String)modifierCB.getSelectedItem();
            // Tuesday is index 2, so it becomes 3. With "Second" this gives "3#2", and the full
            // string is "0 30 9 ? * 3#2 *". "Last" with Friday gives "6L".
            final int index = dayOfWeekCB.getSelectedIndex() + 1;
            
            // The modifier is identified by comparing its text with the same localized messages
            // used to fill modifierCB.
            if( modifier.equals( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_FIRST )))
            {
                cronSB.append( index ).append("#1").append(" ");
            }
            else if( modifier.equals( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_SECOND  )))
            {
                cronSB.append( index ).append("#2").append(" ");
            }
            else if( modifier.equals( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_THIRD ) ))
            {
                cronSB.append( index ).append("#3").append(" ");
            }
            else if( modifier.equals( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_FOURTH ) ))
            {
                cronSB.append( index ).append("#4").append(" ");
            }
            else if( modifier.equals( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_GENERAL_LAST )))
            {
                cronSB.append( index ).append("L").append(" ");
            }          
        }
        
        // The year field is "*" in every branch.
        cronSB.append("*");
        
        return cronSB.toString();
    }
    
    @Override
    public void initFromOperation( ScheduledOperation operation )
    {
        ScheduleTime scheduleTime = operation.getTime();
        // The cron string must split on single spaces into at least six tokens. Token 3 is day of
        // month and token 5 is day of week; seconds, minutes and hours are not read here.
        String[] tokens = scheduleTime.getCronString().split(" ");

        String dow = tokens[5];
        String dom = tokens[3];
        
        if( dow.equals( "?" ))
        {
            // day of month, it can be only specific day or L
            if( dom.equals( "L" ))
            {
                lastDayRB.setSelected( true );
                daySpinner.setEnabled( false );
            }
            else 
            {
                dayRB.setSelected( true );
                // parseInt accepts only a plain integer here and throws NumberFormatException for
                // anything else, such as a list or range.
                daySpinner.getModel().setValue( Integer.parseInt( dom ));
            }
        }
        else
        {
            // day of week
            theRB.setSelected( true );
            // setSelected does not fire theRB's action listener, so the controls are enabled or
            // disabled here.
            daySpinner.setEnabled( false );
            modifierCB.setEnabled(true);
            dayOfWeekCB.setEnabled(true);
            
            // dow could be something LIKE 1#1
            // first character is the 1-based day of the week
            // the other character is either a modifier
            char firstCh = dow.charAt(0 );
            // The first character must be a digit from 1 to 7. For "6L" this gives index 5, which
            // selects Friday.
            int dayIndex = Integer.parseInt( "" + firstCh ) - 1;
            dayOfWeekCB.setSelectedIndex( dayIndex );
            // In this branch the day-of-week token must have at least two characters; a bare
            // weekday digit throws StringIndexOutOfBoundsException.
            char secondCh = dow.charAt( 1 );
            if( secondCh == '#' )
            {
                // it's #1 to #4
                // 1#3 // third 
                char thirdCh = dow.charAt( 2 );
                // For "3#2" this selects Tuesday (index 2) and Second (index 1). The digit after
                // '#' must be 1 to 4 to land on First to Fourth.
                int modifierIndex = Integer.parseInt( "" + thirdCh ) -1;
                modifierCB.setSelectedIndex( modifierIndex );
            }
            else
            {
                // default is the last one
                modifierCB.setSelectedIndex( 4 );
            }
        }
    }
    
    @Override
    public void setEnabledAll( boolean enabled )
    {
        super.setEnabledAll( enabled );
        
        // The radio buttons follow enabled directly. Of the inputs, only the selected option's are
        // changed, so enabling never turns on the unused option's controls. With lastDayRB
        // selected, nothing beyond the buttons changes.
        theRB.setEnabled( enabled );
        lastDayRB.setEnabled( enabled );
        dayRB.setEnabled( enabled );
        
        // based on selections, either the modifier and day of week combo or
        // spinner needs to be enabled
        if( theRB.isSelected())
        {
            modifierCB.setEnabled( enabled );
            dayOfWeekCB.setEnabled( enabled );
        }
        else if( dayRB.isSelected() )
        {
            daySpinner.setEnabled( enabled );
        }
    }
}
