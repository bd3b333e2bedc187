package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.RetentionInfo;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.repository.profile.RetentionPolicy;
import com.soltevo.dlm.utilities.ConfigManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utility class for retrieval of Retention policy information.
 */
public class RetentionPolicyUtils {
    /**
     * Lazily created on first use in getInstance and shared by all callers afterwards.
     */
    private static RetentionPolicyUtils instance;
    
    /**
     * Return the singleton instance of this class.
     * @return the singleton instance
     */
    public static RetentionPolicyUtils getInstance() {
        if (instance == null) {
            instance = new RetentionPolicyUtils();
        }
        return instance;
    }
    
    private ConfigManager getConfigManager() {
        ConfigManager configManager = ConfigManager.getConfigManager();
        return configManager;
    }

    /**
     * Returns the default backup count for the given retention class.
     * @param retentionClass the retention class to get default for
     * @return the default backup count for the given retention class
     */
    public int getDefaultCount(RetentionClass retentionClass) {
        // The key is built from the lower-cased class name, so HOURLY reads "retain.hourly.count".
        // If the property is missing or not numeric, parseInt throws NumberFormatException.
        String countValue = getConfigManager().getProperties()
                .getProperty("retain." + retentionClass.name().toLowerCase() + ".count");
        int count = Integer.parseInt(countValue);
        return count;
    }
    
    /**
     * Returns the default duration for the given retention class.
     * @param retentionClass the retention class to get default for
     * @return the default duration for the given retention class
     */
    public int getDefaultDuration(RetentionClass retentionClass) {
        // The key follows the same pattern as the count, e.g. "retain.daily.duration", and has the
        // same parse failure on a missing or non-numeric value.
        String durationValue = getConfigManager().getProperties().
            getProperty("retain." + retentionClass.name().toLowerCase() + ".duration");
        int duration = Integer.parseInt(durationValue);
        return duration;
    }
    
    /**
     * Gets the collection of default RetentionPolicyInfo objects based on the 
     * configuration properties.
     * @return the collection containing the default RetentionPolicyInfo objects
     */
    public Collection<RetentionPolicyInfo> getDefaultRetentionPolicyInfos() {
        List<RetentionPolicyInfo> retentionPolicyInfos = new ArrayList<RetentionPolicyInfo>();
        // Only the limited classes get defaults, so the unlimited class never reads a count or
        // duration property.
        for (RetentionClass retentionClass : RetentionClass.valuesNotUnlimited()) {
            retentionPolicyInfos.add(getDefaultRetentionPolicyInfo(retentionClass));
        }
        return retentionPolicyInfos;
    }
    
    /**
     * Gets the collection of default RetentionPolicyInfo objects based on the 
     * configuration properties in the form of a RetentionInfo object.
     * @return the default RetentionPolicyInfo objects in a RetentionInfo object.
     */
    public RetentionInfo getDefaultRetentionPolicyInfosAsRetentionInfo() {
        // Any class missing from the defaults ends up as a null slot in the result.
        return coalesceRetentionPolicyInfos(getDefaultRetentionPolicyInfos());
    }
    
    /**
     * Gets a default RetentionPolicyInfo object based on the configuration
     * properties for the given retention class.
     * @param retentionClass is used to lookup the default values
     * @return the RetentionPolicyInfo object initialized with the default values
     *         and the retention class name.
     */
    public RetentionPolicyInfo getDefaultRetentionPolicyInfo(RetentionClass retentionClass) {
        RetentionPolicyInfo retentionPolicyInfo = new RetentionPolicyInfo();
        retentionPolicyInfo.setRetentionClass(retentionClass.name());
        retentionPolicyInfo.setBackupsToRetain(getDefaultCount(retentionClass));
        retentionPolicyInfo.setDuration(getDefaultDuration(retentionClass));
        return retentionPolicyInfo;
    }

    /**
     * Given an object of the RetentionInfo type, extract the available RetentionPolicyInfo
     * objects and add members for each to a collection of RetentionPolicyInfo objects so 
     * that the object's information can be easily iterated and accessed from within the process
     * package.
     * @param retentionInfo is the RetentionInfo object to extract the RetentionPolicyInfo objects
     * @return the collection of RetentionPolicyInfo objects extracted
     */
    public Collection<RetentionPolicyInfo> extractRetentionPolicyInfos(RetentionInfo retentionInfo) {
        Collection<RetentionPolicyInfo> retentionPolicyInfos = new ArrayList<RetentionPolicyInfo>();
        // A null input gives an empty collection, not null, so callers can iterate without a
        // check.
        if (retentionInfo == null) {
            return retentionPolicyInfos;
        }
        
        // The retention class is taken from the slot each entry sits in. The order is hourly,
        // daily, weekly, monthly.
        addIfNotNull(retentionPolicyInfos, retentionInfo.getHourly(),  RetentionClass.HOURLY);
        addIfNotNull(retentionPolicyInfos, retentionInfo.getDaily(),   RetentionClass.DAILY);
        addIfNotNull(retentionPolicyInfos, retentionInfo.getWeekly(),  RetentionClass.WEEKLY);
        addIfNotNull(retentionPolicyInfos, retentionInfo.getMonthly(), RetentionClass.MONTHLY);
        
        return retentionPolicyInfos;
    }
    
