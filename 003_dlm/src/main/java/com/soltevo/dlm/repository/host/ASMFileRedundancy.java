/*
 * Defines three fixed ASM file redundancy values on a persistent string enum, each built with
 * identical name and code. The is-methods test a value by equals against the constants.
 */
package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;

public class ASMFileRedundancy extends PersistentStringEnum {
	private static final NALogger logger = NALogger.getLogger(com.soltevo.dlm.repository.host.ASMFileRedundancy.class);
    public ASMFileRedundancy() {
    }

    public static final ASMFileRedundancy UNPROT = new ASMFileRedundancy("UNPROT", "UNPROT");
    public static final ASMFileRedundancy MIRROR = new ASMFileRedundancy("MIRROR", "MIRROR");
    public static final ASMFileRedundancy PARITY = new ASMFileRedundancy("PARITY", "PARITY");

    public boolean isUnprot() {
        return this.equals(UNPROT);
    }

    public boolean isMirror() {
        return this.equals(MIRROR);
    }

    public boolean isParity() {
        return this.equals(PARITY);
    }

    public ASMFileRedundancy(String name, String enumCode) {
        super(name, enumCode);
    }
    
    /**
     * Parsing is done entirely by the base class, with this class passed as the enum type whose
     * values are searched, so only UNPROT, MIRROR or PARITY can come back.
     */
    public static ASMFileRedundancy fromString(String theString) {
		return PersistentStringEnum.fromString(theString,
                ASMFileRedundancy.class);
	}
    
} // end ASMFileRedundancy
