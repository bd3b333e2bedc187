/*
 * Wraps every public method of SnapManagerImpl and its subclasses in one of two mutually exclusive
 * AspectJ around advices, registered as a Spring component. Methods that match the unsecured
 * pointcut run with no checks, but their exceptions are still turned into results. Every other
 * method first needs the implementation's session to exist and its effective user to be
 * authenticated, then authorized. Failed checks and exceptions are logged and returned as a result
 * object of the method's declared return type, built by OperationRunner.createResultFromThrowable,
 * so callers receive an error result instead of an exception.
 */
package com.soltevo.dlm.server.soap;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.auth.AuthenticationException;
import com.soltevo.dlm.auth.AuthorizationException;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.utilities.MsgKey;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class HostAuthenticator

{

    final static NALogger logger = NALogger.getLogger(HostAuthenticator.class);

    /**
     * The name patterns cover any method ending in Next or End, such as inquireNext and
     * inquireEnd, as well as the listed status, session and id methods, so these run without the
     * user checks.
     */
    @Pointcut("execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.*Next(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.*End(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.getStatus(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.getServerStatus(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.initiateSnapManagerSession(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.getSnapManagerSession(..))"
            + "|| execution (public * com.soltevo.dlm.server.soap.SnapManagerImpl+.getId(..))")
    public void unsecuredSnapManagerExecution()
    {
    }

    /**
     * Matches every public method on SnapManagerImpl or a subclass and binds the executing
     * instance, so the advice can read that instance's session.
     */
    @Pointcut("execution(public * com.soltevo.dlm.server.soap.SnapManagerImpl+.*(..)) && this(snapManagerImpl)")
    public void securedSnapManagerExecution(SnapManagerImpl snapManagerImpl)
    {
    }

    /**
     * Excluding the unsecured pointcut keeps this advice and printStackTraceUnsecured disjoint, so
     * each method gets exactly one of them.
     */
    @Around("securedSnapManagerExecution(snapManagerImpl) && !unsecuredSnapManagerExecution()")
    public Object authenticate(ProceedingJoinPoint thisJoinPoint,
            SnapManagerImpl snapManagerImpl)
    {
        MethodSignature methodSignature = (MethodSignature) thisJoinPoint
                .getSignature();
        // Assumes every advised method returns a SnapManagerResult subtype. The cast is unchecked,
        // so nothing verifies this when the cast runs.
        @SuppressWarnings("unchecked")
        Class<? extends SnapManagerResult> resultClass = (Class<? extends SnapManagerResult>) methodSignature
                .getReturnType();

        try
        {
            String operationName = methodSignature.getMethod().getName();
            logger.internal("HostAuthenticator secured method pointcut for method: %s.",
                    new Object[] { operationName });

            SnapManagerSession session = snapManagerImpl
                    .getSnapManagerSession();
            // Without a session the target method never runs, and the caller gets an
            // AuthenticationException result.
            if (session == null)
            {
                String msg = logger.error(
                        MsgKey.AUTH_SESSION_NOT_ESTABLISHED_WITH_SERVER,
                        new Object[] { operationName });
                return OperationRunner.createResultFromThrowable(resultClass,
                        new AuthenticationException(msg), null);
            }

            // get effective user
            EffectiveUser effectiveUser = session.getEffectiveUser();

            // check to see if user was authenticated...
            if (!effectiveUser.isAuthenticated())
            {
                // An unauthenticated user is rejected before authorization is checked, and the
                // message names the user and host.
                String msg = logger.error(
                        MsgKey.AUTH_AUTHENTICATION_FAILED_FOR_USER_ON_HOST,
                        new Object[] { effectiveUser.getUsername(),
                                effectiveUser.getHostname() });
                return OperationRunner.createResultFromThrowable(resultClass,
                        new AuthenticationException(msg), null);
            }

            // Authorization is checked only after authentication passes. It yields an
            // AuthorizationException result, so callers can tell the two failures apart.
            if (!effectiveUser.isAuthorized())
            {
                String msg = logger.error(
                        MsgKey.AUTH_AUTHORIZATION_FAILED_FOR_USER_ON_HOST,
                        new Object[] { effectiveUser.getUsername(),
                                effectiveUser.getHostname() });
                return OperationRunner.createResultFromThrowable(resultClass,
                        new AuthorizationException(msg), null);
            }

            logger.internal(
                    "Authorization succeeded continuing with operation: %s.",
                    new Object[] { operationName });
            // The target method runs only after all three checks pass. Anything it throws lands in
            // the catch below.
            return thisJoinPoint.proceed();
        }
        catch (Throwable t)
        {
            // Catches every Throwable, from the checks or from the target method, logs it, and
            // converts it to a result instead of propagating it.
            logger.error(MsgKey.SERVER_EXCEPTION_OCCURRED_WHILE_PERFORMING_OPERATION, t);
            return OperationRunner.createResultFromThrowable(resultClass, t,
                    null);
        }
    }

    /**
     * Unsecured methods skip every session and user check but still get the same
     * exception-to-result conversion.
     */
    @Around("unsecuredSnapManagerExecution()")
    public Object printStackTraceUnsecured(ProceedingJoinPoint thisJoinPoint)
    {
        MethodSignature methodSignature = (MethodSignature) thisJoinPoint
                .getSignature();
        @SuppressWarnings("unchecked")
        Class<? extends SnapManagerResult> resultClass = (Class<? extends SnapManagerResult>) methodSignature
                .getReturnType();

        try
        {
            return thisJoinPoint.proceed();
        }
        catch (Throwable t)
        {
            logger.error(MsgKey.SERVER_EXCEPTION_OCCURRED_WHILE_PERFORMING_OPERATION, t);
            return OperationRunner.createResultFromThrowable(resultClass, t,
                    null);
        }
    }
}
