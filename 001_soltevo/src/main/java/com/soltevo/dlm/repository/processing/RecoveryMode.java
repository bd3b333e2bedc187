package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

/**
 * Persistent enum of recovery modes. The name and the stored code match for every constant.
 */
public class RecoveryMode extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(RecoveryMode.class);
    
    public final static RecoveryMode ALLLOGS = new RecoveryMode("ALLLOGS", "ALLLOGS");
    public final static RecoveryMode DATE = new RecoveryMode("DATE", "DATE");
    public final static RecoveryMode SCN = new RecoveryMode("SCN", "SCN");
    public final static RecoveryMode NONE = new RecoveryMode("NONE", "NONE");
    public final static RecoveryMode NOLOGS = new RecoveryMode("NOLOGS", "NOLOGS");   
    
    // ------------------------------------------------------------------
    // Member is'er methods
    // ------------------------------------------------------------------
    public boolean isAlllogs()
    {
        return this.equals(ALLLOGS);
    }
    
    public boolean isDate()
    {
        return this.equals(DATE);
    }
    
    public boolean isScn()
    {
        return this.equals(SCN);
    }
    
    public boolean isNone()
    {
        return this.equals(NONE);
    }
    
    public boolean isNologs()
    {
        return this.equals(NOLOGS);
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public RecoveryMode()
    {
        super();
    }
    
    public RecoveryMode(String name, String enumCode)
    {
        super(name, enumCode);
    }

	/**
	 * @return true if this is an incomplete recovery operation, false otherwise
	 */
	public boolean isIncomplete() {
		// SCN, DATE and NOLOGS count as incomplete, while ALLLOGS and NONE do not.
		return isScn() || isDate() || isNoLogs();
	}
	
	/**
	 * Indicates if the recovery mode is all logs
	 * @return True if the recovery mode is all logs, false otherwise;
	 */
	public boolean isAllLogs() {			
		// isAllLogs and isNoLogs only forward to isAlllogs and isNologs, so both spellings give
		// the same answer.
		return isAlllogs();
	}

	/**
	 * Indicates if the recovery mode is no logs
	 * @return True if the recovery mode is no logs, false otherwise.
	 */
	public boolean isNoLogs() {
		return isNologs();
	}

	/**
	 * Returns true if the recovery method requires the run of "resetlogs" after the recovery operation.
	 */
	public boolean requiresResetLogsAfterRecovery() {
		// This is true for every mode but ALLLOGS, NONE included, so it is not the same test as
		// isIncomplete.
		return !isAllLogs();
	}
}
