package com.soltevo.dlm.ui.gui.poller;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Manager for our pollers.
 */
public class PollerManager
{
    /**
     * Timer processing poll requests.
     */
    private Timer timer;
    
    /**
     * Polling interval.
     */
    private int pollingInterval;
    
    /**
     * Polling enabled flag.
     */
    private boolean pollingEnabled;
    
    /**
     * Poller for raw repository refresh.
     */
    private RawRepositoryPoller rawRepositoryPoller;
    
    /**
     * Poller for root refresh.
     */
    private RootPoller rootPoller = new RootPoller();
    
    /**
     * Logger.
     */
    public static final NALogger logger = NALogger.getLogger(PollerManager.class);
    
    /**
     * Singleton instance.
     */
    private static PollerManager instance;
    
    /**
     * Return the singleton instance.
     * 
     * @return PollerManager The single instance.
     */
    public static synchronized PollerManager getInstance()
    {
        if (instance == null)
        {
            instance = new PollerManager();
        }
        return instance;
    }
    
    /**
     * Create a poller manager.
     */
    public PollerManager()
    {
        // The constructor is public, so getInstance guarantees one shared instance, not the only
        // one.
        rawRepositoryPoller = new RawRepositoryPoller();
    }

    /**
     * Schedule polling.  If existing polling
     * is in force, cancel and reschedule depending upon the state
     * of the user preferences configuration.
     */
    public void schedule()
    {
        // The old timer is cancelled first, so a reschedule never leaves two timers polling. A
        // cancelled Timer cannot be reused, so a new one is made below.
        if (timer != null)
        {
            timer.cancel();
        }
        
        UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
        
        pollingEnabled = upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.REFRESH_ENABLED);
        if (pollingEnabled)
        {
            // The preference is multiplied by 1000 for Timer, which takes milliseconds: a rate of
            // 30 gives 30000. A rate of zero or less makes Timer.schedule throw
            // IllegalArgumentException.
            pollingInterval = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.REFRESH_RATE) * 1000;
            // A daemon thread, so polling does not keep the JVM alive on exit.
            timer = new Timer("Repository Poller Timer", true);
            TimerTask operationTimeoutTask = new TimerTask()
            {
                public void run()
                {
                    // Exceptions are caught here because an exception escaping a TimerTask kills
                    // the Timer thread and stops all later polls.
                    try
                    {
                        poll();
                    }
                    catch (Exception e)
                    {
                        logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_POLLING_MESSAGE, new Object[] {Utils.niceThrowableMessageWithStacktrace(e)});
                    }
                }
            };
            // The first poll runs after one full interval, and polls then repeat at that interval.
            timer.schedule(operationTimeoutTask, pollingInterval, pollingInterval);
        }
    }
    
    /**
     * Check to see that we have the most current polling schedule.
     * If not, reschedule.
     */
    public void checkPollingSchedule()
    {
        UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
        boolean newPollingEnabled = upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.REFRESH_ENABLED);
        int newPollingInterval = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.REFRESH_RATE) * 1000;
        
        // Both sides are in milliseconds, the unit schedule stores, so an unchanged preference
        // never causes a reschedule.
        if ((pollingEnabled != newPollingEnabled) || (pollingInterval != newPollingInterval))
        {
            schedule();
        }
    }
    
    /**
     * Poll our pollers.  Invoked by timer.
     */
    public void poll()
    {
        ReadOnlyRepository repository = ReadOnlyRepositoryCacheManager.getInstance().getRepository();
        
        // The root poll runs even when no repository is open, because it watches the list of
        // repositories itself.
        boolean refreshed = rootPoller.poll();
        
        // only poll the raw repository if the root poll did not already refresh the tree
        if ((repository == null) || repository.isClosed())
        {
            logger.internal("No repository open for polling");
        }
        else
        {
            if (!refreshed)
            {
                rawRepositoryPoller.poll();
            }
        }
    }

    /**
     * Return the raw repository poller associated with this manager.
     * 
     * @return RawRepositoryPoller The raw repository poller.
     */
    public RawRepositoryPoller getRawRepositoryPoller()
    {
        return rawRepositoryPoller;
    }

    /**
     * Return the root poller associated with this manager.
     * 
     * @return RootPoller The root poller.
     */
    public RootPoller getRootPoller()
    {
        return rootPoller;
    }
}
