/*
 * Parses version strings such as 1.1.0 or 1.1.0P1 into six immutable parts, then compares, hashes
 * and prints them. The constructor runs one anchored regular expression. It fills a missing major,
 * minor or patch number with 0, a missing patch letter with NONE and a missing nightly part with
 * an empty string, so "3.1P2" becomes 3, 1, 0, P_PATCH, 2 and "". compareTo can stop after a
 * chosen number of components, while equals and hashCode always use all six fields. The string
 * methods rebuild text from the parsed fields, so "3.1P2" prints as "3.1.0P2".
 */
package com.soltevo.dlm.utilities;

import com.soltevo.common.util.Version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * SMO Version consists of the following components.
 *  * Revision
 *  * Major
 *  * Minor
 *  * Patch type (P, D)
 *  * Patch number
 *  * Nightly string
 *  
 * The convertible string representations are:
 *  1.1.0
 *  1.1.0D1
 *  1.1.0P1
 *  1.1.0N20100101
 *  
 * Note:
 * 1. numbers forming 'Major', 'Minor' and 'Patch number' are not restricted to single digit
 * 2. 'Patch type' NONE is represented by ''
 *  
 */
public class SmoVersion implements Comparable<SmoVersion> {
    /**
     * Represents type of the patch
     */
    public static enum PatchType {
        /**
         * Declaration order matters because enum comparison follows it: at precision 4 and above,
         * NONE sorts before P_PATCH, which sorts before D_PATCH.
         */
        NONE(""), P_PATCH("P"), D_PATCH("D");

        private final String id;

        private PatchType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
        
        /**
         * Linear search over the ids that returns null when nothing matches, though the
         * constructor only passes "D" or "P", as the pattern allows.
         */
        public static PatchType fromId(String id){
            for (PatchType pty : PatchType.values()) {
                if (pty.id.equals(id)) {
                    return pty;
                }
            }
            return null;
        }
    }

    /**
     * The constructor reads group 1 as revision, 3 as major, 5 as minor, 7 as patch letter, 8 as
     * patch number and 9 as the nightly part starting with N, and a patch letter is accepted only
     * with digits after it. This field must stay above the constants below, because static fields
     * initialise in order and those constants parse through it.
     */
    private static final Pattern VERSION_STRING_PATTERN = Pattern.compile("(\\d+)(\\.(\\d+)(\\.(\\d+))?)?(([DP])(\\d+))?([N][0-9_]+)?");
    public static final SmoVersion V1_1 = new SmoVersion("1.1.0");
    public static final SmoVersion V1_1_1 = new SmoVersion("1.1.1");
    public static final SmoVersion V2_0 = new SmoVersion("2.0.0");
    public static final SmoVersion V2_1 = new SmoVersion("2.1.0");
    public static final SmoVersion V2_1_1 = new SmoVersion("2.1.1");
    public static final SmoVersion V2_2 = new SmoVersion("2.2.0");
    public static final SmoVersion V3_0 = new SmoVersion("3.0.0");
    public static final SmoVersion V3_0_1 = new SmoVersion("3.0.1");
    public static final SmoVersion V3_0_2 = new SmoVersion("3.0.2");
    public static final SmoVersion V3_0_3 = new SmoVersion("3.0.3");
    public static final SmoVersion V3_1 = new SmoVersion("3.1.0");
    
    private final int revision;
    private final int major;
    private final int minor;
    private final PatchType patchType;
    private final int patchNumber;
    private final String nightly;

    /**
     * matches() needs the whole string to fit, so trailing text or spaces raise
     * IllegalArgumentException, while a number too large for an int makes Integer.parseInt throw
     * NumberFormatException.
     */
    public SmoVersion(String versionString) {
        Matcher match = VERSION_STRING_PATTERN.matcher(versionString);
        if (!match.matches()) {
            throw new IllegalArgumentException("Unknown version string: " + versionString);
        }

        this.revision = Integer.parseInt(match.group(1));
        this.major = match.group(3)==null?0:Integer.parseInt(match.group(3));
        this.minor = match.group(5)==null?0:Integer.parseInt(match.group(5));
        this.patchType = match.group(7)==null?PatchType.NONE:PatchType.fromId(match.group(7));
        this.patchNumber = match.group(8)==null?0:Integer.parseInt(match.group(8));
        this.nightly = match.group(9)==null?"":match.group(9);
    }

    public int getRevision() {
        return revision;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public PatchType getPatchType() {
        return this.patchType;
    }

    public int getPatchNumber() {
        return this.patchNumber;
    }

    public String getNightString() {
        return this.nightly;
    }

    @Override
    public int compareTo(SmoVersion that) {
        return compareTo(that, Integer.MAX_VALUE);
    }

    /**
     * Precision counts the leading components compared: 1 is revision, 2 adds major, 3 adds minor,
     * 4 adds patch type and number, and 5 or more adds the nightly part, while 0 or less always
     * gives 0. For example, 3.0.1 and 3.0.2 are equal at precision 2, but 3.0.1 is lower at
     * precision 3.
     */
    public int compareTo(SmoVersion that, int precision) {
        CompareToBuilder compareToBuilder = new CompareToBuilder();
        if (precision >= 1) {
            compareToBuilder.append(this.getRevision(), that.getRevision());
        }
        if (precision >= 2) {
            compareToBuilder.append(this.getMajor(), that.getMajor());
        }

        if (precision >= 3) {
            compareToBuilder.append(this.getMinor(), that.getMinor());
        }

        if (precision >= 4) {
            compareToBuilder.append(this.getPatchType(), that.getPatchType());
            compareToBuilder.append(this.getPatchNumber(), that.getPatchNumber());
        }

        if (precision >= 5) {
            // Plain string comparison, so a version without a nightly part sorts before the same
            // version with one.
            compareToBuilder.append(this.getNightString(), that.getNightString());
        }

        return compareToBuilder.toComparison();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.revision).append(this.major)
            .append(this.minor).append(this.patchType)
            .append(this.patchNumber).append(this.nightly)
            .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SmoVersion) {
            if (this == obj) {
                return true;
            } else {
                SmoVersion that = (SmoVersion) obj;
                return new EqualsBuilder()
                    .append(this.revision, that.revision).append(this.major, that.major)
                    .append(this.minor, that.minor).append(this.patchType, that.patchType)
                    .append(this.patchNumber, that.patchNumber).append(this.nightly, that.nightly)
                    .isEquals();
            }
        } else {
            return false;
        }
    }

    /**
     * Drops the patch and nightly parts, so 3.1.0P2 and 3.1.0 give the same Version text.
     */
    public Version toVersion() {
        return new Version(this.toStringWithoutPatchOrNightlyString());
    }
    
    @Override
    public String toString() {
        // A zero patch number is left out and NONE prints as nothing, so 1.1.0 comes back
        // unchanged.
        return this.revision+"."+this.major+"."+this.minor+this.patchType+(this.patchNumber!=0?this.patchNumber:"")+this.nightly;
    }

    public String toStringWithoutNightlyString() {
        return this.revision+"."+this.major+"."+this.minor+this.patchType+(this.patchNumber!=0?this.patchNumber:"");
    }

    public String toStringWithoutPatchOrNightlyString() {
        return this.revision+"."+this.major+"."+this.minor;
    }
}
