package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.MsgKey;

/**
 * The schedule state.
 *
 */
public class ScheduleState extends PersistentStringEnum {
    // Logger
    private final static NALogger logger = NALogger.getLogger(ScheduleState.class);

    /**
     * Name and enum code are identical for each state, so fromString also accepts the code.
     */
    public static final ScheduleState ACTIVE = new ScheduleState("ACTIVE", "ACTIVE");
    public static final ScheduleState SUSPENDED = new ScheduleState("SUSPENDED", "SUSPENDED");
    public static final ScheduleState ENDED = new ScheduleState("ENDED", "ENDED");
    
    /**
     * @return true if the receiver represents the active state.
     */
    public boolean isActive() {
        // Compared with equals, not identity, so the result follows PersistentStringEnum's
        // equality.
        return equals(ACTIVE);
    }

    /**
     * @return true if the receiver represents the suspended state.
     */
    public boolean isSuspended() {
        return equals(SUSPENDED);
    }

    /**
     * @return true if the receiver represents the ended state.
     */
    public boolean isEnded() {
        return equals(ENDED);
    }

    //
    // Public constructors
    //
    public ScheduleState() {
    }
    
    public ScheduleState(String name, String enumCode) {
        super(name, enumCode);
    }
    
    /**
     * Obtain a ScheduleState from a string name.
     * @param state one of the three basic states
     * @return the corresponding ScheduleState object
     */
    public static ScheduleState fromString(String state) {
        // Matching ignores case; null or any unknown text returns null rather than throwing.
        if (ACTIVE.name.equalsIgnoreCase(state))
            return ACTIVE;
        if (SUSPENDED.name.equalsIgnoreCase(state))
            return SUSPENDED;
        if (ENDED.name.equalsIgnoreCase(state))
            return ENDED;
        return null;
    }

    /**
     * Get the localized string for this state.
     * @return one of the three localized strings
     */
    public String toLocalizedString() {
        if (isActive()) {
            return MessageBundle.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_STATE_ACTIVE);
        } else if (isEnded()) {
            return MessageBundle.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_STATE_ENDED);
        } else if (isSuspended()) {
            return MessageBundle.localizeMessage(MsgKey.UI_COMMON_SCHEDULE_STATE_SUSPENDED);
        }
        // Reached when the state equals none of the three constants.
        return "";
    }
}
