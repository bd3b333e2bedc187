/*
 * Enumerates a backup's protection state as three persistent string constants, each with an
 * is-method and a localized label looked up by enum code.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.MsgKey;

public class ProtectionState extends PersistentStringEnum
{
    private static final NALogger logger = NALogger.getLogger(ProtectionState.class);
    
    public static final ProtectionState NOT_PROTECTED = new ProtectionState("NOT_PROTECTED", "NOT_PROTECTED");
    public static final ProtectionState PROTECTED = new ProtectionState("PROTECTED", "PROTECTED");
    public static final ProtectionState NOT_REQUESTED = new ProtectionState("NOT_REQUESTED", "NOT_REQUESTED");
    
    public boolean isNotProtected()
    {
    	return this.equals(NOT_PROTECTED);
    }
    
    public boolean isProtected()
    {
    	return this.equals(PROTECTED);
    }
    
    public boolean isNotRequested()
    {
    	return this.equals(NOT_REQUESTED);
    }
    
    public ProtectionState()
    {
        super();
    }
    
    public ProtectionState(String name, String enumCode)
    {
        super(name, enumCode);
    }
    
    public String toLocalizedString()
    {
        // The key is the prefix plus the enum code exactly as stored, case kept. PROTECTED gives
        // ui.backup.protectionState.PROTECTED and NOT_REQUESTED gives
        // ui.backup.protectionState.NOT_REQUESTED.
        return MessageBundle.localizeMessage(MsgKey.parseKey("ui.backup.protectionState." + this.getEnumCode()));
    }
}
