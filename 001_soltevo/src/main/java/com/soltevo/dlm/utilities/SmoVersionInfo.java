/*
 * Holds fixed product and build constants and parses VERSION once at class load into
 * CURRENT_VERSION, from which REVISION, MAJOR and MINOR are taken; "3.1P2" gives 3, 1 and 0.
 */
package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.repository.profile.Product;

/**
 * SMO version
 */
public class SmoVersionInfo
{
    public static final String PRODUCT_NAME = "SnapManager for Oracle";
    public static final String PRODUCT_SHORT_NAME = "smo";
    public static final String PRODUCT_NAME_SERVER = "smo_server";
    public static final String BUILD_DATE = "20111010_0229";

    public static final String CHANGEID = "1475496";

    public static final int REPOSITORY_VERSION = 102;
    
    public static final int SMOAPI_VERSION = 9;

    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static String VERSION = "3.1P2";
        
    public static Product getProduct()
    {
      return PersistentStringEnum.fromString( PRODUCT_SHORT_NAME, Product.class );
    }
    
    /**
     * VERSION and CURRENT_VERSION are not final, but REVISION, MAJOR and MINOR are copied at class
     * load, so a later reassignment does not update them.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public static SmoVersion CURRENT_VERSION = new SmoVersion(VERSION);
    public static final int REVISION = CURRENT_VERSION.getRevision();
    public static final int MAJOR = CURRENT_VERSION.getMajor();
    public static final int MINOR = CURRENT_VERSION.getMinor();
}
