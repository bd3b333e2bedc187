/*
 * Runs the profile poller and then the backup poller on a daemon Timer, controlled by the user
 * preferences for whether protection status refresh is enabled and for its rate in seconds.
 * schedule rebuilds the timer from the current preferences, and checkPollingSchedule calls
 * schedule only when those preferences differ from the values it last recorded. A single shared
 * instance is reached through getInstance.
 */
package com.soltevo.dlm.ui.gui.poller.protection;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Timer;
import java.util.TimerTask;

public class ProtectionStatusUpdatePollerManager {
    
    /** Instance of logger */
    public static final NALogger logger = NALogger.getLogger(ProtectionStatusUpdatePollerManager.class);
    
    private static ProtectionStatusUpdatePollerManager instance = null;
    private Timer timer;
    /**
     * Preference values recorded at the last schedule call; they start as false and 0, so the
     * first checkPollingSchedule with refresh enabled does schedule.
     */
    private boolean pollingEnabled;
    private int pollingInterval;

    /**
     * Gets the instance of this class
     * @return An instance of this class.
     */
    public synchronized static ProtectionStatusUpdatePollerManager getInstance() {
        if (instance == null) {
            instance = new ProtectionStatusUpdatePollerManager();
        }

        return instance;
    }

    // Pollers
    private ProtectionStatusProfilePoller protectionStatusProfilePoller = new ProtectionStatusProfilePoller();
    private ProtectionStatusBackupPoller protectionStatusBackupPoller = new ProtectionStatusBackupPoller();

	public void schedule() {
		if (timer != null) {
			// Any earlier timer is cancelled first, so disabling refresh leaves no timer running.
			timer.cancel();
		}
		UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
		pollingEnabled = upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.PROTECTION_STATUS_REFRESH_ENABLED);
		if (pollingEnabled) {
			// The preference is in seconds; a rate of 30 gives an interval of 30000 ms.
			pollingInterval = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.PROTECTION_STATUS_REFRESH_RATE) * 1000;
			// The timer thread is a daemon, so it does not keep the JVM alive.
			timer = new Timer("Protection Status Poller Timer", true);
			TimerTask operationTimeoutTask = new TimerTask() {

				@Override
				public void run() {
					try {
						poll();
					} catch (Exception e) {
	                    // Any exception from a run is logged and swallowed, so later runs still
	                    // happen.
	                    logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_POLLING_MESSAGE, new Object[]{Utils.niceThrowableMessageWithStacktrace(e)});
					}				
				}
			};

    		// The first run comes after one full interval; a rate of zero or less makes
    		// Timer.schedule throw IllegalArgumentException.
    		timer.schedule(operationTimeoutTask, pollingInterval, pollingInterval);
		}
	}

	public void checkPollingSchedule() {
		UserPreferencesConfigManager upcm = UserPreferencesConfigManager.getInstance();
		boolean newPollingEnabled = upcm.getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.PROTECTION_STATUS_REFRESH_ENABLED);
		int newPollingInterval = upcm.getConfigAsInt(UserPreferencesConfigManager.ConfigEnum.PROTECTION_STATUS_REFRESH_RATE) * 1000;
		if (pollingEnabled != newPollingEnabled || pollingInterval != newPollingInterval) {
			schedule();
		}
	}


	/**
	 * Runs the profile poller before the backup poller, on the timer's single thread, and only
	 * when a cached repository exists and is not closed.
	 */
	public void poll() {    	
		ReadOnlyRepository repository = ReadOnlyRepositoryCacheManager.getInstance().getRepository();
		if (repository != null && !repository.isClosed()) {
			protectionStatusProfilePoller.poll();
			protectionStatusBackupPoller.poll();
			try {
				logger.internal(Thread.currentThread() + " going to sleep for " + pollingInterval + " millis...");
				// Sleeping here holds the timer thread, so the next scheduled run cannot start
				// until this sleep has ended, which leaves at least one interval between polls.
				Thread.sleep(pollingInterval);	
			} catch (InterruptedException e) {
				logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_POLLING_MESSAGE, new Object[]{Utils.niceThrowableMessageWithStacktrace(e)});
			}
			logger.internal(Thread.currentThread() + " awake.");
		}
		else {
			logger.internal("No repository open for polling");
		}
	}

}
