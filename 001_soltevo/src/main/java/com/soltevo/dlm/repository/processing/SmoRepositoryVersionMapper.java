package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps SMO versions to repository versions.
 */
public class SmoRepositoryVersionMapper
{    
    /**
     * Several SMO versions may share one repository version. For example, 3.0.1, 3.0.2 and 3.0.3
     * all map to 64.
     */
    private final static Map<SmoVersion, Integer> SMO_REPO_VERSION_MAP = new HashMap<SmoVersion, Integer>();
    
    static {
        SMO_REPO_VERSION_MAP.put(SmoVersion.V1_1, 3);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V1_1_1, 3);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V2_0, 13);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V2_1, 29);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V2_1_1, 30);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V2_2, 37);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V3_0, 62);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V3_0_1, 64);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V3_0_2, 64);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V3_0_3, 64);
        SMO_REPO_VERSION_MAP.put(SmoVersion.V3_1, 102);
        // Keys that agree in their first three components must map to the same number, because
        // lookup takes whichever one the HashMap yields first.
        SMO_REPO_VERSION_MAP.put(SmoVersionInfo.CURRENT_VERSION, SmoVersionInfo.REPOSITORY_VERSION);
    }
    
    private SmoRepositoryVersionMapper() {
        //Hide the constructor. This should be used as a utility only
    }
    
    // ------------------------------------------------------------------
    // Static helper methods
    // ------------------------------------------------------------------    
    
    /**
     * Maps an SMO version to the repository version, comparing the first three version components.
     * @param smoVersion a supported SMO version, not null
     * @return a corresponding version of the native repository
     */
    public static int toRepositoryVersion(SmoVersion smoVersion) {

        // HashMap order is unspecified, so the first entry that matches in three components wins.
        // A version that differs only in a fourth component maps like its three-part match.
        for (Map.Entry<SmoVersion, Integer> smoRepoVersionMapEntry : SMO_REPO_VERSION_MAP.entrySet()) {
           int result = smoRepoVersionMapEntry.getKey().compareTo(smoVersion, 3);
           if (result==0) {
               return smoRepoVersionMapEntry.getValue();
           }
        }
        
        // An unregistered version fails here rather than falling back to a default.
        throw new IllegalArgumentException("No repository version registered for version " + smoVersion);
    }
    
    /**
     * Return a list of SMO versions that are associated to the given repository version.
     * @param repoVersion a repository version
     * @return a list of corresponding SMO versions of the native repository
     */
    public static List<SmoVersion> getSmoVersions(int repoVersion) {
        List<SmoVersion> smoVersions = new ArrayList<SmoVersion>();

        for (Map.Entry<SmoVersion, Integer> smoRepoVersionMapEntry : SMO_REPO_VERSION_MAP.entrySet()) {
           // Compares unboxed numbers, not Integer references. The list is empty when nothing
           // matches, and its order follows the HashMap.
           if (smoRepoVersionMapEntry.getValue() == repoVersion) {
               smoVersions.add(smoRepoVersionMapEntry.getKey());
           }
        }
        
        return smoVersions;
    }
}
