package com.soltevo.dlm.common.jni;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.common.logging.NALogger;

/**
 * All of the JNI method calls are kept in this class.
 */
public final class PosixJNI {

    private static final NALogger logger = GlobalContext.getLogger(PosixJNI.class);

    static {
        logger.internal("java library path: " + System.getProperty("java.library.path"));
        // The native library loads once, when the class is initialised. The library path is logged
        // first so that a failed load can be traced.
        System.loadLibrary("com_soltevo_dlm_common_jni_PosixJNI");
    }

    protected static PosixJNI instance;

    /**
     * Returns the process ID of the current JVM.
     */
    public static Long getPID() {
        return new Long(getInstance().getPID_native());
    }

    public static boolean kill(long pid, int signal) {
        // True only when the native call returns 0.
        return getInstance().kill_native(pid, signal) == 0;
    }

    private PosixJNI() {
        //instantiation not allowed
    }

    private static PosixJNI getInstance() {
        if (instance == null) {
            instance = new PosixJNI();
        }
        return instance;
    }

    private native long getPID_native();
    private native int kill_native(long pid, int signal);
}
