/*
 * Defines three fixed ASM disk-group redundancy values on a persistent string enum, each built
 * with the same name and code. The is-methods compare against the constants with equals, and
 * fromString hands parsing to the base class.
 */
package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;

public class ASMDiskRedundancy extends PersistentStringEnum {
	private static final NALogger logger = NALogger.getLogger(com.soltevo.dlm.repository.host.ASMDiskRedundancy.class);
    public ASMDiskRedundancy() {
    }

    public static final ASMDiskRedundancy NORMAL = new ASMDiskRedundancy("NORMAL", "NORMAL");
    public static final ASMDiskRedundancy HIGH = new ASMDiskRedundancy("HIGH", "HIGH");
    public static final ASMDiskRedundancy EXTERN = new ASMDiskRedundancy("EXTERN", "EXTERN");

    public boolean isNormal() {
        return this.equals(NORMAL);
    }

    public boolean isHigh() {
        return this.equals(HIGH);
    }

    public boolean isExtern() {
        return this.equals(EXTERN);
    }

    public ASMDiskRedundancy(String name, String enumCode) {
        super(name, enumCode);
    }
    
    public static ASMDiskRedundancy fromString(String theString) {
		return PersistentStringEnum.fromString(theString,
                ASMDiskRedundancy.class);
	}
    
    @Override
    public String toString() {
    	// EXTERN prints as EXTERNAL even though its name and code stay EXTERN; every other value
    	// prints its name unchanged.
    	if(isExtern()) {
    		return "EXTERNAL";
    	}
    	return name;
    }
} // end ASMDiskRedundancy
