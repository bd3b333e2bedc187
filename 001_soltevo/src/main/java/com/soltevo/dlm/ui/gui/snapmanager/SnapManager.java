package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.Logging;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.cli.ClientLogCallback;
import com.soltevo.dlm.ui.facade.BaseFacade;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.poller.PollerManager;
import com.soltevo.dlm.ui.gui.poller.protection.ProtectionStatusUpdatePollerManager;
import com.soltevo.dlm.ui.gui.preferences.OpenOnStartup;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.ui.gui.splash.Splash;
import com.soltevo.dlm.ui.gui.wizards.common.NullResultRenderer;
import com.soltevo.dlm.ui.user.UserDataImporter;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import foxtrot.Job;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.WindowUtil;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Base class of the SnapManager GUI application.
 */
public abstract class SnapManager extends SumoApp {

	/**
	 * Stays null until initLogging() runs, so initLogging() must be called before the constructor
	 * or any static method here that logs.
	 */
	private static NALogger logger;
	private Splash splash;
	private SMBrowser browser;
	private boolean createdBrowser;
	private static final GUIConfigManager CONFIG_MANAGER;
	/**
	 * Static context reference
	 */
	private static GUISpringContext guiSpringContext;

	static {
		// Always enable user directory on the client
		Logging.setUseUserDirectory(true);
		// Runs once at class load, before any instance exists, so every constructor sees the
		// user-directory setting and a ready CONFIG_MANAGER.
		CONFIG_MANAGER = GlobalContext.getGUIConfigManager();
	}

	/**
	 * Client side log callback, registered in the constructor when GUI
	 * debugging is enabled.
	 */
	protected static class GUILogCallback extends ClientLogCallback {
		/**
		 * Listens at DEBUG level; the constructor only attaches one when the GUI DEBUG setting is
		 * true.
		 */
		public GUILogCallback(LogLevel level) {
			super(level);
		}
	}

	/**
	 * Startup order matters: client type, splash, logs, initialize() (which builds the Spring
	 * context the facades need), look and feel, reopening the last hierarchy, then the browser,
	 * pollers and keystore.
	 */
	protected SnapManager() {

		// set the client type to GUI, immediately after constructor
		// call
		GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.GUI);

		if (CONFIG_MANAGER.getConfigAsBoolean(GUIConfigManager.ConfigEnum.DEBUG)) {
			GUILogCallback clientLogCallback = new GUILogCallback(LogLevel.DEBUG);
			NALogger.addListener(clientLogCallback);
		}

		final OpenOnStartup openOnStartupEnum = OpenOnStartup.getByText(UserPreferencesConfigManager.getInstance()
				.getConfigAsString(UserPreferencesConfigManager.ConfigEnum.OPEN_ON_STARTUP));

		final String lastOpenRepository = UserPreferencesConfigManager.getInstance().getConfigAsString(
				UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_REPOSITORY);

		String message = "";

		// The loading message appears only when there is a saved repository and the
		// open-on-startup setting is not none; otherwise the splash gets an empty message.
		if (!Utils.isEmpty(lastOpenRepository) && !openOnStartupEnum.isNone()) {
			message = "Please wait while data is loading...";
		}

		// Final copy so the anonymous Runnable can read it.
		final String temp = message;

