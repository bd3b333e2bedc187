package com.soltevo.dlm.common.branding;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.windows.OperatingSystemImpl;
import com.soltevo.common.platform.windows.WindowsRegistry;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Manages branding for SMO.
 */
public class BrandManager {

    /**
     * Enumeration of brands.
     */
    public static enum Brand {
        NETAPP("netapp"),
        ONTAP("ontap"),
        // special unknown brand for when brand discovery fails or yields no known brand,
        // so that the brand is never null
        UNKNOWN("unknown");

        private String brand;

        private Brand(String brand) {
            this.brand = brand;
        }

        public String toString() {
            return this.brand;
        }
    }

    private static final NALogger logger = NALogger.getLogger(BrandManager.class);

    private static final String NETAPP_BRAND = "netapp";

    private static final String NEUTRAL_BRAND = "neutral";

    private static final String SNAPDRIVE_INSTALL_PATH_ITEM = "InstallPath";

    private Properties brandProperties;

    private String platform;

    private Brand brand;         // The brand we're running under

    private static BrandManager brandManager;

    /**
     * Gets the singleton instance of BrandManager
     *
     * @return BrandManger
     */
    public static BrandManager getInstance() {
        if ( brandManager == null ) {
            brandManager = new BrandManager();
        }
        return brandManager;
    }

    /**
     * Protected constructor for testability
     *
     * @param platform         The platform to create the BrandManager with (like WinNT or Unix)
     * @param brandProperties  The Properties object containing the brand properties
     */
    protected BrandManager(String platform, Properties brandProperties) {
        this.platform = platform;
        this.brandProperties = brandProperties;
    }

    /**
     * Private constructor to prevent direct access.
     */
    private BrandManager() {
        try {
            this.platform = GlobalContext.getOperatingSystem().getPlatform();

            brandProperties = new Properties();
            InputStream brandStream = ClassLoader.getSystemResourceAsStream("properties/brand.properties");
            try {
                brandProperties.load(brandStream);
            } finally {
                if (brandStream != null) {
                    brandStream.close();
                }
            }
            // A setting of the same name (properties/*.config, -D) names another folder, e.g. -Dsnapdrive.dir.neutral.linux=...
            for (String name : brandProperties.stringPropertyNames()) {
                brandProperties.setProperty(name, GlobalContext.getProperties().getProperty(name, brandProperties.getProperty(name)));
            }

        } catch ( IOException e ) {
            throw new RuntimeException(logger.error(MsgKey.COMMON_BRANDING_NO_BRAND_PROPERTIES, e), e);
        }
    }

    /**
     * Returns the File directory where SnapDrive supposedly lives.
     *
     * @return File representation of the SnapDrive installation directory
     * @throws OperationException if the SnapDrive installation directory can't be located
     */
    public File getSnapDriveDirectory() {
        File snapdriveDirectory = null;
        if ( GlobalContext.getOperatingSystem().isWindows() ) {

            // On windows, check the registry for the install.  In the brand.properties file, the
            // location of snapdrive names the registry key where we'll find the actual location.  That
            // registry key has a netapp and a neutral version; the netapp one is tried first.

            OperatingSystemImpl windowsOs = (OperatingSystemImpl) GlobalContext.getOperatingSystem();
            WindowsRegistry windowsRegistry = windowsOs.getWindowsRegistry();
            String registryValue = brandProperties.getProperty("snapdrive.registry.netapp." + platform);
            String snapdrive = windowsRegistry.getRegistryValue(registryValue, SNAPDRIVE_INSTALL_PATH_ITEM);
            if ( snapdrive == null || snapdrive.length() < 1 ) {
                registryValue = brandProperties.getProperty("snapdrive.registry.neutral." + platform);
                snapdrive = windowsRegistry.getRegistryValue(registryValue, SNAPDRIVE_INSTALL_PATH_ITEM);
                if ( snapdrive != null && snapdrive.length() >= 1 ) {
                    snapdriveDirectory = new File(snapdrive);
                }
            } else {
                snapdriveDirectory = new File(snapdrive);
            }
        }

        if ( snapdriveDirectory == null ) {
            // Fall back to the configured directories, netapp first, then neutral
            String dirProperty = "snapdrive.dir.netapp." + platform;
            String dir = brandProperties.getProperty(dirProperty);
            logger.debug(MsgKey.SERVICES_VSI_LOCATE_SNAPDRIVE, new Object[] {dirProperty, dir});
            snapdriveDirectory = new File(dir);
            if ( !snapdriveDirectory.exists() ) {
                dirProperty = "snapdrive.dir.neutral." + platform;
                dir = brandProperties.getProperty(dirProperty);
                logger.debug(MsgKey.SERVICES_VSI_LOCATE_SNAPDRIVE, new Object[] {dirProperty, dir});
                snapdriveDirectory = new File(dir);
                if ( !snapdriveDirectory.exists() ) {
                    throw new OperationException(logger.error(MsgKey.COMMON_BRANDING_NO_SNAPDRIVE_DIR));
                }
            }
        }
        logger.debug(MsgKey.SERVICES_VSI_FOUND_SNAPDRIVE, new Object[] {snapdriveDirectory});
        return snapdriveDirectory;
    }

