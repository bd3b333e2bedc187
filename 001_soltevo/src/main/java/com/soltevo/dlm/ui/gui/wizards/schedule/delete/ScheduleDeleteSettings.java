/*
 * Deletes backup schedules as one kind of multi-schedule operation: the MultipleSettings base
 * holds the SPHR list that ScheduleDeleteWizard sets, and this subclass supplies only the
 * operation name, a localized message and the per-schedule facade call.
 */
package com.soltevo.dlm.ui.gui.wizards.schedule.delete;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleSettings;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * The ScheduleDeleteSettings stores the settings for the schedule
 * delete operation. It extends MultipleSettings.
 */
public class ScheduleDeleteSettings extends MultipleSettings 
{
    
	@Override
    public String getOperationName() {
        return "Schedule Delete";
    }
    
    @Override
    protected SnapManagerResult performOperation(SMGUIFacade smGUIFacade,
            Profile profile, String scheduleName) {
       // Passes the facade's result back unchanged for the base to handle.
       return smGUIFacade.deleteSchedule(profile, scheduleName);        
    }

    @Override
    protected String getOperationMessage() 
    {
	    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_DELETE);
    }
}