		try {
			// The splash is created and shown through SwingRunnableHandler.invokeAndWait, which
			// waits for it before startup goes on. A failure is only logged, and startup
			// continues.
			SwingRunnableHandler.invokeAndWait(new Runnable() {
				public void run() {
					showSplash(temp);
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_SPLASH_DISPLAY_ERROR, e);
		}

		logVersion();

		logPort();

		final SnapManager currentApp = SnapManager.getCurrentApp();

		currentApp.setIsThereAGUI(true);
		currentApp.initialize();
		currentApp.initLookAndFeel();

		// open hierarchy before launching the app
		openHierarchy();

		// launchApp is passed to SwingRunnableHandler.runJob as a foxtrot Job.
		SwingRunnableHandler.runJob(new Job() {
			public Object run() {
				currentApp.launchApp();
				return null;
			}
		});

		// Run the protection status update poller and the general poller.
		ProtectionStatusUpdatePollerManager.getInstance().schedule();
		PollerManager.getInstance().schedule();

		/**
		 * Sets the offsets for the past location of the browser
		 */
		getCurrentApp().getBrowser()
				.getNextLocation(UserPreferencesManager.getInstance().getBrowserBounds().getSize());

		// Initialize the keystore used by the java client on app load.
		BaseFacade.initializeKeystore();
	}

	public Splash getSplash() {
		return splash;
	}

	protected void openHierarchy() {

		/*
		 * Suppress repository and host credential prompts while the last open
		 * hierarchy is reopened; they are turned back on afterwards.
		 */
		try {
			// The finally block turns both prompts back on, even if reopening throws.
			GUICredentialManager.getInstance().setPromptRepo(false);

			final List<Repository> repositories = Root.getRepositories();

			final OpenOnStartup openOnStartupEnum = OpenOnStartup.getByText(UserPreferencesConfigManager.getInstance()
					.getConfigAsString(UserPreferencesConfigManager.ConfigEnum.OPEN_ON_STARTUP));

			final String lastOpenRepository = UserPreferencesConfigManager.getInstance().getConfigAsString(
					UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_REPOSITORY);

			final String lastOpenHosts = UserPreferencesConfigManager.getInstance().getConfigAsString(
					UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_HOSTS);

			final String lastOpenProfiles = UserPreferencesConfigManager.getInstance().getConfigAsString(
					UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_PROFILES);

			GUICredentialManager.getInstance().setPromptHost(false);

			boolean clearRepository = true;

			// Nothing is reopened unless the saved repository's full name still matches a known
			// repository.
			if (!Utils.isEmpty(lastOpenRepository) && !openOnStartupEnum.isNone()) {
				boolean foundLastOpenRepository = false;
				for (Repository repository : repositories) {
					if (repository.getFullName().equals(lastOpenRepository)) {
						foundLastOpenRepository = true;
						break;
					}
				}

				if (foundLastOpenRepository) {
					try {
						Repository repository = Root.getRepository(Root.createConnectionInfo(lastOpenRepository));

						if (repository != null) {

							RepositoryDescriptor repositoryDescriptor = repository.getRepositoryDescriptor();
							if (repositoryDescriptor != null) {
								ReadOnlyRepositoryCacheManager.getInstance().openRepository(repositoryDescriptor);

								// Only an authenticated repository with a valid schema is marked
								// loaded. Otherwise clearRepository stays true and all saved
								// entries are wiped.
								repository.setCheckAuthentication(true);
								if (repository.isAuthenticated() && repository.isValidSchema()) {

									repository.setLoaded(true);
									TreeStateManager.getInstance().refreshRepository(repository, false, true);

									// This uses the enum's declaration order: hosts reopen when
									// the setting is HOST or anything declared after it, and
									// profiles when it is PROFILE or later.
									if (openOnStartupEnum.compareTo(OpenOnStartup.HOST) >= 0
											&& !Utils.isEmpty(lastOpenHosts)) {
										// The saved value is a comma-joined list, as written by
										// updateOpenHosts. Hosts that are missing or not
										// authenticated are skipped.
										String[] hosts = lastOpenHosts.split(",");
										for (String hostName : hosts) {
											Host host = Root.getHost(repositoryDescriptor, hostName);
											if (host != null && host.isAuthenticated()) {
												host.setLoaded(true);
												TreeStateManager.getInstance().refreshHost(host);
												if (openOnStartupEnum.compareTo(OpenOnStartup.PROFILE) >= 0
														&& !Utils.isEmpty(lastOpenProfiles)) {

													String[] profiles = lastOpenProfiles.split(",");
													for (String profileName : profiles) {

														// The lookup uses the repository's connection info,
														// not the host, so each loaded host retries the same
														// profile names.
														Profile profile = Root
																.getProfile(
																		repositoryDescriptor
																				.toPasswordlessConnectionInfo(),
																		profileName);
														if (profile != null && profile.isAuthenticated()) {
															profile.setLoaded(true);
															TreeStateManager.getInstance().refreshProfile(profile);
														}
													}
												}
											}
										}
									}

									// The saved lists are rebuilt from what actually loaded, so
									// entries that failed to reopen drop out of the preferences.
									clearRepository = false;
									updateOpenRepository(repositoryDescriptor);
									updateOpenHosts(repository);
									updateOpenProfiles(repository);
								}
							}
						}
					}
					catch (Exception e) {
						// A failure here leaves clearRepository true, unless it happened after it
						// was set to false, so the saved state is cleared below.
						logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HIERARCHY_LOADING_ERROR, e);
					}
				}
			}

			if (clearRepository) {
				updateOpenProfiles(null);
				updateOpenHosts(null);
				updateOpenRepository(null);
			}

		}
		finally {
			GUICredentialManager.getInstance().setPromptHost(true);
			GUICredentialManager.getInstance().setPromptRepo(true);
		}
	}

