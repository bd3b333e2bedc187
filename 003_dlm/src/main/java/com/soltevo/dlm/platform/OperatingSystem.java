package com.soltevo.dlm.platform;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.RawDeviceMapper;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vhi.VolumeManagerType;
import com.soltevo.dlm.services.vsi.snapdrive.SnapDrive;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This abstract class provides an interface for all of the operating system specific code that we need to support multiple operating systems.
 */
public abstract class OperatingSystem {

    private static final SMOLogger logger = GlobalContext.getLogger(OperatingSystem.class);
    private String platform;

    public static OperatingSystem createInstance() {
        return createInstance(Utils.getPlatform());
    }

    /**
     * The class name is built from the platform. For example, "linux" gives
     * com.soltevo.dlm.platform.linux.OperatingSystem, which needs a public no-arg constructor. Any
     * reflection failure becomes a PlatformException.
     */
    public static OperatingSystem createInstance(String platform) {
        OperatingSystem os = null;
        Exception ex = null;

        try {
            String className = "com.soltevo.dlm.platform." + platform + ".OperatingSystem";
            logger.internal("Looking for OperatingSystem handler " + className);
            Class clazz = Class.forName(className);
            os = (OperatingSystem) clazz.getConstructor().newInstance();
            // The platform is set after construction, so subclass constructors see a null
            // platform. It must be set before isSupportedVersion, which builds property keys from
            // it.
            os.platform = platform;
            logger.debug("platform.operatingSystem", new Object[]{os.getPlatform(), os.getVersion(), os.getArch()});
            // An unsupported version only logs a warning. The instance is still returned.
            if (!os.isSupportedVersion()) {
                logger.warning("platform.unsupportedOperatingSystem", new Object[]{os.getPlatform(), os.getVersion(), os.getArch()});
            }
        } catch (ClassNotFoundException cnfe) {
            ex = cnfe;
        } catch (NoSuchMethodException nsme) {
            ex = nsme;
        } catch (IllegalAccessException iae) {
            ex = iae;
        } catch (IllegalArgumentException iae) {
            ex = iae;
        } catch (InstantiationException ie) {
            ex = ie;
        } catch (InvocationTargetException ite) {
            ex = ite;
        }

        if (ex != null) {
            throw new PlatformException(logger.error("common.jni.unsupportedOS", platform), ex);
        }

        return os;
    }

    public final String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return System.getProperty("os.version");
    }

    public String getArch() {
        return System.getProperty("os.arch");
    }

    /**
     * Returns the environment variable name for the library path of a particular platform.
     * @return String
     */
    public abstract String getLibraryEnvironmentName();

    /**
     * Returns a File object representing the location of the oratab file.
     * @return File
     */
    public abstract File getOratabFileLocation();

    /**
     * Factory method for the proper type of StorageShowResult based on platform.
     * @return StorageShowResult
     */
    public abstract StorageShowResult createStorageShowResult(String output);

    /**
     * Returns the VolumeManagerType on this operating system.
     */
    public abstract VolumeManagerType getCanonicalVolumeManagerType();

    /**
     * Factory method for creating the proper subclass of snapdrive for this platform.
     *
     * @return SnapDrive
     */
    public abstract SnapDrive createSnapDrive();

    /**
     * Factory method for creating the proper subclass of RawDeviceMapper for this platform.
     *
     * @return RawDeviceMapper
     */
    public abstract RawDeviceMapper createRawDeviceMapper();

    /**
     * Returns a Long that is the process ID of the current JVM.
     */
    public abstract Long getPID();

    /**
     * Kill the specified process.
     */
    public abstract void kill(long pid, int signal);

    /**
     * Check to see if the specified process is currently running.
     *
     * @return boolean (<code>true</code> if process is running).
     */
    public abstract boolean isProcessRunning(Long pid);

    /**
     * The version must match the whole accept regex and must not match the whole reject regex. For
     * example, with accept "2\.6\..*", version "2.6.32" is supported unless reject matches it. A
     * missing or empty accept means unsupported, and a missing reject rejects nothing.
     */
    public boolean isSupportedVersion() {
        String osAccept = GlobalContext.getProperties().getProperty("versions." + platform + ".accept");
        if (osAccept == null || osAccept.length() == 0) {
            return false;
        }

        Pattern accept = Pattern.compile(osAccept);
        if (!accept.matcher(getVersion()).matches()) {
            return false;
        }

        String osReject = GlobalContext.getProperties().getProperty("versions." + platform + ".reject");
        if (osReject != null && osReject.length() > 0) {
            Pattern reject = Pattern.compile(osReject);
            if (reject.matcher(getVersion()).matches()) {
                return false;
            }
        }

        return true;
    }

    public void copyFile(SMOFile src, SMOFile dest) {
        InputStream in = null;
        OutputStream out = null;

        try {
            try {
                logger.info("services.vhi.fileCopy", new Object[] { src, dest });
                in = new BufferedInputStream(src.getInputStream());
                out = new BufferedOutputStream(dest.getOutputStream());

                // Only the n bytes actually read are written, because the last read can fill part
                // of the buffer.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }

            dest.completePendingCommand();
        } catch (IOException ioe) {
            throw new HostSessionException(logger.error("services.vhi.fileCopyFailedIO", new Object[] { src, dest, ioe.getLocalizedMessage() }, ioe), ioe);
        }
    }

    /***
     * Return a LocalExecutor with the specified default command timeout for
     * this operating system.
     */
    public abstract LocalExecutor createLocalExecutor(long timeoutInMillis);

    /**
     * Return a LocalExecutor with the specified default command timeout and runas user credential information
     * for this operating system.
     *
     * @param hostCredential runas user credential information
     */
    public abstract LocalExecutor createLocalExecutor(HostCredential hostCredential, long timeoutInMillis);

    /**
     * Return a LocalExecutor with the global default command timeout
     * for this operating system.  Generally, you do not want to use this variant of the method and
     * instead would prefer to use {@link #createLocalExecutor(long)}.  You should only choose the
     * global default in special circumstances where you are not certain how long your command may
     * take to execute (and can even conceive of scenarios where it could take a very, very long time).
     */
    public final LocalExecutor createLocalExecutor() {
        // The property must parse as a long. If it is absent or not numeric, Long.parseLong throws
        // NumberFormatException.
        return createLocalExecutor(Long.parseLong(GlobalContext.getProperties().getProperty("services.execution.globalDefaultTimeout")));
    }

    public abstract DFResult runDFCommand(List<File> listNodePaths);
}
