/*
 * Resumes backup schedules through the same MultipleSettings flow as the delete variant, supplying
 * its name, message and the facade call for one profile and schedule name.
 */
package com.soltevo.dlm.ui.gui.wizards.schedule.resume;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleSettings;

/**
 * The ScheduleResumeSettings stores the settings for the schedule
 * resume operation. It extends MultipleSettings.
 */
public class ScheduleResumeSettings extends MultipleSettings 
{
    
	@Override
    public String getOperationName() {
        return "Schedule Resume";
    }
    
    @Override
    protected SnapManagerResult performOperation(SMGUIFacade smGUIFacade,
            Profile profile, String scheduleName) {
       return smGUIFacade.resumeSchedule(profile, scheduleName);        
    }

    @Override
    protected String getOperationMessage() 
    {
	    // A fixed English string, not looked up through MessageBundle as the delete message is.
	    return "resume of scheduled backup";
    }
}