    private void addIfNotNull(Collection<RetentionPolicyInfo> retentionPolicyInfos, 
            RetentionPolicyInfo retentionPolicyInfo, RetentionClass retentionClass) {
        if (retentionPolicyInfo != null) {
            // This overwrites the class name on the caller's object itself, which is not a copy.
            retentionPolicyInfo.setRetentionClass(retentionClass.name());
            retentionPolicyInfos.add(retentionPolicyInfo);
        }
    }
    
    /**
     * Returns a RetentionInfo object given the collection of RetentionPolicyInfp objects
     * to coalesce into the RetentionInfo object.
     * @param retentionPolicyInfos is a collection of RetentionPolicyInfo objects to coalesce
     * @return a RetentionInfo object that holds the RetentionPolicyInfo objects with the
     *         four possible retention policies as defined in the RetentionClass enum.
     */
    public RetentionInfo coalesceRetentionPolicyInfos(
            Collection<RetentionPolicyInfo> retentionPolicyInfos) {
        
        RetentionInfo retentionInfo = new RetentionInfo();        
        // Each slot gets the first entry whose class name matches, or null when none does.
        retentionInfo.setHourly(
                getRetentionPolicyInfoForRetentionClass(retentionPolicyInfos, RetentionClass.HOURLY));
        
        retentionInfo.setDaily(
                getRetentionPolicyInfoForRetentionClass(retentionPolicyInfos, RetentionClass.DAILY));
       
        retentionInfo.setWeekly(
                getRetentionPolicyInfoForRetentionClass(retentionPolicyInfos, RetentionClass.WEEKLY));
        
        retentionInfo.setMonthly(
                getRetentionPolicyInfoForRetentionClass(retentionPolicyInfos, RetentionClass.MONTHLY));
        
        return retentionInfo;
    }
    
    /**
     * Return a RetentionPolicyInfo for specified retentionClass from collection of retention policy infos
     * @param retentionPolicyInfoList where to search for retentionClass
     * @param retentionClass is the RetentionClass used to obtain the retention policy from the list
     * @return the retentionPolicyInfo for the given retention class or null if it is unspecified
     */
    public RetentionPolicyInfo getRetentionPolicyInfoForRetentionClass(Collection<RetentionPolicyInfo> retentionPolicyInfoList, RetentionClass retentionClass) {
        // The first match wins, so any later entry with the same class is ignored.
        for (RetentionPolicyInfo retentionPolicyInfo : retentionPolicyInfoList) {
            // Matching is by exact enum name, so "hourly" in lower case never matches HOURLY.
            if (retentionClass.name().equals(retentionPolicyInfo.getRetentionClass())) {
                return retentionPolicyInfo;
            }
        }
        return null;
    }
    
    /**
     * Return a RetentionPolicyInfo for specified retentionClass from a RetentionInfo  object
     * @param retentionInfo is the object from which the retention policy is being extracted
     * @param retentionClass is the RetentionClass used to obtain the retention policy
     * @return the retentionPolicyInfo for the given retention class or null if it is unspecified
     */
    public RetentionPolicyInfo getRetentionPolicyInfoForRetentionClass(RetentionInfo retentionInfo, RetentionClass retentionClass) {
        // Goes through extraction, so the class names on the entries in retentionInfo are reset to
        // their slot names as a side effect.
        Collection<RetentionPolicyInfo> retentionPolicyInfo = extractRetentionPolicyInfos(retentionInfo);
        return getRetentionPolicyInfoForRetentionClass(retentionPolicyInfo, retentionClass);
    }
    
    /**
     * Create a list of RetentionPolicyInfo objects holding the retention class, backups to retain
     * and the duration of each of the retention policies.
     * @param retentionPolicys is a collection of retention policies to convert
     * @return a list of RetentionPolicyInfo objects containing the backups to retain
     */
    public List<RetentionPolicyInfo> createRetentionPolicyInfosFromRetentionPolicies(Collection<RetentionPolicy> retentionPolicys) {
        // Keeps the input's iteration order. The class is stored as its enum name, the same form
        // the lookups match on.
        List<RetentionPolicyInfo> retentionPolicyInfos = new ArrayList<RetentionPolicyInfo>(retentionPolicys.size());
        for (RetentionPolicy retentionPolicy : retentionPolicys) {
            RetentionPolicyInfo retentionPolicyInfo = new RetentionPolicyInfo();
            retentionPolicyInfo.setBackupsToRetain(retentionPolicy.getBackupsToRetain());
            retentionPolicyInfo.setDuration(retentionPolicy.getDuration());
            retentionPolicyInfo.setRetentionClass(retentionPolicy.getRetentionClassEnum().name());
            retentionPolicyInfos.add(retentionPolicyInfo);
        }
        return retentionPolicyInfos;
    }

    /**
     * Convert a RetentionPolicy object to a RetentionPolicyInfo object.
     * @param rp is the RetentionPolicy to convert
     * @return a RetentionPolicyInfo object coverted from the given RetentionPolicy object
     */
    public RetentionPolicyInfo convertRetentionPolicyToRetentionPolicyInfo(RetentionPolicy rp) {
        // This uses getRetentionClass() directly, while the list conversion above uses
        // getRetentionClassEnum().name().
        return new RetentionPolicyInfo(rp.getBackupsToRetain(),rp.getDuration(),rp.getRetentionClass());
    }
}
