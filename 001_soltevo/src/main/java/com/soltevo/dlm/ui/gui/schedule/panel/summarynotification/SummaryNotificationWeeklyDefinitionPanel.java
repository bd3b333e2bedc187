/*
 * Builds a Swing panel for a weekly summary-notification schedule and converts between its day
 * radio buttons and a seven-field cron string. The constructor stacks the inherited upper panel
 * over a lower panel whose day chooser creates the seven buttons. It stores them in fields that
 * getCronString, validateInput, initFromOperation and setEnabledAll read afterwards. The buttons
 * share one group, so at most one day is selected at a time. getCronString needs at least one day
 * selected, which validateInput checks.
 */
package com.soltevo.dlm.ui.gui.schedule.panel.summarynotification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.ui.gui.schedule.panel.AbstractScheduleDefinitionPanel;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import netapp.sumo.toolkit.validate.ValidationException;

public class SummaryNotificationWeeklyDefinitionPanel extends AbstractScheduleDefinitionPanel
{
    private JRadioButton sundayRB;

    private JRadioButton mondayRB;

    private JRadioButton tuesdayRB;

    private JRadioButton wednesdayRB;

    private JRadioButton thursdayRB;

    private JRadioButton fridayRB;

    private JRadioButton saturdayRB;

    /**
     * Abbreviations written into the day-of-week field; initFromOperation looks for the same text
     * with contains.
     */
    private static final String SUN_SHORT = "SUN";
    private static final String MON_SHORT = "MON";
    private static final String TUE_SHORT = "TUE";
    private static final String WED_SHORT = "WED";
    private static final String THU_SHORT = "THU";
    private static final String FRI_SHORT = "FRI";
    private static final String SAT_SHORT = "SAT";

    /**
     * Create a new {@code SummaryNotificationWeeklyDefinitionPanel} for the given start date
     * 
     * @param startDate the date to display initially
     */
    public SummaryNotificationWeeklyDefinitionPanel( final Date startDate )
    {
        super(startDate);

        this.setLayout(new GridBagLayout());
        this.setOpaque(false);
        
        final GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.weightx = 1;
        gbc1.anchor = GridBagConstraints.NORTHWEST;

        // Add the upper panel
        this.add(getUpperPanel(), gbc1);

        final GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.weightx = 1;
        // A weighty of 1 on the lower row takes the spare height, so both rows stay at the top.
        gbc2.weighty = 1;
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        
        // Add the lower panel
        this.add(getLowerPanel(), gbc2);
    }

    /**
     * <p>
     * Builds the lower portion of the panel.
     * </p>
     * 
     * @return the panel that will show the lower portion
     */
    protected JPanel getLowerPanel()
    
    {
        // Stacks the days-of-week label, the radio-button grid and the note label in rows 0 to 2.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque( false );
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.insets = new Insets(6, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel dayOfTheWeekLabel = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_SUMMARY_SELECT_DAYS_OF_WEEK ));
        panel.add( dayOfTheWeekLabel, gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        panel.add( createDayChooser(), gbc );
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1;
        gbc.insets = new Insets(10, 20, 0, 10);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        JLabel performLabel = new JLabel( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SUMMARY_NOTIFICATION_SCHEDULE_WEEKLY_NOTE ));
        panel.add( performLabel, gbc );
        
