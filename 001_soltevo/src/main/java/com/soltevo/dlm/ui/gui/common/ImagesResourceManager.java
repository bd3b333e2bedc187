package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/*
 * The ImagesResourceManager class public interface with the underlying resource bundle which holds the actual file names of the images.  
 * Usage:
 * The calling class should call the getInstance() method to get the instance of ImagesResourceManager. Then call getIcon() 
 * method to get the ImageIcon instance required.
 * The valid values for all the passable parameters in the getIcon() method are key variables declared in the class.
 * 
 * E.g to get icon for about dialog 
 *  aboutIcon = ImagesResourceManager.getInstance().getIcon(ImagesResourceManager.ABOUT_PATH_KEY);
 */

public class ImagesResourceManager
{
	/**
	 * Created when the class loads, so the constructor's call to GUIBrandManager runs then, and
	 * the brand manager must already be able to return its images bundle at that point.
	 */
	private static ImagesResourceManager instance = new ImagesResourceManager();
	
	/**
	 * Icons are cached by bundle key, not by resolved file path. Entries are never removed, so the
	 * cache grows to the number of distinct keys ever requested.
	 */
	private Hashtable<String,ImageIcon> imagesCache;
	
	/**
	 * Read once in the constructor. A brand bundle swapped in later is not seen by this instance.
	 */
	private ResourceBundle imagesResourceBundle;

    /**
     * key used to identify the path of an about image
     */
    public static final String ABOUT_PATH_KEY = "ABOUT";

    /**
     * key used to identify the path of an IBM about image for SMO SKU
     */
    public static final String ABOUT_IBM_SMO_PATH_KEY = "ABOUT_IBM_SMO";

    /**
     * key used to identify the path of an IBM about image for SMSAP SKU
     */
    public static final String ABOUT_IBM_SMSAP_PATH_KEY = "ABOUT_IBM_SMSAP";

    /**
     * key used to identify the path of a login background image
     */
    public static final String LOGIN_BACKGROUND_PATH_KEY = "LOGIN_BACKGROUND";

    /**
     * key used to identify the path of a splash background image
     */
    public static final String SPLASH_BACKGROUND_PATH_KEY = "SPLASH_BACKGROUND";

    /**
     * key used to identify the path of an middle wizard page background image
     */
    public static final String MIDDLE_WIZARD_PAGE_PATH = "MIDDLE_WIZARD_PAGE";
    
    /**
     * key used to identify the path of an edge wizard page background image
     */
    public static final String EDGE_WIZARD_PAGE_PATH = "EDGE_WIZARD_PAGE";
    
    /**
     * key used to identify the path of an failed backup image
     */
    public static final String FAILED_BACKUP_PATH_KEY = "FAILED_BACKUP";

    /**
     * key used to identify the path of a good backup image
     */
    public static final String GOOD_BACKUP_PATH_KEY = "GOOD_BACKUP";

    /**
     * key used to identify the path of an incomplete backup image
     */
    public static final String INCOMPLETE_BACKUP_PATH_KEY = "INCOMPLETE_BACKUP";

    /**
     * key used to identify the path of a green check image
     */
    public static final String GREENCHECK_BACKUP_PATH_KEY = "GREENCHECK_BACKUP";
    
    /**
     * key used to identify the path of a red stop image
     */
    public static final String REDSTOP_BACKUP_PATH_KEY = "REDSTOP_BACKUP";
    
    /**
     * key used to identify the path of a yellow yield image
     */
    public static final String YELLOWYIELD_BACKUP_PATH_KEY = "YELLOWYIELD_BACKUP";

    /**
     * key used to identify the path of a retained backup image
     */
    public static final String RETAINED_PATH_KEY = "RETAINED";

    /**
     * key used to identify the path of a mounted backup image
     */
    public static final String MOUNTED_PATH_KEY = "MOUNTED";

    /**
     * key used to identify the path of a volume image
     */
    public static final String VOLUME_PATH_KEY = "VOLUME";

    /**
     * key used to identify the path of a filer image
     */
    public static final String FILER_PATH_KEY = "FILER";

    /**
     * key used to identify the path of a tablespace image
     */
    public static final String TABLESPACE_PATH_KEY = "TABLESPACE";

    /**
     * key used to identify the path of a file image
     */
    public static final String FILE_PATH_KEY = "DOCUMENT_ICON_SMALL";

    /**
     * key used to identify the path of a folder image
     */
    public static final String FOLDER_PATH_KEY = "FOLDER_ICON_SMALL";
 
