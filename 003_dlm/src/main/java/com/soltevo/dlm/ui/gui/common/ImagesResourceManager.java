/*
 * Loads icons named by keys in the brand's image resource bundle and caches each ImageIcon by key.
 * The bundle is taken from GUIBrandManager when the shared instance is built. That happens when
 * this class is first loaded, so the brand manager must be usable by then.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.SMO;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Loads image icons by resource key and caches them.
 */
public class ImagesResourceManager {

    private static ImagesResourceManager instance = new ImagesResourceManager();
    
    /**
     * Each key is loaded once. Later calls share the same ImageIcon object.
     */
    private Hashtable<String, ImageIcon> imagesCache = new Hashtable<String, ImageIcon>();
    
    private ResourceBundle imagesResourceBundle = GUIBrandManager.getInstance().getImagesResourceBundle();
    
    public final static String ABOUT_PATH_KEY = "ABOUT";
    public final static String LOGIN_BACKGROUND_PATH_KEY = "LOGIN_BACKGROUND";
    
    public final static String MIDDLE_WIZARD_PAGE_PATH = "MIDDLE_WIZARD_PAGE";
    public final static String EDGE_WIZARD_PAGE_PATH = "EDGE_WIZARD_PAGE";
    
    public final static String FAILED_BACKUP_PATH_KEY = "FAILED_BACKUP";
    public final static String GOOD_BACKUP_PATH_KEY = "GOOD_BACKUP";
    
    public final static String VOLUME_PATH_KEY = "VOLUME";
    public final static String FILER_PATH_KEY = "FILER";
    public final static String TABLESPACE_PATH_KEY = "TABLESPACE";
    public final static String FILE_PATH_KEY = "DOCUMENT_ICON_SMALL";
    public final static String FOLDER_PATH_KEY = "FOLDER_ICON_SMALL";
    
    public final static String SNAPSHOT_PATH_KEY = "SNAPSHOT";
    public final static String FAILED_CLONE_PATH_KEY = "FAILED_CLONE";
    public final static String GOOD_CLONE_PATH_KEY = "GOOD_CLONE";
    
    public final static String ENABLED_PROFILE_PATH_KEY = "ENABLED_PROFILE";
    public final static String DISABLED_PROFILE_PATH_KEY = "DISABLED_PROFILE";
    
    public final static String REPOSITORY_PATH_KEY = "REPOSITORY";
    public final static String DISABLED_REPOSITORY_PATH_KEY = "DISABLED_REPOSITORY";
    public final static String REPOSITORY_ROOT_PATH_KEY = "REPOSITORY_ROOT";
    
    public final static String CHECK_MARK_PATH_KEY = "CHECK_MARK";
    public final static String UNCHECK_MARK_PATH_KEY = "UNCHECK_MARK";
    
    public final static String EVENT_INFORMATION_PATH_KEY = "EVENT_INFORMATION";
    public final static String EVENT_NORMAL_PATH_KEY = "EVENT_NORMAL";
    public final static String EVENT_CRITICAL_PATH_KEY = "EVENT_CRITICAL";
    
    public final static String LOGO_SMALL = "LOGO_SMALL";
    
    /**
     * These three constants reuse other images' keys, so the help icon is the EVENT_UNKNOWN image
     * and the show and hide details icons are the sort-order images.
     */
    public final static String HELP = "EVENT_UNKNOWN";
    public final static String DETAILS_SHOW = "SORT_DESCENDING";
    public final static String DETAILS_HIDE = "SORT_ASCENDING";
    
	private ImagesResourceManager() {
	    
	}
	
	/**
	 * Returns the instance created when the class was loaded.
	 */
	public synchronized static ImagesResourceManager getInstance() {
		if (instance == null) {
			instance = new ImagesResourceManager();
		} 
		
		return instance;
	}
	
	public ResourceBundle getImagesResourceBundle() {
	    return imagesResourceBundle;
	}
	
	/**
	 * Return the ImageIcon for the given key, loading and caching it on first use.
	 */
	public ImageIcon getIcon(String key) {
	    ImageIcon icon = imagesCache.get(key);
	    
	    if (icon == null) {
	        // The bundle value is appended directly to the image directory, so it must carry any
	        // separator the directory lacks. A key absent from the bundle makes getString throw
	        // MissingResourceException.
	        String path = SMO.getSMO().getImageDir() + imagesResourceBundle.getString(key);
	        // The path is resolved as a classpath resource relative to this class's package unless
	        // it starts with "/".
	        icon = new ImageIcon(ImagesResourceManager.class.getResource(path));
	        // Two threads missing the cache at once may both load the icon. The later put replaces
	        // the earlier one.
	        imagesCache.put(key, icon);
	    }
	    
	    return icon;
	}
}
