/*
 * Represents the ASM library type as a persistent string enum with two constants. fromString maps
 * a reported library string to one of them using accept and reject regular expressions read from
 * global properties. isSupported tells whether a type is allowed for a platform name.
 */
package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;
import java.util.regex.Pattern;

public class ASMLibrary extends PersistentStringEnum {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.ASMLibrary.class);
    public ASMLibrary() {
    }
    
    public static final ASMLibrary ASM_LIBRARY_GENERIC_LINUX = new ASMLibrary("ASM_LIBRARY_GENERIC_LINUX", "ASM Library - Generic Linux");
    public static final ASMLibrary SYSTEM = new ASMLibrary("SYSTEM", "System");

    public boolean isAsmLibraryGenericLinux() {
        return this.equals(ASM_LIBRARY_GENERIC_LINUX);
    }

    public boolean isSystem() {
        return this.equals(SYSTEM);
    }

    public ASMLibrary(String name, String enumCode) {
        super(name, enumCode);
    }
    
    /**
     * Returns the appropriate ASMLibrary based on the given string.  Checks the accept and reject regular expressions
     * in the GlobalContext properties that correspond to each ASMLibrary.
     */
    public static ASMLibrary fromString(String asmLibraryString) {
    	
    	// Values are tried in iteration order, and the first whose accept pattern fully matches
    	// and whose reject pattern does not is returned. A string matching both patterns of a
    	// value is skipped for that value.
    	for ( Iterator i = enumIterator(ASMLibrary.class); i.hasNext(); ) {
			ASMLibrary asmLibrary = (ASMLibrary)i.next();
			String asmLibAccept = GlobalContext.getProperties().getProperty("asmLib." + asmLibrary.name + ".versions.accept");
			// Keys are built from the value's name. Pattern.compile throws if a key is missing,
			// because the property is then null.
			Pattern accept = Pattern.compile(asmLibAccept);
			if(accept.matcher(asmLibraryString).matches()) {
				String asmLibReject = GlobalContext.getProperties().getProperty("asmLib." + asmLibrary.name + ".versions.reject");
				Pattern reject = Pattern.compile(asmLibReject);
				if(!reject.matcher(asmLibraryString).matches()) {
					return asmLibrary;
				}
			}
		}
    	
    	return null;
	}
    
    /* Returns true if the given ASMLibrary type is supported for the given platform */
    public boolean isSupported(String platform) {
    	// Only the exact, case-sensitive names linux and solaris are recognized, each supporting
    	// one library type. Any other platform returns false.
    	if(platform.equals("linux")) {
    		return isAsmLibraryGenericLinux();
    	} else if(platform.equals("solaris")) {
    		return isSystem();
    	}
    	return false;
    }
    
} // end ASMLibrary
