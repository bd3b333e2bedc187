/*
 * Defines the product versions as fixed string-enum constants, derives the running one from the
 * SMOVersion numbers, orders them, and maps each to the repository schema version it uses and
 * back. V1_1 and V1_1_1 share repository version 3, while V2_0 uses SMOVersion.REPOSITORY_VERSION.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmoVersion extends PersistentStringEnum
{
    private static final NALogger logger =
        NALogger.getLogger (SmoVersion.class);

    public static final SmoVersion V1_1 = new SmoVersion ("V1_1", "1.1");
    public static final SmoVersion V1_1_1 = new SmoVersion ("V1_1_1", "1.1.1");
    public static final SmoVersion V2_0 = new SmoVersion ("V2_0", "2.0");

    public boolean isV11 ()
    {
        return this.equals (V1_1);
    }

    public boolean isV111 ()
    {
        return this.equals (V1_1_1);
    }

    public boolean isV20 ()
    {
        return this.equals (V2_0);
    }

    public SmoVersion ()
    {
        super ();
    }

    public SmoVersion (String name, String enumCode)
    {
        super (name, enumCode);
    }

    public static SmoVersion currentVersion () {
        // Mapping as coded: REVISION 2 gives V2_0, with MAJOR and MINOR asserted 0; REVISION 1
        // with MINOR 0 gives V1_1 and MINOR 1 gives V1_1_1. Any other combination returns null, or
        // fails an assertion when assertions are enabled.
        if (SMOVersion.REVISION == 2)
        {
            assert (SMOVersion.MAJOR == 0);
            assert (SMOVersion.MINOR == 0);
            return V2_0;
        } else if (SMOVersion.REVISION == 1) {
            assert (SMOVersion.MAJOR == 1);
            if (SMOVersion.MINOR == 0) {
                return V1_1;
            } else if (SMOVersion.MINOR == 1) {
                return V1_1_1;
            } else {
                assert (false);
                return null;
            }
        } else {
            assert (false);
            return null;
        }
    }

    /**
     * Orders V1_1 < V1_1_1 < V2_0. Example: V1_1.compareTo(V2_0) takes the isV11 branch, other is
     * not V1_1, so the result is -1. The cast throws ClassCastException for a non-SmoVersion
     * argument, and an unrecognised value yields 0.
     */
    public int compareTo (Object o) {
        SmoVersion other = (SmoVersion)o;
        if (this.isV20 ()) {
            return other.isV20 () ? 0 : 1; //new version is greater
        } else if (this.isV111 ()) {
            if (other.isV11 ()) {
                return 1; //new version is greater
            } else if (other.isV111 ()) {
                return 0; //equal
            } else if (other.isV20 ()) {
                return -1; //the param version is greater
            } else {
                assert (false);
                return 0;
            }
        } else if (this.isV11 ()) {
            return other.isV11 () ? 0 : -1; //other version is greater, or equal
        } else {
            assert (false);
            return 0;
        }
    }

    private static final Map<SmoVersion, Integer> SMO_REPO_VERSION_MAP =
        new HashMap<SmoVersion, Integer>();
    private static final Map<Integer, List<SmoVersion>> REPO_SMO_VERSION_MAP =
        new HashMap<Integer, List<SmoVersion>>();

    static {
        // These puts rely on the constants above being initialized first, which holds because
        // static initializers run in textual order.
        SMO_REPO_VERSION_MAP.put (V1_1, 3);
        SMO_REPO_VERSION_MAP.put (V1_1_1, 3);
        {
            List<SmoVersion> versionList = new ArrayList<SmoVersion>();
            versionList.add (V1_1);
            versionList.add (V1_1_1);
            REPO_SMO_VERSION_MAP.put (3, versionList);
        }
        SMO_REPO_VERSION_MAP.put
            (V2_0, SMOVersion.REPOSITORY_VERSION);
        {
            List<SmoVersion> versionList = new ArrayList<SmoVersion>();
            versionList.add (V2_0);
            REPO_SMO_VERSION_MAP.put (SMOVersion.REPOSITORY_VERSION, versionList);
        }

    }

    public int toRepositoryVersion ()
    {
        // An instance with no entry makes get return null, and unboxing that to int throws
        // NullPointerException.
        return SMO_REPO_VERSION_MAP.get (this);
    }

    public static List<SmoVersion> getSmoVersions (int repoVersion) {
        // Returns the stored list itself, so changes by a caller alter the map; an unknown
        // repository version gives null.
        return REPO_SMO_VERSION_MAP.get (repoVersion);
    }
}