    /**
     * Gets the directory of the host agent
     *
     * @return a File holding the directory of the install.
     */
    public File getHostAgentDirectory() {
        File hostagentDirectory = new File(brandProperties.getProperty("hostagent.dir.netapp"));
        if ( !hostagentDirectory.exists() ) {
            hostagentDirectory = new File(brandProperties.getProperty("hostagent.dir.neutral"));
            if ( !hostagentDirectory.exists() ) {
                throw new RuntimeException(logger.error(MsgKey.COMMON_BRANDING_NO_HOSTAGENT_DIR));
            }
        }
        return hostagentDirectory;
    }

    /**
     * Gets the log file for host agent.
     *
     * @return A File holding the log file for the host agent.
     */
    public File getHostAgentLogFile() {
        File hostagentDirectory = getHostAgentDirectory();
        if ( hostagentDirectory.equals(new File(brandProperties.getProperty("hostagent.dir.netapp"))) ) {
            return new File(brandProperties.getProperty("hostagent.log.netapp"));
        } else {
            return new File(brandProperties.getProperty("hostagent.log.neutral"));
        }
    }

    /**
     * Returns the brand this instance is running.
     *
     * @return the brand this instance is running
     */
    public Brand getBrand() {
        if ( brand == null ) {
            brand = createBrand();
        }
        return brand;
    }

    /**
     * Determines which brand this class is running and returns it.
     * <br>
     * The brand is read from the BRAND configuration value. Only the following values
     * (case insensitive) make sense:
     * <ul>
     * <li><b>netapp</b> - NetApp brand
     * <li><b>ontap</b> - ONTAP brand
     * <li><em>anything else</em> (including an empty value or a failure to read it) - Unknown brand
     * </ul>
     *
     * @return Brand, never {@code null}
     */
    public static Brand createBrand() {
        Brand brand = null;
        try {
            String brandStr = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.BRAND)
                    .toLowerCase();
            if ( Utils.isEmpty(brandStr) ) {
                brand = Brand.UNKNOWN;
            } else if ( brandStr.equals(Brand.NETAPP.toString()) ) {
                brand = Brand.NETAPP;
            } else if ( brandStr.equals(Brand.ONTAP.toString()) ) {
                brand = Brand.ONTAP;
            } else {
                brand = Brand.UNKNOWN;
            }

        } catch ( Throwable t ) {
            logger.error(MsgKey.COMMON_BRANDING_ERROR_DISCOVERING_BRAND, t);
            brand = Brand.UNKNOWN;
        }

        return brand;
    }

    /**
     * Returns whether Autosupport is allowed to be generated
     *
     * @return whether AS is allowed to be generated
     */
    public boolean isAutosupportAllowed() {
        return getBrand().equals(Brand.NETAPP);
    }
}