	/**
	 * Stores the names of loaded profiles under loaded hosts, comma-joined, e.g. "p1,p2". A null
	 * repository stores an empty string. Names are split on ',' when read back, so a comma inside
	 * a name would split it.
	 */
	public static void updateOpenProfiles(Repository repository) {
		StringBuilder sb = new StringBuilder();
		if (repository != null) {
			for (Host host : repository.getHosts()) {
				if (host.isLoaded()) {
					for (Profile profile : host.getProfiles()) {
						if (profile.isLoaded()) {
							if (sb.length() != 0) {
								sb.append(",");
							}
							sb.append(profile.getName());
						}
					}
				}
			}
		}
		String profiles = sb.toString();
		logger.internal("Setting open profiles to " + profiles);
		UserPreferencesConfigManager.getInstance().setConfig(
				UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_PROFILES, profiles, true);
	}

	/**
	 * Stores loaded host names, comma-joined, e.g. "h1,h2". A null repository stores an empty
	 * string.
	 */
	public static void updateOpenHosts(Repository repository) {
		StringBuilder sb = new StringBuilder();
		if (repository != null) {
			for (Host host : repository.getHosts()) {
				if (host.isLoaded()) {
					if (sb.length() != 0) {
						sb.append(",");
					}
					sb.append(host.getName());
				}
			}
		}
		String hosts = sb.toString();
		logger.internal("Setting open hosts to " + hosts);
		UserPreferencesConfigManager.getInstance().setConfig(
				UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_HOSTS, hosts, true);
	}

	/**
	 * Stores the connection info without a password. Null stores an empty string, which
	 * openHierarchy treats as nothing to reopen.
	 */
	public static void updateOpenRepository(RepositoryDescriptor repositoryDescriptor) {
		String name = "";
		if (repositoryDescriptor != null) {
			name = repositoryDescriptor.toPasswordlessConnectionInfo().toString();
		}
		logger.internal("Setting open repository to " + name);
		UserPreferencesConfigManager.getInstance().setConfig(
				UserPreferencesConfigManager.ConfigEnum.LAST_OPEN_REPOSITORY, name, true);
	}

	protected abstract SMBrowser getNewBrowser();

	public abstract boolean isSMO();

	public abstract boolean isSMSAP();