    /**
     * key used to identify the path of a snapshot image
     */
    public static final String SNAPSHOT_PATH_KEY = "SNAPSHOT";

    /**
     * key used to identify the path of a failed clone image
     */
    public static final String FAILED_CLONE_PATH_KEY = "FAILED_CLONE";

    /**
     * key used to identify the path of a good clone image
     */
    public static final String GOOD_CLONE_PATH_KEY = "GOOD_CLONE";

    /**
     * key used to identify the path of an incomplete clone image
     */
    public static final String INCOMPLETE_CLONE_PATH_KEY = "INCOMPLETE_CLONE";

    /**
     * key used to identify the path of an enabled profile image
     */
    public static final String ENABLED_PROFILE_PATH_KEY = "ENABLED_PROFILE";

    /**
     * key used to identify the path of a disabled profile image
     */
    public static final String DISABLED_PROFILE_PATH_KEY = "DISABLED_PROFILE";
    
    /**
     * key used to identify the path of a green check profile image
     */
    public static final String GREENCHECK_PROFILE_PATH_KEY = "GREENCHECK_PROFILE";
    
    /**
     * key used to identify the path of a green check profile image with auto-generation
     */
    public static final String GREENCHECK_AUTOGEN_PROFILE_PATH_KEY = "GREENCHECK_AUTOGEN_PROFILE";

    /**
     * key used to identify the path of a profile image with auto-generation
     */
    public static final String AUTOGEN_PROFILE_PATH_KEY = "AUTOGEN_PROFILE";

    /**
     * key used to identify the path of a red stop profile image
     */
    public static final String REDSTOP_PROFILE_PATH_KEY = "REDSTOP_PROFILE";

    /**
     * key used to identify the path of a red stop profile image with auto-generation
     */
    public static final String REDSTOP_AUTOGEN_PROFILE_PATH_KEY = "REDSTOP_AUTOGEN_PROFILE";

    /**
     * key used to identify the path of a yellow yield profile image
     */
    public static final String YELLOWYIELD_PROFILE_PATH_KEY = "YELLOWYIELD_PROFILE";

    /**
     * key used to identify the path of a yellow yield profile image with auto-generation
     */
    public static final String YELLOWYIELD_AUTOGEN_PROFILE_PATH_KEY = "YELLOWYIELD_AUTOGEN_PROFILE";

    /**
     * key used to identify the path of an enabled host image
     */
    public static final String ENABLED_HOST_PATH_KEY = "ENABLED_HOST";
    
    /**
     * key used to identify the path of a disabled host image
     */
    public static final String DISABLED_HOST_PATH_KEY = "DISABLED_HOST";
    
    /**
     * key used to identify the path of a repository image
     */
    public static final String REPOSITORY_PATH_KEY = "REPOSITORY";
    
    /**
     * key used to identify the path of a disabled repository image
     */
    public static final String DISABLED_REPOSITORY_PATH_KEY = "DISABLED_REPOSITORY";

    /**
     * key used to identify the path of a repository root image
     */
    public static final String REPOSITORY_ROOT_PATH_KEY = "REPOSITORY_ROOT";
    
    /**
     * key used to identify the path of a good operation image
     */
    public static final String GOOD_OPERATION_PATH_KEY = "GOOD_OPERATION";

    /**
     * key used to identify the path of a failed operation image
     */
    public static final String FAILED_OPERATION_PATH_KEY = "FAILED_OPERATION";

    /**
     * key used to identify the path of an incomplete operation image
     */
    public static final String INCOMPLETE_OPERATION_PATH_KEY = "INCOMPLETE_OPERATION";

    /**
     * key used to identify the path of an operations image
     */
    public static final String OPERATIONS_PATH_KEY = "OPERATIONS";

    /**
     * key used to identify the path of a check mark image
     */
    public static final String CHECK_MARK_PATH_KEY = "CHECK_MARK";

    /**
     * key used to identify the path of an uncheck mark image
     */
    public static final String UNCHECK_MARK_PATH_KEY = "UNCHECK_MARK";

    /**
     * The event severity keys follow the same rule as the documented keys above: each needs an
     * entry in the images bundle, or getIcon fails with MissingResourceException.
     */
    public static final String EVENT_INFORMATION_PATH_KEY = "EVENT_INFORMATION";
    
    public static final String EVENT_NORMAL_PATH_KEY = "EVENT_NORMAL";
    
    public static final String EVENT_CRITICAL_PATH_KEY = "EVENT_CRITICAL";

