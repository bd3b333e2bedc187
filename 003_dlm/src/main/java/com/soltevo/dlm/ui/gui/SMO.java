package com.soltevo.dlm.ui.gui;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoFacade;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.smo.SMOBrowser;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.util.MemoryLoggerThread;

public class SMO extends SumoApp {

	private static SMOLogger logger;

	static {
		// instantiate the application before anything calls getSMO()
		new SMO();
	}
	
	/**
	 * Must stay above the initLogging block: static initializers run in textual order, and
	 * initLogging reads this through getOutputDir(). If the property is absent, the string "null"
	 * becomes part of the path.
	 */
	private static String outputDir = GlobalContext.getConfigManager().getProperties().getProperty("gui.output.dir");
	
    static {
        // Sets logger, which resources below depends on, so this block must stay after outputDir
        // and before resources.
        initLogging();
    }

	/**
	 * The medium product name comes from the logger's bundle, while the short name below always
	 * comes from the GlobalContext bundle.
	 */
	private static final ResourceBundle resources = logger.getSmoLocalizedProperties();

	private static final ResourceBundle ENGLISH_RESOURCES = GlobalContext.getSmoLocalizedProperties();

	private static final String PRODUCT_VERSION = SMOVersion.VERSION;

	private static final String PRODUCT_NAME = SMOVersion.PRODUCT_NAME;

	private static final String PRODUCT_NAME_MEDIUM	= resources.getString("ui.gui.mediumProductName");

	private static final String PRODUCT_NAME_SHORT	= ENGLISH_RESOURCES.getString("ui.gui.shortProductName");

	/**
	 * Set only by startNotify.
	 */
	static boolean started;

	/**
	 * Prevent external instantiation of this class.
	 */
	private SMO() {

	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#startNotify()
	 */
	public void startNotify() {

		started = true;
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getProductName()
	 */
	public String getProductName() {
		return PRODUCT_NAME;
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getMediumProductName()
	 */
	public String getMediumProductName() {
		return PRODUCT_NAME_MEDIUM;
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getShortProductName()
	 */
	public String getShortProductName() {
		return PRODUCT_NAME_SHORT;
	}

	/**
	 * Called from main after setIsThereAGUI(true) and before launchSMO, so logging is set up
	 * before the browser is built.
	 */
	private void initialize() {

		// Now that we have been instantiated, add important event listeners.
		// this must be done after instantiation.
		addEventListeners();
		setImageResourceBundle(ImagesResourceManager.getInstance().getImagesResourceBundle());
		
		new MemoryLoggerThread();
	}

	/**
	 * Whether we should send the output produced by this GUI application to
	 * stdout as well. This is useful for interactive execution when one wishes
	 * to piggyback debugging or other output provided to stdout (i.e. {@link System.out})
	 * @return true if supported
	 */
	public boolean logToConsole() {

		return false;
	}

	/**
	 * Add event listeners important to this application.
	 */
	protected void addEventListeners() {

		// Now add any custom listeners here.
		ConfigManager prefMgr = GlobalContext.getConfigManager();
		// Only the last name of the configured LOG_DIR is kept and re-rooted under the output dir.
		// For example, LOG_DIR /var/x/logs with output dir /home/u/.smo gives
		// /home/u/.smo/logs/sumo_gui.log. This is the same directory initLogging uses.
		String sumoLogDir = getSMO().getOutputDir() + "/" + ((File) prefMgr.getConfig(ConfigEnum.LOG_DIR)).getName();
		String sumoLogFile = sumoLogDir + "/sumo_gui.log";
		
		File dir = new File(sumoLogDir);
		// The directory must exist before the toolkit log file path is set; the mkdirs result is
		// not checked.
		if (!dir.exists())
			dir.mkdirs();
		
		SumoLog.setLogFilePath(sumoLogFile);
		SumoLog.addEventListeners();
	}

	/**
	 * Method for initializing logging.
	 */
	private static void initLogging() {

		//now initialize the SMO logger
        ConfigManager prefMgr = GlobalContext.getConfigManager();
        File logDir = (File) prefMgr.getConfig(ConfigEnum.LOG_DIR);
        // Same re-rooting as in addEventListeners, so smo_gui.log and sumo_gui.log share one
        // directory.
        logDir = new File(getSMO().getOutputDir() + "/" + logDir.getName());
        if (!logDir.exists())
        	logDir.mkdirs();
        // Everything that uses logger (resources, main, launchSMO) relies on this assignment
        // having run during class initialization.
        logger = SMOLogger.getInstance(new File(logDir, "smo_gui.log"), prefMgr.getConfigAsString(ConfigEnum.LINE_PATTERN),
                (LogLevel) prefMgr.getConfig(ConfigEnum.LOG_LEVEL), prefMgr.getConfigAsBoolean(ConfigEnum.IS_CONTEXT_ON),
                prefMgr.getConfigAsInt(ConfigEnum.MAX_LOG_FILES), prefMgr.getConfigAsString(ConfigEnum.MAX_LOG_FILE_SIZE));
        
        //make sure that global context has the logger.
        GlobalContext.setLogger(logger);
	}

	/**
	 * Method to cast the super result to smo
	 * @see netapp.sumo.toolkit.SumoApp.getCurrentApp
	 * @return the current application as SMO
	 */
	public static SMO getSMO() {

		// Throws ClassCastException if the current app is not an SMO; the static block
		// instantiates SMO so this holds once the class is loaded.
		return (SMO) SumoApp.getCurrentApp();
	}

	/**
	 * This public method will allow any object to create an instance of the SMO facade.
	 * @param resultRenderer
	 * @param hostName
	 * @return the facade that is set with the given {@link ResultRenderer}
	 * @throws UnknownHostException 
	 */
	public static SmoFacade createFacade(ResultRenderer resultRenderer, String hostName) throws UnknownHostException {

		// The port always comes from config; only the host varies per call.
		ConfigManager pm = GlobalContext.getConfigManager();
		int serverPort = pm.getConfigAsInt(ConfigEnum.SMO_SERVER_PORT);
		// getByName throws UnknownHostException when the host cannot be resolved, so no facade is
		// created in that case.
		SmoFacade facade = new SmoFacade(resultRenderer, InetAddress.getByName(hostName), serverPort);
		facade.setVerbose(true);
		return facade;
	}

	/**
	 * Overrides super's install directory by reading a directory location from the config object.
	 * @return String - location of the SMO installation directory.
	 */
	@Override
	public String getInstallDir() {

		String installDir = GlobalContext.getConfigManager().getConfigAsString(ConfigEnum.INSTALL_DIR);
		// An empty configured value falls back to the toolkit default.
		if (Utils.isEmpty(installDir))
			installDir = super.getInstallDir(); // otherwise, use this default value from super
		return installDir;
	}

	/**
	 * Find the library directory of this SMO CLI application based on its
	 * installation directory.
	 * 
	 * @return path to current directory containing the libraries
	 */
	public String getLibraryDir() {

		// Uses the toolkit separator, unlike getOutputDir and getImageDir, which hard-code '/'.
		return getInstallDir() + getSeparator() + "lib";
	}

	/**
	 * Returns the location of the image directory. Note : unlike other methods, the return this method
	 * always use '/' as the path separator, not the system-dependent separator because it is
	 * read off the classpath, not off the filesystem.
	 * @return String - the image directory.
	 */
	public String getImageDir() {

		// IMP: The '/' below must be hard-coded to avoid 'get' errors.
		return "/images";
	}
	
	public String getOutputDir() {
		// Always joined with '/', whatever the platform separator is.
		return System.getProperty("user.home") + "/" + outputDir;
	}

	/**
	 * Launches the SMO main GUI frame.
	 */
	private void launchSMO() {

        //set the look and feel first
        LookAndFeel.setLookAndFeel();
        // The class name is matched inside toString(), so any text around the name does not
        // matter.
        String lookAndFeel = UIManager.getLookAndFeel().toString();
        
        // Replace the GTK look and feel with the Metal look and feel.
        if (lookAndFeel.contains("com.sun.java.swing.plaf.gtk.GTKLookAndFeel")) {
            lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
            // A failed switch is only logged; the browser is still created with whatever look and
            // feel is active.
            try {
                UIManager.setLookAndFeel(lookAndFeel);
            } catch (ClassNotFoundException cnfe) {
                logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, cnfe);
            } catch (InstantiationException ie) {
                logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, ie);
            } catch (IllegalAccessException iae) {
                logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, iae);
            } catch (UnsupportedLookAndFeelException ulafe) {
                logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, ulafe);
            }
        }
        
        // Until this runs, getBrowser() returns null, and AboutFrame with a null parent gets a
        // null owner.
        browser = new SMOBrowser();
		browser.setVisible(true);
	}

