package com.soltevo.dlm.ui.gui;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.ui.gui.about.DefaultAboutImageTextRenderer;
import com.soltevo.dlm.ui.gui.about.IBMAboutImageTextRenderer;
import com.soltevo.dlm.ui.gui.about.ImageTextRenderer;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.splash.IBMSplash;
import com.soltevo.dlm.ui.gui.splash.Splash;

import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides brand specific GUI resources: images, splash screen and about text renderer.
 */
public class GUIBrandManager {

	private static final NALogger logger = NALogger.getLogger(GUIBrandManager.class);
	
	private ResourceBundle imagesResourceBundle;
	private Splash splash;
	private ImageTextRenderer textRenderer;
	
	private BrandManager.Brand brand;
	
	private static final String PROPERTIES = "properties";
	
	private static final String IMAGES = "images";

	/**
	 * Bundle of NetApp branded images used as default (standard).
	 */
	private static final ResourceBundle NETAPP_IMAGES_RESOURCE = ResourceBundle.getBundle(PROPERTIES + "/" + IMAGES);

	private static GUIBrandManager instance;
    static {
		instance = new GUIBrandManager();
    }

    private GUIBrandManager() {}

    /**
     * Returns the instance of {@code GUIBrandManager} singleton.
     * 
     * @return {@code GUIBrandManager} instance
     */
    public static GUIBrandManager getInstance() {
		if (instance == null) {
			instance = new GUIBrandManager();
		}
		return instance;
    }

	/**
	 * Returns GUI brand. It is safe to call it many times because brand will be created
	 * only once.
	 * 
	 * @return brand
	 */
	public BrandManager.Brand getBrand() {
		if (brand == null) {
			brand = BrandManager.createBrand();
		}
		return brand;
	}

	/**
	 * Returns resource bundle of images specific to the brand. For brands other than
	 * NetApp and UNKNOWN the bundle is loaded with the brand name as locale. It is safe
	 * to call it many times because resource bundle will be allocated only once.
	 * 
	 * @return resource bundle of images specific to the brand
	 */
	public ResourceBundle getImagesResourceBundle() {
		if (imagesResourceBundle == null) {
			if (isNetApp() || isUnknown()) {
				// NetApp images are the default.
				// UNKNOWN is fallback
				imagesResourceBundle = NETAPP_IMAGES_RESOURCE;
			} else {
				// otherwise load the brand specific variant of the images bundle
				imagesResourceBundle = ResourceBundle.getBundle(PROPERTIES + "/" + IMAGES,
							new Locale(brand.toString().toLowerCase()));
			}
		}
		return imagesResourceBundle;
	}

	public Splash getSplash(String appName) {
		if (splash == null) {
			if (isNetApp() || isUnknown()) {
				splash = new Splash(appName);
			} else {
				splash = new IBMSplash(appName);
			}
		}
		return splash;
	}

	public String getAboutImagePath() {
            String retVal = null;
            if (isNetApp() || isUnknown()) {
                retVal = "ABOUT";
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("ABOUT").append("_IBM_");
                sb.append("smo".toUpperCase());
                retVal = sb.toString();
            }
            return retVal;

	}

	public ImageTextRenderer getTextRenderer() {
		if (textRenderer == null) {
			//find image width (needed in algorithm)
			Image image = ImagesResourceManager.getInstance().getIcon(getAboutImagePath()).getImage();
			if (isNetApp() || isUnknown()) {
				textRenderer = new DefaultAboutImageTextRenderer(image.getWidth(null));
			} else {
				textRenderer = new IBMAboutImageTextRenderer(image.getWidth(null), image.getHeight(null));
			}
		}
		return textRenderer;
	}

	private boolean isNetApp() {
		return getBrand().equals(BrandManager.Brand.NETAPP);
	}

	private boolean isUnknown() {
		return getBrand().equals(BrandManager.Brand.UNKNOWN);
	}

}
