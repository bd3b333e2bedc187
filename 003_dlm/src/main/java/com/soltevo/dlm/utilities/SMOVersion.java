/*
 * Holds build and version values as public static fields; none is final, so any code can reassign
 * them at run time.
 */
package com.soltevo.dlm.utilities;

/**
 * Container class for all build and version related constants.
 */
public class SMOVersion {

    public static int REVISION = 2;
    public static int MAJOR = 0;
    public static int MINOR = 0;
    public static int REPOSITORY_VERSION = 13;
    public static int SMOAPI_VERSION = 1;

    public static String PRODUCT_NAME = "SnapManager for Oracle";
    public static String PRODUCT_SHORT_NAME = "smo";
    /**
     * Kept as a literal string; it is not built from the integer fields above.
     */
    public static String VERSION = "2.0.0";
    public static String BUILD_DATE = "20061219_1233";
    public static String CHANGEID = "617930";
    
}
