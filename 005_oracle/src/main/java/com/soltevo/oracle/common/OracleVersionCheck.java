/*
 * Static helpers that check a version against a list of minimum required versions and classify
 * version strings by major release prefix. compareMinimumRequirements and getNextValidVersion both
 * select candidates whose two-argument compareTo with 2 returns zero, then use the full compareTo
 * to order them. VersionComparisonResult is an immutable value pairing the outcome with the
 * minimum version that decided it.
 */
package com.soltevo.oracle.common;

import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Version;

import org.springframework.util.Assert;

public class OracleVersionCheck {

    public enum VersionComparison {
        GREATER_THAN_OR_EQUAL, LESS_THAN, NOT_FOUND;
    }
    
    /**
     * The constructor rejects a null comparison and requires NOT_FOUND to come with a null
     * matching version.
     */
    public static class VersionComparisonResult {
        private final VersionComparison versionComparison;
        private final Version matchingVersion;
        
        public VersionComparisonResult(VersionComparison versionComparison, Version matchingVersion) {
            Assert.notNull(versionComparison);
            Assert.isTrue(!versionComparison.equals(VersionComparison.NOT_FOUND) || matchingVersion == null);
            
            this.versionComparison = versionComparison;
            this.matchingVersion = matchingVersion;
        }

        public VersionComparison getVersionComparison() {
            return versionComparison;
        }

        public Version getMatchingVersion() {
            return matchingVersion;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof VersionComparisonResult)) {
                return false;
            }
            
            VersionComparisonResult that = (VersionComparisonResult) obj;
            
            // Matching versions compare null-safely: two nulls are equal, and a null against a
            // value is not; hashCode uses 0 for null to stay consistent with this.
            return (versionComparison.equals(that.versionComparison)
                    && (matchingVersion == that.matchingVersion
                            || (matchingVersion != null && that.matchingVersion != null
                            && matchingVersion.equals(that.matchingVersion))));
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 31 * hash + this.versionComparison.hashCode();
            hash = 31 * hash + (this.matchingVersion == null ? 0 : this.matchingVersion.hashCode());
            return hash;
        }
        
        @Override
        public String toString() {
            return versionComparison + "[" + matchingVersion + "]";
        }
    }
	
	private OracleVersionCheck() {
	}
	
    public static VersionComparisonResult compareMinimumRequirements(Version version, Version... minimumRequiredVersions) {
    	// Candidates are checked in order, and the first one with a zero two-argument compareTo
    	// decides; later candidates are ignored, and an empty list gives NOT_FOUND.
    	for (Version minimumRequiredVersion : minimumRequiredVersions) {
    		if (minimumRequiredVersion.compareTo(version, 2) == 0) {
    			// A minimum that orders at or before the version counts as met; for example, a
    			// minimum equal to the version gives GREATER_THAN_OR_EQUAL.
    			if (minimumRequiredVersion.compareTo(version) <= 0) {
    				return new VersionComparisonResult(VersionComparison.GREATER_THAN_OR_EQUAL, minimumRequiredVersion);
    			} else {
    				return new VersionComparisonResult(VersionComparison.LESS_THAN, minimumRequiredVersion);
    			}
    		}
    	}
    	return new VersionComparisonResult(VersionComparison.NOT_FOUND, null);
    }
    
    public static String getNextValidVersion(Version version, Version... minimumRequiredVersions) {
    	for (int i = 0; i < minimumRequiredVersions.length; i++) {
    		// The search starts at the first matching minimum that orders after the version. The
    		// inner scan checks that entry and every later one by validity alone, without the
    		// two-argument match, and returns the first valid one as a string.
    		if (minimumRequiredVersions[i].compareTo(version, 2) == 0 && minimumRequiredVersions[i].compareTo(version) > 0) {
    			for (int k = i; k < minimumRequiredVersions.length; k++) {
    				if (isValidVersion(minimumRequiredVersions[k])) {
    					return minimumRequiredVersions[k].toString();
    				}
    			}
    		}
    	}
    	// Reached when no matching minimum lies above the version, or none from there onward is
    	// valid.
    	return null;
    }

    public static boolean isValidVersion(Version version) {
    	// Validity depends only on the version's string form: a containsAny hit for "99" marks it
    	// invalid.
    	return !StringUtils.containsAny(version.toString(), "99");
    }
    
    public static boolean is9i(String versionString) {
        return versionString==null ? false : versionString.startsWith("9.");
    }
    public static boolean is10g(String versionString) {
        return versionString==null ? false : versionString.startsWith("10.");
    }
    public static boolean is11g(String versionString) {
        return versionString==null ? false : versionString.startsWith("11.");
    }
    public static boolean is12c(String versionString) {
        return versionString==null ? false : versionString.startsWith("12.");
    }    
    
    public static boolean isMajorVersionSupported(String versionString) {
        // Only the 9., 10., 11. and 12. prefixes count, so "19.3.0" or null gives false.
        return is9i(versionString) || is10g(versionString) || is11g(versionString) || is12c(versionString);
    }
}