	public static SnapManager getCurrentApp() {
		return (SnapManager) SumoApp.getCurrentApp();
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#startNotify()
	 */
	public void startNotify() {
	}

	protected static NALogger getLogger() {
		return logger;
	}

	/**
	 * Indicates whether or not the application should output log messages to
	 * the console.
	 * 
	 * @return always false
	 */
	public boolean logToConsole() {
		return false;
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getProductName()
	 */
	public String getProductName() {
		return "SnapManager for Oracle";
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getMediumProductName()
	 */
	public String getMediumProductName() {
		return "SnapManager for Oracle";
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getShortProductName()
	 */
	public String getShortProductName() {
		return "smo";
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	protected void addEventListeners() {
		com.soltevo.dlm.utilities.ConfigManager prefMgr = GlobalContext.getConfigManager();
		// The log directory is the user output directory plus only the last name of the configured
		// CLIENT_LOG_DIR. For example, "/home/u/.smo" and "/x/log" give "/home/u/.smo/log".
		String sumoLogDir = getOutputDir() + File.separator
				+ ((File) prefMgr.getConfig(ConfigManager.ConfigEnum.CLIENT_LOG_DIR)).getName();
		String sumoLogFile = sumoLogDir + File.separator
				+ CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.SUMO_GUI_LOG);

		File dir = new File(sumoLogDir);
		// A failed mkdirs is only logged; the Sumo log path is still set.
		if (!dir.exists() && !dir.mkdirs()) {
			logger.error(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY, new Object[] { dir });
		}
		SumoLog.setLogFilePath(sumoLogFile);
		SumoLog.addEventListeners();
	}

	/**
	 * Must run before anything logs through the static logger.
	 */
	protected static void initLogging() {
		GlobalContext.setLogger(UserPersistenceManager.getInstance().getClientSideLoggerInstance(
				CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.SNAPMANAGER_GUI_LOG),
				CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.SNAPMANAGER_GUI_CXF_LOG)));
		logger = GlobalContext.getLogger(SnapManager.class);
	}

	public void initialize() {

		/*
		 * Import user data right away, before anything else is touched.
		 */
		UserDataImporter im = new UserDataImporter(UserPersistenceManager.getInstance());
		// Runs before the event listeners are added, because the log directory they use comes from
		// the user application directory.
		im.importIfNecessary();

		addEventListeners();
		setImageResourceBundle(ImagesResourceManager.getInstance().getImagesResourceBundle());

		// Until this runs, guiSpringContext is null, so every createFacade overload needs
		// initialize() to have run first.
		initSpringContext();
	}

	/**
	 * Legacy factory method. Should only be used in GUI Lets client control the
	 * initialization of the connection info
	 * 
	 * @param repo
	 *            - the Repository.
	 * @return - the newly constructed SMo facade.
	 */
	public static SMGUIFacade createFacade(com.soltevo.dlm.repository.common.Repository repo) {

		return createFacade(NullResultRenderer.getInstance(), repo);
	}

	/**
	 * Legacy factory method. Should only be used in GUI Lets client control the
	 * initialization of the connection info
	 * 
	 * @param repo
	 *            - the Repository.
	 * @param renderer
	 *            - the ResultRenderer.
	 * @return - the newly constructed SMo facade.
	 */
	public static SMGUIFacade createFacade(ResultRenderer renderer, com.soltevo.dlm.repository.common.Repository repo) {

		// Uses the credential manager shared by the whole GUI.
		return new SMGUIFacade(guiSpringContext.getApplicationContext(), renderer, repo, GUICredentialManager
				.getInstance().getCredentialManager());
	}

	/**
	 * Legacy factory method. Should only be used in GUI Lets client control the
	 * initialization of the connection info
	 * 
	 * @param serverHost
	 *            - the host name or IP address string of the server host (must
	 *            not be null or empty)
	 * @return - the newly constructed SMO facade.
	 */
	public static SMGUIFacade createFacade(String serverHost) {
		return createFacade(NullResultRenderer.getInstance(), serverHost);
	}

	/**
	 * Legacy factory method. Should only be used in GUI Lets client control the
	 * initialization of the connection info
	 * 
	 * @param serverHost
	 *            - the host name or IP address string of the server host (must
	 *            not be null or empty)
	 * @param renderer
	 *            - the ResultRenderer.
	 * @return - the newly constructed SMO facade.
	 */
	public static SMGUIFacade createFacade(ResultRenderer renderer, String serverHost) {

		try {
			// The host name is resolved here. An unresolvable name is rethrown as an SmoException
			// with a localized message.
			return new SMGUIFacade(guiSpringContext.getApplicationContext(), renderer, InetAddress.getByName(serverHost),
					GUICredentialManager.getInstance().getCredentialManager());
		}
		catch (UnknownHostException e) {
			throw new SmoException(MessageBundle.localizeMessage(MsgKey.SERVICES_VHI_UNKNOWN_HOST,
					new Object[] { serverHost }));
		}
	}

	/**
	 * Creates a new {@link SMGUIFacade} with a null (ignored)
	 * {@link ResultRenderer}. Lets client control the initialization of the
	 * connection info.
	 * 
	 * @return - a new facade.
	 */
	public static SMGUIFacade createFacade() {
		return createFacade(NullResultRenderer.getInstance());
	}

	/**
	 * Creates a new {@link SMGUIFacade} using the supplied {@link ResultRenderer} Lets client control the
	 * initialization of the connection info
	 * 
	 * @param renderer
	 *            - the renderer to use
	 * @return - a new facade.
	 */
	public static SMGUIFacade createFacade(ResultRenderer renderer) {
		return new SMGUIFacade(guiSpringContext.getApplicationContext(), renderer, GUICredentialManager.getInstance()
				.getCredentialManager());
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getInstallDir()
	 */
	public String getInstallDir() {
		String installDir = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR);
		// Falls back to the toolkit's install directory when the setting is empty.
		if (Utils.isEmpty(installDir)) {
			installDir = super.getInstallDir();
		}

		return installDir;
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getLibraryDir()
	 */
	public String getLibraryDir() {
		// For example, "/opt/smo" gives "/opt/smo/lib" with "/" as the separator.
		return getInstallDir() + getSeparator() + "lib";
	}

	public String getImageDir() {
		return CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.IMAGES_DIR);
	}

	/**
	 * @see netapp.sumo.toolkit.SumoApp#getUserHomeDir()
	 */
	public String getUserHomeDir() {
		return System.getProperty("user.home");
	}

	/**
	 * Returns the absolute path of the user's application directory.
	 */
	public String getOutputDir() {
		return UserPersistenceManager.getInstance().getUserApplicationDirectory().getDirectory().getAbsolutePath();
	}

	public SMBrowser getBrowser() {
		// The flag is set before getNewBrowser(), so a null result is never retried, and a call
		// made during construction returns null.
		if (!createdBrowser) {
			createdBrowser = true;
			this.browser = getNewBrowser();
		}
		return browser;
	}

	public JFrame getParentFrame() {
		JFrame parentFrame = null;

		// Fallback order: focused frame, then the browser field, then the splash. The field is
		// read directly, so this never creates the browser. It may return null, with a warning.
		parentFrame = WindowUtil.getFocusedFrame();
		logger.internal("Parent frame (focused frame): " + parentFrame);

		if (parentFrame == null) {
			parentFrame = browser;
			logger.internal("Parent frame (browser): " + parentFrame);

			if (parentFrame == null) {
				parentFrame = getSplash();
				logger.internal("Parent frame (splash): " + parentFrame);

			}
		}

		if (parentFrame == null) {
			logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_LOCATING_PARENT_COMPONENT);
		}

		return parentFrame;
	}

	/**
	 * Saves the bounds of the main browser and exits the application.
	 */
	public void gracefullyExit() {
		// getBrowser() creates the browser if it does not exist yet, so bounds can always be read.
		// System.exit(0) ends the JVM after the toolkit's exit.
		UserPreferencesManager.getInstance().saveWindowBounds(
				SnapManager.getCurrentApp().getBrowser().getBounds(),
				UserPreferencesManager.PanelBoundsName.BROWSER_SCREEN_BOUNDS);
		super.gracefullyExit();
		System.exit(0);
	}

	protected static void logPort() {
		logger.info(
				GuiMsgKey.UI_GUI_PORT_MESSAGE,
				new Object[] { GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.SMO_SERVER_PORT) });
	}