	private SMOBrowser browser;

	/**
	 * @return the browser
	 */
	public SMOBrowser getBrowser() {
		return browser;
	}

	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(SMOBrowser browser) {
		this.browser = browser;
	}

	/**
	 * This class is the main() class, bootstrapping the whole application.
	 * 
	 * @param args
	 *            list of commandline args from user. Currently, cmd line args
	 *            are disabled.
	 */
	public static void main(String[] args) {


		// logger is already set here, because class initialization finishes before main runs.
		logger.info(MsgKey.UI_GUI_PORT_MESSAGE, new Object[] {GlobalContext.getConfigManager().getConfigAsString(ConfigEnum.SMO_SERVER_PORT)});
		getSMO().setIsThereAGUI(true);		
		getSMO().initialize();

		// start caching the repository async.
		// this is for fast loading for subsequent tabs.
		ReadOnlyRepositoryCacheManager.getInstance();

		// Launch SMO after the caching is started.
		getSMO().launchSMO();
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#gracefullyExit()
	 */
	@Override
	public void gracefullyExit() {

		// The finally block runs super.gracefullyExit() and exits with status 0 even if stopping
		// the cache throws.
		try {
			ReadOnlyRepositoryCacheManager.getInstance().stop();
		} catch (Exception e) {
			//log a message and ignore.
			logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_ERROR_WHILE_EXITING, e);
		} finally {
			super.gracefullyExit();
			System.exit(0);
		}
	}
	
	
	/**
	 * Make sure the caching objects get close gracefully.
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {

		super.finalize();
		
		// May run after stop() was already called in gracefullyExit.
		ReadOnlyRepositoryCacheManager.getInstance().stop();
	}
}
