/*
 * Maps a backup operation's outcome to a small status icon by picking an icon key and resolving it
 * through the inherited getImageIcon. A single eagerly created instance is shared through
 * getInstance.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.ui.gui.common.ImageManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import javax.swing.ImageIcon;

public class BackupImageManager extends ImageManager
{
    private static BackupImageManager instance = new BackupImageManager();

    private BackupImageManager()
    {
        super();
    }

    public static synchronized BackupImageManager getInstance()
    {
        return instance;
    }

    /**
     * Suppresses the FindBugs bad-cast warning for the cast to Backup, which the instanceof test
     * guards.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
    public ImageIcon getSmallIcon(Operation operation)
    {
        String key = null;
        // Success is tested before running, so a successful operation never gets the incomplete
        // icon; a successful non-Backup operation keeps GOOD_BACKUP.
        if(operation.isSuccessful())
        {
            // refine the icon by the backup's protection state
            key = "GOOD_BACKUP";

            if (operation instanceof Backup)
            {
                Backup backup = (Backup) operation;
                ProtectionState protectionState = backup.getProtectionState();

                // A null or not-requested state keeps GOOD_BACKUP, as does a state that is neither
                // not-protected nor protected; a protected state gives GREENCHECK_BACKUP.
                if (protectionState != null && !protectionState.isNotRequested())
                {
                    if (protectionState.isNotProtected())
                    {
                        key = "YELLOWYIELD_BACKUP";
                    }
                    else if (protectionState.isProtected())
                    {
                        key = "GREENCHECK_BACKUP";
                    }
                }
            }
        }
        else if( operation.isRunning())
        {
            key = "INCOMPLETE_BACKUP";
        }
        else
        {
            key = "REDSTOP_BACKUP";
        }

        return(getImageIcon(key));
    }
}
