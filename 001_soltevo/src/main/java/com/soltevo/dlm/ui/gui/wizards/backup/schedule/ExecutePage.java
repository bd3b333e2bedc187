/*
 * Summary page of the backup-schedule wizard. getSummary writes an HTML summary of the wizard's
 * BackupScheduledSettings: the backup options, the chosen tablespaces or datafiles, the schedule,
 * and an optional retention note. addBreaks wraps that note into lines with <br> tags. Next leads
 * to this package's ProgressPage.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ExecutePage extends AbstractExecutePage {

    private static final String NEXT_LABEL = MessageBundle.localizeMessage(
            GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_NEXT_BUTTON_LABEL);

    public static final String EXECUTE_PAGE = "BACKUP_SCHEDULE_PAGE";   

    public ExecutePage() {
        super();
        setName(EXECUTE_PAGE);        
    }

    /**
     * Appends to the caller's buffer instead of returning text. The casts assume the page sits in
     * a BackupScheduledWizard whose settings are BackupScheduledSettings.
     */
    protected void getSummary(StringBuffer sb) {
        BackupScheduledWizard wiz = (BackupScheduledWizard) getWizard();
        BackupScheduledSettings settings = (BackupScheduledSettings) wiz.getSettings();
    
        Profile profile = wiz.getProfile();
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE, new Object[] {profile.getSid(), profile.getName()}))
        .append("<br><br>");
       
        // Backup Options
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_BACKUP_TITLE)).append("<br>");

        String label = settings.getLabel();
        if (Utils.isEmpty(label))
            label = "<em>"+ MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_AUTO_GENERATED_LABEL) + "</em>";
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_LABEL_LABEL)).append(": ").append(label);
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_COMMENT_LABEL)).append(": ").append(settings.getComment());
        sb.append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TYPE_LABEL)).append(": ")
            .append(settings.getBackupType().toCamelCase());
        sb.append("<br>");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_RETENTION_LABEL)).append(": ")
            .append(Utils.getCamelCase(settings.getRetention().toLocalizedString()));
        sb.append("<br>");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCOPE)).append(": ")
            .append(getScopeText(settings.isScopeFull())).append("<br>");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_VERIFY_LABEL)).append(": ")
            .append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isVerify()));
        sb.append("<br>");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FORCE_LABEL)).append(": ")
            .append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isForce()));
        sb.append("<br>");

        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PROTECT_LABEL)).append(": ")
            .append(com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(settings.isProtect()));

        // Only one list is shown: a non-empty tablespace set wins, and the datafile set is listed
        // only when there are no tablespaces. With neither, no file section appears.
        if (settings.getTablespaceSet() != null && settings.getTablespaceSet().size() > 0) {
            sb.append("<br>").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_TABLESPACES));
            sb.append("<br>");
            com.soltevo.dlm.ui.gui.common.Utils.createUnorderedList(sb, settings.getTablespaceSet());
        } else if (settings.getDatafileSet() != null && settings.getDatafileSet().size() > 0) {
            sb.append("<br>").append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FILES));
            sb.append("<br>");
            com.soltevo.dlm.ui.gui.common.Utils.createUnorderedList(sb, settings.getDatafileSet());
        }
        sb.append("<br><br>");

        // Schedule description for backup schedule 
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_INFO)).append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_NAME)).append(settings.getScheduleName()).append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_COMMENT)).append(settings.getScheduleComment()).append("<br>");
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(MessageBundle.localizeMessage(
                GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_DESCRIPTION)).append(
                        com.soltevo.dlm.ui.gui.common.Utils.cronToHumanReadable(settings.getScheduleTime())).append("<br>");

        sb.append("<br>");
        // The note is added only when the retention reports higher-priority retention classes. The
        // profile's schedule window in minutes fills two of the message's arguments.
        String higherPriorityRetentionClasses = settings.getRetention().getHigherPriorityRetentionClasses();
        if (!Utils.isEmpty(higherPriorityRetentionClasses)) {
            sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_NOTE));
            String note = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_HIGHER_PRIORITY, 
                    new Object[] {profile.getName(), higherPriorityRetentionClasses, 
                    Integer.valueOf(profile.getScheduleWindowInMinutes()), Integer.valueOf(profile.getScheduleWindowInMinutes())});
            // The localized note goes through addBreaks, so it is split into lines of at least 86
            // characters instead of one long run.
            sb.append(addBreaks(note));
        }
    }

    /**
     * Splits the text on single spaces and rebuilds it word by word, adding a space after each
     * word. A line ends with <br> only once it holds at least 86 characters and adding the next
     * word would bring it to at least the longest line ended so far. The last line gets no <br>.
     */
    protected static String addBreaks(String text) {
        // At the moment, the break is 86 chars.
        int lineLength = 86;
        int maxLength  = 0;

        StringBuilder sb = new StringBuilder();
        String[] split = text.split(" ");
        StringBuilder temp = new StringBuilder();
        for(String string : split)
        {
            int tempLength = temp.length();
            // Example: a first line flushed at 88 characters sets maxLength to 88. A later line of
            // 86 with a 1-character next word gives 87, which is less than 88, so the word is
            // appended and the line grows to 88 before it breaks.
            if((tempLength >= lineLength)
            && (tempLength + string.length() >= maxLength))
            {
                // Records the longest line written so far; later lines then wait until the next
                // word would reach that length.
                maxLength = Math.max(maxLength, tempLength);
                sb.append(temp.toString()).append("<br>");
                temp = new StringBuilder();
            }
            temp.append(string).append(" ");
        }
        if(temp.length() > 0)
            sb.append(temp.toString());

        return sb.toString();
    }

    /**
     * Maps the scope flag to the localized full or partial text shown in the summary.
     */
    protected String getScopeText(boolean isFull) {
        return isFull ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_FULL) :
            MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_PARTIAL);        
    }


    /**
     * @see com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage#getNewNextPage()
     */
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    /**
     * @return Next button label
     */
    protected String getNextButtonLabel() {
        return NEXT_LABEL;
    }	
}
