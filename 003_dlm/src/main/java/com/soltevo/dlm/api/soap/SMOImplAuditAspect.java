package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * SMOImplAuditAspect.java
 * 
 * Audit aspect for SOAP API. The audit logs contain the method names called, 
 * the parameters the methods receive and the value the methods return.
 * 
 */

@Aspect
public class SMOImplAuditAspect {

	/*
	 * Static Fields
	 */

	//Config manager
	private static ConfigManager CONFIG_MANAGER;
	/**
	 * Writes to audit_server.log in the configured log directory, using the configured pattern,
	 * level and rotation limits.
	 */
	private static SMOLogger logger;

	static {
		// Any failure here is caught and kept in initFailureCause, so class loading itself does
		// not fail. postClinit runs last, so the singleton exists only when the logger was built.
		try {

			//Get the singleton instance of the ConfigManager
			CONFIG_MANAGER = GlobalContext.getConfigManager();

            //Initialize the logger object
			logger = new SMOLogger(new File((File)CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_DIR), "audit_server.log"), 
                    CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.LINE_PATTERN), 
                    (LogLevel)CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.LOG_LEVEL),
                    CONFIG_MANAGER.getConfigAsBoolean(ConfigManager.ConfigEnum.IS_CONTEXT_ON),
                    CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.MAX_LOG_FILES),
                    CONFIG_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.MAX_LOG_FILE_SIZE));

			//Create the singleton aspect instance
			postClinit();
		}
		catch (Throwable t) {
	    	initFailureCause = t;
	    }
	}
		
	
	/*
	 * Pointcut Methods.
	 */

	@Pointcut("execution(public * com.soltevo.dlm.api.soap.SMOImpl.*(..))")
	void smoImplExecution() {	
	}

	
	/*
	 * Advice Methods
	 */
	
	//Logs on a debug level the method called in the beginning of the method.
	@Before("smoImplExecution()")
	public void auditBefore(JoinPoint thisJoinPoint) {
		
		//Log the method name
		logger.debug(MsgKey.API_SOAP_BEGIN_METHOD, thisJoinPoint.getSignature().getName());

		//Log the inputs
		Object[] args = thisJoinPoint.getArgs();
		// AspectJ gives an empty array for methods without arguments, so no parameter lines are
		// logged for them.
		int argCount = args.length;
		
		for (int i = 0; i < argCount; i++) {
			Object arg = args[i];
			// Each argument is logged with its zero-based position.
			logger.debug(MsgKey.API_SOAP_METHOD_PARAMETER, new Object[]{Integer.valueOf(i), Utils.reflectiveToString(arg)});
		}
	}
	
	//Logs on a debug level the method called at the end of the method, this time with the result
	@AfterReturning(pointcut = "smoImplExecution()", returning = "result")
	public void auditAfterReturning(Object result, JoinPoint.StaticPart thisJoinPointStaticPart) {
		// This runs only on normal return. A method that throws gets a begin entry but no end or
		// result entry, and a void method logs a null result.
		logger.debug(MsgKey.API_SOAP_END_METHOD, thisJoinPointStaticPart.getSignature().getName());
		logger.debug(MsgKey.API_SOAP_METHOD_RESULT, Utils.reflectiveToString(result));
	}

	/*
	 * Private Attributes for the aspectOf 
	 */
	
	private static Throwable initFailureCause;
	
	/**
	 * Woven code calls this to get the aspect. It throws with the stored cause when static
	 * initialization failed.
	 */
	public static SMOImplAuditAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("com_soltevo_dlm_api_soap_SMOImplAuditAspect", initFailureCause);
		}
		return ajc$perSingletonInstance;
	}
	
	public static boolean hasAspect() {
		if (ajc$perSingletonInstance != null) {
			return true;
		}
		return false;
	}	
	
	/*
	 * Singleton instance for aspectOf
	 */
	public static SMOImplAuditAspect ajc$perSingletonInstance;
	
	
	private static void postClinit() {
        ajc$perSingletonInstance = new SMOImplAuditAspect();
	}

}