        return panel;
    }
        
    
    /**
     * Generate the core day chooser, where specific days are selected
     * @return the day chooser panel
     */
    private JPanel createDayChooser()
    {
       JPanel panel = new JPanel(new GridBagLayout());
       panel.setOpaque( false );
       
       final ButtonGroup buttonGroup = new ButtonGroup();
       
       // The grid has three columns: Monday to Wednesday on row 0, Thursday to Saturday on row 1
       // and Sunday alone on row 2. Each new button is assigned back to its field.
       mondayRB = createRadioButton(mondayRB, 0, 0, 1, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_MONDAY), panel);
       tuesdayRB = createRadioButton(tuesdayRB, 1, 0, 1,  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_TUESDAY), panel);
       wednesdayRB = createRadioButton(wednesdayRB, 2, 0, 1, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_WEDNESDAY), panel);
       thursdayRB = createRadioButton(thursdayRB, 0, 1, 1,  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_THURSDAY), panel);
       fridayRB =  createRadioButton(fridayRB, 1, 1, 1,  MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_FRIDAY),panel);
       saturdayRB = createRadioButton(saturdayRB, 2, 1, 1, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SATURDAY), panel);
       sundayRB = createRadioButton(sundayRB, 0, 2, 1, MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_GENERAL_SUNDAY), panel);
        
       // Joining all seven in one group means selecting a day clears the previously selected one.
       buttonGroup.add(mondayRB);
       buttonGroup.add(tuesdayRB);
       buttonGroup.add(wednesdayRB);
       buttonGroup.add(thursdayRB);
       buttonGroup.add(fridayRB);
       buttonGroup.add(saturdayRB);
       buttonGroup.add(sundayRB);
       
       return panel;

    }
    
    public JRadioButton createRadioButton(final JRadioButton dayRadioButton, final int gridxValue, 
    		final int gridyValue, final int weightxValue, final String label, final JPanel panel)
    {
        // The bottom inset of -6 pulls the rows closer together, and the 30-pixel right inset
        // spaces the columns apart.
        final Insets insets = new Insets(0, 0, -6, 30);
    	final	GridBagConstraints gbc = new GridBagConstraints();
		    gbc.gridx = gridxValue;
		    gbc.gridy = gridyValue;
		    gbc.weightx = weightxValue;
		    gbc.insets = insets;
		    gbc.anchor = GridBagConstraints.WEST;
	          
		    // A new button is made on each call, added to the given panel at the requested cell
		    // and returned. Every click on it is reported to the inherited change listener.
		    JRadioButton radioButtonNew = new JRadioButton(label);
	        radioButtonNew.setOpaque( false );
	        radioButtonNew.addActionListener(getChangeListener());
	        panel.add(radioButtonNew, gbc);
	    return radioButtonNew;
    }

    @Override
    public String getCronString()
    {
        final int hour = getStartHour();
        final int minute = getStartMinute();
        
        final StringBuffer sb = new StringBuffer();
        
        // Days are appended in Sunday-to-Saturday order, each followed by a comma.
        if( sundayRB.isSelected())
            sb.append( SUN_SHORT ).append(",");
        if( mondayRB.isSelected())
            sb.append( MON_SHORT ).append(",");
        if( tuesdayRB.isSelected())
            sb.append( TUE_SHORT ).append(",");
        if( wednesdayRB.isSelected())
            sb.append( WED_SHORT ).append(",");
        if( thursdayRB.isSelected())
            sb.append( THU_SHORT ).append(",");
        if( fridayRB.isSelected())
            sb.append( FRI_SHORT ).append(",");
        if( saturdayRB.isSelected())
            sb.append( SAT_SHORT ).append(",");
        // Drops the trailing comma. With no day selected the length is 0, and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String daysOfWeek = sb.substring(0, sb.length() - 1);
       
        final StringBuilder cronSB = new StringBuilder();

        // Create the string in the order specified in the cron jobs manual
        cronSB.append( "30" ).append(" ");
        // Seconds are fixed at 30 and the minute is written unpadded: Tuesday at 14:05 gives "30 5
        // 14 ? * TUE *".
        cronSB.append( minute ).append(" ");
        cronSB.append( hour ).append(" ");

        // No specific day of month, every month, the selected days of week
        cronSB.append("?").append(" ");
        cronSB.append("*").append(" ");
        cronSB.append(daysOfWeek).append(" ");
        cronSB.append("*");
        
        return cronSB.toString();
    }
    

    @Override
    public void validateInput() throws ValidationException
    {
        // Returns normally if any day is selected; otherwise it throws a ValidationException with
        // the localized no-days message.
        if( sundayRB.isSelected() || mondayRB.isSelected()
                || tuesdayRB.isSelected() || wednesdayRB.isSelected()
                || thursdayRB.isSelected() || fridayRB.isSelected()
                || saturdayRB.isSelected() )
            return;
        
        throw new ValidationException( MessageBundle.localizeMessage( GuiMsgKey.UI_GUI_SCHEDULE_WEEKLY_NO_DAYS_SELECTED));
    }
    
    @Override
    public void initFromOperation( ScheduledOperation operation )
    {
        ScheduleTime scheduleTime = operation.getTime();
        // The cron string must split on single spaces into at least six tokens; only the sixth,
        // the day-of-week field, is read.
        String[] tokens = scheduleTime.getCronString().split(" ");

        String dow = tokens[5];
        // contains matches an abbreviation anywhere in the field. Because the buttons share a
        // group, when the field names several days only the last one matched, in
        // Sunday-to-Saturday order, stays selected.
        sundayRB.setSelected( dow.contains( "SUN" ));
        mondayRB.setSelected( dow.contains( "MON" ));
        tuesdayRB.setSelected( dow.contains( "TUE" ));
        wednesdayRB.setSelected( dow.contains( "WED" ));
        thursdayRB.setSelected( dow.contains( "THU" ));
        fridayRB.setSelected( dow.contains( "FRI" ));
        saturdayRB.setSelected( dow.contains( "SAT" ));

    }
    
    @Override
    public void setEnabledAll( boolean enabled )
    {
        super.setEnabledAll( enabled );
        
        // need to disable the chooser when the panel is disabled
        sundayRB.setEnabled( enabled );
        mondayRB.setEnabled( enabled );
        tuesdayRB.setEnabled( enabled );
        wednesdayRB.setEnabled( enabled );
        thursdayRB.setEnabled( enabled );
        fridayRB.setEnabled( enabled );
        saturdayRB.setEnabled( enabled );
    }
}
