/*
 * Builds one ems-autosupport-log ZAPI request describing this host and its database, then sends it
 * through ExecutorFactory to a filer of the backup operation cycle. execute fills the zapi and
 * filer fields and reads the database version through the Oracle class with the stored profile. It
 * checks branding only after the request is complete, so the version lookup runs even when nothing
 * is sent. Every exception or error, including a failed send, ends as a logged message and never
 * reaches the caller.
 */
package com.soltevo.dlm.services.vsi;

import com.soltevo.dlm.common.HostUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.common.branding.BrandManager;
import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.services.execution.ZAPIResult;
import com.soltevo.dlm.services.vdi.oracle.Oracle;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

/**
 * Sends an auto-support message to the first filer of the backup operation cycle.
 */
public class AutoSupport 
{
	private static final SMOLogger logger = SMOLogger.getLogger(AutoSupport.class);
	
	// ZAPI command
	private static final String EMS_AUTOSUPPORT_LOG = "ems-autosupport-log";
	
	// Request parameter names
	public static final String APP_VERSION         = "app-version";
	/**
	 * Unlike the other parameter names this one is private; execute always sends it as "false".
	 */
	private static final String AUTO_SUPPORT       = "auto-support";
	public static final String CATEGORY            = "category";
	public static final String SMO_CATEGORY        = "backup";
	public static final String COMPUTER_NAME       = "computer-name";
	public static final String EVENT_DESCRIPTION   = "event-description";
	public static final String EVENT_ID            = "event-id";
	public static final String EVENT_SOURCE        = "event-source";
	public static final String SMO_EVENT_SOURCE    = SMOVersion.PRODUCT_SHORT_NAME;
	public static final String LOG_LEVEL           = "log-level";
	
	// Value for log_level parameter
	public static final String LOG_LEVEL_INFO = "6"; 
	
	/**
	 * Set by execute rather than the constructor, and left holding the last request and target
	 * filer afterwards.
	 */
	private ZAPICommand zapi;
	private Filer filer;
	private final Profile profile;
	private final BackupOperationCycle backupOpCycle;

	public AutoSupport(Profile profile, BackupOperationCycle backupOpCycle)
	{
		this.profile = profile;
		this.backupOpCycle = backupOpCycle;
	}
	
	/**
	 * Send an auto-support message to the first filer of the backup operation
	 * cycle. If branding does not allow auto-support, do not send.
	 */
	public void execute()
	{
		try
		{	
			// Only one filer receives the message, even when the cycle holds several.
			this.filer = Utils.getFirstElementOfSet(backupOpCycle.getFilers());
			
			this.zapi = new ZAPICommand(EMS_AUTOSUPPORT_LOG);
			this.zapi.addParameter(AutoSupport.APP_VERSION, SMOVersion.VERSION);
			this.zapi.addParameter(AutoSupport.AUTO_SUPPORT, Boolean.FALSE.toString());
			this.zapi.addParameter(AutoSupport.CATEGORY, SMO_CATEGORY);
			this.zapi.addParameter(AutoSupport.COMPUTER_NAME, HostUtils
					.getHostName(false));
			
			// Replace the version delimiter with a non-numeric character.
			Oracle oracle = new Oracle(this.profile);
			String dbVersionStr = oracle.getFullVersion();
			// The argument is a regular expression, so the dot is escaped; a plain "." would match
			// every character. For example "10.2.0.1.0" becomes "10_2_0_1_0".
			dbVersionStr = dbVersionStr.replaceAll("\\.", "_");
			
			OperatingSystem os = GlobalContext.getOperatingSystem();
			// With platform "mock", version "1" and arch "arch" this yields "mock version 1
			// running on arch", the form MockExecutorFactory expects.
			String osVersion = os.getPlatform() + " version " 
				+ os.getVersion() + " running on " + os.getArch();
			
			this.zapi.addParameter(AutoSupport.EVENT_DESCRIPTION,
					"OS version: " + osVersion + " " + 
					"Oracle version: " + dbVersionStr);
			this.zapi.addParameter(AutoSupport.EVENT_ID, "1");
			this.zapi.addParameter(AutoSupport.EVENT_SOURCE, SMO_EVENT_SOURCE);
			this.zapi.addParameter(AutoSupport.LOG_LEVEL, LOG_LEVEL_INFO);
			
			BrandManager bm = BrandManager.getInstance();
			// Returning here skips only the send; the request built above is discarded.
			if (!bm.isAutosupportAllowed())
			{
				logger.debug(
					MsgKey.COMMON_BRANDING_AUTOSUPPORT_NOT_ALLOWED_FOR_BRAND, 
					new Object[] {bm.getBrand()});
				return;
			}
			
			ExecutorFactory ef = ExecutorFactory.getInstance();			
			ZAPIExecutor zapiExecutor = ef.createZAPIExecutor(this.filer);
			
			// A null result, as MockExecutorFactory's executor returns, makes passed() throw a
			// NullPointerException, which the catch below logs as a failed send.
			ZAPIResult result = (ZAPIResult)zapiExecutor.execute(this.zapi);
			
			if (!result.passed())
			{
				logger.error(MsgKey.SERVICES_VSI_AUTO_SUPPORT_FAILED);
				logger.internal(result.toString());
			}
			else
			{
				logger.debug(MsgKey.SERVICES_VSI_AUTO_SUPPORT_SENT);
			}
		}
		catch (Throwable ignore)
		{
			// Do not let any failure propagate to the caller.
			logger.error(MsgKey.SERVICES_VSI_AUTO_SUPPORT_FAILED, (Object[])null, ignore);
		}
	}
}
