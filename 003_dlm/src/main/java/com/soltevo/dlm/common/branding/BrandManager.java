package com.soltevo.dlm.common.branding;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The purpose of the class is to report on various ways our installation is branded
 *  such as:<br>
 *  (1) location of the snapdrive base install directory.
 *  (2) location of the host agent files directory.
 *
 */
public class BrandManager {

    // Constants and Enums
    public static enum Brand {
        NETAPP("netapp"),
        ONTAP("ontap"),
        UNKNOWN("unknown");

        private String brand;

        Brand(String brand) {
            this.brand = brand;
        }

        public String toString() {
            return brand;
        };
    }

    //Logger
    private static final SMOLogger logger = GlobalContext.getLogger(BrandManager.class);

    //Properties section
    private static final String NETAPP_BRAND = "netapp";
    private static final String NEUTRAL_BRAND = "neutral";

    private Properties brandProperties;
    private String platform;
    private Brand brand;

    // Singleton
    private static BrandManager brandManager;
    /**
     * The instance is created lazily on the first call. Its constructor reads brand.properties.
     */
    public static BrandManager getInstance() {
        if (brandManager == null) {
            brandManager = new BrandManager();
        }

        return brandManager;
    }

    // Constructor with explicit platform and brand properties
    protected BrandManager(String platform, Properties brandProperties) {
        this.platform = platform;
        this.brandProperties = brandProperties;
    }

    private BrandManager() {
        try {
            platform = GlobalContext.getOperatingSystem().getPlatform();
            brandProperties = new Properties();
            // The file is read through the system class loader. A read IOException becomes an
            // unchecked exception, so getInstance cannot return a half-built manager.
            InputStream brandStream = ClassLoader.getSystemResourceAsStream("properties/brand.properties");
            try {
                brandProperties.load(brandStream);
            } finally {
                if (brandStream != null) {
                    brandStream.close();
                }
            }
        } catch (IOException exception) {
            throw new RuntimeException(logger.error("common.branding.noBrandProperties", exception), exception);
        }
    }

    /**
     * When this method returns successfully then the SnapDriveDirectory is
     * guaranteed to be in a properly installed state and path is guaranteed
     * to exist.
     *
     * @return Properly installed Snapdrive base directory
     */
    public File getSnapDriveDirectory() {
        // Check for NetApp brand
        String dirProperty = "snapdrive.dir.netapp." + platform;
        // The key is suffixed with the platform, for example "snapdrive.dir.netapp." + platform.
        // The netapp path is tried before the neutral one.
        String dir = brandProperties.getProperty(dirProperty);
        logger.debug("services.vsi.locateSnapdrive", new Object[] { dirProperty, dir });

        File snapdriveDirectory = new File(dir);

        if (!snapdriveDirectory.exists()) {
            // Check for neutral brand
            dirProperty = "snapdrive.dir.neutral." + platform;
            dir = brandProperties.getProperty(dirProperty);
            logger.debug("services.vsi.locateSnapdrive", new Object[] { dirProperty, dir });

            snapdriveDirectory = new File(dir);

            if (!snapdriveDirectory.exists()) {
                // This is reached only when neither the netapp nor the neutral directory exists.
                throw new StorageSessionException(logger.error("common.branding.noSnapdriveDir"));
            }
        } // else do nothing -- found NetApp brand

        logger.debug("services.vsi.foundSnapdrive", snapdriveDirectory);
        return snapdriveDirectory;
    }

    /**
     * When this method returns successfully then the HostagentDirectory is
     * guaranteed to be in a properly installed state and path is guaranteed
     * to exist.
     *
     * @return Properly installed Host Agent base directory
     */
    public File getHostAgentDirectory() {
        // Check for NetApp brand
        File hostagentDirectory = new File(brandProperties.getProperty("hostagent.dir.netapp"));

        if (!hostagentDirectory.exists()) {
            // Check for neutral brand
            hostagentDirectory = new File(brandProperties.getProperty("hostagent.dir.neutral"));

            if (!hostagentDirectory.exists()) {
                throw new RuntimeException(logger.error("common.branding.noHostagentDir"));
            }
        } // else do nothing -- found NetApp brand

        return hostagentDirectory;
    }

    /**
     * @return the file object for the log file of the agent
     */
    public File getHostAgentLogFile() {
        File hostagentDirectory = getHostAgentDirectory();

        // The log file follows whichever directory getHostAgentDirectory found. A match with the
        // netapp path selects the netapp log, and anything else selects the neutral log.
        if (hostagentDirectory.equals(new File(brandProperties.getProperty("hostagent.dir.netapp")))) {
            return new File(brandProperties.getProperty("hostagent.log.netapp"));
        } else {
            return new File(brandProperties.getProperty("hostagent.log.neutral"));
        }        
    }

    public Brand getBrand(){
        // The result is cached after the first lookup, including the UNKNOWN fallback. Later
        // changes to the config are not seen.
        if (brand != null) {
            return brand;
        }
        
        try {
            ConfigManager configManager = GlobalContext.getConfigManager();
            // Lowercased so that "NetApp" or "ONTAP" in the config matches the lowercase enum
            // names.
            String brandStr = configManager.getConfigAsString(ConfigManager.ConfigEnum.BRAND).toLowerCase();

            if (Utils.isEmpty(brandStr)) {
                brand = Brand.UNKNOWN;
            } else if (brandStr.equals(Brand.NETAPP.toString())) {
                brand = Brand.NETAPP;
            } else if (brandStr.equals(Brand.ONTAP.toString())) {
                brand = Brand.ONTAP;
            } else {
                brand = Brand.UNKNOWN;
            }
        }
        catch(Throwable t){
            //fall back to UNKNOWN instead of failing
            logger.error(MsgKey.COMMON_BRANDING_ERROR_DISCOVERING_BRAND, null, t);
            brand = Brand.UNKNOWN;
        }
        
        return brand;
    }

    /**
     * ONTAP and UNKNOWN both give false. The first call may trigger the brand lookup.
     */
    public boolean isAutosupportAllowed() {
        // AutoSupport is allowed only for the NetApp brand
        return getBrand().equals(Brand.NETAPP);
    }
}