	protected static void logVersion() {
		logger.info(GuiMsgKey.UI_GUI_VERSION_MESSAGE, new Object[] { SmoVersionInfo.VERSION });
		logger.internal("running Java version " + System.getProperty("java.vm.version"));
	}

	protected void showSplash(String message) {
		// An existing splash is reused, so the message only takes effect the first time.
		if (splash == null) {
			splash = GUIBrandManager.getInstance().getSplash(message);
		}

		splash.setVisible(true);
	}

	protected void hideSplash() {
		if (splash != null) {
			// The reference is kept, so getSplash() still returns the disposed splash afterwards.
			splash.dispose();
		}
	}

	public void initLookAndFeel() {
		LookAndFeel.setLookAndFeel();

		// if we're not using the Windows Look and Feel, we should also
		// default to the Metal Look and Feel
		String lookAndFeel = UIManager.getLookAndFeel().toString();

		// Any look and feel other than the Windows one is replaced by Metal. If that fails, the
		// error is logged and the previous look and feel stays.
		if (!lookAndFeel.contains("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {

			lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
			try {
				UIManager.setLookAndFeel(lookAndFeel);
			}
			catch (ClassNotFoundException cnfe) {
				getLogger().error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, cnfe);
			}
			catch (InstantiationException ie) {
				getLogger().error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, ie);
			}
			catch (IllegalAccessException iae) {
				getLogger().error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, iae);
			}
			catch (UnsupportedLookAndFeelException ulafe) {
				getLogger().error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_SETTING_LOOK_AND_FEEL, ulafe);

			}
		}

	}

	public void launchApp() {
		SMBrowser b = getBrowser();
		// The browser is built before the splash is hidden, so a window is on screen throughout
		// startup.
		hideSplash();
		b.setVisible(true);

		/*
		 * If there are no repositories, prompt the user to create or add one.
		 */
		List<Repository> repositories = Root.getRepositories();

		if (repositories.isEmpty()) {
			// The text is wrapped at 60 columns.
			int option = JOptionPane.showOptionDialog(b, com.soltevo.dlm.ui.gui.common.Utils.wrapString(
					"There are no repositories defined within the application. "
							+ "Would you like to create a new repository, add an existing one, "
							+ "or skip this step for now?\n\n"
							+ MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DESCRIPTION,
									new Object[] { "SnapManager for Oracle" }) + "\n\n", 60), MessageBundle
					.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_REQUIRED_TITLE),
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] {
							"Create New", "Add Existing", "Skip" }, "Create New");

			// The option index follows the button array: 0 (YES_OPTION) is "Create New" and 1
			// (NO_OPTION) is "Add Existing". "Skip" or closing the dialog does nothing.
			switch (option) {
				case JOptionPane.YES_OPTION:
					RootOperations.createRepository();
					break;

				case JOptionPane.NO_OPTION:
					RootOperations.addRepository();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Returns the action manager of the application.
	 * 
	 * @return the action manager
	 */
	public abstract SMActionManager getActionManager();

	public static GUISpringContext getSpringContext() {
		return guiSpringContext;
	}

	/**
	 * Initializes the client-side Spring context.
	 */
	@SuppressWarnings("deprecation")
	private static void initSpringContext() {

		final ClassPathXmlApplicationContext rawSpringContext = new ClassPathXmlApplicationContext(
				"classpath:gui-context.xml");
		// Closes the Spring context when the JVM shuts down.
		rawSpringContext.registerShutdownHook();

		// beanOfType throws unless the context defines exactly one GUISpringContext bean.
		SnapManager.guiSpringContext = BeanFactoryUtils.beanOfType(rawSpringContext,
				GUISpringContext.class);
	}
}
