package com.soltevo.common.platform.windows;

/**
 * The states of a Windows service, as "sc query" numbers them.
 */
public enum ServiceState
{
    STOPPED(1), START_PENDING(2), STOP_PENDING(3), RUNNING(4), CONTINUE_PENDING(5), PAUSE_PENDING(6), PAUSED(7);

    private final int code;

    private ServiceState(int code)
    {
        this.code = code;
    }

    /**
     * @return the state with the number, or null
     */
    public static ServiceState fromCode(int code)
    {
        for (ServiceState state : values())
        {
            if (state.code == code)
            {
                return state;
            }
        }
        return null;
    }
}
