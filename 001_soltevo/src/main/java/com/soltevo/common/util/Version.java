package com.soltevo.common.util;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class represents a dotted version string.
 *
 */
public class Version implements Comparable<Version>{

    protected String version; //example: 2.0.2

    public Version(String version){
        this.version = version;
    }

    /**
     * Comparison is part by part. Missing trailing parts count as zero, so "2.0" equals "2.0.0"
     * and "2.0.1" is greater than "2.0". The case-insensitive check returns 0 early for identical
     * strings.
     */
    public int compareTo(Version otherVersion){
        return compareTo(otherVersion, Integer.MAX_VALUE);
    }

    /**
     * Compares only the first parts of the two versions: with 2 parts, "11.2.0.3" equals
     * "11.2.0.4" and "11.2".
     * @param otherVersion the version to compare with
     * @param parts how many leading parts count
     */
    public int compareTo(Version otherVersion, int parts){
        if (parts != Integer.MAX_VALUE)
            return truncate(parts).compareTo(otherVersion.truncate(parts));

        //shortcircuit
        if (this.version.equalsIgnoreCase(otherVersion.version))
            return 0;


        //break out into parts
        ArrayList<String> myVersionParts = new ArrayList<String>();
        // StringTokenizer skips empty tokens, so "2..1" splits into the two parts "2" and "1".
        StringTokenizer st = new StringTokenizer(version, ".");
        while (st.hasMoreTokens()) {
            myVersionParts.add(st.nextToken());
        }

        ArrayList<String> otherVersionParts = new ArrayList<String>();
        st = new StringTokenizer(otherVersion.version, ".");
        while (st.hasMoreTokens()) {
            otherVersionParts.add(st.nextToken());
        }


        if (myVersionParts.size() >= otherVersionParts.size()){
            for (int i = 0; i < otherVersionParts.size(); i++){
                int compare = comparePart(myVersionParts.get(i), otherVersionParts.get(i));
                if (compare != 0)
                    return compare;
            }

            //check the end of myVersionParts to see if they are all zeros
            if (myVersionParts.size() > otherVersionParts.size()){
                for (int i = otherVersionParts.size(); i < myVersionParts.size(); i++){
                    // Only the exact text "0" counts as zero here, so "2.0" is less than "2.0.00".
                    if (!myVersionParts.get(i).equalsIgnoreCase("0")){
                        return 1; //we are larger now
                    }
                }
            }
        }else if (myVersionParts.size() < otherVersionParts.size()){
            for (int i = 0; i < myVersionParts.size(); i++){
                int compare = comparePart(myVersionParts.get(i), otherVersionParts.get(i));
                if (compare != 0)
                    return compare;
            }

            //check the end of otherVersionParts to see if they are all zeros
            for (int i = myVersionParts.size(); i < otherVersionParts.size(); i++){
                if (!otherVersionParts.get(i).equalsIgnoreCase("0")){
                    return -1; //they are larger now
                }
            }

        }

        return 0;
    }

    //the version made of the first parts of this one
    private Version truncate(int parts){
        StringBuilder truncated = new StringBuilder();
        StringTokenizer st = new StringTokenizer(version, ".");
        for (int i = 0; i < parts && st.hasMoreTokens(); i++){
            truncated.append(i == 0 ? "" : ".").append(st.nextToken());
        }
        return new Version(truncated.toString());
    }

    //numeric parts compare by value, anything else compares as text
    private static int comparePart(String mine, String theirs){
        try {
            // Numeric parts compare by value, so "10" is greater than "9". A part that does not
            // parse as an int, including one beyond the int range, falls back to text order.
            return Integer.compare(Integer.parseInt(mine), Integer.parseInt(theirs));
        } catch (NumberFormatException e) {
            return mine.compareTo(theirs);
        }
    }

    public boolean equalTo(Version otherVersion){
        return (this.compareTo(otherVersion) == 0);
    }

    public boolean isGreaterThan(Version otherVersion){
        return (this.compareTo(otherVersion) > 0);
    }

    public boolean isGreaterThanOrEqualTo(Version otherVersion){
        return (this.compareTo(otherVersion) >= 0);
    }

    public boolean isLessThan(Version otherVersion){
        return (this.compareTo(otherVersion) < 0);
    }

    public boolean isLessThanOrEqualTo(Version otherVersion){
        return (this.compareTo(otherVersion) <= 0);
    }

    /**
     * Versions that compare as equal are equal, e.g. "2.0" and "2.0.0".
     */
    @Override
    public boolean equals(Object o){
        return o instanceof Version && equalTo((Version) o);
    }

    //equal versions have the same first part (compared by value when numeric), so only that part is hashed
    @Override
    public int hashCode(){
        StringTokenizer st = new StringTokenizer(version, ".");
        if (!st.hasMoreTokens())
            return 0;
        String first = st.nextToken();
        try {
            return Integer.parseInt(first);
        } catch (NumberFormatException e) {
            return first.toLowerCase().hashCode();
        }
    }

    @Override
    public String toString(){
        return version;
    }

}