    /**
     * key used to identify the path of a good operation status
     */
    public static final String OPERATION_STATUS_SUCCESS_PATH_KEY = "OPERATION_STATUS_SUCCESS";

    /**
     * key used to identify the path of an incomplete operation status
     */
    public static final String OPERATION_STATUS_INCOMPLETE_PATH_KEY = "OPERATION_STATUS_INCOMPLETE";

    /**
     * key used to identify the path of a failed operation status
     */
    public static final String OPERATION_STATUS_FAILED_PATH_KEY = "OPERATION_STATUS_FAILED";

    /**
     * key used to identify the path of an unknown operation status
     */
    public static final String OPERATION_STATUS_UNKNOWN_PATH_KEY = "OPERATION_STATUS_UNKNOWN";

    /**
     * key used to identify the path of an ended operation status
     */
    public static final String OPERATION_STATUS_ENDED_PATH_KEY = "OPERATION_STATUS_ENDED";

    /**
     * key used to identify the path of a suspended operation status
     */
    public static final String OPERATION_STATUS_SUSPENDED_PATH_KEY = "OPERATION_STATUS_SUSPENDED";

    /**
     * key used to identify the path of a small logo image
     */
    public static final String LOGO_SMALL = "LOGO_SMALL";

    /**
     * key used to identify the path of an unknown event image
     */
    public static final String HELP = "EVENT_UNKNOWN";

    /**
     * key used to identify the path of a details show image
     */
    public static final String DETAILS_SHOW = "SORT_DESCENDING";
    /**
     * key used to identify the path of a details hide image
     */
    public static final String DETAILS_HIDE = "SORT_ASCENDING";

    /**
     * key used to identify the path of bullet image
     */
    public static final String BULLET_PATH_KEY = "BULLET";

    /**
     * key used to identify the path of the scheduled operation image
     */
    public static final String SCHEDULED_OPERATION_PATH_KEY = "SCHEDULED_OPERATION";

    /**
     * key used to identify the path of the ended scheduled operation image
     */
    public static final String SCHEDULED_OPERATION_ENDED_PATH_KEY = "SCHEDULED_OPERATION_ENDED";

    /**
     * key used to identify the path of the suspended scheduled operation image
     */
    public static final String SCHEDULED_OPERATION_SUSPENDED_PATH_KEY = "SCHEDULED_OPERATION_SUSPENDED";

	
	/**
	 * Private so that the static field holds the only instance.
	 */
	private ImagesResourceManager()
	{
	    imagesCache = new Hashtable<String,ImageIcon>();
	    imagesResourceBundle = GUIBrandManager.getInstance().getImagesResourceBundle();
	}
	
	
	/**
	 * returns the instance of the image resource manager
	 * @return instance of ImagesResourceManager
	 */	
    public static synchronized ImagesResourceManager getInstance()
    {
		// The field is already set at class load, so callers always receive that same shared
		// instance.
		if (instance == null)
		{
			instance = new ImagesResourceManager();
		}   		
		return instance;
    }
    
    
    /**
     * returns the resource bundle that maps image keys to image file names
     * @return the images resource bundle
     */
    public ResourceBundle getImagesResourceBundle()
    {
        // This is the same bundle object getIcon resolves keys against.
        return imagesResourceBundle;
    }
	
	/**
	 * returns an ImageIcon object for the used application	
	 * @param imagePath The key of the image to retrieve
	 * @return ImageIcon instance
	 */	
    public ImageIcon getIcon(String imagePath)
    {
    	// A null key throws NullPointerException here, because Hashtable rejects null keys.
    	ImageIcon retVal = imagesCache.get(imagePath);

    	// The lookup and the later put are separate steps, so two threads may both build an icon
    	// for one key. The later put replaces the earlier one, and each caller keeps the icon it
    	// built.
    	if (retVal == null)
    	{
    		// cache the desired icon for the next time
    		String path = SnapManager.getCurrentApp().getImageDir() + imagesResourceBundle.getString(imagePath);
    		// The path is the image dir followed directly by the bundle value, with no separator
    		// added. For example, "/img/" and "x.png" give "/img/x.png". Class.getResource returns
    		// null for a missing file, and ImageIcon(URL) then throws NullPointerException, so a
    		// bad bundle entry fails on every call instead of being cached.
    		retVal = new ImageIcon(ImagesResourceManager.class.getResource(path));
    		// Two keys that map to the same file get separate ImageIcon instances.
    		imagesCache.put(imagePath,retVal);
    	}
    	return retVal;
    }

}
