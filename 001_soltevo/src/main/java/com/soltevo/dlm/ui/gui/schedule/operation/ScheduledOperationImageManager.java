/*
 * Picks the small tree icon for a scheduled operation from its current state, through one shared
 * instance created eagerly when the class loads. An active operation gets the plain icon, and
 * suspended and ended operations each have their own image. Any other state is treated as
 * unexpected.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import javax.swing.ImageIcon;

import org.springframework.util.Assert;

public class ScheduledOperationImageManager extends ImageManager
{
    /**
     * Created during class initialization, so `getInstance` never returns null and never builds a
     * second instance.
     */
    private static ScheduledOperationImageManager instance = new ScheduledOperationImageManager();

    protected ScheduledOperationImageManager()
    {
    }

    public static synchronized ScheduledOperationImageManager getInstance()
    {
        return instance;
    }

    /**
     * State checks run in a fixed order (active, suspended, ended), so the first one that is true
     * picks the icon. A null operation or state fails at the first check.
     */
    public ImageIcon getSmallIcon(ScheduledOperation operation)
    {
        ImageIcon icon = null;
        if (operation.getState().isActive())
        {
            icon = ImageManager.getImageIcon("SCHEDULED_OPERATION");
        }
        else if (operation.getState().isSuspended())
        {
            icon = ImageManager.getImageIcon("SCHEDULED_OPERATION_SUSPENDED");
        }
        else if (operation.getState().isEnded())
        {
            icon = ImageManager.getImageIcon("SCHEDULED_OPERATION_ENDED");
        }
        else
        {
            icon = ImageManager.getImageIcon("SCHEDULED_OPERATION");
            // Spring's `Assert.isTrue(false)` always throws `IllegalArgumentException`, so a state
            // matching none of the three checks ends in that exception.
            Assert.isTrue(false);
        }
        return icon;
    }

}
